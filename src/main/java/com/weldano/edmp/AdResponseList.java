/*
 * Type 2 response holding a raw list whose items AdView casts to VideoAd.
 */
package com.weldano.edmp;

import java.util.List;

class AdResponseList extends AdResponse {

	AdResponseList(List ads) {
		super(2);
		this.ads = ads;
	}

	List ads;
	
}
