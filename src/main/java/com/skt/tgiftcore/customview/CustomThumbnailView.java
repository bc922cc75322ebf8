/*
 * Thumbnail holder with two full-size images stacked. primaryImage shows the noDataImage
 * placeholder, and secondaryImage, added last and drawn on top, shows the real picture. The
 * setThumbnail methods keep exactly one of the two filled. applyLargeLayout and applySmallLayout
 * switch the size between the layout and sub_layout dimensions, and the background between
 * android:background and transparent.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.skt.common.utility.UiUtils;

public class CustomThumbnailView extends RelativeLayout {
	private ImageView primaryImage = null;
	private ImageView secondaryImage = null;

	private Drawable noDataDrawable = null;

	private Drawable backgroundDrawable = null;

	private float layoutWidth = 0.0f;
	private float layoutHeight = 0.0f;
	private float subLayoutWidth = 0.0f;
	private float subLayoutHeight = 0.0f;

	public CustomThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		primaryImage = new ImageView(context.getApplicationContext());
		primaryImage.setScaleType(ImageView.ScaleType.FIT_XY);
		secondaryImage = new ImageView(context.getApplicationContext());
		secondaryImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// One LayoutParams instance is shared by both images, and both fill the parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		primaryImage.setLayoutParams(params);
		secondaryImage.setLayoutParams(params);

		noDataDrawable = null;

		// With no attributes, the placeholder and background stay null and all four sizes stay 0.
		// Custom attributes come from the app's namespace; the background and layout sizes come
		// from the android one.
		if (null != attrs) {
			String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
			String rawValueFinalDrawable = attrs.getAttributeValue(namespace, "noDataImage");

			namespace = "http://schemas.android.com/apk/res/android";
			String rawValueBackground = attrs.getAttributeValue(namespace, "background");
			String rawValueWidth = attrs.getAttributeValue(namespace, "layout_width");
			String rawValueHeight = attrs.getAttributeValue(namespace, "layout_height");

			namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
			String rawValueSubWidth = attrs.getAttributeValue(namespace, "sub_layout_width");
			String rawValueSubHeight = attrs.getAttributeValue(namespace, "sub_layout_height");

			noDataDrawable = UiUtils.parseDrawable(context, rawValueFinalDrawable);
			backgroundDrawable = UiUtils.parseDrawable(context, rawValueBackground);

			layoutWidth = UiUtils.parseDimension(context, rawValueWidth);
			layoutHeight = UiUtils.parseDimension(context, rawValueHeight);

			subLayoutWidth = UiUtils.parseDimension(context, rawValueSubWidth);
			subLayoutHeight = UiUtils.parseDimension(context, rawValueSubHeight);
		}

		primaryImage.setImageDrawable(noDataDrawable);
		secondaryImage.setImageBitmap(null);

		addView(primaryImage);
		addView(secondaryImage);
	}

	private void applyLayoutSize(boolean isLarge) {
		// Needs RelativeLayout params already set, as when the parent is a RelativeLayout; the
		// cast fails otherwise.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

		int targetWidth = 0;
		int targetHeight = 0;

		if (isLarge) {
			targetWidth = (int) layoutWidth;
			targetHeight = (int) layoutHeight;
		} else {
			targetWidth = (int) subLayoutWidth;
			targetHeight = (int) subLayoutHeight;
		}

		// Only positive sizes override. With sub_layout_width unset (0), the small layout keeps
		// the current width, while a parsed 120.7 was cut to 120 above.
		if (targetWidth > 0) {
			layoutParams.width = (int) targetWidth;
		}

		if (targetHeight > 0) {
			layoutParams.height = (int) targetHeight;
		}

		setLayoutParams(layoutParams);
	}

	@SuppressWarnings("deprecation")
	private void applyBackground(boolean isLarge) {
		if (isLarge) {
			if (Build.VERSION.SDK_INT >= 16) {
				setBackground(backgroundDrawable);
			} else {
				setBackgroundDrawable(backgroundDrawable);
			}
		} else {
			// The small layout also clears primaryImage's background. The large one sets only this
			// view's background.
			setBackgroundColor(Color.TRANSPARENT);
			primaryImage.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void applyLargeLayout() {
		applyLayoutSize(true);
		applyBackground(true);
	}

	public void applySmallLayout() {
		applyLayoutSize(false);
		applyBackground(false);
	}

	/**
	 * Returns null while the placeholder is shown, since the real image is cleared then.
	 */
	public Drawable getThumbnailDrawable() {
		return secondaryImage == null ? null : secondaryImage.getDrawable();
	}

	public void setThumbnailBitmap(Bitmap bitmap) {
		// A null bitmap restores the placeholder; any other bitmap clears it so only the picture
		// shows.
		if (null == bitmap) {
			primaryImage.setImageDrawable(noDataDrawable);
			secondaryImage.setImageBitmap(null);
		} else {
			primaryImage.setImageBitmap(null);
			secondaryImage.setImageBitmap(bitmap);
		}
	}

	public void setThumbnailDrawable(Drawable drawable) {
		if (null == drawable) {
			primaryImage.setImageDrawable(noDataDrawable);
			secondaryImage.setImageDrawable(null);
		} else {
			primaryImage.setImageDrawable(null);
			secondaryImage.setImageDrawable(drawable);
		}
	}
}
