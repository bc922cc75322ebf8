/*
 * Builds holders for best-VOD rows that show a rating bar alongside the thumbnail, title,
 * more-info area, purchase count, two prices, new badge and grade icon. createViewHolder receives
 * the row view. A null view returns null; otherwise the holder is filled and returned.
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
import com.skt.tgiftui.adapter.BaseItemAdapter2;
import com.skt.tgiftui.adapter.BaseItemViewHolder;

public class VodRatingAdapter extends BaseItemAdapter2
{

	@Override
	protected BaseItemViewHolder createViewHolder(View vConvert)
	{
		LOG.verbose(">> createContentViewHolder()");

		if(vConvert == null)
		{
			LOG.info("-- return ( vConvert is null )");
			return null;
		}
		
		BaseItemViewHolder holder = new BaseItemViewHolder(this);
		
		holder.itemView = (LinearLayout) vConvert.findViewById(R.id.VIEW_LL_BEST_VOD_CONTAINER);
		holder.thumbnailView = (CustomThumbnailView)vConvert.findViewById(R.id.VIEW_CV_BEST_VOD_THUMBNAIL);
		// The thumbnail is set visible as soon as it is found.
		UiUtils.setVisibilityIfChanged(holder.thumbnailView, View.VISIBLE);
		holder.titleView = (CustomGradeTextView)vConvert.findViewById(R.id.VIEW_TV_BEST_VOD_TITLE);
		holder.detailView = (RelativeLayout)vConvert.findViewById(R.id.VIEW_RL_BEST_VOD_MORE);
		holder.purchaseCountView = (TextView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_DOWNLOAD_COUNT);
		// priceView is bound to the pre-price view and pointView to the sale-price view.
		holder.priceView = (TextView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_PRE_PRICE);
		holder.pointView = (TextView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_SALE_PRICE);
		holder.newBadgeView = (ImageView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_NEW_DEFAULT);
		holder.gradeIconView = (ImageView)vConvert.findViewById(R.id.VIEW_IV_BEST_VOD_MORE);
		holder.ratingBar = (RatingBar)vConvert.findViewById(R.id.RB_RATING_STAR);
		
		// A layout without a rating bar is skipped here. When the bar is present, it is made
		// non-focusable so it cannot take focus away from the row.
		if (holder.ratingBar != null) {
			holder.ratingBar.setFocusable(false);
		}
		
		return holder;
	}

}
