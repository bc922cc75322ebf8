/*
 * Specializes the shared product detail fragment: it binds the base class's view fields to this
 * app's layout ids, supplies drawables, dimensions and style ids, and fills the preview list,
 * series list and recommendation pager. onCreateView registers this instance with the base class
 * before delegating to it, then returns its own inflated layout. The draw methods read the view
 * fields that findViews assigns, and findViews also attaches the page-change listener to the
 * recommendation pager. The pager groups recommend items three to a page, and a row of dot images
 * marks the current page, with prevPagePosition remembering which dot is highlighted.
 */
package com.skt.tgift.ui.fragment.productdetail;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.common.widget.view.HorizontalListView;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.ProductPreviewAdapter;
import com.skt.tgift.ui.adapter.RecommendPagerAdapter;
import com.skt.tgift.ui.adapter.SeriesItemAdapter;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.video.VideoInfo;

import java.util.Vector;

public class ProductDetailFragment extends com.skt.tgiftui.fragment.productdetail.ProductDetailFragment {

	/**
	 * Index of the dot currently drawn as selected, starting at 0; showRecommendPopup resets this
	 * dot before highlighting a new one, and draw2 does not reset it when it rebuilds the dots.
	 */
	private int prevPagePosition = 0;

	/**
	 * 해당 페이지 인디게이터
	 */
	final void showRecommendPopup(int nPagePosition) {
		LOG.verbose(">> displayPageIndicator()");
		// Both the new and the previous position are checked with XmlUtil.isValidVectorIndex2
		// against the recommend item list rather than the dot count; if either check fails, only a
		// log line is written and neither the dots nor prevPagePosition change.
		if(XmlUtil.isValidVectorIndex2(productDetailData.getRecommendList(), nPagePosition) == false) {
			LOG.info("-- displayPageIndicator() return( nPagePosition is null )");
		}	
		else if(XmlUtil.isValidVectorIndex2(productDetailData.getRecommendList(), prevPagePosition) == false) {
			LOG.info("-- displayPageIndicator() return( m_nPrevPagePosition is null )");
		}	
		else {
			// The old dot is reset before the new one is selected, so when both positions are
			// equal the dot still ends up selected.
			dotLayout.getChildAt(prevPagePosition).setBackgroundResource(R.drawable.page_indicator_default);
			dotLayout.getChildAt(nPagePosition).setBackgroundResource(R.drawable.page_indicator_select);
			prevPagePosition = nPagePosition;			
		}
	}   

	private void draw2() {
		LOG.verbose(">> addIdicatorImageView()");
		// Without data or the dot container there is nothing to build, so any existing dots are
		// left as they are.
		if(productDetailData == null || dotLayout == null) {
			LOG.info("-- addIdicatorImageView() return( m_oInterfaceProductDetailData or m_llRecommendProductPagerIndicator is null )");
			return;
		}
		Vector vtRecommendProductInfoData = productDetailData.getRecommendList();
		if(vtRecommendProductInfoData == null) return;
		int nUnitCount = 3;
		// One dot per page of nUnitCount items, rounded up: 7 items gives ceil(7/3.0) = 3 dots, 6
		// gives 2, and an empty list gives 0, which takes the log branch and leaves existing dots
		// untouched.
		int nPageSize = (int) FloatMath.ceil(vtRecommendProductInfoData.size()/(float)nUnitCount);
		if(nPageSize > 0) {
	    	LinearLayout.LayoutParams lpIndicatorImageView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	// Old dots are cleared first so that a repeated call builds a fresh row instead of
	    	// appending to it.
	    	dotLayout.removeAllViews();
	    	int nMargin = (int) getActivity().getResources().getDimension(R.dimen.dp6);
			for (int i = 0; i < nPageSize; i++) {
				ImageView imageView = new ImageView(this.getActivity().getApplicationContext());
				imageView.setBackgroundResource(R.drawable.page_indicator_default);
				// The first dot gets 0 and the others get the dp6 dimension, passed as the third
				// setMargins argument, which is the right margin.
				int nLeft = (i == 0) ? 0 : nMargin; 
				lpIndicatorImageView.setMargins(0, 0, nLeft, 0);
				dotLayout.addView(imageView, lpIndicatorImageView);
			}  
			// Selects the first dot; because prevPagePosition keeps its earlier value, the dot at
			// that index is also reset, provided the index is still valid for the list.
			showRecommendPopup(0);
		}
		else{
			LOG.info("-- addIdicatorImageView() return( nPageSize is 0 )");
		}
	}
	
