/*
 * Base for a guide screen whose only action is an OK button that closes the fragment.
 * onActivityCreated lets the subclass bind m_oRL_ok in findView, then registers this fragment as
 * its click listener. Clicks on any other non-null view are ignored.
 */
package com.skt.tgiftui.fragment.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftui.fragment.BaseFragment;

/**
 * AuthenticationGuideFragment
 * 
 */
public abstract class AuthenticationGuideFragment extends BaseFragment {
	protected Button m_oRL_ok = null;
	
	private void doInint() {
		LOG.verbose(">> doInint()");
	}
	
	private void setListener() {
		LOG.verbose(">> setListener()");
		UiUtils.setClickListener(m_oRL_ok,this);
	}
		
	protected abstract void findView();
	
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		findView();
		setListener();
		doInint();
	}

	public void onClick(View oView) {
		LOG.verbose(">> onClick()");
		if (oView == null) {
			super.onClick(oView);
		} else {
			if (oView.getId() == UiUtils.getViewId(m_oRL_ok)) {
				finishFragment();
			}
		}
	}
}
