/*
 * Binds the inherited phone certification fields by id: the remaining-time text, the number entry,
 * the guide text and two buttons. onCreateView registers this instance, runs the base
 * onCreateView, then inflates view_dialog_popup_certification_phone and returns it in place of the
 * base call's view.
 */
package com.skt.tgift.ui.fragment.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.authentication.PhoneAuthenticationFragment;

public class PhoneAuthenticationFragmentExtention extends PhoneAuthenticationFragment
{

	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");

		m_oTV_RemandTime = (TextView) findViewFromActivity(R.id.PHONE_CERTIFICATION_TV_REMAINING_TIME);
		m_oET_CertificationNum = (EditText) findViewFromActivity(R.id.PHONE_CERTIFICATION_ET_NUMBER);
		m_oTV_GuideTxt = (TextView) findViewFromActivity(R.id.PHONE_CERTIFICATION_TV_CRERTIFICATION_GUIDE);

		// The OK and re-request controls are held as Button, so the layout must declare Buttons at
		// these ids despite the RL prefix in their names.
		m_oRL_OK = (Button) findViewFromActivity(R.id.PHONE_CERTIFICATION_RL_OK);
		m_oRL_Redemand = (Button) findViewFromActivity(R.id.PHONE_CERTIFICATION_RL_REDEMAND);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);

		// The base view is discarded; only the inflated layout below is returned.
		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		View loadLayout = inflater.inflate(R.layout.view_dialog_popup_certification_phone, null);

		return loadLayout;
	}

}
