/*
 * Queues image downloads and hands each result back on the thread of a handler the caller
 * supplies. The object is a Thread: run gives it a looper and an ImageDownloadHandler, and both
 * requestImage and cancelAllRequest block until that handler exists, so start must come first.
 * Each requestImage appends an ImageRequest to waitingRequests and posts a message whose what is
 * the request's command. The handler then takes the head of the queue and passes its URL to
 * ImageDownloader, whose onBitmapReady callback stores the bitmap in the running request and posts
 * it to receiveHandler. Cancelling marks the running request and posts a remove message ahead of
 * all queued ones.
 */
package com.skt.tgiftcore.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.skt.common.callback.BitmapListener;
import com.skt.common.imagecache.ImageDownloader;
import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.util.Vector;

public class ImageDownloadManager extends Thread implements BitmapListener {
    private static ImageDownloadManager instance = null;
    private final int mode = 0;
    /**
     * Handler supplied by the caller; finished ImageRequests are posted to it, so their run
     * executes on its thread.
     */
    private Handler receiveHandler = null;
    /**
     * Created inside run on this thread; it stays null until the thread has started and prepared
     * its looper.
     */
    private Handler networkHandler = null;
    /**
     * Request whose image ImageDownloader is loading; onBitmapReady delivers the bitmap to it.
     */
    ImageRequest runningRequest = null;
    /**
     * FIFO of pending ImageRequests: requestImage appends entries, and requestNetworkData takes
     * them from index 0.
     */
    private Vector waitingRequests = null;
    private ImageDownloader imageDownloader = null;
    // Last queue index covered by a pending remove request, -1 when none
    int removeLastIndex = -1;

    public ImageDownloadManager(Handler handler, Context context) {
        LOG.verbose(">> ImageDownloadNetworkManager()");
        // The manager registers itself as the BitmapListener, so loaded images come back through
        // onBitmapReady.
        this.imageDownloader = new ImageDownloader(context.getApplicationContext(), this);
        this.receiveHandler = handler;
        this.waitingRequests = new Vector();
    }

