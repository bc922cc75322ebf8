/*
 * Abstract two-tab gift box fragment that lists received and sent gifts. In onActivityCreated,
 * setup runs the subclass hooks, attaches the header, wires the tab clicks, shows the received
 * adapter and requests the received list. Server replies come back through onChangeData, keyed by
 * service id. A received reply refills receivedData and the count label. An empty sent reply first
 * triggers a point request, and that reply then shows the sent tab. Tab clicks set tabMode and
 * post the matching request on a new thread. tabMode decides which empty-screen variant appears.
 * This class only reads the views and adapters; it never assigns them.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.customview.CustomListView;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.model.gift.ReceptiveGiftList;
import com.skt.tgiftcore.model.gift.ReceptiveGiftProduct;
import com.skt.tgiftcore.model.gift.SendableGiftList;
import com.skt.tgiftcore.model.gift.SendableGiftProduct;
import com.skt.tgiftui.adapter.InfoListAdapter;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.model.GiftBoxItem;

import java.util.ArrayList;
import java.util.Vector;

public abstract class GiftBoxFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private int tabMode = 0; // 0: 받은 선물, 1: 보낸 선물
    protected CustomListView listView = null; // 선물함 리스트뷰

    protected View headerView = null; // 선물함 리스트 헤더뷰
    protected TextView totalCountView = null; // 전체 선물 내역 수
    protected LinearLayout receivedTab = null;
    protected LinearLayout sentTab = null;
    protected RelativeLayout emptyScreenLayout = null; // 빈 리스트 메시지 레이아웃
    protected TextView emptyMessageView = null; // 빈 리스트 메시지
    protected TextView pointView = null; // 현재 포인트 표시 뷰
    protected Button emptyActionButton = null; // 빈 리스트 메시지 버튼

    protected InfoListAdapter receivedAdapter;
    protected InfoListAdapter sentAdapter;

    protected ArrayList receivedData;
    protected ArrayList sentData;

    /**
     * Remaining point from the last successful membership reply. It stays -1 until then, and it is
     * shown only when greater than 0.
     */
    private int point = -1;
    /**
     * Id looked up inside headerView to find totalCountView, so it must be set before
     * doHeaderView2 runs.
     */
    protected int headerViewId = -1;

    public GiftBoxFragment() {
        // Both lists start non-null, so the clear, convert and count methods can work on them
        // before any server reply arrives.
        receivedData = new ArrayList();
        sentData = new ArrayList();

        listView = null;
        headerView = null;
        totalCountView = null;
        receivedTab = null;
        sentTab = null;
        emptyScreenLayout = null;
        emptyMessageView = null;
        pointView = null;
        emptyActionButton = null;

    }

    private void clearGiftboxData2(ArrayList listData) {
        LOG.verbose(">> clearGiftboxData()");
        if (listData != null) {
            // Every element is cast to GiftBoxItem, so any other type throws ClassCastException.
            // Null elements are skipped; the rest are released before the list is emptied.
            for (Object obj : listData) {
                if ((GiftBoxItem) obj != null) {
                    ((GiftBoxItem) obj).release();
                }
            }
            listData.clear();
        }
    }

    // 선물 보낸 내역 ArrayList에 넣기
    private void convertSendGiftDataToGiftboxData2(Vector vectorItem) {
        LOG.verbose(">> convertSendGiftDataToGiftboxData()");
        // A null vector leaves the previous sentData untouched. Otherwise the old items are
        // released and replaced in order, and each element must be a SendableGiftProduct.
        if (vectorItem != null) {
            if (sentData == null) {
                sentData = new ArrayList();
            }
            clearGiftboxData2(sentData);
            int nSize = vectorItem.size();
            for (int i = 0; i < nSize; i++) {
                if (vectorItem != null) {
                    SendableGiftProduct sendedGift = (SendableGiftProduct) vectorItem.get(i);
                    GiftBoxItem item = new GiftBoxItem(sendedGift);

                    sentData.add(item);
                }
            }
        }
    }

    // 선물 받은 내역 ArrayList에 넣기
    private void convertRecvGiftDataToGiftboxData2(Vector vectorItem) {
        LOG.verbose(">> convertRecvGiftDataToGiftboxData()");
        // Same flow as the sent conversion, except it fills receivedData and each element must be
        // a ReceptiveGiftProduct.
        if (vectorItem != null) {
            if (receivedData == null) {
                receivedData = new ArrayList();
            }
            clearGiftboxData2(receivedData);
            int nSize = vectorItem.size();
            for (int i = 0; i < nSize; i++) {
                if (vectorItem != null) {
                    ReceptiveGiftProduct receivedGift = (ReceptiveGiftProduct) vectorItem.get(i);
                    GiftBoxItem item = new GiftBoxItem(receivedGift);

                    receivedData.add(item);
                }
            }
        }
    }

    // 헤더뷰 붙이기
    private void doHeaderView2() {
        LOG.verbose(">> doHeaderView()");
        if (listView != null) {

            // The header is added as not selectable, so taps on it are not treated as list item
            // selections.
            listView.addHeaderView(headerView, null, false);
        }

        if (headerView != null) {
            // totalCountView exists only after this lookup, so setTotalCount2 has to run after
            // this method.
            totalCountView = (TextView) headerView.findViewById(headerViewId);
        }

        UiUtils.setVisibilityIfChanged(headerView, View.VISIBLE);
    }

    private void initPageSetting3() {
        LOG.verbose(">> initPageSetting()");

        // Order matters: initLayout builds the views that initData, the header, the listeners and
        // the count label use. The received tab is shown first, and its data request goes out
        // last, so the reply finds the list ready.
        initLayout();

        doInitView();

        doHeaderView2();

        setListener7();

        setTotalCount2();

        UiUtils.setListAdapter(listView, receivedAdapter);
        UiUtils.setItemClickListener((AdapterView) listView, this);

        doRetrieveForReceivedGift2();
    }

    private void setListener7() {
        LOG.verbose(">> setListener()");
        // Both tabs report to this fragment's onClick, which switches tabMode and starts a
        // retrieval.
        UiUtils.setClickListener(receivedTab, this);
        UiUtils.setClickListener(sentTab, this);
    }

    /**
     * Package-private and final so that ReceivedGiftRetriever can call it from its thread. The
     * reply is handled in the received-gift case of onChangeData.
     */
    final void doRetrieveForReceivedGift2() {
        LOG.verbose(">> doRetrieveForReceivedGift()");
        // Ensures the inherited m_oInterfaceDataManager exists before a request is posted through
        // it.
        makeInterfaceDataManager();
        // 선물보관함 조회
        m_oInterfaceDataManager.postReceptiveGiftList(this);
    }

    // 선물 받은 내역 리스트 출력을 위한 어댑터셋팅
    private void setAdapterForReceivedGift2() {
        LOG.verbose(">> setAdapterForReceivedGift()");
        // The empty screen appears only when an adapter exists and holds nothing. A null adapter
        // falls through to setListAdapter.
        if (receivedAdapter != null && receivedAdapter.getCount() <= 0) {
            showEmptyScreen2();
        } else {
            UiUtils.setListAdapter(listView, receivedAdapter);
        }

    }

    // 보낸 선물 조회
    final void doRetrieveForSentGift() {
        // Called from SentGiftRetriever's thread. The reply is handled in the sent-gift case of
        // onChangeData.
        LOG.verbose(">> doRetrieveForSendedGift()");
        makeInterfaceDataManager();
        // 선물보관함조회
        m_oInterfaceDataManager.postSendableGiftList(this);
    }

    // 선물 보낸 내역 리스트 어댑터셋팅
    private void setAdapterForSentGift() {
        LOG.verbose(">> setAdapterForSendedGift()");
        if (sentAdapter != null && sentAdapter.getCount() <= 0) {
            showEmptyScreen2();
        } else {
            UiUtils.setListAdapter(listView, sentAdapter);
        }
    }

    // 포인트 조회 시작
    private void doRetrievePoint() {
        // Requested only when the sent list comes back empty. The membership case stores the point
        // and then sets up the sent tab.
        makeInterfaceDataManager();
        // 멤버십 정보 조회
        m_oInterfaceDataManager.postPointCheck(this);
    }

    private void doInitView() {
        LOG.verbose(">> doInint()");

        initData();

        // getActivity() is non-null here because this runs from onActivityCreated.
        getActivity().getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    // 전체선물수 갱신
    private void setTotalCount2() {
        LOG.verbose(">> setTotalCount()");
        if (receivedData != null) {
            // The label always counts receivedData, whichever tab is showing. For example, 3
            // received items gives a label built from 3.
            SpannableString spannableString = TextUtil.buildCountLabel(receivedData.size());
            UiUtils.setSpannableText(totalCountView, spannableString);
        }
    }

    // 빈 화면 출력
    private void showEmptyScreen2() {
        LOG.verbose(">> showEmptyScreen()");
        UiUtils.setVisibilityIfChanged(listView, View.GONE);
        // Received tab (0) shows only the message. Sent tab (1) also shows the point line and the
        // action button.
        if (tabMode == 0) {
            UiUtils.setVisibilityIfChanged(emptyScreenLayout, View.VISIBLE);
            UiUtils.setVisibilityIfChanged((View) emptyMessageView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged((View) pointView, View.GONE);
            UiUtils.setVisibilityIfChanged((View) emptyActionButton, View.GONE);
            String rstrMessage = getString(ResourceIds.gift_box_empty_recv_box);
            UiUtils.setTextWithSelection(emptyMessageView, rstrMessage);
        } else {
            UiUtils.setVisibilityIfChanged(emptyScreenLayout, View.VISIBLE);
            UiUtils.setVisibilityIfChanged((View) emptyMessageView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged((View) pointView, View.VISIBLE);
            UiUtils.setVisibilityIfChanged((View) emptyActionButton, View.VISIBLE);
            String rstrMessage = getString(ResourceIds.gift_box_empty_send_box);
            UiUtils.setTextWithSelection(emptyMessageView, rstrMessage);
            String strPointMsgFormat = getString(ResourceIds.gift_box_listitem_user_current_point);
            // A point of -1, meaning no membership reply yet, or 0 leaves the point view
            // INVISIBLE, so it keeps its space without text. Otherwise the thousands-formatted
            // value fills the format string's placeholder.
            if (point > 0) {
                String strPoint = FormatUtils.formatThousands(String.valueOf(point));
                strPointMsgFormat = String.format(strPointMsgFormat, strPoint);
                UiUtils.setTextWithSelection(pointView, strPointMsgFormat);
            } else {
                UiUtils.setVisibilityIfChanged((View) pointView, View.INVISIBLE);
            }
        }
    }

    // 빈 화면 숨기기
    private void hideEmptyScreen2() {
        LOG.verbose(">> hideEmptyScreen()");
        // Exact reverse of showEmptyScreen2. onClick calls it before each retrieval, so a
        // non-empty reply shows the list again.
        UiUtils.setVisibilityIfChanged(listView, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(emptyScreenLayout, View.GONE);
        UiUtils.setVisibilityIfChanged((View) emptyMessageView, View.GONE);
        UiUtils.setVisibilityIfChanged((View) pointView, View.GONE);
        UiUtils.setVisibilityIfChanged((View) emptyActionButton, View.GONE);
    }


    protected abstract void initLayout();

    protected abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LOG.verbose(">> onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        initPageSetting3();
    }

    @Override
    public void onChangeData(BaseCommand interfaceData, int requestServiceId) {
        // A fragment that is not added cannot resolve resources with getString, so replies that
        // arrive after detaching are dropped before any view work.
        if (isAdded() == false) {
            LOG.info("-- return ( this fragment isn't added )");
            return;
        }

        // A null reply returns early and never reaches super.onChangeData, unlike every other
        // path.
        if (interfaceData == null) {
            LOG.info("-- return ( interfaceData is null )");
            return;
        }

        int resultCode = interfaceData.getResultCode();

        switch (requestServiceId) {

            // 보낸 선물 조회
            case 41016:
                if (resultCode == 0) {
                    if (interfaceData instanceof SendableGiftList) {
                        SendableGiftList sendList = (SendableGiftList) interfaceData;
                        if (sendList != null) {
                            // An empty sent list does not show the empty screen directly. The
                            // point request goes out first, and the membership reply shows the
                            // screen with the point filled in.
                            if (sendList.getTotalCount() <= 0) {
                                // 이전에 다운로드 받았던 데이터가 있다면 clear 해줌
                                clearGiftboxData2(sentData);

                                // 포인트 조회 시작
                                doRetrievePoint();
                            } else {
                                // 보낸선물 리스트 데이터를 ArrayList에 넣기
                                convertSendGiftDataToGiftboxData2(sendList.getSendableGiftProducts());

                                // 어댑터 셋팅
                                setAdapterForSentGift();
                            }
                        }
                    }
                }
                break;

            // 멤버십 조회
            case 40997:
                // The sent tab is set up even when the membership request fails. point then keeps
                // its earlier value, which is -1 on first use, so the point line stays hidden.
                if (resultCode == 0) {
                    if (interfaceData instanceof MembershipInfo) {
                        MembershipInfo membership = (MembershipInfo) interfaceData;
                        if (membership != null) {
                            point = membership.getRemainingPoint();
                        }
                    }
                }
                // 어댑터 셋팅
                setAdapterForSentGift();
                break;

            // 받은 선물 조회
            case 41017:
                if (resultCode == 0) {
                    if (interfaceData instanceof ReceptiveGiftList) {
                        ReceptiveGiftList receiveList = (ReceptiveGiftList) interfaceData;
                        if (receiveList != null) {
                            // On an empty reply, stale items from an earlier fetch are released,
                            // so the count drops to 0 and the empty screen appears.
                            if (receiveList.getTotalCount() <= 0) {
                                // 이전에 다운로드 받았던 데이터가 있다면 clear 해줌
                                clearGiftboxData2(receivedData);
                            } else {
                                convertRecvGiftDataToGiftboxData2(receiveList.getReceptiveGiftProducts());
                            }
                            setTotalCount2();
                            setAdapterForReceivedGift2();
                        }
                    }
                }
                break;
        }
        super.onChangeData(interfaceData, requestServiceId);
    }

    @Override
    public void onChangeError(int requestServiceId, int errorCode) {
        super.onChangeError(requestServiceId, errorCode);
    }

    @Override
    public void onClick(View v) {

        int id = UiUtils.getViewId(v);

        // Runs for any clicked view, including non-tab ones, so a previous empty screen is cleared
        // before the new result comes in.
        hideEmptyScreen2();

        if (id == UiUtils.getViewId(sentTab)) {
            // tabMode is set before the thread starts, so when the reply triggers showEmptyScreen2
            // it picks the sent-tab layout.
            tabMode = 1;
            new Thread(new SentGiftRetriever(this)).start();
        } else if (id == UiUtils.getViewId(receivedTab)) {
            tabMode = 0;
            new Thread(new ReceivedGiftRetriever(this)).start();
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Item clicks are only logged; no action is taken.
        LOG.debug(">> onItemClick:.position: " + position);
    }
}
