/*
 * Thread subclass that sends one PROGRESS broadcast for a DownloadState, with percent computed
 * against totalBytes and an ebook scale that starts at 10.
 */
package com.skt.tgiftcore.downloader;

import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.util.DownloadEnvironment;

class ProgressReporterScaled extends Thread {
	final ContentDelivery owner;
	
	private final DownloadState item;
	
	ProgressReporterScaled(final ContentDelivery owner, final DownloadState item) {
		super();
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void run() {
		int percent = 100;
		final boolean isEbook = DownloadEnvironment.isEbookOrComicType(item.totalBlocks);
		
		// Ebook or comic: 10 plus downloaded times 90 over totalBytes, so 50 of 200 gives 32, and
		// a positive total with no bytes yet gives 10; this branch is not capped. Other types are
		// capped at 100, so 300 of 200 gives 100. A non-positive totalBytes gives 0 in both
		// branches.
		if (isEbook) {
			percent = (item.totalBytes <= 0) ? 0
					: (int)((item.downloadedBytes * 90) / item.totalBytes) + 10;
		} else {
			if (item.totalBytes > 0) {
				int intvalue = (int) ((item.downloadedBytes * 100) / item.totalBytes);
				percent = (100 >= intvalue) ? intvalue : 100;
			} else {
				percent = 0;				
			}
		}
		
		final Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.PROGRESS");
		intent.putExtra("pid", item.url);
		intent.putExtra("state", 1);
		intent.putExtra("percent", percent);
		intent.putExtra("total", item.totalBytes);
		intent.putExtra("current", item.downloadedBytes);
		intent.putExtra("contentType", item.totalBlocks);
		// The item's contentType field is sent under the "path" key, and totalBlocks under
		// "contentType".
		intent.putExtra("path", item.contentType);
		
		intent.putExtra("contentName", item.productName);
		
		if (DeviceUtility.isUpperOsVersion("3.1")) {
			// Intent.FLAG_INCLUDE_STOPPED_PACKAGES
			intent.setFlags(32);
		}
		
		DownloadEnvironment.sendBroadcastWithLog(owner.context, intent);
		// The logged percentage uses lastUpdateBytes rather than totalBytes, so it can differ from
		// the broadcast value.
		if (isEbook) {
			if (item.lastUpdateBytes <= 0)
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":10%)" );
			else
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":" + (int)(10 + ((item.downloadedBytes * 90) / item.lastUpdateBytes)) + "%)" );
		} else {
			if (item.lastUpdateBytes > 0)
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":" + (int)((item.downloadedBytes * 100) / item.lastUpdateBytes) + "%)" );
			else
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":0%)" );
				
		}
		
		super.run();
	}
}
