/*
 * Handles a pick in the content-location pull-down. The picked item's text comes from
 * StorageSettingFragment.contentsPullDown and parseDownloadIndex turns it into a storage index.
 * That index is stored in contentsSaveIndex, then the content free-space text (type 1) and the
 * save guide text are refreshed.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

/**
 * 콘텐츠 저장 위치 풀다운에서 항목을 선택했을 때의 처리.
 */
class ContentsMemoryItemListener implements AdapterView.OnItemClickListener {
	/**********************************************************************************************************
	 * 
	 * Member Field
	 * 
	 **********************************************************************************************************/
	final StorageSettingFragment _self;
	
	ContentsMemoryItemListener(StorageSettingFragment self) {
		_self = self;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LOG.debug("++ position = %d", position);

		// The index is taken from the item text, not the position, because each pull-down layout
		// lists a different set of memories.
		String strPullDownTxt = _self.contentsPullDown.getItemText(position);
		_self.contentsSaveIndex = _self.parseDownloadIndex(strPullDownTxt);
		_self.setMemorySize(1, _self.contentsSaveIndex);
		
		_self.setSaveGuideText();
	}

}
