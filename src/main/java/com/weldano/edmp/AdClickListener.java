/*
 * Reads the ad view's current response at each click, so a refreshed ad opens its own landing
 * page; no landing URL, or a listener whose shouldOpenUrl returns false, means nothing opens.
 */
package com.weldano.edmp;

import android.view.View;

/**
 * Opens the landing page of the ad on screen, unless the listener refuses the address.
 */
class AdClickListener implements View.OnClickListener
{
    AdClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        AdResponseAd response = adView.response;
        if (response == null || response.landingUrl == null)
        {
            return;
        }
        if (adView.listener != null && !adView.listener.shouldOpenUrl(response.landingUrl))
        {
            return;
        }
        adView.openLandingPage();
    }

    final AdView adView;
}
