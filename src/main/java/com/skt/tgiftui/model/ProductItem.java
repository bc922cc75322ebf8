/*
 * Wraps a download product and its image for display, plus a ready flag. copyProduct copies fields
 * from a source product into the held instance and builds the title to show, and isEmpty reports
 * whether there is an image URL to load.
 */
package com.skt.tgiftui.model;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.protocol.data.download.DownloadProduct;

public class ProductItem {
    private DownloadProduct product = null;
    private BitmapDrawable image = null;
    private boolean ready = false;

    public ProductItem() {
        product = new DownloadProduct();
        image = null;
    }

    public DownloadProduct getProduct() {
        return this.product;
    }

    public void setImage(BitmapDrawable image) {
        this.image = image;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Writes into the object created by the constructor, so references from getProduct see the new
     * values; the source must be non-null.
     */
    public void copyProduct(DownloadProduct product) {
        this.product.setCategoryNumber(product.getCategoryNumber());
        this.product.setCategoryType(product.getCategoryType());
        this.product.setChannelProductId(product.getChannelProductId());
        this.product.setDownloadDate(product.getDownloadDate());
        this.product.setExpired(product.isExpired());
        this.product.setImgUrl(product.getImgUrl());
        this.product.setMetaCode(product.getMetaCode());
        this.product.setProductId(product.getProductId());
        this.product.setGrade(product.getGrade());
        this.product.setProdSourceType(product.getProdSourceType());
        this.product.setProductPrice(product.getProductPrice());

        String finalTitle = product.getTitle();
        String categoryType = product.getCategoryType();

        // Only category DP18 with a chapter above 0 appends the unit, e.g. title "Story" and unit
        // "Vol 3" give "Story Vol 3"; every other case keeps the source title.
        if (!TextUtil.isEmpty(categoryType) && categoryType.equals("DP18")) {
            int chapter = product.getChapter();
            String title = product.getTitle();

            if (chapter > 0) {
                finalTitle = title + " " + product.getUnit();
            }
        }

        this.product.setTitle(finalTitle);
    }

    public BitmapDrawable getImage() {
        return this.image;
    }

    public String getCategoryType() {
        return this.product.getCategoryType();
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isEmpty() {
        // True when the product is null or its image URL is null or empty.
        return (this.product == null || TextUtils.isEmpty(this.product.getImgUrl()));
    }
}
