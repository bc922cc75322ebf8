/*
 * Builds pages for the product-detail recommendation pager. Each page inflates one layout holding
 * three item rows and wraps each row's views in a holder that has a click listener. The three
 * holders and the page position are then passed to the base class's bindPage. The class has the
 * same simple name as the class it extends, so the superclass is written fully qualified.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.RecommendViewHolder;

import java.util.Vector;

public class RecommendPagerAdapter extends com.skt.tgiftui.adapter.RecommendPagerAdapter {

	public RecommendPagerAdapter(Context context, View.OnClickListener listener, Vector vPages) {
		super(context, listener, vPages);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		LOG.verbose(">> instantiateItem()");
		
		// 한 페이지에 3개 항목
		RecommendViewHolder holderList[] = new RecommendViewHolder[3];
		View item = View.inflate(context, R.layout.view_product_detail_recommend_item, null);
		View row;
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		for(int i=0; i<3; i++) {
			
			// Row ids are looked up by name, VIEW_PRODUCT_DETAIL_RECOMMEND_LL_0 to _2, through
			// getIdentifier, which gives 0 if the name does not exist.
			row = item.findViewById(resources.getIdentifier("VIEW_PRODUCT_DETAIL_RECOMMEND_LL_" + i, "id", packageName));
			
			holderList[i] = new RecommendViewHolder(this);
			holderList[i].thumbnail = (CustomThumbnailView)row.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_CV_THUMBNAIL);
			holderList[i].titleText = (TextView)row.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_TV_TITLE);
			holderList[i].priceText = (TextView)row.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_TV_PRICE);
			holderList[i].saleBadge = (View)row.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_IV_TITLE_GRADE_ICON);
			holderList[i].root = row;
			// Each row's clicks go to this adapter, so the base type must implement
			// View.OnClickListener.
			holderList[i].root.setOnClickListener(this);
			
		}
		
		bindPage(holderList, position);
		// The page is added to the container before the method returns, and the same view is
		// returned as the page key.
		container.addView(item);
		return item;
	}
}
