/*
 * Wraps one notifyDataSetChanged on the best VOD pager's adapter in a Runnable, reading the
 * fragment's bestVodController when run rather than when built.
 */
package com.skt.tgiftui.fragment.login;

import com.skt.common.trace.LOG;

/**
 * Redraws the best VOD pages after a best item's image has arrived.
 */
class PageIndicatorRunnable implements Runnable {
	final MainCategoryFragment fragment;

	PageIndicatorRunnable(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LOG.verbose(">> PageIndicatorRunnable.run()");
		fragment.bestVodController.getPagerAdapter().notifyDataSetChanged();
	}
}
