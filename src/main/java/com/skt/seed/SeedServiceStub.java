/*
 * Base class a service implementation extends to expose RemoteService. asInterface returns the
 * local object in the same process and a RemoteServiceProxy otherwise. onTransact unpacks each
 * numbered call, runs the method and writes the reply. Callback binders are wrapped with
 * ServiceCallbackStub.asInterface before registerCallback and unregisterCallback receive them.
 */
package com.skt.seed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of RemoteService: onTransact maps codes 1 to 8, the numbering RemoteServiceProxy
 * sends, to the methods.
 */
public abstract class SeedServiceStub extends Binder implements RemoteService {
	static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IRemoteService";

	public SeedServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static RemoteService asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}

		IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
		if (iInterface != null && (iInterface instanceof RemoteService)) {
			return (RemoteService) iInterface;
		}

		return new RemoteServiceProxy(iBinder);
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
			this.registerCallback(ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;

		case 2:
			data.enforceInterface(DESCRIPTOR);
			this.unregisterCallback(ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;

		case 3:
			data.enforceInterface(DESCRIPTOR);
			boolean connected = this.isConnected();
			// writeNoException must come before the result, because the caller reads the exception
			// header first and the value after it; swapping them would corrupt the reply.
			reply.writeNoException();
			reply.writeInt(connected ? 1 : 0);
			return true;

		case 4:
			data.enforceInterface(DESCRIPTOR);
			boolean running = this.isRunning();
			reply.writeNoException();
			reply.writeInt(running ? 1 : 0);
			return true;

		case 5:
			data.enforceInterface(DESCRIPTOR);
			boolean ready = this.isReady();
			reply.writeNoException();
			reply.writeInt(ready ? 1 : 0);
			return true;

		case 6:
			data.enforceInterface(DESCRIPTOR);
			boolean busy = this.isBusy();
			reply.writeNoException();
			reply.writeInt(busy ? 1 : 0);
			return true;

		case 7:
			data.enforceInterface(DESCRIPTOR);
			// The name string is the call's only field, and the reply carries 1 when install
			// returns true.
			boolean installed = this.install(data.readString());
			reply.writeNoException();
			reply.writeInt(installed ? 1 : 0);
			return true;

		case 8:
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			// stop replies with the no-exception header only.
			reply.writeNoException();
			return true;

		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;

		default:
			// Codes not handled here fall to Binder's default handling, which answers the
			// framework's own transactions and returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
