package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftui.fragment.notice.SimpleNoticeFragment;

public class CopyrightDetailFragment extends SimpleNoticeFragment {
    // =================================================================
    // VIEW
    // =================================================================
    private TextView titleView = null;
    private TextView bodyView = null;

    @SuppressWarnings("unused")
    private void setupViews() {
        LOG.verbose(">> initView()");

        // Clearing first means the fields hold only what initResources finds in the current
        // layout, never views kept from an earlier pass.
        resetFields();
        initResources();
        fillCopyrightDetail();
    }

    private void fillCopyrightDetail() {
        LOG.verbose(">> fillFAQDetailDataToView()");

        titleView.setText(getResources().getText(R.string.string_copyright_detail_title));
        bodyView.setText(getResources().getText(R.string.string_copyright_detail_contents_total));
    }

    @Override
    protected void initLayout() {
        LOG.verbose(">> findView()");
        setupViews();
    }

    /**
     * The text comes only from resources, so any response is ignored here.
     */
    @Override
    protected void handleResponse(BaseCommand cmd, int requestCode) {
    }

    /**
     * 필드 기본값으로 초기화..
     */
    @SuppressWarnings("unused")
    public void resetFields() {
        LOG.verbose(">> doInint()");
        titleView = null;
        bodyView = null;
    }

    /**
     * 어플 또는 서버로 부터 받은 데이터를 토대로 구성하기 위해 관련 UI 설정을 수행
     */
    @SuppressWarnings("unused")
    public void initResources() {
        LOG.verbose(">> doInitResource()");

        titleView = (TextView) findViewFromActivity(R.id.SETTING_COPYRIGHT_DETAIL_TV_TITLE);

        bodyView = (TextView) findViewFromActivity(R.id.SETTING_COPYRIGHT_DETAIL_TV_BODY);

        UiUtils.setSelectedState(titleView, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.layout_setting_copyright_detail, null);
    }

}
