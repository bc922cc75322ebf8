/*
 * Holds the views of one gift box row; subclasses fill it in initHolder and InfoListAdapter reads
 * it in getView.
 */
package com.skt.tgiftui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class InfoViewHolder {

	private ImageView thumbnailView = null;
	private TextView titleView = null;
	private TextView dateView = null;
	private TextView recipientView = null;
	/**
	 * getView sets only a tag on this view, the item's link tag, and never its text.
	 */
	private TextView linkView = null;

	public void setThumbnailView ( ImageView imageView )
	{
		thumbnailView = imageView;
	}

	public TextView getTitleView ()
	{
		return titleView;
	}

	public void setTitleView ( TextView textView )
	{
		titleView = textView;
	}

	public TextView getDateView ()
	{
		return dateView;
	}

	public void setDateView ( TextView dateView )
	{
		this.dateView = dateView;
	}

	public TextView getRecipientView ()
	{
		return recipientView;
	}

	public void setRecipientView ( TextView recipientView )
	{
		this.recipientView = recipientView;
	}

	public TextView getLinkView ()
	{
		return linkView;
	}

	public void setLinkView ( TextView linkView )
	{
		this.linkView = linkView;
	}
}
