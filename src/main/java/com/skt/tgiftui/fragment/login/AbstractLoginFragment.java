/*
 * Runs the app's startup login as a chain of asynchronous steps: phone state, network, service
 * check, app version check, carrier check, store member verification, member number and session
 * retrieval, T freemium login, and the ad-receipt agreement. onActivityCreated starts the chain by
 * requesting phone state. Each later step posts a request through the shared interface data
 * manager with this fragment as callback, and onChangeData routes each response by interface ID to
 * the next request, a popup or a sub-screen. The terms, join and ad-agreement screens report back
 * through onFragmentResult. The flags those screens set, together with serviceChecked, decide
 * which branch later responses take. Most failures show a popup whose package-level listener exits
 * the app or retries one step, and a completed chain ends in the subclass's proceedAfterAgreement.
 */
package com.skt.tgiftui.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.callback.SelectionListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.AppInfo;
import com.skt.tgiftcore.info.membership.NoticeInfo;
import com.skt.tgiftcore.protocol.data.tstore.EncryptedPurchaseInfo;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.data.tstore.MemberSessionResponse;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.model.main.AppUpdateInfo;
import com.skt.tgiftcore.receivers.ConfigurationChangeReceiver;
import com.skt.tgiftcore.util.AomRegistration;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.ExternalLinkage;
import com.skt.tgiftcore.util.ResultCodes;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.join.JoinFragment;
import com.skt.tgiftui.fragment.join.SingleButtonFragment;
import com.skt.tgiftui.fragment.join.WebConditionFragment;

