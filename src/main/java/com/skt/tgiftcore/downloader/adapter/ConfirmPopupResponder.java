/*
 * Turns popup callbacks into a yes/no answer for the messenger's listener: a positive response
 * reports true, while cancel and negative both report false. The stored message id is reported,
 * and the popup's own id argument is ignored.
 */
package com.skt.tgiftcore.downloader.adapter;

import com.skt.common.callback.PopupResponseListener;

class ConfirmPopupResponder implements PopupResponseListener {
    private final int messageId;
    final PopupMessenger messenger;

    ConfirmPopupResponder(PopupMessenger popupmessenger, int i) {
        this.messenger = popupmessenger;
        messageId = i;
    }

    @Override
    public void onCancelResponseFromPopup(int i, Object obj) {
        messenger.listener.onConfirmResult(messageId, false);
    }

    @Override
    public void onNegativeResponseFromPopup(int i) {
        messenger.listener.onConfirmResult(messageId, false);
    }

    @Override
    public void onResponseFromPopup(int i, Object obj) {
        messenger.listener.onConfirmResult(messageId, true);
    }
}
