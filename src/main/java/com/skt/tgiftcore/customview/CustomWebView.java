/*
 * WebView subclass with only the XML inflation constructor and no added behavior.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
