/*
 * Posted task that makes the slide controller expand the first card after the list scrolls to the
 * top.
 */
package com.skt.tgift.ui.fragment.main;

class ExpandRunnable implements Runnable {
    final MainListSlideController controller;

    ExpandRunnable(MainListSlideController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.expandBtvCard();
    }
}
