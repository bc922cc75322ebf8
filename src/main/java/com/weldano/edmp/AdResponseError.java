/*
 * Type 0 response carrying the code that AdView passes to onAdFailed.
 */
package com.weldano.edmp;

class AdResponseError extends AdResponse {
	AdResponseError(int errorCode) {
		super(0);
		this.errorCode = errorCode;
	}

	int errorCode;
	
}
