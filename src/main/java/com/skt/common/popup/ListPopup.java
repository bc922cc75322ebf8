/*
 * List popup that reports the tapped row's index through ListItemClickListener and then closes.
 * setPopupListView2 must be called first, because both setListItems overloads pass their data to
 * listView and would fail while it is null. The ArrayList overload expects TitlePair entries for
 * TwoLineAdapter. The array overload uses TextArrayAdapter with one text view per row.
 */
package com.skt.common.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

import java.util.ArrayList;

public class ListPopup extends BasePopup {
	private static Object placeholder = null;
	protected ListView listView = null;
	
	/**
	 * Built with this during construction. The listener only stores the reference, and uses the
	 * popup only when a row is tapped.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	public ListPopup(Context context, PopupResponseListener responseListener, int popupId, int resId) {
		super(context, responseListener, popupId, 3, resId);
		LOG.verbose(">> ListPopup()");
		
		this.context = context;
		

	}

	@Override
	protected void onBackKey() {
		LOG.verbose(">> onBackKeyDown()");
		
		if (responseListener != null) {
			// Back reports a cancel with an empty result, and the popup is dismissed only when a
			// listener exists.
			responseListener.onCancelResponseFromPopup(popupId, "");
			dismiss();
		}
	}

	@Override
	protected void onCreateLayout(int popupId, int gravity, int layoutId) {
		LOG.verbose(">> onCreateLayout()");
		
		setContentView(layoutId);
	}
	

	@Override
	protected void onCreateEvent(int popupId, int gravity, int layoutId) {
		LOG.verbose(">> onCreateEvent()");
	}

	public void setPopupListView2(int listViewId) {
		LOG.verbose(">> setPopupListView()");
		
		listView = (ListView) findViewById(listViewId);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void setPopupTitle4(int textViewId, String title) {
		LOG.verbose(">> setPopupTitle()");
		TextView tv = (TextView) findViewById(textViewId);
		tv.setText(title);
	}
	
	public void setListItems(ArrayList itemStrings, int rowLayoutId, int titleViewId, int subtitleViewId) {
		LOG.verbose(">> setListItem()");
		
		populateList(itemStrings, rowLayoutId, titleViewId, subtitleViewId);
	}

	public void setListItems(String[] itemStrings, int rowLayoutId, int itemStringViewId) {
		LOG.verbose(">> setListItem()");
		
		populateArray(itemStrings, rowLayoutId, itemStringViewId);
	}

	
	public void populateList(ArrayList items, int rowLayoutId, int titleViewId, int subtitleViewId) {
		listView.setAdapter(new TwoLineAdapter(this, context, 0, items, rowLayoutId, titleViewId, subtitleViewId));
	}

	public void populateArray(String[] items, int rowLayoutId, int titleViewId) {
		listView.setAdapter(new TextArrayAdapter(this, context, 0, items, rowLayoutId, titleViewId));
	}
}
