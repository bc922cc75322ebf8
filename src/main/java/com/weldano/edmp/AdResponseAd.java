/*
 * Type 1 response for one ad, holding its size, image URL, refresh interval and landing, tracking,
 * impression and close URLs, which AdView renders and opens.
 */
package com.weldano.edmp;

class AdResponseAd extends AdResponse
{
    AdResponseAd(AdSize adSize, String imageUrl) {
		super(1);
		this.adSize = adSize;
		this.imageUrl = imageUrl;
	}

	public int refreshInterval;
    public String landingUrl;
    public String trackingUrl;
    public String impressionUrl;
    public AdSize adSize;
    public String closeUrl;
    public String imageUrl;

    
}
