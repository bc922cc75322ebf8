/*
 * Builds the holder for one item in a horizontal content list, looking up each child view in the
 * item view and storing it in a new ContentViewHolder tied to this adapter. The thumbnail view is
 * chosen by type id, and the holder is returned, not set as the view's tag here.
 */
package com.skt.tgift.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.ContentListAdapter;
import com.skt.tgiftui.adapter.ContentViewHolder;

public class CategoryContentAdapter extends ContentListAdapter {

	@Override
	protected ContentViewHolder createHolder( View view, int typeId ) {
		LOG.verbose(">> createContentViewHolder()");

		// A null view gives a null holder rather than an empty one.
		if ( view == null ) {
			LOG.info( "-- return ( vConvert is null )" );
			return null;
		}

		// 썸네일 ID
		int mThumbnailId = R.id.VIEW_CV_BEST_VOD_THUMBNAIL;

		// Type 41043 uses the phone-theme thumbnail; any other type keeps the default thumbnail.
		if ( 41043 == typeId ) {
			mThumbnailId = R.id.VIEW_CV_MAIN_PHONE_THEME_THUMBNAIL;
		}

		ContentViewHolder holder = new ContentViewHolder(this);

		holder.gapView = (LinearLayout)view.findViewById( R.id.VIEW_LL_BEST_VOD_CONTAINER );

		CustomThumbnailView cview = (CustomThumbnailView) view.findViewById( mThumbnailId );
		holder.thumbnailView = cview;

		UiUtils.setVisibilityIfChanged( holder.thumbnailView, View.VISIBLE );

		holder.titleView = (CustomGradeTextView)view.findViewById( R.id.VIEW_TV_BEST_VOD_TITLE );
		holder.clickView = (RelativeLayout)view.findViewById( R.id.VIEW_RL_BEST_VOD_MORE );
		holder.purchaseCountView = (TextView)view.findViewById( R.id.VIEW_IV_BEST_VOD_DOWNLOAD_COUNT );
		holder.priceView = (TextView)view.findViewById( R.id.VIEW_IV_BEST_VOD_PRE_PRICE );
		holder.pointView = (TextView)view.findViewById( R.id.VIEW_IV_BEST_VOD_SALE_PRICE );
		holder.newBadge = (ImageView)view.findViewById( R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT );
		holder.gradeBadge = (ImageView)view.findViewById( R.id.VIEW_IV_BEST_VOD_MORE );
		holder.ratingBar = (RatingBar)view.findViewById( R.id.RB_RATING_STAR );

		// Making the rating bar non-focusable keeps it from taking focus from the list item; the
		// null check allows layouts without one.
		if ( holder.ratingBar != null ) {
			holder.ratingBar.setFocusable( false );
		}

		return holder;
	}
}
