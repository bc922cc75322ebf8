/*
 * Reacts to the downloader's COMPLETE and ADDED broadcasts by refreshing the download count view,
 * or by briefly opening the side menu when an ADDED broadcast arrives with the menu closed.
 * SideMenuController registers it on resume and unregisters it on pause.
 */
package com.skt.tgift.ui.sidemenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.skt.common.trace.LOG;

class DownloadCountReceiver extends BroadcastReceiver {
	final SideMenuController controller;
	DownloadCountReceiver(SideMenuController controller) {
		this.controller = controller;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.verbose(">> RefreshDownloadCount::onReceive()");

		if (intent == null) {
			LOG.warning("-- RefreshDownloadCount::onReceive() intent is null");
		} else if (controller.downloadCountView == null) {
			LOG.warning("-- RefreshDownloadCount::onReceive() DownloadCountView is null");
		} else {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				LOG.warning("-- RefreshDownloadCount::onReceive() Action is null");
			} else {
				boolean isValidAction = false;
				if ("com.skt.tgiftcore.downloader.COMPLETE".equals(action)) {
					isValidAction = true;
				} else if ("com.skt.tgiftcore.downloader.ADDED".equals(action)) {
					isValidAction = true;
					if (!controller.isMenuOpen()) {
						// briefly show the menu; it is closed again after a delay
						controller.closeMenuIfIdle();
						// Stored on the controller so DelayedMenuCloseRunnable, which checks this
						// field for null, only closes while the request is still recorded.
						controller.delayedCloseRunnable = new DelayedMenuCloseRunnable(this);
						controller.downloadCountView.postDelayed(controller.delayedCloseRunnable, 3000);
						// No immediate refresh is done here: the opened callback refills the
						// counters once the drawer reports state 8.
						isValidAction = false;
					}
				}
				if (isValidAction) {
					// Updates the count now and again from the view's message queue.
					controller.fillDownloadCountToView();																
					controller.downloadCountView.post(new DownloadCountUpdateRunnable(this));					
				}
			}
		}
	}
}
