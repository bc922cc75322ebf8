/*
 * Hosts a web page inside the authentication flow. onActivityCreated has the subclass bind
 * webView, progressBar and loadingLayout in findView, then reads BROWSING_URL from the arguments,
 * configures the WebView and loads that URL. CustomWebViewClient and CustomWebChromeClient share
 * these fields to drive the loading overlay and progress bar, and every load passes through goUrl.
 */
package com.skt.tgiftui.fragment.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.customview.CustomWebView;
import com.skt.tgiftui.fragment.BaseFragment;

/**
 *class AuthenticationOptionFragment
 */

public abstract class AuthenticationOptionFragment extends BaseFragment {
	protected CustomWebView webView = null;
	protected ProgressBar progressBar = null;
	protected FrameLayout loadingLayout = null;
	
	protected String url = null;
	
	/**
	 * Single entry point for loads, used at start-up and by CustomWebViewClient. Focusing the
	 * WebView after each load lets it take key input.
	 */
	final void goUrl(String url) {
		LOG.verbose(">> goUrl()");
		LOG.info("++ goURL = [%s]", url);
		webView.loadUrl(url);
		webView.requestFocus();
	}
	
	private void setupWebView() {
		LOG.verbose(">> webViewSetting()");
		
		WebSettings ws = webView.getSettings();
		
		// Caching is disabled, and cached data and history are cleared before the first load, so
		// each visit fetches fresh pages.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.clearHistory();
		
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setJavaScriptEnabled(true);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		webView.setVerticalScrollbarOverlay(true);

		// Exposes JsBridge to page scripts under the name android; JavaScript is enabled just
		// above.
		webView.addJavascriptInterface(new JsBridge(this, getActivity()), "android");
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.setWebChromeClient(new CustomWebChromeClient(this));
	}
	

	private void init() {
		LOG.verbose(">> init()");
		readArguments();
		setupWebView();	
		
		// findView must have bound webView before this runs, because both setupWebView and goUrl
		// use it.
		goUrl(url.toString());	
	}
	private void readArguments() {
		Bundle args = getArguments();
		if (args != null) {
			url 		= args.getString("BROWSING_URL");
		}
	}

	private void setListener() {
		LOG.verbose(">> setListener()");
	}
		
	protected abstract void findView();
	
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		findView();
		setListener();
		init();
	}

	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");
		WebBackForwardList webBackForwardList = webView.copyBackForwardList();
		
		LOG.info("m_objWebView.canGoBack() = %d )", webView.canGoBack());
		LOG.info("oWebBackForwardList is size = %d )", webBackForwardList.getSize());
		
		// The back press is always consumed. It steps back one history entry while one exists and
		// otherwise closes the fragment.
		if( webView.canGoBack() ) {
			webView.goBack();
		} else {
			finishFragment();
		}
		return true;
	}
	
	public void onClick(View oView) {
		LOG.verbose(">> onClick()");
		if(oView == null ){
			super.onClick(oView);
		}
	}
}
