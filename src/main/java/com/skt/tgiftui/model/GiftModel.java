/*
 * Holds one gift entry with slots for five kinds of content product, plus an image, an enabled
 * flag, a category index and a changed flag. A caller fills the relevant product slot through its
 * setter and reads it back through the matching getter; only info has a default object, the others
 * stay null until set.
 */
package com.skt.tgiftui.model;

import android.graphics.drawable.BitmapDrawable;

import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.vod.product.VodProduct;

/**
 * changed is set by setBtvProduct, setPhoneThemeProduct, setSportsVodItem and setVodProduct. Only setEBookComicProduct clears it, and the
 * index, image and enabled setters leave it alone.
 */
public class GiftModel {
    private VodProduct info = null;
    private EBookComicProduct detail = null;
    private PhoneThemeProduct extra = null;
    private BtvProduct option = null;
    private SportsVodItem summary = null;

    private BitmapDrawable image = null;
    /**
     * Starts false; only setEnabled changes it.
     */
    private boolean enabled = false;
    private boolean changed = false;

    /**
     * Set by setCategoryType and read back by getIndex.
     */
    private int index = 0;

    /**
     * info starts as a fresh VodProduct, so getInfo is non-null until setVodProduct replaces it.
     */
    public GiftModel() {
        info = new VodProduct();
        image = null;
    }

    public VodProduct getInfo() {
        return this.info;
    }

    public void setCategoryType(int index) {
        this.index = index;
    }

    public void setImage(BitmapDrawable image) {
        this.image = image;
    }

    public void setBtvProduct(BtvProduct option) {
        this.changed = true;
        this.option = option;
    }

    public void setEBookComicProduct(EBookComicProduct detail) {
        this.changed = false;
        this.detail = detail;
    }

    public void setPhoneThemeProduct(PhoneThemeProduct extra) {
        this.changed = true;
        this.extra = extra;
    }

    public void setSportsVodItem(SportsVodItem summary) {
        this.changed = true;
        this.summary = summary;
    }

    /**
     * info must be non-null, since its title is read right away; the passed object then replaces
     * the default as what getInfo returns.
     */
    public void setVodProduct(VodProduct info) {
        this.changed = true;
        this.info = info;

        String txt = info.getTitle();
        this.info.setTitle(txt);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public EBookComicProduct getDetail() {
        return this.detail;
    }

    public PhoneThemeProduct getExtra() {
        return this.extra;
    }

    public BtvProduct getOption() {
        return this.option;
    }

    public SportsVodItem getSummary() {
        return this.summary;
    }

    /**
     * Returns the stored image, or null when none was set.
     */
    public BitmapDrawable getImage() {
        return this.image != null ? this.image : null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public int getIndex() {
        return this.index;
    }
}
