/*
 * Shows the completion screen after the T store terms. initLayout binds the single confirm view
 * that starts T freemium. onCreateView registers this fragment with the parent before calling its
 * onCreateView, then returns its own inflated layout.
 */
package com.skt.tgift.ui.fragment.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.join.SingleButtonFragment;

/**
 * T store 이용 약관 확인 완료 및 T freemium 시작 Fragment
 *
 */
public class TstoreJoinCompleteFragment extends SingleButtonFragment {


	/**
	 * 기본 Component init
	 */
	@Override
	protected void initLayout() {
		LOG.verbose(">> findView()");

        /** t freemium 시작 */
		M_CV_CONFIRM			= findViewFromActivity(R.id.MEMBERSHIP_BT_TFREEMIUM_MAIN);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		// Registration happens before the parent call so that the parent sees this fragment during
		// its onCreateView.
		this.setExtentionFragment(this);
		super.onCreateView(inflater, container, savedInstanceState);
		View v =  inflater.inflate(R.layout.view_dialog_popup_tstore_join_complete, null);
		return v;

	}
}
