/*
 * GridView that hands each touch event to a GestureDetector backed by GridGestureListener before
 * normal dispatch, and keeps a package-visible row item listener.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.adapter.ItemSelectListener;

public class CustomGridView extends GridView {
	private GestureDetector		gestureDetector	= null;
	ItemSelectListener			rowItemClickListener	= null;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * detector is built.
	 */
	private final GestureDetector.OnGestureListener gestureListener = new GridGestureListener(this);

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LOG.verbose(">> dispatchTouchEvent( ev.getAction() = %d )", ev.getAction());

		// The detector's result is ignored, so the grid still handles every event as usual.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public void setRowItemOnClickListener(ItemSelectListener listener) {
		rowItemClickListener = listener;
	}
}
