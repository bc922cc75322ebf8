/*
 * One process-wide service runs every HTTP call on a single daemon worker thread, so ad requests
 * and tracking pings run one at a time in the order submitted. requestAd builds the request URL,
 * downloads and parses the reply off the main thread, stores the result on the request and posts
 * the callback to the main thread. Callbacks live in a synchronized set, and one removed through
 * unregisterListener before the post runs is never called. Any failure, network or JSON, becomes
 * an error response with code -1.
 */
package com.weldano.edmp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fetches ads from the ad server and reports them to the views on the main thread. The server
 * answers a request for an ad unit with one JSON object whose "type" is "ad" (a banner),
 * "error" (with "errorCode") or "list" (entries with an "errorTrackingUrl").
 */
final class AdService
{
    private static final String TAG = "AdService";
    private static final String AD_SERVER_URL = "http://ad.weldano.example/edmp/request";
    private static final int TIMEOUT = 10000;

    private static AdService instance;

    static synchronized AdService getInstance(AdViewCallback callback, Context context)
    {
        if (instance == null)
        {
            instance = new AdService(context.getApplicationContext());
        }
        instance.registerListener(callback);
        return instance;
    }

    private AdService(Context context)
    {
        this.context = context;
    }

    void requestAd(final AdRequest request, final AdViewCallback callback)
    {
        // Registering again does no harm because the set keeps one entry per callback, and it lets
        // a new request be delivered even after an earlier unregister.
        registerListener(callback);
        // Uri.Builder encodes the query values; e.g. unit "a b" is sent as adUnitId=a%20b, next to
        // the app's package name.
        final String url = Uri.parse(AD_SERVER_URL).buildUpon()
                .appendQueryParameter("adUnitId", request.getAdUnitId())
                .appendQueryParameter("package", context.getPackageName())
                .build().toString();
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                AdResponse response;
                try
                {
                    // The bytes are decoded as UTF-8 before parsing, and any exception from the
                    // fetch or the parse lands in the catch.
                    response = parse(new String(get(url), "UTF-8"));
                }
                catch (Exception e)
                {
                    Log.e(TAG, "requestAd()", e);
                    // -1 marks a local failure, unlike -2, which parse uses for a server error
                    // that gives no errorCode.
                    response = new AdResponseError(-1);
                }
                // The response is stored on the worker thread before the post, so the callback
                // finds it on the request on the main thread.
                request.setResponse(response);
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Checked at delivery time, not at request time, so an unregister between
                        // the two drops the reply.
                        if (isRegistered(callback))
                        {
                            callback.onResponse(request);
                        }
                    }
                });
            }
        });
    }

    void sendTrackingUrl(String url)
    {
        ping(url);
    }

    void sendErrorTracking(String url, int errorCode)
    {
        // Adds the code as a query parameter; e.g. error 3 adds errorCode=3 to the tracking URL's
        // query.
        ping(Uri.parse(url).buildUpon().appendQueryParameter("errorCode", String.valueOf(errorCode)).build().toString());
    }

    synchronized void unregisterListener(AdViewCallback callback)
    {
        listeners.remove(callback);
    }

    private synchronized void registerListener(AdViewCallback callback)
    {
        if (callback != null)
        {
            listeners.add(callback);
        }
    }

    private synchronized boolean isRegistered(AdViewCallback callback)
    {
        return listeners.contains(callback);
    }

    private void ping(final String url)
    {
        // Pings share the one worker with ad requests, so a slow ping delays the requests queued
        // after it.
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    get(url);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "ping()", e);
                }
            }
        });
    }

    private static AdResponse parse(String body) throws Exception
    {
        JSONObject json = new JSONObject(body);
        // optString gives "" when type is missing, so such a body ends in the error branch.
        String type = json.optString("type");
        if ("ad".equals(type))
        {
            AdResponseAd ad = new AdResponseAd(new AdSize(json.optInt("width"), json.optInt("height")),
                    json.optString("imageUrl", null));
            ad.refreshInterval = json.optInt("refreshInterval");
            ad.landingUrl = json.optString("landingUrl", null);
            ad.trackingUrl = json.optString("trackingUrl", null);
            ad.impressionUrl = json.optString("impressionUrl", null);
            ad.closeUrl = json.optString("closeUrl", null);
            return ad;
        }
        if ("list".equals(type))
        {
            List ads = new ArrayList();
            JSONArray array = json.optJSONArray("ads");
            // A missing "ads" array yields an empty list rather than an error.
            for (int i = 0; array != null && i < array.length(); i++)
            {
                // An entry that is not an object makes getJSONObject throw, turning the whole
                // reply into the -1 error.
                ads.add(new VideoAd(array.getJSONObject(i).optString("errorTrackingUrl", null)));
            }
            return new AdResponseList(ads);
        }
        // Any type other than "ad" and "list" is treated as an error, with -2 when no errorCode is
        // given.
        return new AdResponseError(json.optInt("errorCode", -2));
    }

    private static byte[] get(String url) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // getInputStream throws on an HTTP error status, which reaches the caller's catch.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        }
        finally
        {
            connection.disconnect();
        }
    }

    private final Context context;
    private final Set<AdViewCallback> listeners = new HashSet<AdViewCallback>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory()
    {
        @Override
        public Thread newThread(Runnable r)
        {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * requestAd.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
}
