/*
 * Supplies the sports recommended-VOD row layout to the shared category list adapter. createHolder
 * places the row's thumbnail, title, three divider images, badge and icon views into a
 * CategoryViewHolder. initResources fills the inherited icon resource fields with the baseball,
 * soccer, basketball and golf drawables.
 */
package com.skt.tgift.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.CategoryListAdapter;
import com.skt.tgiftui.adapter.CategoryViewHolder;

/**
 * 스포츠 - 추천VOD
 */
public class BestSportsVodAdapter extends CategoryListAdapter {
	@Override
	protected CategoryViewHolder createHolder(View vConvert) {

		LOG.verbose(">> createContentViewHolder()");

		// A null row view returns null before any findViewById call, so no holder is built.
		if(vConvert == null)
		{
			LOG.info("-- return ( vConvert is null )");
			return null;
		}

		CategoryViewHolder holder  = new CategoryViewHolder(this);

		holder.thumbnailView = (CustomThumbnailView)vConvert.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);
		holder.titleView = (CustomGradeTextView)vConvert.findViewById(R.id.VIEW_TV_BEST_VOD_TITLE);
		holder.topDivider = (ImageView)vConvert.findViewById(R.id.VIEW_MAIN_LIST_ITEM_NEW_IV_LEFT_GAP);
		holder.middleDivider = (ImageView)vConvert.findViewById(R.id.VIEW_MAIN_LIST_ITEM_NEW_IV_EMPTY);
		holder.bottomDivider = (ImageView)vConvert.findViewById(R.id.VIEW_MAIN_LIST_ITEM_NEW_IV_RIGHT_GAP);
		holder.badge = (ImageView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT);
		holder.iconView = (ImageView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_SPORTS_GB_DEFAULT);

		return holder;
	}

	@Override
	protected void initResources() {
		// This only assigns the four inherited icon fields; nothing here picks which icon a row
		// shows.
		bsbIconId = R.drawable.baseball_icon;
		socIconId = R.drawable.soccer_icon;
		bkbIconId = R.drawable.basketball_icon;
		glfIconId = R.drawable.golf_icon;
	}
}
