/*
 * Handles a pick in the install-file location pull-down. parseDownloadIndex maps the picked item's
 * text to a storage index, which is kept in installSaveIndex, and the install free-space text
 * (type 0) is refreshed. Unlike the content listener, it leaves the guide text unchanged.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

/**
 * 설치 파일 저장 위치 풀다운에서 항목을 선택했을 때의 처리.
 */
class InstallMemoryItemListener implements AdapterView.OnItemClickListener {
	/**********************************************************************************************************
	 * 
	 * Member Field
	 * 
	 **********************************************************************************************************/
	final StorageSettingFragment _self;
	
	InstallMemoryItemListener(StorageSettingFragment self) {
		_self = self;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LOG.debug("++ position = %d", position);

		String strPullDownTxt = _self.installPullDown.getItemText(position);
		_self.installSaveIndex = _self.parseDownloadIndex(strPullDownTxt);
		
		_self.setMemorySize(0, _self.installSaveIndex);
	}

}
