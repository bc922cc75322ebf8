/*
 * Client-side proxy for an install-result callback that lives in another process. Each method
 * writes the interface token, the Uri and then its own fields into a parcel, and sends it
 * synchronously under a code from 1 to 4. The field order for each code must stay the same as the
 * order InstallCallbackStub.onTransact reads them.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends ServiceCallbackEx calls over a binder with the codes InstallCallbackStub reads.
 */
class InstallCallbackProxy implements ServiceCallbackEx {
	private final IBinder remote;

	InstallCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Flags 0 makes this a two-way call: transact blocks until the receiver replies, and
	 * readException rethrows any exception the receiver wrote. Both parcels are recycled even when
	 * transact throws, so data must not be used after this call.
	 */
	private void send(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private Parcel obtain(Uri uri) {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(InstallCallbackStub.DESCRIPTOR);
		Uri.writeToParcel(data, uri);
		return data;
	}

	@Override
	public void installError(Uri uri, int errorCode, String errorValue) throws RemoteException {
		Parcel data = obtain(uri);
		data.writeInt(errorCode);
		data.writeString(errorValue);
		send(1, data);
	}

	@Override
	public void installSuccess(Uri uri, String packageName, int returnCode) throws RemoteException {
		Parcel data = obtain(uri);
		data.writeString(packageName);
		data.writeInt(returnCode);
		send(2, data);
	}

	@Override
	public void installNotify(Uri apkURI, boolean isCoreApp, int notiType) throws RemoteException {
		Parcel data = obtain(apkURI);
		data.writeInt(isCoreApp ? 1 : 0);
		data.writeInt(notiType);
		send(3, data);
	}

	@Override
	public void installFail(Uri apkURI, String packageName, int returnCode) throws RemoteException {
		Parcel data = obtain(apkURI);
		data.writeString(packageName);
		data.writeInt(returnCode);
		send(4, data);
	}
}
