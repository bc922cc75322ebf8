/*
 * Click handler for a row's action button. It resolves the view's position tag to the adapter's
 * ContentInfo and passes both to onCancelClick.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.data.structs.ContentInfo;

class CancelClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;

    CancelClickListener(DownloadListAdapter downloadlistadapter) {
        this.adapter = downloadlistadapter;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int i = ((Integer) view.getTag()).intValue();
            try {
                ContentInfo contentinfo = (ContentInfo) adapter.items.get(i);
                adapter.listener.onCancelClick(contentinfo, i);
                return;
            } catch (Exception exception) {
                LOG.warning(exception.getMessage());
            }
        }
    }
}
