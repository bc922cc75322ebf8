/*
 * Carries the values of one trigger reply from the parser that fills them to the download code
 * that reads them. Every string starts as "" and timeout starts as 0, so a getter returns ""
 * rather than null unless a setter was given null.
 */
package com.skt.tgiftcore.downloader.parser.meta;

/**
 * Values of the EVCS trigger reply, which arrive as response headers (RETCODE, TOKEN, NOTIFYURL,
 * DLURL) and are parsed by HeaderParser. The OTP is the file key sent back as X-TOKEN.
 */
public class HeaderInfo {
	private String downloadUrl = "";
	private String otp = "";
	private String kaUrl = "";
	private String notifyUrl = "";
	private int timeout = 0;
	private String resultCode = "";
	private String resultPhrase = "";

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	/**
	 * Returns the value stored by setOtp.
	 */
	public String getFileKey() {
		return otp;
	}

	public void setKaUrl(String kaUrl) {
		this.kaUrl = kaUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * Returns the value stored by setNotifyUrl.
	 */
	public String getNotiUrl() {
		return notifyUrl;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultPhrase(String resultPhrase) {
		this.resultPhrase = resultPhrase;
	}

	/**
	 * Returns the value stored by setResultPhrase.
	 */
	public String getResultMessage() {
		return resultPhrase;
	}
}
