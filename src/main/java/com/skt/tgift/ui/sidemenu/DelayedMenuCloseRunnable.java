/*
 * Closes a side menu that the download receiver opened on an ADDED broadcast, then clears the
 * controller's delayedCloseRunnable field.
 */
package com.skt.tgift.ui.sidemenu;

import com.skt.common.trace.LOG;

class DelayedMenuCloseRunnable implements Runnable {
	final DownloadCountReceiver receiver;

	DelayedMenuCloseRunnable(DownloadCountReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		LOG.verbose(">> onReceive()::Run()");
		if (receiver.controller.delayedCloseRunnable != null) {
			receiver.controller.closeMenuIfOpen();
		}
		receiver.controller.delayedCloseRunnable = null;
	}
}
