/*
 * Posted by DownloadCountReceiver to refill the download count view from that view's message queue
 * on the UI thread.
 */
package com.skt.tgift.ui.sidemenu;

import com.skt.common.trace.LOG;

class DownloadCountUpdateRunnable implements Runnable {
	final DownloadCountReceiver receiver;

	DownloadCountUpdateRunnable(DownloadCountReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() { 
		LOG.verbose(">> onReceive()::Run()");
		receiver.controller.fillDownloadCountToView();
	}
}
