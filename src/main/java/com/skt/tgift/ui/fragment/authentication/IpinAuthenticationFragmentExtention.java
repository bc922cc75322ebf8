/*
 * Gives the inherited ipin fragment its browsing layout and binds the web view, progress bar and
 * progress frame by id. onCreateView registers this instance, runs the base onCreateView and then
 * returns layout_ipin_browsing_page. It does not return the base call's view.
 */
package com.skt.tgift.ui.fragment.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomWebView;
import com.skt.tgiftui.fragment.authentication.IpinAuthenticationFragment;

public class IpinAuthenticationFragmentExtention extends IpinAuthenticationFragment
{

	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");
		// WebView
		m_objWebView = (CustomWebView) findViewFromActivity(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		// Each view is cast to the inherited field's type; another widget type at the id throws
		// ClassCastException.
		m_objProgressBar = (ProgressBar) findViewFromActivity(R.id.LAYOUT_BROWSING_PB_PROGRESS);
		m_objProgressBarLayout = (FrameLayout) findViewFromActivity(R.id.LAYOUT_BROWSING_FL_PROGRESS_LAYOUT);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);

		// With a null parent the layout's root layout_* attributes are not applied and nothing is
		// attached here; attaching is left to whoever receives the returned view.
		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		View loadLayout = inflater.inflate(R.layout.layout_ipin_browsing_page, null);

		return loadLayout;
	}

}
