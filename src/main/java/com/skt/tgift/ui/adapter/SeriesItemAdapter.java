/*
 * Supplies the series item layout to the shared series list renderer. It passes on the product
 * set, the purchased and unpurchased image ids, the container the rows go into, and a fixed
 * no-image drawable. bindViewHolder only looks up the row's views and stores the holder as the row
 * tag; it sets no content itself.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.EllipsisTextView;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftui.adapter.SeriesViewHolder;
import com.skt.tgiftui.adapter.SeriesListRenderer;

public class SeriesItemAdapter extends SeriesListRenderer {

	public SeriesItemAdapter(Context context, ProductDetail productSet, int unpurchasedImageId, int purchasedImageId, LinearLayout listContainer) {
		// The layout and the no-image drawable are fixed here; only the two image ids and the
		// container come from the caller.
		super(context, productSet, R.layout.view_product_detail_series_item, R.drawable.noimage_140x140, unpurchasedImageId, purchasedImageId, listContainer);
	}

	@Override
	public void bindViewHolder(View vWishList, SeriesViewHolder oHolder) {
		LOG.info(">> setViewHolder()");

		// Field names and view ids pair up as written: nameView gets the title, extraView the
		// release-date key, titleView the release-date value, pageLayout the release-date image
		// and itemLayout the download button. Keep these pairings when editing.
		oHolder.comicLayout = (View)vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_FL_THUMBNAIL);
		oHolder.thumbnailView = (ImageView)vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_IV_THUMBNAIL);
		oHolder.comicPanel = (FrameLayout) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_FL_BOOK_MARGIN);
		oHolder.vodPanel = (FrameLayout) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_FL_VOD_MARGIN);
		oHolder.nameView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_TITLE);
		oHolder.extraView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_RELEASE_DATE_KEY);
		oHolder.titleView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_RELEASE_DATE_VALUE);
		oHolder.pageLayout = (ImageView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_IV_RELEASE_DATE);
		oHolder.pagesView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_AMOUNT);
		oHolder.countView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_PURCHASE_COUNT);
		oHolder.infoView = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_DISPLAY_PERIOD);
		oHolder.descriptionView = (EllipsisTextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_TV_DESCRIPTION);
		oHolder.contentLayout = (LinearLayout) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_LL_BUTTON);
		oHolder.itemLayout = (Button) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_BT_DOWNLOAD);
		oHolder.giftButton = (Button) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_BT_GIFT);
		// This view is stored as a plain View, so it needs no cast.
		oHolder.freeLabelContainer = vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_LL_CONTENTS_TYPE_AREA);
		oHolder.freeLabel = (TextView) vWishList.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_ITEM_LL_CONTENTS_TYPE);

		// The holder is kept in the row's tag so it can be read back from the View later.
		vWishList.setTag(oHolder);
	}
}
