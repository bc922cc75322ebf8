/*
 * Two static helpers that prepare a WebSettings: one sets the baseline for scripts, caching and
 * viewport, and the other writes the user agent string got from ClientInfo. Both log and return on
 * a null argument instead of throwing.
 */
package com.skt.tgiftcore.util;

import android.content.Context;
import android.webkit.WebSettings;

import com.skt.common.trace.LOG;

/**
 * Common settings of the app's web views (terms and guide pages).
 */
public class WebViewSettingsHelper {

	/**
	 * Scripts on, no cache, page fitted to the screen.
	 *
	 * @param oWebSettings WebSettings
	 */
	public static void setBasicWebSettings(WebSettings oWebSettings) {
		LOG.verbose(">> setBasicWebSettings()");

		if (null == oWebSettings) {
			LOG.info("-- return ( oWebSettings is null )");
			return;
		}

		oWebSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE sends every load to the network, so a page always comes from the server.
		oWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Overview mode together with the wide viewport zooms the page out to fit the screen
		// width.
		oWebSettings.setLoadWithOverviewMode(true);
		oWebSettings.setUseWideViewPort(true);
	}

	/**
	 * Sets the app's user agent on the web view: appended to the web view's own one, or in its place.
	 *
	 * @param oContext Context
	 * @param oWebSettings WebSettings
	 * @param bAppend boolean
	 */
	public static void setWebViewUserAgent(Context oContext, WebSettings oWebSettings, boolean bAppend) {
		LOG.verbose(">> setWebViewUserAgent( bAppend = %s )", bAppend + "");

		if (null == oContext || null == oWebSettings) {
			LOG.info("-- return ( oContext or oWebSettings is null )");
			return;
		}

		String strUserAgent = ClientInfo.getUserAgent(oContext);
		if (bAppend) {
			// Appending keeps the web view's own agent first, as "<default> <app agent>" with one
			// space between; without bAppend the default is replaced entirely.
			strUserAgent = oWebSettings.getUserAgentString() + " " + strUserAgent;
		}
		oWebSettings.setUserAgentString(strUserAgent);
	}
}
