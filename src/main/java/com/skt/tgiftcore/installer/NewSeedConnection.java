/*
 * Receives bind results for the newer Seed interface on behalf of a PackageInstaller and writes
 * straight into its package-private fields. On connect it stores the remote service, registers the
 * install callback and starts any queued item. On disconnect it clears the binding state so that
 * the next request binds again.
 */
package com.skt.tgiftcore.installer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.common.trace.LOG;

class NewSeedConnection implements ServiceConnection
{
	final PackageInstaller installer;
	
	NewSeedConnection(final PackageInstaller installer) {
		this.installer = installer;
	}
	
	// ---------------------------------------------------------------------------
	// NAME : onServiceConnected
	/**
	 * 신 SEED Interface 서비스 연결시 호출 메소드.
	 * SEED API를 전달받으며 설치를 시작한다.
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder serviceBinder) {
		LOG.verbose(">> onNewServiceConnected().");
		LOG.debug("++ className : " + className);
					
		try {
					
			installer.newRemoteService = com.skt.seed.RemoteServiceExStub.asInterface(serviceBinder);
					
			
			installer.bound = true;
			
			if(installer.newCallback == null) {
				// The callback is created once and reused across reconnects, so unbindNewSeed
				// unregisters the same instance that was registered.
				installer.newCallback = installer.createNewCallback2();
			}
							
			installer.newRemoteService.registerCallback(installer.newCallback);
								
			installer.finished = false;
								
			// Requests that arrived while the bind was pending only queued, so they are started
			// here.
			if(installer.queue != null && installer.queue.getTop2() != null) {
				installer.installItem2();
			}
			
		} catch(RemoteException re) {
			LOG.error(re);
		}		
	}
	
	// ---------------------------------------------------------------------------
	// NAME : onServiceDisconnected
	/**
	 * 신 SEED Interface 서비스 종료시 호출되는 메소드
	 * */
	@Override
	public void onServiceDisconnected(ComponentName className) {
		LOG.verbose(">> onNewServiceDisconnected().");
		LOG.debug("++ className : " + className);

		installer.newRemoteService	= null;
		
		installer.running				= false;
		installer.bound					= false;
		
		// Clearing the connection and setting seedType to -1 makes the next bindSeed call choose
		// the type and build a connection afresh.
		installer.serviceConnection		= null;
		
		installer.seedType	= -1;
		
	}
}
