/*
 * Abstract layout pairing a CustomTextView with a grade ImageView, both created by the subclass in
 * initViews. setText fits the text to the view's width with explicit line breaks and hides the
 * image. setTextWidth19Grade first indents by four spaces, fits the text the same way and shows
 * the image.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.utility.UiUtils;

abstract public class CustomGradeTextView extends RelativeLayout {

	protected CustomTextView	textView;
	protected ImageView		gradeImage;

	private boolean			ellipsizeEnabled	= false;

	public CustomGradeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initViews must assign textView here, because applyEllipsize dereferences it next on API
		// 14 and up.
		initViews(context);
		applyEllipsize();
	}

	abstract protected void initViews(Context context);

	private String indentText(TextView textView, String text) {
		try {
			text = "    " + text;
			text = fitTextToWidth(textView, text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	private void applyEllipsize() {
		if (Build.VERSION.SDK_INT >= 14) {
			textView.setEllipsize(TextUtils.TruncateAt.END);
			ellipsizeEnabled = true;
		}
	}

	/**
	 * Returns the text unchanged when the view or text is empty or no width is known. The width
	 * comes from getWidth or, before layout, from an Integer set through setTagToView.
	 */
	private String fitTextToWidth(TextView textView, String text) {
		if (null == textView || TextUtils.isEmpty(text))
			return text;

		try {
			int viewWidth = textView.getWidth();

			if (viewWidth <= 0) {
				Object tag = textView.getTag();
				if (null != tag) {
					try {
						viewWidth = (Integer) tag;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			if (viewWidth <= 0)
				return text;

			TextPaint paint = textView.getPaint();
			StringBuilder sb = new StringBuilder();
			int count = 1;
			int breaks;

			String	newLineToken = "\n";
			String	indentTokens = "...";
			int		linesPerLine = 2;
			int		tokenWidth = 0;
			int		neededLines = 0;

			// Only below API 14, where END ellipsize was not applied, is the line count estimated.
			// For example, text measuring 350 px in a 100 px view needs ceil(3.5) = 4 lines.
			if (!ellipsizeEnabled) {
				float textWidth = paint.measureText(text);
				tokenWidth = (int) paint.measureText(indentTokens);
				neededLines = (int) FloatMath.ceil(textWidth / viewWidth);
			}

			do {
				// On the second pass, if more than two lines are needed, the width shrinks by the
				// width of "..." and every later break becomes "...\n".
				if (!ellipsizeEnabled && linesPerLine < neededLines && linesPerLine == count) {
					viewWidth -= tokenWidth;
					newLineToken = indentTokens + newLineToken;
				}

				breaks = paint.breakText(text, true, viewWidth, null);

				if (breaks > 0) {
					String breakedText = text.substring(0, breaks);
					// If the slice that fits already holds the current break token, the cut moves
					// to just past it, so an existing break is kept rather than doubled.
					if (breakedText != null && breakedText.contains(newLineToken)) {
						breaks = breakedText.indexOf(newLineToken) + newLineToken.length();
						sb.append(text.substring(0, breaks));
					} else {
						sb.append(text.substring(0, breaks)).append(newLineToken);
					}

					text = text.substring(breaks);
				}
			} while (++count <= linesPerLine || breaks > 0);

			// Drops the last character of the final break token. If nothing was appended, this
			// throws and the catch returns the untouched text.
			text = sb.toString().substring(0, sb.length() - 1); // remove trailing line break
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	private void setTextToView(String text) {
		UiUtils.setTextWithSelection(textView, text);
	}

	public int getTextViewWidth() {
		return (null == textView) ? 0 : textView.getWidth();
	}

	public void setTagToView(int tag) {
		if (null != textView) {
			textView.setTag(tag);
		}
	}

	public void setText(String text) {
		text = fitTextToWidth(textView, text);
		setTextToView(text);
		UiUtils.setVisibilityIfChanged(gradeImage, View.GONE);
	}

	public void setTextWidth19Grade(String text) {
		text = indentText(textView, text);
		setTextToView(text);
		UiUtils.setVisibilityIfChanged(gradeImage, View.VISIBLE);
	}
}
