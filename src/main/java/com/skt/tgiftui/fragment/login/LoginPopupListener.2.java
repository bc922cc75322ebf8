package com.skt.tgiftui.fragment.login;

import android.content.Context;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.join.JoinFragment;

/**
 * Handles the login popup responses: cancel and negative answers exit the
 * app, a positive answer opens the join screen unless the service is
 * already checked.
 */
class LoginPopupListener implements PopupResponseListener {
	/**
	 * The login fragment whose service state decides the answer, and whose activity is closed on
	 * cancel or a negative answer.
	 */
	final AbstractLoginFragment fragment;

	LoginPopupListener(AbstractLoginFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponseFromPopup(int nPopupId, Object oUserData) {
		// A positive answer opens the join screen only while the service is not yet checked;
		// otherwise it does nothing.
		boolean bJoin = AbstractLoginFragment.isServiceChecked(fragment);
		if (bJoin == false) {
			Class<?> className = JoinFragment.class;
			fragment.startFragmentForResult(className, 3, null, fragment);
		}

	}

	@Override
	public void onCancelResponseFromPopup(int nPopupId, Object oUserData) {
		// Cancelling the popup exits the app, the same as a negative answer.
		AppHelper.exitApp3((Context) fragment.getActivity());
	}

	@Override
	public void onNegativeResponseFromPopup(int nPopupId) {
		AppHelper.exitApp3((Context) fragment.getActivity());
	}
}
