/*
 * Runs a paged product list for one category, with four sports tabs. The request in the argument
 * bundle carries a category code, and handleRequestBundle uses that code to pick which list
 * request to send. Each response reaches onChangeData, which stores the page by protocol id and
 * calls a copy method; that method appends up to 10 rows to productList, copies the paging
 * counters and refreshes the adapter. Row images then load one at a time: requestImage2 posts a
 * download tagged with loadedIndex, and handleListImage stores the result and asks for the next
 * row's image until it reaches currentCount. The paging counters, listOffset and loadedIndex are
 * shared by all these steps, and initListView resets them before each fresh list; scrolling to the
 * last row posts message 1500 to scrollHandler, and requestNextPage fetches the following server
 * page once the current one is fully listed.
 */
package com.skt.tgiftui.fragment.category;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.common.trace.LOG;
import com.skt.common.utility.XmlUtil;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.customview.CustomListView;
import com.skt.tgiftcore.download2.PurchaseManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.btv.BtvProductPage;
import com.skt.tgiftcore.ebook.EBookComicPage;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.phonetheme.PhoneThemePage;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.vod.sports.SportsVodList;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.vod.product.VodProductList;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.adapter.ItemListAdapter;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.model.GiftModel;
import com.skt.tgiftui.model.KeyValue;
import com.skt.tgiftui.model.ProductListRequest;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Category 분기별 리스트 Fragment 공통 로직
 */
public abstract class CategoryListFragment extends BaseFragment implements AbsListView.OnScrollListener  {
    protected CustomListView listView = null;
    protected View footerView = null;
    protected ImageView topButton = null;
    /**
     * Request read from the argument bundle; its category code decides the list request, the image
     * field and the paging path used from then on.
     */
    ProductListRequest requestData = null;
    protected ItemListAdapter listAdapter = null;
    /**
     * Rows shown by the adapter, as GiftModel entries; the copy methods append to it, initTabMenu
     * clears it, and the image chain indexes it by loadedIndex.
     */
    protected ArrayList productList = null;
    /**
     * Last page received for each kind of list; onChangeData stores it and then calls the matching
     * copy method, which reads it.
     */
    private VodProductList vodListData = null;
    private EBookComicPage ebookListData = null;
    private PhoneThemePage phoneThemeListData = null;
    private BtvProductPage btvListData = null;
    private SportsVodList sportsListData = null;
    protected LinearLayout tabLayout = null;
    protected ImageView tabBsb = null;
    protected ImageView tabSoccer = null;
    protected ImageView tabBasketball = null;
    protected ImageView tabGolf = null;
    /**
     * View ids of the four sports tabs, compared with the clicked view's id in onClick.
     */
    protected int bsbTabId = -1;
    protected int socTabId = -1;
    protected int bkbTabId = -1;
    protected int glfTabId = -1;
    /**
     * Index of the tab last clicked, 0 to 3 in the order baseball, soccer, basketball, golf.
     */
    private int selectedTab = 0;
    /**
     * Built fresh by every call to initTabMenu; setTabSelected2 calls initTabMenu first, so the
     * array exists before its loop.
     */
    private ImageView[] tabButtons = null;
    /**
     * Number of productList rows that came from earlier server pages; the copy methods use
     * currentCount - listOffset as their read position inside the current page.
     */
    protected int listOffset = 0;
    protected int defaultImageResId = 0;
    /**
     * Size of the last received page, set by the copy methods and compared by requestNextPage to
     * decide whether that page has been fully listed.
     */
    protected int loadedPageSize = 0;
    /**
     * Page number that the next list request sends; the copy methods overwrite pageCount,
     * totalPageCount and totalCount below from each response.
     */
    protected int pageNo = 1;
    protected int pageCount = 1;
    protected int totalPageCount = 1;
    protected int totalCount = 0;
    /**
     * Sports group code for the list; copySportsCategoryProductData takes it from each response,
     * and requestNextPage sends it with the next sports page.
     */
    protected String sportsGroupType = "";
    /**
     * Size of productList after the last copy; the image chain stops once loadedIndex reaches it.
     */
    protected int currentCount = 0;
    /**
     * Row whose image is requested next; the image chain reads and writes it through the
     * synchronized accessors.
     */
    protected int loadedIndex = 0;
    protected int imageIndex = 0;
    protected String imageUrl = "";
    /**
     * Set by onScroll when the last row is visible while items remain; onScrollStateChanged reads
     * it to decide whether to post message 1500.
     */
    protected boolean scrolledToEnd = false;


