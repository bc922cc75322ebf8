/*
 * Runs on the ad view's thread once the next ad has loaded. It makes nextResponse the shown
 * response, swaps the pages, asks for a new layout and reports the ad's tracking address through
 * the loader. It then sets nextRefreshTime and, for a positive interval, posts a delayed check
 * that asks the loader for another ad only if this same ad is still shown.
 */
package com.weldano.edmp;

/**
 * Puts the loaded ad on screen and, for an ad with a refresh interval, asks for the next one
 * when the interval has passed.
 */
class AdShowTask implements Runnable
{
    AdShowTask(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        final AdResponseAd ad = adView.nextResponse;
        if (ad == null)
        {
            return;
        }
        adView.response = ad;
        adView.transition.showNextPage();
        adView.requestLayout();
        if (adView.loader != null && ad.trackingUrl != null)
        {
            adView.loader.sendTrackingUrl(ad.trackingUrl);
        }

        // refreshInterval counts seconds, so 30 gives 30000 ms; an interval of 0 posts nothing.
        long interval = ad.refreshInterval * 1000L;
        adView.nextRefreshTime = System.currentTimeMillis() + interval;
        if (interval > 0L)
        {
            adView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // A hidden view asks again from resumeLoading; a released one not at all.
                    if (!adView.hidden && adView.loader != null && adView.response == ad)
                    {
                        adView.loader.requestAd(adView.request, adView);
                    }
                }
            }, interval);
        }
    }

    final AdView adView;
}
