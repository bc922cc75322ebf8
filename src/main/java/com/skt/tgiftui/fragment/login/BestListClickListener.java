/*
 * Click handler for best-list cards. It stores the MenuItem held under tag key -3 in the
 * fragment's shared selectedItem, then routes by the clicked view's id: detailViewId opens the
 * item's detail and actionViewId runs the item action with type 0x17.
 */
package com.skt.tgiftui.fragment.login;

import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.model.MenuItem;

class BestListClickListener implements View.OnClickListener {
	final MainCategoryFragment fragment;

	BestListClickListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> bestHorizontaListClick()");
		if (!UiUtils.isClickAllowed()) {
			return;
		}

		// Cleared first so that a failed cast never leaves the previous click's item selected.
		fragment.selectedItem = null;
		try {
			fragment.selectedItem = (MenuItem) view.getTag(-3);
		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}

		if (fragment.selectedItem == null) {
			LOG.warning("-- oMainListData is null");
		} else {
			int nCode = fragment.selectedItem.getCode();
			// A view whose id matches neither field is ignored after the item has been selected.
			if (view.getId() == fragment.detailViewId) {
				String title = fragment.selectedItem.getTitle();
				fragment.openItemDetail(nCode, title);
			} else if (view.getId() == fragment.actionViewId) {
				fragment.handleItemAction(view, 0x17, fragment.selectedItem);
			}
		}
	}
}
