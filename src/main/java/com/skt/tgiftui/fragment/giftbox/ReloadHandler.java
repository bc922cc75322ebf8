package com.skt.tgiftui.fragment.giftbox;

import android.os.Handler;
import android.os.Message;

import com.skt.common.trace.LOG;

/**
 * 목록 재조회 Handler
 */
class ReloadHandler extends Handler {

	final DownloadListFragment2 fragment;

	ReloadHandler(DownloadListFragment2 fragment) {
		super();

		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		LOG.verbose(">> handleMessage()");

		// 1. Reset Flag
		fragment.reloadPending = false;

		// 2. Reload List
		fragment.onBuyDownListReceived();

	} // end method - handleMessage(Message)

} // end class - ReloadHandler
