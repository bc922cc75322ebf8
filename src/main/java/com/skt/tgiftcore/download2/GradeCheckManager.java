/*
 * Decides whether the signed-in member may download or view a product of a given age grade, and
 * reports one integer code to a single AreaChangeListener. A download check runs
 * performGradeCheckForDownload2, then performUserGradeCheck2, then
 * performGradeCompareForDownload2. It can pause on an authentication fragment or a button popup,
 * and then resumes from onFragmentResult or the popup callbacks, which is why userGrade,
 * productGrade and displayMode live in fields. The listener is dropped after one result, so
 * setResultListener must be called before every check.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.os.Bundle;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.listener.AreaChangeListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;

public class GradeCheckManager implements FragmentResultListener, PopupResponseListener {

	private FragmentNavigator fragmentHelper = null;

	private PopupUtility popupHelper = null;

	private Context context = null;

	/**
	 * -1 means the user grade has not been computed; performGradeCompareForDownload2 treats it as
	 * an unverified user.
	 */
	private int userGrade		 = -1;
	private int productGrade 	 = -1;

	/**
	 * One-shot receiver: both send methods clear it after a delivery, so later callbacks for the
	 * same check reach nobody.
	 */
	private AreaChangeListener resultListener = null;

	/**
	 * Set only by performGradeCheckForDisplay2 and cleared only in sendResultForDisplay2; while it
	 * is true, results go to onMultimediaAreaChange instead of onStorageAreaChange.
	 */
	private boolean displayMode = false;

	public GradeCheckManager(Context context) {
		LOG.verbose(">> GradeCheckManager()");


		this.context = context;
	}

	//다운로드 전에 상품 등급을 체크한다.
	public void performGradeCheckForDownload2(int nProductGrade) {
		LOG.verbose(">> performGradeCheckForDownload( nProductGrade = %d )", nProductGrade);
		productGrade = nProductGrade;

		// No member data from the registry ends the check with code 3 before any grade logic runs.
		MemberVerifyResponse oInterfaceTstoreLoginData = ListenerRegistry.getInstance().getDownloadListener(); 
		if( oInterfaceTstoreLoginData == null ) { 
			sendResult2(3);
			LOG.info("-- return( oInterfaceTstoreLoginData is null )");
			return; 
		}

		// Grade 0 skips name verification; the compare step then sends 0 even while userGrade is
		// -1, because its first test excludes product grade 0.
		if( productGrade== 0 ) { 
			performGradeCompareForDownload2(); 
			return; 
		}

		// Without name verification, an adult product (4) shows popup 30, whose answers come back
		// in the popup callbacks. Any other grade opens AuthenticationFragment with request 1, and
		// a success there reruns performUserGradeCheck2.
		if( !oInterfaceTstoreLoginData.isCheckingName() ) {
			//성인 등급 상품일 경우 아래 팝업이 띄어 진다.
			if(productGrade==4)
				showPopup(30, PopupResourceIds.popup_guide_use_certification_adult);
			else
				//실명 인증 띄운다.
				showFragment(AuthenticationFragment.class, 1, null);
			LOG.info("-- return( not checking name )");
			return;
		}

		performUserGradeCheck2();
	}

	//생년월일로 사용자 등급을 구하고 보호자 동의 여부를 확인한다.
	private void performUserGradeCheck2() {
		LOG.verbose(">> performUserGradeCheck()");

		// Reread from the registry because this method is also re-entered from onFragmentResult
		// after authentication.
		final MemberVerifyResponse oInterfaceTstoreLoginData = ListenerRegistry.getInstance().getDownloadListener(); 
		if(oInterfaceTstoreLoginData == null) {
			sendResult2(4);
			LOG.info("-- return ( oInterfaceTstoreLoginData is null )");
			return;
		}

		final String strBirthDate = oInterfaceTstoreLoginData.getBirthDate(); 
		final int nAge = AppHelper.changeToAge2(strBirthDate);
		// userGrade is overwritten on every pass, so a rerun after authentication uses the birth
		// date as it is then.
		userGrade = AppHelper.computeGradeFromAge(nAge);

		//나이 만큼 제품이 구매 가능한지를 구별한다.
		switch (userGrade) {

		// Grades 0 and 1 need guardian consent. With consent the grades are compared. Without it,
		// an adult product gets popup 5, and any other product opens the consent page (request 2,
		// page_id 2), answered in onFragmentResult case 2.
		case 0:
		case 1: //사용자가 미성년자일 경우
			boolean isAgentApproval = oInterfaceTstoreLoginData.isAgentApproval();
			if(isAgentApproval) { 
				//보호자 동의가 등록 되어 있으면 다음 단계 진행
				performGradeCompareForDownload2();
			} else { 
				//보호자 동의 등록 되어 있지 않을 경우 아래를 진행한다.
				if(productGrade== 4) {
					//현제품이 성인 등급 이상 일 경우 
					//팝업을 띄우고 다음단계 진행하지 않는다.
					showPopup(5, PopupResourceIds.popup_detail_not_accept_adult_product);
				}
				else
				{
					Bundle oBundle = new Bundle();
					oBundle.putInt("page_id", 2); 
					showFragment(AuthenticationFragment.class, 2, oBundle);

				}
			}
			break; 
		case 2:
		case 3:
		case 4:
			//보호자 동의가 필요 없는 등급
			performGradeCompareForDownload2();
			break;
		// Any other grade, including -1 from an unusable birth date, sends the user back to name
		// verification.
		default:
			//다른 예외의 경우 
			showFragment(AuthenticationFragment.class, 1, null);
			LOG.info("-- break( this user is not checking name )");
			break;
		}
	}

	//사용자 등급과 상품 등급을 비교해 결과를 보내거나 팝업을 띄운다.
	private void performGradeCompareForDownload2() {
		LOG.verbose(">> performGradeCompareForDownload( m_nUserGrade = %d, m_nProductGrade = %d )", userGrade, productGrade);

		// Example: productGrade 1 with userGrade -1 opens name verification instead of comparing.
		if( userGrade == -1 && productGrade != 0) { 
			//사용자 등급이 구하지 못한 경우 
			showFragment(AuthenticationFragment.class, 1, null);
			LOG.info("-- return( this user is not checking name )");
			return; 
		}

		//상품 등급에 따라 다음 단계로 넘어갈지 여기에서 결정한다.
		switch(productGrade) {
		case -1:
			//제품 등급을 가져오는데 문제가 있었던 경우 
			showPopup(3, PopupResourceIds.popup_error_for_product_grade);
			break;
		case 0:
			//제품등급이 전체 이용가 일 경우 
			sendResult2(0);
			break;
		case 1:
			//제품등급이 12세 이용가일 경우 
			if(userGrade != 0)
				//사용자 등급이 12세 이상임으로 다음 단계로 넘어간다. 
				sendResult2(0);
			else
				//사용자가 12세 미만임으로 더이상 넘어갈 수 없다. 
				showPopup(5, PopupResourceIds.product_over_12_age);
			break;
		case 2:
			//제품등급이 15세 이용가일 경우 
			if(userGrade == 3 || userGrade == 4)
				//사용자 등급이 15세 이상임으로 다음 페이지로 넘어간다. 
				sendResult2(0);
			else 
				//사용자가 15세 미만임으로 더이상 넘어갈 수 없다. 
				showPopup(5, PopupResourceIds.product_over_15_age);
			break;
		case 4:
			//제품등급이 성인용일 경우 
			if(userGrade == 4)
				//사용자 등급이 19세 이상의 성인임으로 다음페이지로 넘어간다. 
				sendResult2(0);
			else
				//사용자가 성인이 아님으로 더이상 넘어갈수 없다. 
				showPopup(5, PopupResourceIds.product_over_19_age);
			break;
		default:
			break;
		}
	}

	//표시용 체크인지 다운로드용 체크인지에 따라 결과를 보낸다.
	private void sendResult2(int nResponseCode) {
		LOG.verbose(">> sendResult()");
		// Every path ends here, so displayMode alone decides which listener method receives the
		// code.
		if(displayMode)
			sendResultForDisplay2(nResponseCode);
		else
			sendResultForDownload2(nResponseCode);
	}

	//표시용 등급 체크 결과를 리스너로 보낸다.
	private void sendResultForDisplay2(int nResponseCode) {
		LOG.verbose(">> sendResultForDisplay( nResponseCode = %d )", nResponseCode);

		if(resultListener == null) {
			LOG.info("++ m_oGradeCheckResultListener is null");
		} else {
			resultListener.onMultimediaAreaChange(nResponseCode);
			// Clearing it here stops a second result, such as one from a later popup callback,
			// from being delivered.
			resultListener = null;
		}

		// Reset so that a later download check on this instance reports through
		// onStorageAreaChange.
		displayMode = false;
	}

	//다운로드용 등급 체크 결과를 리스너로 보낸다.
	private void sendResultForDownload2(int nResponseCode) {
		LOG.verbose(">> sendResultForDownload( nResponseCode = %d )", nResponseCode);

		if(resultListener == null) {
			LOG.info("++ m_oGradeCheckResultListener is null");
		} else {
			resultListener.onStorageAreaChange(nResponseCode);
			resultListener = null;
		}
	}

	//상세 화면 표시 전에 상품 등급을 체크한다. 성인 상품만 다운로드와 같은 체크를 거친다.
	public void performGradeCheckForDisplay2(int nProductGrade) {
		LOG.verbose(">> performGradeCheckForDisplay( nProductGrade = %d )", nProductGrade);

		// The flag must be set before branching, because the adult path runs the whole download
		// chain and its result has to end in sendResultForDisplay2.
		displayMode = true;
		switch(nProductGrade) {
		// A grade of -1 shows popup 3; any answer to it sends code 2, still in display mode.
		case -1:
			//제품 등급을 가져오는데 문제가 있었던 경우 
			showPopup(3, PopupResourceIds.popup_error_for_product_grade);
			break;
		case 4:
			//제품 이용가 등급이 성인용일 경우 
			performGradeCheckForDownload2(nProductGrade);
			break;
		default:
			// Every other grade, 0 to 3, passes immediately with code 0 and needs no member data.
			sendResultForDisplay2(0);
			break;
		}
	}

	//dialogId 와 resourceId 로 팝업을 띄운다.
	public void showPopup(int dialogId, int resourceId) {
		// The popup helper is fetched lazily. This object is passed as the listener, so the button
		// choice comes back through the three popup callbacks, keyed by dialogId.
		if( popupHelper == null ) popupHelper = PopupUtility.getInstance3();
		popupHelper.showButtonPopup(context, this, dialogId, resourceId); 
	}

	@Override
	public void onFragmentResult(int nRequestCode, Bundle oBundle, int nResponseCode) {
		LOG.verbose(">> onFragmentResult( nRequestCode = %d, nResponseCode = %d )", nRequestCode, nResponseCode);

		// Request codes match the showFragment calls: 1 is name verification and 2 is guardian
		// consent. Any nonzero response counts as refusal and sends code 6.
		switch(nRequestCode) {
		//실명 인증을 통한 연령 체크는 어떻게 됐는가? 
		case 1:
			if(nResponseCode != 0)
				//실명 인증을 실패했을 경우 
				sendResult2(6);
			else
				//실명 인증이 성공햇을 경우 
				performUserGradeCheck2();
			break;
			//보호자 동의를 얻었는가? 
		case 2: 
			if(nResponseCode != 0)
				//보호자 동의를 하지 않았을 경우 
				sendResult2(6);
			else
				//보호자 동의를 하였을 경우
				performGradeCompareForDownload2();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNegativeResponseFromPopup(int nDialogId) {
		LOG.verbose(">> onNegativeResponseFromPopup( nDialogId = %d )", nDialogId);

		// Negative and cancel answers are handled the same way: popup 3 sends 2, popup 5 sends 5,
		// and popup 30 sends 6.
		switch(nDialogId) {
		case 3:
			// 상품 등급 오류 팝업
			sendResult2(2);

			break;
		case 5:
			// 연령 제한 팝업
			sendResult2(5);
			break;
		case 30: // 성인 인증 안내 팝업
			sendResult2(6);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancelResponseFromPopup(int nDialogId, Object oData) {
		LOG.verbose(">> onCancelResponseFromPopup( nDialogId = %d )", nDialogId);

		switch(nDialogId) {
		case 3:
			// 상품 등급 오류 팝업
			sendResult2(2);
			break;
		case 5:
			// 연령 제한 팝업
			sendResult2(5);
			break;
		case 30: // 성인 인증 안내 팝업
			sendResult2(6);
			break;
		default:
			break;
		}
	}

	public void setResultListener(AreaChangeListener listener) {
		this.resultListener = listener;
	}

	@Override
	public void onResponseFromPopup(int nDialogId, Object oData) {
		LOG.verbose(">> onResponseFromPopup( nDialogId = %d, nPosition = %d )", nDialogId, oData);

		// A positive answer differs only for popup 30, where it moves on to name verification
		// instead of ending the check.
		switch(nDialogId) {
		case 3:
			// 상품 등급 오류 팝업
			sendResult2(2);
			break;
		case 5:
			// 연령 제한 팝업
			sendResult2(5);
			break;
		case 30: // 성인 인증 안내 팝업
			// 실명 인증 플래그먼트로 넘어 간다.
			showFragment(AuthenticationFragment.class, 1, null);
			break;
		default:
			break;
		}
	}

	// 해당 프레그먼트로 넘어가할 경우 해당 프래그먼트를 보여주는 역활 함수 
	private void showFragment(Class fragmentClass, int nRequestCode, Bundle oBundle) {
		//프래그먼트 헬퍼가 없으면 가져온다.
		if( fragmentHelper == null )  
			fragmentHelper = FragmentNavigator.dumpFragmentStack2();
		// Without a navigator the fragment is not shown and the check sends no result.
		if( fragmentHelper == null) 
			LOG.error("m_oFragmentHelperExtention is null");
		else {
			fragmentHelper.startFragmentForResult(fragmentClass, nRequestCode, oBundle, this);
		}
	}
}
