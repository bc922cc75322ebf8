/*
 * Receives a broadcast and only logs it, taking no other action on the context or the intent.
 */
package com.skt.tgiftcore.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.common.trace.LOG;

public class ExternalFileDeleteReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LOG.verbose(">> onReceive()");
	}
}
