package com.skt.tgiftui.fragment.join;

import android.os.Bundle;

import com.skt.common.callback.FragmentResultListener;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.AuthenticationData;

/**
 * 본인 인증 콜백
 */
class AuthResultListener implements FragmentResultListener {
	// Composition
	final JoinFragment joinFragment;

	/**
	 * Constructor
	 *
	 * @param joinFragment
	 */
	AuthResultListener(JoinFragment joinFragment) {
		this.joinFragment = joinFragment;
	}

	/**
	 * onFragmentResult
	 *
	 * @param rCode int
	 * @param data  Bundle
	 * @param rc    int
	 */
	@Override
	public void onFragmentResult(int rCode, Bundle data, int rc) {
		boolean resultOK = false;
		AuthenticationData ciData = null;

		// Only request code 2 with rc 0 and a bundle holding "confrim" as true posts the join. Any
		// other outcome does nothing.
		if (rCode == 2) {
			if (rc == 0) {
				// 인증 진행 결과 처리
				if (null != data) {
					// The key is spelled "confrim" and must match the one the authentication
					// screen writes.
					resultOK = data.getBoolean("confrim", false);
					if (AppConfig.useNewAuthFlow) {
						// Authentication data is read only in the new auth flow. Otherwise
						// the join is posted with null.
						ciData = (AuthenticationData) data.getParcelable("auth_data");
					}
				}
			}
		}

		if (resultOK) {
			joinFragment.postTstoreJoin(ciData);
		}
	}

}
