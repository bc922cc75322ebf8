/*
 * Listener for the roaming popup from AbstractLoginFragment.onSelected. Confirm calls checkNext
 * again, which rechecks the network and restarts the service-check or login path. Cancel and
 * negative exit the app.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class RetryPopupListener implements PopupResponseListener
{
	final AbstractLoginFragment oFragment;
	
	RetryPopupListener(AbstractLoginFragment fragment)
	{
		oFragment = fragment;
	}
	@Override
	public void onCancelResponseFromPopup(int nPopupType, Object oData) {
		AppHelper.exitApp((Context)oFragment.getActivity());
	}
	
	@Override
	public void onNegativeResponseFromPopup(int nPopupType) {
		AppHelper.exitApp((Context)oFragment.getActivity());
	}
	
	@Override
	public void onResponseFromPopup(int nPopupType, Object oData) {
		oFragment.checkNext();
	}
	

}
