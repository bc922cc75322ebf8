/*
 * Popup listener that ends the hosting screen however the popup is dismissed. Cancel, negative and
 * positive responses all pass the fragment's current activity to AppHelper.finishActivity2, and
 * the what code and payload are ignored.
 */
package com.skt.tgiftui.fragment;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

/**
 * class ActivityCloseListener
 * 
 */
class ActivityCloseListener implements PopupResponseListener {

	final BaseFragment fragment;
	
	ActivityCloseListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onCancelResponseFromPopup(int what, Object obj) {
		AppHelper.finishActivity2(fragment.getActivity());
	}

	public void onNegativeResponseFromPopup(int what) {
		AppHelper.finishActivity2(fragment.getActivity());
	}

	public void onResponseFromPopup(int what, Object obj) {
		AppHelper.finishActivity2(fragment.getActivity());
	}
}
