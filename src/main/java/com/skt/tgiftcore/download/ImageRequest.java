/*
 * Carries one image request from ImageDownloadManager to its listener. It holds the URL, the
 * command, index and extra info that identify the request, and flags the manager reads. After the
 * download the manager stores the bitmap and posts the request to a handler, where run hands the
 * result to the listener.
 */
package com.skt.tgiftcore.download;

import android.graphics.Bitmap;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.listener.ImageChangeListener;

public class ImageRequest implements Runnable {
    private String url = "";
    /**
     * Stays -1 when a shorter constructor is used; isExistImage compares these -1 values like any
     * other value.
     */
    private int index = -1;
    private Bitmap bitmap = null;
    private int extraInfo = -1;
    private ImageChangeListener imageDataListener = null;
    private int command = -1;
    /**
     * Set by cancelAllRequest when this is the running request; requestNetworkData then skips
     * loading it and onBitmapReady drops its bitmap.
     */
    private boolean cancelled = false;
    /**
     * False by default, so a request skips the duplicate check in requestImage unless
     * setQueued(true) is called first; the value is also passed to ImageDownloader.loadImage.
     */
    private boolean queued = false;

    public ImageRequest(String url, int nCommand, int nIndex, int nExtraInfo, ImageChangeListener oImageRequestListener) {
        this.url = url;
        this.command = nCommand;
        this.index = nIndex;
        this.extraInfo = nExtraInfo;
        this.imageDataListener = oImageRequestListener;
    }

    public ImageRequest(String url, int nCommand, int nIndex, ImageChangeListener oImageRequestListener) {
        this.url = url;
        this.command = nCommand;
        this.index = nIndex;
        this.imageDataListener = oImageRequestListener;
    }

    public ImageRequest(String url, int nCommand, ImageChangeListener oImageRequestListener) {
        this.url = url;
        this.command = nCommand;
        this.imageDataListener = oImageRequestListener;
    }

    public String getUrl() {
        return this.url;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public ImageChangeListener getListener() {
        return this.imageDataListener;
    }

    public void setQueued(boolean isQeueued) {
        this.queued = isQeueued;
    }

    public int getCommand() {
        return this.command;
    }

    public int getIndex() {
        return this.index;
    }

    public int getExtraInfo() {
        return this.extraInfo;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isQueued() {
        return this.queued;
    }

    @Override
    public void run() {
        LOG.verbose(">> run()");
        if (this.imageDataListener == null) {
            LOG.debug("-- return ( m_imageDataListener is null)");
        } else if (FeatureFlags.isFeature(FeatureType.RUNNING_APP)) {
            this.imageDataListener.onChangeImage(this.bitmap, this.command, this.index, this.extraInfo);
        } else {
            LOG.debug("-- return ( GlobalFlags.getFlag(GlobalFlags.FLAG_TYPE.RUNNING_APP) is false )");
        }
    }
}
