/*
 * Builds one page per banner item on demand and keeps two maps keyed by position: images that have
 * arrived, and the thumbnail views of pages currently built. setImage stores an image and pushes
 * it into the view if that page exists, and pages built later read the stored image. The
 * constructor calls setResources, so the three ids are set before any page is built.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.customview.CustomThumbnailView;

import java.util.Vector;

/**
 * Pages the main banners, one per page. The subclass names the item layout, the thumbnail view in
 * it and the drawable shown until a banner's image has arrived.
 */
public abstract class BaseBannerAdapter extends PagerAdapter {
	protected Context context = null;
	protected View.OnTouchListener listener = null;

	/**
	 * Stays -1 until setResources runs; instantiateItem inflates the page and finds the thumbnail
	 * with these ids.
	 */
	protected int itemLayoutId = -1;
	protected int thumbnailViewId = -1;
	protected int noImageResId = -1;

	private Vector items = new Vector();
	/**
	 * Images by banner index; kept so a page built after its image arrived still shows it.
	 */
	private SparseArray bitmaps = new SparseArray();
	private SparseArray thumbnailViews = new SparseArray();

	public BaseBannerAdapter(Context context, View.OnTouchListener listener) {
		this.context = context;
		this.listener = listener;
		setResources();
	}

	protected abstract void setResources();

	public void setItems(Vector items) {
		LOG.verbose(">> setItems()");
		// The vector is kept as given, not copied, so clearItems later empties the caller's vector
		// as well.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setImage(int position, Bitmap bitmap) {
		LOG.verbose(">> setImage( position = %d )", position);
		bitmaps.put(position, bitmap);
		CustomThumbnailView thumbnailView = (CustomThumbnailView) thumbnailViews.get(position);
		if (thumbnailView != null) {
			thumbnailView.setThumbnailBitmap(bitmap);
		}
	}

	public void clearItems() {
		LOG.verbose(">> clearItems()");
		items.clear();
		bitmaps.clear();
		thumbnailViews.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = View.inflate(context, itemLayoutId, null);
		CustomThumbnailView thumbnailView = (CustomThumbnailView) itemView.findViewById(thumbnailViewId);
		// The placeholder goes in first so a page whose image has not arrived still shows
		// something, and a stored image replaces it.
		thumbnailView.setThumbnailDrawable(context.getResources().getDrawable(noImageResId));
		if (bitmaps.get(position) != null) {
			thumbnailView.setThumbnailBitmap((Bitmap) bitmaps.get(position));
		}
		thumbnailViews.put(position, thumbnailView);
		// The tag carries the banner item, which the touch listener reads back on release.
		itemView.setTag(items.get(position));
		itemView.setOnTouchListener(listener);
		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropping the view entry keeps a later setImage from drawing into a page the pager has
		// discarded.
		thumbnailViews.remove(position);
		container.removeView((View) object);
	}
}
