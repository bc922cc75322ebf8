/*
 * On release over the point gauge or data gauge, triggers the activity's performDataCheck2.
 */
package com.skt.tgiftui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.skt.common.utility.UiUtils;

class ButtonTouchListener implements View.OnTouchListener {
    final RootActivity activity;

    ButtonTouchListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            int id = UiUtils.getViewId(v);

            // Views are matched by the id from UiUtils.getViewId, not by reference.
            if (id == UiUtils.getViewId(this.activity.pointGauge) || id == UiUtils.getViewId(this.activity.dataGauge)) {
                activity.performDataCheck2();
            }
            break;
        }

        // Returning true consumes every event, so the view's own click handling never runs.
        return true;
    }
}
