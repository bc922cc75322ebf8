/*
 * Listener for the popup shown when T freemium login returns 8004. Confirm retries through
 * requestTFreemiumLogin, whose response is handled again in AbstractLoginFragment.onChangeData.
 * Cancel and negative close the app through AppHelper.exitApp.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class TfreemiumReloginPopupListener implements PopupResponseListener
{
	final AbstractLoginFragment oFragment;
	
	TfreemiumReloginPopupListener(AbstractLoginFragment fragment)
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
		
		oFragment.requestTFreemiumLogin();
	}
	

}
