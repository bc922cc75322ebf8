/*
 * Client-side proxy that turns each BookViewerService call into a synchronous transaction on the
 * remote IBinder. Each method writes the interface token and its arguments in the order
 * BookViewerServiceStub.onTransact reads them, then sends the matching transaction code. It
 * rethrows any remote exception through readException and recycles both parcels in finally, even
 * when the transaction throws.
 */
package com.skt.tgiftcore.playerinterface;

class BookViewerServiceProxy implements BookViewerService {

	private android.os.IBinder mRemote;

	BookViewerServiceProxy(android.os.IBinder remote) {
		mRemote = remote;
	}

	@Override
	public android.os.IBinder asBinder() {
		return mRemote;
	}

	@Override
	public void registerCallback(BookViewerCallback callback) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.skt.tgiftcore.playerinterface.IBookViewerService");
			// A null callback is sent as a null binder, which the stub's asInterface turns back
			// into null.
			_data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
			mRemote.transact(BookViewerServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}

	}
	
	@Override
	public void unregisterCallback(BookViewerCallback callback) throws android.os.RemoteException
	{
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.skt.tgiftcore.playerinterface.IBookViewerService");
			_data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
			mRemote.transact(BookViewerServiceStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
			_reply.readException();
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
	}


	@Override
	public boolean isPageCached(int nPageNumber, java.lang.String szId,	java.lang.String szPassword) throws android.os.RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.skt.tgiftcore.playerinterface.IBookViewerService");
			// Written in the order the stub reads them: the page number, the book id, then the
			// password.
			_data.writeInt(nPageNumber);
			_data.writeString(szId);
			_data.writeString(szPassword);
			mRemote.transact(BookViewerServiceStub.TRANSACTION_isPageCached, _data, _reply, 0);
			_reply.readException();
			// The boolean travels as an int: the stub writes 1 or 0, and any non-zero value reads
			// as true.
			_result = (0!=_reply.readInt());
		}
		finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;

	}

}
