/*
 * Supplies DropdownMenu's rows from the menu's item strings, row layout and per-row background
 * ids.
 */
package com.skt.common.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class MenuItemAdapter extends BaseAdapter {

	final DropdownMenu menu;

	MenuItemAdapter(DropdownMenu menu) {
		this.menu = menu;
	}

	@Override
	public int getCount() {
		// A null item array gives an empty list instead of a failure.
		int count = 0;
		if (menu.items != null) {
			count = menu.items.length;
		}
		return count;
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		TextView title = null;
		if (v == null) {
			v = View.inflate(menu.context, menu.itemLayoutId, null);
			title = (TextView) v.findViewById(menu.itemTextViewId);
			// The background is chosen only when a row is first inflated, so backgroundIds needs
			// an entry at each such position.
			title.setBackgroundResource(menu.backgroundIds[pos]);
			v.setTag(title);
		} else {
			title = (TextView) v.getTag();
		}

		title.setText(menu.items[pos]);

		return v;
	}
}
