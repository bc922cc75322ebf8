/*
 * Handles WebView navigation for CustomerGuideFragment. Each link click is loaded through the
 * fragment's openUrl. A load error clears the history and shows a retry popup, and that popup's
 * listener closes the fragment.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgift.R;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.PopupUtility;

class GuideWebViewClient extends WebViewClient {

	final CustomerGuideFragment fragment;

	GuideWebViewClient(CustomerGuideFragment fragment) {
		this.fragment = fragment;
	}

	PopupUtility popupHelper = null;
	private PopupResponseListener popupListener = new ErrorPopupResponseListener(this);

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView.
		fragment.openUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		fragment.openUrl("");
		// Clearing history means back navigation cannot return to the failed page.
		fragment.webView.clearHistory();
		// Builds the popup title from the network-error string and the numeric error code.
		final String error = ErrorMessages.appendBracketed(fragment.getActivity(), fragment.getString(R.string.error_title_network_error),
				String.valueOf(errorCode));
		popupHelper = PopupUtility.getInstance3();
		popupHelper.showOneButtonPopupSimple(fragment.getActivity(), popupListener, 6, error, "잠시 후 다시 시도해 주세요.", "");
	}
	
}
