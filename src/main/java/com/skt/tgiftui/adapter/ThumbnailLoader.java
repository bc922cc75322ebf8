/*
 * Fetches thumbnails for ProductListAdapter rows and stores them back into the adapter's items.
 * requestThumbnail posts the row's image URL with the position as order. The reply in
 * onChangeImage, or at once an empty URL, goes to setThumbnail. setThumbnail clears the item's
 * ready flag, stores the drawable and messages ThumbnailHandler to refresh the list.
 */
package com.skt.tgiftui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftui.model.ProductItem;

class ThumbnailLoader implements ImageChangeListener {
	private ImageDownloaderManager	imageDownloader		= null;
	/**
	 * Holds only the URL of the most recent request.
	 */
	private String					productImageUrl		= "";
	final ProductListAdapter				adapter;
	Handler							handler;

	ThumbnailLoader(final ProductListAdapter productListAdapter) {
		this.adapter = productListAdapter;
		this.productImageUrl = "";
		this.imageDownloader = null;
		this.handler = new ThumbnailHandler(this);
		this.imageDownloader = ImageDownloaderManager.getInstance(productListAdapter.context);
	}

	/**
	 * A null bitmap still clears the ready flag and stores a null image.
	 */
	private void setThumbnail(Bitmap bitmap, int order) {
		BitmapDrawable drawable = null;
		if (bitmap == null) {
			LOG.warning("++ bitmap is null");
		} else {
			drawable = new BitmapDrawable(bitmap);
		}
		// The list may have changed since the request, so a position that no longer exists is
		// logged and skipped; the refresh is sent either way.
		try {
			((ProductItem) this.adapter.items.get(order)).setReady(false);
			((ProductItem) this.adapter.items.get(order)).setImage(drawable);
		} catch (IndexOutOfBoundsException e) {
			LOG.warning(e.getMessage());
		}
		// Sending through the handler runs notifyDataSetChanged on the handler's Looper thread,
		// whatever thread delivered the image.
		this.handler.sendEmptyMessage(0);
	}

	public void requestThumbnail(int position) {
		LOG.verbose(">> requestSoftReferenceImage()");
		this.productImageUrl = ((ProductItem) this.adapter.items.get(position)).getProduct().getImgUrl();
		if (TextUtil.isEmpty(this.productImageUrl)) {
			setThumbnail(null, position);
		} else {
			this.imageDownloader.postImage4(this.productImageUrl, 40983, position, this);
		}
	}

	@Override
	public void onChangeImage(Bitmap oBitmap, int nInterfaceDataID, int nOrder, int nListIndex) {
		LOG.verbose(">> onChangeImage()");
		LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);
		LOG.debug("++ nOrder = %d", nOrder);
		// Replies that arrive after the list was emptied are dropped.
		if (this.adapter.items == null || this.adapter.items.size() <= 0) {
			LOG.warning("-- m_arryobjList is null");
		} else {
			setThumbnail(oBitmap, nOrder);
		}
	}
}
