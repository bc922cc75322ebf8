/*
 * Reacts to a category card being expanded or collapsed. It stores the expand state in the
 * fragment's m_bBack and, 10 ms later on the list view's queue, either requests card list data for
 * that position (expand) or re-initialises it (collapse).
 */
package com.skt.tgiftui.fragment.login;

import com.skt.common.callback.ToggleListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;

class CategoryExpandListener implements ToggleListener {
	final MainCategoryFragment fragment;

	CategoryExpandListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onToggled(int nActionPosition, boolean bIsExpand) {
		LOG.verbose(">> onCategoryActionPosition: " + nActionPosition
				+ " bIsExpand: " + bIsExpand);
		fragment.m_bBack = bIsExpand;

		if (bIsExpand) {
			// Only the expand path refreshes the adapter, and it does so before the delayed
			// request is posted.
			UiUtils.refreshAdapter(fragment.listAdapter);
			// With no list view, no runnable is posted and no data work happens for this toggle.
			if (fragment.listView != null) {
				ExpandPositionRunnable oRunnable = new ExpandPositionRunnable(
						this, nActionPosition);
				fragment.listView.postDelayed(oRunnable, 10);
			}
		} else {
			if (fragment.listView != null) {
				CollapsePositionRunnable oRunnable = new CollapsePositionRunnable(
						this, nActionPosition);
				fragment.listView.postDelayed(oRunnable, 10);
			}
		}
	}

}
