/*
 * Abstract notice list screen that requests the list when its activity is created and again on
 * each onResume. When the arguments hold a non-zero "SelectNotiNumber", it posts a
 * DelayedShowRunnable 200 ms later, so the subclass's showNotiDetail opens that notice with the
 * "DirectDetailPage" flag.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;
import android.os.Handler;

import com.skt.common.trace.LOG;

public abstract class NotiListFragment extends BaseNoticeFragment {
	private void loadCallerPage2() {
		LOG.verbose(">> loadCallerPage()");

		Bundle intent = getArguments();
		if (intent != null) {
			boolean hasNoti = intent.getBoolean("DirectDetailPage");

			int notiNum = intent.getInt("SelectNotiNumber");

			// Bundle.getInt returns 0 for a missing key, so arguments without a notice number
			// never schedule the delayed detail.
			if (notiNum != 0) {
				Handler hanlder = new Handler();
				hanlder.postDelayed(new DelayedShowRunnable(this, notiNum, hasNoti), 200);
			}
		}

		initLayout();
		requestNotiListData();
	}

	private void requestNotiListData() {
		LOG.verbose(">> doRequestNotiListData()");
		requestNotiList2();
	}

	protected abstract void showNotiDetail(int notiNumber,
			boolean hasDetail);

	protected abstract void initLayout();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.verbose(">> onActivityCreated()");
		loadCallerPage2();
	}

	@Override
	public void onResume() {
		LOG.verbose(">> onResume()");
		requestNotiListData();
		super.onResume();
	}
}
