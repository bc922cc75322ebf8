/*
 * Runs install requests on the main looper by calling the remote service that the installer holds.
 * Message what 0 installs the URI in obj, and what 1 also passes arg1 == 1 as a boolean option.
 * Other what values are ignored. If the remote call fails, the top item gets a failure
 * notification when showResult is set.
 */
package com.skt.tgiftcore.installer;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.util.ErrorMessages;

@SuppressLint("HandlerLeak")
class InstallMessageHandler extends Handler
{

	@Override
	public void handleMessage(Message msg)
	{
		LOG.verbose(">> handleMessage()");
		
		try
		{
			if (msg.what == 0)
			{
				Uri uri = (Uri)msg.obj;
				installer.newRemoteService.installPackage(uri);
			}
			else if (msg.what == 1)
			{
				Uri uri = (Uri)msg.obj;
				// arg1 of 1 means true, and any other value means false.
				boolean result = msg.arg1 == 1 ? true : false;
				installer.newRemoteService.installPackageWithOption(uri, result);
			}
		}
		catch (RemoteException e)
		{
			// A RemoteException from the service is reported with code 58419.
			LOG.error(e);
			
			// Inform installing process failed.
			InstallItem item = installer.queue.getTop2();
			if (item == null)
				LOG.error("item is null");
			else if (item.showResult)
			{
				installer.onErrorNotify2(item.pid, 4,
								58419,
								ErrorMessages.getResourceString(installer.context,
											   ResourceIds.error_toast_message_file_install_fail));
				LOG.error("installItem - SKT Seed service API invoking fail.");					
			}
		}
		catch (Exception e)
		{
			// Any other exception, such as a null service or a failed cast of obj to Uri, is
			// reported with code 58420.
			LOG.error(e);
			
			// Inform installing process failed.
			InstallItem item = installer.queue.getTop2();
			if (item == null)
				LOG.error("item is null");
			else if (item.showResult)
			{
				installer.onErrorNotify2(item.pid, 4,
								58420,
								ErrorMessages.getResourceString(installer.context,
											   ResourceIds.error_toast_message_file_install_fail));
				LOG.error("installItem - SKT Seed service API invoking fail.");					
			}
		}
	}
	
    InstallMessageHandler(PackageInstaller installer)
    {
        // Bound to the main looper, so messages run on the UI thread whatever thread posts them.
        super(Looper.getMainLooper());
        this.installer = installer;
    }

    final PackageInstaller installer;

}
