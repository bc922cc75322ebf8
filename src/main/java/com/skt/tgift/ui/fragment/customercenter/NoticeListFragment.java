/*
 * Shows the public notice list and pages through downloaded results up to ten rows at a time as
 * the user scrolls. A 40992 response with a result code other than 8100 and a positive total is
 * stored in noticeListData. appendNoticeItems then copies the next chunk into noticeItems as
 * ListingHolder rows with reformatted dates, and fillNoticeListData updates the paging fields, the
 * header count and currentPageSize. Reaching the end of the list sets loadMoreRequested, and a
 * PageLoadRunnable is posted once scrolling settles. startRequest stores a row index that
 * goNoticeDetailPage later reads, while showNotiDetail opens a given notice number directly.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.NoticeListAdapter;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftui.adapter.BaseScheduleListAdapter;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.model.ListingHolder;

import java.util.ArrayList;
import java.util.Vector;

public class NoticeListFragment extends NotiListFragment implements AbsListView.OnScrollListener {

    // =================================================================
    // CONSTANTS
    // =================================================================
    public final int requestCode = 1111;

    // =================================================================
    // VIEW
    // =================================================================
    private ListView listView3 = null;
    private TextView countView = null;
    private View headerView = null;

    // =================================================================
    // DATA
    // =================================================================
    private BaseScheduleListAdapter noticeAdapter = null;
    /**
     * These are the rows given to the adapter, indexed by row with no header offset.
     */
    private ArrayList noticeItems = null;
    /**
     * This is package-private paging state. currentPageSize is the count of rows copied and the
     * index where the next chunk begins.
     */
    NoticeList noticeListData = null;
    int currentPageSize = 0;
    int pageCount = 0;
    int allPageCount = 0;
    private int totalCount = 0;
    /**
     * The value is -1 until startRequest stores a row index.
     */
    private int selectedIndex = -1;
    boolean loadMoreRequested = false;

    // =================================================================
    // LISTENER
    // =================================================================

    private final AdapterView.OnItemClickListener itemClickListener = new PullDownItemClickListener(this);

    private int getNoticeNumber(int position) {
        LOG.verbose(">> getNotiNumber()");
        int nRet = 0;

        // An out-of-range position, including the initial -1, is logged and yields 0 instead of
        // throwing.
        try {
            ListingHolder noticeProduct = (ListingHolder) noticeItems.get(position);
            nRet = noticeProduct.getListing().getNumber();
        } catch (IndexOutOfBoundsException e) {
            LOG.error(e.getMessage());

            nRet = 0;
        }

        return nRet;
    }

    private void setupViews() {
        LOG.verbose(">> initView()");

        // loadCallerPage2 resets the counters and builds noticeAdapter, which initListView then
        // attaches, so it must run first.
        loadCallerPage2();

        initListView();
    }

    private void initListView() {
        LOG.verbose(">> doInitResource()");

        listView3 = (ListView) findViewFromActivity(R.id.CUSTOMER_CENTER_LV_PUBLIC_NOTICE_LIST);

        // The header is added before the adapter is set, which is the order older ListView
        // versions required.
        addHeaderView();

        UiUtils.setListAdapter(listView3, noticeAdapter);

        // setOnItemClickListener
        UiUtils.setItemClickListener(listView3, itemClickListener);

        listView3.setOnScrollListener(this);

        UiUtils.setVisibilityIfChanged(listView3, View.VISIBLE);
    }

    private void addHeaderView() {
        LOG.verbose(">> doHeaderView()");
        headerView = View.inflate(getActivity().getApplicationContext(),
                R.layout.view_customer_center_public_notice_list_head, null);

        // The header row is not selectable and takes list position 0.
        listView3.addHeaderView(headerView, null, false);

        countView = (TextView) headerView.findViewById(R.id.VIEW_CUSTOMER_CENTER_PUBLIC_NOTICE_LIST_TV_COUNT);

        // It stays hidden until fillHeaderView has a total to show.
        UiUtils.setVisibilityIfChanged(headerView, View.GONE);
    }

    private void fillHeaderView() {
        LOG.verbose(">> finllNotiListDataToHeaderView()");

        // requestNotiListData also calls this with totalCount 0, so the header shows a zero count
        // after the list is cleared.
        UiUtils.setSpannableText(countView, TextUtil.buildCountLabel(totalCount));

        UiUtils.setVisibilityIfChanged(headerView, View.VISIBLE);
    }

    private void drawNoticeList() {
        LOG.verbose(">> drawNotiList()");
        // The next appendNoticeItems call starts at this size, so after 10 rows it starts copying
        // at index 10.
        currentPageSize = noticeItems.size();
        UiUtils.refreshAdapter(noticeAdapter);
    }

    private void fillNoticeListData() {
        LOG.verbose(">> fillNotiListDataToView()");

        pageCount = noticeListData.getPageNo();
        allPageCount = noticeListData.getTotalPageNo();

        totalCount = noticeListData.getTotalCount();

        LOG.debug("++ m_nCntPage = %d", pageCount);
        LOG.debug("++ m_nAllPage = %d", allPageCount);
        LOG.debug("++ m_nTotalCount = %d", totalCount);

        fillHeaderView();

        drawNoticeList();
    }

    /**
     * NoticeProduct를 복사한다.
     */
    private void appendNoticeItems() {
        LOG.verbose(">> doCopyNotiProductData()");

        int nCnt = 0;
        int i = 0;
        int nSize = 0;
        nSize = noticeListData.getNoticeItems().size();

        Vector downloadProdVec = noticeListData.getNoticeItems();

        ListingHolder product = null;
        ArrayList<ListingHolder> tempProductVec = new ArrayList<ListingHolder>();
        // Copying resumes where the last chunk ended. With 14 downloaded items and 10 rows shown,
        // indexes 10 to 13 are copied and the loop stops at 14.
        nCnt = currentPageSize;

        if (0 != nSize) {
            LOG.debug("++ NoticeProductData size = %d", nSize);
            LOG.debug("++ m_nCurrentPageCnt size = %d", currentPageSize);

            // append at most 10 items per call
            for (i = nCnt; i < nCnt + 10; i++) {
                if (i < nSize) {
                    // Null entries are skipped, so fewer than ten rows may be appended.
                    if (downloadProdVec.get(i) != null) {
                        product = new ListingHolder();
                        product.copyListing((NoticeItem) downloadProdVec.get(i));
                        tempProductVec.add(product);

                        // The holder's date is overwritten with whatever convertDateWithToken
                        // returns for the "." separator.
                        String strDate = ((NoticeItem)downloadProdVec.get(i)).getDate();
                        String dateFormattedToken = FormatUtils.convertDateWithToken(strDate, ".");

                        product.getListing().setDate(dateFormattedToken);
                    }
                } else {
                    break;
                }
            }

            noticeItems.addAll(tempProductVec);
        } else {
            LOG.warning("-- DownloadProductVec size 0");
            // An empty notice vector clears the rows and counters through requestNotiListData
            // instead of appending anything.
            requestNotiListData();
        }
    }

    final void goNoticeDetailPage() {
        LOG.verbose(">> goNotiDetailPage()");

        int nSelectNoticeNumber;

        // startRequest must have set selectedIndex. With -1 or an index past the list, the number
        // sent is 0.
        nSelectNoticeNumber = getNoticeNumber(selectedIndex);

        final Bundle bundle = new Bundle();
        bundle.putInt("SelectNotiNumber", nSelectNoticeNumber);
        // The detail opens for a result under the constant request code 1111, with the chosen
        // number under SelectNotiNumber. A FragmentResultHandler built on this fragment is passed
        // along.
        startFragmentForResult(NotiDetailFragment.class, requestCode, bundle, new FragmentResultHandler(this));
    }

    // =================================================================
    // CALLBACK EVENT FOR RECEIVE DATA
    // =================================================================

    final void onNoticeListReceived() {
        LOG.verbose(">> doNotiListReceived()");

        // Notice Data를 화면에 구성한다.
        appendNoticeItems();

        // List Adapter를 다시 구성한다.
        fillNoticeListData();
    }

    // =================================================================
    // EVENT METHOD
    // =================================================================

    /**
     * 외부에서 해당 화면을 선택하여 변경할때 마다 호출되는 함수..
     */
    @Override
    protected void initLayout() {
        LOG.verbose(">> findView()");

        setupViews();
    }

    public void startRequest(int position) {
        // This only records the index and opens nothing.
        selectedIndex = position;
    }

    @Override
    protected void showNotiDetail(int notiNumber, boolean fromNotification) {
        LOG.verbose(">> goDirectNoticeDetailPage()");

        // Notice Extra Setting
        Bundle bundle = new Bundle();
        // The detail opens directly without a result, and the flag tells it whether the request
        // came from a notification.
        bundle.putBoolean("DirectDetailPage", fromNotification);
        bundle.putInt("SelectNotiNumber", notiNumber);
        startFragment(NotiDetailFragment.class, bundle);

    }

    @Override
    protected void handleResponse(BaseCommand cmd, int requestCode) {
        LOG.verbose(">> onReceiveData()");
        switch (requestCode) {

        case 40992: {
            // Result code 8100 is shown as a server error with that same code, and the response is
            // not stored.
            int errorCode = cmd.getResultCode();
            if (errorCode == 8100) {
                showServerErrorPopup(6, errorCode, true);
            } else {
                this.setNoticeListData((NoticeList) cmd);
                // On the non-8100 path, a null response or a zero total shows the error popup with
                // code 9001 instead of the list.
                if (cmd != null && this.getNoticeListData().getTotalCount() > 0) {
                    onNoticeListReceived();
                } else {
                    showServerErrorPopup(6, 9001, true);
                }
            }
        }
            break;

        default:
            break;
        }
    }

    // =================================================================
    // GETTER && SETTER
    // =================================================================

    public void setNoticeListData(NoticeList aIn_nlist) {
        noticeListData = aIn_nlist;
    }

    // =================================================================
    // EVENT METHOD
    // =================================================================

    public void loadCallerPage2() {
        LOG.verbose(">> doInit()");

        pageCount = 0;
        allPageCount = 0;
        totalCount = 0;
        currentPageSize = 0;
        selectedIndex = -1;

        // A fresh list and adapter are built each time. The adapter receives noticeItems itself,
        // and later code only changes that list and refreshes the adapter.
        noticeItems = new ArrayList();

        noticeAdapter = new NoticeListAdapter(getActivity().getApplicationContext(),
                R.layout.view_customer_center_public_notice_list_item, noticeItems, this);
    }

    /**
     * 리스트가 새로 생성될때의 초기화 작업..
     */
    void requestNotiListData() {
        LOG.verbose(">> doInitList()");
        currentPageSize = 0;
        pageCount = 0;
        allPageCount = 0;
        totalCount = 0;
        fillHeaderView();

        // Clearing the shared row list and refreshing the adapter empties the visible list.
        noticeItems.clear();
        UiUtils.refreshAdapter(noticeAdapter);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // =================================================================
    // FOR USER INTERFACE
    // =================================================================
    public NoticeList getNoticeListData() {
        return noticeListData;
    }

    // =================================================================
    // FRAGMENT CONTROLL VIEW
    // =================================================================

    @Override
    public void onCancelResponseFromPopup(int requestCode, Object strBundle) {
        // This only delegates to the base class.
        super.onCancelResponseFromPopup(requestCode, strBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_customer_center_public_notice_list, null);
    }

    @Override
    public void onNegativeResponseFromPopup(int requestCode) {
        super.onNegativeResponseFromPopup(requestCode);
    }

    @Override
    public void onResponseFromPopup(int requestCode, Object strBundle) {
        super.onResponseFromPopup(requestCode, strBundle);
    }

    // =================================================================
    // SCROLL LISTENER
    // =================================================================
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LOG.verbose(">> onScroll()");

        LOG.debug("totalItemCount = %d", totalItemCount);
        LOG.debug("visibleItemCount = %d", visibleItemCount);
        LOG.debug("firstVisibleItem = %d", firstVisibleItem);

        LOG.verbose("++totalItemCount = %d", totalItemCount);
        // totalItemCount includes the header row.
        if (totalItemCount == 0) {
            LOG.warning("totalItemCount is 0");
        } else if (totalItemCount == totalCount) {
            LOG.warning("totalItemCount is CurrentPageCnt");
        } else {
            // A load is flagged only when the last visible row is the final one. For example, 5
            // first plus 8 visible equals 13.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                loadMoreRequested = true;
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LOG.verbose(">> onScrollStateChanged()");

        // The flagged load starts only when scrolling goes idle or flings.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
            if (this.loadMoreRequested) {
                // It is posted 100 ms later on this thread's looper, and PageLoadRunnable receives
                // this fragment.
                new Handler().postDelayed(new PageLoadRunnable(this), 100L);
            }
        }
    }
}
