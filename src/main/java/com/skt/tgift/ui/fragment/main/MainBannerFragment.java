/*
 * Banner footer for the main list: it inflates view_main_banner, supplies the no-image view, the
 * pager and a MainBannerItemResources adapter built with the context and listener, then runs the
 * base initViews.
 */
package com.skt.tgift.ui.fragment.main;

import android.content.Context;
import android.view.View;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.ViewPagerWidget;
import com.skt.tgiftui.fragment.login.BaseMainBanner;

public class MainBannerFragment extends BaseMainBanner {

    public MainBannerFragment(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        LOG.verbose(">> init()");
        rootView = View.inflate(context, R.layout.view_main_banner, null);
        noImageView = rootView.findViewById(R.id.MAINBANNER_IV_NO_IMAGE);
        bannerPager = (ViewPagerWidget) rootView.findViewById(R.id.MAINBANNER_VP_MAIN_BANNER);
        itemResources = new MainBannerItemResources(this.context, this.listener);
        super.initViews();
    }
}
