/*
 * Plain field holder for the views of one content item, with the owning adapter fixed at
 * construction. Its view fields are public and start null, so code reading them must run after
 * they are filled.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;

/**
 * View references for one content strip item. The subclass's createHolder fills them.
 */
public class ContentViewHolder {

	/**
	 * Final and package-private, so other classes of this package can reach the adapter, which
	 * stays fixed for the holder's life.
	 */
	final ContentListAdapter adapter;

	/** 아이템 전체 (클릭, 여백) */
	public View gapView = null;
	public CustomThumbnailView thumbnailView = null;
	public CustomGradeTextView titleView = null;
	/** 더보기 (클릭) */
	public View clickView = null;
	public TextView purchaseCountView = null;
	public TextView priceView = null;
	public TextView pointView = null;
	public View newBadge = null;
	public View gradeBadge = null;
	public RatingBar ratingBar = null;

	public ContentViewHolder(ContentListAdapter adapter) {
		this.adapter = adapter;
	}
}
