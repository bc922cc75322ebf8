/*
 * Passes fragment results to NoticeListFragment. Only request code 1111 is acted on, by calling
 * onNoticeListReceived on the owner; other codes are ignored.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;

import com.skt.common.callback.FragmentResultListener;

class FragmentResultHandler implements FragmentResultListener {

	final NoticeListFragment owner;

	FragmentResultHandler(NoticeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFragmentResult(int requestCode, Bundle result, int resultCode) {
		switch (requestCode) {
			case 1111:
				owner.onNoticeListReceived();
				break;
		}
	}
}
