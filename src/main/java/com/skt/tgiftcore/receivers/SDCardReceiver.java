/*
 * Reports whether external storage is available after a storage broadcast. It waits one second,
 * calls DeviceUtility.isSupportExternalMemory2 and passes the boolean to the ResultCallback given
 * at construction.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftui.fragment.giftbox.ResultCallback;

public class SDCardReceiver extends BroadcastReceiver {

	private Context m_oContext;

	/**
	 * Null when the no-argument constructor is used; the result is then only logged.
	 */
	private ResultCallback m_owner;

	public SDCardReceiver() {
	}

	/**
	 * A receiver registered by a screen reports each mount change to that screen.
	 */
	public SDCardReceiver(ResultCallback owner) {
		m_owner = owner;
	}

	@Override
	public void onReceive(Context oContext, Intent oIntent) {
		LOG.setLogTag( "T freemium");
		LOG.setReleaseMode( !AppConfig.DEBUG);
		LOG.verbose( ">> onReceive()");
		LOG.verbose( "++ action=%s", oIntent.getAction());

		// Blocks the receiving thread for a second, so the mount state is read a second after the
		// broadcast; an interrupt only cuts the wait short.
		try {
			Thread.sleep( 1000);
			Thread.yield();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		boolean bMounted = DeviceUtility.isSupportExternalMemory2( oContext);
		LOG.verbose( "++ bMounted=%b", bMounted);

		if (m_owner != null) {
			LOG.debug( "++ m_owner is not null");
			m_owner.onResult( bMounted);
		}
	}
}
