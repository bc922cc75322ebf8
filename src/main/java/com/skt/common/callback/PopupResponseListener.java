package com.skt.common.callback;

/**
 * The listener interface for receiving popupResponse events.
 */
public interface PopupResponseListener{
	
	/**
	 * On response from popup.
	 *
	 * @param resultID the result id
	 * @param result the result
	 */
	public void onResponseFromPopup(int resultID, Object result);
	
	/**
	 * On cancel response from popup.
	 *
	 * @param resultID the result id
	 * @param result the result
	 */
	public void onCancelResponseFromPopup(int resultID, Object result);

	/**
	 * On negative response from popup.
	 *
	 * @param resultID the result id
	 */
	public void onNegativeResponseFromPopup(int resultID);
}
