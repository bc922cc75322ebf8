package com.skt.seed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The newer seed installer service (seed 2.06 and later): installs a package file given by its
 * uri and reports each item to a ServiceCallbackEx.
 */
public interface RemoteServiceEx extends IInterface {
	void registerCallback(ServiceCallbackEx cb) throws RemoteException;
	void unregisterCallback(ServiceCallbackEx cb) throws RemoteException;
	void installPackage(Uri uri) throws RemoteException;
	void installPackageWithOption(Uri uri, boolean option) throws RemoteException;
}
