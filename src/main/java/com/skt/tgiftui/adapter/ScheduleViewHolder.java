/*
 * Holds the name, date and badge views of one schedule row; BaseScheduleListAdapter.getView
 * creates it for new rows, the subclass's bindViewHolder fills it, and reuse reads it back from
 * the view's tag.
 */
package com.skt.tgiftui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ScheduleViewHolder {

    final BaseScheduleListAdapter adapter;

    /** 일표명 TextView */
    public TextView nameText = null;
    /** 일정 TextView */
    public TextView dateText = null;
    /** badge ImageView */
    public ImageView badgeImage = null;

    public ScheduleViewHolder(BaseScheduleListAdapter adapter) {
        this.adapter = adapter;
        nameText = null;
        dateText = null;
        badgeImage = null;
    }
}
