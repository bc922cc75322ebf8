/*
 * Binds MenuItem rows whose payload is a SportsVodItem into category list rows. Each row gets
 * divider visibility by position, a click listener on the thumbnail, a sport icon chosen by the
 * item's sports code, a badge, a title and a thumbnail bitmap. Callers set the context, click
 * listener, loading view, items and layout through setters before the list asks for views.
 * Subclasses create the row holder and set the four icon ids in initResources. Loading view
 * changes are posted with a 100 ms delay to a CategoryProgressRunnable.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.customview.CustomLoadingView;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

public abstract class CategoryListAdapter extends BaseListAdapter {

	private LayoutInflater inflater = null;
	private Context context = null;
	private View.OnClickListener clickListener = null;
	CustomLoadingView loadingView = null;
	private ArrayList items = null;

	private int layoutId;
	private int selectedIndex = -1;

	/**
	 * Background resources for the sport icon, picked in setContentsData by the codes BSB, SOC,
	 * BKB and GLF; -1 stays when a subclass does not set them.
	 */
	protected int bsbIconId = -1;
	protected int socIconId = -1;
	protected int bkbIconId = -1;
	protected int glfIconId = -1;

	protected abstract CategoryViewHolder createHolder ( View view );

	protected abstract void initResources ();

	/**
	 * initResources runs from this constructor after this class's field initializers, so icon ids
	 * assigned there replace the -1 defaults and are not reset afterwards.
	 */
	public CategoryListAdapter ()
	{
		initResources();
	}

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

	@Override
	public void setItems ( ArrayList items )
	{
		this.items = items;
	}

	//< setter/getter >//

	@Override
	public void setLayoutId ( int layoutId )
	{
		this.layoutId = layoutId;
	}

	@Override
	public void setGroupId ( int selectedIndex )
	{
		this.selectedIndex = selectedIndex;
	}

	/**
	 * Posts the change rather than applying it, so it runs on the loading view's message queue
	 * about 100 ms later; without a loading view it only logs a warning.
	 */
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
				new CategoryProgressRunnable(
						this, categoryProgressBarType ),
				100 );
	}

	/**
	 * The items must be given through setItems first; a null list is not checked here.
	 */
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
		return 0;
	}

	@Override
	public View getView ( int position, View convertView, ViewGroup parent )
	{
		CategoryViewHolder holder;

		LOG.verbose( ">> getView()" );

		MenuItem item = (MenuItem)getItem( position );

		SportsVodItem sportsitem = null;

		// A null item returns the passed view unchanged, which is null when nothing is being
		// recycled.
		if ( item != null )
			sportsitem = (SportsVodItem)item.getPayload();
		else
			return convertView;
		if ( convertView == null ) {
			if ( inflater == null )
				convertView = View.inflate( context, layoutId, null );
			else
				convertView = inflater.inflate( layoutId, null );
		}

		// A row whose payload is null is inflated but left unbound.
		if ( sportsitem != null ) {
			if ( ( convertView != null ) && ( convertView.getTag( 0 ) != null ) )
				holder = (CategoryViewHolder)convertView.getTag( -1 );
			else {
				holder = createHolder( convertView );
				if ( convertView != null )
					convertView.setTag( -1, holder );
			}

			setGapView( holder, position );						// 1ST ROW PADDING >//
			bindListener( holder );
			setContentsData( holder, position, item, sportsitem );	// 2ND ROW Contents >//
		}

		return convertView;
	}

	private void bindListener ( CategoryViewHolder holder )
	{
		LOG.verbose( ">> setListener()" );
		UiUtils.setClickListener( holder.thumbnailView, clickListener );
	}

	/**
	 * The position 0 check runs second and overrides middle. First of several rows: top only.
	 * Middle row: middle only. Last row: bottom and middle. Single row: top and bottom with middle
	 * hidden.
	 */
	private void setGapView ( CategoryViewHolder holder, int position )
	{
		LOG.verbose( ">> setGapView()" );

		if ( position == ( getCount() - 1 ) )
			UiUtils.setVisibilityIfChanged( holder.bottomDivider, View.VISIBLE );
		else {
			UiUtils.setVisibilityIfChanged( holder.middleDivider, View.VISIBLE );
			UiUtils.setVisibilityIfChanged( holder.bottomDivider, View.GONE );
		}
		if ( position == 0 ) {
			UiUtils.setVisibilityIfChanged( holder.topDivider, View.VISIBLE );
			UiUtils.setVisibilityIfChanged( holder.middleDivider, View.GONE );
		} else {
			UiUtils.setVisibilityIfChanged( holder.middleDivider, View.VISIBLE );
			UiUtils.setVisibilityIfChanged( holder.topDivider, View.GONE );
		}
	}

	private void setContentsData (
			CategoryViewHolder holder, int position, MenuItem item, SportsVodItem sportsVodItem )
	{
		LOG.verbose( ">> setContentsData()" );

		BitmapDrawable bitmapDrawable = (BitmapDrawable)item.getIcon();
		String sportsGb = sportsVodItem.getSportsGb();
		String channelName = sportsVodItem.getTitle();
		String program_name = sportsVodItem.getSubtitle();

		// The icon is hidden first and shown only for one of the four known codes, so an unknown
		// or null code, or a reused row, never shows a stale sport icon.
		UiUtils.setVisibilityIfChanged( holder.iconView, View.GONE );

		if ( "BSB".equals( sportsGb ) ) {
			UiUtils.setBackgroundResource( holder.iconView, bsbIconId );
			UiUtils.setVisibilityIfChanged( holder.iconView, View.VISIBLE );
		} else if ( "SOC".equals( sportsGb ) ) {
			UiUtils.setBackgroundResource( holder.iconView, socIconId );
			UiUtils.setVisibilityIfChanged( holder.iconView, View.VISIBLE );
		} else if ( "BKB".equals( sportsGb ) ) {
			UiUtils.setBackgroundResource( holder.iconView, bkbIconId );
			UiUtils.setVisibilityIfChanged( holder.iconView, View.VISIBLE );
		} else if ( "GLF".equals( sportsGb ) ) {
			UiUtils.setBackgroundResource( holder.iconView, glfIconId );
			UiUtils.setVisibilityIfChanged( holder.iconView, View.VISIBLE );
		}

		// The badge is shown only when the subtitle is exactly Y; the subtitle is never shown as
		// text.
		UiUtils.setVisibilityIfChanged( holder.badge, View.GONE );

		if ( "Y".equals( program_name ) ) {
			UiUtils.setVisibilityIfChanged( holder.badge, View.VISIBLE );
		}

		setTextViewWidth( holder.titleView.getTextViewWidth() );
		holder.titleView.setTagToView( getTextViewTag() );
		holder.titleView.setText( channelName );

		// With no icon a reused row keeps its previous thumbnail; an exception while reading or
		// setting the bitmap clears it instead.
		if ( bitmapDrawable != null ) {

			try {
				if ( bitmapDrawable.getBitmap() != null ) {
					holder.thumbnailView.setThumbnailDrawable( bitmapDrawable );
				}
			} catch ( Exception e ) {
				LOG.error( e );
				if ( holder.thumbnailView != null ) {
					holder.thumbnailView.setThumbnailDrawable( null );
				}
			}
		}

		// The SportsVodItem is stored on the thumbnail, the same view that carries the click
		// listener.
		if ( holder.thumbnailView != null )
			holder.thumbnailView.setTag( sportsVodItem );
	}
}
