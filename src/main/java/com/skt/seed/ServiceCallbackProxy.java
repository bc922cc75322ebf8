package com.skt.seed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side's view of a client's ServiceCallback in another process; the codes are those of
 * ServiceCallbackStub.onTransact.
 */
class ServiceCallbackProxy implements ServiceCallback {
	private static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IServiceCallback";

	private IBinder remote;

	ServiceCallbackProxy(IBinder remote) {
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
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	@Override
	public void onError(int code, String msg) throws RemoteException {
		Parcel data = start();
		data.writeInt(code);
		data.writeString(msg);
		call(1, data);
	}

	@Override
	public void onResult(int result) throws RemoteException {
		Parcel data = start();
		data.writeInt(result);
		call(2, data);
	}

	@Override
	public void onProgress(int p) throws RemoteException {
		Parcel data = start();
		data.writeInt(p);
		call(3, data);
	}

	@Override
	public void onConnected() throws RemoteException {
		call(4, start());
	}

	@Override
	public void onDisconnected() throws RemoteException {
		call(5, start());
	}

	@Override
	public void onFinished() throws RemoteException {
		call(6, start());
	}

	@Override
	public void onCompleted(String pkg, boolean download, int result) throws RemoteException {
		Parcel data = start();
		data.writeString(pkg);
		data.writeInt(download ? 1 : 0);
		data.writeInt(result);
		call(7, data);
	}
}
