/*
 * Client-side proxy for the older install callback, used when the callback lives in another
 * process. Each method writes the token and its fields into a parcel and makes a blocking call
 * numbered 1 to 7. The field order for each code must match what the receiving side reads.
 */
package com.skt.seed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends ServiceCallback calls over a binder with the codes ServiceCallbackStub reads.
 */
class ServiceCallbackProxy implements ServiceCallback {
	private static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IServiceCallback";

	private final IBinder remote;

	ServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * This is a two-way call with flags 0: it waits for the reply and rethrows any exception the
	 * receiver wrote. Both parcels are recycled in finally, so data must not be used after send.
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

	private Parcel obtain() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	@Override
	public void onError(int code, String msg) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(code);
		data.writeString(msg);
		send(1, data);
	}

	@Override
	public void onResult(int result) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(result);
		send(2, data);
	}

	@Override
	public void onProgress(int p) throws RemoteException {
		Parcel data = obtain();
		data.writeInt(p);
		send(3, data);
	}

	@Override
	public void onConnected() throws RemoteException {
		// Codes 4 to 6 carry only the interface token.
		send(4, obtain());
	}

	@Override
	public void onDisconnected() throws RemoteException {
		send(5, obtain());
	}

	@Override
	public void onFinished() throws RemoteException {
		send(6, obtain());
	}

	@Override
	public void onCompleted(String pkg, boolean download, int result) throws RemoteException {
		Parcel data = obtain();
		data.writeString(pkg);
		// download is sent as an int, 1 or 0, between pkg and result.
		data.writeInt(download ? 1 : 0);
		data.writeInt(result);
		send(7, data);
	}
}
