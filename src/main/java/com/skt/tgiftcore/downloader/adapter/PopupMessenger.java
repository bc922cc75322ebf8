/*
 * Shows confirm, error and list popups through the PopupUtility singleton and forwards the user's
 * answer to a PopupResultListener. Each show method first closes any popup already showing, then
 * passes a responder that remembers the message id. ConfirmPopupResponder and ErrorPopupResponder
 * report true or false through onConfirmResult, and ListPopupResponder reports a chosen index
 * through onItemChoice. Message text comes from ErrorMessages as a string array whose fourth entry
 * chooses between one and two buttons.
 */
package com.skt.tgiftcore.downloader.adapter;

import android.app.Activity;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.PopupUtility;

public class PopupMessenger {
	
	/**
	 * The responders in this package read this directly when popup answers arrive.
	 */
	PopupResultListener listener = null;
	private Activity activity = null;
	private PopupUtility popup = null;

	public PopupMessenger(Activity context, PopupResultListener listener) {
		activity = context;
		this.listener = listener;
		popup = PopupUtility.getInstance3();
	}
	
	private void dismissPopup2() {
		LOG.verbose(">> dismissPopup()");
		
		if ((null != popup) && popup.isShowing()) {
			popup.closePopup2();
		}
	}
	
	/**
	 * Fetches the singleton again if the cached reference is null.
	 */
	private PopupUtility getPopup() {
		LOG.verbose(">> getPopupInstance()");
		
		if (null == popup) {
			popup = PopupUtility.getInstance3();
		}
		
		return popup;
	}
	
	/**
	 * Maps a request-type constant to a title prefix ending in a space; unknown types give an
	 * empty prefix.
	 */
	private String getTypeText(int requestType) {
		LOG.verbose(">> typeToString()");
		
		String typeText = "";
		
		switch(requestType) {
		case Download:
			typeText = "다운로드 ";
			break;
		case Purchase:
			typeText = "서비스 ";
			break;
		case DownloadStart:
			typeText = "다운시작 ";
			break;
		case DownloadStop:
			typeText = "다운중지 ";
			break;
		case Install:
			typeText = "설치 ";
			break;
		case Delete:
			typeText = "삭제 ";
			break;
		case ServerProtocol:
			typeText = "서버연동 ";
			break;
		default:
			break;
		}

		return typeText;
	}

	/**
	 * Ids without strings are only logged. An empty fourth string selects a one-button popup built
	 * from the first three strings; otherwise all four strings go to a two-button popup.
	 */
	public  void showMessage2(int messageId) {
		LOG.verbose(">> showMessage()");
		
		String[] msgStrs = ErrorMessages.getPopupStrings(activity, messageId);
		
		if (null == msgStrs) {
			LOG.debug("-- Not Match Message ID");
		}
		else {
			ConfirmPopupResponder responder = new ConfirmPopupResponder(this, messageId);
			dismissPopup2();
			
			if ("".equals(msgStrs[3])) {
				getPopup().showOneButtonPopupSimple(activity, responder, messageId,
					msgStrs[0], msgStrs[1], msgStrs[2]);
			}
			else {
				getPopup().showTwoButtonPopupSimple(activity, responder, messageId,
					msgStrs[0], msgStrs[1], msgStrs[2], msgStrs[3]);
			}
		}
	}
	
	public void showErrorMessage(int requestType, int errCode) {
		LOG.verbose(">> showMessageError()");
		LOG.info("++ ERROR TYPE = [%d]", requestType);
		LOG.info("++ ERROR CODE = [%d]", errCode);
		
		// The popup id comes from both the request type and the error code, and it is this id, not
		// errCode, that the responder reports back.
		int msgType = ErrorMessages.toPopupId(requestType, errCode);
		String[] msgStrs = ErrorMessages.getPopupStrings(activity, msgType);
		
		if (null == msgStrs) {
			LOG.debug("-- Not Match Message ID");
		}
		else {
			ErrorPopupResponder responder = new ErrorPopupResponder(this, msgType);
			dismissPopup2();
			
			String errCodeText = ErrorMessages.formatErrorCode(errCode);
			
			// The one-button title gets only the bracketed code, while the two-button title is
			// also prefixed by getTypeText. For example, requestType 5 gives "삭제 " + message + "
			// [" + code text + "]".
			if ("".equals(msgStrs[3])) {
				getPopup().showOneButtonPopupSimple(activity, responder, msgType,
					msgStrs[0] + " " + "[" + errCodeText + "]", msgStrs[1], msgStrs[2]);
			}
			else {
				getPopup().showTwoButtonPopupSimple(activity, responder, msgType,
					getTypeText(requestType) + msgStrs[0] + " " + "[" + errCodeText + "]", msgStrs[1], msgStrs[2], msgStrs[3]);
			}
		}
	}
	
	/**
	 * Maps ids 600 to 611 to a two-line list resource; 600 and 607 share one resource, as do 605
	 * and 608. Any other id passes -1. Unlike the other show methods, this one always shows the
	 * popup.
	 */
	public  void showMessageList2(int messageId, String title) {
		LOG.verbose(">> showMessageList()");
		
		int listLabelId = -1;
		
		switch (messageId) {
		case 600:
			listLabelId = PopupResourceIds.popup_list_line_two_download_ready;
			break;
		case 601:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_normal;
			break;
		case 602:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_vod;
			break;
		case 603:
			listLabelId = PopupResourceIds.popup_list_line_two_download_stop_vod;
			break;
		case 604:
			listLabelId = PopupResourceIds.popup_list_line_two_download_stop_vod_without_continue_download;
			break;
		case 605:
		case 608:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_fail;
			break;
		case 606:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_multimeida;
			break;
		case 607:
			listLabelId = PopupResourceIds.popup_list_line_two_download_ready;
			break;
		case 609:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_component;
			break;
		case 610:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_component_multimeida;
			break;
		case 611:
			listLabelId = PopupResourceIds.popup_list_line_two_downloading_retry_install;
			break;
		default:
			break;
		}
		
		ListPopupResponder responder = new ListPopupResponder(this, messageId);
		dismissPopup2();
		
		getPopup().showTwoLineListPopupFromResource(activity, responder, messageId, title, listLabelId);
	}
	
	/**
	 * Request-type codes 0 through 6 that getTypeText matches.
	 */
	private static final int Download = 0;
	private static final int Purchase = 1;
	private static final int DownloadStart = 2;
	private static final int DownloadStop = 3;
	private static final int Install = 4;
	private static final int Delete = 5;
	private static final int ServerProtocol = 6;
}
