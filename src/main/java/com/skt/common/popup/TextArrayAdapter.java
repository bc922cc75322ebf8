package com.skt.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Single-line rows: items[position] is shown in textViewId inside rowLayoutId.
 */
class TextArrayAdapter extends ArrayAdapter {

	final ListPopup popup;
	private Context context = null;
	private String[] items = null;
	private int layoutId = 0, textViewId = 0;

	public TextArrayAdapter(ListPopup popup, Context context, int textViewResourceId, String[] objects, int rowLayoutId, int textViewId) {
		// Handing the array to super makes the row count follow its length, so position always
		// indexes items.
		super(context, textViewResourceId, objects);
		
		this.popup = popup;
		this.context = context;
		this.items = objects;
		this.layoutId = rowLayoutId;
		this.textViewId = textViewId;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent, layout params on the row's root element are not applied.
			v = inflater.inflate(layoutId, null);

			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(textViewId);
			
			// The holder rides on the tag, so recycled rows skip findViewById.
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.title.setText(items[position]);

		return v;

	}
}
