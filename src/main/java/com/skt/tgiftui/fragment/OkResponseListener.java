package com.skt.tgiftui.fragment;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;

/**
 * Only the positive response acts, calling AppHelper.exitApp; cancel and negative responses are
 * ignored.
 */
class OkResponseListener implements PopupResponseListener {
	final BaseFragment fragment;
	
	OkResponseListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public void onCancelResponseFromPopup(int what, Object obj) {
		
	}

	public void onNegativeResponseFromPopup(int what) {
		
	}

	public void onResponseFromPopup(int what, Object obj) {
		AppHelper.exitApp((Context) fragment.getActivity());
	}
}
