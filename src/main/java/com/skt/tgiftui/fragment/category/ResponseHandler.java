/*
 * Handles each message by clearing the fragment's scrolledToEnd flag and returning early when
 * requestNextPage returns true. Otherwise it picks a copy step by requestData's category code:
 * 41056, 41059, 41042 and 41032 each have their own step, and any other code gets the VOD step. It
 * posts that step 10 ms later on a new Handler bound to the looper of the thread running
 * handleMessage.
 */
package com.skt.tgiftui.fragment.category;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
	
	final CategoryListFragment fragment;

	ResponseHandler(final CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.scrolledToEnd = false;

		if (fragment.requestNextPage()) {
			return;
		}
		
		int nInterfaceDataID = fragment.requestData.getCategoryCode();

		if (41056 == nInterfaceDataID) {
			
			Handler oHanler = new Handler();
			oHanler.postDelayed(new CopyBtvProductsRunnable(this), 10);
		} else if (41059 == nInterfaceDataID) {
			
			Handler oHanler = new Handler();
			oHanler.postDelayed(new CopySportsProductsRunnable(this), 10);
		} else if (41042 == nInterfaceDataID) {
			
			Handler oHanler = new Handler();
			oHanler.postDelayed(new CopyPhoneThemeProductsRunnable(this), 10);
		} else if (41032 == nInterfaceDataID) {
			Handler oHanler = new Handler();
			oHanler.postDelayed(new CopyEBookComicProductsRunnable(this), 10);
		} else {
			
			Handler oHanler = new Handler();
			oHanler.postDelayed(new CopyVodProductsRunnable(this), 10);
		}
	}

}
