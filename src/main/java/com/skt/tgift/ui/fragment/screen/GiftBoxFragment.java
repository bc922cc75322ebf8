/*
 * Supplies the gift box screen's views and list adapters to the parent GiftBoxFragment, which
 * decides when initLayout and initData run. One list view is shared by two adapters, a
 * received-box adapter and a sent-box adapter, each over its own data list and item layout.
 * onCreateView passes this instance to setExtentionFragment before calling the parent, then
 * returns a newly inflated layout.
 */
package com.skt.tgift.ui.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.GiftBoxAdapter;
import com.skt.tgiftcore.customview.CustomListView;

/**
 * 선물함 화면 Fragment
 * 
 */
public class GiftBoxFragment extends com.skt.tgiftui.fragment.giftbox.GiftBoxFragment {
    @Override
    protected void initLayout() {
        // 리스트
        listView = (CustomListView) findViewFromActivity(R.id.GIFTBOX_CUSTOM_LV);
        // 리스트 헤더
        headerView = View.inflate(getActivity(), R.layout.view_gift_box_header, null);
        // 보낸함, 받은함
        sentTab = (LinearLayout) findViewFromActivity(R.id.VIEW_LL_GIFTBOX_SEND);
        receivedTab = (LinearLayout) findViewFromActivity(R.id.VIEW_LL_GIFTBOX_RECEIVE);
        // 데이터 없을 시 디폴트 화면
        emptyScreenLayout = (RelativeLayout) findViewFromActivity(R.id.GIFT_BOX_RL_EMPTY_BODY);
        emptyMessageView = (TextView) findViewFromActivity(R.id.GIFT_BOX_TV_EMTPY_MESSAGE);
        // 포인트
        pointView = (TextView) findViewFromActivity(R.id.GIFT_BOX_TV_GIFT_USER_CURRENT_POINT);
        // 버튼
        emptyActionButton = (Button) findViewFromActivity(R.id.GIFT_BOX_BT_TFREEMIUM_GO);
    }

    @Override
    protected void initData() {

        LOG.verbose(">> setListAdapter()");
        // 리스트 어댑터 생성 (0: 받은함)
        receivedAdapter = new GiftBoxAdapter(getActivity(), R.layout.view_recv_gift_box_list_item, receivedData, 0);
        // 리스트 어댑터 생성 (1: 보낸함)
        sentAdapter = new GiftBoxAdapter(getActivity(), R.layout.view_send_gift_box_list_item, sentData, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);

        return View.inflate(getActivity(), R.layout.layout_gift_box, null);
    }
}
