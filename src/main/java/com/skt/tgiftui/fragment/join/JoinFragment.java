/*
 * Drives the terms-agreement screen that leads to membership join. A subclass's initLayout fills
 * the view fields and the join-button style resources, and onActivityCreated then registers every
 * view with onClick. Each checkbox tap recomputes the agree-all box and the join button. The join
 * tap checks the required boxes and builds the agreed and declined item lists. It then either
 * posts the join directly or shows popup 46, whose AgeCheckPopupListener calls back into
 * proceedJoinStep. onChangeData handles member responses: it finishes with result 3 on success, or
 * shows a popup chosen by result or error code.
 */
package com.skt.tgiftui.fragment.join;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.EmptyMemberResponse;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;

/**
 * 약관 동의 후 가입을 진행하는 Fragment
 */
public abstract class JoinFragment extends BaseFragment {

	// Composition
	protected View			M_VW_POLICY						= null;
	protected View			M_VW_CASH_INFO					= null;
	protected View			M_VW_COLLECTION					= null;
	protected View			M_VW_THIRD_PARTY				= null;
	protected View			M_VW_CHARGING					= null;
	protected View			M_VW_ADVERTISE					= null;
	protected View			M_VW_EXTRA						= null;
	protected CheckBox		M_CB_SERVICE_TERMS				= null;
	protected CheckBox		M_CB_PRIVACY					= null;
	protected CheckBox		M_CB_THIRD_PARTY				= null;
	protected CheckBox		M_CB_ADULT						= null;
	protected CheckBox		M_CB_LOCATION					= null;
	protected CheckBox		M_CB_SMS						= null;
	protected CheckBox		M_CB_MARKETING					= null;
	protected CheckBox		M_CB_APP_INFO					= null;
	protected CheckBox		M_CB_AGREE_ALL					= null;
	protected View			M_BTN_JOIN						= null;
	protected View			M_BTN_CANCEL					= null;
	/**
	 * Style resources for M_BTN_JOIN, used by setListener and refreshJoinButton. They stay 0
	 * unless a subclass assigns them in initLayout.
	 */
	protected int			enabledBackgroundRes			= 0;
	protected int			disabledBackgroundRes			= 0;
	protected int			enabledTextColor				= 0;
	protected int			disabledTextColor				= 0;
	/**
	 * Comma-separated item names sent with the join request; null until a join tap passes the
	 * required check.
	 */
	private String			agreedItems						= null;
	private String			declinedItems					= null;

