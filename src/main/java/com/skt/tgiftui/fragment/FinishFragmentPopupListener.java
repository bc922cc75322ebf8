/*
 * Popup listener that closes the current screen on any answer: confirm, negative and cancel all
 * call doFinishFragmentOrActivity, which pops the fragment or, when it is the last one on the
 * stack, finishes the activity. showNetworkErrorPopup attaches it when asked to finish.
 */
package com.skt.tgiftui.fragment;

import com.skt.common.callback.PopupResponseListener;

// <summary>
// Class implements PopupResponseListener
// </summary>
// <remarks>
// finish fragment.
// </remarks>
//
class FinishFragmentPopupListener implements PopupResponseListener {
	// ----------------------------------------
	// attribute
	// ----------------------------------------
	final BaseFragment fragment;

	// ----------------------------------------
	// constructor
	// ----------------------------------------
	FinishFragmentPopupListener(BaseFragment oFragment) {
		fragment = oFragment;
	}

	// ----------------------------------------
	// implemented method - PopupResponseListener
	// ----------------------------------------
	@Override
	public void onCancelResponseFromPopup(int requestCode, Object oData) {
		// Cancel is handled like confirm, so dismissing the popup still closes the screen.
		fragment.doFinishFragmentOrActivity();
	}

	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
		fragment.doFinishFragmentOrActivity();
	}

	@Override
	public void onResponseFromPopup(int requestCode, Object oData) {
		fragment.doFinishFragmentOrActivity();
	}
}
