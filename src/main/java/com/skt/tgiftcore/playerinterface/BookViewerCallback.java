/*
 * Binder callback interface that reports a page number and a string id when the page changes.
 */
package com.skt.tgiftcore.playerinterface;

import android.os.IInterface;

public interface BookViewerCallback extends IInterface {
    public void onPageChanged(int nPageNumber, java.lang.String szId) throws android.os.RemoteException;
}
