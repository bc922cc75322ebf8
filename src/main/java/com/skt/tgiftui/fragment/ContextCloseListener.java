package com.skt.tgiftui.fragment;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

/**
 * Every popup response, including cancel and negative, passes the fragment's activity as a Context
 * to AppHelper.exitApp.
 */
class ContextCloseListener implements PopupResponseListener {

	final BaseFragment fragment;
	
	ContextCloseListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onCancelResponseFromPopup(int what, Object obj) {
		AppHelper.exitApp((Context) fragment.getActivity());
	}

	public void onNegativeResponseFromPopup(int what) {
		AppHelper.exitApp((Context) fragment.getActivity());
		
	}

	public void onResponseFromPopup(int what, Object obj) {
		AppHelper.exitApp((Context) fragment.getActivity());
	}
}
