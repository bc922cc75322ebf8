/*
 * Turns serviceable result broadcasts into DownloadManager.onServiceable2 calls. For SERVICEABLE
 * it passes pid and resultCode, with success true only when the code is 0. For SERVICEABLE_ERROR
 * it passes errorCode with success false, and errorType is only logged.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.download2.DownloadManager;

public class ServiceableReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context oContext, Intent oIntent) {
		LOG.setLogTag( "T freemium");
		LOG.setReleaseMode( !AppConfig.DEBUG);
		LOG.debug( ">> onReceive()");


		DownloadManager dm = DownloadManager.getInstance( oContext);
		// The flag is cleared before the action is checked, so even an unmatched action resets it.
		dm.setServiceRequested( false);

		String strAction = oIntent.getAction();

		LOG.debug( "++ action=%s", strAction);

		if (strAction.equals( "com.skt.tgiftcore.downloader.SERVICEABLE")) {
			Bundle bundle = oIntent.getExtras();

			String strPid = bundle.getString( "pid");
			// Bundle.getInt returns 0 for a missing key, so an absent resultCode counts as
			// success.
			int nResultCode = bundle.getInt( "resultCode");

			LOG.debug( "++ strPid=%s", strPid);
			LOG.debug( "++ nResultCode=%d", nResultCode);

			// Exceptions from onServiceable2 are logged so they do not escape onReceive.
			try {
				if (nResultCode == 0) {
					dm.onServiceable2( strPid, nResultCode, true);
				} else {
					dm.onServiceable2( strPid, nResultCode, false);
				}
			} catch (Exception e) {
				LOG.error( e);
			}

		} else if (strAction.equals( "com.skt.tgiftcore.downloader.SERVICEABLE_ERROR")) {
			Bundle bundle = oIntent.getExtras();

			String strPid = bundle.getString( "pid");
			int nErrorType = bundle.getInt( "errorType");
			int nErrorCode = bundle.getInt( "errorCode");

			LOG.debug( "++ strPid=%s", strPid);
			LOG.debug( "++ nErrorType=%d", nErrorType);
			LOG.debug( "++ nErrorCode=%d", nErrorCode);

			try {
				dm.onServiceable2( strPid, nErrorCode, false);
			} catch (Exception e) {
				LOG.error( e);
			}
		}
	}
}
