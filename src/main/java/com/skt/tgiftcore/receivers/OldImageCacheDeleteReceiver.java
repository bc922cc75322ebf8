/*
 * Sets the log tag and release mode from AppConfig.DEBUG, then hands thumbnail cleanup to
 * CacheDeleteTask on a new thread so onReceive returns at once.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;

public class OldImageCacheDeleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context oContext, Intent oIntent) {
		LOG.setLogTag( "T freemium");
		LOG.setReleaseMode( !AppConfig.DEBUG);
		LOG.verbose( ">> onReceive()");

		new Thread( new CacheDeleteTask(this, oContext)).start();
	}
}
