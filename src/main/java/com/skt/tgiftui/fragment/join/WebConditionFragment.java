/*
 * Shows a terms page in a web view and returns the agreement choice to the caller.
 * onActivityCreated runs initLayout, setListener, setWebView and the first load in that order, so
 * the subclass must assign the views in initLayout. Confirm finishes with result 0 only when the
 * required box is checked; the last argument is 0 if the optional box is also checked, else 1. The
 * back key shows popup 31, and a positive answer to it exits the app. ConditionWebViewClient calls
 * back into loadConditionUrl and M_WB_CONDITION.
 */
package com.skt.tgiftui.fragment.join;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.WebViewSettingsHelper;
import com.skt.tgiftui.fragment.BaseFragment;

/**
 * 약관 웹페이지를 보여주고 동의 여부를 결과로 돌려주는 Fragment
 */
public abstract class WebConditionFragment extends BaseFragment {

	// Layout
	protected CheckBox	M_CB_AGREE_REQUIRED	= null;
	protected CheckBox	M_CB_AGREE_OPTIONAL	= null;
	protected Button	M_BTN_CONFIRM		= null;
	protected WebView	M_WB_CONDITION		= null;

	/**
	 * onActivityCreated
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);
		initLayout();
		setListener();
		setWebView();
		// The first page is the guide URL for index 0, the same page ConditionWebViewClient
		// reloads when a link is tapped.
		loadConditionUrl(AppHelper.getGuideBrowsingURL(0));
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

		UiUtils.setClickListener(M_BTN_CONFIRM, this);
	}

	/**
	 * setWebView
	 */
	private void setWebView() {
		LOG.verbose(">> setWebView()");

		// Without a web view, configuration is skipped and no client is attached. loadConditionUrl
		// also returns early in that case.
		if (null == M_WB_CONDITION) {
			LOG.info("-- return ( m_wbCondition is null )");
			return;
		}

		WebSettings settings = M_WB_CONDITION.getSettings();
		WebViewSettingsHelper.setBasicWebSettings(settings);
		WebViewSettingsHelper.setWebViewUserAgent(getActivity(), settings, true);
		M_WB_CONDITION.setVerticalScrollbarOverlay(true);
		// This client sends load errors and link taps back into this fragment through
		// loadConditionUrl.
		M_WB_CONDITION.setWebViewClient(new ConditionWebViewClient(this));
	}

	/**
	 * loadConditionUrl
	 *
	 * @param strUrl String
	 */
	final void loadConditionUrl(String strUrl) {
		LOG.verbose(">> loadConditionUrl( strUrl = %s )", strUrl);

		if (null == M_WB_CONDITION) {
			LOG.info("-- return( m_wbCondition is null )");
			return;
		}

		M_WB_CONDITION.loadUrl(strUrl);
		// Focus is requested after every load, including reloads started by the client.
		M_WB_CONDITION.requestFocus();
	}

	/**
	 * onClick
	 *
	 * @param view View
	 */
	@Override
	public void onClick(View view) {
		LOG.verbose(">> onClick()");

		// The required box gates the result. If it is unchecked, popup 32 is shown instead of
		// finishing.
		if (view.getId() == UiUtils.getViewId(M_BTN_CONFIRM)) {
			boolean bRequired = UiUtils.getCheckedState(M_CB_AGREE_REQUIRED, false);
			if (bRequired) {
				boolean bOptional = UiUtils.getCheckedState(M_CB_AGREE_OPTIONAL, false);
				// Example: both boxes checked give finishFragmentForResult(0, null, 0); only the
				// required box checked gives (0, null, 1).
				finishFragmentForResult(0, null, bOptional ? 0 : 1);
			}
			else {
				showButtonPopup(this, 32, PopupResourceIds.popup_promotion_agree);
			}
		}
	}

	/**
	 * onResponseFromPopup
	 *
	 * @param nDialogId int
	 * @param nPosition Object
	 */
	@Override
	public void onResponseFromPopup(int nDialogId, Object nPosition) {
		LOG.verbose(">> onResponseFromPopup( nDialogId = %d, nPosition = %d )", nDialogId, nPosition);

		// Only id 31 has a case; any other dialog id falls through with no action.
		switch (nDialogId) {
			// Dialog 31 is the back-press popup; the required-agreement reminder (32) returns to the screen.
			case 31: {
				AppHelper.exitApp((Context) getActivity());
				break;
			}
		}
	}

	/**
	 * onCancelResponseFromPopup
	 *
	 * @param nDialogId int
	 * @param oUserData Object
	 */
	@Override
	public void onCancelResponseFromPopup(int nDialogId, Object oUserData) {
	}

	/**
	 * onNegativeResponseFromPopup
	 *
	 * @param nDialogId int
	 */
	@Override
	public void onNegativeResponseFromPopup(int nDialogId) {
	}

	/**
	 * onBackPressedFromMainActivity
	 *
	 * @return boolean
	 */
	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");

		int nDialogId = 31;
		int nPrompt = PopupResourceIds.popup_tfreemium_join_cancel;
		showButtonPopup(this, nDialogId, nPrompt);

		return true;
	}
}