    protected View.OnClickListener topClickListener = new ProductClickListener(this);
    protected View.OnClickListener tabClickListener = new ProductInfoClickListener(this);
    /**
     * Receives message 1500, which onScrollStateChanged posts 100 ms after the scroll ends at the
     * bottom.
     */
    private Handler scrollHandler = new ResponseHandler(this);

    /**
     * Synchronized like getLoadedIndex, so writes and reads of loadedIndex in the image chain use
     * the fragment's monitor.
     */
    private synchronized void setLoadedIndex(int nLoadedIndex){
        loadedIndex = nLoadedIndex;
    }

    /**
     * Wraps category type and product id in a KeyValue and hands it to a new PurchaseManager. A
     * chapter of 0 uses the single-item call, and any other chapter uses the chaptered call, so
     * type 40980 with chapter 3 calls performDownloadButtonClick2(category, 3, image).
     */
    final void startPurchaseFlow(int chapter, int categoryType, String productId, Drawable productImage) {
        LOG.verbose(">> startDowmload()");
        LOG.debug("++ Chapter = [%d]", chapter);
        LOG.debug("++ CategoryType = [%d]", categoryType);
        LOG.debug("++ ProductId = [%s]", productId);

        KeyValue category = new KeyValue(categoryType, productId);

        PurchaseManager purchaseHandler = new PurchaseManager(getActivity());

        // Category type 40979 always uses performDownloadButtonClick2 with chapter 1, whatever chapter was
        // passed.
        if (categoryType == 40979) {
            purchaseHandler.performDownloadButtonClick2(category, 1, productImage);
        }
        // 회차선택 없는 상품
        else if (chapter == 0) {
            purchaseHandler.performDownloadButtonClickForSingle2(category, productImage);
        }
        else {
            purchaseHandler.performDownloadButtonClick2(category, chapter, productImage);
        }
    }

    /**
     * Opens ProductDetailFragment, passing the KeyValue of category code and product id in a
     * Bundle under BUNDLE_KEY_START_PRODUCT_DETAIL.
     */
    private void startDetailFragment(int categoryCode, String productId) {
        LOG.verbose(">> startDetailFragment()");

        KeyValue productData = new KeyValue(categoryCode, productId);

        Bundle argument = new Bundle();
        argument.putSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL", productData);
        startFragment(ProductDetailFragment.class, argument);
    }

    // 같은 패키지의 리스너에서 상세 화면을 열 때 사용
    static void openDetail(CategoryListFragment fragment, int categoryCode, String productId) {
        fragment.startDetailFragment(categoryCode, productId);
    }

    /** doListImageReceived */
    @SuppressWarnings("deprecation")
    private void handleListImage(Bitmap image, int loadedIndex) {
        LOG.verbose(">> doListImageReceived()");

        // Advanced before the store so that requestImage2 below picks the following row; the
        // parameter loadedIndex hides the field and still names the row just received.
        setLoadedIndex(loadedIndex + 1);

        Bitmap newImage = image;
        BitmapDrawable subImage = null;

        // A null bitmap leaves subImage null, so the row is still enabled but shows no image.
        if (newImage == null) {
            LOG.warning("++ bitmap is null");
        } else {
            subImage = new BitmapDrawable(newImage);
        }

        // If the index is past the list, for example after initTabMenu has cleared it, the error
        // is logged and the chain still goes on below.
        try {
            ((GiftModel) productList.get(loadedIndex)).setEnabled(true);
            ((GiftModel) productList.get(loadedIndex)).setImage(subImage);
        }catch(IndexOutOfBoundsException e){
            LOG.error("m_arryobjList IndexOutOfBoundsException");
        }


        listAdapter.notifyDataSetChanged();

        // Continues the chain with the next row; once getLoadedIndex reaches currentCount, no
        // further download is posted.
        if (getLoadedIndex() < currentCount) {
            requestImage2();
        }
    }

    @Override
    public void onChangeImage(Bitmap image, int interfaceDataId,int loadedIndex, int subImageSize) {
        LOG.verbose(">> onChangeImage( bitmap = %d, nInterfaceDataID = %d )", image, interfaceDataId);
        handleListImage(image, loadedIndex);
    }


