package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

/**
 * T store join question: all three responses exit the app, including confirm, so joining never
 * starts from here.
 */
class LoginPopupListener implements PopupResponseListener
{
	final AbstractLoginFragment oFragment;
	
	LoginPopupListener(AbstractLoginFragment fragment)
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
		
		AppHelper.exitApp( oFragment.getActivity() );
	}
	

}
