/*
 * Opens the detail page for a tapped notice row after telling the owner which item was chosen.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

class PullDownItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeListFragment owner;

	PullDownItemClickListener(NoticeListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LOG.verbose(">> onItemClick() Position: " + position);
		// The first row of the list is not an item
		position -= 1;
		if (0 <= position) {
			// startRequest runs before goNoticeDetailPage, and the log reads back the selected
			// index in between.
			owner.startRequest(position);
			LOG.debug("++ m_nSelectedIndex = %d", owner.getSelectedIndex());
			owner.goNoticeDetailPage();
		}
	}
}
