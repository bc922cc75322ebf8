/*
 * Runs on the download thread's looper and turns each message into one step of
 * ImageDownloadManager. A message with what 0 removes the waiting requests of the listener in
 * msg.obj, and resets removeLastIndex to -1. Any other value starts the download at the head of
 * the queue. After either step, runningRequest is set back to null.
 */
package com.skt.tgiftcore.download;

import android.os.Handler;
import android.os.Message;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.ImageChangeListener;

class ImageDownloadHandler extends Handler {
	final ImageDownloadManager manager;

	ImageDownloadHandler(ImageDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	 public synchronized void handleMessage(Message msg) {
        LOG.verbose(">> handleMessage()");
        if (msg.what == 0) {
            LOG.info("++ m_nRemoveLastIndex = %d", Integer.valueOf(this.manager.removeLastIndex));
            this.manager.removeAllRequest((ImageChangeListener) msg.obj);
            this.manager.removeLastIndex = -1;
        } else {
            this.manager.requestNetworkData();
        }
		try {
			LOG.info("++ sleep thread : %s", Thread.currentThread().getName());
			Thread.sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
        this.manager.runningRequest = null;
	}
}
