/*
 * A ViewPager that passes every touch to a GestureDetector driven by ViewPagerGestureListener,
 * which toggles parent interception. It also forwards window focus changes to an optional
 * WindowFocusListener. Whether it intercepts its children's touches depends on
 * interceptTouchEnabled.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewPagerWidget extends ViewPager {

	private boolean interceptTouchEnabled = true;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new ViewPagerGestureListener(this);
	private WindowFocusListener windowFocusListener = null;

	public ViewPagerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, gestureListener);

	}

	public void enableTouchInterception() {
		interceptTouchEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When disabled, the children keep the touch stream and the pager never takes it over.
		if (interceptTouchEnabled)
			return super.onInterceptTouchEvent(event);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event first, so its parent-interception requests take effect
		// before ViewPager handles scrolling.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// The listener is told before the superclass handles the focus change.
		if (windowFocusListener != null)
			windowFocusListener.onWindowFocusChanged(hasWindowFocus);

		super.onWindowFocusChanged(hasWindowFocus);
	}

	public void setWindowFocusChangedListener(WindowFocusListener listener) {
		windowFocusListener = listener;
	}
}
