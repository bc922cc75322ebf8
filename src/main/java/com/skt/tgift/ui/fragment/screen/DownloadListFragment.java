/*
 * Binds the download list screen's list view, count text and status text, and attaches a single
 * DownloadAdapter to that list. The parent DownloadListFragment decides when initView and
 * updateAdapter run; this subclass supplies the layout, the view ids, and the item layout and
 * background resources for the adapter. initView must fill listView before updateAdapter first
 * runs, because that call dereferences it.
 */
package com.skt.tgift.ui.fragment.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.DownloadAdapter;
import com.skt.tgiftcore.customview.CustomListView;

/**
 * 다운로드 리스트 화면
 * 다운로드 리스트뷰를 관리한다.
 */
public class DownloadListFragment extends com.skt.tgiftui.fragment.giftbox.DownloadListFragment {
    private void findViews() {
        // 리스트
        listView = (CustomListView) findViewFromActivity(R.id.LAYOUT_DOWNLOAD_LIST_LV_LIST);

        // 다운로드 카운트
        countView = (TextView) findViewFromActivity(R.id.LAYOUT_DOWNLOAD_LIST_TV_DOWNLOADCOUNT);

        // 상황표시
        statusView = (TextView) findViewFromActivity(R.id.LAYOUT_DOWNLOAD_LIST_TV_DOWNLOADCOUNTTEXT);
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftui.fragment.giftbox.DownloadListCoreFragment#initView()
     */
    @Override
    protected void initView() {
        findViews();
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftui.fragment.giftbox.DownloadListCoreFragment#updateAdapter()
     */
    @Override
    protected void updateAdapter() {
        LOG.verbose(">>setListViewAdapter()");

        //setListViewAdapter.
        if (adapter == null) {
            // The adapter is built only while it is null, so later calls keep the same adapter and
            // its resource settings, and listView.setAdapter happens just once.
            adapter = new DownloadAdapter(context, R.layout.view_download_list_item, listItems, DownloadListFragment.this);
            adapter.setDefaultBackground(R.xml.sel_btn_content_option);
            adapter.setInstallBackground(R.drawable.btn_content_option_disabled);
            adapter.setThumbnailResId(R.drawable.noimage_140x140);
            listView.setAdapter(adapter);
        }
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftui.fragment.giftbox.DownloadListCoreFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setExtentionFragment(this);
        // super.onCreateView runs after setExtentionFragment(this), and its return value is
        // discarded. The screen's root is the freshly inflated layout, inflated with no parent, so
        // the root's layout parameters are not applied.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_download_list, null);
    }

}
