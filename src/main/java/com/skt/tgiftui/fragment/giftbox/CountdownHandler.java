/*
 * Handler that keeps refreshing the download list, with each message scheduling the next one after
 * a shrinking delay.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final DownloadListFragment fragment;

    CountdownHandler(DownloadListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // For example, a what of 3000 becomes 2000, refreshes the list and re-sends after 2000 ms;
        // the next pass does the same with 1000, and at 0 it stops.
        msg.what = msg.what - 1000;
        if (msg.what > 0) {
            // list to reset
            fragment.setListData2();
            sendEmptyMessageDelayed(msg.what, msg.what);
        }
    }

}
