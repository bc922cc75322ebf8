/*
 * A WebView that holds the AdWebPager it was created with and overrides touch handling.
 */
package com.weldano.edmp;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

class NonTouchWebView extends WebView {
	final AdWebPager host;

	public NonTouchWebView(AdWebPager adWebPager, Context context) {
		super(context);
		this.host = adWebPager;
	}

	// Touch input is ignored.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false reports every touch event as not consumed.
		return false;
	}
}