	private void drawBySeriesType2(){
		// Registers a PageChangeListener built with this fragment on the recommendation pager;
		// imagePager must already be assigned when this runs.
		imagePager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void findViews(){
		
		LOG.verbose(">> findView()");
		
		scrollView = (ScrollView) findViewFromActivity(R.id.LAYOUT_PRODUCT_DETAIL_SC_BODY);
		
		displayInfoArea = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_LL_EXCEPT_THUMBNAIL);
		badgeView = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_IV_NEW);

		int nThumbnailId;
		int nListId;
		// The request id 41043 picks the phone-theme thumbnail and preview list; every other id
		// uses the default pair.
		if (41043 == requestId) {
		    nThumbnailId = R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_CV_PHONE_THEME_THUMBNAIL;
		    nListId = R.id.VIEW_PRODUCT_DETAIL_PHONE_THEME_PREVIEW_LV;
		} else {
		    nThumbnailId = R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_CV_THUMBNAIL;
		    nListId = R.id.VIEW_PRODUCT_DETAIL_PREVIEW_LV;
		}
		
		// Only the chosen thumbnail and preview list are made visible here; the other pair keeps
		// whatever visibility the layout gives it.
		thumbnailView = (CustomThumbnailView) findViewFromActivity(nThumbnailId);
		thumbnailView.setVisibility(View.VISIBLE);

