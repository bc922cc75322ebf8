/*
 * Fetches row thumbnails for an ItemListAdapter and stores them on the matching GiftModel.
 * requestImage reads the item's image URL. With an empty URL it applies the fallback at once;
 * otherwise it posts a download to ImageDownloaderManager with the row position as the order key.
 * onChangeImage brings that key back, and applyBitmap wraps the bitmap, saves it on the model at
 * that position and sends a message so RefreshHandler calls notifyDataSetChanged.
 */
package com.skt.tgiftui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftui.model.GiftModel;

class ThumbnailLoader2 implements ImageChangeListener {
    final ItemListAdapter adapter;

    private String currentUrl;
    private ImageDownloaderManager imageManager;

    /**
     * Built with the no-argument Handler constructor on the constructing thread, so refreshes run
     * on that thread's looper whichever thread delivers the bitmap.
     */
    Handler handler;

    ThumbnailLoader2(ItemListAdapter adapter) {
        this.adapter = adapter;
        this.currentUrl = "";
        this.imageManager = null;
        this.handler = new RefreshHandler(this);
        imageManager = ImageDownloaderManager.getInstance(adapter.context);
    }

    /**
     * A null bitmap is replaced by decoding the resource whose id is the adapter's selectedIndex;
     * if that runs out of memory, the model gets a null image. A position past the end of the list
     * is only logged, and the refresh message is sent either way.
     */
    private void applyBitmap(Bitmap bitmap, int position) {
        BitmapDrawable bitmapDrawable = null;
        if (bitmap == null) {
            LOG.warning("++ bitmap is null");
            // fall back to the adapter's default image resource
            try {
                bitmap = BitmapFactory.decodeResource(this.adapter.context.getResources(), this.adapter.selectedIndex);
                bitmapDrawable = new BitmapDrawable(bitmap);
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        } else {
            bitmapDrawable = new BitmapDrawable(bitmap);
        }

        try {
            GiftModel data = (GiftModel) this.adapter.items.get(position);
            data.setImage(bitmapDrawable);
        } catch (IndexOutOfBoundsException ex) {
            LOG.warning(ex.getMessage());
        }

        handler.sendEmptyMessage(0);
    }

    /**
     * currentUrl is overwritten by each request, and the position travels as the download's order
     * key.
     */
    public void requestImage(int position) {
        LOG.verbose(">> requestSoftReferenceImage()");

        GiftModel data = (GiftModel) this.adapter.items.get(position);
        currentUrl = data.getInfo().getImgUrl();

        if (TextUtil.isEmpty(currentUrl)) {
            applyBitmap(null, position);
        } else {
            imageManager.postImage4(currentUrl, 40983, position, this);
        }
    }

    @Override
    public void onChangeImage(Bitmap bitmap, int nInterfaceDataID, int nOrder, int nSectionID) {
        LOG.verbose(">> onChangeImage()");
        LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);
        LOG.debug("++ nOrder = %d", nOrder);

        // Callbacks that arrive after the list has been emptied are dropped without a refresh.
        if (adapter.items == null || adapter.items.size() <= 0) {
            LOG.warning("-- m_arryobjList is null");
            return;
        }

        applyBitmap(bitmap, nOrder);
    }
}
