/*
 * Lets the user choose where install files and content are stored and whether ads are received.
 * The class is abstract, and its subclass supplies the views through initViews. onActivityCreated
 * wires the click listeners, then initPageSetting4 loads the saved locations from DownloadManager,
 * probes sub and external memory, rebuilds both pull-downs and shows free space, version and
 * model. installSaveIndex and contentsSaveIndex are shared with the two item listeners, which
 * rewrite them on each pick; they are written back on destroy and when leaving with request code
 * 5. The ad checkbox is filled from the 41009 reply, and onResult rebuilds the pull-downs when the
 * SD card state changes.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.customview.PullDownButton;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.AdReceiveResponse;
import com.skt.tgiftcore.receivers.SDCardReceiver;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.notice.SimpleNoticeFragment;

/**
 * 설치 파일 / 콘텐츠 저장 위치와 광고 수신 여부를 설정하는 화면의 공통 동작.
 */
public abstract class StorageSettingFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener , CompoundButton.OnCheckedChangeListener , ResultCallback {
	protected PullDownButton installPullDown = null;
	protected TextView installSizeText = null;
	protected PullDownButton contentsPullDown = null;
	protected TextView contentsSizeText = null;
	protected TextView saveGuideText = null;
	protected TextView deviceInfoText = null;
	protected TextView storageText = null;
	protected TextView adAgreeText = null;
	protected CheckBox adCheckBox = null;
	protected TextView adToggleText = null;
	protected TextView copyrightText = null;

	/**
	 * Storage indexes: 0 is main memory, 1 is sub memory (or external memory on devices without
	 * sub memory), 2 is external memory and -1 is no location. initSettings resets them to these
	 * defaults, and findMemoryLocation2 replaces them with saved values.
	 */
	int installSaveIndex = 0;
	int contentsSaveIndex = 1;

	private String deviceModel = null;
	/**
	 * Set by findMemoryLocation2. It decides whether index 1 means sub or external memory in
	 * setMemorySize and which pull-down layouts are used.
	 */
	private boolean hasSubMemory = false;
	/**
	 * Whether external memory is usable. handleSdCardException may clear it for the listed UA
	 * codes, and makeContentsPullDown and onResult overwrite it.
	 */
	private boolean sdCardMounted = false;
	private boolean pendingFlag = false;

	private SDCardReceiver sdCardReceiver = null;

	private PreferenceStore settingsStore = null;
	/**
	 * Holds the persisted install and content locations: findMemoryLocation2 reads it and
	 * saveMemoryLocation writes it. It stays null until initSettings runs.
	 */
	private DownloadManager memoryStore = null;

	/**********************************************************************************************************
	 * 
	 * Event Handler
	 * 
	 **********************************************************************************************************/
	protected final AdapterView.OnItemClickListener installItemListener = new InstallMemoryItemListener(StorageSettingFragment.this); 
	/**
	 * Both listeners are created with the fragment and read the pull-downs through it, so they
	 * must only fire after initViews has assigned those views.
	 */
	protected final AdapterView.OnItemClickListener contentsItemListener = new ContentsMemoryItemListener(StorageSettingFragment.this);

	/**
	 * 풀다운 항목 문구를 다운로드 관리자에 저장할 수 있는 인덱스로 변환한다.
	 * 
	 * @param pullDownTxt  풀다운 항목 문구
	 * @return 주 메모리 : 0, 보조 메모리 : 1, 외장 메모리 : 2, 지정 안됨 : -1, 그 외 : 0
	 */
	int parseDownloadIndex(String pullDownTxt)
	{
		// Text that matches no label keeps this 0, so unknown text falls back to main memory. For
		// example, "외장 메모리" gives 2 and "지정 안됨" gives -1.
		int retDownloadIndex = 0;
		
		LOG.verbose(">> convertDownloadIndex()");
		LOG.debug("++ PullDownTxt = %s", pullDownTxt);
		
		// Comparisons are exact, so the text must match a pull-down label character for character.
		if(pullDownTxt.equals("주 메모리"))
		{
			retDownloadIndex = 0;
		}
		else if(pullDownTxt.equals("보조 메모리"))
		{
			retDownloadIndex = 1;
		}
		else if(pullDownTxt.equals("외장 메모리"))
		{
			retDownloadIndex = 2;
		}
		else if(pullDownTxt.equals("지정 안됨"))
		{
			retDownloadIndex = -1;
		}
		
		LOG.debug("-- RetDownloadIndex = %d", retDownloadIndex);
		
		return retDownloadIndex;
	}
	
