/*
 * Binds the inherited real-name form: name, birthday, confirmation checkbox, gender and country
 * radio groups, phone number and the pull-down carrier selector. It also turns radio selections
 * into the numeric m_nGender and m_nUserType fields. onCreateView registers this instance, runs
 * the base onCreateView and returns view_dialog_popup_certification_person. The fields set in
 * onCheckedChanged hold whatever was picked last in each group.
 */
package com.skt.tgift.ui.fragment.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomEditText;
import com.skt.tgiftcore.customview.PullDownButton;
import com.skt.tgiftui.fragment.authentication.RealNameAuthenticationFragment;

public class RealNameAuthenticationFragmentExtention extends RealNameAuthenticationFragment
{

	@Override
	protected void findView()
	{
		LOG.verbose(">> findView()");

		m_oSVContentsArea = (ScrollView) findViewFromActivity(R.id.PHONE_AGREEMENT_SV);
		m_oET_Name = (CustomEditText) findViewFromActivity(R.id.PHONE_AGREEMENT_ET_MYNAME);
		m_oBT_BirthDay = (Button) findViewFromActivity(R.id.PHONE_AGREEMENT_BT_BIRTHDAY);
		m_CB_Confirm = (CheckBox) findViewFromActivity(R.id.PHONE_AGREEMENTT_CB_ADULT);
		m_oTV_ConfirmAllView = (TextView) findViewFromActivity(R.id.PHONE_AGREEMENTT_TV_INFORMATION_ALL_VIEW);

		m_oRL_OK = (Button) findViewFromActivity(R.id.PHONE_AGREEMENT_RL_OK);
		m_RadioGroupGender = (RadioGroup) findViewFromActivity(R.id.PHONE_AGREEMENT_RL_RADIO_GENDER_GROUP);
		m_RadioGroupCountry = (RadioGroup) findViewFromActivity(R.id.PHONE_AGREEMENT_RL_RADIO_COUNTRY_GROUP);

		m_oET_PhoneNumber = (EditText) findViewFromActivity(R.id.PHONE_AGREEMENT_ET_PHONE_NUMBER);
		m_oPDB_Agency = (PullDownButton) findViewFromActivity(R.id.PHONE_AGREEMENT_PD_AGENCY);
		// The pull-down is configured immediately after lookup with the operator string array, so
		// its entries exist before anything else touches it.
		m_oPDB_Agency.setupPullDown(R.array.pull_down_operator, 0);

		m_oTV_GuideTxt = (TextView) findViewFromActivity(R.id.PHONE_AGREEMENT_TV_CRERTIFICATION_GUIDE);
		m_oTV_NameTxt = (TextView) findViewFromActivity(R.id.PHONE_AGREEMENT_TV_NAME);
		m_oTV_PhoneTxt = (TextView) findViewFromActivity(R.id.PHONE_AGREEMENT_TV_PHONE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		LOG.verbose(">> onCheckedChanged()");
		// One handler serves both radio groups, because the cases cover ids from each. A gender id
		// writes only m_nGender and a country id writes only m_nUserType, so picking one never
		// resets the other. For example, choosing GIRL then FOREIGN leaves m_nGender 1 and
		// m_nUserType 1.
		switch (checkedId)
		{
			case R.id.PHONE_AGREEMENT_RL_RADIO_GENDER_MAN:
				m_nGender = 0;
				break;

			case R.id.PHONE_AGREEMENT_RL_RADIO_GENDER_GIRL:
				m_nGender = 1;
				break;

			case R.id.PHONE_AGREEMENT_RL_RADIO_COUNTRY_LOCAL:
				m_nUserType = 0;
				break;

			case R.id.PHONE_AGREEMENT_RL_RADIO_COUNTRY_FOREIGN:
				m_nUserType = 1;
				break;

			// Any other id, including -1 when a group is cleared, leaves both fields unchanged.
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LOG.verbose(">> onCreateView()");

		setExtentionFragment(this);

		super.onCreateView(inflater, container, savedInstanceState);

		// 레이아웃 정의, root에 등록되지 않음.
		View loadLayout = inflater.inflate(R.layout.view_dialog_popup_certification_person, null);

		return loadLayout;
	}

}
