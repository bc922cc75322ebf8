/*
 * Connects a login step to the next step of one IDS download. When the login command reports back,
 * the observer either asks DownloadManager for the item's MAC data or reports the failure through
 * processErrorForIds2, with reason 256 and the error code it received. Each observer is bound to a
 * single DownloadState for its whole life.
 */
package com.skt.tgiftcore.downloader;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;

/**
 * Waits for the store login that precedes an IDS download, then asks for the item's MAC data.
 * A failed login is reported against the item as reason 256.
 */
class DownloadObserver implements DataChangeListener {

	private final DownloadManager downloader;
	private final DownloadState downloadItem;

	DownloadObserver(DownloadManager downloader, DownloadState downloadItem) {
		this.downloader = downloader;
		this.downloadItem = downloadItem;
	}

	@Override
	public void onChangeData(BaseCommand cmd, int cmdID) {
		LOG.verbose(">> onChangeData()");

		// A null command counts as success and falls through to the MAC request; only a non-zero
		// error code stops it.
		if (cmd != null && cmd.getErrorCode() != 0) {
			LOG.info("-- onChangeData() login error: %d", cmd.getErrorCode());
			downloader.processErrorForIds2(downloadItem, 256, cmd.getErrorCode());
			return;
		}
		downloader.requestGetDownloadMacValueWithIds2(downloadItem);
	}

	@Override
	public void onChangeError(int cmdID, int errorCode) {
		LOG.verbose(">> onChangeError()");

		// A transport error takes the same path as a failed login, carrying the code from the
		// callback instead of one read from a command.
		downloader.processErrorForIds2(downloadItem, 256, errorCode);
	}
}
