/*
 * Configures the purchase history list for DownloadListFragment2. It binds the list view, a header
 * with paging arrows and counts, a footer with a top icon, and four period tabs, then records the
 * resource ids and drawables the parent uses for tabs and paging. initViews fills the view fields,
 * initOthers fills the id and drawable fields, and initData builds the PurchaseListAdapter after
 * the parent's own setup. The parent decides when each of these runs.
 */
package com.skt.tgift.ui.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.PurchaseListAdapter;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;

/**
 * 구매내역 리스트 화면
 * 
 * 
 */
public class PurchaseListFragment extends DownloadListFragment2 {

    @Override
    protected void initViews() {
        LOG.verbose(">> findView()");

        //CHECKSTYLE:OFF
        // ListView 설정
        listView = (ListView) findViewFromActivity(R.id.PURCHASE_LV_DOWNLOAD_LIST);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header and footer are inflated with no parent and are not added to the list here, so
        // their child views are found through headerView and footerView rather than through the
        // activity.
        headerView = inflater.inflate(R.layout.view_purchase_list_header, null);
        footerView = inflater.inflate(R.layout.view_purchase_list_bottom, null);

        tabBarLayout = (LinearLayout) headerView.findViewById(R.id.VIEW_LL_PURCHASE_LIST_HEADER_TSTORE);

        iconImage = (ImageView) footerView.findViewById(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_TOP);

        // 하단 버튼 설정
        tab1Layout = (LinearLayout) findViewFromActivity(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_3MONTH);
        tab2Layout = (LinearLayout) findViewFromActivity(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_6MONTH);
        tab3Layout = (LinearLayout) findViewFromActivity(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_12MONTH);
        tab4Layout = (LinearLayout) findViewFromActivity(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_ALL_MONTH);

        // 상단 MDN 텍스트 설정
        mdnText = (TextView) headerView.findViewById(R.id.VIEW_TV_PURCHASE_LIST_HEADER_MDN);

        // 페이징 관련 버튼
        prevArrow = (ImageView) headerView.findViewById(R.id.VIEW_IV_PURCHASE_LIST_HEADER_PREV);
        nextArrow = (ImageView) headerView.findViewById(R.id.VIEW_IV_PURCHASE_LIST_HEADER_NEXT);
        pageCountText = (TextView) headerView.findViewById(R.id.VIEW_IV_PURCHASE_LIST_HEADER_PAGE_COUNT);
        totalCountText = (TextView) headerView.findViewById(R.id.VIEW_IV_PURCHASE_LIST_HEADER_TOTAL_COUNT);
        //CHECKSTYLE:ON
    }

    @Override
    protected void initOthers() {
        LOG.verbose(">> setResources()");

        //CHECKSTYLE:OFF
        // Tab 및 페이징 리소스 등록
        tab1Id = R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_3MONTH;
        tab2Id = R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_6MONTH;
        tab3Id = R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_12MONTH;
        tab4Id = R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_ALL_MONTH;

        topButtonId = R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_TOP;

        prevButtonId = R.id.VIEW_IV_PURCHASE_LIST_HEADER_PREV;
        nextButtonId = R.id.VIEW_IV_PURCHASE_LIST_HEADER_NEXT;

        chargeMenuId = R.id.VIEW_TV_PURCHASE_LIST_HEADER_DEGRADE;

        prevDisabledRes = R.drawable.btn_paging_prev_disabled;
        nextDisabledRes = R.drawable.btn_paging_next_disabled;

        // Enabled arrows use selector resources from R.xml, while disabled arrows use fixed
        // drawables.
        prevEnabledRes = R.xml.sel_btn_paging_prev;
        nextEnabledRes = R.xml.sel_btn_paging_next;
        //CHECKSTYLE:ON
    }

    @Override
    protected void initData() {
        LOG.verbose(">> doInint()");

        // The parent's initData runs first. The adapter is then built from itemList and
        // itemClickListener as they stand afterward, and it replaces any earlier listAdapter.
        super.initData();

        // 리스트 어댑터 초기화
        listAdapter = new PurchaseListAdapter(getActivity(), R.layout.view_purchase_list_item, itemList, itemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_purchase_list, null);
    }
}
