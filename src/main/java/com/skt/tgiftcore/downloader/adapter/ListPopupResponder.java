/*
 * Forwards a list popup's choice to onItemChoice along with the stored message id. Cancel and
 * negative responses do nothing.
 */
package com.skt.tgiftcore.downloader.adapter;

import com.skt.common.callback.PopupResponseListener;

class ListPopupResponder implements PopupResponseListener {
    private final int messageId;
    final PopupMessenger messenger;

    ListPopupResponder(PopupMessenger popupmessenger, int i) {
        this.messenger = popupmessenger;
        messageId = i;
    }

    @Override
    public void onCancelResponseFromPopup(int i, Object obj) {
    }

    @Override
    public void onNegativeResponseFromPopup(int i) {
    }

    @Override
    public void onResponseFromPopup(int i, Object obj) {
        // Only a non-null Integer index of 0 or more is forwarded; null or negative values are
        // dropped.
        if (null != obj) {
            int choice = ((Integer) obj).intValue();
            if (choice >= 0) {
                messenger.listener.onItemChoice(messageId, choice);
            }
        }
    }
}