	/**********************************************************************************************************
	 * 
	 * Local Method
	 * 
	 **********************************************************************************************************/
	/***
	 * 메모리 인덱스에 따른 사이즈를 설정한다.
	 * @param nType : 설치파일 0, 컨텐츠 1
	 * @param nMemoryIndex
	 * 일반 : index 0 : 주 메모리, index 1 : 외장 메모리, index 2 : 외장 메모리;
	 * 보조 있는 : index 0 : 주 메모리, index 1 : 보조 메모리, index 2 : 외장 메모리;
	 */
	final void setMemorySize( int nType , int nMemoryIndex)
	{	
		LOG.verbose(">> doSetMemorySize()");
		LOG.debug("++ MemoryIndex = %d", nMemoryIndex);
		
		// An index outside 0..2, such as -1 for no location, leaves this at 0, so the formatted
		// zero size is shown.
		long lAvailMemory = 0;
		
		switch(nMemoryIndex) {
		case 0 :
			lAvailMemory = DeviceUtility.getAvailableInternalMemorySize2();
			break;
		case 1 :
			// Without sub memory, index 1 reads external memory, matching the layouts that list
			// only main and external memory.
			if(!hasSubMemory) {
				lAvailMemory = DeviceUtility.getAvailableExternalMemorySize2(getActivity());
			}
			else {
				lAvailMemory = DeviceUtility.getAvailableSubMemorySize2(getActivity());
			}
			break;
		case 2 :
			lAvailMemory = DeviceUtility.getAvailableExternalMemorySize2(getActivity());
			break;	
		}	
		String strSize = FormatUtils.formatFileSize(getActivity(), lAvailMemory);
		// A type other than 0 or 1 computes the size but shows nothing.
		switch (nType) {
		case 0:
			installSizeText.setText(strSize);
			break;
		case 1:
			contentsSizeText.setText(strSize);
			break;
		}
	}	
	
	private void listenersSet()
	{	
		LOG.verbose(">> setListener()");
		
		UiUtils.setClickListener(adAgreeText, this);	
		UiUtils.setClickListener(copyrightText, this);
	}
	
	private void initPageSetting4()
	{
		LOG.verbose(">> initPageSetting()");
		
		// Order matters: initSettings creates memoryStore, which findMemoryLocation2 reads. The
		// pull-downs are built once the saved indexes and memory flags are known, so the sizes
		// below use the indexes as the pull-down builders adjusted them.
		initSettings();
		
		findMemoryLocation2();
		setSaveGuideText();
		makeInstallPullDown();
		makeContentsPullDown();
		setMemorySize(0, installSaveIndex);
		setMemorySize(1, contentsSaveIndex);

		showDeviceInfo();
		
		// The ad state is requested last; its reply arrives later in onChangeData.
		requestAdStatus();	
}

	/**
	 * 설정 페이지의 저장 가이드 문구를 결정한다.
	 */
	final void setSaveGuideText() {
		String strGuide = getString(ResourceIds.mypage_content_save_guide);
		UiUtils.setTextWithSelection(saveGuideText, strGuide);
	}

	private void startCopyrightFragment() {
		LOG.verbose(">> doCopyRightAllView()");
		
		Bundle oBundle = new Bundle();
		startFragment(SimpleNoticeFragment.class, oBundle);
	}

	private void refreshPullDownTexts() {
		LOG.verbose(">> dosetMemoryComboBax()");				

		installPullDown.setButtonTextFromItemPosition(installSaveIndex);
		contentsPullDown.setButtonTextFromItemPosition(contentsSaveIndex);
	}

