/*
 * Receiving end of the install-result callbacks. A subclass implements the four ServiceCallbackEx
 * methods and hands this binder out. asInterface turns an incoming binder back into a
 * ServiceCallbackEx: the object itself in the same process, or an InstallCallbackProxy otherwise.
 */
package com.skt.seed;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of ServiceCallbackEx: onTransact maps codes 1 to 4 to the four install results.
 */
public abstract class InstallCallbackStub extends Binder implements ServiceCallbackEx {
	/**
	 * The proxy writes this token first in every parcel and enforceInterface checks it, so both
	 * sides need the identical string.
	 */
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
		switch (code) {
		case 1:
			// enforceInterface throws SecurityException when the token differs, so a parcel meant
			// for another interface is rejected before any field is read.
			data.enforceInterface(DESCRIPTOR);
			Uri errorUri = Uri.CREATOR.createFromParcel(data);
			int errorCode = data.readInt();
			this.installError(errorUri, errorCode, data.readString());
			reply.writeNoException();
			return true;

		case 2:
			data.enforceInterface(DESCRIPTOR);
			Uri successUri = Uri.CREATOR.createFromParcel(data);
			String successPackage = data.readString();
			this.installSuccess(successUri, successPackage, data.readInt());
			reply.writeNoException();
			return true;

		case 3:
			data.enforceInterface(DESCRIPTOR);
			Uri notifyUri = Uri.CREATOR.createFromParcel(data);
			// Booleans travel as an int, and any nonzero value reads as true, matching the proxy's
			// 1 or 0.
			boolean isCoreApp = data.readInt() != 0;
			this.installNotify(notifyUri, isCoreApp, data.readInt());
			reply.writeNoException();
			return true;

		case 4:
			data.enforceInterface(DESCRIPTOR);
			Uri failUri = Uri.CREATOR.createFromParcel(data);
			String failPackage = data.readString();
			this.installFail(failUri, failPackage, data.readInt());
			reply.writeNoException();
			return true;

		// Answers the framework's descriptor query with this interface's token.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;

		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
