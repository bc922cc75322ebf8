/*
 * Click handler for a row's action layout. It reads the position tag that setItemData2 stored,
 * looks up that ContentInfo in the adapter's items and passes both to onActionClick.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.view.View;

import com.skt.tgiftcore.data.structs.ContentInfo;

class ActionClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    ActionClickListener(DownloadListAdapter downloadlistadapter) {
        this.adapter = downloadlistadapter;
    }

    @Override
    public void onClick(View view) {
        // Views without a tag are ignored.
        if (view.getTag() != null) {
            int i = ((Integer) view.getTag()).intValue();
            ContentInfo contentinfo = (ContentInfo) adapter.items.get(i);
            adapter.listener.onActionClick(contentinfo, i);
        }
    }
}
