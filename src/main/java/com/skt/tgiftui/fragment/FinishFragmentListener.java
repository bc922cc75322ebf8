/*
 * Routes every popup outcome, whether cancelled, declined or confirmed, to the bound fragment's
 * doFinishFragmentOrActivity. Any dismissal of the popup therefore closes that fragment or its
 * activity.
 */
package com.skt.tgiftui.fragment;

import com.skt.common.callback.PopupResponseListener;

class FinishFragmentListener implements PopupResponseListener {

	final BaseFragment fragment;
	
	FinishFragmentListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onCancelResponseFromPopup(int what, Object obj) {
		fragment.doFinishFragmentOrActivity();
	}

	public void onNegativeResponseFromPopup(int what) {
		fragment.doFinishFragmentOrActivity();
	}

	public void onResponseFromPopup(int what, Object obj) {
		fragment.doFinishFragmentOrActivity();
	}
}
