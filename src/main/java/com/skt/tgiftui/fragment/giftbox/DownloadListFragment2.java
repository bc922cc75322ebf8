package com.skt.tgiftui.fragment.giftbox;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.DownloadProduct;
import com.skt.tgiftcore.protocol.data.download.DownloadProductListResponse;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.purchase.ProductInfo;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.adapter.ProductListAdapter;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.model.ProductItem;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Abstract purchase/download history list. Each request asks for a page of up to 100 entries, and
 * rows are added to the list 10 at a time as the user scrolls. Subclasses supply the views and the
 * resource ids below through initViews() and initOthers().
 */
public abstract class DownloadListFragment2 extends BaseFragment implements OnScrollListener, PopupResponseListener {

	/** List View */
	protected ListView listView = null;

	/** Header View */
	protected View headerView = null;

	/** Footer View */
	protected View footerView = null;

	/** Header Icon Image View */
	protected ImageView iconImage = null;

	/** Tab Bar View */
	protected LinearLayout tabBarLayout = null;

	protected LinearLayout tab1Layout = null;

	protected LinearLayout tab2Layout = null;

	protected LinearLayout tab3Layout = null;

	protected LinearLayout tab4Layout = null;

	/** User Phone Number */
	protected TextView mdnText = null;

	protected ImageView prevArrow = null;

	/** Next Arrow Image Button */
	protected ImageView nextArrow = null;

	/** Page Numbering Text View */
	protected TextView pageCountText = null;

	/** Total Count Text View */
	protected TextView totalCountText = null;

	/** Popup Manager */
	private PopupUtility popupManager = null;

	/** Product List Adapter */
	protected ProductListAdapter listAdapter = null;

	/** List Item List */
	protected ArrayList itemList = null;

	/** Download Product List */
	private DownloadProductListResponse downloadData = null;

	protected DownloadManager downloadManager = null;

	/** Date Perioid */
	private int period = 3;

	/**
	 * Copied from curPage just before each list request.
	 */
	private int requestPage = 1;

	/** Current Page */
	private int curPage = 1;

	/** Total Pages */
	private int totalPage = 1;

	/** Total Count */
	private int totalCount = 0;

	/** Current Count */
	private int currentCount = 0;

	/**
	 * Index into itemList of the tapped row. -1 means no row is selected. ItemClickListener sets
	 * it, and it is cleared by resetList(), initData() and after the detail page opens.
	 */
	int selectedIndex = -1;

	/**
	 * Filled from MembershipInfo.getJoinMonth(). Compared against 0, 1 and 2 to pick the charge
	 * message type.
	 */
	private int chargeCount = 0;

	private boolean chargeAvailable = false;

	private boolean chargeEnabled = false;

	/** 이전(1) / 다음(2) 화살표 클릭 구분 */
	private int arrowDirection = 0;

	/**
	 * Set by onScroll() when the end of the loaded rows is reached. Cleared by ReloadHandler
	 * before it appends the next rows.
	 */
	boolean reloadPending = false;

	/** 재다운로드 알림 요청용 상품 정보 */
	private ArrayList productInfoList = null;

	/**
	 * Context
	 */
	private Context context = null;
	
	private LinearLayout[] tabLayouts = null;
	
	protected int tab1Id = -1;

	protected int tab2Id = -1;

	protected int tab3Id = -1;

	protected int tab4Id = -1;

	protected int topButtonId = -1;

	protected int prevButtonId = -1;

	protected int nextButtonId = -1;

	protected int chargeMenuId = -1;

	protected int prevDisabledRes = -1;

	protected int nextDisabledRes = -1;

	protected int prevEnabledRes = -1;

	protected int nextEnabledRes = -1;

	/** List Item Click Listener */
	protected View.OnClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * The argument is not used. The result is always the same fixed title, which is then prefixed
	 * to the charge message format.
	 */
	public String getCustomerTitle(String productTitle) {

		StringBuffer sb = new StringBuffer();
		sb.append("");
		sb.append("고객님");

		return sb.toString();
	}

