/*
 * Callbacks reporting a changed storage area and multimedia area as integers.
 */
package com.skt.tgiftcore.listener;

public interface AreaChangeListener {

    void onStorageAreaChange(int nInternal);

    void onMultimediaAreaChange(int nExternal);
}
