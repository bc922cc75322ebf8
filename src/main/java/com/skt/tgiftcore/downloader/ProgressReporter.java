/*
 * Thread subclass that sends one PROGRESS broadcast for a DownloadState and logs the same figures;
 * every value is read from the item when run executes.
 */
package com.skt.tgiftcore.downloader;

import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.util.DownloadEnvironment;

class ProgressReporter extends Thread {
	final ContentDelivery owner;
	
	private final DownloadState item;
	
	ProgressReporter(final ContentDelivery owner, final DownloadState item) {
		super();
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void run() {
		// The item's totalBlocks field serves as the content type here and in the extras. Percent
		// is downloaded over lastUpdateBytes, multiplied by 10 for ebook or comic types and by 100
		// otherwise, and 0 when lastUpdateBytes is not positive. For example, 50 of 200 gives 25,
		// or 2 for an ebook. The value is not capped at 100.
		int percent = DownloadEnvironment.isEbookOrComicType(item.totalBlocks)
				? (item.lastUpdateBytes > 0 ? (int)((item.downloadedBytes * 10) / item.lastUpdateBytes) : 0)
				: (item.lastUpdateBytes > 0 ? (int)((item.downloadedBytes * 100) / item.lastUpdateBytes) : 0);
		
		final Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.PROGRESS");
		intent.putExtra("pid", item.url);
		intent.putExtra("state", 1);
		intent.putExtra("percent", percent);
		// total is lastUpdateBytes, the same divisor the percent uses.
		intent.putExtra("total", item.lastUpdateBytes);
		intent.putExtra("current", item.downloadedBytes);
		intent.putExtra("contentType", item.totalBlocks);
		intent.putExtra("contentName", item.productName);
		
		if (DeviceUtility.isUpperOsVersion("3.1")) {
			// Intent.FLAG_INCLUDE_STOPPED_PACKAGES
			intent.setFlags(32);
		}
		
		DownloadEnvironment.sendBroadcastWithLog(owner.context, intent);
		if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks)) {
			if (item.lastUpdateBytes > 0)
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":" + (int)((item.downloadedBytes * 10) / item.lastUpdateBytes) + "%)" );
			else
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":0%)" );
		} else {
			if (item.lastUpdateBytes > 0)
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":" + (int)((item.downloadedBytes * 100) / item.lastUpdateBytes) + "%)" );
			else
				LOG.debug("PROGRESS report (" + item.downloadedBytes + "/" + item.lastUpdateBytes + ":0%)" );
				
		}
		
		// With no Runnable target, Thread.run does nothing more.
		super.run();
	}
}
