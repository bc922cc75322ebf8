/*
 * Abstract fragment that collects a name, birthday, mobile carrier, phone number and a
 * confirmation tick, validates them, and hands them to PhoneAuthenticationFragment for phone
 * verification. Subclasses bind the widget fields in findView; onActivityCreated then wires
 * listeners, resets the input buffers and applies page-specific labels, in that order. Listener
 * callbacks write the chosen carrier and birthday into shared fields that the OK handler reads. A
 * page_id argument of 2 switches to a parent-consent variant that also forwards the child's
 * birthday and the parent email from the arguments. The phone step's result is passed back to the
 * caller with the page id as request code.
 */
package com.skt.tgiftui.fragment.authentication;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.customview.CustomEditText;
import com.skt.tgiftcore.customview.OnMaxByteChangedListener;
import com.skt.tgiftcore.customview.PullDownButton;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftui.fragment.BaseFragment;

public abstract class RealNameAuthenticationFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, RadioGroup.OnCheckedChangeListener, OnMaxByteChangedListener
{
	protected CustomEditText	m_oET_Name = null;
	protected Button		m_oBT_BirthDay = null;
	protected PullDownButton m_oPDB_Agency = null;
	
	protected EditText		m_oET_PhoneNumber = null;
	protected CheckBox		m_CB_Confirm = null;
	
	protected TextView		m_oTV_ConfirmAllView = null;
	
	protected Button		m_oRL_OK = null;
	
	protected RadioGroup	m_RadioGroupGender = null;
	protected RadioGroup	m_RadioGroupCountry = null;
	
	protected DatePickerDialog 	m_dlgDatePicker = null;
	
	protected TextView m_oTV_GuideTxt = null;
	protected TextView m_oTV_NameTxt = null;
	protected TextView m_oTV_PhoneTxt = null;
	
	protected ScrollView m_oSVContentsArea = null;
	
	/**
	 * Child birthday and parent email taken from the arguments on page 2; they stay empty on other
	 * pages.
	 */
	private String m_strMyBirthDay = "";
	private String m_strParentEmail = "";
	
	private StringBuffer 	m_sbParentName = null;
	private	StringBuffer 	m_sbParentMDN = null;
	
	/**
	 * Carrier code chosen in the drop-down, upper or lower case depending on
	 * AppConfig.useLowerCaseCarrier; m_bAgcncy becomes true once any item is clicked.
	 */
	StringBuffer		m_sbAgcncy = null;
	/**
	 * Selected birthday as yyyyMMdd, for example "19900315"; it stays null until the date picker
	 * reports a date.
	 */
	private String 		m_strBirthDay = null;
	boolean				m_bAgcncy = false;
	
	
	/**
	 * In setAgentInfoToAuthenticationData, 0 maps to "local" and any other value to "foreign";
	 * m_nGender maps 0 to "father" and anything else to "mother".
	 */
	protected int			m_nUserType = 0;
	protected int 			m_nGender = 0;
	
	/**
	 * Defaults to 1; 2 selects the parent flow, and the value is also the request code in
	 * finishFragmentForResult.
	 */
	private int	m_nPageID = 1;
			
	private AuthenticationData m_oReturnAuthData = null;
	
	/**
	 * Runs after findView, because the radio groups and the agency button are dereferenced without
	 * null checks. The button shows item 0, but m_bAgcncy stays false, so validation still fails
	 * until the user picks a carrier.
	 */
	private void doInint()
	{
		LOG.verbose(">> doInint()");
		
		m_sbAgcncy = new StringBuffer();
		
		m_sbParentName = new StringBuffer();
		m_sbParentMDN = new StringBuffer();
		
		m_bAgcncy = false;
		
		m_RadioGroupGender.setOnCheckedChangeListener(this);
		m_RadioGroupCountry.setOnCheckedChangeListener(this);
		
		if(m_oET_Name != null)
		{
			m_oET_Name.setOnMaxByteListener(this);
		}
		
		m_oPDB_Agency.setButtonTextFromItemPosition(0);
		m_oPDB_Agency.setOnItemClickListener(agencyDrawdownListener);
				
		if(m_oET_Name != null)
		{
			m_oET_Name.requestFocus();
		}
	}
	
