/*
 * Holds the views of one recommendation slot; RecommendPagerAdapter.bindPage takes an array of
 * three and fills them for each page.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomThumbnailView;

public class RecommendViewHolder {

    final RecommendPagerAdapter owner;

    public View root = null;
    public CustomThumbnailView thumbnail = null;
    public TextView titleText = null;
    public TextView priceText = null;
    public View saleBadge = null;

    public RecommendViewHolder(RecommendPagerAdapter owner) {
        this.owner = owner;
        this.root = null;
        this.thumbnail = null;
        this.titleText = null;
        this.priceText = null;
        this.saleBadge = null;
    }
}
