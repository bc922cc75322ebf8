package com.skt.seed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of RemoteServiceEx, and asInterface for its clients. Codes: 1 registerCallback,
 * 2 unregisterCallback, 3 installPackage, 4 installPackageWithOption.
 */
public abstract class RemoteServiceExStub extends Binder implements RemoteServiceEx {
	static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IRemoteServiceEx";

	public RemoteServiceExStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The local object within the same process, otherwise a proxy over the binder.
	 */
	public static RemoteServiceEx asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}

		IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
		if (iInterface != null && (iInterface instanceof RemoteServiceEx)) {
			return (RemoteServiceEx) iInterface;
		}

		return new RemoteServiceExProxy(iBinder);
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
		switch (code) {
		case 1:
			this.registerCallback(InstallCallbackStub.asInterface(data.readStrongBinder()));
			break;
		case 2:
			this.unregisterCallback(InstallCallbackStub.asInterface(data.readStrongBinder()));
			break;
		case 3:
			this.installPackage(Uri.CREATOR.createFromParcel(data));
			break;
		case 4:
			Uri uri = Uri.CREATOR.createFromParcel(data);
			this.installPackageWithOption(uri, 0 != data.readInt());
			break;
		}
		reply.writeNoException();
		return true;
	}
}
