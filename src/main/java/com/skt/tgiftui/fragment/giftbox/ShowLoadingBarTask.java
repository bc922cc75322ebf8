/*
 * Runnable that the fragment's onResume posts with a delay; when run, it shows the fragment's
 * loading bar.
 */
package com.skt.tgiftui.fragment.giftbox;

/**
 * description : used on AomAgreeFragment
 */
class ShowLoadingBarTask implements Runnable {

    final AomAgreeFragment fragment;

    ShowLoadingBarTask(AomAgreeFragment frag) {
        fragment = frag;
    }

    @Override
    public void run() {
        fragment.showLoadingBar3();
    }

}
