/*
 * Binds MenuItem rows whose payload is a phone theme or VOD product into content rows. Each row
 * gets gap padding by position, click listeners, a title with adult-grade handling, purchase
 * count, prices, a thumbnail, new and restriction badges, and a rating. The gap and click views
 * carry position, group id and item as keyed tags for the shared click listener. The item code
 * decides which product type the payload is cast to. Loading view changes go through a
 * ContentProgressRunnable posted 100 ms later.
 */
package com.skt.tgiftui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.tgiftcore.customview.CustomLoadingView;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.model.MenuItem;

import java.util.ArrayList;

public abstract class ContentListAdapter extends BaseListAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Package-private, like gradeDrawableId, so GradeImageGetter can load the grade drawable
	 * through this context.
	 */
	Context context = null;
	private View.OnClickListener clickListener = null;
	CustomLoadingView loadingView = null;
	private ArrayList items = null;

	private int layoutId;
	private int groupId = -1;
	int gradeDrawableId = -1;
	/**
	 * Restriction badge backgrounds: iconOnId when AppHelper reports the product restricted,
	 * iconOffId otherwise; both stay -1 until their setters run.
	 */
	private int iconOnId = -1;
	private int iconOffId = -1;

	//< HTML Image getter >
	Html.ImageGetter imageGetter = new GradeImageGetter( this );

	/**
	 * Receives the item's code as contentType; gapView, titleView, thumbnailView and ratingBar may
	 * be left null, since the binding code checks each of them.
	 */
	protected abstract ContentViewHolder createHolder (
			View view, int contentType );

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
	public void setGroupId ( int groupId )
	{
		this.groupId = groupId;
	}

	/**
	 * Posts a ContentProgressRunnable to run 100 ms later, or only logs a warning when no loading
	 * view was given.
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
				new ContentProgressRunnable(
						this, categoryProgressBarType ),
				100 );
	}

	public void setGradeDrawableId ( int gradeDrawableId )
	{
		this.gradeDrawableId = gradeDrawableId;
	}

	public void setIconOnId ( int iconOnId )
	{
		this.iconOnId = iconOnId;
	}

	public void setIconOffId ( int iconOffId )
	{
		this.iconOffId = iconOffId;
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
		ContentViewHolder holder;

		LOG.verbose( ">> getView()" );

		LOG.info( "++ position : " + position );

		MenuItem item = (MenuItem)getItem( position );

		// A null item, or an item without payload, leaves the row unbound and returns the passed
		// view as is, which may be null.
		if ( ( item != null ) && ( item.getPayload() != null ) ) {
			if ( convertView == null ) {
				if ( inflater == null )
					convertView = View.inflate( context, layoutId, null );
				else
					convertView = inflater.inflate( layoutId, null );
			}

			// The holder is stored and read back under the item's type as the tag key.
			if ( ( convertView != null ) && ( convertView.getTag( 0 ) != null ) )
				holder = (ContentViewHolder)convertView.getTag( item.getType() );
			else {
				holder = createHolder( convertView, item.getCode() );
				if ( convertView != null )
					convertView.setTag( item.getType(), holder );
			}

			setGapView( holder, position );						// < 1st ROW PADDING >//
			bindListeners( holder );							// < 1ST ROW CLICK >//
			setContentsData( holder, item );					// < 2ND ROW : contents data >//
			setTags( holder, position, item );					// < Click Event 연계 >//
		}

		return convertView;
	}

	private void bindListeners ( ContentViewHolder holder )
	{
		LOG.verbose( ">> setListener()" );

		UiUtils.setClickListener( holder.gapView, clickListener );
		UiUtils.setClickListener( holder.clickView, clickListener );
	}

	//< 1st ROW PADDING >//

	private void setGapView ( ContentViewHolder holder, int position )
	{
		LOG.verbose( ">> setGapView()" );

		// Trace: row 0 gets 15 px left padding, and the last row gets right padding of a sixth of
		// the gap view's width (600 → 100). A view not yet laid out has width 0 and gets 0. All
		// other rows get none. With a single row the position 0 case wins, so it gets no right
		// padding.
		if ( holder.gapView != null ) {
			int paddingLeft = 0;
			int paddingRight = 0;
			if ( position == 0 ) {
				paddingLeft = 15;
				paddingRight = 0;
			} else if ( position == ( getCount() - 1 ) ) {
				final int viewWidth = holder.gapView.getWidth();
				paddingRight = ( viewWidth > 0 ) ? ( viewWidth / 6 ) : 0;
			}
			holder.gapView.setPadding( paddingLeft, 0, paddingRight, 0 );
		}
	}

	//< Click Event 연계 >//

	private void setTags ( ContentViewHolder holder, int position, MenuItem item )
	{
		LOG.verbose( ">> setTag()" );

		// Keys -1, -2 and -3 hold position, group id and item on both views, so a click on either
		// carries the same data; an exception is logged and the tags not yet set are skipped.
		try {
			if ( holder.gapView != null ) {
				holder.gapView.setTag( -1, position );
				holder.gapView.setTag( -2, groupId );
				holder.gapView.setTag( -3, item );
			}

			holder.clickView.setTag( -1, position );
			holder.clickView.setTag( -2, groupId );
			holder.clickView.setTag( -3, item );
		} catch ( Exception e ) {
			LOG.warning( e.getMessage() );
		}
	}

	//< 2nd ROW Contents >//

	private void setContentsData ( ContentViewHolder holder, MenuItem item )
	{
		LOG.verbose( ">> setContentsData()" );

		String content_id;
		String title;
		int grade;
		int purchaseCount;
		int tstorePrice;
		int tfreemiumPrice;
		boolean isNew;
		float rateCount;

		// Code 41043 means a PhoneThemeProduct payload; every other code is cast to VodProduct, so
		// a payload of another type throws ClassCastException.
		if ( 41043 == item.getCode() ) {
			PhoneThemeProduct product = (PhoneThemeProduct)item.getPayload();
			content_id = product.getProductId();
			title = product.getTitle();
			grade = product.getGrade();
			purchaseCount = product.getPurchaseCount();
			tstorePrice = product.getTstorePrice();
			tfreemiumPrice = product.getTfreemiumPrice();
			isNew = product.isNew();
			rateCount = product.getRate();
		} else {
			VodProduct product = (VodProduct)item.getPayload();
			content_id = product.getProductId();
			title = product.getTitle();
			grade = product.getGrade();
			purchaseCount = product.getPurchaseCount();
			tstorePrice = product.getTstorePrice();
			tfreemiumPrice = product.getTfreemiumPrice();
			isNew = product.isNew();
			rateCount = product.getRate();
			int chapter = product.getChapter();
			// For codes 40976 and 40977 a nonzero chapter is put in front: chapter 3 and title T
			// give 3, the escaped suffix, a bar and T.
			if ( ( chapter != 0 ) && isGradeType( item.getCode() ) )
				title = chapter + "\ud68c | " + title;
		}

		// Overwrites the menu item's own title with the product id, so the change outlives this
		// row.
		item.setTitle( content_id );

		if ( holder.titleView != null ) {
			setTextViewWidth( holder.titleView.getTextViewWidth() );
			holder.titleView.setTagToView( getTextViewTag() );
			// Adult grades go through the title view's separate 19-grade setter instead of plain
			// setText.
			if ( AppHelper.isAdultGrade( grade ) )
				holder.titleView.setTextWidth19Grade( title );
			else
				holder.titleView.setText( title );
		}

		//< 구매수 >//

		UiUtils.setTextWithSelection(
				holder.purchaseCountView,
				"" + FormatUtils.formatThousands( Integer.toString( purchaseCount ) ) );

		//< 가격 >//

		UiUtils.setTextWithSelection(
				holder.priceView,
				FormatUtils.formatThousands( Integer.toString( tstorePrice ) ) + "\uc6d0" );
		// Both prices are grouped by formatThousands; the first takes the escaped suffix and the
		// point price takes P.
		UiUtils.setTextWithSelection(
				holder.pointView,
				FormatUtils.formatThousands( Integer.toString( tfreemiumPrice ) ) + "P" );

		//< 아이콘 >//

		if ( holder.thumbnailView != null ) {
			// A null icon clears the thumbnail so a reused row does not keep the previous image.
			Drawable icon = item.getIcon();
			if ( icon != null )
				holder.thumbnailView.setThumbnailDrawable( icon );
			else
				holder.thumbnailView.setThumbnailDrawable( null );
		}

		//< 뱃지 >//

		if ( isNew )
			UiUtils.setVisibilityIfChanged( holder.newBadge, View.VISIBLE );
		else
			UiUtils.setVisibilityIfChanged( holder.newBadge, View.GONE );

		//< 배지 아이콘 >//

		if ( AppHelper.isRestrictedProduct( item.getCode(), item.getPayload() ) )
			UiUtils.setBackgroundResource( holder.gradeBadge, iconOnId );
		else
			UiUtils.setBackgroundResource( holder.gradeBadge, iconOffId );

		//< 별점 >//

		if ( holder.ratingBar != null ) {
			holder.ratingBar.setRating( rateCount );
		}
	}

	/**
	 * True only for codes 40976 and 40977; setContentsData uses it only to decide the chapter
	 * prefix.
	 */
	private boolean isGradeType ( int viewType )
	{
		switch ( viewType ) {
			case 40976:
			case 40977:
				return true;
		}
		return false;
	}
}