	/**
	 * buildItemList
	 *
	 * @param strList StringBuilder
	 * @return String
	 */
	private String buildItemList(StringBuilder strList) {
		// Removes one trailing comma, so "a,b," becomes "a,b". A null builder gives null, and an
		// empty builder is returned unchanged without the substring step.
		if (null == strList) {
			return null;
		}
		String strReturn = strList.toString();
		if (!TextUtils.isEmpty(strReturn)) {
			try {
				String strLast = strReturn.substring(strReturn.length() - 1);
				if (",".equals(strLast)) {
					strReturn = strReturn.substring(0, strReturn.length() - 1);
				}
			}
			catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return strReturn;
	}


	/**
	 * postTstoreJoin
	 */
	void postTstoreJoin(AuthenticationData ciData) {
		LOG.verbose(">> postTstoreJoin()");

		makeInterfaceDataManager();
		// agreedItems and declinedItems are only filled by buildAgreementLists. joinTstore builds
		// them on both paths, with or without age verification.
		m_oInterfaceDataManager.postTstoreMemberJoin(this, agreedItems, declinedItems, ciData);
	}

	/**
	 * 주어진 URL의 페이지를 브라우저로 연다
	 *
	 * @param strUrl String
	 */
	private void openPolicyPage(String strUrl) {
		LOG.verbose(">> sendMobileTstoreWebPage( strUrl = %s )");

		// The parsed URI goes to an ACTION_VIEW intent, so another app shows the page while this
		// fragment stays in place.
		Uri uri = Uri.parse(strUrl.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * setAllChecks
	 *
	 * @param bChecked boolean
	 */
	private void setAllChecks(boolean bChecked) {
		// Every item box, optional ones included, follows the agree-all state. The last step then
		// recomputes agree-all and the join button from the boxes.
		UiUtils.setCheckedState(M_CB_SERVICE_TERMS, bChecked);
		UiUtils.setCheckedState(M_CB_PRIVACY, bChecked);
		UiUtils.setCheckedState(M_CB_THIRD_PARTY, bChecked);
		UiUtils.setCheckedState(M_CB_ADULT, bChecked);
		UiUtils.setCheckedState(M_CB_LOCATION, bChecked);
		UiUtils.setCheckedState(M_CB_SMS, bChecked);
		UiUtils.setCheckedState(M_CB_MARKETING, bChecked);
		UiUtils.setCheckedState(M_CB_APP_INFO, bChecked);
		updateAgreeAllCheckBox();
	}

	/**
	 * 모두 동의 체크 박스 상태 갱신
	 */
	private void updateAgreeAllCheckBox() {
		// Mode 1000 makes agree-all also require the SMS, marketing and app-info boxes when
		// USE_AGE_VERIFICATION is on. With the flag off, agree-all follows only the service,
		// privacy, third-party and adult boxes.
		boolean bCheched = isAllRequiredChecked(1000);
		UiUtils.setCheckedState(M_CB_AGREE_ALL, bCheched);

		refreshJoinButton();
	}

	/**
	 * isAllCheckAgreeCheckBox
	 * (1001 이면 선택 항목은 검사하지 않음)
	 *
	 * @param bStatus int
	 * @return boolean
	 */
	private boolean isAllRequiredChecked(int bStatus) {
		LOG.verbose(">> isAllCheckAgreeCheckBox()");
		boolean allCheck = false;
		boolean isChecked = true;
		// isOptional is true only for modes other than 1001 and only with USE_AGE_VERIFICATION on,
		// so mode 1001 never reads the SMS, marketing or app-info boxes.
		boolean isOptional = (1001 != bStatus) && AppConfig.USE_AGE_VERIFICATION;

		// Each read runs only while all earlier ones passed, so the first unchecked box fixes a
		// false result.
		if (isChecked) {
			isChecked = UiUtils.getCheckedState(M_CB_SERVICE_TERMS, false);
		}

		if (isChecked) {
			isChecked = UiUtils.getCheckedState(M_CB_PRIVACY, false);
		}

		if (isChecked) {
			isChecked = UiUtils.getCheckedState(M_CB_THIRD_PARTY, false);
		}

		if (isChecked) {
			isChecked = UiUtils.getCheckedState(M_CB_ADULT, false);
		}

		// The location box is required only with USE_AGE_VERIFICATION on, in both modes. Example
		// with the flag on, all required boxes checked and marketing unchecked: mode 1001 gives
		// true, so join is enabled, while mode 1000 gives false, so agree-all is cleared.
		if (isChecked && AppConfig.USE_AGE_VERIFICATION) {
			isChecked = UiUtils.getCheckedState(M_CB_LOCATION, false);
		}

		if (isChecked && isOptional) {
			isChecked = UiUtils.getCheckedState(M_CB_MARKETING, false);
		}

		if (isChecked && isOptional) {
			isChecked = UiUtils.getCheckedState(M_CB_SMS, false);
		}

		if (isChecked && isOptional) {
			isChecked = UiUtils.getCheckedState(M_CB_APP_INFO, false);
		}

		allCheck = isChecked;

		return allCheck;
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

		UiUtils.setClickListener(M_VW_POLICY, this);
		UiUtils.setClickListener(M_VW_CASH_INFO, this);
		UiUtils.setClickListener(M_VW_COLLECTION, this);
		UiUtils.setClickListener(M_VW_THIRD_PARTY, this);
		UiUtils.setClickListener(M_VW_CHARGING, this);
		UiUtils.setClickListener(M_VW_ADVERTISE, this);

		UiUtils.setClickListener(M_CB_SERVICE_TERMS, this);
		UiUtils.setClickListener(M_CB_PRIVACY, this);
		UiUtils.setClickListener(M_CB_THIRD_PARTY, this);
		UiUtils.setClickListener(M_CB_ADULT, this);
		UiUtils.setClickListener(M_CB_LOCATION, this);
		UiUtils.setClickListener(M_CB_SMS, this);
		UiUtils.setClickListener(M_CB_MARKETING, this);
		UiUtils.setClickListener(M_CB_APP_INFO, this);

		UiUtils.setClickListener(M_CB_AGREE_ALL, this);

		UiUtils.setClickListener(M_BTN_JOIN, this);
		UiUtils.setClickListener(M_BTN_CANCEL, this);

		// The join button starts non-clickable with the disabled text colour. Only
		// refreshJoinButton, run after a box tap, can make it clickable.
		UiUtils.setClickableIfChanged(M_BTN_JOIN, false);
		UiUtils.setTextColorRes((TextView) M_BTN_JOIN, disabledTextColor);
	}

	/**
	 * proceedJoinStep
	 * 
	 * @param nResultCode
	 */
	final void proceedJoinStep(int nResultCode) {
		// Step 1 opens AuthenticationFragment with page_id 2 under request code 2, and
		// AuthResultListener posts the join once a confirmed result comes back. Step 2 posts the
		// join with no authentication data. Any other value does nothing, such as the 0 that
		// AgeCheckPopupListener passes when its popup is dismissed before a choice.
		switch (nResultCode) {
			case 1: {
				Bundle saveData = new Bundle();
				saveData.putInt("page_id", 2);
				startFragmentForResult(AuthenticationFragment.class, 2, saveData, new AuthResultListener(this));
				break;
			}
			case 2: {
				postTstoreJoin((AuthenticationData)null);
				break;
			}
		}
	}

	/**
	 * changeButtonStatusOfAgreeButton
	 */
	private void refreshJoinButton() {
		LOG.verbose(">> changeButtonStatusOfAgreeButton()");

		// Uses mode 1001, so the button turns on once the required boxes are checked, whatever the
		// optional ones say. Background, clickability and text colour switch together.
		int backgroundRes = disabledBackgroundRes;
		int enableTextColor = disabledTextColor;
		boolean allCheck = false;

		if (isAllRequiredChecked(1001)) {
			backgroundRes = enabledBackgroundRes;
			enableTextColor = enabledTextColor;
			allCheck = true;
		}
		else {
			allCheck = false;
		}

		UiUtils.setBackgroundResource(M_BTN_JOIN, backgroundRes);
		UiUtils.setClickableIfChanged(M_BTN_JOIN, allCheck);
		UiUtils.setTextColorRes((TextView) M_BTN_JOIN, enableTextColor);
	}

	/**
	 * buildAgreementLists
	 */
	private void buildAgreementLists() {
		// networkBilling and appStatistics are always agreed, and each optional box puts its item
		// in exactly one list. Example: SMS checked, marketing unchecked and app info checked give
		// agreed "networkBilling,appStatistics,smsReception,appVer" and declined "marketingInfo"
		// once buildItemList trims the trailing commas.
		StringBuilder agreedList = new StringBuilder();
		agreedList.append("networkBilling");
		agreedList.append(",");
		agreedList.append("appStatistics");
		agreedList.append(",");

		StringBuilder declinedList = new StringBuilder();

		if (UiUtils.getCheckedState(M_CB_SMS, false)) {
			agreedList.append("smsReception");
			agreedList.append(",");
		}
		else {
			declinedList.append("smsReception");
			declinedList.append(",");
		}

		if (UiUtils.getCheckedState(M_CB_MARKETING, false)) {
			agreedList.append("marketingInfo");
			agreedList.append(",");
		}
		else {
			declinedList.append("marketingInfo");
			declinedList.append(",");
		}

		if (UiUtils.getCheckedState(M_CB_APP_INFO, false)) {
			agreedList.append("appVer");
			agreedList.append(",");
		}
		else {
			declinedList.append("appVer");
			declinedList.append(",");
		}

		agreedItems = buildItemList(agreedList);
		declinedItems = buildItemList(declinedList);
	}

	/**
	 * joinTstore
	 */
	private void joinTstore() {
		LOG.verbose(">> doJoninTstore()");

		// Uses the same mode 1001 rule that enables the join button. Popup 6 reports that a
		// required agreement is missing.
		boolean isChekAllCheckBox = isAllRequiredChecked(1001);
		if (!isChekAllCheckBox) {
			// 팝업창 띄워줍니다.
			LOG.info("-- doJoninTstore() 필수 약관 동의가 체크되어 있지 않음");
			showButtonPopup(null, 6, PopupResourceIds.popup_rlause_check_error);
		}
		else {
			if (AppConfig.USE_AGE_VERIFICATION) {
				// The lists are built before the age popup, so they hold the box states from the
				// moment of the join tap, even though the popup's answer comes later.
				buildAgreementLists();
				showAgeCheckPopup();
			}
			else {
				buildAgreementLists();
				postTstoreJoin((AuthenticationData)null);
			}
		}
	}

	/**
	 * showAgeCheckPopup
	 */
	private void showAgeCheckPopup() {
		// Dialog id 46 is the value AgeCheckPopupListener tests: a positive answer leads to step 1
		// and a negative answer to step 2.
		int nPostId = 46;
		int nToastId = PopupResourceIds.popup_tstore_join_check_14age;
		PopupResponseListener listener = new AgeCheckPopupListener(this);
		showButtonPopup(listener, nPostId, nToastId);

	}

	/**
	 * showMsgPopup
	 *
	 * @param nResultCode int
	 */
	public void showJoinResultPopup(int nResultCode) {
		LOG.verbose(">> showMsgPopup( nResultCode = %d )", nResultCode);

		// Maps a join result code to a message popup shown under id 6, with this fragment as
		// listener; for example, 2100 selects popup_membership_rc_already_join. A code with no
		// case leaves nMsgId at 0 and opens the exit-app server error popup with type 15 and that
		// code.
		int nMsgId = 0;
		switch (nResultCode) {
			case 2100: {
				nMsgId = PopupResourceIds.popup_membership_rc_already_join;
				break;
			}
			case 2101: {
				nMsgId = PopupResourceIds.popup_membership_rc_wait_join;
				break;
			}
			case 2202: {
				nMsgId = PopupResourceIds.popup_mobile_auth_fail;
				break;
			}
			case 2204: {
				nMsgId = PopupResourceIds.popup_membership_rc_mdn_auth_not_wireless_join;
				break;
			}
			case 2205: {
				nMsgId = PopupResourceIds.popup_member_rc_discord_name_error;
				break;
			}
			case 2206: {
				nMsgId = PopupResourceIds.popup_member_prevent_illegal_use_error;
				break;
			}
			case 2207: {
				nMsgId = PopupResourceIds.popup_member_rc_socail_number_checksum_error;
				break;
			}
			case 2208: {
				nMsgId = PopupResourceIds.popup_member_invalid_social_number_error;
				break;
			}
			case 2209: {
				nMsgId = PopupResourceIds.popup_member_rc_hsj_other_error;
				break;
			}
			case 2013: {
				nMsgId = PopupResourceIds.popup_member_rc_mac_generate_fail_error;
				break;
			}
			// nice CB 의 리턴값 에러팝업 표시
			case 4000: {
				nMsgId = PopupResourceIds.popup_member_rc_nice_likaage_fail_error;
				break;
			}
		}
		if (nMsgId > 0) {
			int nPostId = 6;
			showButtonPopup(this, nPostId, nMsgId);
		}
		else {
			showServerErrorPopupForExitApp(15, nResultCode);
		}
	}

	/**
	 * onActivityCreated
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);

		// initLayout must run first, because setListener registers click listeners on the fields
		// it assigns.
		initLayout();
		setListener();
	}

	/**
	 * onBackPressedFromMainActivity
	 *
	 * @return boolean
	 */
	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");

		showPopupForExitAppQuestion(PopupResourceIds.popup_agree_finsh);
		return true;
	}

	/**
	 * onChangeData
	 *
	 * @param oBase BaseCommand
	 * @param nType int
	 */
	@Override
	public void onChangeData(BaseCommand oBase, int nType) {
		LOG.verbose(">> onChangeData()");

		// Data that arrives after the fragment is no longer added is dropped and never reaches the
		// base class.
		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if (null == oBase) {
			super.onChangeData(oBase, nType);
			return;
		}
		int nResultCode = 0;

		switch (nType) {
			case 258:
			case 45061: {
				// Only an EmptyMemberResponse for type 258 or 45061 is handled here and returns.
				// Any other object or type falls through to the base handler at the end.
				if (oBase instanceof EmptyMemberResponse) {
					EmptyMemberResponse oResponse = (EmptyMemberResponse) oBase;
					int nErrorCode = oResponse.getErrorCode();
					LOG.info("++ nErrorCode = %d", nErrorCode);

					// A nonzero error code opens the exit-app server error popup with type 16;
					// otherwise the result code decides. Example: error 0 with result 1000
					// finishes with result 3, and error 0 with result 2205 shows that code's
					// message popup.
					if (0 == nErrorCode) {
						nResultCode = oResponse.getResultCode();
						LOG.info("++ nResultCode = %d", nResultCode);
						switch (nResultCode) {
							case 0:
							case 1000: {
								// Join Complete
								finishFragmentForResult(3, null, 0);
								break;
							}
							default: {
								showJoinResultPopup(nResultCode);
								break;
							}
						}
					}
					else {
						showServerErrorPopupForExitApp(16, nErrorCode);
					}

					return;
				}

				break;
			}
			default: {

			}
		}

		super.onChangeData(oBase, nType);
	}

	/**
	 * onClick
	 *
	 * @param oView View
	 */
	@Override
	public void onClick(View oView) {
		LOG.verbose(">> onClick()");

		// The clicked view's id is compared with each field in order. The first six branches open
		// policy pages, each item-box tap recalculates agree-all and the join button, and the last
		// three branches handle agree-all, join and cancel.
		if (oView.getId() == UiUtils.getViewId(M_VW_POLICY)) {
			openPolicyPage("http://m.market.example/mobilepoc/footer/policy.omp");
		}
		else if (oView.getId() == UiUtils.getViewId(M_VW_CASH_INFO)) {
			openPolicyPage("http://m.market.example/mobilepoc/footer/policy.omp?footerType=cashInfo");
		}
		else if (oView.getId() == UiUtils.getViewId(M_VW_COLLECTION)) {
			openPolicyPage("http://m.market.example/mobilepoc/footer/policy.omp?footerType=collection");
		}
		else if (oView.getId() == UiUtils.getViewId(M_VW_THIRD_PARTY)) {
			openPolicyPage("http://www.market.example/userpoc/mobile/3rdparty_info.html");
		}
		else if (oView.getId() == UiUtils.getViewId(M_VW_CHARGING)) {
			openPolicyPage("http://m.market.example/mobilepoc/footer/policy.omp?footerType=charging");
		}
		else if (oView.getId() == UiUtils.getViewId(M_VW_ADVERTISE)) {
			openPolicyPage("http://m.market.example/mobilepoc/footer/policy.omp?footerType=advertise");
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_SERVICE_TERMS)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_PRIVACY)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_THIRD_PARTY)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_ADULT)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_LOCATION)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_SMS)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_MARKETING)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_APP_INFO)) {
			updateAgreeAllCheckBox();
		}
		else if (oView.getId() == UiUtils.getViewId(M_CB_AGREE_ALL)) {
			// The agree-all box's state as read when the click is handled decides whether every
			// item box is checked or cleared.
			boolean bChecked = UiUtils.getCheckedState(M_CB_AGREE_ALL, false);
			setAllChecks(bChecked);
		}
		else if (oView.getId() == UiUtils.getViewId(M_BTN_JOIN)) {
			joinTstore();
		}
		else if (oView.getId() == UiUtils.getViewId(M_BTN_CANCEL)) {
			showPopupForExitAppQuestion(PopupResourceIds.popup_agree_finsh);
		}
	}
}
