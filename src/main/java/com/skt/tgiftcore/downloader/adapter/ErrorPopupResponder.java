/*
 * Turns an error popup's buttons into onConfirmResult calls keyed by the popup id that
 * showErrorMessage computed. A positive response gives true, cancel or negative gives false, and
 * the popup's own id argument is not used.
 */
package com.skt.tgiftcore.downloader.adapter;

import com.skt.common.callback.PopupResponseListener;

class ErrorPopupResponder implements PopupResponseListener {
    private final int messageId;
    final PopupMessenger messenger;

    ErrorPopupResponder(PopupMessenger popupmessenger, int i) {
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
