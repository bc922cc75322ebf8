package com.skt.seed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of ServiceCallbackEx: the object the app registers with the newer seed service.
 * Codes: 1 installError, 2 installSuccess, 3 installNotify, 4 installFail.
 */
public abstract class InstallCallbackStub extends Binder implements ServiceCallbackEx {
	static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IServiceCallbackEx";

	public InstallCallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static ServiceCallbackEx asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}

		IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
		if (iInterface != null && (iInterface instanceof ServiceCallbackEx)) {
			return (ServiceCallbackEx) iInterface;
		}

		return new InstallCallbackProxy(iBinder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		if (code < 1 || code > 4) {
			return super.onTransact(code, data, reply, flags);
		}

		data.enforceInterface(DESCRIPTOR);
		// arguments are read in the order InstallCallbackProxy writes them
		Uri uri = Uri.CREATOR.createFromParcel(data);
		switch (code) {
		case 1:
			int errorCode = data.readInt();
			this.installError(uri, errorCode, data.readString());
			break;
		case 2:
			String successPackage = data.readString();
			this.installSuccess(uri, successPackage, data.readInt());
			break;
		case 3:
			boolean isCoreApp = 0 != data.readInt();
			this.installNotify(uri, isCoreApp, data.readInt());
			break;
		case 4:
			String failPackage = data.readString();
			this.installFail(uri, failPackage, data.readInt());
			break;
		}
		reply.writeNoException();
		return true;
	}
}
