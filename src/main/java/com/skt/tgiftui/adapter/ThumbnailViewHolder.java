/*
 * Holds the thumbnail, title and subtitle views of one grid cell; all start null and are filled
 * after construction.
 */
package com.skt.tgiftui.adapter;

import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomThumbnailView;

public class ThumbnailViewHolder {

	final ThumbnailGridAdapter adapter;

	public CustomThumbnailView thumbnailView;
	public TextView titleView;
	public TextView subtitleView;

	public ThumbnailViewHolder ( ThumbnailGridAdapter adapter )
	{
		this.adapter = adapter;

		thumbnailView = null;
		titleView = null;
		subtitleView = null;
	}
}
