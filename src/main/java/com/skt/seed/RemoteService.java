package com.skt.seed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The older seed installer service. RemoteServiceProxy gives the transaction code of each method.
 */
public interface RemoteService extends IInterface {
	void registerCallback(ServiceCallback cb) throws RemoteException;
	void unregisterCallback(ServiceCallback cb) throws RemoteException;
	boolean isConnected() throws RemoteException;
	boolean isRunning() throws RemoteException;
	boolean isReady() throws RemoteException;
	boolean isBusy() throws RemoteException;
	boolean install(String path) throws RemoteException;
	void stop() throws RemoteException;
}