    /** performBundleReceipt */
    private void handleRequestBundle(Bundle bundle) {
        LOG.verbose(">> performBundleReceipt()");

        // A missing bundle or missing request shows a popup that finishes the fragment, and no
        // list request is sent.
        if (bundle == null) {
            showPopupForFinishFragment(PopupResourceIds.popup_invalid_detail_request_bundle);
            LOG.info("-- return ( oBundle is null )");
            return;
        }

        requestData = (ProductListRequest) bundle.getSerializable("BUNDLE_KEY_START_PRODUCT_LIST");

        if (requestData == null) {
            showPopupForFinishFragment(PopupResourceIds.popup_invalid_detail_request_data);
            LOG.info("-- return ( oProductDetailData is null )");
            return;
        }

        int categoryCode = requestData.getCategoryCode();

        // 전자책/코믹스 카테고리 타입
        if (41032 == categoryCode) {
            int subCategoryCode = requestData.getSubCategoryCode();

            // 지정되지 않은 경우 기본값을 사용
            if (subCategoryCode == 0) {
                // If the callback lookup throws, subCategoryCode stays 0 and is sent as 0.
                try {
                    subCategoryCode = ListenerRegistry.getInstance().getServiceCallback().getEbookComicListTotalCount();
                } catch (Exception e) {
                  e.printStackTrace();
                }
            }

            requestEBookComicList(subCategoryCode);
        }
        // Btv 카테고리 타입
        else if (41056 == categoryCode) {
            requestBtvList();
        }
        // SPORTS VOD 카테고리 타입
        else if (41059 == categoryCode) {
            requestSportsList();
        }
        // 폰테마 카테고리 타입
        else if (41042 == categoryCode) {
            requestPhoneThemeList();
        }
        // VOD 카테고리 타입
        else {
            requestVodList(requestData.getCategoryCode());
        }
    }

    /** setTabSelected */
    private void setTabSelected2(ImageView sportsTabButton) {
        LOG.verbose(">> setTabSelected()");

        initTabMenu();

        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setSelected(false);
        }

