/*
 * Listener for the store upgrade popup that AbstractLoginFragment shows when its version check
 * returns true. Confirm opens the upgrade page via AppHelper.openUpgradePage without resuming
 * login, and cancel or negative exit the app.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class TstoreUpgradePopupListener implements PopupResponseListener
{
	final AbstractLoginFragment oFragment;
	
	TstoreUpgradePopupListener(AbstractLoginFragment fragment)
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
		
		AppHelper.openUpgradePage( oFragment.getActivity() );
		
	}
	
}
