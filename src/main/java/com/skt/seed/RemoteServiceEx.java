/*
 * Newer install interface: it takes the APK as a Uri and returns nothing, so results arrive only
 * through registered ServiceCallbackEx callbacks.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Install service of the newer seed app (bound with action
 * com.skt.TStoreSeedInterface.IRemoteInstallServiceEx). RemoteServiceExStub fixes which
 * transaction code reaches each method.
 */
public interface RemoteServiceEx extends IInterface {
	void registerCallback(ServiceCallbackEx cb) throws RemoteException;
	void unregisterCallback(ServiceCallbackEx cb) throws RemoteException;
	void installPackage(Uri apkUri) throws RemoteException;
	/**
	 * option is sent as 1 or 0 after the Uri.
	 */
	void installPackageWithOption(Uri apkUri, boolean option) throws RemoteException;
}
