/*
 * Consumes every long press on a row by returning true, so the framework treats it as handled and
 * does nothing further.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final DownloadListAdapter adapter;

    LongClickListener(DownloadListAdapter downloadlistadapter) {
        this.adapter = downloadlistadapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
