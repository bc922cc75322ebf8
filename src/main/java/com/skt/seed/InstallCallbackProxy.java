package com.skt.seed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side's view of a client's ServiceCallbackEx in another process; the codes are those of
 * InstallCallbackStub.onTransact.
 */
class InstallCallbackProxy implements ServiceCallbackEx {
	private IBinder remote;

	InstallCallbackProxy(IBinder remote) {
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

	private Parcel start(Uri uri) {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(InstallCallbackStub.DESCRIPTOR);
		Uri.writeToParcel(data, uri);
		return data;
	}

	@Override
	public void installError(Uri uri, int errorCode, String errorValue) throws RemoteException {
		Parcel data = start(uri);
		data.writeInt(errorCode);
		data.writeString(errorValue);
		call(1, data);
	}

	@Override
	public void installSuccess(Uri uri, String packageName, int returnCode) throws RemoteException {
		Parcel data = start(uri);
		data.writeString(packageName);
		data.writeInt(returnCode);
		call(2, data);
	}

	@Override
	public void installNotify(Uri uri, boolean isCoreApp, int notiType) throws RemoteException {
		Parcel data = start(uri);
		data.writeInt(isCoreApp ? 1 : 0);
		data.writeInt(notiType);
		call(3, data);
	}

	@Override
	public void installFail(Uri uri, String packageName, int returnCode) throws RemoteException {
		Parcel data = start(uri);
		data.writeString(packageName);
		data.writeInt(returnCode);
		call(4, data);
	}
}
