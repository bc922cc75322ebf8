/*
 * Service-side binder base: a subclass implements the three service methods. onTransact decodes
 * each incoming transaction by code, checks the interface token, reads the arguments in the
 * proxy's write order, calls the method, and writes the no-exception marker plus any result.
 * asInterface gives callers the local object in-process and a BookViewerServiceProxy across
 * processes. Unknown codes fall through to Binder.onTransact.
 */
package com.skt.tgiftcore.playerinterface;

import android.os.RemoteException;

public abstract class BookViewerServiceStub extends android.os.Binder implements BookViewerService {
	/**
	* Cast an IBinder object into an IBookViewerService interface,
	* generating a proxy if needed.
	*/
	public static BookViewerService asInterface(android.os.IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		android.os.IInterface iin = obj.queryLocalInterface("com.skt.tgiftcore.playerinterface.IBookViewerService");
		if (((iin != null) && (iin instanceof BookViewerService))) {
			return ((BookViewerService)iin);
		}
		return new BookViewerServiceProxy(obj);
	}

	@Override
	public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
		switch (code)
		{
		case INTERFACE_TRANSACTION:
		{
			reply.writeString("com.skt.tgiftcore.playerinterface.IBookViewerService");
			return true;
		}
		case TRANSACTION_registerCallback:
		{
			data.enforceInterface("com.skt.tgiftcore.playerinterface.IBookViewerService");
			BookViewerCallback _arg0;
			// For a remote caller, each transaction yields a new callback proxy object, so
			// register and unregister receive different wrapper objects for the same binder.
			_arg0 = BookViewerCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback:
		{
			data.enforceInterface("com.skt.tgiftcore.playerinterface.IBookViewerService");
			BookViewerCallback _arg0;
			_arg0 = BookViewerCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_isPageCached:
		{
			data.enforceInterface("com.skt.tgiftcore.playerinterface.IBookViewerService");
			int _arg0;
			_arg0 = data.readInt();
			java.lang.String _arg1;
			_arg1 = data.readString();
			java.lang.String _arg2;
			_arg2 = data.readString();
			boolean _result = this.isPageCached(_arg0, _arg1, _arg2);
			reply.writeNoException();
			// The boolean is written as 1 or 0, which the proxy reads back as non-zero meaning
			// true.
			reply.writeInt(((_result)?(1):(0)));
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
	/**
	 * Codes run consecutively from FIRST_CALL_TRANSACTION, and the proxy uses these same
	 * constants; reordering them changes which method a given code invokes.
	 */
	static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_isPageCached = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
}
