/*
 * Handles the Google Play upgrade popup that AbstractLoginFragment shows after its version check.
 * Confirm opens the upgrade page through AppHelper and does not resume the login flow. Cancel and
 * negative exit the app.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

class GooglePlayUpgradePopupListener implements PopupResponseListener {

	 final AbstractLoginFragment oFragment;
		
		GooglePlayUpgradePopupListener(AbstractLoginFragment fragment)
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
