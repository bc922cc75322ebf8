/*
 * Screen with one confirm view that returns result 4 to its caller. Confirm finishes with a last
 * argument of 0 and the back key with 1, so the caller can tell them apart. The subclass's
 * initLayout must set M_CV_CONFIRM before setListener registers it.
 */
package com.skt.tgiftui.fragment.join;

import android.os.Bundle;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.fragment.BaseFragment;

/**
 * 확인 버튼 하나로 결과를 돌려주는 Fragment
 */
public abstract class SingleButtonFragment extends BaseFragment {

	// Layout
	protected View	M_CV_CONFIRM	= null;

	/**
	 * onActivityCreated
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);
		initLayout();
		setListener();
	}

	/**
	 * initLayout
	 */
	protected abstract void initLayout();

	/**
	 * setListener
	 */
	private void setListener() {
		LOG.verbose(">> setListener()");

		UiUtils.setClickListener(M_CV_CONFIRM, this);
	}

	/**
	 * onClick
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		LOG.verbose(">> onClick()");

		if (view.getId() == UiUtils.getViewId(M_CV_CONFIRM)) {
			finishFragmentForResult(4, null, 0);
		}
	}

	/**
	 * onBackPressedFromMainActivity
	 * 
	 * @return
	 */
	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");

		// Back finishes with the same result code as confirm, but with 1 instead of 0 as the last
		// argument.
		finishFragmentForResult(4, null, 1);
		return true;
	}
}
