/*
 * Abstract notice detail screen that reads "DirectDetailPage" and "SelectNotiNumber" from its
 * arguments, defaulting to false and 0. With the flag set it requests the whole notice list;
 * otherwise it requests that single notice's detail. Back press returns the arguments with result
 * code 1111 through finishFragmentForResult and reports the event as handled.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;

public abstract class NotiDetailFragment extends BaseNoticeFragment {
	public final int resultCode = 1111;
	private boolean directDetail = false;
	private int notiNumber2 = 0;

	private void loadArguments() {
		LOG.verbose(">> loadDetailItemNo()");
		Bundle intent = getArguments();
		if (intent == null) {
			LOG.verbose("-- loadDetailItemNo() null Intent");
			return;
		}

		this.directDetail = intent.getBoolean(
				"DirectDetailPage", false);
		this.notiNumber2 = intent.getInt(
				"SelectNotiNumber", 0);
	}

	private void requestInitialDetail() {
		LOG.verbose(">> doRequestInitDetailData()");
		if (directDetail) {
			requestNotiList2();
		} else {
			requestNotiDetail2(notiNumber2);
		}
	}

	protected abstract void initLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.verbose(">> onActivityCreated()");
		initLayout();
		loadArguments();
		requestInitialDetail();
	}

	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");
		finishFragmentForResult(resultCode, getArguments(), 0);
		return true;
	}

}
