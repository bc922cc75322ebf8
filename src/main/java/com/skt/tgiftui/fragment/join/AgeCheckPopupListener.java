package com.skt.tgiftui.fragment.join;

import com.skt.common.callback.PopupResponseListener;

/**
 * 14세 미만 팝업 버튼 콜백
 */
class AgeCheckPopupListener implements PopupResponseListener {
	// Composition
	final JoinFragment joinFragment;
	/**
	 * nextStep starts at 0, which proceedJoinStep ignores, and it keeps the last value set.
	 */
	int nextStep;

	/**
	 * Constructor
	 *
	 * @param joinFragment JoinFragment
	 */
	AgeCheckPopupListener(JoinFragment joinFragment) {
		this.joinFragment = joinFragment;
		nextStep = 0;
	}

	/**
	 * 확인: 본인 인증 화면으로 진행
	 */
	@Override
	public void onResponseFromPopup(int nDialogId, Object oUserData) {
		// Only dialog 46 sets a step. Other dialog ids re-run the previous step.
		if (46 == nDialogId) {
			nextStep = 1;
		}
		joinFragment.proceedJoinStep(nextStep);
	}

	/**
	 * 취소: 본인 인증 없이 가입 진행
	 */
	@Override
	public void onNegativeResponseFromPopup(int nDialogId) {
		if (46 == nDialogId) {
			nextStep = 2;
		}
		joinFragment.proceedJoinStep(nextStep);
	}

	/**
	 * 백 버튼 클릭 또는 터치
	 */
	@Override
	public void onCancelResponseFromPopup(int nDialogId, Object oUserData) {
		// Cancel re-runs the last step chosen, which is 0 (no action) if neither button was
		// pressed.
		joinFragment.proceedJoinStep(nextStep);
	}

}
