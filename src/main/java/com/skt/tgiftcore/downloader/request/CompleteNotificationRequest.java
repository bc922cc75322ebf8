/*
 * Builds the form-encoded report sent when a download finishes. It carries content id, start and
 * end time, result and transaction id, and goes to the complete_notification path or to an
 * override URL when one is set. The setters must run before getBody, and an unset field is written
 * as the text null. Connect timeout is 10 s and read timeout 6 s.
 */
package com.skt.tgiftcore.downloader.request;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.purchase.DownloadInfo;

public class CompleteNotificationRequest extends DownloadRequest {

	private String startTime;
	private String endTime;
	private String result;
	private String overrideUrl;
	
	public CompleteNotificationRequest(Context context, DownloadInfo macData) {
		super(context, macData);
		// Copied into lastRequestCode when the response is parsed.
		requestCode  = 53249;
	}

	// ----------------------------------------------------------------------------------------
	// Step03. 응답을 처리함. 
	// ----------------------------------------------------------------------------------------
	@Override
	public Object parseResponse(String response) {
		// The response body is ignored; parsing only clears the error state, and the method
		// returns null.
		lastRequestCode = requestCode;
		errorCode = 0;
		errorMessage = "";

		return null;
	}

	@Override
	public String getContentType() {
		LOG.verbose(">> getHeaderContentType()");
		return "application/x-www-form-urlencoded";
	}

	@Override
	public void appendUrlPath(StringBuilder urlPath) {
		urlPath.append("/download/complete_notification");
	}

	@Override
	public String getBody() {
		// Values are appended without URL encoding, giving for example
		// contentid=C1&starttime=S&endtime=E&result=R&transactionid=T1.
		StringBuilder sb = new StringBuilder();
		sb.append("contentid=");
		sb.append(getContentId());
		sb.append("&");
		sb.append("starttime=");
		sb.append(startTime);
		sb.append("&");
		sb.append("endtime=");
		sb.append(endTime);
		sb.append("&");
		sb.append("result=");
		sb.append(result);
		sb.append("&");
		sb.append("transactionid=");
		sb.append(getTransactionId());
		return sb.toString();
	}

	@Override
	public String getRequestUrl(String api) {
		// A null or empty override falls back to the URL built by the base class from the host,
		// the api name and appendUrlPath.
		return TextUtils.isEmpty(overrideUrl) ? super.getRequestUrl(api) : overrideUrl;
	}

	public void setOverrideUrl(String overrideUrl) {
		this.overrideUrl	= overrideUrl;
	}

	public void setStartTime(String startTime) {
		this.startTime	= startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime	= endTime;
	}

	public void setResult(String result) {
		this.result	= result;
	}

	@Override
	public int getConnectTimeout() {
		return 10000;
	}

	@Override
	public int getReadTimeout() {
		return 6000;
	}
}
