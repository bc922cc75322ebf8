/*
 * Binds MenuItem rows carrying a BtvProduct into grid cells: a clickable thumbnail tagged with the
 * product, plus a title and subtitle whose text and color depend on whether a program name exists.
 * The count comes from itemCount, which setItems or setItemCount sets apart from the list itself.
 * When a cell has no bitmap, a subclass maps the service id to a fallback drawable resource.
 * Loading view changes are posted 100 ms later through a ThumbnailProgressRunnable.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.R;
import com.skt.tgiftcore.customview.CustomLoadingView;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

public abstract class ThumbnailGridAdapter extends BaseListAdapter {

	private LayoutInflater inflater = null;
	private Context context = null;
	private View.OnClickListener clickListener = null;
	CustomLoadingView loadingView = null;
	private ArrayList items = null;
	private int pendingId = -1;
	/**
	 * Per instance; the last setItems or setItemCount on this instance sets its getCount.
	 */
	private int itemCount = 0;

	private int layoutId;

	protected abstract ThumbnailViewHolder createHolder ( View view );

	protected abstract int getDrawableId ( String serviceId );

	@Override
	public void setContext ( Context context )
	{
		this.context = context;
	}

	@Override
	public void setOnClickListener ( View.OnClickListener clickListener )
	{
		this.clickListener = clickListener;
	}

	@Override
	public void setProgressBar ( View view )
	{
		loadingView = (CustomLoadingView)view;
	}

	/**
	 * The items must not be null, since their size is read at once; the count then matches the
	 * list until setItemCount changes it.
	 */
	@Override
	public void setItems ( ArrayList items )
	{
		this.items = items;
		setItemCount( this.items.size() );
	}

	//< setter/getter >//

	@Override
	public void setLayoutId ( int layoutId )
	{
		this.layoutId = layoutId;
	}

	@Override
	public void setGroupId ( int pendingId )
	{
		this.pendingId = pendingId;
	}

	@Override
	public void doCategoryProgressBar ( int categoryProgressBarType )
	{
		LOG.verbose(
				">> doCategoryProgressBar( nCategoryProgressBarType = %d )",
				categoryProgressBarType );

		if ( loadingView == null ) {
			LOG.warning( "-- m_vCategoryProgressBar is null" );
			return;
		}

		loadingView.postDelayed(
				new ThumbnailProgressRunnable(
						this, categoryProgressBarType ),
				100 );
	}

	/**
	 * getItem reads a non-empty list directly, so a count above its size makes getItem throw for
	 * the extra positions.
	 */
	public void setItemCount ( int count )
	{
		itemCount = count;
	}

	@Override
	public int getCount ()
	{
		return itemCount;
	}

	@Override
	public Object getItem ( int position )
	{
		// A null or empty list yields null for every position, and getView then returns those
		// cells unbound.
		return ( items != null ) && ( items.size() > 0 ) ? items.get( position ) : null;
	}

	@Override
	public long getItemId ( int position )
	{
		return 0;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		LOG.verbose( ">> getView()" );

		ThumbnailViewHolder holder;
		BtvProduct product = null;

		// The cell is inflated before the item is checked, so a null item still returns an
		// inflated but unbound cell.
		if ( convertView == null ) {
			if ( inflater == null )
				convertView = View.inflate( context, layoutId, null );
			else
				convertView = inflater.inflate( layoutId, null );
		}

		MenuItem item = (MenuItem)getItem( position );

		if ( item != null )
			product = (BtvProduct)item.getPayload();
		else
			return convertView;
		if ( product != null ) {
			// The holder is stored under tag key -1.
			if ( ( convertView != null ) && ( convertView.getTag( 0 ) != null ) )
				holder = (ThumbnailViewHolder)convertView.getTag( -1 );
			else {
				holder = createHolder( convertView );
				if ( convertView != null )
					convertView.setTag( -1, holder );
			}

			bindListener( holder );
			setContentsData( holder, position, item, product );
		}

		return convertView;
	}

	private void bindListener ( ThumbnailViewHolder holder )
	{
		LOG.verbose( ">> setListener()" );

		UiUtils.setClickListener( holder.thumbnailView, clickListener );
	}

	private void setContentsData (
			ThumbnailViewHolder holder, int position, MenuItem item, BtvProduct product )
	{
		LOG.verbose( ">> setContentsData()" );

		BitmapDrawable bitmapDrawable = (BitmapDrawable)item.getIcon();
		String serviceId = product.getServiceId();
		String channelName = product.getChannelName();
		String program_name = product.getProgramName();

		// Trace: with no program name and channel name A&#xa;B, the title shows A in color_ffffff
		// and the subtitle B. With no marker, or with a program name, the title shows the channel
		// name in color_2CCFD5.
		if ( TextUtils.isEmpty( program_name ) ) {
			String[] token = splitTwoLines( channelName );
			if ( token != null && token.length == 2 ) {
				UiUtils.setTextColorRes( holder.titleView, context.getResources().getColor( R.color.color_ffffff ) );
				UiUtils.setTextWithSelection( holder.titleView, token[0].toString() );
				UiUtils.setTextWithSelection( holder.subtitleView, token[1].toString() );
			} else {
				UiUtils.setTextColorRes( holder.titleView, context.getResources().getColor( R.color.color_2CCFD5 ) );
				UiUtils.setTextWithSelection( holder.titleView, channelName );
				UiUtils.setTextWithSelection( holder.subtitleView, program_name );
			}
		} else {
			UiUtils.setTextColorRes( holder.titleView, context.getResources().getColor( R.color.color_2CCFD5 ) );
			UiUtils.setTextWithSelection( holder.titleView, channelName );
			UiUtils.setTextWithSelection( holder.subtitleView, program_name );
		}

		try {
			// A missing bitmap falls back to the subclass drawable for the service id; -1 means
			// none and leaves the thumbnail as it was, and an exception clears it.
			if ( bitmapDrawable == null || bitmapDrawable.getBitmap() == null ) {
				int nDrawableId = getDrawableId( serviceId );
				if ( -1 != nDrawableId ) {
					holder.thumbnailView.setThumbnailDrawable( context.getResources().getDrawable( nDrawableId ) );
				}
			} else {
				holder.thumbnailView.setThumbnailDrawable( bitmapDrawable );
			}
		} catch ( Exception e ) {
			LOG.error( e );
			if ( holder.thumbnailView != null ) {
				holder.thumbnailView.setThumbnailDrawable( null );
			}
		}

		// The product is stored on the thumbnail, the view that carries the click listener.
		if ( holder.thumbnailView != null )
			holder.thumbnailView.setTag( product );
	}

	// Splits a two-line title at the "&#xa;" marker
	private String[] splitTwoLines ( String str )
	{
		// split drops trailing empty parts, so "A&#xa;" yields one part and falls back to
		// single-line display; "A&#xa;B" yields A and B.
		String[] title = null;
		// A null string returns null, which setContentsData treats as single-line.
		if ( ( str != null ) && ( str.contains( "&#xa;" ) ) ) {
			title = str.split( "&#xa;" );
		} else if ( str != null ) {
			int index = str.indexOf( "&#xa;" );

			if ( -1 != index ) {
				title = new String[] {
						str.substring( 0, index - 1 ),
						str.substring( index + 5 ) };
			}
		}

		return title;
	}
}