    /**
     * Returns true when a waiting request has the same command, index and extra info, the triple
     * that marks a duplicate; requests built without an index or extra info compare as -1.
     */
    private boolean isExistImage(int nRequestCommandID, int nRequestIndex, int nRequestExtraInfo) {
        boolean bResult = false;
        LOG.verbose(">> isExistImage( nRequestCommandID = %s, nRequestIndex = %d, nRequestExtraInfo = %d )", ProtocolUtils.getProtocolName(nRequestCommandID), nRequestIndex, nRequestExtraInfo);
        if (this.waitingRequests != null && this.waitingRequests.size() > 0) {
            int i = 0;
            // The size is re-read on each pass; if an element vanishes between the check and the
            // read, the exception is logged and the scan moves on.
            while (i < this.waitingRequests.size()) {
                try {
                    ImageRequest item = (ImageRequest) this.waitingRequests.elementAt(i);
                    if (item == null) {
                        LOG.info("-- continue( m_vecWaitingRunnerble[%d] is null )", Integer.valueOf(i));
                        i++;
                    } else {
                        int nItemCommandID = item.getCommand();
                        int nItemIndex = item.getIndex();
                        int nItemExtraInfo = item.getExtraInfo();
                        if (nRequestCommandID == nItemCommandID && nRequestIndex == nItemIndex && nRequestExtraInfo == nItemExtraInfo) {
                            LOG.info("-- break( this image is exist, already. )");
                            bResult = true;
                            break;
                        }
                        i++;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LOG.error("-- continue( ArrayIndexOutOfBoundsException, %s )", e.getMessage());
                    i++;
                }
            }
        } else {
            LOG.info("-- return( false, m_vecWaitingRunnerble is null )");
        }
        return bResult;
    }

    /**
     * The handler calls this once per download message; it serves the head of the queue, not
     * necessarily the request whose command matched the message.
     */
    final void requestNetworkData() {
        LOG.verbose(">> requestNetworkData()");
        if (this.waitingRequests != null && this.waitingRequests.size() > 0) {
            // A null head is left in place and no download is started.
            if (this.waitingRequests.elementAt(0) == null) {
                LOG.info("-- return( m_vecWaitingRunnerble.elementAt(0) is null )");
                return;
            }
            this.runningRequest = (ImageRequest) this.waitingRequests.elementAt(0);
            // The head is removed before loading starts, so a later cancel scan no longer sees it;
            // from then on, cancellation relies on the cancelled flag checked here and in
            // onBitmapReady.
            this.waitingRequests.remove(0);
            if (this.imageDownloader == null) {
                LOG.error("-- return( m_oImageDownloader is null )");
            } else if (!this.runningRequest.isCancelled()) {
                this.imageDownloader.loadImage(this.runningRequest.getUrl(), this.runningRequest.isQueued());
            } else {
                LOG.info("-- return( this image was requested to cancel )");
            }
        } else {
            LOG.info("-- return( m_vecWaitingRunnerble is null )");
        }
    }

    /**
     * Runs on the download thread after cancelAllRequest and checks only indexes 0 through
     * removeLastIndex, the positions that existed when the cancel was issued. For example, with
     * five waiting requests at cancel time the scan covers indexes 0 to 4, so a request added
     * afterwards at index 5 is kept.
     */
    final void removeAllRequest(ImageChangeListener oIImageChangeListener) {
        LOG.verbose(">> removeAllRequest( oIImageChangeListener = %s )", oIImageChangeListener);
        if (oIImageChangeListener == null) {
            LOG.error("-- return( oIImageChangeListener is null )");
        } else if (this.networkHandler == null) {
            LOG.error("-- return( m_oNetworkManagerThreadHandler is null )");
        } else if (this.waitingRequests != null && this.waitingRequests.size() > 0) {
            // Matches are collected first and removed afterwards, so deleting entries does not
            // shift the indexes still to be scanned.
            Vector vecDeleteRunnerble = new Vector();
            for (int i = 0; i < this.removeLastIndex + 1; i++) {
                // Each read of the vector is guarded separately; an index past the current end is
                // logged and the scan continues.
                try {
                    if (this.waitingRequests.elementAt(i) == null) {
                        LOG.info("-- continue( m_vecWaitingRunnerble[%d] is null )", Integer.valueOf(i));
                        continue;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LOG.error(e.getMessage());
                }
                int nCommand = 0;
                try {
                    nCommand = ((ImageRequest) this.waitingRequests.elementAt(i)).getCommand();
                } catch (ArrayIndexOutOfBoundsException e2) {
                    LOG.error(e2.getMessage());
                }
                LOG.info("++ m_vecWaitingRunnerble[%d]'s command is %s", Integer.valueOf(i), ProtocolUtils.getProtocolName(nCommand));
                try {
                    // Only requests whose listener equals the given one are removed; requests
                    // without a listener are kept.
                    if (((ImageRequest) this.waitingRequests.elementAt(i)).getListener() == null || !((ImageRequest) this.waitingRequests.elementAt(i)).getListener().equals(oIImageChangeListener)) {
                        LOG.info("++ it fail to remove a request. different listener : %s", ((ImageRequest) this.waitingRequests.elementAt(i)).getListener());
                    } else {
                        vecDeleteRunnerble.add((ImageRequest) this.waitingRequests.elementAt(i));
                    }
                } catch (ArrayIndexOutOfBoundsException e22) {
                    LOG.error(e22.getMessage());
                }
            }
            if (vecDeleteRunnerble != null && vecDeleteRunnerble.size() > 0) {
                for (int i = 0; i < vecDeleteRunnerble.size(); i++) {
                    if (vecDeleteRunnerble.elementAt(i) == null) {
                        LOG.info("-- continue( vecDeleteRunnerble[%d] is null )", Integer.valueOf(i));
                    } else {
                        int nCommand = ((ImageRequest) vecDeleteRunnerble.elementAt(i)).getCommand();
                        this.waitingRequests.remove(vecDeleteRunnerble.elementAt(i));
                        // Removes every pending message whose what equals this command, so only
                        // when no waiting entry still needs one of them.
                        if (!this.hasWaitingCommand(nCommand)) {
                            this.networkHandler.removeMessages(nCommand);
                        }
                        LOG.info("++ succeed in remove a runnable & a message : %s", ProtocolUtils.getProtocolName(nCommand));
                    }
                }
            }
            // The image database is flushed after every scan of a non-empty queue, whether or not
            // anything was removed.
            this.imageDownloader.flushImageDb();
        } else {
            LOG.info("-- return( m_vecWaitingRunnerble is null )");
        }
    }

    /**
     * Holding the vector's lock keeps other synchronized Vector calls out while the loop iterates.
     */
    private boolean hasWaitingCommand(int nCommand) {
        synchronized (this.waitingRequests) {
            for (Object item : this.waitingRequests) {
                if (item != null && ((ImageRequest) item).getCommand() == nCommand) {
                    return true;
                }
            }
        }
        return false;
    }

    public void closeImageDB() {
        LOG.verbose(">> closeImageDB()");
        if (this.imageDownloader == null) {
            LOG.error("m_oImageDownloader is null");
        } else {
            this.imageDownloader.closeImageDb();
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        LOG.verbose(">> onReadNetworkData()");
        if (this.runningRequest == null) {
            LOG.info("-- return( m_oRunningImageRunnable is null )");
            return;
        }
        if (this.runningRequest.isCancelled()) {
            LOG.info("-- return( m_oRunningImageRunnable was requsted to cancel )");
            return;
        }
        if (this.receiveHandler == null) {
            LOG.error("-- return( m_oReceiveThreadHandler is null )");
            return;
        }
        // The image database is flushed only once no request is left waiting.
        if (this.waitingRequests.size() <= 0) {
            this.imageDownloader.flushImageDb();
        }
        this.runningRequest.setBitmap(bitmap);
        // Posting the request makes its run execute on receiveHandler's thread, where the listener
        // receives the bitmap.
        this.receiveHandler.post(this.runningRequest);
    }

    /**
     * A queued request is skipped when an identical one is already waiting; a request that is not
     * queued is always added.
     */
    public synchronized void requestImage(ImageRequest oImageRunnable) {
        LOG.verbose(">> requestImage()");
        if (oImageRunnable == null) {
            LOG.info("-- return( oImageRunnable is null )");
        } else if (!oImageRunnable.isQueued() || 
                !this.isExistImage(oImageRunnable.getCommand(), 
                        oImageRunnable.getIndex(), oImageRunnable.getExtraInfo())) {
            // Wait until the worker thread has created its handler
            while (this.networkHandler == null) {
                SystemClock.sleep(200);
            }
            Message message = this.networkHandler.obtainMessage();
            if (message == null) {
                message = new Message();
            }
            message.what = oImageRunnable.getCommand();
            // The request is added before the message is sent, so the handler finds it in the
            // queue when the message arrives.
            this.waitingRequests.add(oImageRunnable);
            this.networkHandler.sendMessage(message);
            try {
                LOG.info("++ sleep thread : %s", Thread.currentThread().getName());
                Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LOG.info("-- return( it fail to add message. this image is exist, already. )");
        }
    }

    /**
     * Stops every request of the given listener in three steps. It records the last waiting index,
     * marks the running request cancelled if it belongs to the listener, and posts the remove
     * message at the front of the queue, so it runs before any queued download message.
     */
    public synchronized void cancelAllRequest(ImageChangeListener oIImageChangeListener) {
        LOG.verbose(">> cancelAllRequest( oIImageChangeListener = %s )", oIImageChangeListener);
        if (oIImageChangeListener == null) {
            LOG.error("-- return( oIImageChangeListener is null )");
            return;
        }
        if (this.waitingRequests != null && this.waitingRequests.size() > 0) {
            // With an empty queue, removeLastIndex keeps its earlier value, which is -1 after each
            // handled remove.
            this.removeLastIndex = this.waitingRequests.size() - 1;
        }
        if (this.runningRequest != null && this.runningRequest.getListener() != null && this.runningRequest.getListener().equals(oIImageChangeListener)) {
            this.runningRequest.setCancelled(true);
        }
        // Blocks the caller until run has created the handler; if the thread is never started,
        // this loop does not end.
        while (this.networkHandler == null) {
            SystemClock.sleep(200);
        }
        Message message = this.networkHandler.obtainMessage();
        if (message == null) {
            message = new Message();
        }
        // what == 0 marks a remove request, handled ahead of queued downloads
        message.what = 0;
        message.obj = oIImageChangeListener;
        this.networkHandler.sendMessageAtFrontOfQueue(message);
        try {
            LOG.info("++ sleep thread : %s", Thread.currentThread().getName());
            Thread.sleep(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Prepares this thread's looper, builds the handler on it and then loops, so this call
        // returns only when the looper quits.
        setName("ImageDownloader");
        LOG.verbose(">> run()");
        Looper.prepare();
        this.networkHandler = new ImageDownloadHandler(this);
        Looper.loop();
    }
}
