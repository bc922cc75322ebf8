/*
 * When created, it shows a long toast with the configuration-change message and stops itself at
 * once; binding is refused by returning null.
 */
package com.skt.tgiftcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.ResourceIds;

public class ConfigurationChangeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		LOG.verbose( ">> ConfigurationChangeService()");
		Toast.makeText( this, getString( ResourceIds.destruction_by_configuration_change), Toast.LENGTH_LONG).show();
		this.stopSelf();
	}
}
