/*
 * Popup listener attached to the fragment's loading bar. Every callback only logs, so closing or
 * answering that popup changes no fragment state, and the stored fragment reference is not read
 * here.
 */
package com.skt.tgiftui.fragment.giftbox;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

/**
 * description : used on AomAgreeFragment
 */
class LoadingPopupListener implements PopupResponseListener {

    final AomAgreeFragment fragment;

    LoadingPopupListener(AomAgreeFragment frag) {
        fragment = frag;
    }

    @Override
    public void onCancelResponseFromPopup(int nPopupExitType, Object obj) {
        LOG.verbose(">> onCancelResponseFromPopup()");
    }

    @Override
    public void onNegativeResponseFromPopup(int nPopupExitType) {
        LOG.verbose(">> onNegativeResponseFromPopup()");
    }

    @Override
    public void onResponseFromPopup(int nSelectedItemIndex, Object obj) {
        LOG.verbose(">> onResponseFromPopup()");
    }

}
