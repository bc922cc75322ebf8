/*
 * Sends popup answers back to RootActivity by request code. Code 0 opens a deep link into the
 * companion app, code 4 opens the store product page, and other codes, cancels and negative
 * answers do nothing.
 */
package com.skt.tgiftui.activity;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;

class PopupResponseHandler implements PopupResponseListener
{
	final RootActivity activity;

	PopupResponseHandler(RootActivity activityParam) {
		activity = activityParam;
	}

	/**
	 * Request code 0 comes from showDataGuidePopup and code 4 from showServiceNotice in
	 * RootActivity.
	 */
	@Override
	public void onResponseFromPopup(int requestCode, Object resultData) {
		LOG.verbose(">> onResponseFromPopup()");

		switch (requestCode) {
			case 0:
				// The device MDN is appended as-is after paramKey2=.
				final String DATAGIFT_URL = "tservice://shortcut/detail?name=dataGift&paramKey1=Target&paramValue1=getDataGift&paramKey2="
						+ DeviceUtility.getMdn(activity.getApplicationContext());

				activity.openUrl(DATAGIFT_URL);
				return;
			case 4:
				activity.trackRequest();
				return;
		}
	}


	@Override
	public void onCancelResponseFromPopup( int requestCode, Object selectData ) {
		;
	}


	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
		;
	}
};
