/*
 * Wraps a notice item created in the constructor; copyListing copies date, number and title into
 * it, so the object returned by getListing is updated in place rather than replaced.
 */
package com.skt.tgiftui.model;

import android.graphics.Bitmap;

import com.skt.tgiftcore.notice.NoticeItem;

public class ListingHolder {
    private NoticeItem listing = null;
    private Bitmap bitmap = null;
    private boolean ready = false;

    public ListingHolder() {
        listing = new NoticeItem();
        bitmap = null;
    }

    public NoticeItem getListing() {
        return this.listing;
    }

    public void copyListing(NoticeItem notice) {
        this.listing.setDate(notice.getDate());
        this.listing.setNumber(notice.getNumber());
        this.listing.setTitle(notice.getTitle());
    }
}
