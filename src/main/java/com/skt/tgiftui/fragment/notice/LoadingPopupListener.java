/*
 * Callback given to BaseNoticeFragment's loading popup. Each of its three handlers only writes a
 * verbose log line, so cancelling or answering the popup changes no fragment state.
 */
package com.skt.tgiftui.fragment.notice;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

class LoadingPopupListener implements
		PopupResponseListener {

	final BaseNoticeFragment fragment;

	LoadingPopupListener(final BaseNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelResponseFromPopup(int nPopupID, Object oData) {
		LOG.verbose(">> onCancelResponseFromPopup()");
	}

	@Override
	public void onNegativeResponseFromPopup(int nPopupID) {
		LOG.verbose(">> onNegativeResponseFromPopup()");
	}

	@Override
	public void onResponseFromPopup(int nPopupID, Object oData) {
		LOG.verbose(">> onResponseFromPopup()");
	}

}
