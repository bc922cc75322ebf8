/*
 * CustomTextView that, when the stroke attribute is on, draws the text twice per frame. The first
 * pass draws an outline in the stroke width and color; the second draws normally with the saved
 * colors restored. Without the attribute, only the normal pass runs.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.skt.tgiftcore.StyleableRes;

public class CustomTextViewStroke extends CustomTextView {

	private boolean	strokeEnabled	= false;
	private float	strokeWidth		= 0.0f;
	private int		strokeColor;

	public CustomTextViewStroke(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStrokeAttrs(context, attrs);
	}

	public CustomTextViewStroke(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStrokeAttrs(context, attrs);
	}

	private void readStrokeAttrs(Context context, AttributeSet attrs) {

		// Values are read by index 0 to 2, so their order must match the declared attributes.
		// Defaults are off, width 0 and white.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.CustomTextViewStroke);
		strokeEnabled = a.getBoolean(0, false);
		strokeWidth = a.getFloat(1, 0.0f);
		strokeColor = a.getColor(2, Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeEnabled) {
			// Saved before setTextColor replaces it, so the fill pass can restore the original
			// colors, states included.
			ColorStateList textColor = this.getTextColors();

			this.getPaint().setStyle(Paint.Style.STROKE);
			this.getPaint().setStrokeWidth(strokeWidth);
			this.setTextColor(strokeColor);

			super.onDraw(canvas);

			this.getPaint().setStyle(Paint.Style.FILL);
			this.setTextColor(textColor);
		}
		super.onDraw(canvas);
	}
}
