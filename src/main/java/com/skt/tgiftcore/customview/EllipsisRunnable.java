/*
 * Calls the view's ellipsizeText() whenever this Runnable is run, so the call can happen later
 * than its creation.
 */
package com.skt.tgiftcore.customview;

class EllipsisRunnable implements Runnable {

	final EllipsisTextView view;

	EllipsisRunnable(EllipsisTextView textView) {
		view = textView;
	}

	@Override
	public void run() {
		view.ellipsizeText();
	}
}
