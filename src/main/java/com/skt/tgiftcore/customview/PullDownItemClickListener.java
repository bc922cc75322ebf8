/*
 * Handles a pick in a PullDownButton's list: it calls the button's user listener first, then
 * closes the popup and shows the picked item as the button text.
 */
package com.skt.tgiftcore.customview;

import android.view.View;
import android.widget.AdapterView;

import com.skt.common.trace.LOG;

class PullDownItemClickListener implements AdapterView.OnItemClickListener {
	final PullDownButton button;
	
	PullDownItemClickListener(PullDownButton pullDownButton) {
		button = pullDownButton;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		LOG.verbose(">> setOnItemClickListener() position: " + position);

		// call a user click listener if exists.
		if (button.itemClickListener != null) {
			button.itemClickListener.onItemClick(parent, view, position, id);
		}

		// set touched item as button text
		try {
			// The popup is dismissed before the String cast, so it closes even when the item is
			// not a String and the text update throws.
			button.popupWindow.dismiss();
			button.setText((String) parent.getItemAtPosition(position));
			button.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
