/*
 * Ties WebView page events to AuthenticationOptionFragment. The loading overlay shows when a page
 * starts and hides when it finishes or fails. The WebView does not follow links itself; each link
 * is reloaded through the fragment's goUrl.
 */
package com.skt.tgiftui.fragment.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;

/**
 *class CustomWebViewClient
 */
class CustomWebViewClient extends WebViewClient {
	final AuthenticationOptionFragment fragment;
	
	CustomWebViewClient(AuthenticationOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LOG.info(" ++ onPageFinished() url = [%s]", url);

		super.onPageFinished(view, url);

		fragment.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LOG.info(" ++ onPageStarted() url = [%s]", url);

		super.onPageStarted(view, url, favicon);

		fragment.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LOG.info(" ++ shouldOverrideUrlLoading() url = [%s]", url);
		fragment.goUrl(url);
		// Returning true tells the WebView the load was handled here, so only the goUrl call loads
		// the page.
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,	String description, String failingUrl) {
		// Show the error, leave the failed page and drop it from the history
		fragment.loadingLayout.setVisibility(View.GONE);
		// The WebView's own error description is shown as a toast on the fragment's activity.
		UiUtils.showToast(fragment.getActivity(), description);
		fragment.goUrl("");
		fragment.webView.clearHistory();
	}
}
