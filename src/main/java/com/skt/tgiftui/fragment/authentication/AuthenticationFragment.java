/*
 * Offers a choice between phone and i-PIN authentication, collects a birthday and guardian email
 * when the page ID is 2, and hands off to a child authentication fragment. onActivityCreated binds
 * views through the subclass's findView, wires clicks, then reads the page ID. onClick validates
 * input with isInformationInput before starting the chosen child with startFragmentForResult. The
 * child's answer returns through onFragmentResult and is passed to this fragment's own caller with
 * m_nPageID as the request code. m_strBirthDay is written by onDateSet and read by validation, the
 * date picker and the outgoing arguments.
 */
package com.skt.tgiftui.fragment.authentication;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.fragment.BaseFragment;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AuthenticationFragment
 * 
 */
public abstract class AuthenticationFragment extends BaseFragment
		implements DatePickerDialog.OnDateSetListener, PopupResponseListener {
	protected Button m_rlPhoneAuthentication = null;
	protected Button m_rlIpinAuthenticationButton = null;
	
	protected TextView m_oTV_GuideTxt = null;
	protected TextView m_oTV_TitleTxt = null;
	protected EditText m_oET_Email = null;
	protected Button m_oBT_BirthDay = null;
	protected TextView m_oTV_PhoneTxt = null;
	protected TextView m_oTV_IpinTxt = null;
	protected DatePickerDialog m_dlgDatePicker = null; 

	public static final String	PAGE_ID 		= "page_id";
	public static final String  BIRTHDT 		= "birthDT";
	public static final String  PARENTEMAIL 	= "parentEmail";
	/**
	 * Page mode read from the PAGE_ID argument. A value of 2 turns on the birthday and email
	 * checks, the alternate guide texts and the extra child arguments.
	 */
	int m_nPageID = 1;
		
	/**
	 * Eight-digit yyyyMMdd string set only by onDateSet; it stays null until a date is picked.
	 */
	private String m_strBirthDay = null;

	private void changeAuthenticationTitle() {
		LOG.verbose(">> changeAuthenticationTitle()");
		if (getActivity() != null && getActivity() instanceof RootActivity) {
			// Only the RootActivity loading state changes here: it is turned on for page 2 and off
			// otherwise, and other host activities are left untouched.
			if (m_nPageID == 2) {
				((RootActivity) getActivity()).setLoading(true);
			} else {
				((RootActivity) getActivity()).setLoading(false);
			}
		}
	}
	
	private void doPageInit() {
		LOG.verbose(">> doInitResource()");
		Bundle args = getArguments();
		if (args != null) {
			// A missing PAGE_ID falls back to 1. This must run after findView, because the page-2
			// branch writes to the text views that findView binds.
			m_nPageID = args.getInt(PAGE_ID, 1);
			if (m_nPageID == 2) {
				m_oTV_GuideTxt.setText(getString(ResourceIds.parentsagreement_guide_1_txt));
				m_oTV_PhoneTxt.setText(getString(ResourceIds.parents_argge_phone_guide_1_txt));
				m_oTV_IpinTxt.setText(getString(ResourceIds.parents_argge_ipin_guide_txt));
			}
			
		}
	}
	
	private boolean isEmailPattern(String strEmail) {
		Pattern oEmailPattern = Pattern.compile("\\w+[@]\\w+\\.\\w+");
		Matcher oResultTxt = oEmailPattern.matcher(strEmail);
		return oResultTxt.find();
	}

	private boolean isInformationInput() {
		LOG.verbose(">> isInformationInput()");
		// 정보 오류를 체크 해야함
		// 1. 생일 까지를 체크한다 (규격 외에도)
		// 2. 어린이 회원 가입일 경우에 보호자 이메일을 입력하지 않았을 경우 강제로 입력
		if(m_nPageID == 2) {
			// The empty check comes first, so the later date parse and age check never see a null
			// birthday.
			if(TextUtil.isEmpty(m_strBirthDay)) {
				showButtonPopup(this, 25, PopupResourceIds.popup_member_birthday_not_error);
				return false;
			}
			else {
				String strTodayDate = DateUtil.getCurTime2("yyyyMMdd");
				// A positive result from DateUtil.compareDay2 rejects the picked date as
				// unavailable; zero or a negative result lets validation continue.
				int nDateToInt = DateUtil.compareDay2(strTodayDate, m_strBirthDay, 99);
				if(nDateToInt > 0) {
					showButtonPopup(this, 6, PopupResourceIds.popup_member_birthday_not_available);
					return false;
				}
			}
		}
		
		if (m_nPageID == 2) {
			Date oBirthDate = DateUtil.parseDate( m_strBirthDay, "yyyyMMdd", DateUtil.getLocale(getActivity().getBaseContext()) );
			if(oBirthDate == null) {
				showButtonPopup(this, 6, PopupResourceIds.popup_member_birthday_not_error);
				return false;
			}
			
			if(XmlUtil.isUnder142(DateUtil.getAge(oBirthDate)) == false) {
				showButtonPopup(this, 6, PopupResourceIds.popup_member_birthday_over_14_age);
				return false;
			}
		
			String strEmail = m_oET_Email.getText().toString();
			// The email must be non-empty and must then match isEmailPattern; each failure shows
			// its own one-button popup and stops validation.
			if (TextUtil.isEmpty(strEmail)) {
				showOneButtonPopup(this, 6, "이메일 입력", "이메일 주소를 입력해 주세요", "확인");
				return false;
			}
			else {
				if (!isEmailPattern(strEmail)) {
					showOneButtonPopup(this, 6, "이메일 입력", "유효한 이메일 형식이 아닙니다.\n다시 입력해 주세요.", "확인");
					return false;
				}
			}
		}
		
		
		// Pages other than 2 skip every check and pass.
		return true;
	}

	private void setListener() {
		LOG.verbose(">> setListener()");
		UiUtils.setClickListener(m_rlPhoneAuthentication, this);
		UiUtils.setClickListener(m_rlIpinAuthenticationButton, this);
		UiUtils.setClickListener(m_oBT_BirthDay, this);
	}

	protected abstract void findView();

	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		findView();
		setListener();
		doPageInit();
		
		changeAuthenticationTitle();
	}
	
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");
		AuthenticationCancelListener oCancelPopupListener = new AuthenticationCancelListener(this);
		int nMessageID = PopupResourceIds.popup_cancel_auth;
		if (m_nPageID == 2) {
			nMessageID = PopupResourceIds.popup_cancel_auth_parent;
		}
		PopupUtility.getInstance3().showButtonPopup(getActivity(), oCancelPopupListener, 6, nMessageID);
		return true;
	}

	public void onClick(View oView) {
		LOG.verbose(">> onClick()");
		if (oView == null) {
			super.onClick(oView);
		} else {
			if (oView.getId() == UiUtils.getViewId(m_oBT_BirthDay)) {
				// A picker opens only when none exists or the current one is hidden, so taps while
				// it is showing do nothing.
				if(m_dlgDatePicker == null || m_dlgDatePicker.isShowing() == false) {
					// Defaults preselect 1 January 1990; the month is zero-based, as
					// DatePickerDialog expects.
					int nYear = 1990;
					int nMonth = 0;
					int nDay = 1;
					if(m_strBirthDay != null) {
						
						// Splits the stored date arithmetically: 20100305 gives year 2010, month
						// (305 / 100) - 1 = 2 (March, zero-based) and day 5.
						int nTempBirthDay = Integer.parseInt(m_strBirthDay);
						nYear = (nTempBirthDay / 10000);
						nMonth = (((nTempBirthDay % 10000) / 100)) - 1;
						nDay = nTempBirthDay % 100;
					}
					if(m_dlgDatePicker == null) {
						m_dlgDatePicker = new DatePickerDialog(getActivity(), this, nYear, nMonth, nDay);
					} else {
						// A hidden earlier dialog is cancelled and replaced, so the new one opens
						// on the stored birthday.
						m_dlgDatePicker.cancel();
						m_dlgDatePicker = null;
						m_dlgDatePicker = new DatePickerDialog(getActivity(), this, nYear, nMonth, nDay);
					}
					m_dlgDatePicker.show();
				}
			} else {
				// Validation gates both authentication buttons; on failure a popup is already
				// showing and no child starts.
				if (isInformationInput()) {				
					if (oView.getId() == UiUtils.getViewId(m_rlPhoneAuthentication)) {
						Bundle args = new Bundle();
						args.putInt(PAGE_ID, m_nPageID);
						if (m_nPageID == 2) {
							args.putString(PARENTEMAIL, m_oET_Email.getText().toString());
							args.putString(BIRTHDT, m_strBirthDay);
						}
						// AppConfig.useWebRealNameAuth selects the web or the native phone screen,
						// with request code 0 in both cases.
						if (AppConfig.useWebRealNameAuth) {
							startFragmentForResult(WebRealNameAuthenticationFragment.class, 0, args, this);
						} else {
							startFragmentForResult(RealNameAuthenticationFragment.class, 0, args, this);
						}
						
					} else if (oView.getId() == UiUtils.getViewId(m_rlIpinAuthenticationButton)) {
						Bundle args = new Bundle();
						args.putInt(PAGE_ID, m_nPageID);
						if (m_nPageID == 2) {
							args.putString(PARENTEMAIL, m_oET_Email.getText().toString());
							args.putString(BIRTHDT, m_strBirthDay);
						}
						startFragmentForResult(IpinAuthenticationFragment.class, 0, args, this);
					}
				}				
			}	
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		LOG.verbose(">> onDateSet()");
		// Builds the yyyyMMdd value by padding month and day to two digits. Year 2010, zero-based
		// month 2 and day 5 give "20100305".
		String strSelectedYear = year + "";
		String strSelectedMonth = (monthOfYear+1) + "";
		String strSelectedDay = dayOfMonth + "";
		
		if(strSelectedMonth.length() == 1) {
			strSelectedMonth = "0" + strSelectedMonth;
		}
		if(strSelectedDay.length() == 1) {
			strSelectedDay = "0" + strSelectedDay;
		}
		
		m_oBT_BirthDay.setText( strSelectedYear + "년 " + strSelectedMonth + "월 " + strSelectedDay + "일" );
		m_strBirthDay = strSelectedYear + strSelectedMonth + strSelectedDay ;
		
	}

	@Override
	public void onFragmentResult(int nRequestCode, Bundle oResultBundle, int nResponseCode) {
		LOG.verbose(">> onFragmentResult( nRequestCode = %d, nResponseCode = %d )", nRequestCode, nResponseCode);
		// Code 0 forwards the child's bundle to this fragment's caller with code 0. Any other code
		// reports 1 with no bundle, the same result as confirming the back-press popup.
		if (nResponseCode == 0) {
			boolean bIsSuccess = oResultBundle.getBoolean("confrim", false);
			oResultBundle.putBoolean("confrim", bIsSuccess);
			if (AppConfig.useNewAuthFlow) {
				oResultBundle.putParcelable("auth_data", 
						(AuthenticationData)oResultBundle.getParcelable("auth_data"));
			}
			
			finishFragmentForResult(m_nPageID, oResultBundle, 0);
			
		} else {
			finishFragmentForResult(m_nPageID, null , 1);	
		}
	}
	
	@Override
	public void onResume() {
		LOG.verbose(">> onResume()");
		super.onResume();
		// The loading state is restored only while this fragment is on top.
		if (isTopFragment()) {
			changeAuthenticationTitle();
		}
	}
	
	
}
