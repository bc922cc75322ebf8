package com.skt.seed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemoteServiceEx in another process; the codes are those of
 * RemoteServiceExStub.onTransact.
 */
class RemoteServiceExProxy implements RemoteServiceEx {
	private IBinder remote;

	RemoteServiceExProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private Parcel start() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(RemoteServiceExStub.DESCRIPTOR);
		return data;
	}

	@Override
	public void registerCallback(ServiceCallbackEx cb) throws RemoteException {
		Parcel data = start();
		data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
		call(1, data);
	}

	@Override
	public void unregisterCallback(ServiceCallbackEx cb) throws RemoteException {
		Parcel data = start();
		data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
		call(2, data);
	}

	@Override
	public void installPackage(Uri uri) throws RemoteException {
		Parcel data = start();
		Uri.writeToParcel(data, uri);
		call(3, data);
	}

	@Override
	public void installPackageWithOption(Uri uri, boolean option) throws RemoteException {
		Parcel data = start();
		Uri.writeToParcel(data, uri);
		data.writeInt(option ? 1 : 0);
		call(4, data);
	}
}
