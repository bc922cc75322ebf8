/*
 * Binds one gift box row's thumbnail, title, date, recipient and content-state views into an
 * InfoViewHolder and tags the row with it; all other list behaviour comes from InfoListAdapter.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tgift.R;
import com.skt.tgiftui.adapter.InfoListAdapter;
import com.skt.tgiftui.adapter.InfoViewHolder;

import java.util.ArrayList;

/**
 * 나의 선물함 목록 
 */
public class GiftBoxAdapter extends InfoListAdapter {
	
	/**
	 * 생성자
	 */
	public GiftBoxAdapter( Context context, int viewId, ArrayList dataList, int type) {
		super( context, viewId, dataList );
	}
	
	@Override
	public void initHolder( View view, InfoViewHolder holder ) {
		
		// Views are handed over through the holder's setters rather than assigned to fields
		// directly.
		holder.setThumbnailView((ImageView)view.findViewById( R.id.VIEW_IV_GIFT_BOX_LIST_THUMBNAIL ));
		
		holder.setTitleView((TextView)view.findViewById( R.id.VIEW_TV_GIFT_BOX_LIST_TITLE ));
		holder.setDateView((TextView)view.findViewById( R.id.VIEW_TV_GIFT_BOX_DATE ));
		holder.setRecipientView((TextView)view.findViewById( R.id.VIEW_TV_GIFT_BOX_MDN ));

		// The content-state text view goes into the holder's link slot.
		holder.setLinkView((TextView)view.findViewById( R.id.VIEW_TV_GIFT_BOX_CONTENT_STATE ));

		view.setTag(holder);
	}
}
