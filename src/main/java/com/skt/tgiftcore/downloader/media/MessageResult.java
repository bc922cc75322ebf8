/*
 * Carries the code, msg and dd_url values read by PurchaseHelper.parseMessage; code stays -1 when
 * absent.
 */
package com.skt.tgiftcore.downloader.media;

public class MessageResult {
	public int code = -1;
	public String message = "";
	public String ddUrl = "";

	public MessageResult() {

	}
}
