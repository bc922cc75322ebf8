package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.join.JoinFragment;

/**
 * T store join question: cancel and negative exit the app. Confirm opens the join screen
 * (request code 3) while the service is not yet checked, and otherwise exits as well.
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
		
		if (AbstractLoginFragment.isServiceChecked(oFragment) == false) {
			oFragment.startFragmentForResult(JoinFragment.class, 3, null, oFragment);
			return;
		}
		AppHelper.exitApp( oFragment.getActivity() );
	}
	

}
