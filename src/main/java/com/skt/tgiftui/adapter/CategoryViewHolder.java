/*
 * Plain field holder for the views of one sports item and the adapter that owns it; every view
 * reference is null until set.
 */
package com.skt.tgiftui.adapter;

import android.view.View;

import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;

/**
 * View references for one sports strip item. The subclass's createHolder fills them.
 */
public class CategoryViewHolder {

	/**
	 * Set once in the constructor; the holder keeps no other state.
	 */
	final CategoryListAdapter adapter;

	public CustomThumbnailView thumbnailView = null;
	public CustomGradeTextView titleView = null;
	/** 첫 행, 중간 행, 마지막 행 여백 */
	public View topDivider = null;
	public View middleDivider = null;
	public View bottomDivider = null;
	/** NEW 표시 */
	public View badge = null;
	/** 종목 아이콘 */
	public View iconView = null;

	public CategoryViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
