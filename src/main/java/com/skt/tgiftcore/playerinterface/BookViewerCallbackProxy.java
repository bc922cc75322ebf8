/*
 * Forwards a page change to a book viewer callback in another process. It marshals the change into
 * a Parcel and blocks on the binder call until the remote side has handled it.
 */
package com.skt.tgiftcore.playerinterface;

/**
 * Sends onPageChanged over a binder as BookViewerCallbackStub reads it: one int, then one string.
 */
class BookViewerCallbackProxy implements BookViewerCallback {
  private final android.os.IBinder remote;

  BookViewerCallbackProxy(android.os.IBinder remote) {
    this.remote = remote;
  }

  @Override
  public android.os.IBinder asBinder() {
    return remote;
  }

  @Override
  public void onPageChanged(int nPageNumber, java.lang.String szId) throws android.os.RemoteException {
    android.os.Parcel _data = android.os.Parcel.obtain();
    android.os.Parcel _reply = android.os.Parcel.obtain();
    try {
      // The token is the descriptor that the receiving stub checks; the int and then the string is
      // the order the stub reads.
      _data.writeInterfaceToken("com.skt.tgiftcore.playerinterface.IBookViewerCallback");
      _data.writeInt(nPageNumber);
      _data.writeString(szId);
      // The code comes from the stub class, so both sides share one constant. Flag 0 makes the
      // call wait for a reply, and readException rethrows a remote failure here.
      remote.transact(BookViewerCallbackStub.TRANSACTION_onPageChanged, _data, _reply, 0);
      _reply.readException();
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }
}
