/*
 * Holds the header, rank text, badges, divider and content layout of one HorizontalListAdapter
 * row; createSectionHolder fills its fields, and getView reads the holder back from the row's tag.
 */
package com.skt.tgiftui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomLoadingView;

public class SectionViewHolder {
    final HorizontalListAdapter owner;

    public RelativeLayout headerLayout;
    public ImageView arrowIcon;
    public ImageView newBadge;
    public TextView rankText;
    public RelativeLayout contentLayout;
    public ImageView bestBadge;
    public View divider;
    public CustomLoadingView loadingView;

    public SectionViewHolder(HorizontalListAdapter adapter) {
        owner = adapter;
    }
}
