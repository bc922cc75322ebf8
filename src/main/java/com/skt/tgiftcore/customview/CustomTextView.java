/*
 * TextView that reads an integer ellipsize attribute from XML and, in start, middle or end mode,
 * trims its own text to the measured width during pre-draw. The trimmed text is posted back
 * through SetTextRunnable and that draw pass is cancelled. The next pass then sees text that
 * already fits and proceeds.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;

public class CustomTextView extends TextView {

	private final String ellipsizeAttrName = "ellipsize";

	private final int modeDefault = 0;
	private final int modeStart = 1;
	private final int modeMiddle = 2;
	private final int modeEnd = 3;
	private final int modeMarquee = 4;

	/**
	 * 0 means no attribute was found. The code-only constructor never reads attributes, so the
	 * mode stays 0 and pre-draw defers to the parent.
	 */
	private int ellipsizeMode = modeDefault;

	public CustomTextView(Context context) {
		super(context);

		UiUtils.setKeyboardVisible(context, this, false);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		UiUtils.applyCustomBold(context, attrs, this);
		setEllipsize(attrs);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		UiUtils.applyCustomBold(context, attrs, this);
		setEllipsize(attrs);
	}

	@Override
	public boolean onPreDraw() {
		TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;

		switch (ellipsizeMode) {
		case modeDefault:
		case modeMarquee:
			return super.onPreDraw();

		case modeStart:
			truncateAt = TextUtils.TruncateAt.START;
			break;

		case modeMiddle:
			truncateAt = TextUtils.TruncateAt.MIDDLE;
			break;

		case modeEnd:
		default:
			break;
		}

		// For example, in mode 2 the centre of a long text is replaced with an ellipsis so the
		// result fits getMeasuredWidth.
		CharSequence result = TextUtils.ellipsize(getText(), getPaint(), this.getMeasuredWidth(), truncateAt);

		if (result == null || (result != null && result.length() <= 0))
			return super.onPreDraw();

		if (!result.toString().equals(getText().toString())) {
			post(new SetTextRunnable(this, result));
			return false;
		}

		return super.onPreDraw();
	}

	public void setEllipsize(AttributeSet attrs) {
		if (attrs == null) {
			LOG.info("-- return ( attrs is null ) ");
			return;
		}

		// Matches the attribute name in any namespace and stops at the first non-empty value.
		// parseInt throws on a non-numeric value.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if (!TextUtil.isEmpty(attrs.getAttributeName(i)) && attrs.getAttributeName(i).equals(ellipsizeAttrName)) {
				String attrValue = attrs.getAttributeValue(i);

				if (!TextUtil.isEmpty(attrValue)) {

					ellipsizeMode = Integer.parseInt(attrValue);
					break;
				}
			}
		}

		// When no mode was found, any ellipsize the parent applied from XML is cleared.
		if (ellipsizeMode == modeDefault) {
			super.setEllipsize(null);
		}
	}

}
