/*
 * Receiving side of ServiceCallback: a Binder that decodes incoming transactions and calls the
 * matching abstract callback method, which a subclass implements. asInterface gives callers a
 * ServiceCallback for any binder.
 */
package com.skt.seed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceCallbackStub extends Binder implements ServiceCallback {
	public ServiceCallbackStub() {
		// Registering the descriptor lets queryLocalInterface return this object when the binder
		// is used in the same process.
		attachInterface(this, "com.skt.TStoreSeedInterface.IServiceCallback");
	}	
	
	/**
	 * Returns the local object when the binder lives in this process; otherwise the binder is
	 * wrapped in a ServiceCallbackProxy.
	 */
	public static ServiceCallback asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return  null;
		}
		
		IInterface iInterface = iBinder.queryLocalInterface("com.skt.TStoreSeedInterface.IServiceCallback");
		if (iInterface != null && (iInterface instanceof ServiceCallback)) {
			return (ServiceCallback) iInterface;
		}
		
		return new ServiceCallbackProxy(iBinder); 
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean res = true;
		String string;
		boolean bool;
		// Codes map to callbacks: 1 onError, 2 onResult, 3 onProgress, 4 onConnected, 5
		// onDisconnected, 6 onFinished, 7 onCompleted.
		switch (code) {
		case 2:
			// enforceInterface throws SecurityException when the caller's token differs from this
			// descriptor.
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onResult(data.readInt());
			reply.writeNoException();
			break;

		case 6:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onFinished();
			reply.writeNoException();
			break;

		case 1:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onError(data.readInt(), data.readString());
			reply.writeNoException();
			break;

		case 7:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			// Reads must follow the sender's write order: package string, download flag as an int,
			// then the result int.
			string = data.readString();
			bool = 0!=data.readInt();
			this.onCompleted(string, bool, data.readInt());
			reply.writeNoException();
			break;

		case 4:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onConnected();
			reply.writeNoException();
			break;

		case 5:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onDisconnected();
			reply.writeNoException();
			break;

		case 3:
			data.enforceInterface("com.skt.TStoreSeedInterface.IServiceCallback");
			this.onProgress(data.readInt());
			reply.writeNoException();
			break;

		// Answers the standard descriptor query with this interface's name.
		case INTERFACE_TRANSACTION:
			reply.writeString("com.skt.TStoreSeedInterface.IServiceCallback");
			break;			

		default:
			res = super.onTransact(code, data, reply, flags);
			break;
		}
		return res;
	}

}