// T건 login을 처리 하는 fragment
public abstract class AbstractLoginFragment extends BaseFragment implements
		SelectionListener {
	/**
	 * 서비스 check data
	 */
	private NoticeInfo serviceCheckData = null;

	/**
	 * 앱 최신 버전 Data
	 */
	private AppUpdateInfo appProductDetailData = null;

	/*
	 * T gift 회원 가입 결과
	 */
	private boolean membershipResultReceived = false;

	/*
	 * 회원 가입 응답 결과
	 */
	private boolean membershipAccepted = false;

	/*
	 * 광고 동의 요청 여부
	 */
	private boolean adAgreementRequired = false;

	/*
	 * 서비스 체크 진행 여부
	 */
	private boolean serviceChecked = false;

	/**
	 * Package-level read of serviceChecked. LoginPopupListener uses it to decide its confirm
	 * action: it opens the join screen while this is false and exits once it is true.
	 */
	static boolean isServiceChecked(AbstractLoginFragment fragment) {
		return fragment.serviceChecked;
	}

	/*
	 * 외부 호출 용 bundle
	 */
	private Bundle bundleArguments = null;

	/**
	 * Entry point after phone state 0 (from onSelected), and again when the roaming retry popup is
	 * confirmed. It starts at most one of three steps: the service check, the version check, or
	 * the carrier check followed by login. Every later step is driven by responses in
	 * onChangeData. If checkNetwork fails, nothing is requested.
	 */
	void checkNext() {
		LOG.verbose(">> checkNext()");
		// 2. 네트워크 상태 확인
		if (checkNetwork()) {
			// 3. 서비스 체크
			if (AppConfig.SUPPORT_SERVICE_CHECK) {
				requestCheckingService();
			}
			// 4. 버젼 체크
			else if (AppConfig.SUPPORT_VERSION_CHECK) {
				requestTstoreAppProductDetailData();
			} else if (checkMember()) {
				requestTstoreLogin();
			}
		}
	}

	/**
	 * Returns true when either the Wi-Fi or the mobile NetworkInfo is non-null and connected. A
	 * missing activity or ConnectivityManager returns false with only a log line, so the flow
	 * halts without a popup. A device with both links down gets the exit popup instead.
	 */
	private boolean checkNetwork() {
		LOG.verbose(">> checkNetwork()");
		boolean ret = false;
		Activity oActivity = getActivity();
		if (oActivity == null) {
			LOG.info("-- return( false, getActivity() is null )");
		} else {
			ConnectivityManager cm = (ConnectivityManager) oActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// wifi, 3G기타 커넥션 사용 상태 확인
			if (cm == null) {
				LOG.info("-- return( false, ConnectivityManager is null )");
			} else if ((cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected())
					|| (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.isConnected())) {
				ret = true;

			} else {
				showErrorPopupForExitApp(PopupResourceIds.popup_loading_disconnected_network);
			}
		}
		return ret;
	}

	/**
	 * Only the exact carrier name "SKT" passes. Any other name shows the exit popup and returns
	 * false, and every caller sends the login request only on true.
	 */
	private boolean checkMember() {
		LOG.verbose(">> checkMember()");
		boolean ret = false;
		Activity oActivity = getActivity();
		String carrierName = DeviceUtility.getCarrierName(oActivity);

		if (!carrierName.equals("SKT")) {
			showErrorPopupForExitApp(PopupResourceIds.popup_loading_no_skt_members);
		} else {
			ret = true;
		}
		return ret;
	}

	// 약관 화면을 띄운 경우 true
	private boolean showAdvertisementReceive() {
		// A true result means the terms screen was opened and the caller must wait for
		// onFragmentResult request code 0 instead of continuing.
		LOG.verbose(">> showAdvertisementReceive()");
		boolean ret = true;
		boolean bAd = false;

		// The terms screen is skipped only when service-check data exists and reports membership.
		// Null data, for example when the service check is turned off, always opens
		// WebConditionFragment.
		if (serviceCheckData != null && serviceCheckData.isMember()) {
			bAd = true;
		} else {
			bAd = false;
		}

		if (!bAd) {
			startFragmentForResult(WebConditionFragment.class,
					0, null, this);
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Each request helper first makes sure the interface data manager exists, then posts with this
	 * fragment as listener, so the result comes back through onChangeData or onChangeError.
	 */
	private void requestCheckingService() {

		LOG.verbose(">> requestCheckingService()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postServiceCheck(this);
	}

	private void requestTstoreLogin() {

		LOG.verbose(">> requestTstoreLogin()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postLogin(this);
	}

	private void requestTstoreMBRNOSessionID() {

		LOG.verbose(">> requestTstoreMBRNOSessionID()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postMbrNoSessionIdTSProtocolVer3(this);
	}

	/**
	 * Package-visible and final so the T freemium relogin and exit popup listeners can resend the
	 * login directly.
	 */
	final void requestTFreemiumLogin() {
		LOG.verbose(">> requestTFreemiumLogin()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postTfreemiumLogin(this);
	}

	/**
	 * USE_TSTORE_UPDATE_CHECK selects the package-name update check. Otherwise one of four fixed
	 * product IDs is chosen by ENABLE_IDS and by whether the store version is 1. The two paths
	 * answer under different interface IDs in onChangeData.
	 */
	private void requestTstoreAppProductDetailData() {
		LOG.verbose(">> requestTstoreAppProductDetailData()");
		makeInterfaceDataManager();

		if (AppConfig.USE_TSTORE_UPDATE_CHECK) {
			m_oInterfaceDataManager.postUpdateCheckWithPackageNameTSProtocolVer3("com.skt.tgift", this);
		} else {
			String productID;
			if (AppConfig.ENABLE_IDS) {
				if (AppHelper.getTstoreVersion() == 1) {
					productID = "0000062661";
				} else {
					productID = "0000062641";
				}
			} else {
				if (AppHelper.getTstoreVersion() == 1) {
					productID = "0000280484";
				} else {
					productID = "0000360358";
				}
			}
			m_oInterfaceDataManager.postTgiftUpgradeCheck(productID, this);
		}
	}

	/**
	 * Reads the version from the stored service-check response. It is reached only from the
	 * service-check success branch, after serviceCheckData has been assigned.
	 */
	private void doAppVersionCheckAndNextStep() {
		LOG.verbose(">> doAppVersionCechkAndNextStep()");

		LOG.info("-- doAppVersionCechkAndNextStep() VersionCode is noraml and next step");
		distributeTstoreAppVersionCheckResult(serviceCheckData.getAppVersion());
	}

	/**
	 * When AppHelper.checkVersion returns true, an upgrade popup is shown and login is not
	 * requested. Otherwise, after the carrier check passes, login is requested at once unless the
	 * store version is 0. In that case showAdvertisementReceive is evaluated, and login waits if
	 * it opened the terms screen.
	 */
	private void distributeTstoreAppVersionCheckResult(String strVersionCode) {

		LOG.debug(
				">> distributeAfterTstoreTfreemiumAppVersionCheckInterface() strVersionCode: %s",
				strVersionCode);

		// app 버전 체크
		if (AppHelper.checkVersion(getActivity(), strVersionCode)) {

			if ("tstore".equals("tstore")) {
				showTstoreUpgradePopup();
			} else {
				showGooglePlayStoreUpgradePopup();
			}

		} else {
			if (checkMember()
					&& (AppHelper.getTstoreVersion() != 0 || !showAdvertisementReceive())) {
				requestTstoreLogin();
			}
		}

	}


	/**
	 * Turns a result type from the verification responses into the next step. 65536 and 65540
	 * continue to T freemium login. 65537 asks for the member number and session. 65538 resets
	 * global data and asks whether to join. 65539 resets and shows the failure popup with the
	 * code, and any button on that popup exits.
	 */
	private void distributeTstoreLoginResult(int iId, int nErrCode) {
		LOG.debug(
				">> distributeAfterTstoreLoginInterface() ResultType: %d ResultCode: %d",
				iId, nErrCode);

		switch (iId) {
		// T store 회원 확인 성공, 회원 번호/세션 수신 성공
		case 65536:
		case 65540:
			if (AppHelper.getTstoreVersion() == 0) {
				// On store version 0 the 3g login is sent with serviceChecked as its join flag.
				// Because of the short-circuit at the next branch, the terms screen can open here
				// only while membershipResultReceived is false.
				requestTFreemiumLogin3g(serviceChecked);
			} else {
				if (membershipResultReceived || !showAdvertisementReceive()) {
					requestTFreemiumLogin();
				}
			}

			break;
		// 회원 번호/세션 요청 필요
		case 65537:
			requestTstoreMBRNOSessionID();
			break;
		// T store 비회원
		case 65538:
			ResultCodes.resetGlobalData2(256);
			showTstoreJoinQuestionPopup();
			break;
		// 오류
		case 65539:
			ResultCodes.resetGlobalData2(256);
			showLogInResultPopup(18, nErrCode);
			LOG.info("-- return ( take a error on the tstore login I/F )");
			break;
		default:
			break;
		}
	}

	/**
	 * 3g인 경우에도 T프리미엄 로그인을 요청한다.
	 */
	private void requestTFreemiumLogin3g(boolean bJoinProcess) {
		// The response arrives in onChangeData under 40960 or 40961, where serviceChecked decides
		// between the first-pass and the common handling.
		LOG.verbose(">> requestTFreemiumLogin3g( bJoinProcess = %d )",
				bJoinProcess);
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postTfreemiumLogin3g(bJoinProcess, this);
	}

	/**
	 * Used for the service-check result 7000, with the server-supplied title and text. Every
	 * button of the popup exits the app, and the returned false is not read by the caller.
	 */
	private boolean showPopupForAppExit(String strTitle, String strMsg) {
		LOG.verbose(">> showPopupForAppExit()");
		PopupResponseListener oPopupResponseListener = new ExitAppPopupListener(
				this);
		PopupUtility.getInstance3().showOneButtonPopupSimple(getActivity(),
				oPopupResponseListener, 6,
				strTitle, strMsg, "");
		return false;
	}

	/**
	 * 로그인 실패 공통 popup
	 */
	private void showLogInResultPopup(int iId, int nHttpStatusCode) {
		// Every button of this popup exits through LogInResultPopupListener. Callers pass 18 as
		// the resource ID with the failing result or error code.
		LOG.verbose(">> showLogInResultPopup()");
		PopupResponseListener oPopupResponseListener = new LogInResultPopupListener(this);
		PopupUtility.getInstance3().showPopupFromResource(
				getActivity(),
				oPopupResponseListener,
				6,
				0, iId,
				nHttpStatusCode, nHttpStatusCode);
	}

	/**
	 * Tfree 재로긴 confirm popup 표시
	 */
	public void showTfreeLoginQuestionReRequest() {
		// Shown for T freemium result 8004. Confirm resends requestTFreemiumLogin, and the other
		// buttons exit.
		LOG.verbose(">> showTfreeLoginQuestionReRequst()");

		PopupResponseListener oPopupResponseListener = new TfreemiumReloginPopupListener(this);
		showButtonPopup(oPopupResponseListener,
				6,
				PopupResourceIds.popup_tfreemium_login_fail);
	}

	/**
	 * Tfree 로그인 오류 시 재로긴 또는 앱 종료를 묻는 popup 표시
	 */
	public void showTfreeLoginQuestionExitApp() {
		// Shown for T freemium result 8002. Its buttons behave like the relogin popup and differ
		// only in the message resource.
		LOG.verbose(">> showTfreeLoginQuestionExitApp()");

		PopupResponseListener oPopupResponseListener = new TfreemiumExitPopupListener(this);
		showButtonPopup(oPopupResponseListener,
				6,
				PopupResourceIds.popup_tfreemium_login_fail_exit_app);
	}

	/**
	 * T store 가입 confirm popup 표시
	 */
	public void showTstoreJoinQuestionPopup() {
		LOG.verbose(">> showTstoreJoinQuestionPopup()");
		// Cancel and negative exit the app; confirm opens joining while the service is not yet checked.
		PopupResponseListener oPopupResponseListener = new LoginPopupListener(this);
		showButtonPopup(oPopupResponseListener,
				6,
				PopupResourceIds.popup_loading_no_tstore_members);
	}

	private void showTstoreUpgradePopup() {
		// Confirm opens the upgrade page without resuming login, and the other buttons exit.
		LOG.verbose(">> showTstoreUpgradePopup()");
		PopupResponseListener oPopupResponseListener = new TstoreUpgradePopupListener(
				this);
		showButtonPopup(oPopupResponseListener,
				6,
				PopupResourceIds.popup_loading_client_upgrade_tstore);
	}

	private void showGooglePlayStoreUpgradePopup() {
		// Reached only through the else of an always-equal string compare in
		// distributeTstoreAppVersionCheckResult. Its buttons match the store upgrade popup.
		LOG.verbose(">> showGooglePlayStoreUpgradePopup()");
		PopupResponseListener oPopupResponseListener = new GooglePlayUpgradePopupListener(
				this);
		showButtonPopup(oPopupResponseListener,
				6,
				PopupResourceIds.popup_loading_client_upgrade_google);
	}

	// 폰 설정이 변경되었을 때 ( 화면 회전, 하드웨어 키보드 열림, 닫힘 ) 받을 receiver 등록
	private void setConfigurationChangeReceiver() {

		LOG.verbose(">> setConfigurationChangeReceiver()");

		// The receiver is registered on the application context, so it is bound to the application
		// rather than to this fragment's activity.
		IntentFilter oIntentFilter = new IntentFilter();
		oIntentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);

		Activity oActivity = getActivity();
		Context oContext = oActivity.getApplicationContext();
		oContext.registerReceiver(new ConfigurationChangeReceiver(),
				oIntentFilter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// Phone state is requested first. Its answer arrives in onSelected and drives the rest of
		// the flow, while orientation and keyboard state are read from the current resources.
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		// Step 1. 전화단말 상태 확인
		DeviceUtility.requestPhoneState(getActivity(), this);

		Resources oResources = getResources();
		AppUtils.updateOrientation(oResources);
		AppUtils.updateHardKeyboardHidden(oResources);

		// Step 2. 폰 설정 변경 Receiver등록
		setConfigurationChangeReceiver();

		Log.d("store_type", "STORE_TYPE : tstore");

	}

	/**
	 * Final step of a successful login. It is called by performAfterAdReceiptAgreement whenever
	 * the ad agreement screen is not required.
	 */
	protected abstract void proceedAfterAgreement();

	/**
	 * Dispatches every server response by interface ID. Responses are dropped while the fragment
	 * is not added, so a late answer neither shows a popup nor advances the flow. A response of an
	 * unexpected type is only logged.
	 */
	@Override
	public void onChangeData(BaseCommand oExData, int nInterfaceDataID) {

		LOG.verbose(">> onChangeData()");

		if (!this.isAdded())
		{
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		switch (nInterfaceDataID) {
		// Store member verification: 1000 continues as success, the listed codes become the error
		// popup, and any other code is treated as non-membership. For example, 4404 becomes type
		// 65539, which leads to showLogInResultPopup(18, 4404).
		case 256:
			if (oExData instanceof MemberVerifyResponse) {

				int nResultCode = ((MemberVerifyResponse) oExData)
						.getResultCode();

				LOG.debug("++ nResultCode = %d", nResultCode);

				switch (nResultCode) {
				case 1000:
					distributeTstoreLoginResult(
							65536,
							nResultCode);
					break;
				case 4000:
				case 4107:
				case 4200:
				case 4201:
				case 4400:
				case 4404:
				case 5002:
				case 20002:
					distributeTstoreLoginResult(
							65539,
							nResultCode);
					break;
				default:
					distributeTstoreLoginResult(
							65538,
							nResultCode);
					break;
				}
			} else {
				LOG.debug("-- Fail Convert InterfaceLoginData");
			}
			break;
		case 49156: {
			// On error code 0, the member number and session ID are stored on the listener object
			// held by ListenerRegistry before the flow continues as type 65540. A wrong type or a
			// non-zero code goes to the error path.
			int nErrorCode = oExData.getErrorCode();
			if (oExData instanceof MemberSessionResponse && nErrorCode == 0) {

				String strMBRNO = ((MemberSessionResponse) oExData)
						.getMemberNo();
				String strSessionID = ((MemberSessionResponse) oExData)
						.getSessionId();

				ListenerRegistry.getInstance().getDownloadListener()
						.setMemberNo(strMBRNO);
				ListenerRegistry.getInstance().getDownloadListener()
						.setSessionId(strSessionID);
				LOG.info("++ onChangeData() MBRNO: %s", strMBRNO);
				LOG.info("++ onChangeData() SESSIONID received");

				distributeTstoreLoginResult(
						65540,
						nErrorCode);
			} else {
				distributeTstoreLoginResult(
						65539,
						nErrorCode);
			}

			break;
		}
		case 45058:
			LOG.debug("++ onChangeData() REQ_TSTORE_LOGIN_PROTOCOL_VER3");
			if (oExData instanceof MemberVerifyResponse) {
				MemberVerifyResponse conObj = ((MemberVerifyResponse) oExData);
				int nResultCode = conObj.getResultCode();

				// The error code is examined only when the result code is 0. Then 0 requests the
				// session, 22007 and 22204 mean non-member, and anything else is an error. A
				// non-zero result code is reported as the error code itself.
				if (nResultCode == 0) {
					int nErrorCode = conObj.getErrorCode();

					switch (nErrorCode) {
					case 0:
						distributeTstoreLoginResult(
								65537,
								nErrorCode);
						break;
					case 22007:
					case 22204:
						distributeTstoreLoginResult(
								65538,
								nErrorCode);
						break;
					default:
						distributeTstoreLoginResult(
								65539,
								nErrorCode);
						break;
					}
				} else {
					distributeTstoreLoginResult(
							65539,
							nResultCode);
				}
			}

			break;
		case 49158:
			LOG.info("++ onChangeData() ProtocolConsts.REQ_TSTORE_UPDATE_CHECK_VER3");
			if (oExData instanceof AppInfo) {
				int nErrorCode = ((AppInfo) oExData).getErrorCode();
				LOG.debug("++ nErrorCode = %d", nErrorCode);

				// Error 1 is an unsupported model and exits. Any other non-zero code shows server
				// popup 17. On 0, the integer version code is passed on as a string for the
				// comparison.
				if (nErrorCode == 1) {
					showErrorPopupForExitApp(PopupResourceIds.popup_loading_not_support_model);
					LOG.info("-- return ( take a error on the update I/F )");
					break;
				} else if (nErrorCode != 0) {
					// 기타
					showServerErrorPopup(17, nErrorCode,
							true);
					LOG.info("-- return ( take a error on the update I/F )");
					break;
				}

				int nVersionCode = ((AppInfo) oExData).getVersionCode();
				distributeTstoreAppVersionCheckResult(String
						.valueOf(nVersionCode));
			} else {
				LOG.debug("-- Fail Convert InterfaceTstoreAppVersionCheckData");
			}
			break;
		case 8992:
			LOG.info("++ onChangeData() ProtocolConsts.REQ_TSTORE_APP_PRODUCT_DETAIL");
			if (oExData instanceof AppUpdateInfo) {
				appProductDetailData = (AppUpdateInfo) oExData;

				int nErrorCode = appProductDetailData.getErrorCode();
				LOG.debug("++ nErrorCode = %d", nErrorCode);
				// Same shape as the update check, but here 1000 marks an unsupported model and
				// other non-zero codes use popup 14. The response is kept in appProductDetailData.
				if (nErrorCode == 1000) {
					showErrorPopupForExitApp(PopupResourceIds.popup_loading_not_support_model);
					LOG.info("-- return ( take a error on the update I/F )");
					break;
				} else if (nErrorCode != 0) {
					// 기타
					showServerErrorPopup(14,
							nErrorCode, true);
					LOG.info("-- return ( take a error on the update I/F )");
					break;
				}

				String strBuildVersionCode = appProductDetailData
						.getNoneDebugVersion();

				distributeTstoreAppVersionCheckResult(strBuildVersionCode);
			} else {
				LOG.debug("-- Fail Convert InterfaceAppProductDetailData");
			}
			break;
		case 49160:
			if (oExData instanceof EncryptedPurchaseInfo) {
				int nResultCode = ((EncryptedPurchaseInfo) oExData)
						.getResultCode();
				int nErrorCode = ((EncryptedPurchaseInfo) oExData)
						.getErrorCode();
				// Only a failure acts here, with an exit popup. A response where both codes are 0
				// ends the branch without a further request.
				if (nResultCode != 0 || nErrorCode != 0) {
					showServerErrorPopupForExitApp(
							19,
							nErrorCode);
				}
			}
			break;
		case 40996:
			if (oExData instanceof NoticeInfo) {
				serviceCheckData = (NoticeInfo) oExData;
				int nResultCode = serviceCheckData.getResultCode();
				// 7000 shows the server's own message and exits. Codes other than 0 and 8100 show
				// server popup 6. Both 0 and 8100 count as success.
				if (nResultCode == 7000) {
					showPopupForAppExit(serviceCheckData.getTitle(),
							serviceCheckData.getContents());
					LOG.info("-- return ( take a error on the service check I/F )");
				} else if (nResultCode != 0 && nResultCode != 8100) {
					showServerErrorPopup(
							6,
							nResultCode, true);
					LOG.info("-- return ( take a error on the service check I/F )");
				} else {
					// Store version 0 without membership goes straight to store login and leaves
					// serviceChecked false. The later 40960/40961 response then takes its
					// first-pass branch.
					if (AppHelper.getTstoreVersion() == 0
							&& !serviceCheckData.isMember()) {
						requestTstoreLogin();
					} else {
						serviceChecked = true;
						// FORCE_IDS_MODE wins. Otherwise the flag is on only when mode change is
						// supported and the server field equals "Y" ignoring case, and in every
						// other case it is switched off.
						if (AppConfig.FORCE_IDS_MODE) {
							FeatureFlags.setEnabled(true);

						} else if (AppConfig.SUPPORT_IDS_MODE_CHANGE
								&& "Y".equalsIgnoreCase(serviceCheckData
										.getChangeModeForIds())) {
							FeatureFlags.setEnabled(true);
						} else {
							FeatureFlags.setEnabled(false);
						}

						if (AppConfig.SUPPORT_VERSION_CHECK) {
							doAppVersionCheckAndNextStep();
						} else {
							if (checkMember()) {
								requestTstoreLogin();
							}
						}
					}
				}
			} else {
				LOG.debug("-- Fail Convert InterfaceServiceCheckData");
			}

			break;
		case 40960:
		case 40961:
			if (oExData instanceof GiftMemberInfo) {

				int nResultCode = oExData.getResultCode();
				LOG.debug("++ nResultCode = %d", nResultCode);

				// 1. 3g 상태에서 아직 서비스 체크를 거치지 않은 경우
				if (AppHelper.getTstoreVersion() == 0 && !serviceChecked) {

					serviceChecked = true;

					if (AppConfig.SUPPORT_VERSION_CHECK) {
						requestTstoreAppProductDetailData();
					} else {
						if (!showAdvertisementReceive()) {
							requestTFreemiumLogin3g(true);
						}
					}
					LOG.info("-- return( this 3g mdn is not TF member )");
				} else {
					// 2. 공통 케이스 체크

					if (!((GiftMemberInfo) oExData).isTfreemiumMember()) {
						showErrorPopupForExitApp(PopupResourceIds.popup_loading_no_tfreemium_members);
						LOG.info("-- return ( take a error on the tfreemium member I/F )");
						break;
					}
					if (!((GiftMemberInfo) oExData).isSktMember()) {
						showErrorPopupForExitApp(PopupResourceIds.popup_loading_no_skt_members);
						LOG.info("-- return ( take a error on the carrier check I/F )");
						break;
					}

					// 3. 공통 케이스
					if (nResultCode != 0 && nResultCode != 8100) {
						switch (nResultCode) {
						case 8002:
							showTfreeLoginQuestionExitApp();
							break;
						case 8004:
							showTfreeLoginQuestionReRequest();
							break;
						default:
							showLogInResultPopup(
									18,
									nResultCode);
							break;
						}
						LOG.info("-- return ( take a error on the tfreemium login I/F )");

					} else {
						if( nResultCode != 0 ) {
							// 검색 중 오류입니다.
							UiUtils.showToastById(getActivity(),
									ResourceIds.toast_search_err);
						}

						// After the terms screen has answered, the accept or decline choice is
						// posted and the flow resumes in the 41008 branch. Otherwise the agreement
						// step runs at once.
						if (membershipResultReceived) { // 이용 가입 회원 check 된 경우
							m_oInterfaceDataManager.postReceiveAD(
									Boolean.valueOf(membershipAccepted), this);
						} else {
							performAfterAdReceiptAgreement();
						}
					}
				}
			}
			break;

		case 41008: {
			// The error only produces a toast. performAfterAdReceiptAgreement runs on success and
			// failure alike, as in onChangeError.
			int nResultCode = oExData.getResultCode();
			if (nResultCode != 0) { // 서버 응답 오류입니다
				UiUtils.showToastById(getActivity(),
						ResourceIds.error_ad_respone);
			}
			performAfterAdReceiptAgreement();
			break;
		}

		default:
			LOG.info("++ onChangeData() default::nInterfaceDataID: %s",
					nInterfaceDataID);
			break;

		}
	}

	@Override
	public void onChangeError(int nInterfaceDataID, int nResultCode) {
		LOG.verbose(">> onChangeError()");

		// Errors are ignored while the fragment is detached, matching onChangeData.
		if (!this.isAdded())
		{
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		switch (nInterfaceDataID) {
		// A failed ad agreement request shows the toast, then login continues. All other IDs use the base handling.
		case 41008:
			UiUtils.showToastById(getActivity(), ResourceIds.error_ad_respone);
			performAfterAdReceiptAgreement();
			break;
		default:
			super.onChangeError(nInterfaceDataID, nResultCode);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		// 외부 호출이 있으면 bundle arguments에 저장해둔다.
		bundleArguments = getArguments();

		// No view is created, so this fragment shows only popups and sub-screens.
		return null;
	}

	@Override
	public void onFragmentResult(int nRequestCode, Bundle bundle, int nResultCode) {
		LOG.verbose(">> onFragmentResult( nRequestCode = %d, nResponseCode = %d )",
				nRequestCode, nResultCode);

		// Request codes: 0 is the terms screen, 3 the join screen, and 4 the ad agreement screen.
		switch (nRequestCode) {
		case 0:
			membershipResultReceived = true;

			if (nResultCode == 0) {
				membershipAccepted = true;
			} else {
				membershipAccepted = false;
			}

			MemberVerifyResponse memberVerifyInfo = 
					ListenerRegistry.getInstance().getDownloadListener();
			
			boolean isNeedForTgiftLogin;
			
			// Login is needed when the verify info has error code 0 (T world login) or result code
			// 1000 otherwise. Null info also counts as needed, but the next check then sends it to
			// the join screen.
			if(AppConfig.SUPPORT_T_WORLD_LOGIN) {
				isNeedForTgiftLogin = (memberVerifyInfo == null || memberVerifyInfo.getErrorCode() == 0) ? true : false;
			} else {
				isNeedForTgiftLogin = (memberVerifyInfo == null || memberVerifyInfo.getResultCode() == 1000) ? true : false;
			}

			// For example, non-null info with result 1000, T world login off and store version 1
			// leads to requestTFreemiumLogin. Any other store version uses the 3g login with join
			// flag true.
			if(memberVerifyInfo != null && isNeedForTgiftLogin) {
				if(AppHelper.getTstoreVersion() == 1) {
					requestTFreemiumLogin();
				} else {
					requestTFreemiumLogin3g(true);
				}				
			} else {
				startFragmentForResult(JoinFragment.class,
						3, null, this);
			}
			
			break;

		case 3:
			if (nResultCode == 0) {
				// After a successful join, adAgreementRequired makes the agreement step open
				// SingleButtonFragment with request 4 instead of calling proceedAfterAgreement,
				// and login restarts from store verification.
				adAgreementRequired = true;

				requestTstoreLogin();
			} else {
				showErrorPopupForExitApp(PopupResourceIds.popup_membership_fail);
			}
			break;
			
		case 4:
			// Only result 0 from the ad agreement screen moves on. Anything else closes the app.
			if (nResultCode == 0) {
				startNextFragment();
			} else {
				AppHelper.exitApp((Context) getActivity());
			}
			break;

		default:
			break;
		}
	}

	private void performAfterAdReceiptAgreement() {
		LOG.verbose(">> performAfterAdReceiptAgreement()");
		// The AOM registration check runs only when an activity is present. The agreement step
		// itself runs either way.
		if( getActivity() == null ) {
			LOG.debug( "getActivity() is null" );
		} else {
			AomRegistration.checkAomRegistration(getActivity().getApplicationContext());
		}
		

		if (adAgreementRequired) {
			startFragmentForResult(SingleButtonFragment.class,
					4, null, this);
		} else {
			proceedAfterAgreement();
		}
	}

	@Override
	public void onNewBundle(int nRequestCode, Bundle bn) {
		LOG.verbose(">> onNewBundle( nRequestCode = %d )", nRequestCode);
		// The newest external bundle replaces the one captured in onCreateView, so
		// startNextFragment routes to it.
		this.bundleArguments = bn;
		super.onNewBundle(nRequestCode, bn);
	}

	@Override
	public void onSelected(int nPhoneState) {
		LOG.verbose(">> onPhoneStateChange()");

		LOG.info("++ nPhoneState : " + nPhoneState);

		int nErrorMsg = 0;

		// States 1 to 6 map to exit popups. State 7 (roaming) offers a retry that calls checkNext
		// again. Any other value leaves nErrorMsg at 0, so nothing is shown and the flow stops.
		switch (nPhoneState) {
		case 0:

			checkNext(); // 2. 네트워크 상태 확인
			return;
		case 1:
			nErrorMsg = PopupResourceIds.popup_loading_out_of_service;
			break;
		case 2:
			nErrorMsg = PopupResourceIds.popup_loading_emergency_only;
			break;
		case 3:
			nErrorMsg = PopupResourceIds.popup_loading_airplane;
			break;
		case 4:
			nErrorMsg = PopupResourceIds.popup_loading_incorrect_mdn;
			break;
		case 5:
			LOG.info("++ onPhoneStateChange() UA Code Error 미지원 모델 오류");
			nErrorMsg = PopupResourceIds.popup_loading_not_support_model;
			break;
		case 6:
			nErrorMsg = PopupResourceIds.popup_loading_expired_usim;
			break;
		case 7:
			// roaming : retry 대응 함
			PopupResponseListener oPopupResponseListener = new RetryPopupListener(
					this);
			showButtonPopup(oPopupResponseListener,
					6,
					PopupResourceIds.popup_loading_roaming);
			return;
		default:
			break;
		}

		// Error 표시 및 앱 종료
		if (nErrorMsg != 0) {
			showErrorPopupForExitApp(nErrorMsg);
		}

	}

	protected void startNextFragment() {
		// Protected so subclasses can reuse it. It is also the target of a successful ad agreement
		// result (request 4).
		LOG.verbose(">> startNextFragment()");
		FragmentActivity activity = getActivity();
		// Remaining points are refreshed only when the host is RootActivity.
		if(activity != null && activity instanceof RootActivity) {
			((RootActivity) activity).setRemainingPoint2();
		}

		// Without an external bundle, the main category screen replaces the top fragment.
		if (bundleArguments == null) {
			replaceTopFragment(MainCategoryFragment.class);
		} else {
			// 외부 연동 bundle이 있으면 해당 페이지로 start하고 존재하지 않거나 문제가 있을 경우는
			// 메인카테고리로.
			boolean bSuccess = ExternalLinkage.startExternalLinkageFragment(getFragmentManager(), bundleArguments);
			if(!bSuccess) {
				replaceTopFragment(MainCategoryFragment.class);
			}
		}
	}
}
