/*
 * Receives popup outcomes, either a confirm flag or a chosen list index, keyed by message id.
 */
package com.skt.tgiftcore.downloader.adapter;

public interface PopupResultListener {
	void onConfirmResult(int messageId, boolean isConfirm);
	void onItemChoice(int messageId, int selectedIndex);
}
