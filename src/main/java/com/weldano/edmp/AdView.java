/*
 * A ViewGroup that shows one ad. The constructor reads the unit id, size and transition from
 * attributes, init adds an AdWebPager child, and loadAd sends a request to the loader from
 * AdService.getInstance. The loader answers through onResponse, which stores the ad as
 * nextResponse, loads its image into the pager and schedules an AdShowTask, or reports failures to
 * the AdListener. Window visibility switches the hidden flag through pauseLoading and
 * resumeLoading, and detaching releases the loader. Measurement uses the configured size, and
 * falls back to the current response's size when no size is configured.
 */
package com.weldano.edmp;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdView extends ViewGroup implements AdViewCallback
{
    private static final String XML_NAMESPACE = "http://schemas.weldano.com/edmp";

    public AdView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // attrs must be non-null here; a missing adUnitId stays null until init turns it into an
        // empty string.
        adUnitId = attrs.getAttributeValue(XML_NAMESPACE, "adUnitId");
        String sizeStr = attrs.getAttributeValue(XML_NAMESPACE, "adSize");
        // Size accepts "WxH" with either case of x, so "320x50" gives AdSize(320, 50); "AUTO" and
        // "BANNER" map to constants, and any other text leaves adSize null, which init then
        // replaces with ZERO.
        if (sizeStr != null)
        {
            Matcher m = sizePattern.matcher(sizeStr);
            if (m.matches())
            {
                int width = Integer.parseInt(m.group(1));
                int height = Integer.parseInt(m.group(2));
                adSize = new AdSize(width, height);
            }
            else if (sizeStr.equals("AUTO"))
            {
                adSize = AdSize.EMPTY;
            }
            else if (sizeStr.equals("BANNER"))
            {
                adSize = AdSize.BANNER;
            }
        }

        String transitionStr = attrs.getAttributeValue(XML_NAMESPACE, "transition");
        // Transition names map to 1 to 4 (left, right, up, down); an absent or unknown value keeps
        // 0.
        if (transitionStr != null)
        {
            if (transitionStr.equals("left"))
            {
                transitionType = 1;
            }
            else if (transitionStr.equals("right"))
            {
                transitionType = 2;
            }
            else if (transitionStr.equals("up"))
            {
                transitionType = 3;
            }
            else if (transitionStr.equals("down"))
            {
                transitionType = 4;
            }
        }

        // init runs first so that requestAd sees a non-null unit id and a later onResponse finds
        // the handler and the pager.
        init();
        loadAd();
    }

    /**
     * An EXACTLY spec keeps its size. With a configured width, the spec size is used, or the pixel
     * width when the spec is UNSPECIFIED 0. With no configured width, the spec size is returned
     * when it fits the response's width or the view is resizable, and 0 otherwise. For example,
     * AT_MOST 300 against a 320-pixel ad gives 0.
     */
    private int measureWidth(int widthMeasureSpec)
    {
        int mcMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int mWidth = adSize.getWidth();
        if (mcMode != MeasureSpec.EXACTLY)
        {
            if (mWidth > 0)
            {
                if (width == 0 && mcMode == MeasureSpec.UNSPECIFIED)
                {
                    width = adSize.getWidthInPixels(getContext());
                }
            }
            else
            {
                if (response != null)
                {
                    measuredWidth = response.adSize.getWidthInPixels(getContext());
                    if (width == 0 && mcMode == MeasureSpec.UNSPECIFIED)
                    {
                        width = measuredWidth;
                    }
                    if ((resizable) || (width >= measuredWidth))
                    {
                        return width;
                    }
                }
                width = 0;
            }
        }
        return width;
    }

    /**
     * Unlike width, a configured height is capped at its pixel height, so AT_MOST 200 with a
     * 50-pixel ad height gives 50. An unsized view that fits the response returns the ad's height
     * rather than the spec size.
     */
    private int measureHeight(int heightMeasureSpec)
    {
        int mcMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int mHeight = adSize.getHeight();
        if (mcMode != MeasureSpec.EXACTLY)
        {
            if (mHeight > 0)
            {
                if (height == 0 && mcMode == MeasureSpec.UNSPECIFIED)
                {
                    height = adSize.getHeightInPixels(getContext());
                }
                else
                {
                    height = Math.min(adSize.getHeightInPixels(getContext()),
                            height);
                }
            }
            else
            {
                if (response != null)
                {
                    measuredHeight = response.adSize.getHeightInPixels(getContext());
                    if (height == 0 && mcMode == MeasureSpec.UNSPECIFIED)
                    {
                        height = measuredHeight;
                    }
                    if (resizable)
                    {
                        return height;
                    }
                    if (height >= measuredHeight)
                    {
                        return measuredHeight;
                    }
                }
                height = 0;
            }
        }
        return height;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init()
    {
        // These defaults let measurement and requestAd work without attributes; setAdSize and
        // setAdUnitId accept a value only while the defaults are still in place.
        if (adSize == null)
        {
            adSize = AdSize.ZERO;
        }
        if (adUnitId == null)
        {
            adUnitId = "";
        }
        // The handler binds to the constructing thread's looper and later delays AdShowTask.
        handler = new Handler();
        hidden = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // setLayerType exists only from API 11, so older versions skip it.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The pager adds its pages as children of this view, and onMeasure and onLayout size them
        // to fill it.
        transition = new AdWebPager(getContext());
        transition.addPagesTo(this);
        transition.setTransitionType(transitionType);

        setOnClickListener(new AdClickListener(this));
    }

    /**
     * Needs a current response with a landingUrl. FLAG_ACTIVITY_NEW_TASK lets the intent start
     * from a non-Activity context. The impression URL is sent only after startActivity succeeds;
     * if no app handles the URL, the error is logged and nothing is sent.
     */
    final void openLandingPage()
    {
        Uri uri = Uri.parse(response.landingUrl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            getContext().startActivity(intent);
            if (response.impressionUrl != null)
            {
                loader.sendTrackingUrl(response.impressionUrl);
            }
        }
        catch (ActivityNotFoundException e)
        {
            Log.e("AdView", "doAdLeftApplication()", e);
        }
    }

    /**
     * The fresh request has no unit id, so requestAd gives it this view's id; the call throws
     * while a loader is held, so releaseLoader must run first.
     */
    public void loadAd()
    {
        AdRequest request = new AdRequest();

        requestAd(request);
    }

    @Override
    public void onResponse(AdRequest adRequest)
    {
        // A type 1 response becomes nextResponse and the pager starts loading its image.
        // AdShowTask then runs after the time left until nextRefreshTime, so 4000 ms left posts it
        // with that delay and a past time runs it at once. shown is set before the task can run
        // synchronously.
        AdResponse response = adRequest.getResponse();

        if (response.type == 1)
        {
            nextResponse = ((AdResponseAd) response);
            if (listener != null)
            {
                listener.onAdLoaded();
            }
            transition.loadHtml(nextResponse.imageUrl);

            long delay = nextRefreshTime - System.currentTimeMillis();
            Runnable task = new AdShowTask(this);

            shown = true;
            if (delay > 0L)
                handler.postDelayed(task, delay);
            else
                task.run();
        }
        else if (listener != null)
        {
            // Without a listener, failures are dropped, including the error tracking below. An
            // error response gives its own code, and any other type reports -3.
            int errorCode;
            if (response.type == 0)
            {
                errorCode = ((AdResponseError) response).errorCode;
            }
            else
            {
                errorCode = -3;
            }

            if (response.type == 2)
            {
                AdResponseList ar = (AdResponseList) response;

                if (ar.ads != null)
                {
                    // report only the first ad that carries an error tracking target
                    for (Object object : ar.ads)
                    {
                        // Items must be VideoAd or null; any other type throws ClassCastException.
                        VideoAd ad = (VideoAd) object;

                        if (ad != null && ad.errorTrackingUrl != null)
                        {
                            loader.sendErrorTracking(ad.errorTrackingUrl, 200);
                            break;
                        }
                    }
                }
            }
            listener.onAdFailed(errorCode);
        }
    }

    /**
     * Unregisters this view from the loader and clears the field, so requestAd can run again and
     * onAttachedToWindow can fetch a new loader.
     */
    public void releaseLoader()
    {
        if (loader != null)
        {
            loader.unregisterListener(this);
            loader = null;
        }
    }

    @Override
    public void onDismiss(AdRequest adRequest)
    {
        if (listener != null)
        {
            listener.onAdClosed();
        }
    }

    /**
     * Only sets hidden; resumeLoading and setAdUnitId read the flag.
     */
    public void pauseLoading()
    {
        if (hidden)
            return;

        hidden = true;
    }

    public void requestAd(AdRequest request)
    {
        // A held loader makes this throw. A request's unit id must be unset, in which case it
        // takes this view's id, or equal to it. The request is kept so that resumeLoading and
        // setAdUnitId can send it again.
        if (loader != null)
        {
            throw new IllegalArgumentException();
        }

        if (request.getAdUnitId() == null)
        {
            request.setAdUnitId(adUnitId);
        }
        else if (!request.getAdUnitId().equals(adUnitId))
        {
            throw new IllegalArgumentException();
        }

        loader = AdService.getInstance(this, getContext());
        this.request = request;
        loader.requestAd(request, this);
    }

    public void resumeLoading()
    {
        // Acts only after a pause and while unlocked. It re-sends the stored request when response
        // is null or has a positive refresh interval, so an ad with interval 0 stays as it is.
        if ((!hidden) || (this.locked))
            return;

        hidden = false;
        invalidate();

        if ((response == null) || (response.refreshInterval > 0))
            loader.requestAd(request, this);
    }

    public AdListener getAdListener()
    {
        return listener;
    }

    public AdSize getAdSize()
    {
        return adSize;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    AdSize getNextAdSize()
    {
        // Size of the latest received ad, or null before one arrives.
        return nextResponse == null ? null : nextResponse.adSize;
    }

    public int getTransition()
    {
        return transition.getTransitionType();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Reattaching after releaseLoader obtains a loader again but sends no request.
        if (loader == null)
            loader = AdService.getInstance(this, getContext());
    }

    @Override
    protected void onDetachedFromWindow()
    {
        releaseLoader();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Each pager page gets the full bounds in local coordinates, so l=10, r=330 gives a width
        // of 320 starting at x=0.
        transition.layoutPages(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));

        // Children are measured at exactly this view's measured size, including 0 when no ad fits.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(),
                MeasureSpec.EXACTLY);

        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        // VISIBLE resumes loading; INVISIBLE or GONE pauses it.
        if (visibility == View.VISIBLE)
            resumeLoading();
        else
            pauseLoading();
    }

    public void setAdListener(AdListener adListener)
    {
        listener = adListener;
    }

    public void setAdSize(AdSize adSize)
    {
        // Allowed only while the size is still the ZERO default, so a size from attributes,
        // including AUTO's EMPTY, or from an earlier call makes this throw.
        if (this.adSize != AdSize.ZERO)
        {
            throw new IllegalArgumentException();
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        // Accepted only while the id is still the empty default from init; it then updates any
        // stored request and re-sends it when a loader is held and the view is not hidden.
        if (this.adUnitId != "")
        {
            throw new IllegalArgumentException();
        }
        this.adUnitId = adUnitId;
        if (request != null)
        {
            request.setAdUnitId(adUnitId);
            if (loader != null && !hidden)
            {
                loader.requestAd(request, this);
            }
        }
    }

    /**
     * When true, measurement returns the spec size even when it is smaller than the response's ad.
     */
    void setResizable(boolean mode)
    {
        resizable = mode;
    }

    public void setTransition(int transitionType)
    {
        // Also passed to the pager once it exists; getTransition reads the value back from the
        // pager.
        this.transitionType = transitionType;
        if (transition != null)
        {
            transition.setTransitionType(transitionType);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState()
    {
        // false lets children show their pressed state immediately instead of after a tap delay.
        return false;
    }

    /**
     * Instance initializers run before the constructor body, so the pattern exists when attributes
     * are parsed.
     */
    private Pattern sizePattern = Pattern.compile("(\\d+)[Xx](\\d+)");

    AdRequest request;
    /**
     * response is the ad read by measurement, openLandingPage and resumeLoading; nextResponse
     * holds the latest ad received in onResponse.
     */
    AdResponseAd response;
    AdResponseAd nextResponse;
    AdService loader;
    AdListener listener;
    AdWebPager transition;
    private AdSize adSize;
    private String adUnitId;
    /**
     * Set while the window is not visible; it stops setAdUnitId from re-sending, and resumeLoading
     * acts only while it is set.
     */
    boolean hidden;
    boolean shown;
    private int transitionType = 0;
    private boolean resizable;
    boolean locked;
    private Handler handler;
    /**
     * Wall-clock milliseconds compared with System.currentTimeMillis; 0 or a past time shows the
     * next ad at once.
     */
    long nextRefreshTime;
    /**
     * Response size in pixels, recorded during the last measurement.
     */
    private int measuredWidth;
    private int measuredHeight;

}
