/*
 * Lets the Q&A body field scroll its own text. On touch down it asks the parent not to intercept
 * touch events, and on touch up it allows interception again.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final CustomerQnaFragment owner;

	ScrollTouchListener(CustomerQnaFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Returning false leaves the event to the field itself, so cursor placement and scrolling
		// still work.
		return false;
	}
}
