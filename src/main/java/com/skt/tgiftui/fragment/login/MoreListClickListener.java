/*
 * Handles a tap on a list section's "more" control. The view's tag is the section index into the
 * fragment's card list. The adapter's item type at that index picks the destination fragment, and
 * a ProductListRequest is put into the bundle under BUNDLE_KEY_START_PRODUCT_LIST for it. Most
 * types pass the section's DigitKeypad value as the request's third argument, while types 0 and 8
 * pass a fixed 100.
 */
package com.skt.tgiftui.fragment.login;

import android.os.Bundle;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.fragment.category.CategoryFragment;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageR;
import com.skt.tgiftui.fragment.category.ProductPageS;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.model.DigitKeypad;
import com.skt.tgiftui.model.ProductListRequest;

class MoreListClickListener implements View.OnClickListener {
	final MainCategoryFragment fragment;

	MoreListClickListener(MainCategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> moreHorizontaListClick()");
		if (!UiUtils.isClickAllowed()) {
			return;
		}

		int nIndex = -1;
		try {
			// The Integer tag indexes both m_vCardList and the adapter's item types, so both
			// lookups below use the same position.
			nIndex = (Integer) view.getTag();
		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}

		// The card list entry at that index must be a DigitKeypad, and its getValue supplies the
		// category code.
		final DigitKeypad categoryData = (DigitKeypad) fragment.m_vCardList.get(nIndex);
		final int nCategoryCode = categoryData.getValue();
		final int nMenuType = fragment.listAdapter.getItemType(nIndex);

		// Each case opens a different page class. An item type outside 0 to 9 matches no case, so
		// the tap does nothing.
		switch (nMenuType) {
		case 0:
			// Uses the same code in both leading arguments and ignores the section's category
			// code.
			Bundle oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa060, 0xa060, 100));
			fragment.startFragment(CategoryFragment.class, oBundle);
			break;

		case 1:
			// Reuses the Bundle variable declared in case 0, because all switch cases share one
			// scope; each case must assign it before use.
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa043, 0xa009, nCategoryCode));
			fragment.startFragment(ProductPageP.class, oBundle);
			break;

		case 2:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa044, 0xa010, nCategoryCode));
			fragment.startFragment(ProductPageL.class, oBundle);
			break;

		case 3:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa045, 0xa011, nCategoryCode));
			fragment.startFragment(ProductPageN.class, oBundle);
			break;

		case 4:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa046, 0xa012, nCategoryCode));
			fragment.startFragment(ProductPageO.class, oBundle);
			break;

		case 5:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa047, 0xa013, nCategoryCode));
			fragment.startFragment(ProductPageQ.class, oBundle);
			break;

		case 6:
			oBundle = new Bundle();
			// The second request argument is 0 here, while the other cases pass a paired code.
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa048, 0, nCategoryCode));
			fragment.startFragment(ProductPageM.class, oBundle);
			break;

		case 7:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa055, 0xa056, nCategoryCode));
			fragment.startFragment(ProductPageS.class, oBundle);
			break;

		case 8:
			oBundle = new Bundle();
			// This is the only case that uses the four-argument constructor, adding the string
			// "BSB". Like case 0, it passes 100 instead of the section's code.
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa063, 0xa063, 100, "BSB"));
			fragment.startFragment(ProductPageT.class, oBundle);
			break;

		case 9:
			oBundle = new Bundle();
			oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(0xa052, 0xa053, nCategoryCode));
			fragment.startFragment(ProductPageR.class, oBundle);
			break;
		}
	}
}
