/*
 * Back-press confirmation listener for AuthenticationFragment. Only a positive response ends the
 * fragment, reporting response code 1 with no result bundle under its page ID; cancel and negative
 * responses leave the screen open.
 */
package com.skt.tgiftui.fragment.authentication;

import com.skt.common.callback.PopupResponseListener;

class AuthenticationCancelListener implements PopupResponseListener {
	final AuthenticationFragment fragment;
	
	AuthenticationCancelListener(AuthenticationFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCancelResponseFromPopup(int what, Object obj) {
	}

	public void onNegativeResponseFromPopup(int what) {
	}

	public void onResponseFromPopup(int what, Object obj) {
		fragment.finishFragmentForResult(fragment.m_nPageID, null, 1);			
	}

}