	private void showDeviceInfo() 
	{
		LOG.verbose(">> doSetDeviceInfo()");

		String strTmp = "";
		
		// Shown as version name followed by version code in parentheses, as name(code). The model
		// name goes to storageText.
		strTmp = AppUtils.getAppVersionName(getActivity(), getActivity().getPackageName());
		strTmp += "(";
		strTmp += AppUtils.getAppVersionCode2(getActivity(), getActivity().getPackageName());
		strTmp += ")";
		deviceInfoText.setText(strTmp);
		
		strTmp = DeviceUtility.getModelName2();
		storageText.setText(strTmp);
	}
	
	private void handleSdCardException()
	{
		LOG.verbose(">> doSdCardException()");
	
		// For the listed UA codes, external memory is treated as absent, so the install pull-down
		// offers no external entry. deviceModel must already be set by findMemoryLocation2.
		if (deviceModel.equals("SSMD") || deviceModel.equals("SKB1") || deviceModel.equals("SKB2")
				|| deviceModel.equals("SK97") || deviceModel.equals("LGDE") || deviceModel.equals("MT49")
				|| deviceModel.equals("LGED") || deviceModel.equals("LGEC") || deviceModel.equals("LGEF")
				|| deviceModel.equals("MT51"))
		{
			sdCardMounted = false;
		}
	}

	private void saveMemoryLocation() {
		LOG.verbose(">> savaMemoryLocation()");
		
		LOG.debug("++ InstallSaveIndex = %d", installSaveIndex);
		LOG.debug("++ ContentsSaveIndex = %d", contentsSaveIndex);
		
		// Both indexes are set before saveStorageInfo persists them together.
		memoryStore.setAppStorage(installSaveIndex);
		memoryStore.setMultimediaStorage(contentsSaveIndex);
		memoryStore.saveStorageInfo();
	}
	
	/**
	 * 알맞은 저장위치를 찾는다.
	 * 
	 */ 
	private void findMemoryLocation2() 
	{
		LOG.verbose(">> findMemoryLocation()");
		
		// 서브 메모리 존재 유무 확인
		hasSubMemory = DeviceUtility.isSupportSubMemory2(getActivity());
		// 외장 메모리 존재 유무
		sdCardMounted = DeviceUtility.isSupportExternalMemory2(getActivity());
		deviceModel = DeviceUtility.getUACode2(getActivity());
		// Saved locations replace the defaults from initSettings; the pull-down builders may still
		// change them afterwards.
		installSaveIndex = memoryStore.getAppStorage();
		contentsSaveIndex = memoryStore.getMultimediaStorage();

		// Pulldown 자동으로 변경
		refreshPullDownTexts();
	}

	private void makeInstallPullDown()
	{
		LOG.verbose(">> makeInstallPullDownload()");
		
		// Runs first, so the UA-code override of sdCardMounted affects the layout chosen below.
		handleSdCardException();

		if (!sdCardMounted) {		// 외장 SDcard가 마운트 되지 않는 경우	
			// 보조 메모리가 있는 경우
			if (hasSubMemory) {
				// Sub memory but no SD card: a saved external index 2 has no entry, so it falls
				// back to main memory 0; index 1 is kept.
				installPullDown.setupPullDown(PopupResourceIds.pull_down_memory_two_one, 0);
				if(installSaveIndex == 2) {
					installSaveIndex = 0;
					installPullDown.setButtonTextFromItemPosition(0);
				}
			} else {
				// Only main memory exists, so the index is forced to 0 whatever was saved.
				installPullDown.setupPullDown(PopupResourceIds.pull_down_memory_one, 0);	
				installSaveIndex = 0;
				installPullDown.setButtonTextFromItemPosition(0);
			}
		} else {
			// 보조 메모리가 없는 경우
			if (!hasSubMemory) {
				// External memory but no sub memory: a saved 1 is reset to 0 and the button shows
				// item 0.
				installPullDown.setupPullDown(PopupResourceIds.pull_down_memory_two, 0);
				// 보조 메모리가 없으므로 주 메모리로 되돌린다.
				if (installSaveIndex == 1) {
					installSaveIndex = 0;
					installPullDown.setButtonTextFromItemPosition(0);
				}
			} 
			// 보조 메모리가 있는 경우
			else {
				// With both sub and external memory, KitKat or later gets the two_one layout and
				// older releases get the three-entry layout. The index is kept in both cases.
				if (DeviceUtility.isSdkKitKatOrLater()) {
					installPullDown.setupPullDown(PopupResourceIds.pull_down_memory_two_one, 0);	
				}
				else {
					installPullDown.setupPullDown(PopupResourceIds.pull_down_memory_three, 0);
				}// end of if.
			}
		}
		invalidatePullDowns();
	}
	
