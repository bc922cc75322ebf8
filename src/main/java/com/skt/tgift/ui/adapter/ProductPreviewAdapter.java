/*
 * Binds preview items on the product detail screen, using the base adapter's preview holder and a
 * fixed item layout. The constructor stores two pixel sizes taken from dimension resources.
 * bindViewHolder picks the thumbnail and play-button views from one of two view variants, chosen
 * by the inherited isExtended flag.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftcore.product.model.ProductDetail;
import com.skt.tgiftui.adapter.PreviewViewHolder;
import com.skt.tgiftui.adapter.ProductDetailPreviewAdapter;

public class ProductPreviewAdapter extends ProductDetailPreviewAdapter implements ImageChangeListener {

	public ProductPreviewAdapter(Context context, ProductDetail productDetail) {
		super(context, R.layout.view_product_detail_preview_item, productDetail);
		// getDimension converts each size to pixels and the int cast truncates toward zero; at a
		// density of 1.5, for example, 117dp is 175.5px and is stored as 175.
		sizes = new int[] {
				(int)context.getResources().getDimension(R.dimen.dp117),
				(int)context.getResources().getDimension(R.dimen.dp165)
		};
	}

	@Override
	protected void bindViewHolder(View vConvert, PreviewViewHolder oHolder) {
		
		LOG.info(">> setViewHolder()");
		
		// A null view or holder ends binding without touching either one, so no tag is set.
		if(vConvert == null || oHolder == null)
		{
			LOG.info("-- return( oView = %d, oViewHolder = %d", vConvert, oHolder);
			return;
		}
				
		int nThumbnail;
		int nPlay;
		
		// When the extended flag is set, the phone-theme thumbnail and play-button ids are used;
		// otherwise the plain ones are used.
		if(isExtended) {
			nThumbnail = R.id.VIEW_PRODUCT_DETAIL_PREVIEW_ITEM_CV_PHONE_THEME_THUMBNAIL;
			nPlay = R.id.VIEW_PRODUCT_DETAIL_PREVIEW_ITEM_BT_PHONE_THEME_PLAY;
		} else {
			nThumbnail = R.id.VIEW_PRODUCT_DETAIL_PREVIEW_ITEM_CV_THUMBNAIL;
			nPlay = R.id.VIEW_PRODUCT_DETAIL_PREVIEW_ITEM_BT_PLAY; 
		}
		oHolder.thumbnail = (CustomThumbnailView) vConvert.findViewById(nThumbnail);
		UiUtils.setVisibilityIfChanged(oHolder.thumbnail, View.VISIBLE);
		oHolder.playButton = (Button) vConvert.findViewById(nPlay);

		vConvert.setTag(oHolder);
	}	
}
