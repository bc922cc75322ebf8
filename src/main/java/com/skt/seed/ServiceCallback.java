/*
 * Callbacks a remote service invokes to report connection state, progress, results, errors and
 * completion of a package operation.
 */
package com.skt.seed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {
	void onConnected() throws RemoteException;
	void onDisconnected() throws RemoteException;
	void onFinished() throws RemoteException;
	void onProgress(int p) throws RemoteException;
	void onResult(int result) throws RemoteException;
	void onError(int code, String msg) throws RemoteException;
	void onCompleted(String pkg, boolean download, int result) throws RemoteException;
}
