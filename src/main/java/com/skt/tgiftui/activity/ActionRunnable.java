package com.skt.tgiftui.activity;

class ActionRunnable implements Runnable {
    final RootActivity activity;

    ActionRunnable(RootActivity activity) {
        this.activity = activity;
    }

    /**
     * Defers refreshDataInfo to whatever queue this is posted on.
     */
    public void run() {
        activity.refreshDataInfo();
    }
}
