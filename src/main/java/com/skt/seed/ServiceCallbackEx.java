package com.skt.seed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Called by the newer seed installer service for each package file it installs.
 */
public interface ServiceCallbackEx extends IInterface {
	void installError(Uri uri, int errorCode, String errorValue) throws RemoteException;
	void installSuccess(Uri uri, String packageName, int returnCode) throws RemoteException;
	void installNotify(Uri uri, boolean isCoreApp, int notiType) throws RemoteException;
	void installFail(Uri uri, String packageName, int returnCode) throws RemoteException;
}
