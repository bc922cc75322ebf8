/*
 * Shows the FAQ list and pages through downloaded results up to ten rows at a time as the user
 * scrolls. A 40998 response stores the FaqList. If it reports a positive total, appendFaqItems
 * copies the next chunk into faqItems, and fillFaqListData records the page and count figures,
 * shows the header count and resets currentPageSize to the list size. Scrolling to the end sets
 * loadMoreRequested. Once scrolling settles, a FaqLoadMoreTask is posted; it reads the
 * package-private paging fields and either appends the next chunk or asks for another page. A tap
 * goes through FaqItemClickListener, which sets selectedIndex before showFaqDetailPage reads it.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgift.ui.adapter.FaqAdapter;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.faq.FaqEntry;
import com.skt.tgiftcore.faq.FaqList;
import com.skt.tgiftui.adapter.BaseItemAdapter;
import com.skt.tgiftui.fragment.notice.FaqDetailFragment;
import com.skt.tgiftui.model.ProductHolder;

import java.util.ArrayList;
import java.util.Vector;

public class FaqListFragment extends com.skt.tgiftui.fragment.notice.FaqListFragment implements AbsListView.OnScrollListener {

    // =================================================================
    // VIEW
    // =================================================================
    private ListView listView2 = null;
    private TextView countView = null;
    private View headerView = null;

    // =================================================================
    // DATA
    // =================================================================
    private BaseItemAdapter faqAdapter = null;
    /**
     * These are the rows shown by the adapter, each a ProductHolder copied from faqListData, so an
     * index here equals the list-view position minus the header.
     */
    private ArrayList faqItems = null;
    /**
     * These package-private fields are shared with FaqLoadMoreTask, which reads the paging state
     * and clears loadMoreRequested.
     */
    FaqList faqListData = null;
    /**
     * This is the number of rows copied so far, which is also the index in faqListData's items
     * where the next chunk starts.
     */
    int currentPageSize = 0;
    int pageCount = 0;
    int allPageCount = 0;
    private int totalCount = 0;
    boolean loadMoreRequested = false;
    /**
     * The value is -1 until FaqItemClickListener stores a row index through startRequest.
     */
    private int selectedIndex = -1;
    // =================================================================
    // LISTENER
    // =================================================================
    private final AdapterView.OnItemClickListener itemClickListener = new FaqItemClickListener(this);

    /**
     * productId
     */
    private String getFaqId(int position) {
        LOG.verbose(">> getFaqNumberId()");
        // position is an index into faqItems, not a list-view position, and an index outside the
        // list makes get throw.
        ProductHolder faqProduct = (ProductHolder) faqItems.get(position);

        return faqProduct.getProduct().getId();
    }

    private void setupViews() {
        LOG.verbose(">> initView()");

        // requestFaqListData resets the counters and creates faqAdapter. It must run first because
        // initListView attaches that adapter.
        requestFaqListData();

        initListView();
    }

    private void initListView() {
        LOG.verbose(">> doInitResource()");

        listView2 = (ListView) findViewFromActivity(R.id.CUSTOMER_CENTER_LV_FAQ_LIST);

        // The header is added before the adapter is attached, which is the order ListView required
        // on older platform versions.
        addHeaderView2();

        UiUtils.setListAdapter(listView2, faqAdapter);

        // setOnItemClickListener
        UiUtils.setItemClickListener(listView2, itemClickListener);

        UiUtils.setVisibilityIfChanged(listView2, View.VISIBLE);

        listView2.setOnScrollListener(this);
    }

    private void addHeaderView2() {
        LOG.verbose(">> addHeaderView()");

        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.view_customer_center_faq_list_head, null);

        // Passing false makes the header row not selectable, but it still takes position 0, which
        // FaqItemClickListener allows for.
        listView2.addHeaderView(headerView, null, false);

        countView = (TextView) headerView.findViewById(R.id.VIEW_CUSTOMER_CENTER_FQA_LIST_TV_COUNT);

        headerView.setVisibility(View.GONE);
    }

    private void fillHeaderView() {
        LOG.verbose(">> fillFaqListDataToHeaderView()");

        // clearList also calls this with totalCount 0, so the header becomes visible even for an
        // empty list.
        UiUtils.setSpannableText(countView, TextUtil.buildCountLabel(totalCount));

        UiUtils.setVisibilityIfChanged(headerView, View.VISIBLE);
    }

    private void drawFaqList2() {
        LOG.verbose(">> drawFaqList()");
        // Recording the size here moves the start of the next chunk. After ten rows are appended
        // to an empty list, currentPageSize becomes 10 and the next appendFaqItems starts at index
        // 10.
        currentPageSize = faqItems.size();
        faqAdapter.notifyDataSetChanged();
    }

    private void fillFaqListData() {
        LOG.verbose(">> fillFaqListDataToView()");

        pageCount = faqListData.getPageNo();
        allPageCount = faqListData.getTotalPageNo();
        totalCount = faqListData.getTotalCount();

        LOG.debug("++ m_nCntPage = %d", pageCount);
        LOG.debug("++ m_nAllPage = %d", allPageCount);
        LOG.debug("++ m_nTotalCount = %d", totalCount);

        fillHeaderView();

        drawFaqList2();
    }

    void showFaqDetailPage() {
        LOG.verbose(">> goFAQDetailPage()");

        // The click listener set selectedIndex just before this call, and the id is read from the
        // copied row, not from faqListData.
        String strFaqId = getFaqId(selectedIndex);

        if (TextUtils.isEmpty(strFaqId)) {
            LOG.warning("++ strFaqId = is null");
        } else {
            LOG.warning("++ strFaqId: " + strFaqId);

            Bundle bundle = new Bundle();
            // The detail screen receives the id under the key SelectFAQId. An empty id opens
            // nothing and is only logged.
            bundle.putString("SelectFAQId", strFaqId);

            startFragment(FaqDetailFragment.class, bundle);
        }
    }

    private void appendFaqItems() {
        LOG.verbose(">> doCopyFaqProductData()");

        int nCnt = 0;
        int i = 0;
        int nSize = 0;
        nSize = faqListData.getItems().size();

        Vector downloadProdVec = faqListData.getItems();

        ProductHolder product = null;
        ArrayList<ProductHolder> tempProductVec = new ArrayList<ProductHolder>();

        nCnt = currentPageSize;

        if (0 != nSize) {
            LOG.debug("++ NoticeProductData size = %d", nSize);
            LOG.debug("++ m_nCurrentPageCnt size = %d", currentPageSize);

            // append at most 10 items per call
            for (i = nCnt; i < nCnt + 10; i++) {
                // With 25 downloaded items and currentPageSize 20, indexes 20 to 24 are copied and
                // the loop breaks at 25. Null entries are skipped, so a chunk can hold fewer than
                // ten rows.
                if (i < nSize) {
                    if (downloadProdVec.get(i) != null) {
                        product = new ProductHolder();
                        product.copyProduct((FaqEntry) downloadProdVec.get(i));
                        tempProductVec.add(product);
                    }
                } else {
                    break;
                }
            }

            // The chunk is added in one batch after the loop, and the adapter is told only when
            // fillFaqListData redraws.
            faqItems.addAll(tempProductVec);
        } else {
            LOG.warning("-- DownloadProductVec size 0");
            // An empty item vector resets the counters, clears the rows and shows the header with
            // a zero count.
            clearList();
        }
    }

    // =================================================================
    // CALLBACK EVENT FOR RECEIVE DATA
    // =================================================================

    void onFaqListReceived() {
        LOG.verbose(">> doFAQListReceived()");

        // FAQ List Data를 화면에 구성한다.
        appendFaqItems();

        // List Adapter를 다시 구성한다.
        fillFaqListData();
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
        selectedIndex = position;
    }

    @Override
    protected void handleResponse(BaseCommand cmd, int requestCode) {
        LOG.verbose(">> onReceiveData()");
        switch (requestCode) {

        case 40998: {
            // The response is stored before the check, so faqListData is replaced even when an
            // error popup follows.
            this.setFaqListData((FaqList) cmd);

            // The null check comes first, so getTotalCount runs only on a non-null response. A
            // zero total is handled the same way as a missing one.
            if (cmd != null && this.getFaqListData().getTotalCount() > 0) {
                onFaqListReceived();
            } else {
                showServerErrorPopup(6, 9001, true);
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

    public void setFaqListData(FaqList aIn_flist) {
        faqListData = aIn_flist;
    }

    // =================================================================
    // EVENT METHOD
    // =================================================================

    /**
     * 필드 기본값으로 초기화..
     */
    @SuppressWarnings("unused")
    public void requestFaqListData() {
        LOG.verbose(">> doInit()");

        pageCount = 0;
        allPageCount = 0;
        totalCount = 0;
        currentPageSize = 0;
        selectedIndex = -1;

        // A fresh list and adapter are built each time initLayout runs. The adapter is handed
        // faqItems itself, and later code only changes that list and then notifies the adapter.
        faqItems = new ArrayList();

        faqAdapter = new FaqAdapter(getActivity().getApplicationContext(), R.layout.view_customer_center_faq_list_item, faqItems,
                this);
    }

    /**
     * 리스트가 새로 생성될때의 초기화 작업..
     */
    void clearList() {
        LOG.verbose(">> doInitList()");
        currentPageSize = 0;

        pageCount = 0;
        allPageCount = 0;
        totalCount = 0;
        fillHeaderView();

        faqItems.clear();
        faqAdapter.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    // =================================================================
    // FOR USER INTERFACE
    // =================================================================
    public FaqList getFaqListData() {
        return faqListData;
    }

    // =================================================================
    // FRAGMENT CONTROLL UI
    // =================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);

        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.layout_customer_center_faq_list, null);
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
        // totalItemCount counts the header row as well as the FAQ rows.
        if (totalItemCount == 0) {
            LOG.warning("totalItemCount is 0");
        } else if (totalItemCount == totalCount) {
            LOG.warning("totalItemCount is CurrentPageCnt");
        } else {
            // The flag is set only when the last visible row is the last row. For example, 12
            // first plus 9 visible equals 21 items.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                loadMoreRequested = true;
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LOG.verbose(">> onScrollStateChanged()");

        // The flagged load is deferred until scrolling goes idle or flings, instead of running
        // inside onScroll.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
            if (this.loadMoreRequested) {
                // The task runs 100 ms later on the thread that created this Handler, which is the
                // UI thread for scroll callbacks, and it clears loadMoreRequested itself.
                new Handler().postDelayed(new FaqLoadMoreTask(this), 100L);
            }
        }
    }
}
