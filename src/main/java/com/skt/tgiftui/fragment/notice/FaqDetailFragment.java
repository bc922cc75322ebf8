/*
 * Abstract FAQ detail screen that, on activity creation, builds its layout, reads the id under
 * "SelectFAQId" from its arguments and requests that FAQ's detail. Without arguments, faqId2 stays
 * null and null is passed to requestFaqDetail.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;

public abstract class FaqDetailFragment extends BaseNoticeFragment {
	private String faqId2;

	private void loadFaqId() {
		LOG.verbose(">> loadDetailItemNo()");

		Bundle intent = getArguments();
		if (intent == null) {
			LOG.verbose("-- loadDetailItemNo() null Intent");
			return;
		}

		this.faqId2 = intent
				.getString("SelectFAQId");
	}

	private void requestInitialDetail() {
		LOG.verbose(">> doRequestInitDetailData()");
		requestFaqDetail(faqId2);
	}

	protected abstract void initLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.verbose(">> onActivityCreated()");
		initLayout();
		loadFaqId();
		requestInitialDetail();
	}

}
