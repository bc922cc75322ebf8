/*
 * Binds the installer to the remote service. On connect it stores the interface and marks the
 * installer bound. It registers one callback, created on first use, clears finished, and starts
 * installing if an item is queued. On disconnect it resets the service, running, bound, connection
 * and seedType.
 */
package com.skt.tgiftcore.installer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.common.trace.LOG;
import com.skt.seed.SeedServiceStub;

class SeedServiceConnection implements ServiceConnection
{
	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
		LOG.verbose(">> onOldServiceConnected().");
		LOG.debug("++ className : " + className);
		try
		{
			installer.oldRemoteService = SeedServiceStub.asInterface(service);

			installer.bound = true;

			// The callback is created once and reused, so a later reconnect registers the same
			// object.
			if (installer.oldCallback == null)
				installer.oldCallback = installer.createOldCallback2();

			installer.oldRemoteService.registerCallback(installer.oldCallback);
			installer.finished = false;

			// Installation only starts when a queue exists and has a top item.
			if (installer.queue != null && installer.queue.getTop2() != null)
				installer.installItem2();
		}
		catch (RemoteException e)
		{
			// If registerCallback throws, bound stays true and installItem2() is skipped.
			LOG.error(e);
		}
	}

	@Override
    public void onServiceDisconnected(ComponentName className)
	{
		LOG.verbose(">> onOldServiceDisconnected().");
		LOG.debug("++ className : " + className);
		// Release information about the service's state.
		installer.oldRemoteService = null;
		installer.running = false;
		installer.bound = false;
		installer.serviceConnection = null;
		// -1 marks that no service type is currently selected.
		installer.seedType = -1;
    }

    final PackageInstaller installer;

    SeedServiceConnection(PackageInstaller installer)
    {
        this.installer = installer;
    }
}
