/*
 * Timer task that Downloader schedules after its own destruction, to move the seed installer on
 * from the item it just announced.
 */
package com.skt.tgiftcore.downloader;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.installer.InstallItem;
import com.skt.tgiftcore.installer.PackageInstaller;

import java.util.TimerTask;

class InstallCheckTask extends TimerTask {
	final Downloader downloader;
	private final PackageInstaller installer;
	
	InstallCheckTask(final Downloader downloader, final PackageInstaller installer) {
		super();
		this.downloader = downloader;
		this.installer = installer;
	}
	
	@Override
	public void run() {
		// Removes the finished head item; if more remain, the new head is installed with its file
		// path, pid, content id and content type.
		boolean isEmpty = installer.popAndCheckEmpty();
		if( isEmpty == false ) {
			InstallItem newItem = installer.peekInstallItem();
			LOG.debug("++ newItem.pid : " + newItem.pid);
			installer.requestInstall3(newItem.filePath, newItem.pid, newItem.contentId, newItem.contentType);
		}
	}
}
