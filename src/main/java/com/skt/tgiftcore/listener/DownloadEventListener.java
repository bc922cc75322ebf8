/*
 * Single callback reporting a download event's type, detail, result and vodbox value.
 */
package com.skt.tgiftcore.listener;

public interface DownloadEventListener {

    void onDownloadEvent(int type, String detail, int result, int vodbox);
}
