package com.skt.tgiftui.fragment.authentication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamDiCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamSecondCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamThirdCommand;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.ResultCodes;
import com.skt.tgiftui.fragment.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base for the SMS number flow: request (2320) on start, confirm (2322), resend (2324), with a
 * 180-second countdown. Subclasses supply the layout through findView. Page 1 is self
 * authentication, and page 2 is parent authentication.
 */
public abstract class PhoneAuthenticationFragment extends BaseFragment implements PopupResponseListener {
	// UI Layout주소는 children 자식 class에서 만들어 주세요.

	/*************************************************************************************************
	 * member variables
	 *************************************************************************************************/

	protected EditText m_oET_CertificationNum = null;

	protected TextView m_oTV_RemandTime = null;

	protected Button m_oRL_OK = null;
	protected Button m_oRL_Redemand = null;

	protected TextView m_oTV_GuideTxt = null;

	private Timer m_timer = null;
	int m_nTimmerCount = 0;

	// 넘겨 받은 값
	private String m_strMDN = "";
	private String m_strName = "";
	private int m_nUserType = 0;
	private String m_strMyBirthDay = "";
	private String m_strParentBirthDay = "";
	private String m_strParentEmail = "";
	private int m_nGender = 0;
	private String m_strCarrier = "";

	private int m_nPageID = 1;

	private String m_strParam1 = "";
	private String m_strParam2 = "";
	private String m_strParam3 = "";
	private String m_strDI = "";
	private String m_strKey = "";

	// 요청후 결과에 대한 Error 처리
	private int m_nResponceErrorCode = -1;

