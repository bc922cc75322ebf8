/*
 * An immutable dp size that converts to device pixels through the display density. The two 0×0
 * constants are distinct objects, and since equals is not overridden, only identity tells them
 * apart.
 */
package com.weldano.edmp;

import android.content.Context;

/**
 * Size of an ad in dp. ZERO means no size was given and EMPTY ("AUTO") takes the size of each ad;
 * both have no width or height, so AdView measures them from the ad it shows.
 */
public final class AdSize
{
    public static final AdSize ZERO = new AdSize(0, 0);
    public static final AdSize EMPTY = new AdSize(0, 0);
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidthInPixels(Context context)
    {
        return toPixels(context, width);
    }

    public int getHeightInPixels(Context context)
    {
        return toPixels(context, height);
    }

    private static int toPixels(Context context, int dp)
    {
        // Adds 0.5 before the cast to round to the nearest pixel: 25 dp at density 1.5 is 37.5,
        // which gives 38.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private final int width;
    private final int height;
}
