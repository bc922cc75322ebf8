/*
 * Binds customer-center notice list rows for the shared schedule list adapter, passing the
 * constructor arguments to it unchanged. bindViewHolder looks up the row's title, date and new-tag
 * views and stores the holder as the row's tag.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tgift.R;
import com.skt.tgiftui.adapter.BaseScheduleListAdapter;
import com.skt.tgiftui.adapter.ScheduleViewHolder;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseScheduleListAdapter {

	public NoticeListAdapter(Context context, int resource, ArrayList objects, View.OnClickListener listener) {
		super(context, resource, objects, listener);
	}

	@Override
	protected void bindViewHolder(View vList, ScheduleViewHolder holder) {
		holder.nameText = (TextView) vList.findViewById(R.id.VIEW_CUSTOMER_CENTER_PUBLIC_NOTICE_LIST_TV_TITLE);
		holder.dateText = (TextView) vList.findViewById(R.id.VIEW_CUSTOMER_CENTER_PUBLIC_NOTICE_LIST_TV_DATE);
		holder.badgeImage = (ImageView) vList.findViewById(R.id.VIEW_CUSTOMER_CENTER_PUBLIC_NOTICE_LIST_IV_NEW_TAG);
		// The holder is kept in the row's tag so it can be read back from the View later.
		vList.setTag(holder);
	}
}
