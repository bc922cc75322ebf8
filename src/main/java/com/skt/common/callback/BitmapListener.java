/*
 * Callback interface that hands a ready Bitmap to its implementer.
 */
package com.skt.common.callback;

import android.graphics.Bitmap;

public interface BitmapListener {
	public void onBitmapReady(Bitmap bitmap);
}
