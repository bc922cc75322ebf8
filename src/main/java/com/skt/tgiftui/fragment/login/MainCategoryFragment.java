/*
 * Drives a main category screen. On first activation it creates empty per-category lists and asks
 * a data manager for seed-app versions, notices, the main best list and banners. It then fills
 * each horizontal row as responses arrive through onChangeData. Each response carries an interface
 * id that selects the cached list, the row in the horizontal list adapter and the card whose total
 * count is updated. Image downloads are posted with the same id and the item's position, so
 * onChangeImage can put each bitmap back on the matching MenuItem. Popups are raised with numeric
 * dialog ids and answered through the PopupResponseListener callbacks, which act on state saved
 * earlier, such as install product ids or the selected item.
 */
package com.skt.tgiftui.fragment.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.callback.ToggleListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.widget.adapter.BaseListAdapter;
import com.skt.common.widget.view.HorizontalListView;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.customview.CustomThumbnailView;
import com.skt.tgiftcore.customview.expanablelist.SlideExpandableListView;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.download2.PurchaseManager;
import com.skt.tgiftcore.download2.TsportsHelper;
import com.skt.tgiftcore.installer.AomUpgrader;
import com.skt.tgiftcore.installer.ArmUpgrader;
import com.skt.tgiftcore.preference.PreferenceStore;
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
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionList;
import com.skt.tgiftcore.model.main.AppUpdateInfo;
import com.skt.tgiftcore.model.main.BannerItem;
import com.skt.tgiftcore.model.main.BannerList;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.model.main.MainProduct;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ResultCodes;
import com.skt.tgiftui.adapter.BaseProductListAdapter;
import com.skt.tgiftui.adapter.HorizontalListAdapter;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.giftbox.GiftBoxFragment;
import com.skt.tgiftui.fragment.mainlist.bestvod.BestVodViewPagerController;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.fragment.share.SnsShareFragment;
import com.skt.tgiftui.model.DigitKeypad;
import com.skt.tgiftui.model.KeyValue;
import com.skt.tgiftui.model.MenuItem;
import com.weldano.edmp.AdPauseState;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Subclasses create the views and adapters in initViews and must set listAdapter before any list
 * response arrives, because the content setters use it directly. The fragment passes itself as the
 * listener to the popup helpers, so dialog answers come back by id to the onResponse callbacks
 * below.
 */
public abstract class MainCategoryFragment extends BaseFragment implements PopupResponseListener {


	protected SlideExpandableListView listView = null;
	protected RelativeLayout noticeLayout = null;
	protected TextView noticeText = null;
    protected CustomThumbnailView thumbnailView = null;
	protected HorizontalListView horizontalListView = null;
	
    protected BaseProductListAdapter productListAdapter = null;  
    protected HorizontalListAdapter listAdapter = null;

    /**
     * Simple notice fields are copied from the login data by showNotiAndGift, and targetEventNoti
     * reads them to decide which page a tap on the notice strip opens.
     */
    private int m_nNotiType = 0;
    private int m_nNotiNo = 0;
    private String m_sCategoryType = "";
    private String m_sProductId = "";
    private String m_sUrl = "";
    
    private int m_nShowingPopupId = 0;
    /**
     * True from initPage until setBestContents consumes the first main list. While it is true,
     * initPageSetting sends the start-up requests and onResume does not request again, so the
     * first load is not duplicated.
     */
    private boolean m_bIsNeedToRequest = false;
    /**
     * Set by initPage and cleared the first time setBestContents runs on a non-direct page, so the
     * new-notice popup chain starts only once, after the first main list.
     */
    private boolean m_bIsFirstRequested = false;	
    /**
     * When true, initPageSetting skips all set-up, onResume skips the refresh and setBestContents
     * skips the notice popup.
     */
    private boolean m_bIsDirectPage = false;
    boolean m_bBack = false;
    
    private boolean m_bIsActivated = true;
    private boolean m_bIsNeedToSetNotiPopup = false;
	
    /**
     * Activity context, set in onActivityCreated before any request. Preference reads, upgrade
     * checks and the image downloader take it, so it is null before that callback.
     */
    protected Context m_oContext = null;
    
    //==============인터페이스 순서 대로 아이템 담을 객체===================//
    
    protected ArrayList m_vCardList = null;
    
    /**
     * Each list holds MenuItems in the order the server returned them, so the position in an image
     * callback indexes the same entry. initPage creates all of them, and the content setters clear
     * and refill them in place.
     */
    protected ArrayList m_vBestList = null;         //Best List 정보를 담는다.
    private ArrayList m_vMovieList = null;           //영화 정보를 담는다.
    private ArrayList m_vDramaList = null;           //TV 드라마 정보를 담는다.
    private ArrayList m_vEntertainmentList = null;     //예능 정보를 담는다.
    private ArrayList m_vMusicList = null;           //음악 정보를 담는다.
    private ArrayList m_vMusicVideoList = null;		//뮤직비디오 정보를 담는다.
    private ArrayList m_vEBookComicList = null;		//이북/만화 정보를 담는다.
    private ArrayList m_vSportsList = null;			//스포츠 정보를 담는다.
    private ArrayList m_vPhoneThemeList = null;      //폰테마 정보를 담는다.
    private ArrayList m_vSpareList = null;			//예비용
    private ArrayList m_vBtvList = null;	      //BTV 리스트 정보를 담는다.
    private ArrayList m_vSportsVodList = null;   // Tsports VOD 정보를 담는다.
    
    /**
     * Latest main page response, set in onChangeData. It supplies the card counts, and it decides
     * the sports and BTV support checks when login data is absent.
     */
    MainPageInfo m_objMainData = null;		//메인 Page에 표시하기 위한 정보를 담는다.
    /**
     * Item that dialog 23 acts on; startDownload and startSnsShare receive it and return early
     * when it is null.
     */
    MenuItem selectedItem = null;
    protected int detailViewId = -1;
    protected int actionViewId = -1;
    /**
     * hasPendingTask and cancelPendingTask call this task directly, so it must be assigned before
     * either is used.
     */
    android.os.AsyncTask pendingTask = null;
    
    
    /**
     * Set from a successful banner response just before setMainBanner, which requires it to be
     * non-null.
     */
    private BannerList m_objMainBanner = null;		// 배너 리스트 정보
    private boolean m_bIsBannerPopup = false;

    protected BestVodViewPagerController bestVodController = null;
    protected BaseMainBanner bannerAdapter = null;
    protected int m_nSelectedPosition =-1;   		//선택된 아이템 position정보를 담는다.
    protected int m_nShowingPagePosition =-1; 		//Paging 되는 player 아이템 position정보를 담는다.
    
	/**
	 * Product ids for the ARM and AOM installs. They are filled when an update is needed but
	 * cannot be installed at once, and read when the user confirms dialog 13 or 14.
	 */
	private String m_sUpdateDPID = null;
	private String m_sAomDPID = null;
	
	/**
	 * Used only when non-null: it is marked done in onDestroy and saves its state in
	 * onSaveInstanceState.
	 */
	private AdPauseState mAdPauseState = null;
	
	//Listener
	protected View.OnClickListener m_oOnBestVodListClickListener = new BestListClickListener(this);
	/**
	 * Each listener is built with this fragment at field initialisation, before onActivityCreated
	 * has set the context or created the lists.
	 */
	protected View.OnClickListener m_oOnCategoryListClickListener = new CategoryListClickListener(this);
	protected View.OnClickListener m_oOnSportsVodListClickListener = new BaseballListClickListener(this);
	protected View.OnClickListener m_oOnBtvVodListClickListener = new BtvListClickListener(this);
	protected View.OnClickListener m_oOnButtonClickListener = new MoreListClickListener(this);
	protected ToggleListener m_oToggleListener = new CategoryExpandListener(this);
    
	/**
	 * Called first in initPageSetting, before initPage allocates the lists. It must create
	 * noticeText and noticeLayout, because showNotiAndGift and setListener use them next.
	 */
	protected abstract void initViews();
	
	protected abstract void handleItemAction(View view, int position, Object data);
	
	/**
	 * Names the dialogs whose negative answer must not close the app. For ids 34, 36, 44 and 45,
	 * onNegativeResponseFromPopup does nothing; for any other id, such as 13, it calls exitApp.
	 */
	public boolean isPersistentPopup(int dialogId){
		boolean shouldKeepPopup = false;
		switch(dialogId){
			case 34:
			case 36:
			case 44:
			case 45:
				shouldKeepPopup = true;
				break;
			default:
				break;
		}
		return shouldKeepPopup;
	}
	
	/**
	 * Called right after initPage, so the category lists already exist when it runs.
	 */
	protected abstract void initData();
	/**
	 * Called from setBestContents after the best list is rebuilt and before the item types and
	 * card counts are set.
	 */
	protected abstract void refreshLists();
	
	
	/**
	 * Opens the notice detail page for m_nNotiNo. A null top fragment is only logged, and the page
	 * is started anyway.
	 */
	private void openNotiDetailPage(){
    	LOG.verbose(">> targetEventNotiDetailPage()");
    	
    	makeFragmentHelperExtention();
    	
    	BaseFragment oTopFragment = (BaseFragment) m_oFragmentHelperExtention.getTopFragment(); 
    	if(oTopFragment == null){
    		LOG.warning("-- oTopFragment is null");
    	}
    	
    	Bundle oBundle = new Bundle();
    	oBundle.putBoolean("DirectDetailPage", false);
    	oBundle.putInt("SelectNotiNumber", m_nNotiNo);
    	m_oFragmentHelperExtention.startFragment(NotiDetailFragment.class, oBundle);
	}
	
	/**
	 * Turns m_sCategoryType into the menu value used by product detail. getCategoryType does the
	 * reverse, so "DR" becomes 40976 here and 40976 becomes "DR" there. An unknown type leaves the
	 * value at 0, and ProductDetailFragment is then started with a null bundle.
	 */
	private void openCategoryDetailPage(){
    	LOG.verbose(">> targetEventCategoryDetailPage()");
    	
    	makeFragmentHelperExtention();
    	
    	BaseFragment oTopFragment = (BaseFragment) m_oFragmentHelperExtention.getTopFragment(); 
    	if(oTopFragment == null){
    		LOG.warning("-- oTopFragment is null");
    	}
		
    	AppHelper.setMenuId(3);
		int nCategoryValue = 0;
		if(m_sCategoryType.equals("MO")){
			nCategoryValue = 40969;
		}else if(m_sCategoryType.equals("DR")){
			nCategoryValue = 40976;
		}else if(m_sCategoryType.equals("ET")){
			nCategoryValue = 40977;
		}else if(m_sCategoryType.equals("MD")){
			nCategoryValue = 40978;
		}else if(m_sCategoryType.equals("MV")){
			nCategoryValue = 40979;
		}else if(m_sCategoryType.equals("EB")){
			nCategoryValue = 40980;
		}else if(m_sCategoryType.equals("CM")){
			nCategoryValue = 40981;
		}else if(m_sCategoryType.equals("PD")){
			nCategoryValue = 41043;
		}else if(m_sCategoryType.equals("SS")){
			nCategoryValue = 41046;
		}
		
		Bundle oBundle = null;
		if(nCategoryValue != 0){
			oBundle = new Bundle();    	
			final KeyValue oKeyValue = new KeyValue(nCategoryValue, m_sProductId);
	    	oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL", oKeyValue);
		}
		m_oFragmentHelperExtention.startFragment(ProductDetailFragment.class, oBundle);
	}	
	
