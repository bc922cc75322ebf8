/*
 * Closes the DropdownMenu on a touch outside it and consumes that event. Any other touch returns
 * false, so the window handles it as usual.
 */
package com.skt.common.popup;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for handling user touch on popup menu
 */
class OutsideTouchListener implements View.OnTouchListener {

	final DropdownMenu menu;
	OutsideTouchListener(DropdownMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if ((event.getAction()) == MotionEvent.ACTION_OUTSIDE) {
			menu.dismiss();
			return true;
		}
		return false;
	}
}
