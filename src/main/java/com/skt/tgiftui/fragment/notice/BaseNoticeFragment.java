/*
 * Shared base for notice and FAQ screens that sends list and detail requests and routes good
 * replies to the subclass's handleResponse. Each request method stores its parameter in
 * BaseServerFragment's fields and shows a loading popup. It then creates the interface data
 * manager if missing and calls requestNetwork2 with a command id. The reply callbacks close the
 * popup, ignore replies once the fragment is detached, and pass failures to BaseServerFragment. A
 * reply reaches handleResponse only when its result code is 0 and its class matches the command
 * id.
 */
package com.skt.tgiftui.fragment.notice;

import android.os.Bundle;
import android.view.View;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.tgiftcore.customview.CustomListView;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.faq.FaqItem;
import com.skt.tgiftcore.faq.FaqList;
import com.skt.tgiftcore.notice.NoticeDetail;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.util.PopupUtility;

/**
 * Fragment layer for Notice, FAQ
 *
 */
public abstract class BaseNoticeFragment extends BaseServerFragment implements
		View.OnClickListener {
	protected CustomListView listView = null;
	PopupUtility loadingDialog;
	/**
	 * Static, so it is shared by every instance. Each showLoadingBar2 call replaces it, and
	 * dismissLoadingBar2 clears it.
	 */
	private static PopupResponseListener popupListener = null;
	protected CustomListView subListView = null;
	protected int listPage = 0;

	private PopupResponseListener createPopupListener() {
		popupListener = new LoadingPopupListener(this);
		return popupListener;
	}

	protected abstract void handleResponse(BaseCommand command, int commandId);

	/**
	 * The loading popup is shown before the request goes out, and the manager is created lazily
	 * because requestNetwork2 calls it directly.
	 */
	private void startRequest(int commandId) {
		LOG.verbose(">> doRequestNetwork()");
		showLoadingBar2();

		if (m_oInterfaceDataManager == null) {
			makeInterfaceDataManager();
		}

		requestNetwork2(commandId);
	}

	protected void requestFaqDetail(String id) {
		LOG.verbose(">> requestFAQDetail()");
		// Stored before the request because requestNetwork2 reads faqId when it handles command
		// 40999.
		this.faqId = id;
		startRequest(40999);
	}

	protected void requestNotiDetail2(int number) {
		LOG.verbose(">> requestNotiDetail()");
		// Stored before the request because requestNetwork2 reads notiNumber when it handles
		// command 40994.
		this.notiNumber = number;
		startRequest(40994);
	}

	protected void showLoadingBar2() {
		LOG.verbose(">> showLoadingBar()");
		loadingDialog = PopupUtility.getInstance3();
		loadingDialog.showBasicPopup(getActivity(), createPopupListener(),
				1);
	}

	protected void dismissLoadingBar2() {
		LOG.verbose(">> dismissLoadingBar()");
		if (loadingDialog != null) {
			loadingDialog.closePopup2();
			popupListener = null;
			loadingDialog = null;
		}
	}

	public void requestNotiList2() {
		LOG.verbose(">> requestNotiList()");
		startRequest(40992);
	}
	

	public void requestFaqList() {
		LOG.verbose(">> requestFAQList()");
		startRequest(40998);
	}

	@Override
	public void onChangeData(BaseCommand command, int commandId) {
		LOG.verbose(">> onChangeData()");
		LOG.debug("++ nInterfaceDataID = %d", commandId);
		dismissLoadingBar2();

		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		int nResultCode = command.getResultCode();
		// A non-zero result goes to BaseServerFragment.onChangeData. There, a 40992 reply with
		// result 8100 still reaches BaseFragment, and every other result shows the server error
		// popup.
		if (nResultCode != 0) {
			super.onChangeData(command, commandId);
			return;
		}

		switch (commandId) {
		// Only the notice list also calls super. There, result 0 with id 40992 forwards to
		// BaseFragment, so this happens even when the command is not a NoticeList.
		case 40992: {
			if (command instanceof NoticeList) {
				handleResponse(command, commandId);
			}
			super.onChangeData(command, commandId);
		}
			break;
		case 40994: {
			if (command instanceof NoticeDetail) {
				handleResponse(command, commandId);
			}
		}
			break;
		// A successful reply whose class does not match its id, for any id other than 40992, is
		// dropped without a popup or handler call.
		case 40998: {
			if (command instanceof FaqList) {
				handleResponse(command, commandId);
			}
		}
			break;

		case 40999: {
			if (command instanceof FaqItem) {
				handleResponse(command, commandId);
			}
		}
			break;
		}
	}

	@Override
	public void onChangeError(int commandId, int orderId) {
		LOG.verbose(">> onChangeError()");
		LOG.debug("++ nInterfaceDataID = %d", commandId);
		LOG.debug("++ nOrder = %d", orderId);

		// As in onChangeData, the popup closes even for a detached fragment.
		dismissLoadingBar2();
		if (isAdded() == false) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		super.onChangeError(commandId, orderId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers the extension fragment ahead of BaseServerFragment.onCreate, which resets
		// paging before BaseFragment's own onCreate.
		setExtentionFragment(this);
		super.onCreate(savedInstanceState);
	}
}
