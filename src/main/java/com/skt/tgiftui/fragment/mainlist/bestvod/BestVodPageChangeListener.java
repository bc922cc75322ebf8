/*
 * Keeps the pager's tab strip in step with swiping. When a page becomes selected, the radio button
 * at the same index in the controller's tabGroup is checked. Scroll callbacks are ignored.
 */
package com.skt.tgiftui.fragment.mainlist.bestvod;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.skt.common.trace.LOG;

class BestVodPageChangeListener implements ViewPager.OnPageChangeListener {
	final BestVodViewPagerController container;

	BestVodPageChangeListener(BestVodViewPagerController container) {
		super();
		this.container = container;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Checks the tab radio button of the selected page.
	 */
	@Override
	public void onPageSelected(int nPageNo) {
		LOG.verbose(">> onPageSelected() PageNo: " + nPageNo);

		// Assumes the tab group has one RadioButton child per page, in page order; selecting page
		// 2 checks child 2.
		RadioButton oRadioButton = (RadioButton) container.tabGroup.getChildAt(nPageNo);
		oRadioButton.setChecked(true);

	}

}
