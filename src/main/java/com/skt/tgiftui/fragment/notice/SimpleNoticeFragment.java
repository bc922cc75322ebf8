/*
 * Abstract notice screen that only calls initLayout after the base onActivityCreated and sends no
 * request of its own.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;

public abstract class SimpleNoticeFragment extends BaseNoticeFragment {
	protected abstract void initLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.verbose(">> onActivityCreated()");
		initLayout();
	}
}
