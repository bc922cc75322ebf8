/*
 * Holds one done flag, false until markDone, and writes it under KEY_DONE into a saved-state
 * Bundle; a null Bundle is skipped.
 */
package com.weldano.edmp;

import android.os.Bundle;

/**
 * Whether the banner of a screen is finished; kept in the screen's saved state.
 */
public final class AdPauseState
{
    private static final String KEY_DONE = "edmp_ad_done";

    public void markDone()
    {
        done = true;
    }

    public void saveState(Bundle state)
    {
        if (state != null)
        {
            state.putBoolean(KEY_DONE, done);
        }
    }

    private boolean done;
}
