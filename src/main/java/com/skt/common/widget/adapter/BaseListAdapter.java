/*
 * Base of the strip adapters. The abstract setters receive what the section adapter hands over.
 * The concrete part keeps a last-known title width and an item-shown hook that only logs.
 */
package com.skt.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import com.skt.common.trace.LOG;

/**
 * Adapter of one horizontal strip (HorizontalListView). The section adapter hands each strip its
 * context, items, item layout, group index, click listener and loading view, and sets the loading
 * state: 0 loading, 1 loaded, 2 empty.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	public abstract void setContext(Context context);

	public abstract void setOnClickListener(View.OnClickListener clickListener);

	public abstract void setProgressBar(View view);

	public abstract void setItems(ArrayList items);

	public abstract void setLayoutId(int layoutId);

	public abstract void setGroupId(int groupId);

	public abstract void doCategoryProgressBar(int categoryProgressBarType);

	/**
	 * Starts at 0, so getTextViewTag returns 0 until a positive width has been set.
	 */
	private int textViewWidth = 0;

	/**
	 * Keeps the last measured title width; a width of 0 (a row not laid out yet) keeps the
	 * previous one.
	 */
	public void setTextViewWidth(int width) {
		if (width > 0) {
			textViewWidth = width;
		}
	}

	/**
	 * The title width a row uses until its own title view has been laid out.
	 */
	public int getTextViewTag() {
		return textViewWidth;
	}

	/**
	 * Called by HorizontalListView each time the view of this position is added on screen.
	 */
	public void onItemShown(int position) {
		// Only logs here; a subclass overrides this to act when an item appears.
		LOG.verbose(">> onItemShown( position = %d )", position);
	}
}
