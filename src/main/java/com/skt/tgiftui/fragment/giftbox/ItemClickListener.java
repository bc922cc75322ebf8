package com.skt.tgiftui.fragment.giftbox;

import android.view.View;

/**
 * List Item Click Listener
 */
class ItemClickListener implements View.OnClickListener {

	final DownloadListFragment2 fragment;

	ItemClickListener(DownloadListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// 1. 현재 클릭한 인덱스의 값을 가져온다
		fragment.selectedIndex = (Integer) v.getTag();

		// 2. 다운로드 팝업 표시
		fragment.showDownloadPopup();

	} // end method - onClick(View)

} // end class - ItemClickListener
