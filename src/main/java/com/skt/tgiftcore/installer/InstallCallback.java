/*
 * Handles install results that the remote install service reports for the package at the head of
 * the installer's queue. Each result callback first checks that the reported URI path equals the
 * top item's filePath, and ignores results for any other package. On a match it clears
 * installer.running and reports the outcome only when the item's showResult is set. A success also
 * deletes the package file. It then pops the queue: if popTop() and isDownloadWaiting() both
 * return true it calls unbind2(), otherwise installItem2() goes on to the next item.
 */
package com.skt.tgiftcore.installer;

import android.content.Intent;
import android.net.Uri;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.seed.InstallCallbackStub;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.util.DownloadEnvironment;

import java.io.File;

class InstallCallback extends InstallCallbackStub
{

	@Override
	public void installError(Uri uri, int errorCode, String errorValue) {
		LOG.verbose(">> installError( )");
		LOG.debug("++ uri : " + uri);
		LOG.debug("++ errorCode : " + errorCode);
		LOG.debug("++ errorValue : " + errorValue);
		
		// The top item is only read here, not removed, so a callback that is ignored below leaves
		// the queue as it was.
		InstallItem item = installer.queue.getTop2();
		if (item == null)
		{
			LOG.debug("-- return item is NULL...!! ");
			return;
		}
		
		// A null URI, or a path that differs from the top item's filePath, returns without
		// changing running or the queue.
		if (uri == null)
		{
			LOG.debug("-- return uri is NULL...!! ");
			return;
		}
		else if (!  uri.getPath().toString().equals(item.filePath) )
		{
			LOG.debug("-- return ( not equal product ) ");
			return;
		}
		
		LOG.debug(String.format("++ ERROR : %s(%d)", errorValue, errorCode));
		installer.running = false;
		
		try
		{
			if (item != null && item.showResult)
			{
				// Error codes map to notification codes: -202 gives 58386 with the low-memory
				// text, -5202 is passed through, and -4 gives 58435 with the low-memory text. Any
				// other code, for example 7, falls to the last branch and is reported as -202.
				if (errorCode == -202)	// 메모리가 불충분 하여 설치가 실패되었습니다.
					installer.onErrorNotify2(item.pid, 4, 58386, installer.context.getString(ResourceIds.error_toast_message_not_enougch_memory_for_install_apk));
				else if (errorCode == -5202)
					installer.onErrorNotify2(item.pid, 4, -5202, "SKT Seed service exception.");
				else if (errorCode == -4)	// 메모리가 불충분 하여 설치가 실패되었습니다.
					installer.onErrorNotify2(item.pid, 4, 58435, installer.context.getString(ResourceIds.error_toast_message_not_enougch_memory_for_install_apk));
				else
					installer.onErrorNotify2(item.pid, 4, -202, "SKT Seed service exception.");	// 설치에 실패 하였습니다.
			}
			// The queue advances whether or not a notification was sent, so a hidden item still
			// moves on.
			if (installer.queue.popTop() && installer.isDownloadWaiting())
				installer.unbind2();
			else
				installer.installItem2();
		}
		catch (Exception e)
		{
			// If the notification throws, popTop() is skipped and the item stays at the head of
			// the queue.
			LOG.error(e);
		}	
	}
	@Override
	public void installSuccess(Uri uri, String packageName, int returnCode) {
		LOG.verbose(">> installSuccess( )");
		LOG.debug("++ uri : " + uri);
		LOG.debug("++ packageName : " + packageName);
		LOG.debug("++ returnCode : " + returnCode);
		// Check whether equal processed item
		try
		{
			InstallItem item = installer.queue.getTop2();
			
			// A null uri throws here, and the catch below only logs it, so nothing else happens.
			String path = uri.getPath().toString();
			if (path != null && item != null && path.equals(item.filePath))
			{
				installer.running = false;
				
				LOG.debug("++ item.m_strPath : " + item.filePath);
				
				if (item.showResult)
				{
					Intent intent = new Intent();
					intent.setAction("com.skt.tgiftcore.downloader.INSTALLED");
					intent.putExtra("pid", item.pid);
					intent.putExtra("contentType", item.contentType);
					intent.putExtra("packageName", packageName);
					// State 6 and the current time go out with the package name this callback
					// received.
					intent.putExtra("state", 6);
					intent.putExtra("time", System.currentTimeMillis());
					// The flag is defined only from Android 3.1, so it is set behind the version
					// check; it lets receivers in apps that were never started get the broadcast.
					if (DeviceUtility.isUpperOsVersion("3.1"))
						intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					
					DownloadEnvironment.sendBroadcastWithLog(installer.context, intent);
					LOG.info("++ Content install complete.");
				}
				// Finally delete packageFile
				File file = new File(item.filePath);
				// A failed delete is only logged, and the queue still advances.
				if (file.exists())
				{
					LOG.debug("++ Installed File Delete : " + item.filePath);
					if (!file.delete())
						LOG.info("removed Failed..!! Path = [%s]", file.getPath());
				}	
				if (installer.queue.popTop() && installer.isDownloadWaiting())
					installer.unbind2();
				else
					installer.installItem2();
			}
			else
			{
				LOG.debug("-- return ( not equal product ) ");
			}
		}
		catch (Exception e)
		{
			LOG.error(e);
		}
	}
	
	/**
	 * Only logs; it does not change the installer or the queue.
	 */
	@Override
	public void installNotify(Uri apkURI, boolean isCoreApp, int notiType) {
		LOG.verbose(">> installNotify( )");
		LOG.debug("++ uri : " + apkURI);
		LOG.debug("++ isCoreApp : " + isCoreApp);
		LOG.debug("++ notiType : " + notiType);
	}
	
	@Override
	public void installFail(Uri apkURI, String packageName, int returnCode) {
		LOG.verbose(">> installFail( )");
		LOG.debug("++ uri : " + apkURI);
		LOG.debug("++ packageName : " + packageName);
		LOG.debug("++ returnCode : " + returnCode);
		
		// Uses the same guard as installError, but on a match every failure is reported as -202
		// with the generic text.
		InstallItem item = installer.queue.getTop2();
		if (item == null)
		{
			LOG.debug("-- return item is NULL...!! ");
			return;
		}
		
		if (apkURI == null)
		{
			LOG.debug("-- return uri is NULL...!! ");
			return;
		}
		else if (!  apkURI.getPath().toString().equals(item.filePath) )
		{
			LOG.debug("-- return ( not equal product ) ");
			return;
		}
		
		installer.running = false;
		
		try
		{
			if (item != null && item.showResult)
				installer.onErrorNotify2(item.pid, 4, -202, "SKT Seed service exception.");	// 설치에 실패 하였습니다.
			if (installer.queue.popTop() && installer.isDownloadWaiting())
				installer.unbind2();
			else
				installer.installItem2();
		}
		catch (Exception e)
		{
			LOG.error(e);
		}
		
	}

	/**
	 * The callback writes the installer's running flag and queue directly, so it shares that state
	 * with every other installer callback.
	 */
	InstallCallback(PackageInstaller installer)
    {
        this.installer = installer;
    }

    final PackageInstaller installer;

}
