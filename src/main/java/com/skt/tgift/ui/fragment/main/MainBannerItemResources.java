/*
 * Supplies the base banner adapter with the item layout, the thumbnail view id inside it and the
 * drawable used when a banner has no image.
 */
package com.skt.tgift.ui.fragment.main;

import android.content.Context;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftui.fragment.login.BaseBannerAdapter;

public class MainBannerItemResources extends BaseBannerAdapter {

    public MainBannerItemResources(Context context, View.OnTouchListener listener) {
        super(context, listener);
    }

    @Override
    protected void setResources() {
        LOG.verbose(">> setResources()");
        this.itemLayoutId = R.layout.view_main_banner_item;
        this.thumbnailViewId = R.id.VIEW_CV_BANNER_THUMBNAIL;
        this.noImageResId = R.drawable.noimage_360x82;
    }
}
