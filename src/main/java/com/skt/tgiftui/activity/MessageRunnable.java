/*
 * When run, sets the activity's point gauge from two values and shows the given text in its point
 * text view; because it changes views, Android requires it to run on the UI thread.
 */
package com.skt.tgiftui.activity;

import com.skt.common.utility.UiUtils;

class MessageRunnable implements Runnable {
    final RootActivity activity;
    private final int firstValue, secondValue;
    private final String text;

    MessageRunnable(RootActivity activity, int firstValue, int secondValue, String text) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.text = text;
    }

    public void run() {
        activity.setRatingGauge2(activity.pointGauge, firstValue, secondValue);
        UiUtils.setTextWithSelection(activity.pointTextView, text);
    }
}
