/*
 * Chooses how push registration goes on. With a stored AOM token it sends that token to the server
 * through InterfaceManager. Without one it starts the AOM client process so that a token can
 * arrive later, and a later call then takes the server path. isLegacyDevice reports whether the
 * device is below API level 12.
 */
package com.skt.tgiftcore.util;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.aom.AOMServiceManager;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.preference.PreferenceStore;

/**
 * Push (AOM) registration. A token already received from the AOM client (prefs "Settings",
 * AOM_TOKEN) is registered with the service; without one, registration with the AOM client is
 * started, and the token it returns comes back here through AOMBroadcastReceiver.
 */
public class AomRegistration
{
	public static void checkAomRegistration(Context context)
	{
		LOG.verbose(">> checkAomRegistration()");

		// A missing key gives the null default, so a missing token and an empty token both lead to
		// a new registration.
		String strToken = PreferenceStore.getNamed(context, "Settings").getString("AOM_TOKEN", null);
		if (TextUtil.isEmpty(strToken)) {
			LOG.info("-- AOM token is empty, start AOM registration");
			AOMServiceManager.getInstance(context).startAOMProcess();
			return;
		}

		// The AOMServiceManager instance is passed to the server request together with the token.
		InterfaceManager.getInstance(context).postAOMTokenRegistration(strToken,
				AOMServiceManager.getInstance(context));
	}

	/**
	 * Devices below Android 3.1 cannot address the AOM client while it is stopped.
	 */
	public static boolean isLegacyDevice()
	{
		return !DeviceUtility.isApiLevel12OrLater();
	}
}
