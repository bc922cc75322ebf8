/*
 * Popup listener that ends the whole app whatever the popup answers: confirm, negative and cancel
 * all call AppHelper.exitApp with the fragment's activity. BaseFragment attaches it in
 * showErrorPopupForExitApp, as for result 8011.
 */
package com.skt.tgiftui.fragment;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

// <summary>
// Class implements PopupResponseListener
// </summary>
// <remarks>
// exit app.
// </remarks>
//
class ExitAppPopupListener implements PopupResponseListener {
	// ----------------------------------------
	// attribute
	// ----------------------------------------
	final BaseFragment fragment;

	// ----------------------------------------
	// constructor
	// ----------------------------------------
	ExitAppPopupListener(BaseFragment oFragment) {
		// The fragment is kept so its activity is read when the answer arrives, not when the popup
		// is built.
		fragment = oFragment;
	}

	// ----------------------------------------
	// implemented method - PopupResponseListener
	// ----------------------------------------
	@Override
	public void onCancelResponseFromPopup(int requestCode, Object oData) {
		AppHelper.exitApp((Context) fragment.getActivity());
	}

	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
		// Declining is handled like confirming, so no answer keeps the app running.
		AppHelper.exitApp((Context) fragment.getActivity());
	}

	@Override
	public void onResponseFromPopup(int requestCode, Object oData) {
		AppHelper.exitApp((Context) fragment.getActivity());
	}
}
