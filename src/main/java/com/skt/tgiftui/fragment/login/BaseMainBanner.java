package com.skt.tgiftui.fragment.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.customview.ViewPagerWidget;

import java.util.Vector;

/**
 * The main banner below the category cards: a pager of banner images, or the no-image view while
 * there are no banners. The subclass inflates the views and creates the item adapter in
 * initViews before calling this class's initViews.
 */
public abstract class BaseMainBanner {
	protected Context context = null;
	protected View.OnTouchListener listener = null;
	protected View rootView = null;
	protected View noImageView = null;
	protected ViewPagerWidget bannerPager = null;
	protected BaseBannerAdapter itemResources = null;

	public BaseMainBanner(Context context) {
		this.context = context;
	}

	public View createView() {
		LOG.verbose(">> createView()");
		initViews();
		return rootView;
	}

	protected void initViews() {
		LOG.verbose(">> initViews()");
		bannerPager.setAdapter(itemResources);
		showBanners(false);
	}

	private void showBanners(boolean show) {
		UiUtils.setVisibilityIfChanged(bannerPager, show ? View.VISIBLE : View.GONE);
		UiUtils.setVisibilityIfChanged(noImageView, show ? View.GONE : View.VISIBLE);
	}

	public void setItems(Vector items) {
		LOG.verbose(">> setItems()");
		itemResources.setItems(items);
		showBanners(items != null && items.size() > 0);
	}

	public void setBannerImage(int position, Bitmap bitmap) {
		LOG.verbose(">> setBannerImage( position = %d )", position);
		itemResources.setImage(position, bitmap);
	}

	public void clearItems() {
		LOG.verbose(">> clearItems()");
		itemResources.clearItems();
		showBanners(false);
	}
}
