/*
 * Passes each newly selected ViewPager page number to the fragment's showRecommendPopup and
 * ignores scroll events.
 */
package com.skt.tgift.ui.fragment.productdetail;

import android.support.v4.view.ViewPager;

import com.skt.common.trace.LOG;

/**
 * Moves the recommended-products page indicator to the selected page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductDetailFragment fragment;

	PageChangeListener(ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int nPageNo) {
		// Concatenated with no format arguments, so LOG writes the text unchanged.
		LOG.verbose(">> onPageSelected() PageNo: " + nPageNo);

		fragment.showRecommendPopup(nPageNo);
	}

}
