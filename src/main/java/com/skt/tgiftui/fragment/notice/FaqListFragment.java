/*
 * Abstract FAQ list screen that builds its layout through initLayout and then requests the FAQ
 * list, after the base onActivityCreated has run.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;

public abstract class FaqListFragment extends BaseNoticeFragment {
	private void requestFaqListData() {
		LOG.verbose(">> doRequestFAQListData()");
		requestFaqList();
	}

	protected abstract void initLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.verbose(">> onActivityCreated()");
		initLayout();
		requestFaqListData();
	}

}
