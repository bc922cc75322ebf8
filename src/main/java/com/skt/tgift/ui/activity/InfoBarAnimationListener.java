/*
 * Makes the activity's info area visible when a show animation of the info bar ends. Hide
 * animations, and the start and repeat events, change nothing.
 */
package com.skt.tgift.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.skt.common.utility.UiUtils;

class InfoBarAnimationListener implements Animation.AnimationListener{

    final TgiftActivity activity;
    private final boolean bShow;

    InfoBarAnimationListener(TgiftActivity myActivity, boolean bShow) {
        this.activity = myActivity;
        this.bShow = bShow;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // On hide, visibility is left exactly as it was.
        if (bShow) {

            UiUtils.setVisibilityIfChanged(activity.infoArea, View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
