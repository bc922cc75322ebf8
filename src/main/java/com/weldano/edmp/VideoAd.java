/*
 * Holds only the error tracking address of one entry, set once in the constructor.
 */
package com.weldano.edmp;

/**
 * One entry of a list response; the server sends a list when it has no banner for the unit.
 */
class VideoAd
{
    VideoAd(String errorTrackingUrl)
    {
        this.errorTrackingUrl = errorTrackingUrl;
    }

    String errorTrackingUrl;
}
