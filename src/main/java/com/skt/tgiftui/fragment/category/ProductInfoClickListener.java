/*
 * Opens the detail screen for the product whose GiftModel is the tapped view's tag. It takes the
 * id from extra for index 41043, from info when isChanged is true, and from detail otherwise.
 * Unlike ProductClickListener, it has no special paths for 41056 or 41059 and reads no chapter.
 */
package com.skt.tgiftui.fragment.category;

import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.model.GiftModel;

class ProductInfoClickListener implements View.OnClickListener {

	final CategoryListFragment fragment;

	ProductInfoClickListener(final CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		if (UiUtils.isClickAllowed() == false) {
			return;
		}
		Object oObject = view.getTag();

		if (null == oObject) {
			LOG.warning("-- oObject is null");

			return;
		}

		GiftModel oSearchGiftModel = (GiftModel) oObject;
		int nCategoryType = oSearchGiftModel.getIndex();
		String productId;
		if( nCategoryType == 41043 ) { 
			productId = oSearchGiftModel.getExtra().getProductId();
		}
		else {
			if (oSearchGiftModel.isChanged()) {
				productId = oSearchGiftModel.getInfo().getProductId();
			} else {
				productId = oSearchGiftModel.getDetail().getProductId();
			}			
		}
		
		LOG.info("++ nCategoryType = [%d]", nCategoryType);
		LOG.info("++ strProductId = [%s]", productId);

		CategoryListFragment.openDetail(fragment,
				nCategoryType,
				productId);
	}

}
