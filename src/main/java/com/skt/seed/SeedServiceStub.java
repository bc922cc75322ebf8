package com.skt.seed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of RemoteService, and asInterface for its clients.
 */
public abstract class SeedServiceStub extends Binder implements RemoteService {
	private static final String DESCRIPTOR = "com.skt.TStoreSeedInterface.IRemoteService";

	public SeedServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The local object within the same process, otherwise a proxy over the binder.
	 */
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
		if (code == INTERFACE_TRANSACTION) {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		if (code < 1 || code > 8) {
			return super.onTransact(code, data, reply, flags);
		}

		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case 1:
			this.registerCallback(ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		case 2:
			this.unregisterCallback(ServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			break;
		case 3:
			boolean connected = this.isConnected();
			reply.writeNoException();
			reply.writeInt(connected ? 1 : 0);
			break;
		case 4:
			boolean running = this.isRunning();
			reply.writeNoException();
			reply.writeInt(running ? 1 : 0);
			break;
		case 5:
			boolean ready = this.isReady();
			reply.writeNoException();
			reply.writeInt(ready ? 1 : 0);
			break;
		case 6:
			boolean busy = this.isBusy();
			reply.writeNoException();
			reply.writeInt(busy ? 1 : 0);
			break;
		case 7:
			boolean installed = this.install(data.readString());
			reply.writeNoException();
			reply.writeInt(installed ? 1 : 0);
			break;
		case 8:
			this.stop();
			reply.writeNoException();
			break;
		}
		return true;
	}
}
