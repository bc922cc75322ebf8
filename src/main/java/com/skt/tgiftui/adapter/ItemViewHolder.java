/*
 * Holds the views of one ItemListAdapter row, so a reused row can be rebound without searching its
 * layout again. Every field starts null and has to be assigned by whoever inflates the row before
 * getView uses it, since the binders call methods on the returned views directly.
 * ItemListAdapter's binders reach the views through these getters.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomThumbnailView;

public class ItemViewHolder {
    /**
     * Adapter that created this holder.
     */
    final ItemListAdapter owner;

    public LinearLayout topLayout;
    public CustomThumbnailView thumbnail;
    public View firstBadge;
    public View secondBadge;
    public TextView title;
    public TextView likeCount;
    public TextView downloadCount;
    public TextView description;
    public TextView priceView;
    public TextView pointView;
    public RatingBar ratingBar;
    public View buttonLeft;
    public View buttonRight;
    public LinearLayout thumbnailContainer;

    /**
     * Extra views: overlayButton and overlayImage serve the 41056 and 41059 rows, and label
     * carries the time, date or blank label; badge, cover and extra have no getter and are reached
     * only as public fields.
     */
    public TextView label;
    public View badge;
    public View cover;
    public View overlayButton;
    public View extra;
    public View overlayImage;

    /**
     * Package-private, so only code in this package, such as ItemListAdapter.getView, can create
     * holders.
     */
    ItemViewHolder(ItemListAdapter adapter) {
        owner = adapter;
        topLayout = null;
        thumbnail = null;
        firstBadge = null;
        secondBadge = null;
        title = null;
        likeCount = null;
        downloadCount = null;
        description = null;
        priceView = null;
        pointView = null;
        ratingBar = null;
        buttonLeft = null;
        buttonRight = null;
        thumbnailContainer = null;
        label = null;
        badge = null;
        cover = null;
        overlayButton = null;
        extra = null;
        overlayImage = null;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public CustomThumbnailView getThumbnail() {
        return thumbnail;
    }

    public TextView getTitle() {
        return title;
    }

    public View getButtonLeft() {
        return buttonLeft;
    }

    public View getButtonRight() {
        return buttonRight;
    }

    public View getFirstBadge() {
        return firstBadge;
    }

    public View getSecondBadge() {
        return secondBadge;
    }

    public TextView getDownloadCount() {
        return downloadCount;
    }

    public TextView getLikeCount() {
        return likeCount;
    }

    public TextView getDescription() {
        return description;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public TextView getPointView() {
        return pointView;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public LinearLayout getThumbnailContainer() {
        return thumbnailContainer;
    }

    public TextView getLabel() {
        return label;
    }

    public View getOverlayButton() {
        return overlayButton;
    }

    public View getOverlayImage() {
        return overlayImage;
    }
}