	/**
	 * Must run after findView because on page 2 it rewrites the label texts of the bound views.
	 */
	private void doPageInit()
	{
		LOG.verbose(">> doInitResource()");
		
		Bundle arg = getArguments();
		if( arg != null)
		{
			m_nPageID = arg.getInt("page_id", 1);
			
			if(m_nPageID == 2)
			{					
				m_oTV_NameTxt.setText(getString(ResourceIds.parents_argge_name_txt));
				m_oTV_GuideTxt.setText(getString(ResourceIds.parents_argge_guide_txt));
				m_oTV_PhoneTxt.setText(getString(ResourceIds.parents_argge_phone_txt));
				
				String birth_day = arg.getString("birthDT");
				m_strMyBirthDay = birth_day;
				
				String parent_email = arg.getString("parentEmail");
				m_strParentEmail = parent_email;
				
				
			}
		}
		
	}

	protected abstract void findView();
	
	/**
	 * Normalizes either case form to lower case, so "KTF", "KT" and "kt" all give "kt". Any other
	 * input, including the empty default, gives "".
	 */
	private String getCarrierText(String str)
	{
		LOG.verbose(">> getCarrierText()" );
		String strMD = null;
		
		if("SKT".equalsIgnoreCase(str))
		{
			strMD = "skt";
		}
		else if("KTF".equalsIgnoreCase(str) || "KT".equalsIgnoreCase(str))
		{
			strMD = "kt";
		}
		else if("LGT".equalsIgnoreCase(str))
		{
			strMD = "lgt";
		}
		else
		{
			LOG.info("-- getCarrierText() CarrierText is null ");
			strMD = "";
		}
			
		return strMD;
	}
		
