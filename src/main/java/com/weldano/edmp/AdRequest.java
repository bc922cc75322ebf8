/*
 * Pairs an ad unit id with the response stored on it later; AdView fills the id before requesting
 * and reads the response in callbacks.
 */
package com.weldano.edmp;

public final class AdRequest {
	AdRequest() {
	}

	String getAdUnitId() {
		return this.adUnitId;
	}

	void setResponse(AdResponse response) {
		this.response = response;
	}

	void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	AdResponse getResponse() {
		return this.response;
	}

	private String adUnitId;
	private AdResponse response;
}
