package com.skt.tgiftui.fragment.giftbox;

/**
 * Callback interface that reports a single boolean outcome to its implementer.
 */
public interface ResultCallback {
    public void onResult(boolean result);
}