	private void makeContentsPullDown() {
		LOG.verbose(">> makeContentsPullDownload()");
		// Re-reads the mount state from the device, replacing any value set by
		// handleSdCardException or onResult.
		sdCardMounted = DeviceUtility.isSupportExternalMemory2(getActivity());
		
		if (!sdCardMounted) { // 외장 SDcard가 마운트 되지 않는 경우
			// 보조 메모리가 있는경우
			if (hasSubMemory) {
				// Sub memory only: content is forced to index 1, and the button shows the single
				// entry 0.
				contentsPullDown.setupPullDown(PopupResourceIds.pull_down_memory_sub, 0);
				contentsSaveIndex = 1;
				contentsPullDown.setButtonTextFromItemPosition(0);
			} else {
				// 보조메모리가 없는경우
				contentsPullDown.setupPullDown(PopupResourceIds.pull_down_memory_none, 0);
				// Neither sub nor external memory: -1 means no location, which setMemorySize shows
				// as a zero size.
				contentsSaveIndex = -1;
				contentsPullDown.setButtonTextFromItemPosition(0);
			}
		} else {
			// 보조 메모리가 있는경우
			if (hasSubMemory) { 
				contentsPullDown.setupPullDown(PopupResourceIds.pull_down_memory_sub_two, 0);
				// Both present: the list starts at sub memory, so the item position is the index
				// minus one. For example, external index 2 shows item 1.
				contentsPullDown.setButtonTextFromItemPosition(contentsSaveIndex-1);
			} else {
				contentsPullDown.setupPullDown(PopupResourceIds.pull_down_memory_sdcard, 0);
				// External memory only: content is forced to index 2.
				contentsSaveIndex = 2;
				contentsPullDown.setButtonTextFromItemPosition(0);
			}
		}
		invalidatePullDowns();
	}
	
	private void invalidatePullDowns() {
		LOG.verbose(">> doInitPDB()");

		// Redraws both buttons after their layout or text changed.
		installPullDown.invalidate();
		contentsPullDown.invalidate();
	}
	
	/**********************************************************************************************************
	 * 
	 * Abstract Mehod 서브 클래스에서 override 필요
	 * 
	 **********************************************************************************************************/
	/*
	 * UI application 구조 Subclass Specific
	 */
	protected abstract void initViews();

	/**********************************************************************************************************
	 * 
	 * Super Method 
	 * 
	 **********************************************************************************************************/
	@Override
	public void onResult(boolean mounted) {
		LOG.verbose(">> onChangedSDcardState()");

		// Receives the new mount state; both pull-downs are rebuilt, which may reset the indexes
		// by the rules in the two builders.
		sdCardMounted = mounted;

		// Pulldown 자동으로 변경
		makeInstallPullDown();
		makeContentsPullDown();
	}

	public void initSettings() {
		LOG.verbose(">> doInit()");

		// Resets state before findMemoryLocation2 loads saved values. This must run before
		// anything uses memoryStore.
		installSaveIndex = 0;
		contentsSaveIndex = 1;
		deviceModel = null;
		hasSubMemory = false;
		sdCardMounted = false;
		sdCardReceiver = null;

		settingsStore = PreferenceStore.getNamed(getActivity(), "Settings");
		
		memoryStore = DownloadManager.getInstance(getActivity());
		
		// The checkbox starts unchecked until the 41009 ad-status reply arrives.
		UiUtils.setCheckedState(adCheckBox, false);
	}
	
	public void setAdReceiveStatus(boolean bReceiveAd) 
	{
		LOG.verbose(">> doADSettings( bReceiveAd = %d )", bReceiveAd);
		// If this fragment is the checkbox's change listener, a change made here also reaches
		// onCheckedChanged and posts the new choice.
		adCheckBox.setChecked(bReceiveAd);
	}

