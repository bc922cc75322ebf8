/*
 * Makes the best VOD controller visible first and then refreshes its pager adapter, both reached
 * through the fragment when run; the controller must exist by then.
 */
package com.skt.tgiftui.fragment.login;

import android.view.View;

import com.skt.common.trace.LOG;

/**
 * Shows the best VOD pager once the best list is built and redraws its pages with the new list.
 */
class ShowPageRunnable implements Runnable {
	final MainCategoryFragment fragment;

	ShowPageRunnable(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LOG.verbose(">> ShowPageRunnable.run()");
		fragment.bestVodController.setVisibility2(View.VISIBLE);
		fragment.bestVodController.getPagerAdapter().notifyDataSetChanged();
	}
}
