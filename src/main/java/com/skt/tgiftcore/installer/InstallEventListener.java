/*
 * Receives service-wide events from the remote service. Only onError and onConnected change
 * installer state, and the other callbacks just log. Neither checks a URI, so both act on whatever
 * item is at the head of the queue. onConnected treats the event as completion of that item: it
 * broadcasts INSTALLED, deletes the package file and advances the queue. onError handles only
 * codes -202 and -4, by sending a failure notification and advancing the queue.
 */
package com.skt.tgiftcore.installer;

import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.seed.ServiceCallbackStub;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.util.DownloadEnvironment;

import java.io.File;

class InstallEventListener extends ServiceCallbackStub
{

	@Override
	public void onError(int errCode, String errValue)
	{
		LOG.verbose(">> errorNotify( )");
		LOG.debug("++ errCode : " + errCode);
		LOG.debug("++ errValue : " + errValue);
		
		// Any other code is only logged, and running and the queue are left as they were.
		if (errCode == -202 || errCode == -4 )		// 설치가 실패되었습니다. 
		{	
			LOG.debug(String.format(">>ERROR - %s(%d)", errValue, errCode));
			
			installer.running = false;
			
			try
			{
				InstallItem item = installer.queue.getTop2();
				if (item != null && item.showResult)
				{
					// -202 is passed through with the generic text, while -4 becomes 58436 with
					// the low-memory text.
					if (errCode == -202)
						installer.onErrorNotify2(item.pid, 4, -202, "SKT Seed service exception.");
					else
						installer.onErrorNotify2(item.pid, 4, 58436, installer.context.getString(ResourceIds.error_toast_message_not_enougch_memory_for_install_apk));
				}
				
				// Uses the same rule as the per-package callbacks: unbind when popTop() and
				// isDownloadWaiting() are both true, otherwise install the next item.
				if (installer.queue.popTop() && installer.isDownloadWaiting())
					installer.unbind2();
				else
					installer.installItem2();
			}
			catch (Exception e)
			{
				LOG.error(e);
			}
		} else			
		{
			LOG.debug("++ Not correspond errCode=" + errCode);
		}
	}
	
	@Override
	public void onCompleted(String apkURI, boolean isApp, int returnCode)
	{
		// Only logs its arguments; install completion is handled in onConnected.
		LOG.verbose(">> installNotify( )");
		LOG.debug("++ apkURI : " + apkURI);
		LOG.debug("++ isCoreApp : " + isApp);
		LOG.debug("++ notiType : " + returnCode);
	}

	@Override
	public void onFinished()
	{
		LOG.verbose(">>onUpdateComplete()");	
	}

	@Override
	public void onDisconnected()
	{
		LOG.verbose(">>onInstallCoreAppsComplete()");	
	}

	@Override
	public void onProgress(int updateCnt)
	{
		LOG.verbose(">>onCheckUpdate()");
		LOG.debug("++ updateCnt : " + updateCnt);	
	}

	@Override
	public void onResult(int installCnt)
	{
		LOG.verbose(">>onCheckCoreApps()");
		LOG.debug("++ installCnt : " + installCnt);	
	}

	@Override
	public void onConnected()
	{
		LOG.verbose(">> onInstallAppComplete( )");
		
		try
		{
			// running is cleared even when the queue turns out to be empty.
			installer.running = false;
	
			InstallItem item = installer.queue.getTop2();
			// With no top item nothing further happens, and installItem2() is not called.
			if (item == null)
			{
				LOG.debug("++ item == null");
				LOG.debug("-- return");
			}
			else
			{
				LOG.debug("++ top item path : " + item.filePath);
						
				if (item.showResult)
				{
					Intent intent = new Intent();
					intent.setAction("com.skt.tgiftcore.downloader.INSTALLED");
					intent.putExtra("pid", item.pid);
					intent.putExtra("contentType", item.contentType);
					// This event carries no package name, so the item's contentId is sent under
					// the packageName key.
					intent.putExtra("packageName", item.contentId);
					intent.putExtra("state", 6);
					intent.putExtra("time", System.currentTimeMillis());
					if (DeviceUtility.isUpperOsVersion("3.1"))
						intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					
					DownloadEnvironment.sendBroadcastWithLog(installer.context, intent);
					LOG.info("++ BROADCAST_ACTION_INSTALLED broadcast.");
				}
				// Finally delete packageFile
				File file = new File(item.filePath);
				if (file.exists()) 
				{
					LOG.debug("++ item deleted path : " + item.filePath);
					if (!file.delete())
						LOG.info("removed Failed..!! Path = [%s]", file.getPath());					
				}
			
				// The queue advances after the file is deleted, whether or not the delete
				// succeeded.
				if (installer.queue.popTop() && installer.isDownloadWaiting())
					installer.unbind2();
				else
					installer.installItem2();
			}

		}
		catch (Exception e)
		{
			// Exceptions here go to the stack trace rather than to LOG.
			e.printStackTrace();
		}
		
	}
	
	InstallEventListener(PackageInstaller installer)
    {
        this.installer = installer;
    }

    final PackageInstaller installer;
}
