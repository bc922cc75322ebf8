/*
 * Customises the core expandable horizontal list for category sections: it sets the item and
 * content layouts, creates and configures the per-row content adapters, builds each section's
 * horizontal list and holder, and picks backgrounds per section position. initHorizontalLists
 * builds and configures the row adapters before calling the superclass version. A section's detail
 * image comes from titleImages, indexed by its item type.
 */
package com.skt.tgift.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.common.widget.view.HorizontalListView;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomLoadingView;
import com.skt.tgiftui.adapter.ContentListAdapter;
import com.skt.tgiftui.adapter.BaseItemAdapter2;
import com.skt.tgiftui.adapter.HorizontalListAdapter;
import com.skt.tgiftui.adapter.SectionViewHolder;

import java.util.ArrayList;

public class CategoryTitleAdapter extends HorizontalListAdapter {

	/**
	 * Indexed by item type in getDetailBackgroundRes, so a type must be below ten; the order of
	 * entries decides which type gets which image.
	 */
	public final static int[] titleImages = {
			R.drawable.img_title_category_btv,			// BTV
			R.drawable.img_title_category_movie,		// 영화
			R.drawable.img_title_category_drama,		// 국내 드라마
			R.drawable.img_title_category_entertainment, // 예능
			R.drawable.img_title_category_foreigndrama, // 해외 드라마
			R.drawable.img_title_category_mv,			// 뮤직
			R.drawable.img_title_category_ebookcomic,   // 전자책/만화
			R.drawable.img_title_category_sericeo,
			R.drawable.img_title_category_sports,		// 스포츠
			R.drawable.img_title_category_themes		// 테마
	};

	public CategoryTitleAdapter(
			Context context,
			int viewLayout,
			ArrayList dataList,
			ArrayList sectionList,
			View.OnClickListener itemClickListener,
			View.OnClickListener divideClickListener,
			View.OnClickListener headerClickListener,
			View.OnClickListener listMoreClickListener ) {
		super( context, viewLayout, dataList, sectionList,
				itemClickListener, divideClickListener, headerClickListener, listMoreClickListener );
	}

	/**
	 * Two overloads exist because ContentListAdapter and BaseItemAdapter2 expose different setter
	 * names for the same three icons: the grade icon and the selected and default option
	 * selectors.
	 */
	private void setHorizontalListImages( ContentListAdapter adapter ) {
		LOG.verbose(">> setHorizontalListImages()");

		if ( adapter == null ) {
			LOG.info("-- return( oMainListCategoryAdapter is null )");
			return;
		}

		adapter.setGradeDrawableId( R.drawable.icon_content_grade_19_small );
		adapter.setIconOnId( R.xml.sel_btn_option_series );
		adapter.setIconOffId( R.xml.sel_btn_option_small );
	}

	private void setHorizontalListImages( BaseItemAdapter2 adapter ) {
		LOG.verbose(">> setHorizontalListImages()");

		if ( adapter == null ) {
			LOG.info("-- return( oMainListEbookAdapter is null )");
			return;
		}

		adapter.setGradeIconResId( R.drawable.icon_content_grade_19_small );
		adapter.setSelectedIconResId(R.xml.sel_btn_option_series);
		adapter.setDefaultIconResId(R.xml.sel_btn_option_small);
	}

	/**
	 * Only the last section can get the sport background, when getCount() equals sectionPos + 1
	 * and it is not both selected and scrollable. Example: with 10 sections, position 9 unselected
	 * gets the sport background, while positions 0 to 8 always get the open one.
	 */
	@Override
	protected int getItemBackgroundRes( int sectionPos ) {

		if ( getCount() == sectionPos + 1) {
			if ( state.selectedPosition == sectionPos && state.scrollable ) {
				return R.drawable.bg_category_card_title_open;
			} else {
				return R.drawable.bg_category_card_title_sport;
			}
		} else {
			return R.drawable.bg_category_card_title_open;
		}
	}