	/**
	 * Checks the fields in order and stops at the first failure, showing its popup and returning
	 * false. The phone buffer is refreshed only after the name, birthday and carrier checks pass,
	 * so an earlier failure leaves the old number in it.
	 */
	private boolean isInformationInput()
	{
		LOG.verbose(">> isInformationInput()");
		boolean bRet = false;

		m_sbParentName.delete(0, m_sbParentName.length());
		m_sbParentName.append(m_oET_Name.getText().toString());
		
		if (TextUtil.isEmpty(m_sbParentName.toString()))
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_name_not_error);
			return bRet;
		}
		else if (TextUtil.isEmpty(m_strBirthDay))
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_birthday_not_error);
			return bRet;
		}
		else if (DateUtil.compareDay2(DateUtil.getCurTime2("yyyyMMdd"), m_strBirthDay, 99) > 0)
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_birthday_not_available);
			return bRet;
		}		
		else if (!m_bAgcncy)
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_agency_not_error);
			return bRet;
		}
		
		m_sbParentMDN.delete(0, m_sbParentMDN.length());
		m_sbParentMDN.append(m_oET_PhoneNumber.getText().toString());
		
	    if (TextUtil.isEmpty(m_sbParentMDN.toString()))
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_phone_not_error);
			return bRet;
		}
	    else if (!m_CB_Confirm.isChecked())
		{
			showButtonPopup( this, 6, PopupResourceIds.popup_member_confirm_not_error);
			return bRet;
		}

		
		bRet = true;
		return bRet;
	}
	
	/**
	 * Builds a fresh AuthenticationData from the page state and keeps it in m_oReturnAuthData,
	 * which onFragmentResult attaches to the result bundle. The carrier goes through
	 * getCarrierText, so it is always lower case here.
	 */
	private void setAgentInfoToAuthenticationData()
	{
		LOG.verbose(">> setAgentInfoToAuthenticationData()");
		
		AuthenticationData authData = new AuthenticationData();
		
		m_oReturnAuthData = authData;
		
		authData.setToken(m_strMyBirthDay);
		authData.setUserId(m_strParentEmail);
		authData.setDeviceId(m_nGender == 0 ? "father" : "mother");
		authData.setServiceId(m_sbParentName != null ?  m_sbParentName.toString() : "");
		authData.setSessionKey("phone");
		authData.setNonce(getCarrierText(m_sbAgcncy != null ?  m_sbAgcncy.toString() : ""));
		authData.setTimestamp(m_sbParentMDN != null ? m_sbParentMDN.toString() : "");
		authData.setSignature(m_nUserType == 0 ? "local" : "foreign");
		authData.setPhoneNumber(m_strBirthDay);
	}
	
	private void setListener()
	{
		LOG.verbose(">> setListener()");
		UiUtils.setClickListener(m_oTV_ConfirmAllView, this);
		UiUtils.setClickListener(m_CB_Confirm, this);
		UiUtils.setClickListener(m_oBT_BirthDay, this);
		UiUtils.setClickListener(m_oRL_OK, this);
		UiUtils.setTouchListener(m_oPDB_Agency, agencyDrawdownTouchListener);
	}	

	@Override
    public void onActivityCreated(Bundle savedInstanceState)
	{
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		
		findView();
		setListener();	
		doInint();
		
		doPageInit();
	}
	
	@Override
	public void onClick(View v)
	{
		LOG.verbose(">> onClick()");

		
		if(v == null)
		{
			super.onClick(v);
			return;
		}
		
		// On page 2 the entered birthday is sent as ParentBirthDay, and BirthDay carries the
		// child's birthday from the arguments.
		if (v.getId() == UiUtils.getViewId(m_oRL_OK))
		{
			if(isInformationInput())
			{
				Bundle oBundle = new Bundle();
				oBundle.putString("Name", m_sbParentName.toString());
				oBundle.putInt("UserType", m_nUserType);
				if(m_nPageID == 2)
				{
					oBundle.putString("ParentBirthDay", m_strBirthDay);
					oBundle.putString("BirthDay", m_strMyBirthDay);
					oBundle.putString("ParentEmail", m_strParentEmail);
				}
				else
				{
					oBundle.putString("BirthDay", m_strBirthDay);
				}
				oBundle.putInt("Gender", m_nGender);
				oBundle.putString("Carrier",  m_sbAgcncy.toString());
				oBundle.putString("Mdn", m_sbParentMDN.toString());
				
				oBundle.putInt("page_id", m_nPageID);
				
				startFragmentForResult(PhoneAuthenticationFragment.class, 0, oBundle, this);
			}
		}
		else if (v.getId() == UiUtils.getViewId(m_oBT_BirthDay))
		{
			// A second tap while the dialog is open is ignored, so stacked pickers are not
			// created.
			if(m_dlgDatePicker != null && m_dlgDatePicker.isShowing())
			{
				return;
			}
			
			int year = 0;
			int month = 0;
			int day = 0;
			
			// DatePickerDialog months are zero-based, so 0 means January; the default start date
			// is 1 January 1990.
			if(m_strBirthDay == null)
			{				
				year = 1990;
				month = 0;
				day = 1;
			}
			else
			{
				// Example: "19900315" gives 19900315 / 10000 = 1990, (0315 / 100) - 1 = 2 for
				// March, and 15 % 100 = 15.
				int nBirthDay = Integer.parseInt(m_strBirthDay);
				
				year = nBirthDay / 10000; 
				month = ((nBirthDay % 10000) / 100) - 1;
				day = (nBirthDay % 100);
			}
						
			if(m_dlgDatePicker == null)
			{
				m_dlgDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
			}
			else
			{
				// An old dialog is cancelled and replaced so the new one opens on the currently
				// stored birthday.
				m_dlgDatePicker.cancel();
				m_dlgDatePicker = null;
				m_dlgDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
			}
			m_dlgDatePicker.show();
		}
		else if (v.getId() == UiUtils.getViewId(m_oTV_ConfirmAllView))
		{
			startFragment(AuthenticationGuideFragment.class);
		}
	}
	
	@Override
	public void onDateSet(DatePicker arg0, int nYear, int nMonth, int nDay)
	{
		LOG.verbose(">> onDateSet()");
		
		// Example: 1990, month 2, day 5 becomes "1990", "03", "05" after the +1 and zero padding,
		// giving "19900305". That is the format onClick parses back.
		String strYear = nYear + "";
		String strMonth = (nMonth + 1) + "";
		String strDay = nDay + "";
		
		if( 1 == strMonth.length())
		{
			strMonth = "0" + strMonth;
		}
		
		if( 1 == strDay.length())
		{
			strDay = "0" + strDay;
		}
		
		m_oBT_BirthDay.setText(strYear + "\uB144 " + strMonth + "\uC6D4 " + strDay + "\uC77C");
		m_strBirthDay = strYear + strMonth + strDay;
	}
	
	@Override
	public void onFragmentResult(int nRequestCode, Bundle oBundle, int nResponseCode)
	{
		LOG.verbose(">> onFragmentResult( nRequestCode = %d, nResponseCode = %d )", nRequestCode, nResponseCode );
		
		switch(nResponseCode)
		{
		case 0:
			{
				// Rewrites the flag with a false default, so the key is always present in the
				// returned bundle.
				oBundle.putBoolean("confrim", oBundle.getBoolean("confrim", false));
				// Auth data is attached only on page 2 in the new auth flow.
				if(m_nPageID == 2)
				{
					if(AppConfig.useNewAuthFlow)
					{
						setAgentInfoToAuthenticationData();						
						oBundle.putParcelable("auth_data", m_oReturnAuthData);
					}
				}
				
				finishFragmentForResult(m_nPageID, oBundle, 0);
			}
			break;
		default:
			// Any nonzero response closes this page with response 1 and no bundle.
			finishFragmentForResult(m_nPageID, null, 1);
			break;
		}
	}
	
	private final AdapterView.OnItemClickListener agencyDrawdownListener = new AdapterView.OnItemClickListener()
	{	
		@Override
		public void onItemClick(AdapterView parent, View view, int position, long id) 
		{
			//SKT, KTF, LGT
			LOG.verbose("++ position = %d", position);
			// The buffer is cleared first so repeated picks replace the value rather than append
			// to it. Positions outside 0 to 2 leave it empty, but the flag is still set to true.
			m_sbAgcncy.delete(0,m_sbAgcncy.length());
			
			if(AppConfig.useLowerCaseCarrier)
			{
				switch(position)
				{
				case 0:
					m_sbAgcncy.append("skt");
					break;
				case 1:
					m_sbAgcncy.append("kt");
					break;
				case 2:
					m_sbAgcncy.append("lgt");
					break;		
				default:
					m_sbAgcncy.append("");
					break;
				}
			}
			else
			{
				switch(position)
				{
				case 0:
					m_sbAgcncy.append("SKT");
					break;
				case 1:
					m_sbAgcncy.append("KTF");
					break;
				case 2:
					m_sbAgcncy.append("LGT");
					break;
				default:
					m_sbAgcncy.append("");
					break;
				}
			}
							
			m_bAgcncy = true;
			
		}
	};
	
	/**
	 * On finger release, scrolls the content to the bottom so the opened list is visible;
	 * returning false lets the button handle the touch normally.
	 */
	private final View.OnTouchListener agencyDrawdownTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction()) 
			{
				case MotionEvent.ACTION_UP : 
				{				
					m_oSVContentsArea.fullScroll(View.FOCUS_DOWN);
					break;
				}
			}

			return false;
		}		 
	};

	/**
	 * Registered in doInint only when the name field exists; it shows the name-too-long popup each
	 * time the field reports going over its byte limit.
	 */
	@Override
	public void onMaxByteChanged(int id, String message)
	{
		LOG.verbose(">> onMaxByteChanged()");
		showButtonPopup( this, 6, PopupResourceIds.popup_confirm_person_name_over_fail);
	}
}