        sportsTabButton.setSelected(true);
    }

    /** doSportsListSearch */
    private void searchSports(String sportsGroupType) {
        LOG.verbose(">> doSportsListSearch()");

        showProgressPopup(this, 1);

        initListView();
        // Must come after initListView, which sets pageNo back to 1 for the request below.
        resetRequestState();

        LOG.debug("++ nRequestProtocolId = %d", 41059);
        LOG.debug("++ PageNo = %d", pageNo);

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postSportsChannelList(41059, pageNo, 100, sportsGroupType, this);
    }


    /** doDrawFooterView */
    private void setFooterVisible(boolean visibility) {
        LOG.verbose(">> doDrawFooterView()");

        if(visibility){
        if (((CustomListView) listView).getFooterViewsCount() == 0) {
            listView.addFooterView(footerView);
        }

            footerView.setVisibility(View.VISIBLE);
        }else{
            footerView.setVisibility(View.GONE);
            if (listView.getFooterViewsCount() >= 1) {
                listView.removeFooterView(footerView);
            }
        }
    }

    /** requestVODList */
    private void requestVodList(int categoryCode) {
        LOG.verbose(">> requestVODList()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postVODList(categoryCode, pageNo, requestData.getSubCategoryCode(), this);
    }

    /** requestCategoryEBookComicList */
    private void requestEBookComicList(int subCategoryCode) {
        LOG.verbose(">> requestCategoryEBookComicList()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postBookList(41032, pageNo, subCategoryCode, this);
    }

    //Event Listener
    private void setClickListeners() {
        LOG.verbose(">> setListener()");

        UiUtils.setClickListener(topButton, this);
        UiUtils.setClickListener(tabBsb, this);
        UiUtils.setClickListener(tabSoccer, this);
        UiUtils.setClickListener(tabBasketball, this);
        UiUtils.setClickListener(tabGolf, this);
    }

    /**
     * Order matters: initTabMenu clears the rows, initListView resets the counters and the footer,
     * and only then does the subclass reset its own request state.
     */
    private void initPageSetting2(){
        LOG.verbose(">> initPageSetting()");

        initTabMenu();
        initListView();
        resetRequestState();
    }

    /** initilizeListView */
    private void initListView() {
        LOG.verbose(">> initilizeListView()");

        // 변수초기화
        pageNo = 1;
        pageCount = 1;
        totalPageCount = 1;
        totalCount = 0;
        currentCount = 0;
        loadedIndex = 0;
        listOffset = 0;

        // OnScrollListener
        listView.setOnScrollListener(this);

        // Removes any footer left from an earlier list so that addFooterView below does not add a
        // second one.
        if (((CustomListView) listView).getFooterViewsCount() >= 1) {
            listView.removeFooterView(footerView);
        }

        // 푸터 추가
        addFooterView();

    }

    /** doFooterView */
    private void addFooterView() {
        LOG.verbose(">> doFooterView()");

        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    /** isShowListTopBtn */
    private boolean isShowListTopBtn2() {
        LOG.verbose(">> isShowListTopBtn()");

        boolean visibility = false;

        int curTotalSize = 0;

        if (pageCount == 1) {
            curTotalSize = totalCount;
        } else {
            curTotalSize = totalCount - ((pageCount - 1) * 100);
        }

        if (curTotalSize >= 10) {
            if (curTotalSize == currentCount || currentCount == 100) {
                visibility = true;
            }
        }

        LOG.debug("-- isShowListTopBtn = %s", visibility);


        return visibility;
    }

    /** getLoadedIndex */
    private synchronized int getLoadedIndex() {
        return loadedIndex;

    }

    /** requestCategoryPhoneTheme */
    private void requestPhoneThemeList() {
        LOG.verbose(">> requestCategoryPhoneTheme()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postPhoneThemeList(41042, pageNo, requestData.getSubCategoryCode(), this);
    }

    /** requestCategoryBtvList */
    private void requestBtvList() {
        LOG.verbose(">> requestCategoryBtvList()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postBtvList(41056, pageNo, requestData.getSubCategoryCode(), this);
    }

    /** requestCategorySportsList */
    private void requestSportsList() {
        LOG.verbose(">> requestCategorySportsList()");

        makeInterfaceDataManager();
        m_oInterfaceDataManager.postSportsChannelList(41059, pageNo, requestData.getSubCategoryCode(), requestData.getSportsType(), this);
    }

    /** requestImage */
    private void requestImage2() {
        LOG.verbose(">> requestImage()");

        imageIndex = getLoadedIndex();
        boolean isFullSizeImage = true;

        try {
            int categoryCode = requestData.getCategoryCode();

            // Btv List
            if (41056 == categoryCode) {
                imageUrl = ((GiftModel) productList.get(imageIndex)).getOption().getStillImageUrl();

                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = ((GiftModel) productList.get(imageIndex)).getOption().getChannelImageUrl();
                } else {
                    isFullSizeImage = false;
                }
            }
            // Sports List
            else if (41059 == categoryCode) {
                // A non-empty thumbnail clears isFullSizeImage; if the thumbnail is empty, the
                // flag stays true.
                imageUrl = ((GiftModel) productList.get(imageIndex)).getSummary().getThumbnailUrl();

                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = ((GiftModel) productList.get(imageIndex)).getSummary().getThumbnailUrl();
                } else {
                    isFullSizeImage = false;
                }
            }
            // EBook/Comic List
            else if (41032 == categoryCode) {
                imageUrl = ((GiftModel) productList.get(imageIndex)).getDetail().getImgUrl();
            }
            // PhoneTheme List
            else if (41042 == categoryCode) {
                imageUrl = ((GiftModel) productList.get(imageIndex)).getExtra().getImgUrl();
            }
            // VOD List
            else {
                imageUrl = ((GiftModel) productList.get(imageIndex)).getInfo().getImgUrl();
            }
        }catch(IndexOutOfBoundsException e){
            LOG.error("m_arryobjList IndexOutOfBoundsException");
            isFullSizeImage = true;
            imageUrl = "";
        }

        // With an empty URL nothing is posted, so onChangeImage will not be called for this row
        // and the chain does not advance from it.
        if (TextUtil.isEmpty(imageUrl)) {
            LOG.warning("-- ImageUrl is null");
        } else {
            LOG.debug("++ ImageUrl = %s", imageUrl);
            LOG.debug("++ ImageIndex = %d", imageIndex);

            makeImageDownloaderManager();
            m_oImageDownloaderManager.postImageNoCache(imageUrl, 40983, imageIndex, 0, isFullSizeImage, this);
        }
    }

    /**
     * Once every row of the loaded server page is listed, asks for the next page; its rows are
     * appended after listOffset.
     */
    final boolean requestNextPage() {
        LOG.verbose(">> requestNextPage()");

        // Example: with listOffset 0 and a page of 100 rows, currentCount 40 returns false because
        // this page still has rows to add. At currentCount 100, it goes on only while pageCount is
        // below totalPageCount.
        if (currentCount - listOffset < loadedPageSize || pageCount >= totalPageCount) {
            LOG.info("-- return ( rows left on this page, or no next page )");
            return false;
        }

        // Rows listed so far now count as earlier pages, so the copy methods read the new page
        // from index 0.
        listOffset = currentCount;
        pageNo = pageCount + 1;
        showProgressPopup(this, 1);

        // Sports pages are requested with the stored group code; every other category sends its
        // request again through handleRequestBundle, which picks up the updated pageNo.
        if (41059 == requestData.getCategoryCode()) {
            makeInterfaceDataManager();
            m_oInterfaceDataManager.postSportsChannelList(41059, pageNo, 100, sportsGroupType, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", requestData);
            handleRequestBundle(bundle);
        }
        return true;
    }

    final void showPopupRequestBtv(){
        showButtonPopup(this, 34, PopupResourceIds.popup_request_btv);
    }

    /**
     * 야구앱 설치 권유
     */
    final void showBaseballInstallPopup(){
        LOG.verbose(">> showPopupTbaseballAppInstall()");

        showTwoButtonPopup(this, 44, "알림", getString(ResourceIds.category_sports_app_install_information), "확인", "취소");
    }

    /**
     * 야구앱 업그레이드 권유
     */
    final void showBaseballUpgradePopup(){
        LOG.verbose(">> showPopupTbaseballAppLowerVersion()");

        showTwoButtonPopup(this, 45, "알림", getString(ResourceIds.category_sports_app_upgrade_guide), "확인", "취소");
    }

    /**
     * Must assign listView, footerView, topButton and the tab views; onActivityCreated calls it
     * before anything that uses them.
     */
    protected abstract void initLayout();

    protected abstract void initAdapter();

    /**
     * Called right after initListView, both in initPageSetting2 and in searchSports, so the
     * subclass can reset its own state with the counters.
     */
    protected abstract void resetRequestState();

    /**
     * Turns the stored VOD page into rows. It records the page size, appends the next chunk of up
     * to 10, copies the paging counters from the response, then updates the footer and the adapter
     * and continues the image chain.
     */
    protected void copyVodCategoryProductData() {
        LOG.verbose(">> doCopyTfreemiumCategoryProductData()");

        if (vodListData == null) {
            LOG.warning("-- m_oInterfaceVODListData is null");
        } else {
            // loadedPageSize is recorded even for an empty page; in that case nothing is appended
            // and only the warning below runs.
            int size = loadedPageSize = vodListData.getVODProduct().size();
            if (size != 0) {
                Vector vector = vodListData.getVODProduct();
                ArrayList<GiftModel> list = new ArrayList<>();
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ VODProductVec size = %d", size);

                // 현재 위치부터 10개씩 추가
                int start = currentCount - listOffset;
                // Takes at most 10 entries of the received page, starting at currentCount - listOffset,
                // the number of its items already in productList. With currentCount 20 and a page of 25
                // entries, indices 20 to 24 are added and currentCount becomes 25. Null entries
                // are skipped, so fewer than 10 may be added.
                for (int index = start; index < start + 10; index++) {
                    if (index < size && vector.get(index) != null) {
                        GiftModel item = new GiftModel();
                        item.setCategoryType(requestData.getCategoryType());
                        item.setVodProduct((VodProduct) vector.get(index));
                        list.add(item);
                    }
                }
                productList.addAll(list);
                // The paging counters come from the response rather than being counted here, so
                // requestNextPage and isShowListTopBtn2 follow the server's figures.
                pageCount = vodListData.getPageNo();
                totalPageCount = vodListData.getTotalPageNo();
                totalCount = vodListData.getTotalCount();
                // currentCount includes rows from earlier pages, because productList is never
                // trimmed here.
                currentCount = productList.size();
                LOG.debug("++ m_nCntPage = %d", pageCount);
                LOG.debug("++ m_nAllPage = %d", totalPageCount);
                LOG.debug("++ nTotalCount = %d", totalCount);
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                setFooterVisible(isShowListTopBtn2());
                listAdapter.notifyDataSetChanged();
                // loadedIndex is not reset here, so the chain resumes at the first row that has no
                // image yet.
                requestImage2();
                return;
            }
            LOG.warning("-- VODProductVec size 0");
        }
    }

    /**
     * Same steps as copyVodCategoryProductData for e-book and comic pages, except that each row's
     * category type comes from its own product.
     */
    protected void copyEBookComicCategoryProductData() {
        LOG.verbose(">> doCopyEBookComicCategoryProductData()");

        if (ebookListData == null) {
            LOG.warning("-- m_oInterfaceEBookComicListData is null");
        } else {
            int size = loadedPageSize = ebookListData.getProductList().size();
            if (size != 0) {
                Vector vector = ebookListData.getProductList();
                ArrayList<GiftModel> list = new ArrayList<>();
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ VODProductVec size = %d", size);

                int start = currentCount - listOffset;
                for (int index = start; index < start + 10; index++) {
                    if (index < size && vector.get(index) != null) {
                        GiftModel item = new GiftModel();
                        // A product whose category type equals "EBOOK" becomes 40980; any other
                        // value becomes 40981.
                        item.setCategoryType(TextUtil.contentEquals(((EBookComicProduct) vector.get(index)).getCategoryType(), "EBOOK")
                                ? 40980 : 40981);
                        item.setEBookComicProduct((EBookComicProduct) vector.get(index));
                        list.add(item);
                    }
                }
                productList.addAll(list);
                pageCount = ebookListData.getPageNo();
                totalPageCount = ebookListData.getTotalPageNo();
                totalCount = ebookListData.getTotalCount();
                currentCount = productList.size();
                LOG.debug("++ m_nCntPage = %d", pageCount);
                LOG.debug("++ m_nAllPage = %d", totalPageCount);
                LOG.debug("++ nTotalCount = %d", totalCount);
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                setFooterVisible(isShowListTopBtn2());
                listAdapter.notifyDataSetChanged();
                requestImage2();
                return;
            }
            LOG.warning("-- EBookComicProductVec size 0");
        }
    }

    /**
     * Same steps as copyVodCategoryProductData for sports pages, and it also keeps the response's
     * group code for the next page request.
     */
    protected void copySportsCategoryProductData() {
        LOG.verbose(">> doCopySportsCategoryProductData()");

        if (sportsListData == null) {
            LOG.warning("-- m_oInterfaceSportsListData is null");
        } else {
            int size = loadedPageSize = sportsListData.getSportsProductList().size();
            if (size != 0) {
                Vector vector = sportsListData.getSportsProductList();
                ArrayList<GiftModel> list = new ArrayList<>();
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ VODProductVec size = %d", size);

                int start = currentCount - listOffset;
                for (int index = start; index < start + 10; index++) {
                    if (index < size && vector.get(index) != null) {
                        GiftModel item = new GiftModel();
                        item.setCategoryType(requestData.getCategoryType());
                        item.setSportsVodItem((SportsVodItem) vector.get(index));
                        list.add(item);
                    }
                }
                productList.addAll(list);
                pageCount = sportsListData.getPageNo();
                totalPageCount = sportsListData.getTotalPageNo();
                totalCount = sportsListData.getTotalCount();
                currentCount = productList.size();
                // Stored so that requestNextPage asks for the same group as the page just
                // received.
                sportsGroupType = sportsListData.getSportsGb();
                LOG.debug("++ m_nCntPage = %d", pageCount);
                LOG.debug("++ m_nAllPage = %d", totalPageCount);
                LOG.debug("++ nTotalCount = %d", totalCount);
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ m_strProdSportsGb = " + sportsGroupType);
                setFooterVisible(isShowListTopBtn2());
                listAdapter.notifyDataSetChanged();
                requestImage2();
                return;
            }
            LOG.warning("-- VODProductVec size 0");
        }
    }

    /**
     * Same steps as copyVodCategoryProductData, applied to Btv pages.
     */
    protected void copyBtvCategoryProductData() {
        LOG.verbose(">> doCopyBtvCategoryProductData()");

        if (btvListData == null) {
            LOG.warning("-- m_oInterfaceBtvListData is null");
        } else {
            int size = loadedPageSize = btvListData.getProductList().size();
            if (size != 0) {
                Vector vector = btvListData.getProductList();
                ArrayList<GiftModel> list = new ArrayList<>();
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ VODProductVec size = %d", size);

                int start = currentCount - listOffset;
                for (int index = start; index < start + 10; index++) {
                    if (index < size && vector.get(index) != null) {
                        GiftModel item = new GiftModel();
                        item.setCategoryType(requestData.getCategoryType());
                        item.setBtvProduct((BtvProduct) vector.get(index));
                        list.add(item);
                    }
                }
                productList.addAll(list);
                pageCount = btvListData.getPageNo();
                totalPageCount = btvListData.getTotalPageNo();
                totalCount = btvListData.getTotalCount();
                currentCount = productList.size();
                LOG.debug("++ m_nCntPage = %d", pageCount);
                LOG.debug("++ m_nAllPage = %d", totalPageCount);
                LOG.debug("++ nTotalCount = %d", totalCount);
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                setFooterVisible(isShowListTopBtn2());
                listAdapter.notifyDataSetChanged();
                requestImage2();
                return;
            }
            LOG.warning("-- VODProductVec size 0");
        }
    }

    /**
     * Same steps as copyVodCategoryProductData, applied to phone theme pages.
     */
    protected void copyPhoneThemeCategoryProductData() {
        LOG.verbose(">> doCopyPhoneThemeCategoryProductData()");

        if (phoneThemeListData == null) {
            LOG.warning("-- m_oInterfacePhoneThemeListData is null");
        } else {
            int size = loadedPageSize = phoneThemeListData.getProductList().size();
            if (size != 0) {
                Vector vector = phoneThemeListData.getProductList();
                ArrayList<GiftModel> list = new ArrayList<>();
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                LOG.debug("++ VODProductVec size = %d", size);

                int start = currentCount - listOffset;
                for (int index = start; index < start + 10; index++) {
                    if (index < size && vector.get(index) != null) {
                        GiftModel item = new GiftModel();
                        item.setCategoryType(requestData.getCategoryType());
                        item.setPhoneThemeProduct((PhoneThemeProduct) vector.get(index));
                        list.add(item);
                    }
                }
                productList.addAll(list);
                pageCount = phoneThemeListData.getPageNo();
                totalPageCount = phoneThemeListData.getTotalPageNo();
                totalCount = phoneThemeListData.getTotalCount();
                currentCount = productList.size();
                LOG.debug("++ m_nCntPage = %d", pageCount);
                LOG.debug("++ m_nAllPage = %d", totalPageCount);
                LOG.debug("++ nTotalCount = %d", totalCount);
                LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
                setFooterVisible(isShowListTopBtn2());
                listAdapter.notifyDataSetChanged();
                requestImage2();
                return;
            }
            LOG.warning("-- VODProductVec size 0");
        }
    }

    /**
     * Rebuilds the tab array and selects tab 0. It also clears productList and scrolls to the top,
     * so every caller starts from an empty list; initPageSetting2 and setTabSelected2 call it.
     */
    protected void initTabMenu() {
        LOG.verbose(">> doSportsBottonMenuInint()");

        getActivity().getWindow().setFormat(1);

        tabButtons = new ImageView[4];
        tabButtons[0] = tabBsb;
        tabButtons[1] = tabSoccer;
        tabButtons[2] = tabBasketball;
        tabButtons[3] = tabGolf;

        // 첫 번째 탭을 기본 선택
        UiUtils.setSelectedState(tabButtons[0], true);

        if (productList != null) {
            productList.clear();
        }

        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LOG.verbose(">> onActivityCreated()");
        super.onActivityCreated(savedInstanceState);

        showProgressPopup(this, 1);

        initLayout();
        setClickListeners();
        initAdapter();
        initPageSetting2();
    }

    @Override
    public void onChangeData(BaseCommand data, int protocolId) {
        LOG.verbose(">> onChangeData()");

        if (data == null) {
            super.onChangeData(data, protocolId);
        } else {
            closePopup();

            switch (protocolId) {
                case 41027:
                case 41028:
                case 41029:
                case 41030:
                case 41031:
                case 41045:
                    // The type check skips a response of the wrong class, so nothing is stored and
                    // no rows change.
                    if (data instanceof VodProductList) {
                        vodListData = (VodProductList) data;
                        copyVodCategoryProductData();
                    }
                    break;
                case 41032:
                    if (data instanceof EBookComicPage
                            && XmlUtil.isValidVectorIndex2(((EBookComicPage) data).getProductList(), 0)) {
                        ebookListData = (EBookComicPage) data;
                        new Handler().postDelayed(new RefreshRunnable(this), 10L);
                    }
                    break;
                case 41042:
                    if (data instanceof PhoneThemePage) {
                        phoneThemeListData = (PhoneThemePage) data;
                        copyPhoneThemeCategoryProductData();
                    }
                    break;
                case 41056:
                    if (data instanceof BtvProductPage) {
                        btvListData = (BtvProductPage) data;
                        copyBtvCategoryProductData();
                    }
                    break;
                case 41059:
                    if (data instanceof SportsVodList) {
                        sportsListData = (SportsVodList) data;
                        copySportsCategoryProductData();
                    }
                    break;
                default:
                    break;
            }

            super.onChangeData(data, protocolId);
        }
    }

    @Override
    public void onChangeError(int protocolId, int errorCode) {
        LOG.verbose(">> onChangeError()");

        if (!isAdded()) {
            LOG.info("-- return ( this fragment isn't added )");
        } else {
            switch (protocolId) {
                case 40969:
                case 40976:
                case 40977:
                case 40978:
                case 40979:
                case 40980:
                case 40981:
                    closePopup();
                    break;
                default:
                    break;
            }

            super.onChangeError(protocolId, errorCode);
        }
    }

    @Override
    public void onClick(View view) {
        LOG.verbose(">> onClick()");

        int id = UiUtils.getViewId(view);

        if (id == UiUtils.getViewId(topButton)) {
            listView.setSelection(0);
        } else if (id == bsbTabId) {
            selectedTab = 0;
            setTabSelected2(tabBsb);
            searchSports("BSB");
        } else if (id == socTabId) {
            selectedTab = 1;
            setTabSelected2(tabSoccer);
            searchSports("SOC");
        } else if (id == bkbTabId) {
            selectedTab = 2;
            setTabSelected2(tabBasketball);
            searchSports("BKB");
        } else if (id == glfTabId) {
            selectedTab = 3;
            setTabSelected2(tabGolf);
            searchSports("GLF");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");

        handleRequestBundle(getArguments());

        return null;
    }

    @Override
    public void onNewBundle(int nRequestCode, Bundle oBundle) {
        LOG.verbose(">> onNewBundle( nRequestCode = %d )", nRequestCode);

        if (isAdded() && getActivity() != null) {
            if (getActivity() instanceof RootActivity) {
                ((RootActivity) getActivity()).closeSideMenu();
            }

            handleRequestBundle(oBundle);
            super.onNewBundle(nRequestCode, oBundle);
        } else {
            LOG.info("-- return ( null, this fragment isn't added )");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LOG.verbose(">> onScroll()");

        // Header and footer rows are subtracted so that itemCount counts only product rows; the
        // footer added by initListView is one of them.
        int headerOrFooterCount = listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        LOG.debug("++ HeaderOrFooterCount = %d", headerOrFooterCount);

        int itemCount = totalItemCount - headerOrFooterCount;

        if (itemCount == 0) {
            LOG.warning("-- totalItemCount is 0");
        } else {
            // curTotalSize is worked out the same way as in isShowListTopBtn2 but is only logged
            // here.
            int curTotalSize;

            if (pageCount == 1) {
                curTotalSize = totalCount;
            } else {
                curTotalSize = totalCount - ((pageCount - 1) * 100);
            }

            LOG.debug("++ view is totalItemCount = %d", itemCount);
            LOG.debug("++ CurTotalSize = %d", curTotalSize);

            // scrolledToEnd is set only when the last row is visible and the category still has
            // items not yet listed. With totalCount 50 and 30 items listed, reaching row 30 sets it.
            if (itemCount >= totalCount) {
                LOG.warning("totalItemCount is m_nCurrentPageCnt");
            } else if (firstVisibleItem + visibleItemCount >= itemCount) {
                scrolledToEnd = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LOG.verbose(">> onScrollStateChanged() scrollState: " + scrollState + " m_bLastScroll: " + scrolledToEnd);

        // 스크롤이 멈추거나 fling 상태에서 끝에 도달했으면 다음 처리를 예약
        if (UiUtils.isClickAllowed() && (scrollState == 0 || 2 == scrollState) && scrolledToEnd) {
            // Scroll states 0 and 2 are AbsListView SCROLL_STATE_IDLE and SCROLL_STATE_FLING.
            // Message 1500 is posted to scrollHandler after 100 ms, and only when
            // UiUtils.isClickAllowed() allows it.
            scrollHandler.sendEmptyMessageDelayed(1500, 100L);
        }
    }
}
