/*
 * Binds the single OK button of the inherited guide fragment and returns the agreement content
 * page as its view. Registration with setExtentionFragment comes before the base onCreateView
 * runs.
 */
package com.skt.tgift.ui.fragment.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.authentication.AuthenticationGuideFragment;

public class AuthenticationGuideFragmentExtention extends AuthenticationGuideFragment
{
	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");

		m_oRL_ok = (Button) findViewFromActivity(R.id.LAYOUT_AGREEMENT_VIEW_RL_OK);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);

		// The view returned by the base call is not kept; the caller receives only the layout
		// inflated below.
		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		View loadLayout = inflater.inflate(R.layout.layout_agreement_content_view_page, null);

		return loadLayout;
	}

}
