package com.skt.tgiftui.fragment.giftbox;

/**
 * Runnable that posts the received-gift list request from a background thread.
 */
class ReceivedGiftRetriever implements Runnable {

    final GiftBoxFragment fragment;

    ReceivedGiftRetriever(GiftBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.doRetrieveForReceivedGift2();
    }

}
