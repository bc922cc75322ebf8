package com.skt.tgiftcore.customview.expanablelist;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.skt.common.callback.SizeListener;
import com.skt.common.callback.ToggleListener;
import com.skt.common.trace.LOG;

/**
 * ListView whose rows are wrapped by a ResourceIdSlideAdapter. Every action and setter below does
 * nothing until attachAdapter has run.
 */
public class SlideExpandableListView extends ListView {
	ResourceIdSlideAdapter slideAdapter;
	boolean collapseRequested = false;

	public SlideExpandableListView(Context context) {
		super(context);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 지정한 위치의 카드가 이미 열려 있지 않으면 펼친다.
	 * 
	 * @param vParentView
	 * @param nPosition
	 */
	public void expandCard(View vParentView, int nPosition) {
		LOG.debug(">> SlideExpandableListView::expandCard()");
		// Tapping the card that is already open does not run the expand again.
		if (slideAdapter != null && nPosition != slideAdapter.getOpenPosition()) {
			slideAdapter.expandCard(vParentView, nPosition);
		}
	}

	/**
	 * 전달받은 adapter를 감싸는 슬라이드 adapter를 설정한다.
	 * 
	 * @param wrapped
	 * @param titleViewId
	 * @param toggleViewId
	 * @param expandViewId
	 */
	public void attachAdapter(ListAdapter wrapped, int titleViewId,
			int toggleViewId, int expandViewId) {
		LOG.debug(">> SlideExpandableListView::setAdapter()");
		this.slideAdapter = new ResourceIdSlideAdapter(this.getContext(),
				wrapped, titleViewId, toggleViewId, expandViewId);
		if (slideAdapter != null) {
			super.setAdapter(this.slideAdapter);
			// The wrapped adapter must also implement SizeListener, or this cast throws
			// ClassCastException.
			slideAdapter.setExpandCallback((SizeListener) wrapped);
		}
	}

	/**
	 * 사용자로 부터 listener를 제공받아 설정한다.
	 * 
	 * @param mainCategoryActionListener
	 */
	public void setActionListener(
			ToggleListener mainCategoryActionListener) {
		LOG.debug(">> SlideExpandableListView::enableExpandOnItemClick(IMainCategoryActionListener)");
		if (slideAdapter != null) {
			slideAdapter.setCallback(mainCategoryActionListener);
		}
		// The click listener reads slideAdapter on every click, so attach the adapter before
		// calling this.
		enableExpandOnItemClick2();
	}

	public boolean collapseCard() {
		LOG.debug(">> SlideExpandableListView::collapse()");
		// Returns false when no adapter is attached.
		return (slideAdapter != null) ? slideAdapter.collapseLastOpen() : false;
	}

	public boolean collapseAll() {
		LOG.debug(">> SlideExpandableListView::collapse()");
		// The flag is set before collapseCard runs. This class never resets it.
		collapseRequested = true;
		return collapseCard();
	}

	public void enableExpandOnItemClick2() {
		LOG.debug(">> SlideExpandableListView::enableExpandOnItemClick()");
		setOnItemClickListener(new ExpandOnItemClickListener(this));
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// begin boilerplate code so parent classes can restore state
		LOG.debug(">> SlideExpandableListView::onRestoreInstanceState()");
		// State saved while no adapter was attached is a plain ListView state and goes straight to
		// the parent.
		if (!(state instanceof AbstractSlideExpandableListAdapter.SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		AbstractSlideExpandableListAdapter.SavedState ss = (AbstractSlideExpandableListAdapter.SavedState) state;
		// ListView restores its own state first, then the adapter restores which card is open.
		super.onRestoreInstanceState(ss.getSuperState());
		// end
		if (slideAdapter != null) {
			slideAdapter.restoreInstanceState(ss);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		LOG.debug(">> SlideExpandableListView::onSaveInstanceState()");
		// With an adapter, the ListView state is nested inside the adapter's SavedState, which
		// onRestoreInstanceState unwraps.
		return this.slideAdapter != null ? this.slideAdapter
				.saveInstanceState(super.onSaveInstanceState())
				: super.onSaveInstanceState();
	}

	public void setDefaultHeight(int nDefaultHeight) {
		LOG.verbose(">> setDefaultHeight( nDefaultHeight = %d )", nDefaultHeight);
		// Validation check.
		if (null == slideAdapter) {
			LOG.debug("m_slideExpandableAdapter is null");
			return;
		}

		// Forwards to setOtherHeight, not to the adapter's setDefaultHeight, which setSportsHeight
		// calls.
		this.slideAdapter.setOtherHeight(nDefaultHeight);
	}

	/**
	 * @fn public void setNormalTitleImageId(int nNormalTitleImageId)
	 * @brief 기본 타이틀 이미지의 Resource ID 설정.
	 * @param[in] nNormalTitleImageId - 기본 타이틀 이미지 Resource ID
	 * @return void
	 * 
	 */
	public void setNormalTitleImageId(int nNormalTitleImageId) {
		LOG.verbose(">> setNormalTitleImageId( nNormalTitleImageId = %d )", nNormalTitleImageId);
		// Validation check.
		if (null == slideAdapter) {
			LOG.debug("m_slideExpandableAdapter is null");
			return;
		}

		this.slideAdapter.setBackgroundResId(nNormalTitleImageId);
	}

	/**
	 * @fn public void setPhoneThemeHeight(int nPhoneThemeHeight)
	 * @brief Phone Theme 항목의 높이 설정.
	 * @param[in] nPhoneThemeHeight - Phone Theme 항목의 높이
	 * @return void
	 * 
	 */
	public void setPhoneThemeHeight(int nPhoneThemeHeight) {
		LOG.verbose(">> setPhoneThemeHeight( nPhoneThemeHeight = %d )", nPhoneThemeHeight);
		// Validation check.
		if (null == slideAdapter) {
			LOG.debug("m_slideExpandableAdapter is null");
			return;
		}
		this.slideAdapter.setSpecialHeight(nPhoneThemeHeight);
	}

	/**
	 * @fn public void setSportsHeight(int nSportsHeight)
	 * @brief 스포츠 항목의 높이 설정.
	 * @param[in] nSportsHeight - 스포츠 항목의 높이
	 * @return void
	 * 
	 */
	public void setSportsHeight(int nSportsHeight) {
		LOG.verbose(">> setSportsHeight( nSportsHeight = %d )", nSportsHeight);
		// Validation check.
		if (null == slideAdapter) {
			LOG.debug("m_slideExpandableAdapter is null");
			return;
		}
		this.slideAdapter.setDefaultHeight(nSportsHeight);
	}

	/**
	 * @fn public void setSportsListId(int nSportsListId)
	 * @brief 스포츠 항목의 List 아이템 Resource ID 설정.
	 * @param[in] nSportsListId - 스포츠 항목의 List 아이템 Resource ID
	 * @return void
	 * 
	 */
	public void setSportsListId(int nSportsListId) {
		LOG.verbose(">> setSportsListId( nSportsListId = %d )", nSportsListId);
		// Validation check.
		if (null == slideAdapter) {
			LOG.debug("m_slideExpandableAdapter is null");
			return;
		}
		// buttonId is the view ShowTitleRunnable makes visible after a type 8 row expands.
		this.slideAdapter.setButtonId(nSportsListId);
	}

}
