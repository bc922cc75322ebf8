/*
 * Web view client for WebConditionFragment's terms page. A load error shows its description as a
 * toast, then loads a blank URL and clears the web view's history. Any link tapped in the page is
 * not followed; the fragment reloads the guide page instead.
 */
package com.skt.tgiftui.fragment.join;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.util.AppHelper;

/**
 * ConditionWebViewClient
 */
class ConditionWebViewClient extends WebViewClient {

	// Composition
	final WebConditionFragment conditionFragment;

	/**
	 * Constructor
	 * 
	 * @param wcFragment
	 */
	ConditionWebViewClient(WebConditionFragment wcFragment) {
		this.conditionFragment = wcFragment;
	}

	/**
	 * onReceivedError
	 * 
	 * @param webView
	 * @param errorCode
	 * @param description
	 * @param failingUrl
	 */
	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		LOG.verbose(">> onReceivedError( errorCode = %d )", errorCode);

		UiUtils.showToast(conditionFragment.getActivity(), description);

		// History is cleared after this load, so the page that failed is not left in the web
		// view's back list.
		conditionFragment.loadConditionUrl("");
		conditionFragment.M_WB_CONDITION.clearHistory();
	}

	/**
	 * shouldOverrideUrlLoading
	 * 
	 * @param webView
	 * @param url
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		LOG.verbose(">> shouldOverrideUrlLoading()");

		/* Reload Main Page */
		conditionFragment.loadConditionUrl(AppHelper.getGuideBrowsingURL(0));

		// Returning true tells WebView the app has handled the URL, so the tapped link itself is
		// never loaded; only the reload above takes effect.
		return true;
	}
}
