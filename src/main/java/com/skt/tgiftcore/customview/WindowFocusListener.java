/*
 * Receives the window focus state that ViewPagerWidget passes on from onWindowFocusChanged.
 */
package com.skt.tgiftcore.customview;

public interface WindowFocusListener {
	public void onWindowFocusChanged(boolean hasFocus);
}
