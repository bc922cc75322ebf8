/*
 * Reacts to a configuration-change broadcast by comparing the current configuration with the
 * orientation and hard-keyboard state cached in AppUtils. A change in either one only refreshes
 * that cache and returns. Only when neither changed and the RUNNING_APP feature flag is on does it
 * start ConfigurationChangeService and then exit the app.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.service.ConfigurationChangeService;
import com.skt.tgiftcore.util.AppHelper;

public class ConfigurationChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.verbose(">> onReceive()");

		if (context == null) {
			LOG.info("-- return( context is null )");
			return;
		}

		// An undefined cached orientation means there is no baseline yet, so the first broadcast
		// only seeds the cache; this runs before the null checks below.
		if (AppUtils.getOrientation() == Configuration.ORIENTATION_UNDEFINED) {
			AppUtils.updateOrientation(context.getResources());
			LOG.info("-- return( first orientation change )");
			return;
		}

		if (context.getResources() == null) {
			LOG.info("-- return( context.getResources() is null )");
			return;
		}

		if (context.getResources().getConfiguration() == null) {
			LOG.info("-- return( context.getResources().getConfiguration() is null )");
			return;
		}

		// This is checked before the feature flag, so a rotation always refreshes the cache even
		// when the flag is off.
		if (context.getResources().getConfiguration().orientation != AppUtils.getOrientation()) {
			AppUtils.updateOrientation(context.getResources());
			LOG.info("-- return( orientation change )");
			return;
		}

		if (FeatureFlags.isFeature(FeatureType.RUNNING_APP) == false) {
			LOG.info("-- return ( GlobalFlags.FLAG_TYPE.RUNNING_APP is False )");
			return;
		}

		if (context.getResources().getConfiguration().hardKeyboardHidden != AppUtils.getHardKeyboardHidden()) {
			AppUtils.updateHardKeyboardHidden(context.getResources());
			LOG.info("-- return( getLastKeyboardHidden change )");
			return;
		}

		// Reached only when orientation and keyboard match the cache, so the service is started
		// for some other configuration change before the app exits.
		Intent i = new Intent(context, ConfigurationChangeService.class);
		context.startService(i);

		AppHelper.exitApp(context);
	}
}
