/*
 * Proxy that RemoteServiceExStub.asInterface hands out when the service lives in another process,
 * so callers use it like a local RemoteServiceEx. Every call blocks until the service replies. A
 * RemoteException, or a runtime exception thrown by the service, reaches the caller through send.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemoteServiceEx: each call is parcelled and sent with the codes
 * RemoteServiceExStub reads.
 */
class RemoteServiceExProxy implements RemoteServiceEx {
	private final IBinder remote;

	RemoteServiceExProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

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

	private Parcel obtain() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(RemoteServiceExStub.DESCRIPTOR);
		return data;
	}

	@Override
	public void registerCallback(ServiceCallbackEx cb) throws RemoteException {
		Parcel data = obtain();
		// The callback is sent as its binder so the service can call back into this process. A
		// null callback is written as a null binder and reaches the service as null through
		// InstallCallbackStub.asInterface.
		data.writeStrongBinder(cb != null ? cb.asBinder() : null);
		send(1, data);
	}

	@Override
	public void unregisterCallback(ServiceCallbackEx cb) throws RemoteException {
		Parcel data = obtain();
		data.writeStrongBinder(cb != null ? cb.asBinder() : null);
		send(2, data);
	}

	@Override
	public void installPackage(Uri apkUri) throws RemoteException {
		Parcel data = obtain();
		Uri.writeToParcel(data, apkUri);
		send(3, data);
	}

	@Override
	public void installPackageWithOption(Uri apkUri, boolean option) throws RemoteException {
		Parcel data = obtain();
		Uri.writeToParcel(data, apkUri);
		data.writeInt(option ? 1 : 0);
		send(4, data);
	}
}