	/**
	 * Charge Degrade Text를 조회한다
	 * 
	 * @param nCase
	 *            Degrade Case 번호
	 * @return
	 */
	private String getChargeDegradeText(int nCase) {

		LOG.verbose(">> setChargeSystemDegradeCase()");

		String strContents = "";

		switch (nCase) {

		case 1:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_1);
			break;
		case 2:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_2);
			break;
		case 3:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_3);
			break;
		case 4:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_4);
			break;
		case 5:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_5);
			break;
		case 6:
			strContents = getString(ResourceIds.mypage_cash_degrade_case_6);
			break;
		default:
			break;
		}

		return strContents;
	}

	/**
	 * Page Numbering 정보를 갱신한다.
	 * 
	 * @param nCurPage
	 *            현재 Page
	 * @param nTotalPage
	 *            총 Page
	 * @param nTotalCnt
	 *            총 갯수
	 */
	private void drawSpinCount(int nCurPage, int nTotalPage, int nTotalCnt) {

		LOG.verbose(">> doDrawSpinCount()");

		// The first clause is already covered by curPage == 1. In effect, prev is disabled on page
		// 1 or when there are no pages.
		if((curPage == 1 && nTotalPage == 1) || curPage == 1 || nTotalPage == 0) {
			prevArrow.setClickable(false);
			prevArrow.setSoundEffectsEnabled(false);
			
			UiUtils.setBackgroundResource(prevArrow, prevDisabledRes);
		}
		else {
			prevArrow.setClickable(true);
			prevArrow.setSoundEffectsEnabled(true);
			
			UiUtils.setBackgroundResource(prevArrow, prevEnabledRes);
		}
		
		// Uses the curPage/totalPage fields, not the arguments. A nTotalPage of 0, as passed by
		// drawSpinCount(0, 0, 0), disables next regardless.
		if(curPage == totalPage || nTotalPage == 0) {
			nextArrow.setClickable(false);
			nextArrow.setSoundEffectsEnabled(false);
			
			UiUtils.setBackgroundResource(nextArrow, nextDisabledRes);
		}
		else {
			nextArrow.setClickable(true);
			nextArrow.setSoundEffectsEnabled(true);
			
			UiUtils.setBackgroundResource(nextArrow, nextEnabledRes);
		}
		
		// With no entries the label reads "0/…". For example, (0, 0, 0) shows "0/0" and "(총0건)",
		// while (2, 3, 250) shows "2/3" and "(총250건)".
		if (nTotalCnt == 0) {
			nCurPage = 0;
		}

		// 1. Page Count
		StringBuffer sb = new StringBuffer();
		sb.append(Integer.toString(nCurPage)).append("/").append(
				Integer.toString(nTotalPage));

		pageCountText.setText(sb.toString());

		// 2. Total Count
		sb = new StringBuffer();
		sb.append("(총").append(nTotalCnt).append("건)");

		totalCountText.setText(sb.toString());

		// Resets the page fields so the next requestBuyList2(), which copies curPage, asks for
		// page 1.
		if (nTotalCnt == 0) {
			curPage = 1;
			totalPage = 1;
		}
	} // end method - drawSpinCount(int, int, int)

	/**
	 * Charge Degrade System Type을 조회한다.
	 * 
	 * @param strChargeCount
	 *            충전 금액
	 * @return
	 */
	private int getUnChargeSystemType2(String strChargeCount) {
		// Returns only 3, 4 or 5. Any positive amount gives 3. A zero, negative or unparsable
		// amount gives 4 when chargeCount is 0, 5 when it is above 0, and 3 when it is negative.
		int nChargePrice = 0;
		LOG.verbose(">> getUnChargeSystemType()");

		try {
			nChargePrice = Integer.parseInt(strChargeCount);
		} catch (Exception e) {
			LOG.warning(e.getMessage());

			nChargePrice = 0;
		}

		// 1. Check Charge Degrade System Type
		if (chargeCount < 2 && nChargePrice > 0) {
			return 3;
		} else if (chargeCount > 1 && chargeEnabled && nChargePrice > 0) {

			return 3;
		} else if (chargeCount == 0 && nChargePrice <= 0) {
			return 4;
		} else if (chargeCount > 0 && nChargePrice <= 0) {
			return 5;
		} else {
			// 그 외의 경우
			return 3;
		}

	} // end method - getUnChargeSystemType2(String)

	/**
	 * Charge 제한 System체크
	 * 
	 * @param bIsSucess
	 *            조회 성공 여부
	 */
	private void setChargeSystemMenu2(boolean bIsSucess) {

		LOG.verbose(">> setChargeSystemMenu()");

		// The message goes into the header. Without the package listener, or on failure, the fixed
		// failure sentence is shown instead.
		TextView tvChargeMenu = (TextView) headerView
				.findViewById(chargeMenuId);

		// 회원 Status
		String strCustomer = "고객";

		if (ListenerRegistry.getInstance().getDownloadListener() != null) {
			strCustomer = getCustomerTitle(ListenerRegistry.getInstance()
							.getDownloadListener().getMemberStatus());
		}

		String chargeText = getChargeCount();

		if (bIsSucess && ListenerRegistry.getInstance().getPackageListener() != null) {
			
			if(!chargeAvailable){  
				
				int nType = getUnChargeSystemType2(chargeText);
				String degradeText = getChargeDegradeText(nType); 
				
				// For type 4 the highlighted amount is the fixed "20000", not the member's
				// remaining points.
				if (nType == 4) // Custom Case
				{
					chargeText = "20000";
				}
				
				// strCustomer is joined into the format string, so any '%' it contains would also
				// be read as a format specifier.
				tvChargeMenu.setText(Html.fromHtml(String.format(strCustomer + degradeText, String.format(
						"<font color=\"#49DEDE\">%s</font>", FormatUtils.formatThousands(chargeText)))));
			}
			// 잔여/한도 비교
			else {
				String degradeText = getChargeDegradeText(getChargeSystemType2(chargeText));
				tvChargeMenu.setText(Html.fromHtml(String.format(strCustomer + degradeText, String.format(
						"<font color=\"#49DEDE\">%s</font>", FormatUtils.formatThousands(chargeText)))));
				
			}

		}
		else {
			tvChargeMenu.setText(strCustomer + "이 이번 달 사용하실 수 있는 혜택 조회에 실패했습니다.");
		}

	} // end method - setChargeSystemMenu2(boolean)

	/**
	 * Charge 가능 System체크
	 * 
	 * @param strChargeCount
	 *            충전 금액
	 * @return
	 */
	private int getChargeSystemType2(String strChargeCount) {

		// A positive amount gives 1. A zero, negative or unparsable amount gives 6 when
		// chargeCount > 1 and the previous charge system is off, and 2 otherwise.
		int nType = 1;
		int nChargePrice = 0;

		LOG.verbose(">> getChargeSystemType()");

		try {
			nChargePrice = Integer.parseInt(strChargeCount);
		} catch (Exception e) {
			LOG.warning(e.getMessage());

			nChargePrice = 0;
		}

		if (nChargePrice <= 0) {
			if (chargeCount > 1 && !(chargeEnabled))
			{
				nType = 6;
			} else {
				nType = 2;
			}

		}

		return nType;
	}

	/**
	 * 조회 기간 탭, 상단 버튼, 화살표 버튼을 클릭 했을 때
	 */
	private void onClickTabButton(View view) {

		int nTabId = UiUtils.getViewId(view);

		// Each tab sets its period and reloads from page 1. searchBuyList() resets the page
		// through drawSpinCount(0, 0, 0).
		if (nTabId == tab1Id) {
			period = 3;
			setTabSelected3(tab1Layout);
			searchBuyList();
		} else if (nTabId == tab2Id) {
			period = 4;
			setTabSelected3(tab2Layout);
			searchBuyList();
		} else if (nTabId == tab3Id) {
			period = 5;
			setTabSelected3(tab3Layout);
			searchBuyList();
		} else if (nTabId == tab4Id) {
			period = 6;
			setTabSelected3(tab4Layout);
			searchBuyList();
		} else if (nTabId == topButtonId) {
			listView.setSelection(0);
		} else if (nTabId == prevButtonId || nTabId == nextButtonId) {
			// Arrow ids are handed to onArrowClick(), which compares them again with
			// prevButtonId/nextButtonId.
			onArrowClick(view.getId());
		}
		
	} // end method - onClickTabButton(View)

	/**
	 * Tab Layout Visibility Setting
	 */
	private void setTabSelected3(LinearLayout curButton) {

		LOG.verbose(">> setTabSelected()");

		// tabLayouts is built in initData(), so this must not run before it.
		for (int i = 0; i < tabLayouts.length; i++) {

			tabLayouts[i].setSelected(false);
			
		}

		curButton.setSelected(true);

	} // end method - setTabSelected3(LinearLayout)

	private void requestReDownloadNoti2(String tempCategoryType, DownloadProduct oInterfaceDownloadProductData) {

		LOG.verbose(">> requestReDownloadNoti()");

		// productInfoList is reused as a three-slot holder: product id, chapter and channel id, in
		// that order. It stays null until initData() runs, in which case no notification is sent.
		if (null != productInfoList) {
			productInfoList.removeAll(productInfoList);
			productInfoList.add(oInterfaceDownloadProductData.getProductId());
			productInfoList.add(oInterfaceDownloadProductData.getChapter());
			productInfoList.add(oInterfaceDownloadProductData
					.getChannelProductId());
		}

		LOG.debug("++ getProductID: "
				+ oInterfaceDownloadProductData.getProductId());

		if (null != productInfoList) {
			String strProductID = (String) productInfoList.get(0);
			// The chapter slot is unboxed as Integer. A negative chapter is sent as 0.
			int nChapter = (Integer) productInfoList.get(1);
			String strChannelID = (String) productInfoList.get(2);

			if (nChapter < 0) {
				nChapter = 0;
			}

			LOG.debug("++ strProductID = %s", strProductID);
			LOG.debug("++ nChapter = %d", nChapter);
			LOG.debug("++ strChannelID = %s", strChannelID);

			m_oInterfaceDataManager.postReDownloadNoti(
					strProductID, nChapter, strChannelID, this); 

		}

	} // end method - requestReDownloadNoti2(String, DownloadProduct)

	/**
	 * 다운로드 리스트의 항목 클릭 되었을 때 호출 되는 함수
	 */
	final void showDownloadPopup() {

		LOG.verbose(">> showDownloadListPopUp()");

		// selectedIndex must be a valid itemList index here, or get() throws.
		int nPupupID = PopupResourceIds.popup_list_line_two_mypage_downloadelist_nomal;
		String MenuName = ((ProductItem) itemList.get(selectedIndex))
				.getProduct().getTitle();

		// 1. 선택된 항목의 CategoryType을 체크
		String strCategory = ((ProductItem) itemList.get(selectedIndex))
				.getProduct().getCategoryType();
		int nCategory = TstoreLauncher.getCategoryType2(strCategory);

		// Category codes 1, 3 and 4 use the alternate popup, and all others use the normal one.
		// The popup answers through onResponseFromPopup() with id 12.
		switch (nCategory) {
		case 1:
		case 3:
		case 4:
			nPupupID = PopupResourceIds.popup_list_line_two_mypage_downloadelist_ather;
			break;
		default:
			nPupupID = PopupResourceIds.popup_list_line_two_mypage_downloadelist_nomal;
			break;
		}

		// Created once and reused for later popups.
		if (popupManager == null) {

			// 1. Create Popup
			popupManager = PopupUtility.getInstance3();
		}

		popupManager.showTwoLineListPopupFromResource(context, this,
				12, MenuName, nPupupID);

	} // end method - showDownloadPopup()

	/**
	 * 실제 구매 여부를 확인한다
	 */
	private void requestPurchaseCheck() {

		LOG.verbose(">> requestPurchaseCheck");
		// The progress popup is shown before the checks below, so an early return leaves it up.
		showProgressPopup(this, 1);

		// Index Exception에 대한 Validation Check [[
		if (itemList == null || (itemList != null && itemList.size() <= selectedIndex)) {
			LOG.info("-- return( m_arryobjList data is invalid ");
			return;
		}

		if (selectedIndex < 0) {
			LOG.info("-- return( m_nSelectedIndex is %d", selectedIndex);
			return;
		}

		if (itemList.get(selectedIndex) == null) {
			LOG.info("-- return( m_arryobjList.get(m_nSelectedIndex) == null )");
			return;
		}

		if (((ProductItem) itemList.get(selectedIndex)).getProduct() == null) {
			LOG.info("-- return( m_arryobjList.get(m_nSelectedIndex)" + ".getInterfaceDownloadProductData() == null )");
			return;
		}
		// ]]

		makeInterfaceDataManager();

		String strProductId = ((ProductItem) itemList.get(selectedIndex))
				.getProduct().getProductId();

		// 1. 미디어 타입을 확인한다.
		String strCategoryType = ((ProductItem) itemList.get(selectedIndex))
				.getProduct().getCategoryType();

		int nMediaType = TstoreLauncher.getCategoryType2(strCategoryType);

		// Category codes pick the request: 0 generic, 1 VOD, 3 e-book and 4 comic. Any other code
		// sends no request.
		switch (nMediaType) {

		case 0:
			m_oInterfaceDataManager.postForDownloadAppTSProtocolVer3(strProductId,
					this);
			break;
		case 1:
			m_oInterfaceDataManager.postForDownloadVodTSProtocolVer3(strProductId, true,
					this);
			break;
		case 3:
			m_oInterfaceDataManager.postForDownloadEbookTSProtocolVer3(strProductId, true,
					this);
			break;
		case 4:
			m_oInterfaceDataManager.postForDownloadComicTSProtocolVer3(strProductId, this);
			break;
		default:
			break;
		}
	} // end method - requestPurchaseCheck()

	/**
	 * <pre>
	 * 구매내역 삭제 처리 모듈 호출
	 * 구매 내에 대한 삭제 처리(인터페이스 transaction )
	 * </pre>
	 */
	private void requestDeletePurchaseItem() {

		LOG.verbose(">> requestDeletePurchaseItem");
		// On success, onChangeData() case 40985 clears the list and reloads the same page. Any
		// other result shows a server error.
		showProgressPopup(this, 1);

		// Index Exception에 대한 Validation Check [[
		if (itemList == null || (itemList != null && itemList.size() <= selectedIndex)) {
			LOG.info("-- return( m_arryobjList data is invalid ");
			return;
		}
		if (selectedIndex < 0) {
			LOG.info("-- return( m_nSelectedIndex is %d", selectedIndex);
			return;
		}

		if (itemList.get(selectedIndex) == null) {
			LOG.info("-- return( m_arryobjList.get(m_nSelectedIndex) == null )");
			return;
		}

		if (((ProductItem) itemList.get(selectedIndex)).getProduct() == null) {
			LOG.info("-- return( m_arryobjList.get(m_nSelectedIndex)"
					+ ".getInterfaceDownloadProductData() == null )");
			return;
		}
		// ]]

		// 1. 삭제할 아이템의 주상품 코드 추출
		String strProductID = ((ProductItem) itemList.get(selectedIndex))
				.getProduct().getProductId();
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postDeletePurchaseItem(strProductID, this);

	} // end method - requestDeletePurchaseItem()

	private void openTstoreDetailPage() {
		LOG.verbose(">> doTstoreDetailPage()");

		// Assumes selectedIndex is valid; the index is not checked here.
		DownloadProduct oInterfaceDownloadProductData = ((ProductItem) itemList
				.get(selectedIndex)).getProduct();
		if (null != oInterfaceDownloadProductData) {
			String strCategoryType = oInterfaceDownloadProductData.getCategoryType();
			LOG.debug("++ strCategoryType: " + strCategoryType);

			int nCategoryType = TstoreLauncher.getCategoryType2(strCategoryType);

			if (0 == nCategoryType) {
				LOG.warning("++ nCategoryType = %d", nCategoryType);
			}

			// The re-download notification is sent before the store page is opened, whatever the
			// category.
			requestReDownloadNoti2(strCategoryType, oInterfaceDownloadProductData);

			// 1. TStore DetailPage
			switch (nCategoryType) {
			case 1: {
				// VOD Tstore Detail Page
				TstoreLauncher.goVODTstoreDetailPage(
						DownloadListFragment2.this.getActivity(),
						oInterfaceDownloadProductData.getChannelProductId(),
						oInterfaceDownloadProductData.getProductId(),
						oInterfaceDownloadProductData.getGrade(),
						oInterfaceDownloadProductData.getCategoryNumber());
			}
				break;
			case 4: {
				// COMIC Tstore Detail Page
				TstoreLauncher.goComicTstoreDetailPage(
						DownloadListFragment2.this.getActivity(),
						oInterfaceDownloadProductData.getChannelProductId(),
						oInterfaceDownloadProductData.getProductId(),
						oInterfaceDownloadProductData.getGrade(),
						oInterfaceDownloadProductData.getCategoryNumber(),
						oInterfaceDownloadProductData.getMetaCode(),
						"DP004302");
			}
				break;
			// The e-book page is opened without the product id, unlike the VOD and comic pages.
			case 3: {
				// EB Tstore Detail Page
				TstoreLauncher.goEBookTstoreDetailPage(
						DownloadListFragment2.this.getActivity(),
						oInterfaceDownloadProductData.getChannelProductId(),
						oInterfaceDownloadProductData.getGrade(),
						oInterfaceDownloadProductData.getCategoryNumber(),
						oInterfaceDownloadProductData.getMetaCode(),
						"DP004301");
			}
				break;
			// Category 0 only logs a warning above and then falls through to the generic product
			// page.
			default: {
				TstoreLauncher
						.goProductViewPage(
								DownloadListFragment2.this.getActivity(),
								oInterfaceDownloadProductData.getChannelProductId());
			}
				break;
			}

			// 2. 선택 Index 초기화
			selectedIndex = -1;

		} // end if
	}

	/**
	 * Always clears the selection and row count. When no response has arrived yet, it returns
	 * before touching itemList, the footer or the adapter.
	 */
	private void resetList() {
		LOG.verbose(">> doInitList()");

		selectedIndex = -1;
		currentCount = 0;

		// 1. 구매내역 Data가 존재하는지 체크
		if (null == downloadData) {

			return;
		}

		// 2. Paging Count Init
		downloadData.setPageNo(0);
		downloadData.setTotalCount(0);
		downloadData.setTotalPageNo(0);

		// 2-1. Cleared Download List!!!
		downloadData.getProducts().clear();

		// 3. Clear Array List
		itemList.clear();

		// 4. Remove Footer View
		if (listView.getFooterViewsCount() >= 1) {
			listView.removeFooterView(footerView);
		}

		// 5. Clear List View
		listAdapter.notifyDataSetChanged();

	} // end method - resetList()

	/**
	 * 데이터 및 탭 초기화
	 */
	protected void initData() {
		LOG.verbose(">> doInint()");

		// Everything below needs the subclass views, so initViews() must run first; initPage()
		// does this.
		context = getActivity();
		
		// 1. Page 정보를 초기화 한다
		curPage = 1;
		totalPage = 1;

		// 3. List 관련 초기화
		selectedIndex = -1;
		currentCount = 0;

		// 4. arrow flag
		arrowDirection = 0;

		// 5. List Scroll 관련
		reloadPending = false;

		// 6. 재다운로드 알림 상품 정보 초기화
		productInfoList = new ArrayList();

		// 2. Download Manager Init
		downloadManager = DownloadManager.getInstance(getActivity());
		downloadData = null;

		itemList = new ArrayList();

		DownloadListFragment2.this.getActivity().getWindow().setFormat(
				PixelFormat.RGBA_8888);

		// Order matches tab1..tab4 and the period codes 3..6. Only the first tab starts selected.
		tabLayouts = new LinearLayout[4];
		
		tabLayouts[0] = tab1Layout;
		tabLayouts[1] = tab2Layout;
		tabLayouts[2] = tab3Layout;
		tabLayouts[3] = tab4Layout;
		
		tabLayouts[0].setSelected(true);

	} // end method - initData()

	/**
	 * 상품이 다운로드 관리 목록에 있는지 체크
	 * 
	 * @param strProductID
	 * @return
	 */
	private boolean isDownloadState(String strProductID) {
		
		LOG.verbose(">> isDownloadState");

		// 1. Downloaded State Check
		if (null != downloadManager.getDownloadProductData2(strProductID)) {
			return true;
		} else {
			return false;
		}
	}// end method - isDownloadState(String)

	/**
	 * 구매/다운로드 이력을 요청하는 함수
	 */
	private void requestBuyList2() {
		LOG.verbose(">> requestBuyList()");

		// false blocks the period tabs until onChangeData() or onChangeError() for id 40983
		// unlocks them. The arrows are not locked.
		setComponentLock(false);

		requestPage = curPage;

		LOG.debug("++ m_nPriod = %d", period);
		LOG.debug("++ PageNo = %d", requestPage);

		// Page size is fixed at 100, matching the "* 100" arithmetic in isShowListTopButton() and
		// onScroll().
		m_oInterfaceDataManager.postDownloadList(period,
				requestPage, 100, this);

	} // end method - requestBuyList2()

	/**
	 * 구매/다운로드 이력을 새로고침 해야 할 때 호출되는 함수
	 */
	private void searchBuyList() {

		LOG.verbose(">> doBuyListSearch()");

		showProgressPopup(this, 1);

		// Must precede requestBuyList2(). drawSpinCount(0, 0, 0) sets curPage back to 1, which
		// requestBuyList2() then sends.
		drawSpinCount(0, 0, 0);
		resetList();

		requestBuyList2();

	} // end method - searchBuyList()

	/**
	 * 재다운로드하기 위해 호출되는 함수
	 */
	private void reDownload() {
		LOG.verbose(">> doReDownload()");

		DownloadProduct oInterfaceDownloadProductData = ((ProductItem) itemList
				.get(selectedIndex)).getProduct();

		if (null != oInterfaceDownloadProductData) {

			// 1. Download State Check
			boolean bDownloadState = isDownloadState(oInterfaceDownloadProductData
					.getProductId());

			// Items already known to the download manager go to the download list. Others are
			// checked for purchase first, and the result comes back as id 45060.
			if (!bDownloadState) {

				// 2. 실제 구매 여부 Check
				requestPurchaseCheck();

			} else {

				// 3. Download Check
				startFragment(DownloadListFragment.class);
			}

		}

	} // end method - reDownload()

	/**
	 * 구매 리스트가 오면 데이터를 파싱하는 함수
	 */
	private void onBuyDownListChanged() {

		LOG.verbose(">> onChangeBuyDownList()");

		// 1. 수신한 데이터의  구매/다운로드이력 정보 추출
		curPage = downloadData.getPageNo();
		totalPage = downloadData.getTotalPageNo();
		totalCount = downloadData.getTotalCount();

		LOG.debug("++ m_nCntPage = %d", curPage);
		LOG.debug("++ m_nAllPage = %d", totalPage);
		LOG.debug("++ nTotalCount = %d", totalCount);

		// 2. Page Count 정보 표시
		drawSpinCount(curPage, totalPage, totalCount);

		// When the count is zero or below, the adapter is not refreshed here. resetList() already
		// emptied it on the way in.
		if (totalCount <= 0) {

			LOG.warning("-- TotalCount = %d", totalCount);
			return;
		}

		// 3. Buy/Down List 표시
		currentCount = itemList.size();
		drawBuyList(isShowListTopButton());

	} // end method - onBuyDownListChanged()

	/**
	 * Draw Buy Data
	 * 
	 * @param showTopButton
	 */
	private void drawBuyList(boolean showTopButton) {

		LOG.verbose(">> doDrawBuyList()");

		// 1. List View init
		if (showTopButton) {
			// Adds the footer only if it is missing, so repeated redraws never stack footers.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}

			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);

			if (listView.getFooterViewsCount() >= 1) {
				listView.removeFooterView(footerView);
			}
		}

		// 2. List View Contents 갱신
		listAdapter.notifyDataSetChanged();

	} // end method - drawBuyList(boolean)

	/**
	 * List Top Button show
	 * 
	 * @return
	 */
	private boolean isShowListTopButton() {

		LOG.verbose(">> isShowListTopBtn()");

		boolean isShowListTopButton = false;

		int curTotalSize;

		int currentPageCount;

		// 1. 현재 페이지의 아이템 수 추출
		if (curPage == 1) {
			currentPageCount = totalCount;
		} else {
			currentPageCount = (totalCount - (curPage - 1) * 100);
		}

		// Pages with fewer than 10 entries never show the top button.
		if (currentPageCount >= 10) {

			curTotalSize = currentPageCount;

			// 현재 페이지의 아이템을 모두 표시했거나 100개인 경우에만 버튼을 표시한다.
			if ((curTotalSize == currentCount) || (currentCount == 100)) {
				isShowListTopButton = true;
			} else {
				isShowListTopButton = false;
			}

		} else {
			// List View Bottom UI 안보임( Default )
			isShowListTopButton = false;
		}

		LOG.debug("-- isShowListTopBtn = %s", isShowListTopButton);

		return isShowListTopButton;
	}

	private void initPage() {

		LOG.verbose(">> initPageSetting()");

		// 1. 하위 클래스 초기화
		initViews();
		initOthers();
		
		// 2. Initialize Data Setting
		initData();

		// 3. Initialize Header
		initHeaderView();

		// 4. Initialize Footer View
		initFooterView();

		// 5. Initialize Listener
		setListeners();

		// 6. 회원 정보 요청
		showProgressPopup(this, 1);

		makeInterfaceDataManager();
		// The membership reply (40997) calls requestBuyList2(), so the first list load is chained
		// after it.
		m_oInterfaceDataManager.postPointCheck(this);

		// 7. MDN 번호 표시
		setMdnText();

	} // end method - initPage()

	/**
	 * Initialize Listener
	 */
	private void setListeners() {

		LOG.verbose(">> setListener()");

		// 1. Click Listener
		UiUtils.setClickListener(tab1Layout, this);
		// iconImage clicks also go to onClickTabButton(). There they take effect only if their id
		// equals one of the tab, top or arrow ids.
		UiUtils.setClickListener(tab2Layout, this);
		UiUtils.setClickListener(tab3Layout, this);
		UiUtils.setClickListener(tab4Layout, this);
		UiUtils.setClickListener(iconImage, this);
		UiUtils.setClickListener(nextArrow, this);
		UiUtils.setClickListener(prevArrow, this);
		UiUtils.setClickListener(nextArrow, this);

		// 2. List Setting
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(this);

	} // end method - setListeners()

	/**
	 * Set Device MDN
	 */
	private void setMdnText() {

		LOG.verbose(">> doSettingsMDN()");

		// 1. PhoneNumber Check
		String strMdn = DeviceUtility.getMdn(getActivity());
		strMdn = FormatUtils.convertMDN2(strMdn, "-");

		mdnText.setText(strMdn);
	} // end method - setMdnText()

	/**
	 * 리스트 아이템 별로 정보를 설정할 때 호출
	 */
	private void copyDownloadProductData() {

		LOG.verbose(">> doCopyDownloadProductData()");

		// 1. 이전 or 다음의 경우는 입력된 List를 Clear해야 한다.
		if (arrowDirection != 0) {
			itemList.clear();
		}

		final int DownloadProductVecSize = downloadData.getProducts().size(); // 현재
		// Page에
		// 해당하는
		// 구매
		// 아이템의
		// 수

		if (DownloadProductVecSize == 0) {

			LOG.warning("-- DownloadProductVec size 0");
			// An empty product vector clears the whole list.
			resetList();
			return;
		}

		final Vector oDownloadProductVec = downloadData.getProducts();

		ArrayList plist = new ArrayList();

		int nItemNum;

		LOG.debug("++ m_nCurrentPageCnt = %d", currentCount);
		LOG.debug("++ DownloadProductVec size = %d", DownloadProductVecSize);

		// Copies at most 10 rows starting at currentCount. For example, with currentCount = 20 and
		// 25 products, indices 20..24 give 5 rows. Positions past the end and null entries are
		// skipped.
		for (nItemNum = currentCount; nItemNum < currentCount
				+ 10; ++nItemNum) {

			if (nItemNum >= DownloadProductVecSize
					|| oDownloadProductVec.get(nItemNum) == null) {
				continue;
			}

			ProductItem newItem = new ProductItem();

			newItem.copyProduct((DownloadProduct) oDownloadProductVec
					.get(nItemNum));

			// 1. Download Product Data에서 시간 정보를 날짜데이터를 구함
			String strDate = getToDate(((DownloadProduct) oDownloadProductVec
					.get(nItemNum)).getDownloadDate());
			newItem.getProduct().setDownloadDate(strDate);

			plist.add(newItem);

		} // end for

		itemList.addAll(plist);

	} // end method - copyDownloadProductData()

	/**
	 * <p><b>Header 초기화</b></p>
	 */
	private void initHeaderView() {

		LOG.verbose(">> doHeaderView()");

		// false makes the header non-selectable, so taps on it are not list item clicks.
		listView.addHeaderView(headerView, null, false);

		headerView.setVisibility(View.VISIBLE);

	} // end method - initHeaderView()

	/**
	 * <p><b>Footer 초기화</b></p>
	 */
	private void initFooterView() {

		LOG.verbose(">> doFooterView()");

		// 1. Setting Footer View
		footerView.setVisibility(View.GONE);

		// Added once here while hidden. drawBuyList() and resetList() later remove and re-add it.
		listView.addFooterView(footerView, null, false);

	} // end method - initFooterView()

	/**
	 * <p>Chage 가능 금액 조회</p>
	 * @return
	 */
	private String getChargeCount() {

		// Defaults to "0" when no membership info is registered or its result code is not 0.
		String strChargeCount = "0";

		// 1. 충전 가능금액
		MembershipInfo mi = ListenerRegistry.getInstance()
				.getUpdateListener();

		if (mi != null) {

			// 2. 회원가입정보를 정상적으로 받아 올 경우
			if (mi == null || mi.getResultCode() == 0) {
				int nChargePrice = mi.getRemainingPoint();
				strChargeCount = String.valueOf(nChargePrice);
			}
		}

		return strChargeCount;
	}

	/**
	 * <p>리스트 이외 모든 컴포넌트 잠금</p>
	 * @param bLock
	 */
	private void setComponentLock(boolean bLock) {

		LOG.verbose(">> doCompomentLock()");

		// true makes the tabs clickable again, and false blocks them.
		tab1Layout.setClickable(bLock);
		tab2Layout.setClickable(bLock);
		tab3Layout.setClickable(bLock);
		tab4Layout.setClickable(bLock);

	} // end method - setComponentLock(boolean)

	/**
	 * 구매내역의 구매일시의 토큰을 문자열형태로 바꿔주는 함수
	 * 
	 * @param strToken
	 *            구매내역의 구매일시 정보의 Token
	 * @return 문자열
	 */
	private String getToDate(String strToken) {

		String strInterfaceDate = null;
		LOG.verbose(">> getToDateByToken()");

		// 1. yyyymmdd 형태의 문자열을 추출한다
		strInterfaceDate = strToken.substring(0, "yyyymmdd".length());

		// 2. 문자열을 변환한다
		if (null != strInterfaceDate) {
			strInterfaceDate = FormatUtils.convertDateWithToken(strInterfaceDate, ".");
		} else {
			strInterfaceDate = "";
		}

		return strInterfaceDate;

	} // end method - getToDate(String)

	/**
	 * 선택한 답글에 따라 처리를 진행한다
	 * 
	 * @param popupMenuID
	 *            팝업 메뉴 정보
	 * @param oData
	 *            팝업에서 선택된 답글의 ID
	 */
	@Override
	public void onResponseFromPopup(int popupMenuID, Object oData) {

		switch (popupMenuID) {

		// Download List Menu Popup
		case 12:

			// oData must be an Integer. Answer 0 re-downloads, answer 1 deletes, and others are
			// ignored.
			Integer answerID = (Integer) oData;

			if (answerID == 0) {
				reDownload();
			} else if (answerID == 1) {
				requestDeletePurchaseItem();
			}

			return;

		case 16:

			// Detail 페이지로 이동
			openTstoreDetailPage();
			break;
		} // end switch - popupMenuID

	} // end method - onResponseFromPopup(int, Object)

	@Override
	public void onNegativeResponseFromPopup(int popupMenuID) {

	} // end method - onNegativeResponseFromPopup(int)

	@Override
	public void onCancelResponseFromPopup(int popupMenuID, Object oData) {

	} // end method - onCancelResponseFromPopup(int, Object)

	@Override
	public void onClick(View v) {
		
		LOG.verbose(">> onClick()");

		onClickTabButton(v);

		super.onClick(v);

	} // end method - onClick(View)

	@Override
	public void onChangeData(BaseCommand oData, int nInterfaceDataID) {

		LOG.verbose(">> onChangeData()");
		LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);

		// Replies that arrive after the fragment is detached are dropped, because getResources()
		// and the views need it attached.
		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// Result Code
		int resultCode = oData.getResultCode();

		switch (nInterfaceDataID) {

		// 구매/다운로드 이력
		case 40983:

			closePopup();

			// 1. ListView 조회가능 상태로 복구
			setComponentLock(true);

			// 2. 구매내역 정보 추출
			downloadData = (DownloadProductListResponse) oData;

			onBuyDownListReceived();

			break;

		case 40984:
			break;

		// Product Delete
		case 40985:
			
			// 1. Check Server Response
			if (resultCode != 0
					&& resultCode != 8100) {

				closePopup();
				// ListView 조회가능 상태로 복구
				setComponentLock(true);

				showServerErrorPopup(6,
						resultCode, false);

			} else {

				drawSpinCount(0, 0, 0);

				resetList();

				requestBuyList2();
			}

			break;

		// TStore Download Product Check
		case 45060:
			
			if ((oData instanceof ProductInfo)) {
				ProductInfo oProductInfo = (ProductInfo) oData;

				if ((resultCode == 0)
						&& (oProductInfo.getErrorCode() == 0)) {
					
					int nDownploadPopup = PopupResourceIds.popup_mypage_tstore;

					// An empty chapter count selects the re-download-and-purchase popup. The popup
					// answers with id 16, which opens the detail page.
					if (TextUtils.isEmpty(oProductInfo.getChapterCount())) {
						nDownploadPopup = PopupResourceIds.popup_detail_tstore_redownload_and_purchase;
					}

					// 2. Popup show
					closePopup();
					showButtonPopup(this,
							16,
							nDownploadPopup);

					LOG.info("-- return( it was purchased, yet )");
					return;
				}
			} // end if

			// Not purchased, or an error: the generic handling in the base class takes over.
			closePopup();

			super.onChangeData(oData, nInterfaceDataID);

			break;
		
		// Membership 정보
		case 40997:

			if (oData instanceof MembershipInfo) {

				// 1. 추출
				MembershipInfo mi = (MembershipInfo) oData;

				if (mi != null && mi.getResultCode() == 0) {
					chargeAvailable = mi.isSupportChargeSystem();

					chargeEnabled = mi.isSupportPrevChargeSystem();

					chargeCount = mi.getJoinMonth();
					
					// 2. 리소스 조회
					setChargeSystemMenu2(true);

				} else {

					closePopup();

					setChargeSystemMenu2(false);

					UiUtils
							.showToast(getActivity(),
									getResources()
											.getString(
													ResourceIds.toast_charge_check_err));
					UiUtils
							.showToast(getActivity(),
									getResources()
											.getString(
													ResourceIds.toast_gift_count_err));

				}
			}

			// Runs whether or not the membership reply succeeded, so the list always loads after
			// it.
			requestBuyList2();

			break;

		default:
			super.onChangeData(oData, nInterfaceDataID);
			break;

		} // end switch - nInterfaceDataID

	} // end method - onChangeData(BaseCommand, int)

	/**
	 * <pre>
	 * 서버에서 제공한 데이터를 사용하려고 리스트에 로드
	 * 구매 리스트가 오면 데이터를 파싱하여
	 * downloadData 에 저장하여 Data를 load한다.
	 * </pre>
	 */
	final void onBuyDownListReceived() {

		LOG.verbose(">> doBuyDownListReceived()");

		// 1. ListView 조회가능 상태로 복구
		setComponentLock(true);

		// 2. Array Setting
		// Buy List
		arrowDirection = 0;

		// 3. 처리
		// UI MAIN 을 설정한다.
		copyDownloadProductData();

		// 4. 수신된 데이터를 화면에 보여준다
		onBuyDownListChanged();

	} // end method - onBuyDownListReceived()

	/**
	 * 사용자가 이전/다음 페이지 화살표를 클릭했을 때 호출
	 * 
	 * @param nButtonID
	 *            클릭된 버튼의 ID
	 */
	private void onArrowClick(int nButtonID) {

		LOG.verbose(">> doArrowBtnClick()");

		if (nButtonID == prevButtonId) {

			// The direction is recorded even when the bounds check below returns without a
			// request.
			arrowDirection = 1;

			// 1. Current Page Check
			if (curPage == 1) {

				return;
			}

			curPage--;

		} else if (nButtonID == nextButtonId) {

			arrowDirection = 2;

			// 1. Max Page Check
			if (curPage >= totalPage) {

				return;
			}

			curPage++;
		}

		resetList();

		showProgressPopup(this, 1);

		// 모듈 호출
		requestBuyList2();

	} // end method - onArrowClick(int)

	@Override
	public void onChangeError(int nInterfaceDataID, int nError) {

		LOG.verbose(">> onChangeError()");
		LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);
		LOG.debug("++ nError = %d", nError);

		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// Closed for every id before the specific handling below.
		closePopup();

		// Error Setting
		switch (nInterfaceDataID) {

		// 구매/다운로드 이력
		case 40983:

			// 1. ListView 조회가능 상태로 복구
			setComponentLock(true);

			// 2. Error Message
			showNetworkErrorPopup(nError, false);

			// 3. List Init
			drawSpinCount(0, 0, 0);

			// 4. List Refresh
			resetList();

			break;

		case 40984:
			break;

		// Membership 정보
		case 40997:

			// Error Message
			setChargeSystemMenu2(false);

			UiUtils
					.showToast(getActivity(), getResources().getString(
							ResourceIds.toast_charge_check_err));
			UiUtils
					.showToast(getActivity(), getResources().getString(
							ResourceIds.toast_gift_count_err));


			break;

		default:
			super.onChangeError(nInterfaceDataID, nError);
			break;

		} // end switch

	} // end method - onChangeError(int, int)

	/**
	 * Activity 생성이 완료되면 호출되는 함수
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");

		super.onActivityCreated(savedInstanceState);

		// 1. Page 초기화
		initPage();
	}

	/**
	 * 화면이 돌아오면 호출되는 함수
	 */
	@Override
	public void onResume() {

		LOG.verbose(">> onResume()");

		super.onResume();

		// 1. 프래그먼트가 가장 최상위에 있을 때만 진행되도록 처리
		if (!isTopFragment()) {

			return;
		}

	} // end method - onResume()

	@Override
	public void onScroll(AbsListView view, int first, int visibleItem,
			int totalItem) {
		
		LOG.verbose(">> onScroll()");
		
		// 1. Fixed Footer View Visible Count
		int HeaderOrFooterCount = listView.getHeaderViewsCount()
				+ listView.getFooterViewsCount();

		LOG.debug("++ HeaderOrFooterCount = %d", HeaderOrFooterCount);

		totalItem -= HeaderOrFooterCount;

		// 2. Item이 없을 경우...
		if (totalItem == 0) {

			LOG.warning("-- totalItemCount is 0");
			return;
		}

		// 3. Current Total Size
		int curTotalSize;

		if (curPage == 1) {

			curTotalSize = totalCount;

		} else {

			curTotalSize = (totalCount - (curPage - 1)
					* 100);
		}

		LOG.debug("++ view is totalItemCount = %d", totalItem);
		LOG.debug("++ CurTotalSize = %d", curTotalSize);

		// 4. curretTotalSize와 current size 값이 같을 경우에는 여기서 종료한다.
		if (totalItem == curTotalSize) {

			LOG.warning("totalItemCount is m_nCurrentPageCnt");
			return;
		}

		// 5. Last Item!!!!
		if (((first + visibleItem))  >= totalItem && totalItem < 100) { 
			
			reloadPending = true;
		}
	} // end method - onScroll(AbsListView, int, int, int)

	protected abstract void initViews();

	protected abstract void initOthers();

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {

		LOG.verbose(">> onScrollStateChanged()");

		// Only appends once scrolling is idle or flinging (2). Each call posts a new handler
		// message, delayed 100 ms.
		if (state == OnScrollListener.SCROLL_STATE_IDLE
				|| 2 == state/* SCROLL_STATE_FLING */) {

			if (reloadPending) {

				// 100ms 후 목록을 갱신한다.
				new ReloadHandler(this).sendEmptyMessageDelayed(1500, 100);

			}

		}

	} // end method - onScrollStateChanged(AbsListView, int)

}
