/*
 * Every method is a one-way report with no return value. When the implementation is remote, calls
 * go through InstallCallbackProxy and block until the receiver returns.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Install results from the newer seed app (seed 2.06 and later). InstallCallbackStub fixes which
 * transaction code reaches each method.
 */
public interface ServiceCallbackEx extends IInterface {
	void installError(Uri uri, int errorCode, String errorValue) throws RemoteException;
	void installSuccess(Uri uri, String packageName, int returnCode) throws RemoteException;
	void installNotify(Uri apkURI, boolean isCoreApp, int notiType) throws RemoteException;
	void installFail(Uri apkURI, String packageName, int returnCode) throws RemoteException;
}
