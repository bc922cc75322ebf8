/*
 * Click handler for category list cards. Like the best-list handler, it selects the MenuItem under
 * tag key -3 and opens detail for the detail view. For the action view it first asks AppHelper
 * whether the product is restricted.
 */
package com.skt.tgiftui.fragment.login;

import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.MenuItem;

class CategoryListClickListener implements View.OnClickListener {
	final MainCategoryFragment fragment;

	CategoryListClickListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> categoryHorizontaListClick()");
		if (!UiUtils.isClickAllowed()) {
			return;
		}
		// Cleared before the cast so that a failed lookup cannot act on the previous click's item.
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
			if (view.getId() == fragment.detailViewId) {
				String title = fragment.selectedItem.getTitle();
				fragment.openItemDetail(nCode, title);
			} else if (view.getId() == fragment.actionViewId) {
				// Restricted products, judged from the item's code and payload, go to the detail
				// screen instead of the direct action. Only unrestricted items reach
				// handleItemAction with type 0x17.
				if (AppHelper.isRestrictedProduct(nCode,
						fragment.selectedItem.getPayload())) {
					String title = fragment.selectedItem.getTitle();
					fragment.openItemDetail(nCode, title);
				} else {
					fragment.handleItemAction(view, 0x17, fragment.selectedItem);
				}
			}

		}
	}// onClick(View v)
}
