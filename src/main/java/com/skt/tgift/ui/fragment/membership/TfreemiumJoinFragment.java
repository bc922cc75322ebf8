/*
 * Shows the T freemium terms screen. initLayout binds the required and optional agreement
 * checkboxes, the confirm button and the terms web view into inherited fields, looking each one up
 * through the activity. onCreateView registers this fragment with the parent, runs the parent's
 * onCreateView, and then returns a newly inflated popup layout instead of the parent's result.
 */
package com.skt.tgift.ui.fragment.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.join.WebConditionFragment;

/**
 * TFREEMIUM 이용약관 Fragment
 *
 */
public class TfreemiumJoinFragment extends WebConditionFragment {

	
	/**
	 * 기본 Component init
	 */
	@Override
	protected void initLayout() {
		LOG.verbose(">> findView()");
		
        /** 약관 동의 체크박스 */
		M_CB_AGREE_REQUIRED			= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_CB_PROMITION);
		M_CB_AGREE_OPTIONAL		= (CheckBox)findViewFromActivity(R.id.MEMBERSHIP_CB_AD);
		/** 확인*/
		M_BTN_CONFIRM			= (Button)findViewFromActivity(R.id.MEMBERSHIP_LL_AD_OK);
		/** 약관 WebView*/
		M_WB_CONDITION		= (WebView)findViewFromActivity(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		// The fragment is registered before the parent's onCreateView runs, so the parent already
		// holds this extension during that call.
		this.setExtentionFragment(this);
		super.onCreateView(inflater, container, savedInstanceState);
		View v =  inflater.inflate(R.layout.view_dialog_popup_tfreemium_join, null);

		return v;
	}
	
}
