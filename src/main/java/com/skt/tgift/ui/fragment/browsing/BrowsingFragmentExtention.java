/*
 * Backs the inherited AuthenticationOptionFragment with the shared browsing layout. findView fills
 * its webView, progressBar and loadingLayout fields by id. onCreateView registers this instance,
 * runs the base onCreateView and returns layout_ipin_browsing_page.
 */
package com.skt.tgift.ui.fragment.browsing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomWebView;
import com.skt.tgiftui.fragment.web.AuthenticationOptionFragment;

public class BrowsingFragmentExtention extends AuthenticationOptionFragment
{

	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");
		// These fields use different names from the ipin and real-name fragments, but the same
		// three ids from the same layout.
		webView = (CustomWebView) findViewFromActivity(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		progressBar = (ProgressBar) findViewFromActivity(R.id.LAYOUT_BROWSING_PB_PROGRESS);
		loadingLayout = (FrameLayout) findViewFromActivity(R.id.LAYOUT_BROWSING_FL_PROGRESS_LAYOUT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);

		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		View loadLayout = inflater.inflate(R.layout.layout_ipin_browsing_page, null);

		return loadLayout;
	}
}
