/*
 * Ad event callbacks with empty defaults, so subclasses override only what they need;
 * shouldOpenUrl returns true.
 */
package com.weldano.edmp;

public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdFailed(int errorCode)
    {
    }

    public boolean shouldOpenUrl(String uri)
    {
        return true;
    }

    public void onAdClosed()
    {
    }
}
