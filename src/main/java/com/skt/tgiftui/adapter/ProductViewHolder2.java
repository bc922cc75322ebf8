/*
 * Holds the widgets of one product row so ProductListAdapter can rebind a recycled row without
 * looking up its views again; subclasses fill the public fields in initViewHolder.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomThumbnailView;

public class ProductViewHolder2 {
	public CustomThumbnailView thumbnailView = null;
	public TextView		titleView			= null;
	public View			priceContainer		= null;
	public TextView		priceView			= null;
	public TextView		subtitleView		= null;
	public TextView		infoView			= null;
	public ImageView	downloadButton		= null;

	/**
	 * Package-private, so holders are created only inside this package, as
	 * ProductListAdapter.getView does.
	 */
	ProductViewHolder2() {}

	public CustomThumbnailView getThumbnailView() {
		return thumbnailView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getPriceView() {
		return priceView;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public TextView getInfoView() {
		return infoView;
	}

	public ImageView getDownloadButton() {
		return downloadButton;
	}
}
