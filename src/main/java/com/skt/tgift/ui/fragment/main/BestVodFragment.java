/*
 * Builds the main list screen: a header holding a notice bar and a paged best-VOD strip, category
 * cards in a slide-expandable list, and a banner footer. initViews binds the list, initData builds
 * the header, adapter and footer, and refreshLists lets MainListSlideController drive the list
 * when the Btv category is supported. A card's action opens a mini popup only when this fragment
 * is on top and the card is fully visible in height and hidden by at most a fifth of its thumb
 * width.
 */
package com.skt.tgift.ui.fragment.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.fragment.FragmentExtention;
import com.skt.common.popup.DropdownMenu;
import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.CategoryTitleAdapter;
import com.skt.tgift.ui.fragment.bestvod.MainBestVodViewPagerController;
import com.skt.tgift.ui.sidemenu.SideMenuController;
import com.skt.tgiftcore.customview.expanablelist.SlideExpandableListView;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;

import java.util.ArrayList;

public class BestVodFragment extends MainCategoryFragment {

    /**
     * Must run before the best-VOD controller is given data, since it creates bestVodController
     * from the header's base area and page indicator.
     */
    private void initListHeader(View v) {
        LOG.verbose(">> createlistHeaderFindView()");
        this.noticeLayout = (RelativeLayout) v.findViewById(R.id.VIEW_RL_NOTICE_BAR_AREA);
        this.noticeText = (TextView) v.findViewById(R.id.VIEW_TV_NOTICE_BAR_TXT);
        this.bestVodController = MainBestVodViewPagerController.getInstance5(getActivity(), v.findViewById(R.id.LAYOUT_MAIN_LL_BEST_VOD_BASE_AREA), v.findViewById(R.id.VIEW_MAIN_RG_BEST_VOD_PAGE_INDICATOR));
        this.bestVodController.setVisibility2(View.VISIBLE);
    }

	@Override
    protected void initViews() {
        LOG.verbose(">> findView()");
        this.listView = (SlideExpandableListView) findViewFromActivity(R.id.LAYOUT_SLIDE_LIST_VIEW);
        this.detailViewId = R.id.VIEW_LL_BEST_VOD_CONTAINER;
        this.actionViewId = R.id.VIEW_RL_BEST_VOD_MORE;
    }

    /**
     * Untagged cards map to an empty string, which both visibility checks treat as not a card.
     */
    private String getCardType(View cardView) {
        Object tag = cardView.getTag();
        if (tag == null) {
            return "";
        }
        return tag.toString();
    }

    /**
     * Compares the laid-out height with the height of the clipped on-screen rect, so a 200px card
     * showing only 150px returns false.
     */
    private boolean isCardFullyVisible(View cardView) {
        String cardType = getCardType(cardView);
        if ("".equals(cardType)) {
            return false;
        }
        int viewHeight = cardView.getBottom();
        int viewTopY = cardView.getTop();
        int viewTotalHeight = viewHeight - viewTopY;
        Rect rect = new Rect();
        cardView.getGlobalVisibleRect(rect);
        int visibleHeight = rect.bottom - rect.top;
        if (viewTotalHeight == visibleHeight) {
            return true;
        }
        return false;
    }

    // Returns the hidden width of a partly visible card, or -1 if more than 20% of it is hidden
    private int getPopupOffset(View cardView) {
        String cardType = getCardType(cardView);
        if ("".equals(cardType)) {
            return -1;
        }
        int expandedWidth = 0;
        if ("BEST_VOD".equals(cardType)) {
            expandedWidth = (int) FloatMath.ceil(getActivity().getResources().getDimension(R.dimen.view_best_vod_content_thumb_width));
        } else {
            expandedWidth = (int) FloatMath.ceil(getActivity().getResources().getDimension(R.dimen.view_category_content_thumb_width));
        }
        // Example: a 100px thumb gives a 20px click area; 85px visible leaves 15px hidden and
        // returns 15, while 70px visible returns -1.
        int clickAreaWidth = (int) (((float) expandedWidth) * 0.2f);
        Rect rect = new Rect();
        cardView.getGlobalVisibleRect(rect);
        int visibleWidth = rect.right - rect.left;
        if (clickAreaWidth >= expandedWidth - visibleWidth) {
            return expandedWidth - visibleWidth;
        }
        return -1;
    }

