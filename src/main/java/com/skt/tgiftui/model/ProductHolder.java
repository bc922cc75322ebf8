/*
 * Wraps a FAQ entry created in the constructor; copyProduct copies only title and id from another
 * entry into it, leaving any other fields of the held entry as they were.
 */
package com.skt.tgiftui.model;

import android.graphics.Bitmap;

import com.skt.tgiftcore.faq.FaqEntry;

public class ProductHolder {
    private FaqEntry product = null;
    private Bitmap bitmap = null;
    private boolean ready = false;

    public ProductHolder() {
        product = new FaqEntry();
        bitmap = null;
    }

    public FaqEntry getProduct() {
        return this.product;
    }

    public void copyProduct(FaqEntry product) {
        this.product.setTitle(product.getTitle());
        this.product.setId(product.getId());
    }
}
