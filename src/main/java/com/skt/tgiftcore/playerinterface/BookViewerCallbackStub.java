/*
 * Receiving side of the page-change callback binder. asInterface returns the local object when the
 * binder belongs to this process, and otherwise wraps it in BookViewerCallbackProxy. onTransact
 * answers descriptor queries and, for the page-change transaction, reads an int then a string and
 * calls the subclass's onPageChanged. The descriptor string must match the token the sender
 * writes, or enforceInterface rejects the call.
 */
package com.skt.tgiftcore.playerinterface;

import android.os.RemoteException;

public abstract class BookViewerCallbackStub extends android.os.Binder implements BookViewerCallback {
 /**
	* Cast an IBinder object into an IBookViewerCallback interface,
	* generating a proxy if needed.
	*/
 public static BookViewerCallback asInterface(android.os.IBinder obj) {
    
	 if ((obj == null)) {
      return null;
    }
    android.os.IInterface iin = obj.queryLocalInterface("com.skt.tgiftcore.playerinterface.IBookViewerCallback");
    if (((iin != null) && (iin instanceof BookViewerCallback))) {
      return ((BookViewerCallback)iin);
    }
   
    // A binder with no local interface belongs to another process, so calls on it must go through
    // a proxy that marshals parcels.
    return new BookViewerCallbackProxy(obj);
  }

  @Override
  public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
   switch (code)
    {
      case INTERFACE_TRANSACTION:
      {
        reply.writeString("com.skt.tgiftcore.playerinterface.IBookViewerCallback");
        return true;
      }
      case TRANSACTION_onPageChanged:
      {
        data.enforceInterface("com.skt.tgiftcore.playerinterface.IBookViewerCallback");
        int _arg0;
        // Arguments are read in the order they were written: the page number first, then the id.
        _arg0 = data.readInt();
        java.lang.String _arg1;
        _arg1 = data.readString();
        this.onPageChanged(_arg0, _arg1);
        reply.writeNoException();
        return true;
      }
    }
    return super.onTransact(code, data, reply, flags);
  }
  /**
   * Transaction code equal to FIRST_CALL_TRANSACTION; the sending side must use the same value.
   */
  static final int TRANSACTION_onPageChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

  
}
