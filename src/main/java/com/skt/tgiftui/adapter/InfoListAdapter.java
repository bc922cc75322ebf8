/*
 * Shows gift box entries in a list. Each row gets a title, a sent-date line, a recipient line and
 * the item's link tag on the link view. A null item list counts as empty. Subclasses supply
 * initHolder to find each row's views.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tgiftui.model.GiftBoxItem;

import java.util.ArrayList;

public abstract class InfoListAdapter extends BaseInfoAdapter {

	private ArrayList items;
	private LayoutInflater inflater;

	public InfoListAdapter ( Context context, int layoutId, ArrayList items )
	{
		super( context, layoutId );
		this.items = items;
		this.inflater = LayoutInflater.from( context );
	}

	private String getMessage ( GiftBoxItem item )
	{
		String title = "";
		if ( item != null )
			title = item.getTitle();
		return title;
	}

	private String getDateText ( GiftBoxItem item )
	{
		String dateText = "";
		// Each line is an escaped label followed by the item's raw value; a null item gives an
		// empty string.
		if ( item != null ) {
			dateText = String.format(
					"%s%s",
					"\ubcf4\ub0b8 \ub0a0 : ",
					item.getSendDate() );
		}
		return dateText;
	}

	private String getRecipientText ( GiftBoxItem item )
	{
		String recipientText = "";
		if ( item != null ) {
			recipientText = String.format(
					"%s%s",
					"\ubc1b\ub294 \uc0ac\ub78c: ",
					item.getReceiver() );
		}
		return recipientText;
	}

	public GiftBoxItem getEntry ( int position )
	{
		// Only a null list gives null; a position out of range throws from ArrayList.get.
		return items == null ? null : (GiftBoxItem)items.get( position );
	}

	/**
	 * Must fill the holder's views and set it as the row tag, since a reused row gets its holder
	 * only through getTag().
	 */
	protected abstract void initHolder ( View view, InfoViewHolder holder );

	@Override
	public int getCount ()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem ( int position )
	{
		return getEntry( position );
	}

	@Override
	public long getItemId ( int position )
	{
		return position;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		// A null list or null item returns convertView untouched, which may be null when nothing
		// was recycled.
		if ( items != null ) {
			GiftBoxItem item = (GiftBoxItem)items.get( position );
			if ( item != null ) {
				InfoViewHolder holder;
				if ( convertView == null ) {
					convertView = inflater.inflate( layoutId, null );
					holder = new InfoViewHolder();
					initHolder( convertView, holder );
				} else {
					holder = (InfoViewHolder)convertView.getTag();
				}
				holder.getTitleView().setText( getMessage( item ) );
				holder.getDateView().setText( getDateText( item ) );
				holder.getRecipientView().setText( getRecipientText( item ) );
				holder.getLinkView().setTag( item.getLinkTag() );
			}
		}
		return convertView;
	}
}
