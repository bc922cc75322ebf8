/*
 * Animates a view's layout height between zero and a target height, setting the new height on each
 * frame and asking for a fresh layout.
 */
package com.skt.tgiftui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    final RootActivity activity;

    View view;
    float targetHeight;
    boolean expanding;

    public HeightAnimation(RootActivity activity, View view, float targetHeight, boolean expanding) {
        this.activity = activity;
        this.view = view;
        this.targetHeight = targetHeight;
        this.expanding = expanding;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Height grows from 0 to targetHeight when expanding, or shrinks from targetHeight to 0
        // otherwise; e.g. targetHeight 200 at interpolatedTime 0.25 gives 50 expanding and 150
        // collapsing, truncated by the int cast.
        int value = expanding ? (int) (targetHeight * interpolatedTime) : (int) (targetHeight * (1 - interpolatedTime));

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;

        // Without requestLayout the changed height would not be measured and drawn.
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