    /**
     * Returns false when AppConfig turns sports off. Otherwise login data decides when it is
     * present. Main data is consulted only when login data is null, and the result is false when
     * both are null.
     */
    final boolean isSupportSportsCategory(){
    	LOG.verbose(">>isSupportSportsCategory()");
    	boolean result = false;
    	if(AppConfig.SUPPORT_SPORTS == false){
    		LOG.info("-- isSupportSportsCategory() false (not support Sports)");
    	}else{
	    	final GiftMemberInfo oInterfaceTfreemiumLoginData = ListenerRegistry.getInstance().getErrorListener();
	    	
	    	if(oInterfaceTfreemiumLoginData == null){
	    		LOG.debug("++ oInterfaceTfreemiumLoginData is null");
	    		if(m_objMainData == null){
	    			LOG.debug("++ m_objMainData is null");
	    		}else{
					result = m_objMainData.isSupportSportsCategory();
	    		}
				
	    	}else{
				result = oInterfaceTfreemiumLoginData.isSupportSportsCategory3();
	    	}
    	}
    	return result;
    }
	
    /**
     * Asks for page nCurrentPageNumber of a VOD list. The response comes back to onChangeData
     * under nInterfaceId, so that one id selects both the request and the row that
     * setCategoryContents later fills.
     */
    private void requestMainCategoryList(final int nInterfaceId, final int nCurrentPageNumber){
    	LOG.verbose(">> requestMainCategoryList()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postVODList(nInterfaceId, 1, nCurrentPageNumber, this);	
	}
    
	/**
	 * Starts the product detail page for one item, keyed by category type and product code.
	 */
	final void openItemDetail(final int nCategoryType, final String sProductCode){
    	LOG.verbose(">> startDetailFragment()");
    	
    	final KeyValue oKeyValue = new KeyValue(nCategoryType, sProductCode);
    	
    	final Bundle oBundle = new Bundle();
    	oBundle.putSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL", oKeyValue);
    	
    	startFragment(ProductDetailFragment.class, oBundle);
	}
	
	/**
	 * Works in two passes. When the notice has an image URL but no bitmap yet, it posts a download
	 * with id 41048 and returns, and onChangeImage calls it again with the bitmap. The stored
	 * notice number decides whether to show the popup: -1 means none has been read, a different
	 * number is reset to -1 and shown, and an equal number skips to showContentsUpdate. For
	 * example, stored 5 with current 6 shows the popup, while stored 6 with current 6 does not.
	 */
	private void showNewNotiPopUp(Bitmap oImage){
		LOG.verbose(">> showNewNotiPopUp()");
		
		if(ListenerRegistry.getInstance().getErrorListener() == null){
			LOG.info("-- return( T freemium Login Data is null )");
		}else{
			int nPopupNotiNo = ListenerRegistry.getInstance().getErrorListener().getPopupNotiNo();
		
			// A notice number of zero or below means there is no popup, so the install notice
			// check runs instead.
			if(nPopupNotiNo <= 0){
				showContentsUpdate();
			}else{
				
				final PreferenceStore oPreferenceStore = PreferenceStore.getNamed(m_oContext, "Settings");
				// setNotificationPopUpSettings stores the notice number under this key when the
				// user asks not to see that notice again.
				int nSettingReadedNotiNumber = (int)oPreferenceStore.getLong( "ContetnsNoti", -1 );
				
				if(ListenerRegistry.getInstance().getErrorListener() == null){
					showContentsUpdate();
				}else{
					
					String sPopupNotiTitle = ListenerRegistry.getInstance().getErrorListener().getPopupNotiTitle();
					String sPopupNotiDescription = ListenerRegistry.getInstance().getErrorListener().getPopupNotiDescription();
					String sPopupNotiImgUrl = ListenerRegistry.getInstance().getErrorListener().getPopupNotiImgUrl();
					
					// When the title, description and image URL are all empty, nothing is shown
					// and showContentsUpdate is not reached.
					if(!TextUtil.isEmpty(sPopupNotiTitle) || !TextUtil.isEmpty(sPopupNotiDescription) || !TextUtil.isEmpty(sPopupNotiImgUrl)) {
						
						// An image replaces the description, so the popup shows either the text or
						// the picture.
						if(!TextUtil.isEmpty(sPopupNotiImgUrl))
							sPopupNotiDescription = "";
						
						if(oImage == null && !TextUtil.isEmpty(sPopupNotiImgUrl)){
							makeImageDownloaderManager();
							// The download reports back through onChangeImage under id 41048,
							// which calls this method again with the bitmap.
							m_oImageDownloaderManager.postImage3(sPopupNotiImgUrl, 41048, 0, 0, this);
						}else{
							if(nSettingReadedNotiNumber == -1){
								showNotiNewContentsNotiPopup(sPopupNotiTitle, sPopupNotiDescription, oImage);
							}else if(nPopupNotiNo != nSettingReadedNotiNumber){			
								oPreferenceStore.putInt( "ContetnsNoti", -1 );
								showNotiNewContentsNotiPopup(sPopupNotiTitle, sPopupNotiDescription, oImage);
							}else{
								showContentsUpdate();
							}
						}
					}
				}
			}
		}
	}
		
    /**
     * Rebuilds the sports row from a SportsVodList. It clears the row items and wraps each product
     * in a MenuItem. For each one it posts an uncached thumbnail download with the item's index as
     * the position, then copies the list into the row and updates the total count on card 8. With
     * 0 items the row's progress gets flag 2, otherwise 1.
     */
    private void setSportsContent(BaseCommand interfaceData){
		listAdapter.getRow8Items().clear();
    	
		ArrayList esCardList = listAdapter.getRow8Items();
		m_vSportsList.clear();
    	
    	SportsVodList objSportsList = (SportsVodList)interfaceData;
    	Vector vObject = (Vector)objSportsList.getSportsProductList();
    	
    	int nListSize = vObject.size();
    	for(int i = 0 ; i < nListSize ; i++ ) {
    		SportsVodItem objSportsItem = (SportsVodItem)vObject.get(i);
			String url = objSportsItem.getThumbnailUrl();
    		
    		MenuItem oMainListData = new MenuItem(41058, -9, 0,  url, 0, 0, 0, objSportsItem);
    		m_vSportsList.add(oMainListData);
			// The downloader is created on first use and kept in the field that every later image
			// request on this fragment uses.
			if(null == m_oImageDownloaderManager){
				m_oImageDownloaderManager = ImageDownloaderManager.getInstance(m_oContext);
			}
			m_oImageDownloaderManager.postImageNoCache(url, 41058, i, 0, false, this);
    	}
    	
    	esCardList.addAll(m_vSportsList);
    	if(listAdapter == null){
    		LOG.info("-- setSportsContent() m_oExpandableListAdapter is null");
    	}else{
			// A negative index skips the count update; the row and main adapters are still
			// refreshed.
			final int nCardIndex = listAdapter.findItemTypeIndex(8);
			if(nCardIndex >= 0){
				final DigitKeypad oCardItem = (DigitKeypad)listAdapter.getDataItems().get(nCardIndex);
				oCardItem.setValue(objSportsList.getTotalCount());
			}
    		
    		final BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(41058);
    		if(oBaseListAdapter != null){
    			if(nListSize == 0){
    				oBaseListAdapter.doCategoryProgressBar(2);
    			}else{
    				oBaseListAdapter.doCategoryProgressBar(1);
    			}
    			oBaseListAdapter.setItems(esCardList);
    		}
    		UiUtils.refreshAdapter(oBaseListAdapter);
    		UiUtils.refreshAdapter(listAdapter);
    	}
	}
    
    /**
     * 카테고리별 컨텐츠들을 지정된 곳에 저장하고 HorizontalListAdapter에 결과를 뿌린다.
     */
    
    private void setCategoryContents(BaseCommand interfaceData, final int nInterfaceDataID){
    	// Fills one category row from a list response. The switch picks the cached list, the row
    	// items, the menu id and the MenuItem type by interface id; for example, 40964 selects the
    	// drama list, row 2, menu 40976 and type -3. An unknown id keeps the fresh local lists, so
    	// the results are held only there. Phone themes (41041) are parsed as a PhoneThemePage,
    	// and all other ids as a VodProductList.
    	LOG.verbose(">> setCotegoryContents()");
    	ArrayList vObjectList = new ArrayList();
    	ArrayList esCardList = new ArrayList();
    	int nType = -10;
    	int nMenuId = 0;
    	switch(nInterfaceDataID){
    		case 40963:
    			vObjectList = m_vMovieList;   			
    			listAdapter.getRow1Items().clear();
    			esCardList = listAdapter.getRow1Items(); 			
    			nMenuId = 40969;
    			nType = -2;
    			break;
    		case 40964:
    			vObjectList = m_vDramaList;    			
    			listAdapter.getRow2Items().clear();
    			esCardList = listAdapter .getRow2Items();
    			nMenuId = 40976;
    			nType = -3;
    			break;
    		case 40965:
    			vObjectList = m_vEntertainmentList; 
    			listAdapter.getRow3Items().clear();
    			esCardList = listAdapter .getRow3Items();
    			nMenuId = 40977;
    			nType = -4;
    			break;
    		case 40966:
    			vObjectList = m_vMusicList;    
    			listAdapter.getRow4Items().clear();
    			esCardList = listAdapter .getRow4Items();
    			nMenuId = 40978;
    			nType = -5;
    			break;
    		case 40967:
    			vObjectList = m_vMusicVideoList;    
    			listAdapter.getRow5Items().clear();
    			esCardList = listAdapter .getRow5Items();
    			nMenuId = 40979;
    			nType = -6;
    			break;
    		case 41041:
    			vObjectList = m_vPhoneThemeList;    
    			listAdapter.getRow9Items().clear();
    			esCardList = listAdapter .getRow9Items();
    			nMenuId = 41043;
    			nType = -10;
    			break;
	    	case 41044:
				vObjectList = m_vSportsVodList;    
				listAdapter.getRow7Items().clear();
	    		esCardList = listAdapter .getRow7Items();
	    		nMenuId = 41046;
	    		nType = -8;
				break;
    		default:
    			break;
    	}		
		// The cached list is cleared rather than replaced, because onChangeImage later indexes
		// this same list object by position.
		vObjectList.clear();
    	
    	int nListSize=0;    
    	Vector vObject = null;
		
    	if(41041 == nInterfaceDataID) {
    		PhoneThemePage objPhoneThemePage = (PhoneThemePage)interfaceData;
    		vObject = objPhoneThemePage.getProductList();
    		nListSize = vObject.size();
    		for(int i = 0 ; i < nListSize ; i++ ) {
    			PhoneThemeProduct objPhoneThemeListItem = (PhoneThemeProduct)vObject.get(i);
    			final String sImgUrl = objPhoneThemeListItem.getImgUrl();
    			MenuItem oMainListData = new MenuItem(nMenuId, nType, 0,  sImgUrl, 0, 0, 0, objPhoneThemeListItem);
    	    	vObjectList.add(oMainListData);
        		if(null == m_oImageDownloaderManager){
    				m_oImageDownloaderManager = ImageDownloaderManager.getInstance(m_oContext);
    			}
    			// The download is posted with the response's own interface id and the item's
    			// index, which lead onChangeImage back to this list and entry.
    			m_oImageDownloaderManager.postImage3(sImgUrl, nInterfaceDataID, i, 0, this);
        	}
    	}else{
    		//CategoryList
    		VodProductList objCategoryList = (VodProductList)interfaceData;
    		vObject = objCategoryList.getVODProduct();
    		nListSize = vObject.size();	
    	
	    	for(int i = 0 ; i < nListSize ; i++ ) {
	    		VodProduct objCategoryListItem = (VodProduct)vObject.get(i);
				final String sImgUrl = objCategoryListItem.getImgUrl();
				// The chapter number is passed into the MenuItem, and startDownload later reads
				// getCount to choose between a single download and a chapter download.
				final int nChapter = objCategoryListItem.getChapter();
				final int nCount = nChapter;
	 		
				MenuItem oMainListData = new MenuItem(nMenuId, nType, 0,  sImgUrl, 0, 0, nCount, objCategoryListItem);
	 		
				vObjectList.add(oMainListData);
		    	
	    		if(null == m_oImageDownloaderManager){
					m_oImageDownloaderManager = ImageDownloaderManager.getInstance(m_oContext);
				}
	    		m_oImageDownloaderManager.postImage3(sImgUrl, nInterfaceDataID, i, 0, this);
	    	}
    	}
    	
    	// The items are appended to the row list that the switch cleared, so the row ends up
    	// holding exactly this page.
    	esCardList.addAll(vObjectList);
    	
		// Flag 1 marks a filled row and 2 an empty one. stopProgressbarInHorizontalList passes the
		// flag on and returns the row adapter, or null, for refreshing.
		int nReloadFlag = 1;
		if(nListSize == 0){
			nReloadFlag = 2;
		}
		
		UiUtils.refreshAdapter(stopProgressbarInHorizontalList(nInterfaceDataID, nReloadFlag));
		UiUtils.refreshAdapter(listAdapter);
    }
    
    /**
     * Downloads the selected item through PurchaseManager. The category type comes from getCode
     * and the product id from getTitle. A count of 0 takes the single-item path, and any other
     * count is passed as the chapter to the chapter path, along with the item's icon.
     */
    private void startDownload(MenuItem oMainListData){
    	LOG.verbose(">> startDowmload()");
    	
    	if(oMainListData == null){
    		LOG.warning("-- oMainListData is null");
    		return;
    	}
    	
    	final int nChapter = oMainListData.getCount();
		final int nCategoryType = oMainListData.getCode();
		final String sProductId = oMainListData.getTitle();
    	
    	LOG.debug("++ Chapter = [%d]", nChapter);
    	LOG.debug("++ CategoryType = [%d]", nCategoryType);
    	LOG.debug("++ ProductId = [%s]", sProductId);
    	
    	final KeyValue oKeyValue = new KeyValue(nCategoryType, sProductId);
    	PurchaseManager purchase = new PurchaseManager(getActivity());
    	final android.graphics.drawable.Drawable sImageUrl = oMainListData.getIcon();
    	
    	if(nChapter == 0){
    		purchase.performDownloadButtonClickForSingle2(oKeyValue, sImageUrl);	
    	}else{
    		purchase.performDownloadButtonClick2(oKeyValue, nChapter, sImageUrl);
    	}
    }
    
    /**
     * When the popup returns the string "true", the current notice number is saved, so
     * showNewNotiPopUp skips that notice next time. In every case the install notice check
     * follows. Login data must be non-null when the value is "true".
     */
    private void setNotificationPopUpSettings(String sSettingValue){
    	LOG.verbose(">> setNotificationPopUpSettings()");
    	if(TextUtil.contentEquals(sSettingValue, "true")){
    		PreferenceStore oPref = PreferenceStore.getNamed(m_oContext, "Settings");
    		oPref.putInt("ContetnsNoti", ListenerRegistry.getInstance().getErrorListener().getPopupNotiNo());
    	}
    	
    	showContentsUpdate();
    }
    
    /**
     * Clears the source list, then the destination, then copies the now empty source into it, so
     * both lists end up empty. The row adapter is refreshed and invalidated and the main adapter
     * refreshed, so the row redraws with no items.
     */
    private void initExpandableListAdapterData(ArrayList vDataSource, ArrayList vDestinationList, BaseListAdapter oBaseListAdapter){
    	LOG.verbose(">> initExpandableListAdapterData()");
    	
		vDataSource.clear();
		vDestinationList.clear();
		vDestinationList.removeAll(vDestinationList);
		vDestinationList.addAll(vDataSource);		
		if(oBaseListAdapter != null){
			UiUtils.refreshAdapter(oBaseListAdapter);
			oBaseListAdapter.notifyDataSetInvalidated();
		}
		
		UiUtils.refreshAdapter(listAdapter);
    }
    
    /**
     * Returns true only when an upgrade is needed but cannot be installed now. In that case the
     * fixed product id is kept and dialog 13 asks the user, whose confirmation installs it in
     * onResponseFromPopup. With no ARM item, no upgrade needed, or an automatic install request,
     * it returns false.
     */
    private boolean checkARMUpdate(SeedAppVersionList objSeedList){
    	LOG.verbose(">> checkARMUpdate()");
    	boolean result = false;
    	
    	final SeedAppVersionItem oInterfaceSeedAppVerisionItemData = ArmUpgrader.findArmItem(objSeedList);    	
    	if(oInterfaceSeedAppVerisionItemData == null){
    		LOG.info("-- return ( false, oInterfaceSeedAppVerisionItemData is null )");
    	}else if(ArmUpgrader.isArmUpgradable(m_oContext, oInterfaceSeedAppVerisionItemData.getVersionName()) == false){
    		LOG.info("-- return ( false, not need to upgrade )");
    	}else{
    		final String sAutoInstallDPID = "0000308797";
    		if(DownloadEnvironment.isAbleToInstall2(m_oContext) == true){
    			ArmUpgrader.requestArmInstall(m_oContext, sAutoInstallDPID);
    			LOG.info("-- return ( false, request arm install )");
    		}else{
	        	m_sUpdateDPID = sAutoInstallDPID;
	        	showButtonPopup(this, 13, PopupResourceIds.popup_arm_install);
	        	result = true;
    		}
        }
    	
    	return result;
    }
    
    /**
     * Passes nReloadFlag to the row adapter for this interface id and returns that adapter, or
     * null when there is none, so callers can hand the result straight to refreshAdapter.
     * requestCardListData passes 0 right after a request, the setters pass 1 or 2, and the error
     * paths pass 2.
     */
    private BaseListAdapter stopProgressbarInHorizontalList(final int nInterfaceDataID, final int nReloadFlag){
    	LOG.verbose(">> stopProgressbarInHorizontalList()");
    	BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(nInterfaceDataID);
		if(oBaseListAdapter == null){
			LOG.verbose("-- stopProgressbarInHorizontalList() oBaseListAdapter is null. InterfaceId: %d", nInterfaceDataID);
			oBaseListAdapter = null;
		}else{
			oBaseListAdapter.doCategoryProgressBar(nReloadFlag);
		}
		
		return oBaseListAdapter;
    }
    
    /**
     * Ebook, Comic 콘텐츠 를 서버로부터 요청한다.
     */
    private void requestMainCategoryEBookComicList(final int nCurrentPageNumber){
    	// The response comes back to onChangeData under id 40968 and is handled by
    	// setEbookComicContents.
    	LOG.verbose(">> requestMainCategoryEBookComicList()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postBookList(40968, 1, nCurrentPageNumber, this);
	}
    
    /**
     * Rebuilds the BTV row the same way as the sports row, but from a BtvProductPage into row 0.
     * Items with no still image download the channel image instead and pass true as the
     * default-image flag. The card count update and the main adapter refresh happen only when card
     * 0 is found.
     */
    private void setBtvContent(BaseCommand interfaceData){
    	listAdapter.getRow0Items().clear();
    	ArrayList esCardList = listAdapter.getRow0Items();
    	
    	m_vBtvList.clear();
    	
    	BtvProductPage objBTVPage = (BtvProductPage)interfaceData;
    	Vector vObject = (Vector)objBTVPage.getProductList();
    	
    	int nListSize = vObject.size();
    	for(int i = 0 ; i < nListSize ; i++ ) {
    		BtvProduct objBTVProduct = (BtvProduct)vObject.get(i);
			String sImgUrl = objBTVProduct.getStillImageUrl();
    		
    		MenuItem oMainListData = new MenuItem(41049, -1, 0,  sImgUrl, 0, 0, 0, objBTVProduct);
    		m_vBtvList.add(oMainListData);
    		
    		
    		boolean bIsDefaultImage = false;
    		
    		// 스틸 이미지가 없으면 채널 이미지를 대신 받는다.
    		if(TextUtils.isEmpty(sImgUrl)){
    			sImgUrl = objBTVProduct.getChannelImageUrl();
    			bIsDefaultImage = true;
    		}
    		
    		if(null == m_oImageDownloaderManager){
				m_oImageDownloaderManager = ImageDownloaderManager.getInstance(m_oContext);
			}
			m_oImageDownloaderManager.postImageNoCache(sImgUrl, 41049, i, 0, bIsDefaultImage, this);
    	}
    	
    	esCardList.addAll(m_vBtvList);
    	BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(41049);
    	
    	if(oBaseListAdapter != null){
			if(nListSize == 0){
				oBaseListAdapter.doCategoryProgressBar(2);
			}else{
				oBaseListAdapter.doCategoryProgressBar(1);
			}
			oBaseListAdapter.setItems(esCardList);
			UiUtils.refreshAdapter(oBaseListAdapter);
    	}
    	
    	if(listAdapter == null){
    		LOG.info("-- setBtvContent() m_oExpandableListAdapter is null");
    	}else{
			final int nCardIndex = listAdapter.findItemTypeIndex(0);
			if(nCardIndex >= 0){
				final DigitKeypad oCardItem = (DigitKeypad)listAdapter.getDataItems().get(nCardIndex);
				oCardItem.setValue(objBTVPage.getTotalCount());
    			UiUtils.refreshAdapter(listAdapter);
			}

    	}
    	
    }
    
    /**
     * Opens the share page with the item's product id, title and a two-letter category code from
     * getCategoryType; an unknown type gives an empty code.
     */
    private void startSnsShare(MenuItem oMainListData){
    	LOG.verbose(">> startSnsShare()");
    	
    	if(oMainListData == null){
    		LOG.warning("-- oMainListData is null");
    		return;
    	}
    	
    	final String sProductId = oMainListData.getTitle();
    	final String sProductTitleName = oMainListData.getSubtitle();
    	final String sProductCategoryType = getCategoryType(oMainListData.getType());
    	
    	
    	makeFragmentHelperExtention();
    	
    	BaseFragment oTopFragment = (BaseFragment) m_oFragmentHelperExtention.getTopFragment(); 
    	if(oTopFragment == null){
    		LOG.warning("-- oTopFragment is null");
    	}
    	
    	final Bundle oBundle = new Bundle();
    	oBundle.putString("product_id", sProductId);
    	oBundle.putString("product_title_name", sProductTitleName);
    	oBundle.putString("product_category_type", sProductCategoryType);
    	startFragment(SnsShareFragment.class, oBundle);
    }
    
    /**
     * Makes the same decision as checkARMUpdate, for the AOM item: it returns true only when
     * dialog 14 is shown, after storing the product id that the confirmation will install.
     */
    private boolean checkAOMUpdate(SeedAppVersionList objSeedList){
    	LOG.verbose(">> checkAOMUpdate()");
    	boolean result = false;
    	
    	SeedAppVersionItem oInterfaceSeedAppVerisionItemData = AomUpgrader.findAomItem(objSeedList);
    	if(oInterfaceSeedAppVerisionItemData == null){
    		LOG.info("-- return ( false, oInterfaceSeedAppVerisionItemData is null )");
    	}else if(AomUpgrader.isAomUpgradable(m_oContext, oInterfaceSeedAppVerisionItemData.getVersionName()) == false){
    		LOG.info("-- return ( false, not need to upgrade )");
    	}else{
    		String sAutoInstallDPID = "0000263960";
    		if(DownloadEnvironment.isAbleToInstall2(m_oContext) == true){
    			AomUpgrader.requestAomInstall(m_oContext, sAutoInstallDPID);
    			LOG.info("-- return ( false, request AOM install )");
    		}else{
	    		m_sAomDPID = sAutoInstallDPID;
	    		showButtonPopup(this, 14, PopupResourceIds.popup_aom_install);
	    		result = true;
    		}
    	}
    	
    	
    	return result;
    }
	
    /**
     * 폰테마 컨텐츠 를 서버로부터 요청한다.
     */
	private void requestMainCategoryPhoneThemeList(int nCurrentPageNumber){
		// The response comes back under 41041 and is parsed as a PhoneThemePage in
		// setCategoryContents.
		LOG.verbose(">> requestMainCategoryPhoneThemeList()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postPhoneThemeList(41041, 1, nCurrentPageNumber, this);
	}
	  
	/**
	 * Rebuilds the e-book and comic list. Each item's menu id is 40980 when its category type is
	 * "EBOOK" and 40981 otherwise. Images are posted with id 40968, so onChangeImage finds them in
	 * this list. The list is appended to row 6, and the adapters are refreshed only when both the
	 * row adapter and listAdapter exist.
	 */
	private void setEbookComicContents(BaseCommand interfaceData) {
    	LOG.verbose(">> setEbookComicContents()");
    	
		EBookComicPage objEBookComicPage = (EBookComicPage)interfaceData;
    	Vector vObject = (Vector)objEBookComicPage.getProductList();
    	int nListSize = vObject.size();
    	m_vEBookComicList.clear();
    	
    	for(int i = 0 ; i < nListSize ; i++ ) {
    		EBookComicProduct objEBookComicProduct = (EBookComicProduct)vObject.get(i);
			final String sImgUrl = objEBookComicProduct.getImgUrl();
			
			final int nMenuId = TextUtil.contentEquals(objEBookComicProduct.getCategoryType(),
				"EBOOK") ? 40980 : 40981; 
    		
    		MenuItem oMainListData = new MenuItem(nMenuId, -7, 
    				0, sImgUrl, 0, 0, 0, objEBookComicProduct);
    		m_vEBookComicList.add(oMainListData);
    		
    		if(null == m_oImageDownloaderManager){
				m_oImageDownloaderManager = ImageDownloaderManager.getInstance(m_oContext);
			}
			m_oImageDownloaderManager.postImage3(sImgUrl, 40968, i, 0, this);
    	}
    	listAdapter.getRow6Items().addAll(m_vEBookComicList);
    	
    	BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(40968);
    	
    	if(oBaseListAdapter != null){
			if(nListSize == 0){
				oBaseListAdapter.doCategoryProgressBar(2);
			}else{
				oBaseListAdapter.doCategoryProgressBar(1);
			}
			if(listAdapter != null){
				UiUtils.refreshAdapter(oBaseListAdapter);
		    	UiUtils.refreshAdapter(listAdapter);
			}
    	}
	}
	
	/**
	 * The response comes back under 41049 and is handled by setBtvContent.
	 */
	private void requestMainCategoryBtvList(int nCurrentPageNumber){
		LOG.verbose(">> requestMainCategoryBtvList()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postBtvList(41049, 1, nCurrentPageNumber, this);
	}
	
	/**
	 * The response comes back under 41058 and is handled by setSportsContent.
	 */
	private void requestMainCategorySportsList(int nCurrentPageNumber){
		LOG.verbose(">> requestMainCategorySportsList()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postSportsList(41058, 1, nCurrentPageNumber, this);
	}
	
	/**
	 * Maps an interface id to its row adapter. Ids 41058 and 41026 share row 8, and BTV (41049)
	 * uses row 10. Null is returned when listAdapter is null or the id is unknown, for example
	 * 40962 for the best list.
	 */
	private BaseListAdapter getHorizontalListAdapter(final int nInterfaceDataID){
		BaseListAdapter oBaseListAdapter = null;
		LOG.verbose(">> BaseListAdapter()");
		if(listAdapter == null){
			LOG.verbose("-- getBaseListAdapter() m_oExpandableListAdapter is null. InterfaceId: %d", nInterfaceDataID);
		}else{
			
			switch(nInterfaceDataID){
				case 40963:
					oBaseListAdapter = listAdapter.getRow1Config();
					break;
				case 40964:
					oBaseListAdapter = listAdapter.getRow2Config();
					break;
				case 40965:
					oBaseListAdapter = listAdapter.getRow3Config();
					break;
				case 40966:
					oBaseListAdapter = listAdapter.getRow4Config();
					break;
				case 40967:
					oBaseListAdapter = listAdapter.getRow5Config();
					break;
				case 41049:
					oBaseListAdapter = listAdapter.getRow10Config();
					break;
				case 40968:
					oBaseListAdapter = listAdapter.getRow6Config();
					break;
				case 41058:
				case 41026:
					oBaseListAdapter = listAdapter.getRow8Config();
					break;
				case 41041:
					oBaseListAdapter = listAdapter.getRow9Config();
					break;
				case 41044:
					oBaseListAdapter = listAdapter.getRow7Config();
					break;
				default:
					break;
			}
		}
		return oBaseListAdapter;
	}
	
    
    /**
     * Runs start-up in a fixed order: views first, then the lists, subclass data, the notice strip
     * and its listener, a progress popup and the four requests. initPage sets m_bIsNeedToRequest,
     * so the requests are always sent here on a non-direct page.
     */
    private void initPageSetting(){
    	LOG.verbose(">> initPageSetting()");
    	if(m_bIsDirectPage){
    		LOG.debug("-- return Direct Page TRUE...!!");
    	}else{
			initViews();
			initPage();
	    	initData();
	    	showNotiAndGift();
	    	setListener();
	    	showProgressPopup(this, 1);
	    	if(m_bIsNeedToRequest){
		    	requestSeedInfo();
		    	postNoticeList();
		    	requestMainBestCategoryList();
		    	requestMainBanner();
	    	}
    	}
    	
    }
    
    /**
     * Allocates every category list and the card list, replacing any earlier ones. It must run
     * before any response arrives, because the setters clear these lists in place.
     */
    private void initPage(){
    	LOG.verbose(">> initPage()");
    	m_bIsNeedToRequest = true;
    	m_bIsFirstRequested = true;
    	m_vBestList = new ArrayList();
		m_vMovieList = new ArrayList();
    	m_vDramaList = new ArrayList();
    	m_vEntertainmentList = new ArrayList();
    	m_vMusicList = new ArrayList();
    	m_vMusicVideoList = new ArrayList();
    	m_vEBookComicList = new ArrayList();
    	m_vSportsList = new ArrayList();
    	m_vPhoneThemeList = new ArrayList();
    	m_vSpareList = new ArrayList();
    	m_vBtvList = new ArrayList();
		m_vSportsVodList = new ArrayList();
		
		m_vCardList = new ArrayList();
	}
    
    /**
     * Requests more data for the card at nPosition. The card's DigitKeypad value is passed as the
     * page number, and the card's item type picks the request; for example, type 2 requests 40964.
     * The row's progress is then set with flag 0. nPosition must be a valid index in both
     * m_vCardList and listAdapter.
     */
    final void requestCardListData(int nPosition){
    	LOG.verbose(">> requestCardListData() [nPosition = %d]", nPosition);
    	
    	int nValue = ((DigitKeypad)m_vCardList.get(nPosition)).getValue();
    	
    	int nItemType = listAdapter.getItemType(nPosition);
    	int nInterfaceId = 0;
    	
    	if(nItemType >= 0){
			switch(nItemType){
				case 1: //MOVIE
					nInterfaceId = 40963;
					requestMainCategoryList(40963, nValue);
					break;
				case 2: //TV DRAMA
					nInterfaceId = 40964;
					requestMainCategoryList(40964, nValue);
					break;
				case 3: //TV ENTERTAIN
					nInterfaceId = 40965;
					requestMainCategoryList(40965, nValue);
					break;
				case 4: //MUSIC.
					requestMainCategoryList(40966, nValue);
					nInterfaceId = 40966 ;
					break;
				case 5: //MUSIC VIDEO
					nInterfaceId = 40967 ;
					requestMainCategoryList(40967, nValue);
					break;
				case 6: // EBOOKCOMIC
					nInterfaceId = 40968 ;
					requestMainCategoryEBookComicList(nValue);
					break;
				case 9: // PhoneTheme
					nInterfaceId = 41041 ;
					requestMainCategoryPhoneThemeList(nValue);
					break;
				case 0: // BTV
					nInterfaceId = 41049 ;
					requestMainCategoryBtvList(nValue);
					break;
				case 7: // SPORTS VOD
					nInterfaceId = 41044 ;
					requestMainCategoryList(41044, nValue);
					break;
				case 8: // SPORTS
					nInterfaceId = 41058 ;
					requestMainCategorySportsList(nValue);
					break;
				default:
					nInterfaceId = 0;
					break;
			}
			// A type outside the switch leaves the id at 0, which has no row adapter, so nothing
			// is updated.
			stopProgressbarInHorizontalList(nInterfaceId, 0);
		}
	}
    
    private void setListener(){
    	LOG.verbose(">> setListener()");
		UiUtils.setClickListener(noticeLayout, this);
     }
   

	
	/**
	 * Empties the cached list and the row of the card at nPosition, choosing them by item type as
	 * requestCardListData does. Every branch replaces the starting id 41049, and a negative type
	 * does nothing.
	 */
	final void initCardListData(int nPosition){
		int nInterfaceId = 41049;
		LOG.verbose(">> initCardListData() [nPosition = %d]", nPosition);
		
		makeInterfaceDataManager();
		
    	ArrayList vDataSource = new ArrayList();
    	ArrayList vDestinationList = new ArrayList();
		
    	int nItemType = listAdapter.getItemType(nPosition);
    	if(nItemType >= 0){
			switch(nItemType){
				case 1: //MOVIE
					vDataSource = m_vMovieList;
					vDestinationList = listAdapter.getRow1Items();
					nInterfaceId = 40963;
					break;
				case 2: //TV DRAMA
					vDataSource = m_vDramaList;
					vDestinationList = listAdapter.getRow2Items();
					nInterfaceId = 40964;
					break;
				case 3: //TV ENTERTAIN
					vDataSource = m_vEntertainmentList;
					vDestinationList = listAdapter.getRow3Items();
					nInterfaceId = 40965;
					break;
				case 4: //MUSIC.
					vDataSource = m_vMusicList;
					vDestinationList = listAdapter.getRow4Items();
					nInterfaceId = 40966;
					break;
				case 5: //MUSIC VIDEO
					vDataSource = m_vMusicVideoList;
					vDestinationList = listAdapter.getRow5Items();
					nInterfaceId = 40967;
					break;
				case 6: // EBOOKCOMIC
					vDataSource = m_vEBookComicList;
					vDestinationList = listAdapter.getRow6Items();
					nInterfaceId = 40968;
					break;
				case 7: // SPORTS VOD
					vDataSource = m_vSportsVodList;
					vDestinationList = listAdapter.getRow7Items();
					nInterfaceId = 41044;
					break;
				case 8: // SPORTS
					vDataSource = m_vSportsList;
					vDestinationList = listAdapter.getRow8Items();
					nInterfaceId = 41058;
					break;
				case 9: // PhoneTheme
					vDataSource = m_vPhoneThemeList;
					vDestinationList = listAdapter.getRow9Items();
					nInterfaceId = 41041;
					break;
				case 0: // BTV
					vDataSource = m_vBtvList;
					vDestinationList = listAdapter.getRow0Items();
					nInterfaceId = 41049;
					break;
				default:
					nInterfaceId = 0;
					break;
			}
			BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(nInterfaceId);
			initExpandableListAdapterData(vDataSource, vDestinationList, oBaseListAdapter);
    	}
	}
    
    /**
     * Inverse of the mapping in openCategoryDetailPage, with two extra codes: 40968 gives "EC" and
     * 41049 gives "BT". An unknown value gives an empty string.
     */
    private String getCategoryType(final int nType) {
    	String sType = "";
    	
    	switch(nType) {
    		case 40968 :
    			sType = "EC";
    			break;
    		case 40969 :
    			sType = "MO";
    			break;
    		case 40976  :
    			sType = "DR";
    			break;
    		case 40977  :
    			sType = "ET";
    			break;
    		case 40978    :
    			sType = "MD";
    			break;
    		case 40979   :
    			sType = "MV";
    			break;
    		case 40980   :
    			sType = "EB";
    			break;
    		case 40981   :
    			sType = "CM";
    			break;
			case 41043   :
				sType = "PD";
				break;
			case 41046   :
				sType = "SS";
				break;
    		case 41049   :
    			sType = "BT";
    			break;
    		default:
    			break;
    	}
    	
		return sType;
	}
    
	/**
	 * The response comes back under 41033 and is stored in m_objMainBanner before setMainBanner
	 * runs.
	 */
	private void requestMainBanner(){
    	LOG.verbose(">> requestMainBanner()");
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postMainBannerV3(this);
	}
	
	/**
	 * When Tstore version 3 is supported and login data lists both seed apps, versions are checked
	 * locally without a request. Otherwise two version checks are posted to the server.
	 */
	private void requestSeedInfo(){
    	LOG.verbose(">> requestSeedInfo()");
    	if(AppConfig.SUPPORT_TSTORE_VER3 == true && isExistSeedAppListFromLoginData() == true){
    		//taking DownloadInfo3 to support TstoreVer3
    		checkUpdateSeedAppForTstoreVer3();
    	}else{
    		makeInterfaceDataManager();
    		m_oInterfaceDataManager.postSeedAppVersionCheck("DP12010", this);
    		m_oInterfaceDataManager.postSeedAppVersionCheck("DP12002", this);
    	}
	}
	
	/**
	 * 카테고리 Main Data를 요청한다.
	 */
	private void requestMainBestCategoryList(){
    	LOG.verbose(">> requestMainBestCategoryList()");
    	
    	// The condition reduces to: main data exists and is not cache data. In that case the
    	// loaded page is kept and only the progress popup closes. With no data, or only cached
    	// data, the main list is requested again.
    	if(m_objMainData != null && ((m_objMainData == null) || m_objMainData.isCacheData() == false)) {
    		closePopup();
			return;
    	}
    	
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postMain(1, 12, this);
	}
	
	final void postSportsCategoryStats() {
		LOG.verbose(">> postSportsCategoryStats()");
		
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postSportsCategoryStats(this);
	}
	
	/**
	 * Gift_Notice List 정보를 가져온다
	 */
	private void postNoticeList(){
    	LOG.verbose(">> postNoticeList()");
		
    	final int nDefaultPage = 1;
    	
		makeInterfaceDataManager();
		m_oInterfaceDataManager.postNoticeList(nDefaultPage, 10, false, false, this);
	}
	
	/**
	 * Copies the simple notice fields from login data for later taps, shows the title, and hides
	 * the strip when the notice type is 0. With no login data the strip stays as laid out.
	 */
	private void showNotiAndGift(){
    	LOG.verbose(">> showNotiAndGift()");
		GiftMemberInfo obj = ListenerRegistry.getInstance().getErrorListener();
    	
    	if(obj == null){
    		LOG.warning("-- oInterfaceTfreemiumLoginData is null");
    	}else{
			m_nNotiType = obj.getSimpleNotiType();
	    	m_nNotiNo = obj.getSimpleNotiNo();
	    	m_sCategoryType = obj.getSimpleNotiCategoryType();
	    	m_sProductId = obj.getSimpleNotiProductId();
	    	m_sUrl = obj.getSimpleNotiUrl();
	    	String sNotiTitle = obj.getSimpleNotiTitle();
	
			if(!TextUtil.isEmpty(sNotiTitle)) {
				// The title is wrapped in <u> tags and parsed with Html.fromHtml, so it shows
				// underlined.
				noticeText.setText(Html.fromHtml("<u>" + sNotiTitle + "</u>"));
			}
	    	
			if( m_nNotiType == 0 ) {    	
				UiUtils.setVisibilityIfChanged(noticeLayout, View.GONE);
			}
    	}
	}
	
	/**
	 * Hands the banners to bannerAdapter and posts each banner image with id 41033 and its index,
	 * which onChangeImage passes back to setBannerImage. An empty or null banner list is only
	 * logged.
	 */
	private void setMainBanner(){
		LOG.verbose(">> setMainBanner()");
		Vector vBanner = m_objMainBanner.getBanners();
		
		if(vBanner == null || vBanner.size() == 0){
			LOG.warning("-- return vBanner is null");
		}else{
		
			if(bannerAdapter != null){
				bannerAdapter.setItems(m_objMainBanner.getBanners());
				
			}
			
			ArrayList vBannerAdapter = new ArrayList();
			for(int i =0 ; i < vBanner.size(); i++){
				final BannerItem objBannerItem = (BannerItem)vBanner.get(i);
				final String sBannerImgPath = objBannerItem.getImgUrl();
				
				vBannerAdapter.add(objBannerItem);
				
				makeImageDownloaderManager();
				m_oImageDownloaderManager.postImage3(sBannerImgPath, 41033, i, 0, this);
			}
		}
	}
	
	/**
	 * 메인 베스트VOD 리스트와 카드 정보를 구성한다.
	 */
	private void setBestContents(){
		// Clears m_bIsNeedToRequest so that later resumes refresh the main list. It builds the
		// best list, lets the subclass refresh, then rebuilds m_vCardList with one DigitKeypad per
		// available card index, in the same order as the adapter's item types, so a card position
		// indexes both.
		LOG.verbose(">> setBestContents()");
		m_bIsNeedToRequest = false;
		
		Vector vBestProducts = m_objMainData.getBestProducts();
		
		int nListSize = vBestProducts.size();

		m_vBestList.clear();
		
		for(int i = 0 ; i < nListSize ; i++){
			MainProduct mainProduct = (MainProduct)vBestProducts.get(i);
			
			final String sImgUrl = mainProduct.getImgUrl();
        	
			int nChapter = mainProduct.getChapter();
			
			// The menu id comes from the product's own category type through ResultCodes, so each
			// best item keeps its category for detail and download.
			int nMenuId = ResultCodes.getProductCodeValue(mainProduct.getTfreemiumCategoryType());
			String productTittle = mainProduct.getTitle();
			MenuItem oMainListData = new MenuItem(nMenuId, 1, 0,  sImgUrl, productTittle, 0, 0, nChapter, mainProduct); 
        	
        	m_vBestList.add(oMainListData);
			makeImageDownloaderManager();
			// Best-list images use id 40962, which onChangeImage handles separately from the row
			// adapters.
			m_oImageDownloaderManager.postImage3(sImgUrl, 40962, i, 0, this);
        }
		
		refreshLists();

		ArrayList vCardList = getCategoryItemIndexList();
		if(listAdapter != null){
			// The adapter receives the same index list that the loop below walks, which keeps card
			// positions aligned with m_vCardList.
			listAdapter.setItemTypes(vCardList);
		}
		if(m_vCardList != null){
			m_vCardList.clear();
		}
		

		// 카드 종류에 없는 값이면 이전 카드의 값을 그대로 쓴다.
		int nTotalCount = 0;
		boolean bUpdated = false;
		for(Object oCardItemIndex : vCardList){		
			switch(((Integer)oCardItemIndex).intValue()){
				case 1 :
					nTotalCount = m_objMainData.getMovieListTotalCount();
					bUpdated = m_objMainData.isNewAtMovieList();
					break;
				case 2 :
					nTotalCount = m_objMainData.getDramaListTotalCount();
					bUpdated = m_objMainData.isNewAtDramaList();
					break;
				case 3 :
					nTotalCount = m_objMainData.getEntertainmentListTotalCount();
					bUpdated = m_objMainData.isNewAtEntertainmentList();
					break;
				case 4 :
					nTotalCount = m_objMainData.getForeignDramaListTotalCount();
					bUpdated = m_objMainData.isNewAtForeignDramaList();
					break;
				case 5 :
					nTotalCount = m_objMainData.getMusicVideoListTotalCount();
					bUpdated = m_objMainData.isNewAtMusicVideoList();
					break;
				case 6 :
					nTotalCount = m_objMainData.getEbookComicListTotalCount();
					bUpdated = m_objMainData.isNewAtEbookComicList();
					break;
				case 7 :
					nTotalCount = m_objMainData.getSeriCeoListTotalCount();
					bUpdated = m_objMainData.isNewAtSeriCeoList();
					break;
				case 0 :
					nTotalCount = m_objMainData.getBtvListTotalCount();
					bUpdated = false;
					break;
				case 9 :
					nTotalCount = m_objMainData.getPhoneThemeListTotalCount();
					bUpdated = m_objMainData.isNewAtPhoneThemeList();
					break;
				case 8 :
					nTotalCount = m_objMainData.getSportsListTotalCount(); 
					bUpdated = false;
					break;
				default:
					break;
			}
			DigitKeypad oDigitKeypad = new DigitKeypad(nTotalCount, bUpdated);
			m_vCardList.add(oDigitKeypad);
		}
		// A caching failure is only logged, so the page still shows.
		try{
			AppHelper.setCachedItems(m_vCardList);
		}catch(Exception e){
			LOG.warning(e.getMessage());
		}	
		
		// The delayed ShowPageRunnable is posted, 500 ms out, only when the best list has items.
		if(nListSize > 0){
		
			new Handler().postDelayed(new ShowPageRunnable(this), 500);

			UiUtils.refreshAdapter(productListAdapter);
			UiUtils.refreshAdapter(listAdapter);
		}
		
		// The notice popup chain starts once, with no image, so showNewNotiPopUp can decide
		// whether to download one first.
		if(m_bIsFirstRequested && !(m_bIsDirectPage)){
			m_bIsFirstRequested = false;
			showNewNotiPopUp((Bitmap)null);
		}
	}
	
	/**
	 * Since the result is false in every case, the callers in showContentsUpdate and in the dialog
	 * 22 cancel path never reach showKitkatExternalMemoryNotiPopup.
	 */
	private boolean hasKitkatExternalMemoryNoti(){
		// 조건은 모두 확인하지만 이 공지는 항상 표시하지 않는다.
		if(DeviceUtility.isSupportExternalMemory2(m_oContext) == false){
		}
		
		if(DeviceUtility.isSdkKitKatOrLater() == false){
		}
		
		final PreferenceStore oPref = PreferenceStore.getNamed(m_oContext, "Settings");
		if((int)oPref.getLong("KitkatExternalMemoryNoti", -1) != -1){
		}
		
		return false;
	}

	
	/**
	 * 카테고리가 가지고 있는 Index 리스트 반환
	 */
	private ArrayList getCategoryItemIndexList(){
		// Returns the card index list held by DigitKeypad, which createCategoryItemIndex sets
		// through setAvailableDigits.
		LOG.verbose(">> getCategoryItemIndexList()");
		ArrayList vCategoryIndex = DigitKeypad.getAvailableDigits();
	
		return vCategoryIndex;
	}
	
	/**
	 * Requires pendingTask to be set. It is true only while the task is running, not while it is
	 * pending or finished.
	 */
	final boolean hasPendingTask(){
		return pendingTask.getStatus() == android.os.AsyncTask.Status.RUNNING;
	}
	
	/**
	 * With true, AsyncTask.cancel may interrupt the task's thread if the task is already running.
	 */
	final void cancelPendingTask(){
		LOG.verbose(">> cancelPendingTask()");
		pendingTask.cancel(true);
	}
	
	/**
	 * Dialog 34 is persistent, so declining it keeps the app open.
	 */
	final void showRequestBtvPopup(){
		showButtonPopup(this, 34, PopupResourceIds.popup_request_btv);
	}
	
	/**
	 * Dialogs 44 and 45 are persistent; confirming either sends the usage code through
	 * TsportsHelper.
	 */
	final void showPopupTbaseballAppInstall(){
		LOG.verbose(">> showPopupTbaseballAppInstall()");			
		showTwoButtonPopup(this, 44, 
				"알림",getString(ResourceIds.category_sports_app_install_information), "확인", "취소");	
	}
	
	final void showPopupTbaseballAppLowerVersion(){
		LOG.verbose(">> showPopupTbaseballAppLowerVersion()");
		showTwoButtonPopup(this, 45,
				"업그레이드 안내", getString(ResourceIds.category_sports_app_upgrade_guide), "확인", "취소");
	}
	
	/**
	 * Checks the seed apps listed in login data against the installed versions, without a server
	 * call. Each app triggers an update at most once, through its flag. When an update is needed
	 * its product id is stored, then installed at once if possible; otherwise a popup runnable is
	 * posted 200 ms later. A null context or a null list ends the check.
	 */
	private void checkUpdateSeedAppForTstoreVer3(){
		LOG.verbose(">> checkUpdateSeedAppForTstoreVer3()");
		
		if(m_oContext == null){
			LOG.warning("-- checkUpdateSeedAppForTstoreVer3() m_oContext is null");
			return;
		}
		
		Vector oSeedAppVec = getSeedAppListFromLoginData();
		if(oSeedAppVec != null){
			boolean bNeedArmUpdate = false;
			boolean bNeedAomUpdate = false;
			
			SeedAppVersionItem item = null;
			int i=0, nTotalLen = oSeedAppVec.size();
			for(; i<nTotalLen; ++i){
				item = (SeedAppVersionItem) oSeedAppVec.get(i);
				
				//ARM Check
				if(!bNeedArmUpdate
						&& "OA00018282".equalsIgnoreCase(item.getApplicationId())){
					boolean bResult = DownloadEnvironment.isUpgradeNeeded(
							m_oContext, "com.skt.skaf.OA00018282", item.getVersionCode());
					if(bResult){
						bNeedArmUpdate = true;
						m_sUpdateDPID = item.getProductId();
						LOG.info("++ checkUpdateSeedAppForTstoreVer3() ARM PID: %s, Version: %d", 
								item.getProductId(), item.getVersionCode());
					}
				}
				
				//AOM Check
				if(!bNeedAomUpdate
						&& "OA00199800".equalsIgnoreCase(item.getApplicationId())){
					boolean bResult = DownloadEnvironment.isUpgradeNeeded(
							m_oContext, "com.skt.skaf.OA00199800", item.getVersionCode());
					if(bResult){
						bNeedAomUpdate = true;
						m_sAomDPID = item.getProductId();
						LOG.info("++ checkUpdateSeedAppForTstoreVer3() AOM PID: %s, Version: %d", 
								item.getProductId(), item.getVersionCode());
					}
				}
			}
			
			int delayTime = 200; 
			Handler oHandler = new Handler();
			
			//arm, aom
			if(bNeedArmUpdate){
				if(DownloadEnvironment.isAbleToInstall2(m_oContext)){
					ArmUpgrader.requestArmInstall(m_oContext, m_sUpdateDPID);
					LOG.info("++ checkUpdateSeedAppForTstoreVer3() request ARM AutoInstall");
				}else{
					// The runnable shows the install popup later, and its answer uses the product
					// id stored above.
					oHandler.postDelayed(new ArmInstallPopupRunnable(this), delayTime);
				}
			}
			
			if(bNeedAomUpdate){
				if(DownloadEnvironment.isAbleToInstall2(m_oContext)){
					AomUpgrader.requestAomInstall(m_oContext, m_sAomDPID);
					LOG.info("++ checkUpdateSeedAppForTstoreVer3() request AOM AutoInstall");
				}else{
					oHandler.postDelayed(new AomInstallPopupRunnable(this), delayTime);
				}
			}
		}else{
			LOG.warning("-- checkUpdateSeedAppForTstoreVer3() oSeedAppVec is null");
		}
	}
	
    /**
     * get seedApp Vector from logindata
     * 
     * @return Vector | null
     */
	private Vector getSeedAppListFromLoginData(){
		LOG.verbose(">> getSeedAppListFromLoginData()");
		Vector vSeedVec = null;
		MemberVerifyResponse oMemberVerifyData = (MemberVerifyResponse)(ListenerRegistry.getInstance().getDownloadListener());
		if(oMemberVerifyData != null){
			vSeedVec = oMemberVerifyData.getProductList();
		}
		
		return vSeedVec;
	}
    
	/**
	 * True only when the login list holds both the ARM and the AOM application id, compared
	 * ignoring case. An empty or missing list gives false.
	 */
	private boolean isExistSeedAppListFromLoginData(){
		LOG.verbose(">> isExistSeedAppListFromLoginData()");
		boolean result = false;
		boolean armType=false;boolean aomType=false;
		Vector vSeedVec = getSeedAppListFromLoginData();
		if(vSeedVec == null || vSeedVec.size() == 0){
			return result;
		}else{
			SeedAppVersionItem item = null;
			for(int i=0, nTotalLen = vSeedVec.size(); i<nTotalLen; ++i){
				item = (SeedAppVersionItem) vSeedVec.get(i);
				
				if("OA00018282".equalsIgnoreCase(item.getApplicationId())){
					armType = true;
				}
				
				if("OA00199800".equalsIgnoreCase(item.getApplicationId())){
					aomType = true;
				}
			}
			
			if(armType && aomType){
				result=true;
			}
		}
		return result;
	}
	
    /**
     * Noti Popup 처리
     */
	private void showContentsUpdate(){
		// The install notice flag defaults to true, so the install notice popup shows until dialog
		// 22 clears the flag. The KitKat check is tried only when the flag is false.
		LOG.verbose(">> showContentsUpdate()");
    	PreferenceStore oPref = PreferenceStore.getNamed(m_oContext, "Settings");
    	
    	final boolean needNormalNoti = oPref.getBoolean("InstallNoti", true);
    	if(needNormalNoti == true){
    		showContentsUpdatePopup();
    	}else if(hasKitkatExternalMemoryNoti() == true){
    		showKitkatExternalMemoryNotiPopup();
    	}
	}

	
	private void targetEventNoti(){
    	LOG.verbose(">> targetEventNoti()");
    	
    	// 1: 공지사항, 2: 카테고리 + ProductID, 3: URL
    	switch(m_nNotiType){
    		case 1:
    			openNotiDetailPage();
                break;
    		case 2:
    			openCategoryDetailPage();
    			break;
    		case 3:
    			runWebBrowser(m_sUrl);
    			break;
			default:    	
				// Unknown types fall back in order: a nonzero notice number opens the notice page;
				// otherwise the category and product check, and then the URL check, pick the
				// target.
				if(m_nNotiNo != 0){
					openNotiDetailPage();
				}else if(TextUtil.isEmpty(m_sCategoryType) && TextUtil.isEmpty(m_sProductId)){
					openCategoryDetailPage();
				}else if(TextUtil.isEmpty(m_sUrl)){
					runWebBrowser(m_sUrl);
				}
				break;
    	}
    }
	
	/**
	 * Builds ten flags, one per card type as the switches above number them (0 BTV, 8 sports, 9
	 * phone theme). Each flag is set to the negation of its support check, and the array is stored
	 * in DigitKeypad for getCategoryItemIndexList to read.
	 */
	protected void createCategoryItemIndex(){
		LOG.verbose(">> createCategoryItemIndex()");
		boolean[] baCategoryItemIndex = new boolean[10];
		
		baCategoryItemIndex[0] = !isSupportBtvCategory();
		
		if(AppConfig.SUPPORT_SPORTS_VOD == false){
			baCategoryItemIndex[7] = false;
		}
		
		baCategoryItemIndex[8] = !isSupportSportsCategory();
		
		baCategoryItemIndex[9] = !DigitKeypad.shouldUseNexusWorkaround();
		
		DigitKeypad.setAvailableDigits(baCategoryItemIndex);
	}
	
	
	/**
	 * AppConfig can force BTV on. Otherwise BTV needs both BTV support and the charge system from
	 * login data. When only main data exists, result2 stays false, so the result is false even if
	 * main data reports support; with neither source it is also false.
	 */
	protected boolean isSupportBtvCategory(){
    	LOG.verbose(">>isSupportBtvCategory()");
    	boolean result = true;
    	
		if(AppConfig.ALWAYS_SUPPORT_BTV == false){
	    	final GiftMemberInfo oInterfaceTfreemiumLoginData = ListenerRegistry.getInstance().getErrorListener();
	    	
	    	boolean result2 = false;
	    	if(oInterfaceTfreemiumLoginData == null){
	    		LOG.debug("++ oInterfaceTfreemiumLoginData is null");
	    		if(m_objMainData == null){
	    			LOG.debug("++ m_objMainData is null");
	    			result = false;
	    		}else{
			    	result = m_objMainData.isSupportBtvCategory();
			    	result2 = false;
	    		}
	    	}else{
    			result = oInterfaceTfreemiumLoginData.isSupportBtvCategory();
    			result2 = oInterfaceTfreemiumLoginData.isSupportChargeSystem();
	    	}
		
			if(result == true && result2 == false){
				result = false;
			}
		}
		
    	return result;
	}
	
	/**
	 * The context is set before initPageSetting because the start-up requests and preference reads
	 * use it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		LOG.verbose(">> onActivityCreated()");
		
		super.onActivityCreated(savedInstanceState);
		m_oContext = getActivity();		
		initPageSetting();
	}
	
	/**
	 * Clears the selection, then tries to collapse expanded rows. Only when nothing collapses, or
	 * there is no list view, does it run the exit check. It always returns true.
	 */
	@Override
	public boolean onBackPressedFromMainActivity(){
    	LOG.verbose(">> onBackPressedFromMainActivity()");
		
		if(listAdapter != null){
			m_bBack = false;
	    	listAdapter.updateSelection(-1, false);
		}
    	
		if(listView == null || (listView.collapseAll() == false)){
    		checkExitApp();
    	}
		
		return true;
	}
	
	/**
	 * The data for dialog 22 is the check box answer as a string. "true" stores false for
	 * InstallNoti, so the install notice stops; anything else, including a failed cast, stores
	 * true. Dialogs 24 and 35 store or skip the notice number.
	 */
	@Override
	public void onCancelResponseFromPopup(final int nDialogId, Object aoData){
		LOG.verbose(">> onCancelResponseFromPopup() [nDialogId = %d]", nDialogId);
		
		String sIsReadedValue = ""; 
		
    	switch(nDialogId){
    		case 22:
    			try{
    				sIsReadedValue = (String)aoData;
    			}catch(Exception e){
    				LOG.warning(e.getMessage());
    				sIsReadedValue = "";
    			}
    			
    			PreferenceStore oPref = PreferenceStore.getNamed(m_oContext, "Settings");
    			oPref.putBoolean("InstallNoti", !sIsReadedValue.equals("true"));
    			
    			if(hasKitkatExternalMemoryNoti() == true){
    				showKitkatExternalMemoryNotiPopup();
    			}
    			
    			break;
    			
    		case 24:
    			setNotificationPopUpSettings((String) aoData);
    			break;
    		case 35:
    			setNotificationPopUpSettings((String) aoData);
    			break;
			default:
				break;
    	}
	}
	
	/**
	 * Routes each response by interface id. Null data goes to the base class, while responses that
	 * arrive after the fragment is detached are dropped without reaching it. Result codes 0 and
	 * 8100 count as success; any other code shows the server error popup and, for row lists, stops
	 * the row's progress with flag 2.
	 */
	@Override
	public void onChangeData(BaseCommand interfaceData, final int nInterfaceDataID){
    	LOG.verbose(">> onChangeData()");
		
    	if(interfaceData == null){
    		LOG.warning("-- interfaceData is null [nInterfaceDataID = %d]", nInterfaceDataID);
    		super.onChangeData(interfaceData, nInterfaceDataID);
    	} else if(isAdded() == false){
    		LOG.info("-- return ( this fragment isn't added )");
    	} else{
	    	switch(nInterfaceDataID){
		        case 8992:
		        	if(interfaceData instanceof AppUpdateInfo){
		        		int nErrorCode = ((AppUpdateInfo)interfaceData).getErrorCode();
		        		LOG.debug("++ nErrorCode = %d", nErrorCode);
		        		// Code 1000 shows a toast and returns; any other nonzero code shows a
		        		// formatted toast; either way the update data never reaches the main-list
		        		// branch.
		        		if(nErrorCode == 1000){
		        			UiUtils.showToastById(getActivity(), ResourceIds.not_support_tbaseball);
		        			LOG.info("-- return ( take a error on the update I/F )");
		        			return;
		        		}else if(nErrorCode != 0){
		        			String sMessage = String.format(getString(ResourceIds.fail_to_tbaseball_version_check), nErrorCode);
		        			UiUtils.showToast(getActivity(), sMessage);
		        			LOG.info("-- return ( take a error on the update I/F )");
		        		}
		        		return;
		        	}
		        	// 업데이트 정보가 아니면 메인 데이터로 처리한다.
		        case 40962:
		        	closePopup();
		        	if(interfaceData instanceof MainPageInfo){  
		        		m_objMainData = (MainPageInfo)interfaceData;
		        		int nErrorCode = interfaceData.getResultCode();
		        		if(nErrorCode != 0 && nErrorCode != 8100){
		        			showServerErrorPopup(6, nErrorCode, false);
		        			return;
		        		}
		        		setBestContents();
		        	}
		        	break;
		        case 16418:   // ARM 패키지 업데이트를 위한 DP ID값.
		        	if(interfaceData instanceof SeedAppVersionList){
		    			// Error code 0 runs both update checks. 1000 is dropped silently, and any
		    			// other code shows a toast. Every path here returns before the base class.
		    			if(interfaceData.getErrorCode() == 0){
		    				checkARMUpdate((SeedAppVersionList)interfaceData);
		    				checkAOMUpdate((SeedAppVersionList)interfaceData);
		    				return;
		    			}
    					if(interfaceData.getErrorCode() != 1000){
    						UiUtils.showToastWithDuration(m_oContext, "ARM 업데이트를 실패했습니다[서버 연동 오류:" + interfaceData.getErrorCode() + "]", true);
    						return;
    					}
		        	}
		        	return;
		        case 40963 :       // 영화리스트
		        case 40964 :    // TV Drama 리스트
		        case 40965 : // TV Entertaiment 리스트
		        case 40966 :       // 음악리스트
		        case 40967 :	// 뮤직비디오 리스트
		        case 41041 :
		        case 41044 :
	    			
							// Only list or phone-theme pages are accepted; any other type under
							// these ids is passed to the base class unprocessed.
							final boolean bCheckInstanceOfVodProductList  = interfaceData instanceof VodProductList;
							final boolean bCheckInstanceOfPhoneThemPage = interfaceData instanceof PhoneThemePage;
							if(bCheckInstanceOfVodProductList || bCheckInstanceOfPhoneThemPage){
			    				int nErrorCode = interfaceData.getResultCode();
			    				if(nErrorCode != 0 && nErrorCode != 8100){
			    					showServerErrorPopup(6, nErrorCode, false);
			    					stopProgressbarInHorizontalList(nInterfaceDataID, 2);
			    					return;
			    				}
			    				setCategoryContents(interfaceData, nInterfaceDataID);
							}
							
		    			break;
		        case 40968 :
	    			if(interfaceData instanceof EBookComicPage){
	    				int nErrorCode = interfaceData.getResultCode();
	    				if(nErrorCode != 0 && nErrorCode != 8100){
	    					showServerErrorPopup(6, nErrorCode, false);
	    					stopProgressbarInHorizontalList(nInterfaceDataID, 2);
	    					return;
	    				}
	    				setEbookComicContents(interfaceData);
	    			}
	    			break;
		        case 41033:
		        	if(interfaceData instanceof BannerList){
		        		int nErrorCode = interfaceData.getResultCode();
		        		if(nErrorCode != 0 && nErrorCode != 8100){
		        			showServerErrorPopup(6, nErrorCode, false);
		        			return;
		        		}
	        			m_objMainBanner = (BannerList)interfaceData;
	        			setMainBanner();
		        	}
		        	break;
		        case 41049 :
	    			if(interfaceData instanceof BtvProductPage){
	    				int nErrorCode = interfaceData.getResultCode();
	    				if(nErrorCode != 0 && nErrorCode != 8100){
	    					showServerErrorPopup(6, nErrorCode, false);
	    					stopProgressbarInHorizontalList(nInterfaceDataID, 2);
	    					return;
	    				}
	    				setBtvContent(interfaceData);
	    			}
	    			break;
		        case 41058 :
	    			if(interfaceData instanceof SportsVodList){
	    				int nErrorCode = interfaceData.getResultCode();
	    				if(nErrorCode != 0 && nErrorCode != 8100){
	    					showServerErrorPopup(6, nErrorCode, false);
	    					stopProgressbarInHorizontalList(nInterfaceDataID, 2);
	    					return;
	    				}
	    				setSportsContent(interfaceData);
	    			}
	    			break;
		        default:
		        	break;
	    	}
	    	
	    	super.onChangeData(interfaceData, nInterfaceDataID);
    	}
	}
	
	/**
	 * Closes the progress popup first. Errors for 16418 are ignored, and the others go to the base
	 * class unless the fragment is detached.
	 */
	@Override
	public void onChangeError(final int nInterfaceDataID, final int nErrorCode){
    	LOG.verbose(">> onChangeError()");
    	closePopup();
    	
    	if(isAdded() == false){
    		LOG.info("-- return ( this fragment isn't added )");
    	}else{
	    	switch(nInterfaceDataID){
				case 16418:  // ARM 패키지 업데이트를 위한 DP ID값.
					break;
				default:
					super.onChangeError(nInterfaceDataID, nErrorCode);
					break;
	    	}
    	}
	}
	
	/**
	 * Puts a downloaded bitmap on the item found by interface id and position. The best list
	 * returns early after posting the page indicator update, banners go to bannerAdapter, and
	 * 41048 resumes the notice popup. An index or cast error is logged and leaves the item null,
	 * so nothing is refreshed.
	 */
	@Override
	public void onChangeImage(Bitmap objImage, final int nInterfaceDataID, final int nPosition, final int nMenuId){
    	MenuItem oMainListData = null;
    	LOG.verbose(">> onChangeImage(" + objImage + ")");
    	
    	BaseListAdapter oBaseListAdapter = getHorizontalListAdapter(nInterfaceDataID);
    	
    	try{
	    	switch(nInterfaceDataID){
				case 40962:
					// The position comes from setBestContents, where it was the item's index in
					// m_vBestList.
					oMainListData = (MenuItem)m_vBestList.get(nPosition);				
					
					oMainListData.setIcon(new BitmapDrawable(objImage));
					oMainListData.setChecked(false);
					
					try{
						(new Handler()).postDelayed(new PageIndicatorRunnable(this), 50);
					}catch(RuntimeException e){
						// 아래에서 이미지 없이 한 번 더 갱신된다.
						objImage = null;
						throw e;
					}
					
					return;
				case 41033:
					if(bannerAdapter != null){
						bannerAdapter.setBannerImage(nPosition, objImage);
					}
					break;
				case 40966 :
	    			oMainListData = (MenuItem)m_vMusicList.get(nPosition);
	    			break;
	    		case 40968 :
	    			oMainListData = (MenuItem)m_vEBookComicList.get(nPosition);
	    			break;
	    		case 41044 :
	    			oMainListData = (MenuItem)m_vSportsVodList.get(nPosition);
	    			break;
	    		case 41058 :
	    			oMainListData = (MenuItem)m_vSportsList.get(nPosition);
	    			break;
	    		case 41026 :
	    			oMainListData = (MenuItem)m_vSportsList.get(nPosition);
	    			break;
	    		case 41041 :
	    			oMainListData = (MenuItem)m_vPhoneThemeList.get(nPosition);
	    			break;
	    		case 40963 :
	    			oMainListData = (MenuItem)m_vMovieList.get(nPosition);
	    			break;
	    		case 40964 :
	    			oMainListData = (MenuItem)m_vDramaList.get(nPosition);
	    			break;
	    		case 40965 :
	    			oMainListData = (MenuItem)m_vEntertainmentList.get(nPosition);
	    			break;
	    		case 40967 :
	    			oMainListData = (MenuItem)m_vMusicVideoList.get(nPosition);
	    			break;
	    		case 41049 :
	    			oMainListData = (MenuItem)m_vBtvList.get(nPosition);
	    			break;
	    		case 41048 :
	    			showNewNotiPopUp(objImage);
	    			break;
	    		default:
	    			break;
    		}
    	}catch(Exception e){
    		LOG.warning(e.getMessage());
    	}
    	
    	// Ids without a list, such as 41033 and 41048, reach here with a null item and are only
    	// logged.
    	if(oMainListData == null){
    		LOG.warning("-- objListData is null");
    	}else{
    		oMainListData.setIcon(new BitmapDrawable(objImage));
    		oMainListData.setChecked(false);
    		
    		if(oBaseListAdapter != null){
    			UiUtils.refreshAdapter(oBaseListAdapter);
    		}
    	}
	}
	
	/**
	 * A tap on the notice strip opens its target, and every click also reaches the base class.
	 */
	@Override
	public void onClick(final View view){
		LOG.verbose(">> onClick()");
		
		if(UiUtils.getViewId(view) == UiUtils.getViewId(noticeLayout)){
			targetEventNoti();
		}
		
		super.onClick(view);
	}
	
	/**
	 * Releases the banner items, cached row views and ad pause state before the base teardown.
	 */
	@Override
	public void onDestroy(){
		LOG.verbose(">> onDestroy()");
    	
    	if(bannerAdapter != null){
    		bannerAdapter.clearItems();
    	}
    	
    	if(listAdapter != null){
    		listAdapter.clearCachedViews();
    	}
    	
    	if(mAdPauseState != null)
    		mAdPauseState.markDone();
    	
    	super.onDestroy();
	}
	

    
	/**
	 * Declining any non-persistent dialog exits the app; for example, declining the ARM install
	 * popup (13) closes it.
	 */
	@Override
	public void onNegativeResponseFromPopup(final int nDialogId){
		LOG.verbose(">> onNegativeResponseFromPopup() [nDialogId = %d]", nDialogId);
		
		if(!isPersistentPopup(nDialogId)){
    		AppHelper.exitApp(m_oContext);
    	}
	}
	
	/**
	 * The data for dialog 23 is a comma-separated string whose first field picks the action: "0"
	 * downloads the selected item and "1" shares it, so "1,3" shares. Dialog 35 opens the notice
	 * invoke URL when the data is "cNotiUrl" and otherwise handles the stop-showing choice. Every
	 * answer then reaches the base class.
	 */
	@Override
	public void onResponseFromPopup(final int nDialogId, Object aoData){
		LOG.verbose(">> onResponseFromPopup( nDialogId = %d, nPosition = %d )", nDialogId, aoData);
		
		String sIsReadedValue = "";

    	switch(nDialogId){
    	case 13 :
    		// An empty id means no install was deferred, so confirming does nothing.
    		if(TextUtils.isEmpty(m_sUpdateDPID) == false){
    			ArmUpgrader.requestArmInstall(m_oContext, m_sUpdateDPID);
    		}
    		break;
    	case 14:
    		if(TextUtils.isEmpty(m_sAomDPID) == false){
    			AomUpgrader.requestAomInstall(m_oContext, m_sAomDPID);
    		}
    		break;			
    	// Confirming dialog 22 saves the same flag as cancelling it, then opens the gift box
    	// instead of continuing to the KitKat check.
    	case 22 :
			try{
				sIsReadedValue = (String)aoData;
			}catch(Exception e){
				LOG.warning(e.getMessage());
			}
			
			PreferenceStore oPref = PreferenceStore.getNamed(m_oContext, "Settings");
			oPref.putBoolean("InstallNoti", !sIsReadedValue.equals("true"));
			
			startFragment(GiftBoxFragment.class);
			break;
    	case 23:			
			try{
				String sData = (String)aoData;
				if(sData != null && "".equals(sData) == false){
					// 0 : Download, 1: SNS Share
					String[] saData = sData.split(",");
					if("0".equals(saData[0])){
						startDownload(selectedItem);
					}else if("1".equals(saData[0])){
						startSnsShare(selectedItem);
					}
				}
			}catch(Exception e){
				LOG.warning(e.getMessage());
			}
			break;
			
    	case 24 :
    		setNotificationPopUpSettings((String) aoData);
    		break;
	        case 35 :
	        	if( "cNotiUrl".equals((String) aoData) ) {
	        		runWebBrowser(ListenerRegistry.getInstance().getErrorListener().getPopupNotiInvokeUrl());
	        	}else{
	        		setNotificationPopUpSettings((String) aoData);
	        	}
	        	break;
	        case 44 :
	        case 45 :
	        	TsportsHelper.sendUsageCode(getActivity());
	        	break;
	    	default:
	    		break;
    	}
    	
    	super.onResponseFromPopup(nDialogId, aoData);
	}
	
    /**
     * Refreshes the main list only when this fragment is on top and the first load has finished.
     * requestMainBestCategoryList may just close the popup if fresh main data is kept.
     */
    @Override
    public void onResume() {
    	LOG.verbose(">> onResume()");
    	super.onResume();

    	if(isTopFragment() == false){
    		LOG.info("-- return( not top fragment )");
    	}else{
	    	if((m_bIsNeedToRequest == false) && (!m_bIsDirectPage)){
		    	showProgressPopup(this, 1);
		    	requestMainBestCategoryList(); 		
	    	}
    	}
    }
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if(mAdPauseState != null)
			mAdPauseState.saveState(outState);
	}
	
}