	/**
	 * 광고 수신 성향 가지고 오기
	 */
	public void requestAdStatus() {
		LOG.verbose(">> requestADStatus()");

		// makeInterfaceDataManager may leave the manager null; then no request is sent and the
		// checkbox keeps its current state.
		makeInterfaceDataManager();
		if (m_oInterfaceDataManager == null) {
			LOG.info("++ m_oInterfaceDataManager is null");
			return;
		}
		// The reply comes back through onChangeData with id 41009.
		m_oInterfaceDataManager.postADStatus(StorageSettingFragment.this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		
		// UI application 구조 Subclass Specific
		initViews();		
	
		// initViews must run before this, because listener wiring and page setup use the views it
		// assigns.
		listenersSet();
		initPageSetting4();
	}
	
	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");

		// Request code 5 saves the locations and returns result -1 to the caller. Otherwise the
		// fragment just closes, and onDestroy saves later.
		if (getTargetRequestCode() == 5) {
			saveMemoryLocation();
			finishFragmentForResult(5, null, -1);
		} else {
			finishFragment();
		}

		// Always reports the back press as handled.
		return true;
	}
	
	@Override
	public void onChangeData(BaseCommand oData, int nInterfaceDataID) {
		LOG.verbose(">> onChangeData()");

		// Replies that arrive after the fragment is detached are dropped, since getString and
		// getActivity need it attached.
		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		switch (nInterfaceDataID) {

		// 광고 수신 설정
		case 41008:
			// 41008 is the reply to postReceiveAD; any nonzero result code shows an error toast.
			if (oData.getResultCode() != 0) {
				UiUtils.showToast(getActivity(), getString(ResourceIds.error_ad_respone_for_mypage));
			}
			break;
        
		// 광고 수신 성향
		case 41009: {
			// 41009 is the reply to postADStatus. A zero result code sets the checkbox from
			// isReceiveAd; any other code shows a toast.
			if(oData instanceof AdReceiveResponse)
			{	
				AdReceiveResponse adReceiveReponseData = null; 
				adReceiveReponseData = (AdReceiveResponse)oData;
				if(adReceiveReponseData==null || adReceiveReponseData.getResultCode() != 0) {
					UiUtils.showToast(getActivity(), getString(ResourceIds.error_ad_status));
				} else {
					setAdReceiveStatus(adReceiveReponseData.isReceiveAd());
				}
			}
			break;
		}
			
		}
		// The base handling runs for every id, after the local cases.
		super.onChangeData(oData, nInterfaceDataID);
	} // end of onChangeData

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// 광고 알림 수신 설정.
		makeInterfaceDataManager();
		// Each change reported here is posted to the server; the reply returns as id 41008.
		m_oInterfaceDataManager.postReceiveAD(isChecked, this);
	}

	@Override
	public void onClick(View view) {
		LOG.verbose(">> onClick()");
		
		int checkId = UiUtils.getViewId(view);

		if (checkId == UiUtils.getViewId(adAgreeText)) 
		{
			String strTitleMsg = getString(ResourceIds.ad_ad_agree_title);
			String strResultMsg = getString(ResourceIds.ad_agree);
			
			// Shows the ad-consent text in a one-button popup owned by this fragment.
			showOneButtonPopup(this, 0, strTitleMsg, strResultMsg, "", 48);
		} 
		else if (checkId == UiUtils.getViewId(adToggleText)) 
		{
			boolean bResult = adCheckBox.isChecked();
			// The toggle label flips the checkbox's current state.
			setAdReceiveStatus(!bResult);
		} 
		else if (checkId == UiUtils.getViewId(copyrightText)) 
		{
			startCopyrightFragment();
		}
		
		// The base click handling runs after whichever branch was taken.
		super.onClick(view);
		
	} // end of onClick
	
	@Override
	public void onDestroy() {
		LOG.verbose(">> onDestroy()");

		// Saves the locations on every destroy, so picks persist even without the request-code-5
		// path.
		saveMemoryLocation();
		super.onDestroy();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		LOG.verbose(">> onClick()");
		
		if (UiUtils.getViewId(v) == UiUtils.getViewId(contentsPullDown)) 
		{
		}

		// Returning false lets the touch continue to the view's normal handling.
		return false;
	}

}