	/*************************************************************************************************
	 * handlers
	 *************************************************************************************************/

	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Timer thread posts here so that changeTime and its view updates run on the
			// thread that created the fragment.
			changeTime();
		}
	};

	/**
	 * Description :남은시간을 업데이트한다.
	 * 
	 * @return void
	 */
	final void changeTime() {

		// Expiry clamps the count to 0, stops the timer, clears the typed number and shows popup
		// 28.
		if (m_nTimmerCount <= 0) {
			m_oTV_RemandTime.setText("남은시간 0분 0초");
			m_nTimmerCount = 0;

			// 모든 타이머 종료
			stopTimeCounter();

			// 입력 값 지워
			m_oET_CertificationNum.setText("");

			// 시간이 만료되었습니다. 인증번호를 다시 요청해 주시기 바랍니다.
			showButtonPopup(PhoneAuthenticationFragment.this, 28, PopupResourceIds.popup_confirm_person_time_over_fail);
		} else {

			// Example: 125 seconds gives 2분 5초.
			int minute = m_nTimmerCount / 60;
			int second = m_nTimmerCount % 60;

			String strTime = Integer.toString(minute);
			strTime += "분 ";
			strTime += Integer.toString(second);
			strTime += "초";

			m_oTV_RemandTime.setText("남은시간 " + strTime);

			// 타이머 시작 직후 키보드를 띄운다.
			if (minute == 2 && second == 59) {
				m_oET_CertificationNum.requestFocus();
				
				InputMethodManager imm= (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.showSoftInputFromInputMethod(m_oET_CertificationNum.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);  
			}
		}
	}

	/*************************************************************************************************
	 * methods
	 *************************************************************************************************/

	/**
	 * Description : resource를 찾는다.
	 * 
	 * @return void
	 */
	protected abstract void findView();

	/**
	 * Description : strMsg - 완료 메세지
	 * 
	 * @return void
	 */
	private void doCompletedAuthentication(String strMsg) {

		// Login data is updated before the result is passed back, and the timer is stopped first
		// so no tick touches a finished screen.
		setPersonalInfoToLoginData();
		UiUtils.showToastWithDuration(getActivity(), strMsg, true);
		stopTimeCounter();

		doSendConfrim(true);
	}

	/**
	 * Description :모든 컴포넌트의 클릭리스너를 막거나 유효하게 한다.
	 * 
	 * @param bValue
	 * @return void
	 */
	private void doCompomentLock(boolean bValue) {

		LOG.verbose(">> doCompomentLock()");

		// Both buttons stay locked while a request is in flight. onChangeData and onChangeError
		// unlock them.
		m_oRL_OK.setClickable(bValue);
		m_oRL_Redemand.setClickable(bValue);
	}

	/**
	 * 
	 * <pre>
	 * 오류코드에 해당하는 메세지 resource id를 가져온다.
	 * 
	 * @param errorcode
	 * @param bShowDefultMsg
	 *            : 해당 메세지가 없을때 보여줄 기본 메세지 (true : popup_confirm_person_fail,
	 *            false : popup_member_confrim_receved_fail)
	 * @return
	 * </pre>
	 */
	private int doGetMessageResouceIdFromErrorCode(int errorcode, boolean bShowDefultMsg) {
		int stringId = -1;

		// Ver3 codes are the older codes plus 20000 (2209 becomes 22209), mapped to the same
		// resources.
		if (AppConfig.isTstoreVer3) {
			stringId = getMessageResouceIdFromErrorCodeTstoreVer3(errorcode);
		} else {
			stringId = getMessageResouceIdFromErrorCode(errorcode);
		}

		// No mapped resource: confirm failures fall back to popup_confirm_person_fail, request or
		// resend failures to popup_member_confrim_receved_fail.
		if (stringId < 0) {

			stringId = PopupResourceIds.popup_member_confirm_person_fail;

			if (!bShowDefultMsg) {
				stringId = PopupResourceIds.popup_member_confrim_receved_fail;
			} else {
				stringId = PopupResourceIds.popup_confirm_person_fail;
			}
		}

		return stringId;
	}

	/**
	 * 
	 * <pre>
	 * 오류코드에 해당하는 메세지 문구를 가져온다.
	 * 
	 * @param errorcode
	 * @return
	 * </pre>
	 */
	private String doGetMessageTextFromErrorCode(int errorcode) {
		String strMessage = "";

		if (AppConfig.isTstoreVer3) {
			strMessage = getMessageTextFromErrorCodeTstoreVer3(errorcode);
		} else {
			strMessage = getMessageTextFromErrorCode(errorcode);
		}

		return strMessage;
	}

	/**
	 * Description : 초기화를 한다.
	 * 
	 * @return void
	 */
	private void doInint() {

		LOG.verbose(">> doInint()");

	}

	/**
	 * Description : 이전에 입력해 둔 값을 가지고 화면 구성을 초기화 한다.
	 * 
	 * @return void
	 */
	private void doPageInit() {

		LOG.verbose(">> doInitResource()");

		// arguments 에서 데이터 추출
		Bundle oBundle = getArguments();

		if (oBundle != null) {

			// page_id defaults to 1 (self). Page 2 also reads the parent birthday and email and
			// changes the guide text. Missing string keys leave these fields null.
			m_nPageID = oBundle.getInt("page_id", 1);
			m_strMDN = oBundle.getString("Mdn");
			m_strName = oBundle.getString("Name");
			m_nUserType = oBundle.getInt("UserType", 0);

			if (m_nPageID == 2) {
				m_strMyBirthDay = oBundle.getString("BirthDay");
				m_strParentBirthDay = oBundle.getString("ParentBirthDay");
				m_strParentEmail = oBundle.getString("ParentEmail");
			} else {
				// 기본 : 본인 생년월일
				m_strMyBirthDay = oBundle.getString("BirthDay");
			}

			m_nGender = oBundle.getInt("Gender", 0);
			m_strCarrier = oBundle.getString("Carrier");

			if (m_nPageID == 2) {
				m_oTV_GuideTxt.setText(getString(ResourceIds.parents_argge_phone_guide_txt));
			}
		}
	}

	/**
	 * 
	 * <pre>
	 * 서버 결과에 따라 완료 처리 또는 메세지를 보여준다.
	 * 
	 * @param nConnectionId
	 * @param bConfrim
	 * @param nResultCode
	 * @param nErrorCode
	 * </pre>
	 */
	private void doResultCodeMsgBox(int nConnectionId, boolean bConfrim, int nResultCode, int nErrorCode) {

		LOG.verbose(">> doResultCodeMsgBox()");

		// Code 30002 in either field counts as finished authentication, whatever the request was,
		// even a number request or resend. The return skips the error popup.
		if (nResultCode == 30002 || nErrorCode == 30002) {
			doCompletedAuthentication("법인회선 인증에 성공하였습니다.");
			return;
		} else if (bConfrim) {

			if (isSuccessNetworkResponse(nResultCode, nErrorCode)) {
				doCompletedAuthentication("인증에 성공하였습니다.");
				return;
			}
		} else {
			// Request and resend responses close the progress popup. On success the 3-minute
			// countdown restarts, and the flow still falls through to showErrorPopUp. With code 0
			// that shows the "number sent" popup 26.
			closePopup();

			if (isSuccessNetworkResponse(nResultCode, nErrorCode)) {
				doTimerInit();
			}
		}

		// Shows the result code unless it is 0, then the error code. Example: result 0 with error
		// 2202 shows 2202, and result 30000 with error 0 shows 30000.
		int nShowErrorCode = nResultCode;

		if (nResultCode == 0) {
			nShowErrorCode = nErrorCode;
		}

		LOG.debug("++ nShowErrorCode = %d", nShowErrorCode);
		showErrorPopUp(nShowErrorCode, bConfrim, nConnectionId);
	}

	/**
	 * Description :인증 결과를 넘기고 화면을 종료한다.
	 * 
	 * @return void
	 */
	private void doSendConfrim(boolean bOk) {

		LOG.verbose(">> doSendConfrim()");

		Bundle oBundle = new Bundle();
		oBundle.putBoolean("confrim", bOk);
		finishFragmentForResult(m_nPageID, oBundle, 0);
	}

	/**
	 * Description :서버에 인증 요청을 한다.
	 * 
	 * @return void
	 */
	private void doServerRequest(int nTmpConnectionId) {

		LOG.verbose(">> doServerRequest()");

		doCompomentLock(false);

		// data manager 구성
		makeInterfaceDataManager();

		requestSmsAuthentication(nTmpConnectionId);
	}

	/**
	 * Description :시간값을 초기화 한다.
	 * 
	 * @return void
	 */
	private void doTimerInit() {

		LOG.verbose(">> doTimerInit()");

		// 180 seconds is 3 minutes.
		m_nTimmerCount = 180; // 60 * 3

		// 처음에는 한번 적용을 해야함
		changeTime();
		startTimeCounter();
	}

	/**
	 * Description :오류코드에 해당하는 메세지 resource id를 가져온다. 없으면 -1
	 * 
	 * @param nErrorCode
	 * @return int
	 */
	private int getMessageResouceIdFromErrorCode(int nErrorCode) {

		int stringId = -1;

		switch (nErrorCode) {
			// 4000 : nice 실명 인증 오류
			case 4000:
				stringId = PopupResourceIds.popup_member_rc_nice_likaage_fail_error;
				break;
			// 2209 : hsc 기타 오류
			case 2209:
				stringId = PopupResourceIds.popup_member_rc_hsj_other_error;
				break;
			// 2208 : 주민등록번호 오류(형식)
			case 2208:
				stringId = PopupResourceIds.popup_member_invalid_social_number_error;
				break;
			// 2207 : 주민번호 checksum 오류
			case 2207:
				stringId = PopupResourceIds.popup_member_rc_socail_number_checksum_error;
				break;
			// 2206 : 부정사용 방지 프로세스 오류
			case 2206:
				stringId = PopupResourceIds.popup_member_prevent_illegal_use_error;
				break;
			// 2205 : 이름 정책 오류
			case 2205:
				stringId = PopupResourceIds.popup_member_rc_discord_name_error;
				break;
			// 2204 : MDN 인증 거부
			case 2204:
				stringId = PopupResourceIds.popup_membership_rc_mdn_auth_not_wireless_join;
				break;
			// 2202 : 인증 오류
			case 2202:
				stringId = PopupResourceIds.popup_mobile_auth_fail;
				break;
			// 2101 : 가입 대기
			case 2101:
				stringId = PopupResourceIds.popup_membership_rc_wait_join;
				break;
			// 2100 : 이미 가입 되었다.
			case 2100:
				stringId = PopupResourceIds.popup_membership_rc_already_join;
				break;
			// 2013 : 인증번호 mac 생성 오류
			case 2013:
				stringId = PopupResourceIds.popup_member_rc_mac_generate_fail_error;
				break;
		}

		return stringId;
	}

	/**
	 * Description :T스토어 Ver3 오류코드에 해당하는 메세지 resource id를 가져온다. 없으면 -1
	 * 
	 * @param nErrorCode
	 * @return int
	 */
	private int getMessageResouceIdFromErrorCodeTstoreVer3(int nErrorCode) {

		int stringId = -1;

		switch (nErrorCode) {
			// 24000 : nice 실명 인증 오류
			case 24000:
				stringId = PopupResourceIds.popup_member_rc_nice_likaage_fail_error;
				break;

			// 22209 : hsc 기타 오류
			case 22209:
				stringId = PopupResourceIds.popup_member_rc_hsj_other_error;
				break;
			// 22208 : 주민등록번호 오류(형식)
			case 22208:
				stringId = PopupResourceIds.popup_member_invalid_social_number_error;
				break;
			// 22207 : 주민번호 checksum 오류
			case 22207:
				stringId = PopupResourceIds.popup_member_rc_socail_number_checksum_error;
				break;
			// 22206 : 부정사용 방지 프로세스 오류
			case 22206:
				stringId = PopupResourceIds.popup_member_prevent_illegal_use_error;
				break;
			// 22205 : 이름 정책 오류
			case 22205:
				stringId = PopupResourceIds.popup_member_rc_discord_name_error;
				break;
			// 22204 : MDN 인증 거부
			case 22204:
				stringId = PopupResourceIds.popup_membership_rc_mdn_auth_not_wireless_join;
				break;
			// 22202 : 인증 오류
			case 22202:
				stringId = PopupResourceIds.popup_mobile_auth_fail;
				break;
			// 22101 : 가입 대기
			case 22101:
				stringId = PopupResourceIds.popup_membership_rc_wait_join;
				break;
			// 22100 : 이미 가입 되었다.
			case 22100:
				stringId = PopupResourceIds.popup_membership_rc_already_join;
				break;
			// 22013 : 인증번호 mac 생성 오류
			case 22013:
				stringId = PopupResourceIds.popup_member_rc_mac_generate_fail_error;
				break;
		}

		return stringId;
	}

	/**
	 * Description :오류코드에 해당하는 서버 메세지 문구를 가져온다. 없으면 빈 문자열
	 * 
	 * @param errorcode
	 * @return String
	 */
	private String getMessageTextFromErrorCode(int errorcode) {
		String strMessage = "";

		switch (errorcode) {
			// Only these codes take their text from the server message table. Every other code
			// returns "", and the caller then uses a popup resource instead.
			case 4404:
			case 4400:
			case 4200:
			case 4201:
			case 4107:
			case 39998:
			case 5002:
			case 39999:
			case 20002:
			case 30000:
			case 30001:
			case 30003:
			case 30004:
			case 30005:
			case 30006:
			case 30008:
			case 30009:
			case 39204:
			case 39205:
			case 39207:
			case 39988:
			case 39989:
				strMessage = ResultCodes.getServerErrorMessage(errorcode);
				LOG.debug("++ fail msg = %s", strMessage);
				break;
		}

		return strMessage;
	}

	/**
	 * Description :T스토어 Ver3 errorcode에 따른 메세지 정보를 가져온다.
	 * 
	 * @return String
	 */
	private String getMessageTextFromErrorCodeTstoreVer3(int errorcode) {

		String strMessage = "";

		// Besides the shifted Ver3 codes, this list also accepts some unshifted ones (20002, 4201,
		// 4202, 30000 and up), looked up with getAuthErrorMessage.
		switch (errorcode) {
			case 24404:
			case 24400:
			case 24200:
			case 24201:
			case 24107:
			case 20002:
			case 39998:
			case 25002:
			case 39999:
			case 4201:
			case 4202:
			case 30000:
			case 30001:
			case 30003:
			case 30004:
			case 30005:
			case 30006:
			case 30008:
			case 30009:
			case 39204:
			case 39205:
			case 39207:
			case 39988:
			case 39989:
				strMessage = ResultCodes.getAuthErrorMessage(errorcode);
				LOG.debug("++ fail msg = %s", strMessage);
				break;
		}

		return strMessage;
	}

	/**
	 * <pre>
	 * 인증번호 재전송 실패시 보여줄 문구를 가져온다.
	 * 해당하지 않으면 strMessage 를 그대로 돌려준다.
	 * </pre>
	 */
	private String getMessageTextSmsSendError(int dataId, int error, String strMessage) {

		// Only resend-type data IDs with error 39999 get the fixed resend-failure text. All other
		// cases keep the given message.
		switch (dataId) {
			case 2324: // 인증번호 재요청
			case 4392:
			case 45064:
				if (error == 39999) {
					strMessage = "인증번호 재전송에 실패하였습니다. 다시시도해 주시기 바랍니다.";
				}
				break;
		}

		return strMessage;
	}

	/**
	 * Description :인증번호가 입력되었는지 검사를 한다.
	 * 
	 * @return boolean
	 */
	private boolean isInformationInput() {

		boolean bFlag = true;

		LOG.verbose(">> isInformationInput()");

		// Only an empty field is rejected. Length and digits are left to the server.
		if (m_oET_CertificationNum.getText().toString().equals("")) {
			showOneButtonPopup(this, 6, "알림", "인증번호를 입력해주세요.", "확인");
			bFlag = false;
		}

		return bFlag;
	}

	/**
	 * Description :결과값에 따라 성공/실패를 구분지어 변환한다.
	 * 
	 * @param nResultCode
	 * @param nErrorCode
	 * @return boolean
	 */
	private boolean isSuccessNetworkResponse(int nResultCode, int nErrorCode) {

		// Succeeds only when both codes are 0 or 30002. Example: (0,0) and (30002,0) pass, and
		// (0,2202) fails. The first switch falls out without a break on purpose.
		boolean bFlag = false;

		switch (nResultCode) {
			case 0:
			case 30002:
				bFlag = true;
		}

		if (bFlag) {
			switch (nErrorCode) {
				case 0:
				case 30002:
					bFlag = true;
					break;
				default:
					bFlag = false;
					break;
			}
		}

		return bFlag;
	}

	/**
	 * Description : 인증번호 요청(2320), 확인(2322), 재요청(2324)을 서버에 보낸다.
	 * 
	 * @param nRequestId
	 * @return void
	 */
	private void requestSmsAuthentication(int nRequestId) {

		LOG.verbose(">> requestSmsAuthentication() ReqeustID: %d", nRequestId);

		switch (nRequestId) {
		// 최초 인증 번호 요청
			case 2320:

				// Only request and resend show a progress popup. Confirm relies on the button lock
				// alone.
				showProgressPopup(this, 6);

				if (m_nPageID == 1) {
					// Page 1 sends the user's own birthday, and page 2 sends the parent's
					// birthday.
					m_oInterfaceDataManager.postNameCheckSmsSend(m_strMDN, m_strName, m_nUserType, m_strMyBirthDay, m_nGender, m_strCarrier, this);
				} else {
					m_oInterfaceDataManager.postParentsCheckSmsSend(m_strMDN, m_strName, m_nUserType, m_strParentBirthDay, m_nGender, m_strCarrier, this);
				}

				break;


			// 인증 번호 확인 요청
			case 2322: {

				// Confirm sends the key, params and DI saved from the last successful request or
				// resend.
				String strAuthNum = m_oET_CertificationNum.getText().toString();

				if (m_nPageID == 1) {
					m_oInterfaceDataManager.postNameCheckSmsConfirm(m_strMDN, m_strName, m_nUserType, m_strMyBirthDay, m_nGender, m_strCarrier, strAuthNum, m_strKey, m_strParam1, m_strParam2, m_strParam3, m_strDI, this);
				} else {
					m_oInterfaceDataManager.postParentsCheckSmsConfirm(m_strMDN, m_strName, m_nUserType, m_strParentBirthDay, m_nGender, m_strCarrier, m_strParentEmail, m_strMyBirthDay, strAuthNum, m_strKey, m_strParam1, m_strParam2,
							m_strParam3, m_strDI, this);
				}

				break;
			}
			// 인증 번호 재요청
			case 2324:

				showProgressPopup(PhoneAuthenticationFragment.this, 6);
				// 모든 타이머 종료
				stopTimeCounter();

				if (m_nPageID == 1) {
					m_oInterfaceDataManager.postNameCheckSmsReSend(m_strKey, m_strParam1, m_strParam2, m_strParam3, m_strDI, this);
				} else {
					// The parent resend sends the MDN but no DI, unlike the self resend.
					m_oInterfaceDataManager.postLegalAgentSmsResend(m_strMDN, m_strKey, m_strParam1, m_strParam2, m_strParam3, this);
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Description : listener를 설정한다.
	 * 
	 * @return void
	 */
	private void setListener() {

		LOG.verbose(">> setListener()");

		UiUtils.setClickListener(m_oRL_Redemand, this);
		UiUtils.setClickListener(m_oRL_OK, this);
	}

	/**
	 * <pre>
	 * 본인인증 성공하면 로그인정보 갱신을 위해서 호출한다.
	 * 
	 * @return void
	 * </pre>
	 */
	private void setPersonalInfoToLoginData() {

		LOG.verbose(">> setPersonalInfoToLoginData()");

		// Nothing is recorded when no download listener is registered.
		if (ListenerRegistry.getInstance().getDownloadListener() != null) {

			if (!AppConfig.isTstoreVer3) {
				// 생년월일 변환
				m_strMyBirthDay = AppHelper.changeBirthdayForTstoreVer22(m_strMyBirthDay, m_nUserType, m_nGender);

				LOG.debug("++ strBirthDate = %s", m_strMyBirthDay);
			}

			if (m_nPageID == 2) {
				ListenerRegistry.getInstance().getDownloadListener().setAgentApproval(true);
			} else {
				ListenerRegistry.getInstance().getDownloadListener().setCheckingName(true);
				ListenerRegistry.getInstance().getDownloadListener().setMemberName(m_strName);
				ListenerRegistry.getInstance().getDownloadListener().setBirthDate(m_strMyBirthDay);
			}
		}
	}

	/**
	 * Description :서버로 부터 받은 데이터를 저장 해둔다.
	 * 
	 * @param strDI
	 * @param strKey
	 * @param strParam1
	 * @param strParam2
	 * @param strParam3
	 * @return void
	 */
	private void setRequestData(String strDI, String strKey, String strParam1, String strParam2, String strParam3) {

		LOG.verbose(">> setRequestData()");

		// DI 는 값이 있을때만 갱신한다.
		if (!TextUtils.isEmpty(strDI)) {
			m_strDI = strDI;
		}
		m_strKey = strKey;
		m_strParam1 = strParam1;
		m_strParam2 = strParam2;
		m_strParam3 = strParam3;
	}

	/**
	 * Description : 에러 메세지를 보여준다.
	 * 
	 * @return void
	 */
	private void showErrorPopUp(int nErrorCode, boolean bConfrim, int nConnectionId) {

		int nMsgId = -1;

		String strMessage = doGetMessageTextFromErrorCode(nErrorCode);

		if (!TextUtils.isEmpty(strMessage)) {

			// Confirm failures use popup 27, and request or resend failures use popup 26.
			// onResponseFromPopup tells these two apart.
			nMsgId = bConfrim ? 27 : 26;
			if (!bConfrim) {
				strMessage = getMessageTextSmsSendError(nConnectionId, nErrorCode, strMessage);
			}

			showOneButtonPopup(this, nMsgId, "알림" + " [" + String.valueOf(nErrorCode) + "]", strMessage, "확인");
		} else {

			int nTmpResourecID = -1;
			int nPopupId = -1;

			nPopupId = bConfrim ? 27 : 26;

			// This is the normal success path for a request or resend: error code 0 on a
			// non-confirm response picks the "received success" message instead of a failure text.
			if (nErrorCode == 0) {
				if (!bConfrim) {
					nTmpResourecID = PopupResourceIds.popup_member_confrim_receved_success;
				}
			}
			if (nTmpResourecID < 0) {
				nTmpResourecID = doGetMessageResouceIdFromErrorCode(nErrorCode, bConfrim);
			}

			int popupId = bConfrim ? 27 : nPopupId;

			showButtonPopup(this, popupId, nTmpResourecID);
		}
	}

	/**
	 * Description :타이머를 시작한다.
	 * 
	 * @return void
	 */
	private void startTimeCounter() {

		// Runs on the Timer thread, so it only changes the count and posts to mHandler. All view
		// updates happen in changeTime.
		TimerTask oTimerTask = new TimerTask() {

			@Override
			public void run() {

				if (m_nTimmerCount < 0) {
					stopTimeCounter();
				} else {
					m_nTimmerCount--;
					mHandler.obtainMessage(1).sendToTarget();
				}
			}
		};

		// 모든 타이머 종료
		stopTimeCounter();

		m_timer = new Timer();
		// The first tick comes 1 s after start, then one every second.
		m_timer.schedule(oTimerTask, 1000, 1000);
	}

	/**
	 * Description :모든 타이머를 종료 한다.
	 * 
	 * @return void
	 */
	final void stopTimeCounter() {

		if (m_timer != null) {
			// A cancelled Timer cannot be scheduled again, so the field is cleared and
			// startTimeCounter always creates a new one.
			m_timer.cancel();
			m_timer = null;
		}
	}

	/*************************************************************************************************
	 * override methods
	 *************************************************************************************************/

	@Override
	public void onDestroyView() {
		stopTimeCounter();
		mHandler.removeMessages(1);
		super.onDestroyView();
	}

	/**
	 * @see com.skt.tgiftui.fragment.BaseFragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);

		// View 생성
		// 특별히 resource를 다른 화면에서 받아와야할 경우 상속
		findView();

		// 생성후 함수
		setListener();

		// 이전 페이지에서 넘어온 값 가지고 초기화
		doInint();
		// Must run after findView, because page 2 writes the guide text view.
		doPageInit();

		// 최초 인증 요청
		doServerRequest(2320);
	}

	/**
	 * Description : 팝업이 취소되었을때 호출된다.
	 * 
	 * @param nDialogId
	 * @param oValue
	 */
	@Override
	public void onCancelResponseFromPopup(int nDialogId, Object oValue) {

		// Cancelling either failure popup always leaves the screen.
		switch (nDialogId) {
			// 처음으로 이동
			case 26:
			case 27:
				finishFragment();
				break;
		}
	}

	/**
	 * Description:Interface 결과값을 받는 함수.
	 * 
	 * @param command
	 * @param nInterfaceDataID
	 */
	@Override
	public void onChangeData(BaseCommand command, int nInterfaceDataID) {

		LOG.verbose(">> onChangeData()");
		LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);

		// fragment의 상태를 확인 후 붙어있지 않을 경우 pass
		if (!isAdded()) {
			LOG.info("-- return ( this fragment is not added )");
		} else {

			boolean bConfrim = false;

			// Common ResultCode
			int nResultCode = command.getResultCode();

			// Error Code
			int nErrorCode = command.getErrorCode();

			// 요청후 결과에 대한 Error 처리
			m_nResponceErrorCode = (nResultCode == 0) ? nErrorCode : nResultCode;

			String strDI = "";
			String strKey = "";
			String strParam1 = "";
			String strParam2 = "";
			String strParam3 = "";

			// 2320/45062 are number requests carrying a DI, 2322/4374/45063 are confirms, and
			// 2324/45064, 4390 and 4392 are resend variants with different command types. Any
			// other ID is handled as a non-confirm response with empty key data.
			switch (nInterfaceDataID) {
				case 2320: // 인증번호 요청
				case 45062:

					bConfrim = false;

					if (command instanceof KeyParamDiCommand) {

						KeyParamDiCommand tmpCommand = (KeyParamDiCommand) command;

						strDI = tmpCommand.getDi();
						strKey = tmpCommand.getKey();
						strParam1 = tmpCommand.getParam1();
						strParam2 = tmpCommand.getParam2();
						strParam3 = tmpCommand.getParam3();
					}

					break;
				case 2322: // 인증번호 확인
				case 4374:
				case 45063:
					bConfrim = true;
					break;

				case 2324: // 인증번호 재요청
				case 45064:
					bConfrim = false;

					if (command instanceof KeyParamCommand) {

						KeyParamCommand tmpCommand = (KeyParamCommand) command;

						strKey = tmpCommand.getKey();
						strParam1 = tmpCommand.getParam1();
						strParam2 = tmpCommand.getParam2();
						strParam3 = tmpCommand.getParam3();
					}
					break;
				case 4390:
					bConfrim = false;

					if (command instanceof KeyParamThirdCommand) {

						KeyParamThirdCommand tmpCommand = (KeyParamThirdCommand) command;

						strKey = tmpCommand.getKey();
						strParam1 = tmpCommand.getParam1();
						strParam2 = tmpCommand.getParam2();
						strParam3 = tmpCommand.getParam3();
					}
					break;
				case 4392:

					bConfrim = false;

					if (command instanceof KeyParamSecondCommand) {

						KeyParamSecondCommand tmpCommand = (KeyParamSecondCommand) command;

						strKey = tmpCommand.getKey();
						strParam1 = tmpCommand.getParam1();
						strParam2 = tmpCommand.getParam2();
						strParam3 = tmpCommand.getParam3();
					}
					break;
			}
			// 메시지 팝업 버튼을 누를 수 있도록 한다.
			doCompomentLock(true);

			// 통신이 성공하면 하단 데이터 멤버 변수 갱신하게 함
			if (!bConfrim && isSuccessNetworkResponse(nResultCode, nErrorCode)) {
				setRequestData(strDI, strKey, strParam1, strParam2, strParam3);
			}

			// 서버에서 넘어온 데이터 값을 보고 판단한다.
			doResultCodeMsgBox(nInterfaceDataID, bConfrim, nResultCode, nErrorCode);
		}
	}

	/**
	 * Description:Interface의 에러 값을 받는 함수..
	 * 
	 * @param nDataID
	 * @param nError
	 */
	@Override
	public void onChangeError(int nDataID, int nError) {

		LOG.verbose(">> onChangeError()");
		LOG.debug("++ nDataID = %d", nDataID);
		LOG.debug("++ nError = %d", nError);

		// fragment의 상태를 확인 후 붙어있지 않을 경우 pass
		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
		} else {

			// 메시지 팝업 버튼을 누를 수 있도록 한다.
			doCompomentLock(true);

			// Buttons are unlocked first, then the base class handles the transport error.
			super.onChangeError(nDataID, nError);
		}
	}

	/**
	 * Description:View 클릭이벤트를 처리하는 부분으로 각각의 Control별
	 * Resource ID의 조회를 통해 처리.
	 * 
	 * @param oV
	 */
	@Override
	public void onClick(View oV) {

		LOG.verbose(">> onClick()");

		if (oV == null) {
			super.onClick(oV);
			return;
		}

		// 인증번호 입력 & 확인
		if (oV.getId() == UiUtils.getViewId(m_oRL_OK)) {

			// Once the time has run out, the confirm is blocked locally and no request is sent.
			if (m_nTimmerCount <= 0) {
				showButtonPopup(PhoneAuthenticationFragment.this, 28, PopupResourceIds.popup_confirm_person_time_over_fail);
				UiUtils.setTextWithSelection(m_oET_CertificationNum, "");
			} else {

				if (isInformationInput()) {
					doServerRequest(2322);
				}
			}
		}
		// 인증번호 재요청
		else if (oV.getId() == UiUtils.getViewId(m_oRL_Redemand)) {
			// 재요청을 누를 경우 인증번호 키를 새로 받아옴 (네트워크 통신)
			doServerRequest(2324);
		}
	}

	/**
	 * Description : 팝업 버튼이 눌렸을때 호출된다.
	 * 
	 * @param nDialogId
	 * @param oValue
	 */
	@Override
	public void onResponseFromPopup(int nDialogId, Object oValue) {
		LOG.verbose(">> onEventFromPopup( nDialogId = %d, nPosition = %d )", nDialogId, oValue);

		int nResultCode = m_nResponceErrorCode;

		switch (nDialogId) {

			// 처음으로 이동
			case 26: {
				// OK on popup 26 keeps the screen open only when the last error code was 0, i.e.
				// after the "number sent" notice. Any other code leaves the screen.
				if (nResultCode != 0)
					finishFragment();
				break;
			}
			case 27:

				// OK on popup 27 with code 0 returns a success result to the caller, and 39998
				// leaves the screen. Any other code stays so the user can retry.
				switch (nResultCode) {
					case 0: // 성공
						doSendConfrim(true);
						break;
					case 39998:
						finishFragment();
						break;
				}
				break;
		}
	}

}
