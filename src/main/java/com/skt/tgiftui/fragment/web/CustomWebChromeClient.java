/*
 * Forwards the WebView's load progress, from 0 to 100, to the owning fragment's progressBar after
 * the default WebChromeClient handling.
 */
package com.skt.tgiftui.fragment.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * CustomWebChromeClient
 * 
 */
class CustomWebChromeClient extends WebChromeClient {
	
	final AuthenticationOptionFragment fragment;

	CustomWebChromeClient(AuthenticationOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		fragment.progressBar.setProgress(newProgress);
	}
}
