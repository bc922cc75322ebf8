/*
 * Owns a banner pager, a no-image view and the pager's adapter, and shows one or the other by
 * whether any banner exists. createView runs initViews and returns rootView, so these fields must
 * be set before this class's initViews runs. setItems, setBannerImage and clearItems forward to
 * the adapter, and a tap on a page posts the click with this object as callback before opening the
 * link.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.customview.ViewPagerWidget;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.model.main.BannerItem;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.util.ExternalLinkage;

import java.util.Vector;

/**
 * The main banner below the category cards: a pager of banner images, or the no-image view while
 * there are no banners. The subclass inflates the views and creates the item adapter in
 * initViews before calling this class's initViews.
 */
public abstract class BaseMainBanner implements DataChangeListener {
	protected Context context = null;
	/**
	 * A page's release is a tap on its banner: on a swipe the pager takes the gesture and the page
	 * gets a cancel instead.
	 */
	protected View.OnTouchListener listener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				openBanner((BannerItem) v.getTag());
			}
			// Returning true claims the down event, without which the later ACTION_UP would not
			// reach this listener.
			return true;
		}
	};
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
		// Starts on the no-image view until setItems brings at least one banner.
		showBanners(false);
	}

	private void showBanners(boolean show) {
		// After each call exactly one of the pager and the no-image view is visible.
		UiUtils.setVisibilityIfChanged(bannerPager, show ? View.VISIBLE : View.GONE);
		UiUtils.setVisibilityIfChanged(noImageView, show ? View.GONE : View.VISIBLE);
	}

	/**
	 * Counts the click, then opens the link: invoke type 2 is a page of this app, its link the
	 * app's own view address (/app_type/page_type/prod_id) that ExternalLinkage opens; any other
	 * type is a web page.
	 */
	private void openBanner(BannerItem item) {
		LOG.verbose(">> openBanner( sequence = %d )", item.getSequence());
		InterfaceManager.getInstance(context).postMainBanner(item.getSequence(), this);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkageUrl()));
		if ("2".equals(item.getInvokeType())) {
			// The context must be a FragmentActivity here, as its fragment manager is passed on.
			ExternalLinkage.performExternalLinkage(((FragmentActivity) context).getSupportFragmentManager(), intent);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void onChangeData(BaseCommand cmd, int cmdID) {
		LOG.verbose(">> onChangeData( cmdID = %d )", cmdID);
	}

	@Override
	public void onChangeError(int errorCode, int cmdID) {
		LOG.verbose(">> onChangeError( errorCode = %d )", errorCode);
	}

	public void setItems(Vector items) {
		LOG.verbose(">> setItems()");
		itemResources.setItems(items);
		// A null or empty vector leaves the no-image view showing.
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
