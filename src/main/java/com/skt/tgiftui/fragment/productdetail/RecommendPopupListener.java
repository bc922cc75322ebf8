/*
 * Callback for a popup's three responses; only the positive one acts, and the other two are
 * logged. It reads the fragment's detail data, pendingPosition and requestId when the response
 * comes, so pendingPosition must be set before the popup is shown. On a valid index it builds a
 * KeyValue of requestId and the chosen product id and starts a new detail fragment with it.
 */
package com.skt.tgiftui.fragment.productdetail;

import android.os.Bundle;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.product.model.ProductSummary;
import com.skt.tgiftui.model.KeyValue;

/**
 * Answers the recommended-product popup: OK opens the detail of the recommended product at the
 * fragment's pendingPosition, in the same category as the product on screen.
 */
class RecommendPopupListener implements PopupResponseListener {

	final ProductDetailFragment fragment;

	RecommendPopupListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	public void onResponseFromPopup(int what, Object obj) {
		LOG.verbose(">> onResponseFromPopup( what = %d )", what);

		// Returns when the detail data is null or XmlUtil rejects the index for the recommend
		// list.
		if (fragment.productDetailData == null
				|| XmlUtil.isValidVectorIndex2(fragment.productDetailData.getRecommendList(), fragment.pendingPosition) == false) {
			LOG.info("-- return ( no recommended product at %d )", fragment.pendingPosition);
			return;
		}

		ProductSummary item = (ProductSummary) fragment.productDetailData.getRecommendList().get(fragment.pendingPosition);

		Bundle argument = new Bundle();
		argument.putSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL", new KeyValue(fragment.requestId, item.getProductId()));
		fragment.startFragment(ProductDetailFragment.class, argument);
	}

	public void onCancelResponseFromPopup(int what, Object obj) {
		LOG.verbose(">> onCancelResponseFromPopup( what = %d )", what);
	}

	public void onNegativeResponseFromPopup(int what) {
		LOG.verbose(">> onNegativeResponseFromPopup( what = %d )", what);
	}
}