	@Override
	protected HorizontalListView createHorizontalList(
			View expandableView, BaseListAdapter adapter,
			int index, ArrayList dataList, View.OnClickListener clickListener, int itemLayoutId ) {
		LOG.verbose(">> createHorizontalList()");

		HorizontalListView listView = (HorizontalListView)expandableView.findViewById( R.id.VIEW_CATEGORY_TITLE_HL_CATEGORY_LIST );
		CustomLoadingView loadingView = (CustomLoadingView)expandableView.findViewById( R.id.VIEW_RL_CIRCEL_PROGRESS_BAR );

		// A null data list becomes an empty one so the adapter always receives a list.
		if ( dataList == null) {
			dataList = new ArrayList();
		}

		// The passed adapter is set up in place with this section's data, item layout, group
		// index, listener and loading view before it is attached, so it carries per-section state.
		adapter.setContext( getContext());

		// 하위 디자인별 컨텐츠 디자인 셋팅
		adapter.setItems( dataList );
		adapter.setLayoutId( itemLayoutId );
		adapter.setGroupId( index );
		adapter.setOnClickListener( clickListener );
		adapter.setProgressBar( loadingView );

		listView.setAdapter(adapter);

		return listView;
	}

	@Override
	protected SectionViewHolder createSectionHolder( View sectionView, int sectionPos ) {
		if ( sectionView == null ) {
			return null;
		}

		// Results of findViewById are stored without checks, so ids missing from the layout leave
		// those fields null.
		SectionViewHolder holder = new SectionViewHolder(this);

		holder.divider = sectionView.findViewById( R.id.VIEW_CATEGORY_TITLE_FL_BG_AREA );
		holder.contentLayout = (RelativeLayout) sectionView.findViewById( R.id.item );
		holder.arrowIcon = (ImageView) sectionView.findViewById( R.id.iv_category );
		holder.rankText = (TextView) sectionView.findViewById( R.id.tv_count );
		holder.newBadge = (ImageView) sectionView.findViewById( R.id.iv_update );
		holder.loadingView = (CustomLoadingView) sectionView.findViewById( R.id.VIEW_RL_CIRCEL_PROGRESS_BAR );

		holder.bestBadge = (ImageView) sectionView.findViewById( R.id.iv_category_more );
		holder.headerLayout = (RelativeLayout) sectionView.findViewById( R.id.expandable );

		return holder;
	}

	@Override
	protected void initLists() {
		LOG.verbose(">> setResources()");

		itemLayoutId = R.layout.view_expandable_list_item;

		bgResA = R.layout.view_main_category_content;
		bgResB = R.layout.view_main_category_sports_content;
		bgResC = R.layout.view_main_category_btv_content;
	}

	@Override
	protected void initHorizontalLists(Context context) {
		LOG.verbose(">> initHorizontalList()");

		// 리스트 어댑터 구성요소 별도 지정
		row1Config = new CategoryContentAdapter();
		row2Config = new CategoryContentAdapter();
		row3Config = new CategoryContentAdapter();
		row4Config = new CategoryContentAdapter();
		row5Config = new CategoryContentAdapter();
		// Rows 6, 8 and 10 use specialised adapters; rows 8 and 10 get no icon setup below, while
		// row 6 does.
		row6Config = new VodRatingAdapter();
		row8Config = new BestSportsVodAdapter();
		row9Config = new CategoryContentAdapter();
		row10Config= new BestVodAdapter();
		row7Config = new CategoryContentAdapter();

		setHorizontalListImages( row1Config );
		setHorizontalListImages( row2Config );
		setHorizontalListImages( row3Config );
		setHorizontalListImages( row4Config );
		setHorizontalListImages( row5Config );
		setHorizontalListImages( row6Config );
		setHorizontalListImages( row9Config );
		setHorizontalListImages( row7Config );

		// The superclass runs last, so every row adapter is already created and given its icons
		// when it runs.
		super.initHorizontalLists( context );
	}

	@Override
	protected int getTitleBackgroundRes(int sectionPos ) {

		// Example: if the next position is 3, sections 3 and 0 get the plain black colour and
		// every other section gets the title background image.
		int nextSectionPos = getNextPosition();
		if ( nextSectionPos != sectionPos && sectionPos != 0 ) {
			return R.drawable.bg_category_card_title_bg;
		} else {
			return R.color.color_000000;
		}
	}

	@Override
	protected int getDetailBackgroundRes(int sectionPos) {

		// A negative type falls back to the first image; any other type indexes titleImages
		// directly.
		int type = getItemType(sectionPos);
		if ( type < 0 ) {
			return titleImages[0];

		} else {
			return titleImages[type];
		}
	}
}
