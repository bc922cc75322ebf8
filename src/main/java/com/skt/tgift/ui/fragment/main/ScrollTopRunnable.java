/*
 * Posted task that makes the slide controller select the list's first row and queue the card
 * expansion.
 */
package com.skt.tgift.ui.fragment.main;

class ScrollTopRunnable implements Runnable {
    final MainListSlideController controller;

    ScrollTopRunnable(MainListSlideController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.moveTopWithMainList();
    }
}
