/*
 * Row ids are simply the row positions, so an id stays the same only while the list order does not
 * change.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * List adapter base holding the context and the row layout id that subclasses inflate.
 */
public abstract class BaseInfoAdapter extends BaseAdapter {

	protected Context context = null;
	protected int layoutId = 0;

	public BaseInfoAdapter ( Context context, int layoutId )
	{
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public long getItemId ( int position )
	{
		return position;
	}
}
