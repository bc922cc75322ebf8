/*
 * TextView that cuts its text to fit a line limit and ends it with a custom suffix, "..." by
 * default. It keeps its own copies of the maxLines and lines values from XML and the setters.
 * After inflation it posts EllipsisRunnable, and ellipsizeText does the cut.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.skt.common.utility.UiUtils;

public class EllipsisTextView  extends TextView {

	/**
	 * -1 means not set. getLines and getMaxLines return these instead of the framework values.
	 */
	private int maxLinesAttr = -1;
	private int linesAttr = -1;
	private String ellipsisText = "...";

	public EllipsisTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		UiUtils.setKeyboardVisible(context, this, false);

		readLineAttrs(attrs);
	}

	public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		 
		UiUtils.setKeyboardVisible(context, this, false);
		
		readLineAttrs(attrs);
	}

	public EllipsisTextView(Context context) {
		super(context);
		
		UiUtils.setKeyboardVisible(context, this, false);
	}

	final void ellipsizeText() {

		String text = getText().toString();
		if (text == null) {return ;}

		int maxLines = getMaxLines();
		int lines = getLines();

		int startOffset = 0;

		int len = text.length();
		// lines wins over maxLines when set. Nothing is done when no limit is set or the text
		// already fits.
		int actualMaxLines = lines == -1 ? maxLines : lines;

		if (getLineCount() <= actualMaxLines || actualMaxLines == -1) {
			return;
		}

		Layout layout = getLayout();

		if (layout == null)
		return;

		startOffset= Math.max(0, layout.getLineEnd(actualMaxLines -1 )	- ellipsisText.length());

		// Grows the prefix one character at a time with the suffix attached. At the first length
		// that overflows, it steps back one character and stops; otherwise the last length tried
		// stays.
		for (int i = startOffset; i < len; i++) {
			String tmpText = text.substring(0, i).trim();

			setText(tmpText + ellipsisText);

			if (getLineCount() > actualMaxLines) {

				tmpText = text.substring(0, --i).trim();
				setText(tmpText + ellipsisText);

				break;
			}
		}

	}

	private void readLineAttrs(AttributeSet attrs) {

		// attrs must be non-null, and only the XML constructors call this. Names match in any
		// namespace.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("maxLines".equals(attrs.getAttributeName(i))) {
				maxLinesAttr = attrs.getAttributeIntValue(i, -1);
			} else if ("lines".equals(attrs.getAttributeName(i))) {
				linesAttr = attrs.getAttributeIntValue(i, -1);
			}
		}
	}

	private void setText(String text) {
		super.setText(text);
	}

	public int getLines() {
		return linesAttr;
	}

	@Override
	public int getMaxLines() {
		return maxLinesAttr;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		post(new EllipsisRunnable(this));
	}

	public void setEllipsisText(String text) {
		if (text != null)
			ellipsisText = text;
	}

	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		linesAttr = lines;
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		maxLinesAttr = maxLines;
	}
}
