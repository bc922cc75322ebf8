/*
 * Acts as a pass-through launch screen: on creation, and again when an existing instance receives
 * a new intent, it broadcasts the GOTO_LAUNCH action through AppUtils.sendBroadcast2 and then
 * finishes, so it shows no content of its own.
 */
package com.skt.tgift.page.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;

/**
 * 로딩 페이지 
 * <pre>
 * com.skt.tgift.externalinterface.GOTO_LAUNCH 인텐트를 전달한 후 종료된다.
 * </pre>
 */
public class LoadingPage extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		LOG.verbose(">> onCreate()");
		super.onCreate( savedInstanceState );

		// Only the action is set on this intent; no extras or component are added here.
		Intent intent = new Intent();
		intent.setAction("com.skt.tgift.externalinterface.GOTO_LAUNCH");
		AppUtils.sendBroadcast2(LoadingPage.this, intent);
		finish();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		LOG.verbose(">> onNewIntent()");
		super.onNewIntent(intent);

		Intent launcherIntent = new Intent();
		launcherIntent.setAction("com.skt.tgift.externalinterface.GOTO_LAUNCH");
		AppUtils.sendBroadcast2(LoadingPage.this, launcherIntent);
		finish();
	}
}
