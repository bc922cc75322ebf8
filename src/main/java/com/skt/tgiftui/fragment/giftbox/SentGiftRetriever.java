package com.skt.tgiftui.fragment.giftbox;

/**
 * Runnable that posts the sent-gift list request from a background thread.
 */
class SentGiftRetriever implements Runnable {

    final GiftBoxFragment fragment;

    SentGiftRetriever(GiftBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.doRetrieveForSentGift();
    }

}
