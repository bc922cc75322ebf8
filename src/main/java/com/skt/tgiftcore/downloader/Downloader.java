/*
 * Android service whose binder is the shared DownloadManager singleton, so every bound client
 * talks to that one instance. When destroyed, it unbinds the seed PackageInstaller if that
 * installer reports busy. If an install item is still pending, it announces that item by broadcast
 * and schedules InstallCheckTask to move the installer on to its next item.
 */
package com.skt.tgiftcore.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config2.BuildOptionProvider;
import com.skt.tgiftcore.installer.InstallItem;
import com.skt.tgiftcore.installer.PackageInstaller;

import java.util.Timer;

public class Downloader extends Service {
	
	@Override
	public IBinder onBind(final Intent intent)
	{
		LOG.debug(">> Downloader::onBind()");
		// The context is set again on each bind, before the manager is returned.
		DownloadManager downloadManager = DownloadManager.getInstance();
		downloadManager.setContext(this);
		return downloadManager;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();		
		// Initialises the BuildOptionProvider singleton with this service as context; the returned
		// instance is not needed here.
		BuildOptionProvider.getInstance(this);
	}
	
	@Override
	public void onDestroy()
	{
		LOG.debug(">> Downloader::onDestroy()");
		DownloadManager downloadManager = DownloadManager.getInstance();
		PackageInstaller installer = downloadManager.getSeedServiceInstaller();
		if (installer != null) {
			// Unbind PackageInstaller
			if (installer.isBusy()) {
				LOG.debug("++ downloader is binded seed");
				installer.unbind2();
			}
			// Peeked, not removed; InstallCheckTask pops it one second later.
			InstallItem item = installer.peekInstallItem();
			if( item != null ) {
				LOG.debug("++ item.pid : " + item.pid);
				Intent intent = new Intent();
				intent.setAction("com.skt.tgiftcore.downloader.INSTALLED");
				intent.putExtra("pid", item.pid);
				intent.putExtra("state", 6);
				intent.putExtra("contentType", item.contentType);
				intent.putExtra("time", System.currentTimeMillis());
				
				if (DeviceUtility.isUpperOsVersion("3.1")) {
					// Intent.FLAG_INCLUDE_STOPPED_PACKAGES
					intent.setFlags(32);
				}
				
				downloadManager.sendBroadcastIntent(intent);
				
				InstallCheckTask task = new InstallCheckTask(this, installer);
				Timer timer = new Timer();
				// A new Timer runs the task once after 1000 ms, by which time this service has
				// finished onDestroy.
				timer.schedule(task, 1000L); // 1sec				
				
			} else {
				LOG.debug("++ current item is null");
			}
		}
			
		super.onDestroy();
	}
	
	@Override
	public boolean onUnbind(final Intent intent)
	{		
		LOG.debug(">> Downloader::onUnbind()");
		// Returns the default Service result, false, so onRebind is not requested.
		return super.onUnbind(intent);
	}

}
