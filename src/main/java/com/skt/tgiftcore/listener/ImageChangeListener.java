/*
 * Single callback delivering a bitmap together with its ID, height and width.
 */
package com.skt.tgiftcore.listener;

import android.graphics.Bitmap;

public interface ImageChangeListener {

    void onChangeImage(Bitmap bm, int nID, int nHeight, int nWidth);
}
