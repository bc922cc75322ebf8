/*
 * Binds the title text view of one FAQ row into the supplied holder and sets the holder as the
 * row's tag, so it can be read back from the view with getTag.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.skt.tgift.R;
import com.skt.tgiftui.adapter.BaseItemAdapter;
import com.skt.tgiftui.adapter.TitleViewHolder;

import java.util.ArrayList;

/**
 * 자주묻는 질문 목록
 */
public class FaqAdapter extends BaseItemAdapter {
	
	public FaqAdapter(Context context, int listId, ArrayList list, View.OnClickListener clickListener) {
		super(context, listId, list, clickListener);
	}
	
	@Override
	protected void initHolder(View view, TitleViewHolder holder) {
		
		holder.titleView = ( TextView ) view.findViewById( R.id.VIEW_CUSTOMER_CENTER_FAQ_LIST_TV_TITLE );
		
		view.setTag(holder);
	}
}
