/*
 * Abstract fragment base that calls the subclass's initView immediately after BaseFragment's own
 * onActivityCreated work has finished.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;
import com.skt.tgiftui.fragment.BaseFragment;

public abstract class BaseAltPageFragment extends BaseFragment {
	protected abstract void initView();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		initView();
	}
}
