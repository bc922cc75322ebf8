/*
 * Client-side Binder proxy that turns each RemoteService call into one synchronous transaction on
 * the wrapped IBinder. Every method follows the same steps: obtain a request and a reply Parcel,
 * write the interface token and any arguments, call transact with a fixed code from 1 to 8,
 * rethrow any remote exception, read an int result where there is one, and recycle both Parcels.
 * The codes and argument order must match what the receiving side reads, or the call lands on the
 * wrong operation.
 */
package com.skt.seed;

import android.os.IBinder;
import android.os.RemoteException;

class RemoteServiceProxy implements RemoteService {
	/**
	 * Binder of the remote object; every call goes through it, and asBinder hands it back
	 * unchanged.
	 */
	private android.os.IBinder remote;
	
	RemoteServiceProxy(android.os.IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void registerCallback(ServiceCallback cb) throws RemoteException {
		// Parcels come from a shared pool, so the finally block recycles them even when transact
		// or readException throws.
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			// The receiver checks this token before reading any arguments, so it must match that
			// side's descriptor exactly.
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			// A null callback is sent as a null binder; otherwise the callback's own binder is
			// sent so the remote side can call back through it.
			_data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
			
			// Code 1 selects registerCallback, and flags 0 makes the call block until the reply
			// arrives.
			remote.transact(1, _data, _reply, 0);
			// If the remote side wrote an exception into the reply, it is rethrown here as the
			// matching exception.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void unregisterCallback(ServiceCallback cb) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			_data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
			
			// Same layout as registerCallback, told apart only by code 2.
			remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean isConnected() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			
			remote.transact(3, _data, _reply, 0);
			_reply.readException();
			// Booleans travel as ints: a reply of 1 gives true and 0 gives false, and any nonzero
			// value counts as true.
			_result = 0!=_reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isRunning() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			
			remote.transact(4, _data, _reply, 0);
			_reply.readException();
			_result = 0!=_reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isReady() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			
			remote.transact(5, _data, _reply, 0);
			_reply.readException();
			_result = 0!=_reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isBusy() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			
			remote.transact(6, _data, _reply, 0);
			_reply.readException();
			_result = 0!=_reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean install(String name) throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result = false;
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			// The name is the only argument and follows the token; writeString also accepts null.
			_data.writeString(name);
			
			remote.transact(7, _data, _reply, 0);
			_reply.readException();
			_result = 0!=_reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void stop() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.skt.TStoreSeedInterface.IRemoteService");
			
			// Code 8 returns nothing, so only the exception status is read from the reply.
			remote.transact(8, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
