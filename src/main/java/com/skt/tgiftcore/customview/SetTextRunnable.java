/*
 * Captures a CharSequence and applies it to the given CustomTextView with setText when run, so the
 * update can happen later than the code that built it.
 */
package com.skt.tgiftcore.customview;

class SetTextRunnable implements Runnable {
	private final CharSequence text;
	final CustomTextView textView;

	SetTextRunnable(CustomTextView textView, CharSequence text) {
		this.textView = textView;
		this.text = text;
	}

	@Override
	public void run() {
		textView.setText(text);
	}
}
