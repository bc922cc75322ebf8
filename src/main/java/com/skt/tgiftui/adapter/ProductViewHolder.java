/*
 * Plain holder for the child views of one product row. A BaseProductListAdapter subclass fills it
 * in createViewHolder and the bind steps read it; container and detailButton receive the click
 * listener and keyed tags.
 */
package com.skt.tgiftui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomThumbnailView;

public class ProductViewHolder {
    public LinearLayout container = null;
    public CustomThumbnailView thumbnail = null;
    public CustomGradeTextView gradeText = null;
    public TextView countText = null;
    public TextView priceText = null;
    public TextView pointText = null;
    public RatingBar ratingBar = null;
    public RelativeLayout detailButton = null;
    public ImageView badgeImage = null;
}
