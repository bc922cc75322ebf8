/*
 * Holds the fields that DdParser.parseError reads from a setError element; code starts at 0 and
 * the strings start empty, so any element that is not present keeps those defaults.
 */
package com.skt.tgiftcore.downloader.descriptor;

public class DdError {
	private String cntid = "";
	private String ver = "";
	private int code = 0;
	private String message = "";

	public DdError() {

	}

	public int getCode() {
		return this.code;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	public void setCntid(final String cntid) {
		this.cntid = cntid;
	}

	public String getMessage() {
		return this.message;
	}

	public void setVer(final String ver) {
		this.ver = ver;
	}

	public void setMessage(final String message) {
		this.message = message;
	}
}
