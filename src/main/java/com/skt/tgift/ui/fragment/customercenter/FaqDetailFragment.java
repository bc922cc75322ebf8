/*
 * Displays one FAQ entry whose content arrives as a server response. initLayout runs setupViews,
 * which first nulls the title and body view fields and then looks them up again in the activity.
 * Later, handleResponse handles request code 40999: it casts the response to FaqItem, keeps it in
 * faqDetail and writes its title and description into the two views. The view lookup has to happen
 * before a 40999 response is handled, because fillFaqDetailData writes straight into the view
 * fields.
 */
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
import com.skt.tgiftcore.faq.FaqItem;

public class FaqDetailFragment extends com.skt.tgiftui.fragment.notice.FaqDetailFragment {

    private TextView titleView = null;
    private TextView bodyView = null;
    private FaqItem faqDetail = null;

    private void setupViews() {
        LOG.verbose(">> initView()");

        // loadFaqId only nulls both view fields and requestInitialDetail finds them again, so this
        // order must be kept.
        loadFaqId();
        requestInitialDetail();
    }

    // =================================================================
    // CALLBACK EVENT FOR RECEIVE DATA
    // =================================================================

    private void onFaqDetailReceived() {
        LOG.verbose(">> doFaqDetailReceived()");
        // FAQ Data를 화면에 구성한다.

        fillFaqDetailData();

    }

    private void fillFaqDetailData() {
        LOG.verbose(">> fillFAQDetailDataToView()");

        String strTitle = "";
        String strDescription = "";
        // faqDetail is set only by handleResponse, so this code runs only after a 40999 response
        // has been stored.
        strTitle = faqDetail.getTitle();
        strDescription = faqDetail.getDescription();

        LOG.debug("++ strTitle = %s", strTitle);
        LOG.debug("++ strDescription = %s", strDescription);

        UiUtils.setTextWithSelection(titleView, strTitle);
        UiUtils.setTextWithSelection(bodyView, strDescription);
    }

    /**
     * 외부에서 해당 화면을 선택하여 변경할때 마다 호출되는 함수..
     */
    @Override
    protected void initLayout() {
        LOG.verbose(">> findView()");

        setupViews();
    }

    @Override
    protected void handleResponse(BaseCommand cmd, int requestCode) {
        LOG.verbose(">> onReceiveData()");
        switch (requestCode) {

        case 40999: {
            LOG.verbose("++ doFaqDetailReceived() REQ_FAQ_DETAIL");
            // The response object itself is the FAQ item, and it is kept so that fillFaqDetailData
            // can read its title and description.
            faqDetail = (FaqItem) cmd;
            onFaqDetailReceived();
        }
            break;

        default:
            break;
        }
    }

    // =================================================================
    // EVENT METHOD
    // =================================================================

    /**
     * 필드 기본값으로 초기화..
     */
    @SuppressWarnings("unused")
    public void loadFaqId() {
        LOG.verbose(">> doInint()");
        titleView = null;
        bodyView = null;
    }

    /**
     * 어플 또는 서버로 부터 받은 데이터를 토대로 구성하기 위해 관련 UI 설정을 수행
     */
    @SuppressWarnings("unused")
    public void requestInitialDetail() {
        LOG.verbose(">> doInitResource()");

        titleView = (TextView) findViewFromActivity(R.id.CUSTOMER_CENTER_FAQ_DETAIL_TV_TITLE);
        // The title is marked selected as soon as it is found, before any text arrives.
        UiUtils.setSelectedState(titleView, true);

        bodyView = (TextView) findViewFromActivity(R.id.CUSTOMER_CENTER_FAQ_DETAIL_TV_DODY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.layout_customer_center_faq_detail, null);
    }
}
