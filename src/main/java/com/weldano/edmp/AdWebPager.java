/*
 * Owns two transparent web views without scroll bars, which the caller adds to its own layout and
 * lays out together. An ad is first loaded into the hidden page with loadHtml. showNextPage then
 * flips current so that page comes to the front, optionally sliding in, while the other page is
 * hidden and becomes the target of the next load.
 */
package com.weldano.edmp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Two web pages in the ad view: the ad on screen and the next one, loaded behind it. Showing the
 * next page swaps them, sliding in from the side the transition type names (0 none, 1 left,
 * 2 right, 3 up, 4 down).
 */
class AdWebPager
{
    AdWebPager(Context context)
    {
        pages = new NonTouchWebView[] { new NonTouchWebView(this, context), new NonTouchWebView(this, context) };
        for (NonTouchWebView page : pages)
        {
            page.setBackgroundColor(Color.TRANSPARENT);
            page.setVerticalScrollBarEnabled(false);
            page.setHorizontalScrollBarEnabled(false);
            page.setVisibility(View.INVISIBLE);
        }
    }

    void addPagesTo(ViewGroup parent)
    {
        for (NonTouchWebView page : pages)
        {
            parent.addView(page);
        }
    }

    void setTransitionType(int transitionType)
    {
        this.transitionType = transitionType;
    }

    int getTransitionType()
    {
        return transitionType;
    }

    /**
     * Loads the ad image into the page behind the one on screen.
     */
    void loadHtml(String imageUrl)
    {
        String html = "<html><body style=\"margin:0;padding:0\">"
                + (TextUtils.isEmpty(imageUrl) ? "" : "<img src=\"" + TextUtils.htmlEncode(imageUrl)
                        + "\" style=\"width:100%;height:100%\"/>")
                + "</body></html>";
        // Writes only to the page behind the shown one, and an empty address yields a blank body.
        // htmlEncode escapes the address inside the src attribute, and the same address also
        // serves as the base URL.
        pages[1 - current].loadDataWithBaseURL(imageUrl, html, "text/html", "utf-8", null);
    }

    /**
     * Brings the page loaded last to the front.
     */
    void showNextPage()
    {
        // The old page is hidden right after the animation starts, so only the incoming page is
        // drawn during the slide.
        NonTouchWebView old = pages[current];
        current = 1 - current;
        NonTouchWebView next = pages[current];

        next.setVisibility(View.VISIBLE);
        next.bringToFront();
        Animation animation = createAnimation();
        if (animation != null)
        {
            next.startAnimation(animation);
        }
        old.setVisibility(View.INVISIBLE);
    }

    void layoutPages(int l, int t, int r, int b)
    {
        for (NonTouchWebView page : pages)
        {
            page.layout(l, t, r, b);
        }
    }

    private Animation createAnimation()
    {
        float fromX = 0f;
        float fromY = 0f;
        // Offsets are fractions of the page's own size, and each moves to 0 over 500 ms. Type 1
        // starts one width to the right, type 2 one width to the left, type 3 one height below and
        // type 4 one height above. Any other type returns null and the swap is instant.
        switch (transitionType)
        {
            case 1:
                fromX = 1f;
                break;
            case 2:
                fromX = -1f;
                break;
            case 3:
                fromY = 1f;
                break;
            case 4:
                fromY = -1f;
                break;
            default:
                return null;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500L);
        return animation;
    }

    private final NonTouchWebView[] pages;
    /**
     * Index of the page on screen; 1 - current is the page behind it. At first page 0 is current
     * but invisible, so the first loadHtml fills page 1 and the first showNextPage brings it up.
     */
    private int current = 0;
    private int transitionType = 0;
}