    /**
     * Shows the card's mini popup only when the fragment is attached, the top fragment is absent
     * or a MainCategoryFragment, getPopupOffset is not -1 and the card is fully visible; otherwise
     * it returns without showing anything.
     */
    @Override
    public void handleItemAction(View cardView, int position, Object obj) {
        LOG.verbose(">> showMiniPopup()");
        if (!isAdded() || getActivity() == null || cardView == null) {
            LOG.info("-- return ( this fragment isn't added )");
            return;
        }
        makeFragmentHelperExtention();
        FragmentExtention topExtension = this.m_oFragmentHelperExtention.getTopFragment();
        if (topExtension == null || (topExtension instanceof MainCategoryFragment)) {
            int population = getPopupOffset(cardView);
            if (-1 != population) {
                if (isCardFullyVisible(cardView)) {
                    String cardType = getCardType(cardView);
                    DropdownMenu popupMenu = PopupUtility.getInstance3().showMiniPopupAbstract(getActivity(), this, position, obj, R.array.main_minipopup_item_default);
                    // Best-VOD popups are narrower than the best-VOD base thumb width by this
                    // dimension, and other popups are wider than the category thumb width by it.
                    float opacity = getActivity().getResources().getDimension(R.dimen.dimen_popup_list_ll_minipopup_show_x);
                    if ("BEST_VOD".equals(cardType)) {
                        popupMenu.setWidth(((int) getActivity().getResources().getDimension(R.dimen.view_best_vod_content_thumb_base_width)) - ((int) opacity));
                    } else {
                        popupMenu.setWidth(((int) getActivity().getResources().getDimension(R.dimen.view_category_content_thumb_width)) + ((int) opacity));
                    }
                    // The x offset shifts left by half the dimension plus the hidden width, and
                    // the y offset lifts by the card height plus one show_y per menu item.
                    // Example: dimension 10, hidden 15, card 200px, 3 items and show_y 40 give
                    // offsets of (-20, -320).
                    popupMenu.showAsDropDown(cardView, -(((int) (opacity / 2.0f)) + population), -((int) (((float) cardView.getHeight()) + (((float) getResources().getStringArray(R.array.main_minipopup_item_default).length) * getActivity().getResources().getDimension(R.dimen.dimen_popup_list_ll_minipopup_show_y)))));
                    return;
                }
                return;
            }
            return;
        }
        LOG.info("-- return( top fragment isn't MainFragment )");
    }

	/**
	 * The header is inflated and initListHeader run before setDataAndListener, which needs
	 * bestVodController; the adapter gets an empty title list plus m_vCardList and the click
	 * listeners.
	 */
	@Override
    protected void initData() {
        LOG.verbose(">> createBestVodListView()");
        View footer = null;
        View headerView = View.inflate(this.m_oContext, R.layout.view_horizontal, null);
        initListHeader(headerView);
        this.bestVodController.setDataAndListener(this.m_vBestList, this.m_oOnBestVodListClickListener);
        ArrayList list = new ArrayList<>();

        this.listAdapter = new CategoryTitleAdapter(this.m_oContext, R.layout.view_expandable_list_item, list, this.m_vCardList, this.m_oOnCategoryListClickListener, this.m_oOnSportsVodListClickListener, this.m_oOnButtonClickListener, this.m_oOnBtvVodListClickListener);

        // Header and footer are added only while the list has no adapter and none of its own, so a
        // repeated initData on the same list adds no duplicates and leaves bannerAdapter
        // unchanged.
        if (this.listView.getAdapter() == null && this.listView.getHeaderViewsCount() <= 0) {
            this.listView.addHeaderView(headerView, null, false);
        }
        if (this.listView.getAdapter() == null && this.listView.getFooterViewsCount() <= 0) {
            this.bannerAdapter = new MainBannerFragment(this.m_oContext);
            footer = this.bannerAdapter.createView();
            this.listView.addFooterView(footer, null, false);
        }
        this.listView.attachAdapter(this.listAdapter, R.id.item, R.id.expandable_toggle_button, R.id.expandable);
        this.listView.setActionListener(this.m_oToggleListener);
        this.listView.setPhoneThemeHeight((int) getResources().getDimension(R.dimen.view_category_content_height_phone_theme));
        this.listView.setSportsHeight((int) getResources().getDimension(R.dimen.view_category_content_height_sports));
        this.listView.setDefaultHeight((int) getResources().getDimension(R.dimen.view_category_content_height));
        this.listView.setNormalTitleImageId(R.drawable.bg_category_card_title_open);
        this.listView.setSportsListId(R.id.VIEW_CATEGORY_TITLE_HL_CATEGORY_LIST);
    }

    /**
     * Hides the Btv side menu entry when Btv is unsupported, otherwise enables the slide
     * controller; it does nothing without a SideMenuController instance.
     */
    private void updateSideMenuItem() {
        LOG.verbose(">>setSideMenuItem()");
        SideMenuController controller = SideMenuController.getInstance();
        if (controller != null) {
            if (!isSupportBtvCategory()) {
                controller.hideBtvMenu();
            } else {
                MainListSlideController.getInstance().setEnable(true);
            }
        }
    }

    /**
     * Passing the list to the slide controller lets a later onResume scroll it to the top and
     * expand the first card.
     */
    @Override
    protected void refreshLists() {
        createCategoryItemIndex();
        if (isSupportBtvCategory()) {
            MainListSlideController.getInstance().setEnable(true);
            MainListSlideController.getInstance().setListView(this.listView);
        }
        updateSideMenuItem();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the container's layout params are not applied.
        return inflater.inflate(R.layout.layout_main, null);
    }

    @Override
    public void onResume() {
        // Resumed before the superclass; it queues the scroll only when enabled.
        MainListSlideController.getInstance().resume();
        super.onResume();
    }
}
