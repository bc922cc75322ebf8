/*
 * Listener for AbstractLoginFragment's common login-failure popup. Cancel, negative and confirm
 * all exit through AppHelper.exitApp, so a store login error or an unhandled T freemium result
 * code ends the app.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class LogInResultPopupListener implements PopupResponseListener
{
	final AbstractLoginFragment oFragment;
	
	LogInResultPopupListener(AbstractLoginFragment fragment)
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
		AppHelper.exitApp((Context)oFragment.getActivity());
	}
	

}
