/*
 * Callbacks AdView implements to receive a filled request or a dismissal for it.
 */
package com.weldano.edmp;

interface AdViewCallback
{
    public void onResponse(AdRequest adRequest);

    public void onDismiss(AdRequest adRequest);
}
