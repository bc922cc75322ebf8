/*
 * Clients obtain this through SeedServiceStub.asInterface. Over a binder, the queries and install
 * answer with 1 or 0 after the exception header, while stop, register and unregister reply with
 * the header only.
 */
package com.skt.seed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Install service of the older seed app (bound with action
 * com.skt.TStoreSeedInterface.IRemoteService). SeedServiceStub fixes which transaction code
 * reaches each method.
 */
public interface RemoteService extends IInterface {
	void registerCallback(ServiceCallback cb) throws RemoteException;
	void unregisterCallback(ServiceCallback cb) throws RemoteException;
	boolean isConnected() throws RemoteException;
	boolean isRunning() throws RemoteException;
	boolean isReady() throws RemoteException;
	boolean isBusy() throws RemoteException;
	boolean install(String name) throws RemoteException;
	void stop() throws RemoteException;
}
