/*
 * Shows one notice and marks it as read. initLayout runs setupViews, which nulls the three view
 * fields and finds them again in the activity. A 40992 response carries a notice list: the number
 * of its last item is kept and its detail is requested through requestNotiDetail2. A 40994
 * response carries the detail itself: startRequest first records the notice as read in
 * NoticeManager and refreshes the unread count, then the title, date and body are written into the
 * views and searchQuery is cleared. Responses must therefore arrive after initLayout has found the
 * views.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgift.ui.sidemenu.SideMenuController;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.notice.NoticeDetail;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.GenreTagHighlighter;
import com.skt.tgiftcore.util.NoticeManager;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;

import java.util.Vector;

public class NoticeDetailFragment extends NotiDetailFragment {

    private TextView titleView = null;
    private TextView dateView = null;
    private TextView bodyView = null;
    private int noticeNumber = 0;
    private NoticeDetail noticeDetail = null;

    /**
     * Marks the notice read with flag "Y" through NoticeManager and caches the new unread count
     * through AppHelper. It asks the side menu, if one exists, to refresh its count, and closes
     * the manager at the end. Nothing happens while the fragment has no activity.
     */
    private void startRequest(int notiID) {
        LOG.verbose(">> updateNoticeReadState( nNoticeID = %d )", notiID);

        if (getActivity() != null) {
            NoticeManager noticeManager = NoticeManager.getInstance(getActivity().getApplicationContext());

            noticeManager.updateReadNotice(Integer.toString(notiID), "Y");

            AppHelper.setCachedItems(noticeManager.getUnReadNoticeCount());

            if (SideMenuController.getInstance() != null) {
                LOG.info("++ checkUnreadNoticeList() update NoticeCount to SideMenu");
                SideMenuController.getInstance().refreshNoticeCount();
            }
            noticeManager.close();
        }
    }

    private void setupViews() {
        LOG.verbose(">> initView()");

        loadArguments();

        requestInitialDetail();
    }

    // =================================================================
    // CALLBACK EVENT FOR RECEIVE DATA
    // =================================================================

    private void onNoticeDetailReceived() {
        LOG.verbose(">> doNotiDetailReceived()");
        // Notice Data를 화면에 구성한다.
        fillNoticeDetailData();

        // searchQuery is reset to empty each time a detail has been drawn.
        searchQuery = "";
    }

    private void fillNoticeDetailData() {
        LOG.verbose(">> fillDetailDataToView()");

        String strTitle = "";
        String strDate = "";
        String strDescription = "";

        strTitle = noticeDetail.getTitle();
        strDate = noticeDetail.getDate();
        strDescription = noticeDetail.getDescription();

        LOG.debug("++ strTitle = %s", strTitle);
        LOG.debug("++ strDate = %s", strDate);
        LOG.debug("++ strDescription = %s", strDescription);

        // The date is reformatted with "." as separator. If the conversion gives an empty result,
        // the raw date string is shown instead.
        String formattedDate = FormatUtils.convertDateWithToken(strDate, ".");
        if (TextUtils.isEmpty(formattedDate)) {
            formattedDate = strDate;
        }

        UiUtils.setTextWithSelection(titleView, strTitle);
        UiUtils.setTextWithSelection(dateView, formattedDate);

        // A body that is empty or contains neither http: nor https: goes through genre-tag
        // highlighting. A body with a link is set as it is through setTextWithSelection.
        if (TextUtils.isEmpty(strDescription) || !(strDescription.contains("http:") || strDescription.contains("https:"))) {
            bodyView.setText(GenreTagHighlighter.highlightGenreTags(strDescription));
        } else {
            UiUtils.setTextWithSelection(bodyView, strDescription);
        }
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

        case 40992: {
            NoticeList aIn_noticeListData = ((NoticeList) cmd);
            Vector aIn_noticeList = null;
            aIn_noticeList = aIn_noticeListData.getNoticeItems();
            // 최근 공지 하나를 선택하여 보여준다.
            if (null != aIn_noticeList && aIn_noticeList.size() > 0) {
                if (null != aIn_noticeList.elementAt(0)) {
                    int aIn_nLatestNumber;
                    // The number comes from the last element of the vector, so for a list of three
                    // items, element 2 is used.
                    aIn_nLatestNumber = ((NoticeItem) aIn_noticeList.elementAt(aIn_noticeList.size() - 1)).getNumber();
                    // It is stored before the request, so noticeNumber holds the number whose
                    // detail is pending.
                    this.noticeNumber = aIn_nLatestNumber;
                    requestNotiDetail2(noticeNumber);
                }
            }
        }
            break;

        case 40994: {
            noticeDetail = (NoticeDetail) cmd;
            // The read state is updated before the views are filled, using the number that the
            // detail response reports.
            startRequest(noticeDetail.getNumber());
            onNoticeDetailReceived();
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
    public void loadArguments() {
        LOG.verbose(">> doInint()");
        // Only the view fields are cleared; noticeNumber keeps its value and is logged.
        titleView = null;
        dateView = null;
        bodyView = null;

        LOG.debug("++ m_nNotiNumber = %d", this.noticeNumber);
    }

    /**
     * 어플 또는 서버로 부터 받은 데이터를 토대로 구성하기 위해 관련 UI 설정을 수행
     */
    public void requestInitialDetail() {
        LOG.verbose(">> doInitResource()");

        titleView = (TextView) findViewFromActivity(R.id.CUSTOMER_CENTER_DETAIL_TV_TITLE);
        // The title is marked selected right after it is found.
        UiUtils.setSelectedState(titleView, true);

        dateView = (TextView) findViewFromActivity(R.id.CUSTOMER_CENTER_DETAIL_TV_DATE);

        bodyView = (TextView) findViewFromActivity(R.id.CUSTOMER_CENTER_DETAIL_TV_DODY);

    }

    /**
     * This popup callback and the others below only delegate to the base class.
     */
    @Override
    public void onCancelResponseFromPopup(int requestCode, Object strBundle) {
        super.onCancelResponseFromPopup(requestCode, strBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_customer_center_public_notice_detail, null);
    }

    @Override
    public void onNegativeResponseFromPopup(int requestCode) {
        super.onNegativeResponseFromPopup(requestCode);
    }

    @Override
    public void onNewBundle(int requestCode, Bundle extras) {
        LOG.verbose(">> onNewBundle( nRequestCode = %d )", requestCode);

        // Apart from the log line, all handling is left to the base class.
        super.onNewBundle(requestCode, extras);
    }

    @Override
    public void onResponseFromPopup(int requestCode, Object strBundle) {
        super.onResponseFromPopup(requestCode, strBundle);
    }

}
