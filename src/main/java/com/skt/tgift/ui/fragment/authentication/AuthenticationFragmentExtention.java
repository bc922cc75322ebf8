/*
 * Supplies the layout and widget bindings for the inherited authentication fragment. onCreateView
 * chooses one of two layouts from the "page_id" argument and returns it freshly inflated. findView
 * fills the inherited button, text and edit fields by id. The base onCreateView runs first, after
 * this instance is registered with setExtentionFragment, and the view it returns is discarded.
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
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;

public class AuthenticationFragmentExtention extends AuthenticationFragment
{

	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");

		// Each lookup is cast to the type of the inherited field, so a widget of another type at
		// that id throws ClassCastException.
		m_rlPhoneAuthentication = (Button) findViewFromActivity(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE);
		m_rlIpinAuthenticationButton = (Button) findViewFromActivity(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_IPIN);
		
		m_oTV_GuideTxt = (TextView)findViewFromActivity(R.id.LAYOUT_AUTHENTICATION_TV_CRERTIFICATION_GUIDE);
		m_oTV_PhoneTxt = (TextView)findViewFromActivity(R.id.LAYOUT_AUTHENTICATION_TV_PHONE_RLAUSE_TXT);
		m_oTV_IpinTxt = (TextView)findViewFromActivity(R.id.LAYOUT_AUTHENTICATION_TV_IPIN_RLAUSE_TXT);
		
		m_oET_Email = (EditText)findViewFromActivity(R.id.PARENTS_AGREE_ET_BIRTHDAY);
		m_oBT_BirthDay = (Button)findViewFromActivity(R.id.PARENTS_AGREEMENT_BT_BIRTHDAY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);
		
		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		int nLayout = 1;
		
		Bundle args = getArguments();
		// With no Bundle, or no "page_id" key, nLayout stays 1 and falls to the else branch below.
		if(args != null)
			nLayout = args.getInt("page_id", 1);
		
		// page_id가 2이면 일반 인증 레이아웃, 그 외에는 성인 인증 레이아웃
		if ( 2 == nLayout )
		{
			// From here nLayout holds a layout resource id rather than the page number. For
			// example, page_id 2 becomes view_dialog_popup_authentication, while 1 or 3 becomes
			// view_dialog_popup_authentication_adult.
			nLayout = R.layout.view_dialog_popup_authentication;
		}
		else
		{
			nLayout = R.layout.view_dialog_popup_authentication_adult;
		}
		
		View loadLayout = inflater.inflate(nLayout, null);

		return loadLayout;
	}
	
}
