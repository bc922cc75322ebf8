/*
 * Binds the views of one category row into an ItemViewHolder, choosing among several thumbnail and
 * text views in a shared row layout by the model's index. Indexes 41056 and 41059 get their own
 * thumbnail, title views and overlay play control, and the row container's click listener is
 * cleared; every other index, including a null model, uses the default views. Thumbnail resource
 * lookups go to a ChannelIconMap.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftui.adapter.ItemListAdapter;
import com.skt.tgiftui.adapter.ItemViewHolder;
import com.skt.tgiftui.model.GiftModel;

import java.util.ArrayList;

public class CategoryAdapter extends ItemListAdapter {

	/**
	 * Created once in the constructor and used only to turn icon URLs into drawable resource ids.
	 */
	ChannelIconMap typeResolver;

	public CategoryAdapter( Context context, int listId, ArrayList list, View.OnClickListener playClickListener, View.OnClickListener listListener ) {
		super( context, listId, list, playClickListener, listListener );
		typeResolver = new ChannelIconMap();
	}

	@Override
	public int getThumbnailResId( String iconUrl ) {

		return typeResolver.getIconResId( iconUrl );
	}

	/**
	 * 메인 아이템 뷰 상세 구성 
	 */
	@Override
	public void bindCategoryView( View view, ItemViewHolder holder, GiftModel info ) {

		// -1 matches none of the special indexes, so a null model falls through to the default
		// views.
		int channelId = -1;
		if ( info != null ) {
			channelId = info.getIndex();
		}

		holder.topLayout = (LinearLayout) view.findViewById( R.id.VIEW_CATEGORY_LL_CONTAINER );

		holder.cover = view.findViewById( R.id.VIEW_CATEGORY_THUMBNAIL );
		holder.badge = view.findViewById( R.id.VIEW_CATEGORY_BTV_THUMBNAIL );
		holder.extra = view.findViewById( R.id.VIEW_CATEGORY_SPORTS_THUMBNAIL );

		// BTV, 스포츠 채널이 아니면 기본 레이아웃을 사용한다.
		boolean isDefaultContent = true;
		// Example: index 41043 keeps the default text views but uses the phone-theme thumbnail,
		// while 41056 and 41059 also turn isDefaultContent off.
		int imageRID = R.id.VIEW_CATEGORY_CV_THUMBNAIL;
		if ( 41043 == channelId ) {
			imageRID = R.id.VIEW_CATEGORY_CV_PHONE_THEME_THUMBNAIL;
		} else if ( 41056 == channelId ) {
			imageRID = R.id.VIEW_CATEGORY_CV_BTV_THUMBNAIL;
			isDefaultContent = false;
		} else if ( 41059 == channelId ) {
			imageRID = R.id.VIEW_CATEGORY_CV_SPORTS_THUMBNAIL;
			isDefaultContent = false;
		}

		holder.thumbnail = ( CustomThumbnailView ) view.findViewById( imageRID );
		// Only the chosen thumbnail is made visible; this method never hides the other thumbnails.
		UiUtils.setVisibilityIfChanged( holder.thumbnail, View.VISIBLE );

		holder.firstBadge = view.findViewById( R.id.VIEW_CATEGORY_IV_NEW );
		holder.secondBadge = view.findViewById( R.id.VIEW_CATEGORY_IV_GRADE );
		holder.priceView = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_TSTORE_PRICE );
		holder.pointView = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_TFREEMIUM_PRICE );
		holder.ratingBar = (RatingBar) view.findViewById( R.id.RB_CATEGORY_IV_RATE );

		holder.thumbnailContainer = (LinearLayout) view.findViewById( R.id.VIEW_CATEGORY_LL_RELEASEDATE );
		holder.likeCount = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_VALUER_COUNT );
		holder.downloadCount = (TextView) view.findViewById( R.id.VIEW_CATEGORY_IV_PURCHASE_COUNT );

		holder.buttonLeft = view.findViewById( R.id.VIEW_CATEGORY_BT_DOWNLOAD );
		holder.buttonRight = view.findViewById( R.id.VIEW_CATEGORY_BT_SERIES );

		holder.overlayButton = view.findViewById( R.id.VIEW_CATEGORY_BT_PLAY_BTV );
		holder.overlayImage = view.findViewById( R.id.VIEW_CATEGORY_BT_PLAY_SPORTS );

		if ( isDefaultContent ) {
			// 기본 콘트롤 추가
			UiUtils.setVisibilityIfChanged( holder.cover, View.VISIBLE );

			holder.description = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_GENRE );
			holder.title = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_TITLE );
			holder.label = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_RELEASEDATE );

		} else if ( 41056 == channelId ) {
			// BTV 콘트롤 추가
			UiUtils.setVisibilityIfChanged( holder.badge, View.VISIBLE );
			// Clearing the container's listener stops the row itself from handling taps for BTV
			// rows.
			UiUtils.setClickListener( holder.topLayout, null );

			holder.description = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_CHANNEL_NAME_BTV );
			holder.title = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_TITLE_BTV );
			holder.label = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_RELEASEDATE_BTV );

			UiUtils.setVisibilityIfChanged( holder.overlayButton, View.VISIBLE );

		} else if ( 41059 == channelId ) {
			// Sports 콘트롤 추가
			UiUtils.setVisibilityIfChanged( holder.extra, View.VISIBLE );
			UiUtils.setClickListener( holder.topLayout, null );

			// Sports rows bind only a title, so holder.description and holder.label keep whatever
			// the holder held before.
			holder.title = (TextView) view.findViewById( R.id.VIEW_CATEGORY_TV_TITLE_NAME_SPORTS );

			UiUtils.setVisibilityIfChanged( holder.overlayImage, View.VISIBLE );
		}

		// 홀더를 뷰에 연결
		view.setTag(holder);
	}
}
