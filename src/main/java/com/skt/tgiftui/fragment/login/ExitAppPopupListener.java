/*
 * Popup listener that closes the app on every outcome: cancel, negative and confirm each call
 * AppHelper.exitApp with the fragment's activity. AbstractLoginFragment uses it for the
 * server-supplied service-check message.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class ExitAppPopupListener implements PopupResponseListener {

	final AbstractLoginFragment oFragment;
	
	ExitAppPopupListener(AbstractLoginFragment fragment)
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
