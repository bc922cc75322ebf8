/*
 * Holds paging, notice, FAQ and query parameters, and maps each command id to one
 * m_oInterfaceDataManager call with itself as listener. onCreate restores the paging defaults
 * (page 1, size 200, offset 0, empty query) before the base onCreate runs. Replies are ignored
 * after detachment; only a 40992 reply with result 0 or 8100 reaches BaseFragment.onChangeData.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftui.fragment.BaseFragment;

public class BaseServerFragment extends BaseFragment {
	protected int pageIndex = 1;
	protected int pageSize = 200;

	protected int notiNumber = 0;

	protected String faqId = "";

	protected String searchType = "";
	protected String searchKeyword = "";
	protected String searchText = "";

	protected int resultOffset = 0;

	protected String searchQuery = "";

	private void resetPaging() {
		LOG.verbose(">> doInint()");

		this.pageIndex = 1;
		this.pageSize = 200;
		this.resultOffset = 0;
		this.searchQuery = "";
	}

	/**
	 * An unknown command id falls through the switch and sends nothing. m_oInterfaceDataManager
	 * must already exist, and BaseNoticeFragment.startRequest creates it when missing.
	 */
	protected void requestNetwork2(int commandId) {
		LOG.verbose(">> requestNetwork()");

		switch (commandId) {
		case 40992: {
			m_oInterfaceDataManager.postNoticeList(pageIndex, pageSize,
					false, false, this);
			break;
		}
		case 40994: {
			m_oInterfaceDataManager.postNoticeDetail(notiNumber,
					this);
			break;
		}
		case 40998: {
			m_oInterfaceDataManager.postFAQList(pageIndex, pageSize, this);
			break;
		}
		case 40999: {
			m_oInterfaceDataManager.postFAQDetail(faqId, this);
			break;
		}
		case 41000: {
			m_oInterfaceDataManager.postSendQNA(searchType,
					searchKeyword, searchText, null, this);
			break;
		}
		}
	}

	@Override
	public void onChangeData(BaseCommand command, int commandId) {
		LOG.verbose(">> onChangeData()");
		LOG.debug("++ nInterfaceDataID = %d", commandId);

		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		int resultCode = command.getResultCode();
		LOG.debug("++ nResultCode = %d", resultCode);

		if ((40992 == commandId)
				&& ((resultCode == 0) || (resultCode == 8100))) {
			super.onChangeData(command, commandId);
			LOG.info("-- return( this is a notice list I/F )");
			return;
		}
		// Every other reply, including a successful non-list one such as 40994 with result 0,
		// shows the server error popup here unless a subclass intercepts it first.
		showServerErrorPopup(6, resultCode, true);
	}

	@Override
	public void onChangeError(int commandId, int orderId) {
		LOG.verbose(">> onChangeError()");
		LOG.debug("++ nInterfaceDataID = %d", commandId);
		LOG.debug("++ nError = %d", orderId);

		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		super.onChangeError(commandId, orderId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.verbose(">> Create()");
		resetPaging();
		super.onCreate(savedInstanceState);
	}
}
