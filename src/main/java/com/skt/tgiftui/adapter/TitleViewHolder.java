/*
 * Holds the title view of one BaseItemAdapter row, null until set.
 */
package com.skt.tgiftui.adapter;

import android.widget.TextView;

public class TitleViewHolder {

	final BaseItemAdapter adapter;

	public TextView titleView;

	public TitleViewHolder ( BaseItemAdapter adapter )
	{
		this.adapter = adapter;
		titleView = null;
	}
}
