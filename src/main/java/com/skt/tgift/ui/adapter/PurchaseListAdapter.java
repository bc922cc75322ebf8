/*
 * Adapts purchase-history rows to the shared product list adapter. The constructor sets the
 * downloadable and unavailable labels and a placeholder icon from resources. initViewHolder binds
 * the thumbnail, title, price area, date label and value, and the download option view, then
 * stores the holder as the row tag.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.ProductListAdapter;
import com.skt.tgiftui.adapter.ProductViewHolder2;

import java.util.ArrayList;

/**
 * 구매내역조회
 */
public class PurchaseListAdapter extends ProductListAdapter {

	public PurchaseListAdapter(Context context, int resource, ArrayList objects, View.OnClickListener listener) {
		// The labels are set after the super constructor returns, so anything the base constructor
		// does runs before these fields are assigned.
		super(context, resource, objects, listener);

		// 항목 텍스트
		setLabels(context);
	}

	/**
	 * 항목 텍스트 및 기본 이미지 설정
	 */
	private void setLabels(Context context) {

		// A null context leaves all three inherited fields at whatever values the base class gave
		// them.
		if (context != null) {
			this.downloadableText = context.getString(R.string.mypage_download_string);
			this.unavailableText = context.getString(R.string.mypage_purchase_string);
			this.placeholderDrawableRes = R.drawable.btv_luncher_icon;
		}
	}

	@Override
	protected void initViewHolder(View view, ProductViewHolder2 holder) {
		// ViewHolder Binding
		holder.thumbnailView = (CustomThumbnailView)view.findViewById(R.id.VIEW_CV_PURCHASE_LIST_THUMBNAIL);
		holder.titleView = (TextView)view.findViewById(R.id.VIEW_TV_PURCHASE_LIST_TITLE);
		holder.priceContainer = (View)view.findViewById(R.id.VIEW_LL_PURCHASE_LIST_BALANCE_AREA);
		holder.priceView = (TextView)view.findViewById(R.id.VIEW_TV_PURCHASE_LIST_BALANCE);
		holder.subtitleView = (TextView)view.findViewById(R.id.VIEW_TV_PURCHASE_LIST_DATE_LABEL);
		holder.infoView = (TextView)view.findViewById(R.id.VIEW_TV_PURCHASE_LIST_DATE);
		holder.downloadButton = (ImageView)view.findViewById(R.id.VIEW_IV_PURCHASE_LIST_CONTENT_OPTION);
		view.setTag(holder);
	}
}
