/*
 * Base class a service implementation extends to expose RemoteServiceEx. asInterface gives clients
 * either the local object or a RemoteServiceExProxy, and onTransact unpacks each call in the
 * proxy's field order. Callback binders are wrapped with InstallCallbackStub.asInterface, so when
 * the client is remote the service calls back through InstallCallbackProxy.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of RemoteServiceEx: onTransact maps codes 1 to 4, the numbering
 * RemoteServiceExProxy sends, to the methods.
 */
public abstract class RemoteServiceExStub extends Binder implements RemoteServiceEx {
	static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IRemoteInstallServiceEx";

	public RemoteServiceExStub() {
		attachInterface(this, DESCRIPTOR);
	}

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
		switch (code) {
		case 1:
			data.enforceInterface(DESCRIPTOR);
			// A null binder yields a null callback, which is passed to registerCallback unchanged.
			this.registerCallback(InstallCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;

		case 2:
			data.enforceInterface(DESCRIPTOR);
			this.unregisterCallback(InstallCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;

		case 3:
			data.enforceInterface(DESCRIPTOR);
			this.installPackage(Uri.CREATOR.createFromParcel(data));
			reply.writeNoException();
			return true;

		case 4:
			data.enforceInterface(DESCRIPTOR);
			// The Uri is read before the option int, matching the proxy's write order; any other
			// order would misread the parcel.
			Uri apkUri = Uri.CREATOR.createFromParcel(data);
			this.installPackageWithOption(apkUri, data.readInt() != 0);
			reply.writeNoException();
			return true;

		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;

		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
