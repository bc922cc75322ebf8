/*
 * One-shot PhoneStateListener: on its first service-state callback it stores a phone state code in
 * the static DeviceUtility.phoneStateCode and hands that code to the SelectionListener. It then
 * unregisters itself, so later state changes are not delivered. When DebugConfig.enabled is set,
 * the code is forced to STATE_IN_SERVICE whatever the real state is; otherwise
 * DeviceUtility.getRedefinedPhoneState2 maps the raw state. A null listener or a null
 * TelephonyManager just skips the step that needs it.
 */
package com.skt.common.utility;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.skt.common.callback.SelectionListener;
import com.skt.common.config.DebugConfig;
import com.skt.common.trace.LOG;

/**
 * Inner class used to be notified for service state
 */
 
class ServiceStateListener extends PhoneStateListener
{
    private final Context context;
    private final TelephonyManager telephonyManager;
    private final SelectionListener listener;
    
	ServiceStateListener(Context oContext, SelectionListener oSelectionListener, TelephonyManager oTelephonyManager)
	{
		context = oContext;
		listener = oSelectionListener;
		telephonyManager = oTelephonyManager;
	}
		
	/** 
	 * method for getting current service state
	 * @param ServiceState
	 * @exception if debug config is enabled phoneStateCode is IN_SERVICE - else phoneStateCode redefined current service state
	 * */
	@Override
	public void onServiceStateChanged(ServiceState serviceState)
	{
		LOG.verbose(">> onServiceStateChanged( serviceState.getState() = %d )", serviceState.getState());
		
		/** Redefine phone state code */
		if(DebugConfig.enabled)
			DeviceUtility.phoneStateCode = ServiceState.STATE_IN_SERVICE;
		else
			DeviceUtility.phoneStateCode = DeviceUtility.getRedefinedPhoneState2(context, serviceState.getState());
		// The shared code is set before the callback, so the listener and any later reader of
		// DeviceUtility.phoneStateCode see the same value.
		if( listener != null ) listener.onSelected(DeviceUtility.phoneStateCode);
		// One-time call so we unregister
		if( telephonyManager != null ) telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
	}
}
