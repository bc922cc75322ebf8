/*
 * Holds at most one download callback at a time and ties it to a single broadcast receiver. Adding
 * a listener first drops any current one, builds an intent filter from the non-empty action
 * strings, hands the callback to the shared DownloadManager, registers the receiver and enables
 * its session. Removing reverses those steps, but only when passed the same callback instance that
 * was added.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.content.IntentFilter;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.receivers.DownloaderReceiver;

import java.util.ArrayList;

public class DownloadListenerRegistry
{
  private static DownloadListenerRegistry instance = null;
  private DownloadCallback callback = null;
  private DownloaderReceiver receiver = null;
  private DownloadManager downloadManager = null;

  public DownloadListenerRegistry(Context context)
  {
    this.receiver = new DownloaderReceiver();
    this.downloadManager = DownloadManager.getInstance(context);
  }

  /**
   * Only the first caller's context is used to build the instance and reach the DownloadManager;
   * later calls return the same object and ignore their context.
   */
  public synchronized static DownloadListenerRegistry getInstance(Context context)
  {
    if (instance == null)
      instance = new DownloadListenerRegistry(context);
    return instance;
  }

  public void addListener2(Context context, DownloadCallback callback, ArrayList<String> arrActions)
  {
    LOG.debug(">> addListener()");

    // The same receiver object is registered again below, so the old registration has to be undone
    // first rather than stacked.
    if (this.callback != null)
      removeListener2(context, this.callback);

    int nActionSize = arrActions.size();

    LOG.debug("++ nActionSize=%d", new Object[]{Integer.valueOf(nActionSize)});

    IntentFilter intentFilter = new IntentFilter();

    for(int x = 0; x < nActionSize; ++x)
    {
      String strAction = (String)arrActions.get(x);

      // Empty action strings are skipped; an empty list still registers the receiver, with a
      // filter that has no actions.
      if (!strAction.equals(""))
      {
        intentFilter.addAction(strAction);
      }
    }

    this.callback = callback;
    this.downloadManager.setDownCallback2(this.callback);
    context.registerReceiver(this.receiver, intentFilter);
    this.receiver.setSessionEnabled(true);
  }

  public void removeListener2(Context context, DownloadCallback callback)
  {
    LOG.debug(">> removeListener()");
    // Matches by identity, so a null or different callback leaves the registration untouched and
    // only logs.
    if ((callback != null) && (callback == this.callback))
    {
      context.unregisterReceiver(this.receiver);
      this.downloadManager.removeDownCallback2(this.callback);
      this.receiver.setSessionEnabled(false);
      this.callback = null;
    }
    else
    {
      LOG.debug("-- return ( already removed )");
    }
  }
}
