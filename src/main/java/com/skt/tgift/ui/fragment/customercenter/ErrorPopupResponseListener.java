/*
 * Handles the network-error popup shown by GuideWebViewClient. Confirming or cancelling it closes
 * the guide fragment, and cancelling also closes the popup through the client's helper.
 */
package com.skt.tgift.ui.fragment.customercenter;

import com.skt.common.callback.PopupResponseListener;

class ErrorPopupResponseListener implements PopupResponseListener {

	final GuideWebViewClient client;

	ErrorPopupResponseListener(GuideWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onResponseFromPopup(int requestCode, Object data) {
		client.fragment.finishFragment();
	}

	@Override
	public void onCancelResponseFromPopup(int requestCode, Object data) {
		// popupHelper stays null until the client has shown an error popup.
		if (null != client.popupHelper) client.popupHelper.closePopup2();
		client.fragment.finishFragment();
	}

	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
	}
}
