/*
 * Holds the thumbnail view and play button of one preview row; the subclass's bindViewHolder fills
 * it and ProductDetailPreviewAdapter.getView reads it back through the view's tag.
 */
package com.skt.tgiftui.adapter;

import android.widget.Button;

import com.skt.tgiftcore.customview.CustomThumbnailView;

public class PreviewViewHolder {

    final ProductDetailPreviewAdapter adapter;

    /** 이미지 Custom View */
    public CustomThumbnailView thumbnail = null;
    /** 재생 Button */
    public Button playButton = null;

    public PreviewViewHolder(ProductDetailPreviewAdapter adapter) {
        this.adapter = adapter;
        thumbnail = null;
        playButton = null;
    }
}
