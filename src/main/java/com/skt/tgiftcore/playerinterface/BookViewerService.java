/*
 * Binder interface of a book viewer service: callers register or unregister a BookViewerCallback
 * and ask whether a page of a given book, checked with a password, is cached.
 */
package com.skt.tgiftcore.playerinterface;

import android.os.IInterface;

public interface BookViewerService extends IInterface {
	    public void registerCallback(BookViewerCallback callback) throws android.os.RemoteException;
	    public void unregisterCallback(BookViewerCallback callback) throws android.os.RemoteException;
	    public boolean isPageCached(int nPageNumber, java.lang.String szBookId, java.lang.String szPassword) throws android.os.RemoteException;
}