		gradeView = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_IV_GRADE);
		
		titleView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_TITLE);
		
		chapterCountView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_SERIES_TOTAL_COUNT);
		
		ratingBar = (RatingBar) findViewFromActivity(R.id.RB_PRODUCT_DETAIL_TOP_INFO_IV_RATE);

		valuerCountView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_VALUER_COUNT);
		
		countView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_IV_PURCHASE_COUNT);
		
		extraInfoView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_GENRE_OR_RELEASE_DATE);
		
		priceView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_TSTORE_PRICE);
		
		pointView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_TFREEMIUM_PRICE);
		
		purchaseView = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_RL_DOWNLOAD);
		
		discountView = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_IV_DOWNLOAD_TEXT);

		// Field names do not always match the ids they bind: buyButton takes the GIFT button,
		// giftButton the SHARE button and downloadButton the SERIES_SHARE button.
		buyButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_GIFT);
		
		giftButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_SHARE);
		
		downloadButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_SERIES_SHARE);

		previewArea = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_PREVIEW_FL);
		
		previewList = (HorizontalListView) findViewFromActivity(nListId);
		previewList.setVisibility(View.VISIBLE);

		contentInfoArea = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_FL_AREA);
		
        directorRow = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_LL_CAST);
		
		//감독
		teacherLabel = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CAST_KEY);
		directorValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CAST_VALUE);
		
		//작가
	    writerRow = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_LL_CREATORS);
	    writerLabel = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CREATOR1_KEY);
	    writerValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CREATOR1_VALUE);
	    subLabel = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CREATOR2_KEY);
	    subValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_CREATOR2_VALUE);
	    
	    //공급사
	    publisherLabel = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_PROVIDER_KEY);
	    publisherValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_PROVIDER_VALUE);
	    
        //자료 크기
	    dataSizeLabel = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_EXTRA_KEY);
	    dataSizeValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_EXTRA_VALUE);
	    
        //동영상 정보
	    playTimeRow = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_LL_MOVIE_INFO);
	    producerValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_RELEASE_DATE_VALUE);
	    playTimeValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_PLAY_TIME_VALUE);
	    
        //공급 기간
	    supplyInfoView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_DISPLAY_PERIOD_VALUE);
	    
	    //이용권 기간
	    sectionRow = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_LL_PLAY_PERIOD_INFO);
	    sectionValue = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_PLAY_PERIOD_VALUE);
	    
	    //상품설명
	    descriptionView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_DESCRIPTION_TV_DESCRIPTION);
		expandButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_DESCRIPTION_BT_HEIGHT_HANDLER);
		
		//시리즈
	    seriesArea = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_SERIES_LL_AREA);
	    seriesCountView = (TextView) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_SERIES_TV_TOTAL_COUNT);
	    // recommendLayout is bound to the series body layout, and drawSeriesItems renders series
	    // rows into it.
	    recommendLayout = (LinearLayout) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_SERIES_LL_BODY);
	    seriesMoreButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_SERIES_BT_MORE);
	    
	    //추천상품
	    recommendArea = findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_AREA);
	    imagePager = (ViewPager) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_VP);
	    dotLayout = (LinearLayout) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_PAGE_INDICATOR_LL_AREA);
		scrollTopButton = (Button) findViewFromActivity(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_PAGE_BT_MORE);
		
		// Called last because it needs imagePager, assigned just above.
		drawBySeriesType2();
	}

	
	@Override
	protected void loadProductData(){
		LOG.verbose(">> setResources()");
		Resources res = getResources();
		// On null resources every field below stays unset.
		if(res == null){
			LOG.error("getResources() is null");
			return;
		}
		collapsedBackground = res.getDrawable(R.xml.selector_drawable_btn_long_showmore);
		expandedBackground = res.getDrawable(R.xml.selector_drawable_btn_long_hide);
		firstTabId = R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_0;
		secondTabId = R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_1;
		thirdTabId = R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_2;					
		labelTextSizeId = R.xml.selector_drawable_btn_contentview_top_download_wide;
		labelColorId = R.xml.selector_drawable_btn_contentview_top_redownload_wide;
		discountOffId = R.drawable.btn_contentview_top_download_text;
		discountOnId = R.drawable.btn_contentview_top_redownload_text;	
		// itemIds holds two pixel sizes, not resource ids: the dp97 and dp94 dimensions as
		// returned by getDimension, truncated to int.
		itemIds = new int[] {(int)res.getDimension(R.dimen.dp97), (int)res.getDimension(R.dimen.dp94)};
	}
	
	@Override
	protected void drawPreviewItems() {
		LOG.verbose(">> setPreviewListAdapter()");
		
		// The adapter is built from the whole productDetailData object, which it reads for the
		// preview items.
		UiUtils.setListAdapter(previewList, new ProductPreviewAdapter(this.getActivity(), productDetailData));
		
	}
	
	@Override
	protected void drawSeriesItems(){
		LOG.verbose(">> setSeriesListAdapter()");
		final int nDWStyleId = R.xml.selector_drawable_btn_series_download_wide;
		final int nReDWStyleId = R.xml.selector_drawable_btn_series_redownload_wide;
		int nDWStyleId2 = nDWStyleId;
		int nReDWStyleId2 = nReDWStyleId;
		// Video products get the 316 variants of the download and redownload styles; all other
		// products, and null data, keep the default wide styles.
		if(productDetailData != null && productDetailData instanceof VideoInfo) {
			nDWStyleId2 = R.xml.selector_drawable_btn_series_download_316_wide;
			nReDWStyleId2 = R.xml.selector_drawable_btn_series_redownload_316_wide;
		}
		// The adapter draws its rows directly into recommendLayout rather than being attached to a
		// list view.
		seriesAdapter = new SeriesItemAdapter(getActivity(), productDetailData, nDWStyleId2, nReDWStyleId2, recommendLayout);
		// The visible count must be set before addViews, which renders into recommendLayout.
		seriesAdapter.setMaxCount(seriesVisibleCount);
		seriesAdapter.addViews();
		
	}

	/**
	 * 추천 구매 탭 상품 리스트 정보를 Pager에 붙이고 Pager 새팅 함수
	 */
	@Override
	protected void drawRecommendItems() {
		LOG.verbose(">> setRecommendProductsAdapter()");
		if(imagePager == null || productDetailData == null) {
			return;
		}
		// A missing recommend list leaves the pager without an adapter and skips building the
		// dots.
		Vector m_oRecommendProductInfos = productDetailData.getRecommendList();
		if(m_oRecommendProductInfos == null) {
			return;
		}
		// The adapter is set before draw2 so the pager has content by the time the first dot is
		// selected.
		imagePager.setAdapter(new RecommendPagerAdapter(getActivity(), this, m_oRecommendProductInfos));
		draw2();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LOG.verbose(">> onCreateView()");
		// This instance is handed to the base class before super.onCreateView runs, so the base
		// setup can call back into these overrides.
		setExtentionFragment(this);
		super.onCreateView(inflater, container, savedInstanceState);
		// The view returned by super is discarded; the returned view is this layout inflated
		// without a parent, so no layout params from container are applied to its root.
		return inflater.inflate(R.layout.layout_product_detail, null);
	}
	

}
