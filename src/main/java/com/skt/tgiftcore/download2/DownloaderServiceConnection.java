/*
 * Receives the result of the download service bind for a DownloaderClient. On connect it turns the
 * binder into a DownloadManager, stores it in the client's shared downloader field, registers the
 * device MDN and model code, then applies the storage and multimedia areas captured when the bind
 * started. On disconnect it clears the field again.
 */
package com.skt.tgiftcore.download2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.downloader.DownloadManager;
import com.skt.tgiftcore.downloader.DownloaderStub;

class DownloaderServiceConnection implements ServiceConnection {

	final DownloaderClient owner;
	private final int storageArea;
	private final int multimediaArea;

	DownloaderServiceConnection(DownloaderClient owner, int nStorageArea,
			int nMultimediaArea) {
		this.owner = owner;
		this.storageArea = nStorageArea;
		this.multimediaArea = nMultimediaArea;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {

		LOG.verbose(">> onServiceConnected()");
		// Assigned first, because the register and area calls below all go through
		// owner.downloader.
		this.owner.downloader = (DownloadManager) DownloaderStub
				.asInterface(service);
		String strMDN = DeviceUtility.getMdn(this.owner.context);
		String strModelCode = DeviceUtility.getUACode2(this.owner.context);
		LOG.debug("++ strMDN = %s", strMDN);
		LOG.debug("++ strModelCode = %s", strModelCode);
		this.owner.downloader.registerTask(strMDN, strModelCode);
		this.owner.setAppStorageArea2(this.storageArea);
		this.owner.setMultimediaStorageArea2(this.multimediaArea);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

		LOG.verbose(">> onServiceDisconnected()");
		this.owner.downloader = null;
	}
}
