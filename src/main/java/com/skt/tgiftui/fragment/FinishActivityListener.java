/*
 * Popup listener that asks the owning BaseFragment to close itself through
 * doFinishFragmentOrActivity for cancel, negative and positive responses alike. The what code and
 * popup payload are ignored.
 */
package com.skt.tgiftui.fragment;

import com.skt.common.callback.PopupResponseListener;

class FinishActivityListener implements PopupResponseListener {

	final BaseFragment fragment;

	FinishActivityListener(BaseFragment fragment) {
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
