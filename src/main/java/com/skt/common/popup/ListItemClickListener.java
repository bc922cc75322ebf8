/*
 * Forwards a tapped row's position to the popup's response listener, if there is one, then always
 * dismisses the popup.
 */
package com.skt.common.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemClickListener for list items
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListPopup popup;
	ListItemClickListener(ListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (popup.responseListener != null) {
			popup.responseListener.onResponseFromPopup(popup.popupId, position);
		}

		popup.dismiss();

	}

}
