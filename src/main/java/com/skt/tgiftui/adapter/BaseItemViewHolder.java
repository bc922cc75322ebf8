/*
 * Plain field holder for the views of one rated item, each null until set from outside, plus the
 * adapter that owns it.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;

/**
 * View references for one rated e-book/comic strip item. The subclass's createViewHolder fills
 * them.
 */
public class BaseItemViewHolder {

	/**
	 * Final and set once in the constructor, so a holder always points back to the adapter that
	 * made it.
	 */
	final BaseItemAdapter2 adapter;

	/** 아이템 전체 (클릭, 여백) */
	public View itemView = null;
	public CustomThumbnailView thumbnailView = null;
	public CustomGradeTextView titleView = null;
	/** 더보기 (클릭) */
	public View detailView = null;
	public TextView purchaseCountView = null;
	public TextView priceView = null;
	public TextView pointView = null;
	public View newBadgeView = null;
	public View gradeIconView = null;
	public RatingBar ratingBar = null;

	public BaseItemViewHolder(BaseItemAdapter2 adapter) {
		this.adapter = adapter;
	}
}
