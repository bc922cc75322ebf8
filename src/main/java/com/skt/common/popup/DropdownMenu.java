/*
 * Drop-down PopupWindow that shows a ListView of strings from an array resource, one row per
 * entry. It reports the picked row to the response listener and then closes. MenuItemAdapter and
 * OutsideTouchListener read this object's package-visible fields and call dismiss, so a touch
 * outside the window also closes it.
 */
package com.skt.common.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.skt.common.callback.PopupResponseListener;

public class DropdownMenu extends PopupWindow implements AdapterView.OnItemClickListener {

	String[] items = null;

	private Object extra;
	private PopupResponseListener listener = null;
	private int popupId;
	Context context = null;

	int itemLayoutId, itemTextViewId;
	int[] backgroundIds;

	@SuppressWarnings("deprecation")
	public DropdownMenu(Context context,
			PopupResponseListener listener, 			// response listener
			int popupId, 								// popup ID
			Object extra,
			int contentsArrId,
			int itemLayoutXml,
			int itemTextViewId,
			int background,
			int[] backgrounds) {
		super(context);
		
		ListView listView = new ListView(context.getApplicationContext());
		// The adapter reads items lazily in getCount, so creating it before items is assigned
		// below still shows every entry.
		listView.setAdapter(new MenuItemAdapter(this));
		listView.setOnItemClickListener(this);

		this.items = context.getResources().getStringArray(contentsArrId);
		this.itemLayoutId = itemLayoutXml;
		this.itemTextViewId = itemTextViewId;
		this.listener = listener;
		this.popupId = popupId;
		this.extra = extra;
		this.backgroundIds = backgrounds;

		listView.setPadding(0, 4, 0, 4);
		listView.setSelector(android.R.color.white);
		listView.setCacheColorHint(android.R.color.white);
		setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
		listView.setBackgroundResource(background);

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		this.context = context.getApplicationContext();

		setTouchInterceptor(new OutsideTouchListener(this));

		setContentView(listView);
	}

	private String formatEntry(int index, Object extra) {
		// Builds "index,extra", e.g. position 2 with extra "abc" gives "2,abc", and a null extra
		// gives "2,null".
		return "" + index + "," + extra;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		listener.onResponseFromPopup(popupId, formatEntry(position, extra));
		dismiss();
	}
}
