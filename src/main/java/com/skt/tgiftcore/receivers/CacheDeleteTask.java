/*
 * Runs on a background thread started by OldImageCacheDeleteReceiver. It opens the thumbnail image
 * database if it is not already open, removes its old thumbnails, and then stores today's date as
 * yyyyMMdd in a named preference store.
 */
package com.skt.tgiftcore.receivers;

import android.content.Context;

import com.skt.common.imagecache.ThumbImageDb;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.util.DateUtil;

class CacheDeleteTask implements Runnable {
	final OldImageCacheDeleteReceiver receiver;

	private final Context context;

	CacheDeleteTask(OldImageCacheDeleteReceiver receiver, Context oContext) {
		this.receiver = receiver;
		this.context = oContext;
	}

	@Override
	public void run() {
		ThumbImageDb oThumbDb = ThumbImageDb.getInstance( context);
		if (!oThumbDb.isOpen()) {
			oThumbDb.open2(true);
		}

		oThumbDb.removeOldThumbImages();

		// The date is written only after removeOldThumbImages returns, so it marks the last
		// completed pass.
		PreferenceStore oPref = PreferenceStore.getNamed( context,
				"ImageDeleteDate");
		oPref.putString( "ImageDBLastDeleteDate",
				DateUtil.getCurTime2( "yyyyMMdd"));

	}
}
