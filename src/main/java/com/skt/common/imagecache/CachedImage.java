/*
 * Holds a cached bitmap and the time it was stored.
 */
package com.skt.common.imagecache;

import android.graphics.Bitmap;

public class CachedImage
{
	public Bitmap bitmap;
	public long timestamp = System.currentTimeMillis();
}
