/*
 * Backs a list with a caller-supplied list of ProductHolder items and shows each product's title
 * in a single text view per row. Subclasses supply initHolder, which fills a TitleViewHolder for
 * each newly inflated row, and getView then gets that holder back from the row's view tag.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.skt.tgiftcore.faq.FaqEntry;
import com.skt.tgiftui.model.ProductHolder;

import java.util.ArrayList;

public abstract class BaseItemAdapter extends BaseInfoAdapter {

	private ArrayList items = null;

	public BaseItemAdapter ( Context context, int layoutId, ArrayList items, View.OnClickListener clickListener )
	{
		super( context, layoutId );
		
		this.items = items;
	}
	
	/**
	 * Must find titleView in the inflated row and store the holder as the row's tag, because a
	 * reused row gets its holder only from getTag().
	 */
	protected abstract void initHolder( View view, TitleViewHolder holder );

	@Override
	public int getCount ()
	{
		return items.size();
	}

	@Override
	public Object getItem ( int position )
	{
		return items.get( position );
	}

	@Override
	public long getItemId ( int position )
	{
		return super.getItemId( position );
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		TitleViewHolder holder;
		
		if ( convertView == null ) {
			convertView = View.inflate( context, layoutId, null );
			holder = new TitleViewHolder( this );
			initHolder( convertView, holder );
		} else {
			holder = (TitleViewHolder)convertView.getTag();
		}
		
		ProductHolder productHolder = (ProductHolder)items.get( position );
		FaqEntry faq = productHolder.getProduct();
		
		// With no product the title is left alone, so a reused row keeps its previous text.
		if ( faq != null ) {
			holder.titleView.setText( faq.getTitle() );
		}
		
		return convertView;
	}
}
