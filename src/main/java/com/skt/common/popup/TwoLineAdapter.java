/*
 * Fills each ListPopup row with a title and subtitle from TitlePair entries. It inflates the row
 * layout only when no recycled view is given, and caches the two TextViews in a ViewHolder stored
 * as the view's tag.
 */
package com.skt.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.skt.common.callback.TitlePair;

import java.util.ArrayList;

class TwoLineAdapter extends ArrayAdapter {

	final ListPopup popup;
	private Context context = null;
	private ArrayList items = null;
	private int layoutId = 0, titleViewId = 0, subtitleViewId = 0;

	public TwoLineAdapter(ListPopup popup, Context context, int textViewResourceId, ArrayList objects, int rowLayoutId, int titleViewId, int subtitleViewId) {
		super(context, textViewResourceId, objects);
		
		this.popup = popup;
		this.context = context;
		this.items = objects;
		this.layoutId = rowLayoutId;
		this.titleViewId = titleViewId;
		this.subtitleViewId = subtitleViewId;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		ViewHolder holder;
		// A recycled view already carries its holder, so the view lookups are skipped.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(layoutId, null);

			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(titleViewId);
			holder.subtitle = (TextView) v.findViewById(subtitleViewId);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Each element must be a TitlePair, or the cast throws ClassCastException.
		holder.title.setText(((TitlePair)items.get(position)).getTitle());
		holder.subtitle.setText(((TitlePair)items.get(position)).getSubtitle());

		return v;

	}
}
