/*
 * Posted by the adapter when a bar has no width yet; running it makes the list rebind every row.
 */
package com.skt.tgiftcore.downloader.adapter;

class RefreshRunnable implements Runnable {
    final DownloadListAdapter adapter;

    RefreshRunnable(DownloadListAdapter downloadlistadapter) {
        this.adapter = downloadlistadapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
