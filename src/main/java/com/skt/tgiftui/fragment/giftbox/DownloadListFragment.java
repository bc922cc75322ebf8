/*
 * Shows the user's downloads as a list and turns taps and popup answers into download-manager
 * requests. On activity creation init4 obtains the shared managers, the subclass builds its views,
 * and refreshAll loads the list, removes stray ".prog" files and registers downloadReceiver for
 * download events, which onDestroyView unregisters. A row tap opens a popup chosen by the row's
 * flags and state and records the row in selectedIndex. onItemChoice and onConfirmResult then read
 * that index to start, stop, play, install or delete the item. Subclasses supply initView and
 * updateAdapter.
 */
package com.skt.tgiftui.fragment.giftbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.customview.CustomListView;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.data.structs.DetailedContentInfo;
import com.skt.tgiftcore.download2.BookViewerManager;
import com.skt.tgiftcore.download2.DownloadCallback;
import com.skt.tgiftcore.download2.DownloadListenerRegistry;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.download2.VodBoxSender;
import com.skt.tgiftcore.downloader.adapter.DownloadItemListener;
import com.skt.tgiftcore.downloader.adapter.DownloadListAdapter;
import com.skt.tgiftcore.downloader.adapter.PopupMessenger;
import com.skt.tgiftcore.downloader.adapter.PopupResultListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public abstract class DownloadListFragment extends BaseFragment implements DownloadItemListener, PopupResultListener {

	/**
	 * Rows shared with subclasses; null until setListData2 fills it from the download manager, so
	 * every reader checks or guards against null.
	 */
	protected Vector<ContentInfo> listItems = null;
	protected DownloadListAdapter adapter = null;
	
	// Managers
	private  DownloadManager downloadManager = null;
	private  DownloadListenerRegistry receiverManager = null;
	private  DownloadDataHandler dataManager = null;
	
	protected Context context = null;
	protected CustomListView listView = null;
	protected TextView countView = null;
	protected TextView statusView = null;
	
	/**
	 * Minimum getRetryCount() value a video row must reach before it may be played, compared with
	 * >= in the play branches.
	 */
	private final int playableRatio = 5;
	PopupMessenger 	popupController = null;
	
	/**
	 * Row the pending popup refers to, or -1 when none; set by showErrorPopup2 and
	 * showOptionPopup2 and read, then usually reset, by the popup callbacks.
	 */
	private int selectedIndex = -1;
	
	/**
	 * This gives package-level access to indexOfProduct. It returns the first row whose pid
	 * matches, or -1.
	 */
	static int getIndexOf(DownloadListFragment fragment, String strId) {
		// Static wrapper so code that holds only a fragment reference can run the same linear
		// scan.
		return fragment.indexOfProduct(strId);
	}
	
	// 상품 ID로 목록 인덱스 조회 (없으면 -1)
	int indexOfProduct(String strId) {
		// Compares with getPid().equals, so a null strId matches no row and the result is -1.
		if(listItems != null){
			final int nCount = listItems.size();
			
			for(int i = 0; i < nCount; i++) {
				ContentInfo temp = (ContentInfo)listItems.get(i);
				if(temp.getPid().equals(strId) ) {
					return i;
				}
			}
		}
		return -1;
	}

	final 
	void showErrorPopup2(final int nErrType, final int nErrCode, final int nIndex) {
		LOG.verbose(">> showErrorPopup()");
		
		LOG.debug("++ nErrType=%d", nErrType);
		LOG.debug("++ nErrCode=%d", nErrCode);
		LOG.debug("++ nIndex=%d", nIndex);
		
		// Error code -1100 never shows a popup and leaves selectedIndex unchanged.
		if (nErrCode == -1100)	{
			LOG.debug("-- return");
			return;
		}
		
		// Storing the row first lets onConfirmResult act on it when the user answers the error
		// popup, for example restarting it for codes 626, 627, 630 or 631.
		selectedIndex = nIndex;
		popupController.showErrorMessage(nErrType, nErrCode);
	}
	
	private 
	void requestStart2(final ContentInfo downData) {
		LOG.verbose(">> requestStart()");
		
		if(downData == null) {
			LOG.debug("-- return ( not exist product )");
			return;
		}
		
		final int nProductType = downData.getState();
		LOG.debug("++ nProductType=%d", nProductType);
		
		// Picks the start call by the row's state: 0 and 7 send id, title and author; 6 also sends
		// the download URL, start time and download type; every other state sends id, type, path,
		// name, priority and version.
		switch(nProductType) {
		case 0:
		case 7:
			
			final String strIdGAI = downData.getPid();
			final String strTitleNameGAI = downData.getTitle();
			final String strAuthorGAI = downData.getAuthor();
			
			downloadManager.requestStart4(strIdGAI, strTitleNameGAI, strAuthorGAI, nProductType);
			
			break;
		case 6 : {
			 String  strIdSA = downData.getPid(); 
			 String  scTypeSA = downData.getContentType(); 
			 String  strPathSA = downData.getSavePath(); 
			 String  strTitleNameSA = downData.getContentName(); 
			 String  strVersion = downData.getVersion(); 
			 final String	string_nProductSubType = downData.getDownloadUrl(); 
			 int  priority = downData.getPriority();  
			 long		long_nProductSubSubType = downData.getStartTime(); 
			 final String	nTotalContentsCount = downData.getDownloadType(); 
			 downloadManager.requestBTVStart2( strIdSA, scTypeSA, string_nProductSubType, strPathSA, strTitleNameSA, priority, nProductType, strVersion, long_nProductSubSubType, nTotalContentsCount ); 
			 } 
			 break;
		default: {
			
			final String strIdSA = downData.getPid();
			final String scTypeSA = downData.getContentType();
			final String strPathSA = downData.getSavePath();
			final String strTitleNameSA = downData.getContentName();
			
			String strVersion = downData.getVersion();
			
			int priority = downData.getPriority();
			
			downloadManager.requestRmStart2(strIdSA, scTypeSA, strPathSA, strTitleNameSA, priority, nProductType, strVersion);
			}
			break;
		}
	}

	private 
	int resolvePopupCode(final int nPopIndex, final int nSelIndex) {
		// Maps a list choice to an action code: choice 0 gives 16, choice 1 gives 17 only for
		// popup 603 and keeps 18 otherwise, choice 2 keeps 18, any other choice gives 0. For
		// example popup 604 with choice 1 returns 18.
		int nCode = 18;
		
		switch(nSelIndex) {
		case 0:
			nCode = 16;
			break;
		case 1:
			if (nPopIndex == 603) {
				nCode = 17;
			}
			break;
		case 2:
			break;
		default:
			nCode = 0;
			break;
		}
		
		return nCode;
	}
	
	private 
	void showInstallStatusPopup(final ContentInfo downData) {
		// Code 628 is used when DownloadEnvironment reports the install path outside its
		// directory, 629 otherwise; onConfirmResult deletes the row for either code when the user
		// confirms.
		int nCode = 628;
		
		if(!DownloadEnvironment.isOutsideTstoreDir(context, downData.getInstallPath()))
		{
			nCode = 629;
		}
		
		popupController.showMessage2(nCode);
	}
	
	private 
	void setListener6() {
		// Only logs; no listener is attached here.
		LOG.verbose(">> setListener()");
	}
	
	private 
	void showOptionPopup2(final ContentInfo downData, final int position) {
		LOG.verbose(">> showOptionPopup()");
		
		if(downData == null) {
			LOG.debug("-- return ( downData is null ");
			return;
		}
		
		final String strName = downData.getContentName();
		final String strPath = downData.getInstallPath();
		final int nVideoFormat = downData.getState();
		final int nStatus = downData.getFlags();
		
		// Chooses the list popup from the row's flags and state. Example: flags 3, state 1, OS
		// version other than "2.1", path outside the directory gives popup 603; the same row
		// inside the directory gives 604.
		switch(nStatus) {
		case 0:
			// A state-7 row with flags 0 shows no popup, but selectedIndex is still set below.
			if(nVideoFormat == 7) {
				LOG.debug("-- break()");
				break;
			}
			popupController.showMessageList2(600, strName);
			break;
		case 1:
		{
			if( (nVideoFormat == 1)
				|| (nVideoFormat == 6) ) 
			{
				final String strOSVersion = DeviceUtility.getOSVersion2();
				LOG.debug("++ strOSVersion : " + strOSVersion);
				
				// On OS version "2.1" a file with no extension or a ".dcf" extension gets popup
				// 601 instead of 602, and the break leaves the switch at once.
				if(strOSVersion.equals("2.1"))
				{
					final String strExt = FileUtil.extractExt2(strPath);
					if (TextUtil.isEmpty(strExt) || "dcf".equalsIgnoreCase(strExt)) {
						popupController.showMessageList2(601, strName);
						break;
					}
				}				
				popupController.showMessageList2(602, strName);
			}			
			else if(nVideoFormat == 7)
			{
				popupController.showMessageList2(609, strName);
			}
			else
				popupController.showMessageList2(601, strName);
			break;
		}
		case 2:
		case 3: {
			
			boolean bIsExternal = DownloadEnvironment.isOutsideTstoreDir(context, downData.getInstallPath());
			int nPopupMsg = 0;
			
			// Only flags 3 combined with state 1 or 6 reaches the 603/604 pair; flags 2 with those
			// states falls to the else branch and gets 606 or 607.
			if(nStatus == 3 && 
				(nVideoFormat == 1 || nVideoFormat == 6))
			{
				final String strOSVersion = DeviceUtility.getOSVersion2();
				LOG.debug("++ strOSVersion : " + strOSVersion);
				
				// Same "2.1" and ".dcf" rule as for flags 1, giving popup 601 and skipping
				// 603/604.
				if(strOSVersion.equals("2.1"))
				{
					final String strExt = FileUtil.extractExt2(strPath);
					if (TextUtil.isEmpty(strExt) || "dcf".equalsIgnoreCase(strExt)) {
						popupController.showMessageList2(601, strName);
						break;
					}
				}
				
				if(bIsExternal) {
					nPopupMsg = 603;
				} else {
					nPopupMsg = 604;	
				}
			}
			else
			{
				if( nVideoFormat == 0 || nVideoFormat == 5 || nVideoFormat == 100)
				{
					nPopupMsg = 605;
				}
				else if(nVideoFormat == 7)
				{
					nPopupMsg = 610;
				}
				else
				{
					if(bIsExternal) {
						nPopupMsg = 606;
					} else {
						nPopupMsg = 607;	
					}					
				}				
			}			
			popupController.showMessageList2(nPopupMsg, strName);
			break;
		}
		// Flags 8 shows popup 611 only for states 0, 5, 100 and 7; other states show nothing.
		case 8:
			if (nVideoFormat == 0
				|| nVideoFormat == 5
				|| nVideoFormat == 100
				|| nVideoFormat == 7) {
				popupController.showMessageList2(611, strName);
			}
			break;
		default:
			break;
		}
		
		// Recorded whether or not a popup was shown, so a later popup answer refers to this row.
		selectedIndex = position;
	}

	private 
	void init4() {
		LOG.verbose(">> init()");
		
		// Set before the managers so initView and the later steps can use context.
		context = getActivity();
		
		// Clearing the list, adapter and selection makes a re-created view start from a fresh
		// state.
		listItems = null;
		adapter = null;
		selectedIndex = -1;
		
		downloadManager = DownloadManager.getInstance(getActivity());
		receiverManager = DownloadListenerRegistry.getInstance(getActivity());
		// The messenger reports answers back through this fragment's PopupResultListener methods,
		// onItemChoice and onConfirmResult.
		popupController = new PopupMessenger(getActivity(), this);
		
		dataManager = DownloadDataHandler.getInstance9(getActivity());
		// The handler is a shared instance, so the activity context is set on it each time the
		// view is built.
		dataManager.initContext(getActivity());
	}
	
	final 
	int countActiveItems() {
		int nCount = 0;
		
		if(listItems != null) {
			final int nSize = listItems.size();
			
			for (int nIndex=0; nIndex< nSize; nIndex++) {
				// Counts rows with flags 0, 1, 2 or 3; for flags [0, 3, 4, 6, 1] the result is 3.
				switch(((ContentInfo)listItems.get(nIndex)).getFlags())
				{
				case 0:
				case 1:
				case 2:
				case 3:
					nCount++;
				default:
					break;					
				}
			}
		}
		return nCount;
	}
	
	private
	void refreshAll() {
		// Order matters: the list must be loaded before orphan files are compared against it, and
		// events are registered only after the first load.
		this.setListData2();
		this.deleteOrphanFiles();
		
		addBroadcastListener2();
	}
	
	final 
	void setListData2() {
		LOG.verbose(">> setListData()");
		
		if (downloadManager != null)
			listItems = downloadManager.getDownloadList();
		
		// The count is shown with the suffix "개" next to the list, e.g. "3개".
		final int nCount = countActiveItems();
			
		countView.setVisibility(View.VISIBLE);
		countView.setText(String.valueOf(nCount) + "개");
		
		// The subclass's updateAdapter must leave adapter non-null, because it is used on the next
		// line right after init4 cleared it.
		this.updateAdapter();
		adapter.notifyDataSetChanged();
	}
	
	private
	void deleteOrphanFiles() {
		LOG.verbose(">> checkProgFile()");
		
		if(listItems == null) {
			LOG.info("-- return m_vecListItems is Null...!!");
			return;
		}
		
		// Looks only at the app's "files" folder; a null listing, for a missing or unreadable
		// folder, ends the scan.
		final String strPath = AppUtils.getAppPath2(getActivity()) + "/files";
		final File thisFolder = new File(strPath);
		
		final String[] arstrFile = thisFolder.list();
		if(arstrFile == null) {
			LOG.info("-- return arstrFile is Null...!!");
			return;
		}
		
		String strPgFile = null;
		boolean bProduct = false;
		for(String oFileName : arstrFile) {
			
			if(oFileName.contains(".prog")) {
				// if file is prog...
				strPgFile = oFileName.split("[.]")[0];
				bProduct = false;
				for(Object aThis : listItems) {
					if(((ContentInfo)aThis).getPid().equals(strPgFile)) {
						bProduct = true;
						break;
					}
					bProduct = false;
				}
				
				if(!bProduct) {
					LOG.info(oFileName + " is not exist DB. DELETE " + oFileName);
					
					File sys = new File(strPath+"/"+oFileName);
					// A failed delete is only logged; the scan goes on with the next file.
					if(!sys.delete())
						LOG.info("removed Failed..!! Path = [%s]", sys.getPath());
				}
			} 
		}	
	}
		
	private 
    void addBroadcastListener2() {
        LOG.verbose(">> addBroadcastListener()");
        
        // One receiver is registered for all these actions, including one with the "com.skt.omp"
        // prefix.
        ArrayList<String> arEventTypes = new ArrayList<String>();
        arEventTypes.add("com.skt.tgiftcore.downloader.STARTED");
        arEventTypes.add("com.skt.tgiftcore.downloader.PROGRESS");
        arEventTypes.add("com.skt.tgiftcore.downloader.COMPLETE");
        arEventTypes.add("com.skt.tgiftcore.downloader.INSTALLED");
        arEventTypes.add("com.skt.tgiftcore.downloader.STOPPED");
        arEventTypes.add("com.skt.tgiftcore.downloader.DELETED");
        arEventTypes.add("com.skt.omp.downloader.DELETED");
        arEventTypes.add("com.skt.tgiftcore.downloader.ERROR");
        arEventTypes.add("com.skt.tgiftcore.downloader.ERROR_MESSAGE");
        arEventTypes.add("com.skt.tgiftcore.downloader.INSTALL_START");
        arEventTypes.add("com.skt.tgiftcore.downloader.SEED_BIND_FAILED");
        
        // The same downloadReceiver instance is passed to removeListener2 in onDestroyView, so
        // registration and removal match.
        receiverManager.addListener2(getActivity(), downloadReceiver, arEventTypes);
    }
	
	 /**
     * 리시버를 제거한다.
     */
    private 
	void removeBroadcastListener2() {
		LOG.verbose(">> removeBroadcastListener()");

		receiverManager.removeListener2(getActivity(), downloadReceiver);
	}
	
	private 
	DownloadCallback downloadReceiver = new GiftDownloadListener(this);

	protected abstract void initView();
	protected abstract void updateAdapter();

	@Override
	public void onItemChoice(int nPopIndex, int nSelIndex) {
		LOG.verbose(">> onPopupListItem()");
		
		// 팝업 결과 처리
		if(listItems == null || listItems.size() <= selectedIndex || selectedIndex < 0 || isDetached() || getActivity() == null) {
			LOG.debug("--return(m_vecListItems is null)");
			return;
		}
		
		final ContentInfo downData = (ContentInfo)listItems.get(selectedIndex);
		final int nStatus = downData.getFlags();
		
		int nCode = 0;
		
		switch(nPopIndex) {
		case 600:
			// Popup 600 acts only while the row's flags are still 0; choice 0 opens the
			// install-status popup.
			if(nStatus != 0) {
				LOG.debug("-- return ( nStatus is Not Ready..!! )");
				return;
			}


			if (nSelIndex == 0) {
				// 설치 상태 확인
				showInstallStatusPopup(downData);
			}
			
			break;
			
		case 601:
		case 609:
			// Popups 601 and 609 require flags 1; choice 0 stops the download unless
			// getRetryCount() is 100, choice 1 opens the install-status popup.
			if(nStatus != 1) {
				LOG.debug("-- return ( nStatus is Not Running..!! )");
				return;
			}
			if(nSelIndex == 0) {
				// 정지
				
				int nPercent = downData.getRetryCount();
				if(nPercent == 100) {
					LOG.debug("-- return ( percent is 100 )");
					return;
				}
				String strPath = downData.getInstallPath();
				String strPid = downData.getPid();
				LOG.debug("++ strPid = [%s], strPath = [%s]", strPid, strPath);
				
				downloadManager.requestStop2(strPid, strPath);
			}
			else if(nSelIndex == 1) {
				// 설치 상태 확인
				showInstallStatusPopup(downData);
			}
			
			break;
			
		case 602:
			if(nStatus != 1) {
				LOG.debug("-- return ( nStatus is Not DOWN_STATUS_RUNNING..!! )");
				return;
			}
			// Choice 0 plays the video, choice 1 stops it, choice 2 opens the install-status
			// popup.
			if(nSelIndex == 0) {
				// 바로보기
				
				int nDownRatio = downData.getRetryCount();
				int nProductType = downData.getState();
				
				LOG.debug("++ nDownRatio=%d", nDownRatio);
				if(nProductType == 1
						|| nProductType == 6) {
					String strPath = downData.getInstallPath();
					
					// 보드박스 다운로드 여부 확인
					boolean bIsBoardBoxExist = downloadManager.hasDownloadPackage("com.skt.skaf.A000VODBOX");
					
					// 보드박스 설치 여부 확인
					boolean bIsInstall = AppUtils.isInstallApp2(context, "com.skt.skaf.A000VODBOX");
					
					// The VOD box app is used only when it is installed and not listed as a
					// pending package in the download manager; otherwise a generic viewer is
					// started.
					if (bIsInstall && !bIsBoardBoxExist) {
						// 보드박스로 파일 실행
						if(nDownRatio >= playableRatio) {
							String strPid = downData.getPid();
							String title = downData.getContentName();
							long price = downData.getStartTime();
							
							if(FileUtil.isExist2(strPath))
								VodBoxSender.getInstance(context).requestPlayVodFile(strPid, title, strPath, "P", price);
							else 
								UiUtils.showToastById(context, ResourceIds.download_list_not_exist_file_text);
								
						} else {
							// 팝업메세지 - 영상확인
							popupController.showMessage2(619);
						}
					} else {
						// OpenApi로 파일 실행
						String strExt = FileUtil.extractExt2(strPath);
						// A ".dcf" file is given MIME "video/skm"; only exact upper-case "MP4"
						// becomes "mp4", other cases stay as they are.
						if("dcf".equalsIgnoreCase(strExt)){
							strExt = "skm";
						}else if(strExt.equals("MP4")){
							strExt = "mp4";
						}
						
						if(nDownRatio >= playableRatio) {
							// 동영상 실행 인텐트 생성
							try {
								Intent playMediaIntent = new Intent(Intent.ACTION_VIEW);
								File thisFile = new File(strPath);
								
								String strMime = "video/" + strExt;
								playMediaIntent.setDataAndType(Uri.fromFile(thisFile), strMime);
								
								// If no app handles the MIME type, the exception is printed and
								// nothing else happens.
								startActivity(playMediaIntent);
							}
							catch( android.content.ActivityNotFoundException e ) {
								e.printStackTrace();
							}
						} else {
							// 팝업메세지 - 영상확인
							popupController.showMessage2(619);
						}
					}					
				}
			} else if(nSelIndex == 1) {
				// 정지
				int nPercent = downData.getRetryCount();
				if(nPercent == 100) {
					LOG.debug("-- return ( percent is 100 )");
					return;
				}
				String strPath = downData.getInstallPath();
				String strPid = downData.getPid();
				LOG.debug("++ strPid = [%s], strPath = [%s]", strPid, strPath);
				
				downloadManager.requestStop2(strPid, strPath);
			} else if(nSelIndex == 2) {
				// 설치 상태 확인
				showInstallStatusPopup(downData);
			}
			
			break;
				
			case 603:
			case 604:
				// Popups 603 and 604 require flags 3; resolvePopupCode turns the choice into 16
				// (play), 17 (restart), 18 (install status) or 0, and 0 matches no case.
				if(nStatus != 3) {
					LOG.debug("-- return ( nStatus is Not DOWN_STATUS_STOP..!! )");
					return;
				}
				nCode = resolvePopupCode(nPopIndex, nSelIndex);
				switch (nCode) {
				case 16:
					int nDownRatio = downData.getRetryCount();
					int nProductType = downData.getState();
					
					LOG.debug("++ nDownRatio=%d", nDownRatio);
					// Playback here follows the same rules as popup 602: VOD box when installed
					// and not pending, otherwise a viewer intent, and popup 619 below the
					// threshold.
					if(nProductType == 1
							|| nProductType == 6){
						String strPath = downData.getInstallPath();
						
						// 보드박스 다운로드 여부 확인
						boolean bIsBoardBoxExist = downloadManager.hasDownloadPackage("com.skt.skaf.A000VODBOX");
						
						// 보드박스 설치 여부 확인
						boolean bIsInstall = AppUtils.isInstallApp2(context, "com.skt.skaf.A000VODBOX");
						
						if (bIsInstall && !bIsBoardBoxExist) {
							// 보드박스로 파일 실행
							if(nDownRatio >= playableRatio) {
								String strPid = downData.getPid();
								String title = downData.getContentName();
								long price = downData.getStartTime();
								
								if(FileUtil.isExist2(strPath))
									VodBoxSender.getInstance(context).requestPlayVodFile(strPid, title, strPath, "P", price);
								else 
									UiUtils.showToastById(context, ResourceIds.download_list_not_exist_file_text);							
							} else {
								// 팝업메세지 - 영상확인
								popupController.showMessage2(619);
							}
						} else {
							// OpenApi로 파일 실행
							String strExt = FileUtil.extractExt2(strPath);
							if("dcf".equalsIgnoreCase(strExt)){
								strExt = "skm";
							}else if(strExt.equals("MP4")){
								strExt = "mp4";
							}
							
							if(nDownRatio >= playableRatio) {
								// 동영상 실행 인텐트 생성
								try {
									Intent playMediaIntent = new Intent(Intent.ACTION_VIEW);
									File thisFile = new File(strPath);
									
									String strMime = "video/" + strExt;
									playMediaIntent.setDataAndType(Uri.fromFile(thisFile), strMime);
									
									startActivity(playMediaIntent);
								}
								catch( android.content.ActivityNotFoundException e ) {
									e.printStackTrace();
								}
							} else {
								// 팝업메세지 - 영상확인
								popupController.showMessage2(619);
							}
						}
					}										
					break;

				case 17:
					// A state-1 row is not restarted; popup 632 is shown instead, and confirming
					// it opens a search page.
					if(1 == downData.getState()) {
						popupController.showMessage2(632);
					}else {
						requestStart2(downData);
					}
					
					break;

				case 18:
					// 설치 상태 확인
					showInstallStatusPopup(downData);
					break;
				}
				break;
				
			case 605:
			case 608:
				// Popups 605 and 608 accept flags 2 or 3; choice 0 restarts through requestStart2.
				if(nStatus != 3
					&& nStatus != 2) {
					LOG.debug("-- return ( nStatus is Not Stop..!! )");
					return;
				}
				if(nSelIndex == 0) {
					// 다운로드 재시작
					requestStart2(downData);
					
				} else if(nSelIndex == 1) {
					// 설치 상태 확인
					showInstallStatusPopup(downData);
				}				
				
				break;
				
			case 606:
			case 610:
				// Like 605, except that state-1 rows get popup 632 instead of a restart.
				if(nStatus != 3
					&& nStatus != 2) {
					LOG.debug("-- return ( nStatus is Not Stop..!! )");
					return;
				}
				if(nSelIndex == 0) {
					// 다운로드 재시작
					if(1 == downData.getState()) {
						popupController.showMessage2(632);
					}
					else {
						requestStart2(downData);
					}
					
				} else if(nSelIndex == 1) {
					// 설치 상태 확인
					showInstallStatusPopup(downData);
				}				
				
				break;
				
			case 607:
				// Popup 607 has no flag check; only choice 0 acts.
				if(nSelIndex == 0) {
					// 설치 상태 확인
					showInstallStatusPopup(downData);
				}
				
				break;
				
			case 611:
				if(nSelIndex == 0) {
					// Choice 0 installs only rows with state 0 or 7, passing the description as
					// the package name; choice 1 shows popup 621.
					final int nGiftStatus = downData.getState();
					
					switch(nGiftStatus) {
					case 0:
					case 7:
						downloadManager.requestInstall2(downData.getPid(), downData.getInstallPath(), downData.getDescription(), downData.getState());
						break;
					default:
						break;
					}
				} else if(nSelIndex == 1) {
					popupController.showMessage2(621);
				}
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void onConfirmResult(int nPopIndex, boolean bSel) {
		
		// Popup 611 is handled even with no selected row; every other code needs selectedIndex
		// set.
		if(isAdded() && getActivity() != null && (611 == nPopIndex || -1 != selectedIndex)) {
			
			switch(nPopIndex) {
			case 611:
				// Popup 611 only refreshes the list display.
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
	
			case 614:
			{
				// Popup 614 deletes the row whatever bSel is, then clears the selection.
				String strPid 			= ((ContentInfo)listItems.get(selectedIndex)).getPid(); 
				String strPath 			= ((ContentInfo)listItems.get(selectedIndex)).getInstallPath(); 
				int nProductType  		= ((ContentInfo)listItems.get(selectedIndex)).getState(); 
				
				downloadManager.requestDelete2(strPid, strPath, nProductType);
				selectedIndex = -1;
				break;
			}
			
			case 620:
			case 621:
			case 623:
			case 624:
				// These codes delete only when the user confirms, but always clear the selection.
				if (bSel) {
					String strPid 			= ((ContentInfo)listItems.get(selectedIndex)).getPid(); 
					String strPath 			= ((ContentInfo)listItems.get(selectedIndex)).getInstallPath(); 
					int nProductType  		= ((ContentInfo)listItems.get(selectedIndex)).getState(); 
					
					downloadManager.requestDelete2(strPid, strPath, nProductType);
				}
				selectedIndex = -1;
				break;		

			case 622:
				if (bSel) {

		            // Opens the storage settings screen through the fragment stack helper; when
		            // that helper is null only an error is logged.
		            FragmentNavigator oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
					if(oFragmentHelperExtention == null){
						LOG.error("oFragmentHelperExtention is null");
					}
					else{
						oFragmentHelperExtention.startFragment(StorageSettingFragment.class, null);
					}
				}
				// Code 622 clears the selection; code 625 below leaves it set.
				selectedIndex = -1;
				break;					

			case 625:
				LOG.debug("++ ERROR_PDL_MSGBOX_CHANGE_STORAGE_AREA");

				if (bSel) {
		            FragmentNavigator oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
					if(oFragmentHelperExtention == null){
						LOG.error("oFragmentHelperExtention is null");
						break;
					}
					oFragmentHelperExtention.startFragment(StorageSettingFragment.class, null);
				}
				break;

			case 626:
			case 627:
			case 630:
			case 631:
				LOG.debug("++ PDL_MSGBOX_NET_CONNECT_FAIL or PDL_MSGBOX_ANOTHER_FAIL");
				if(bSel) {
					// 재시작 요청
					if (!XmlUtil.isValidVectorIndex2(listItems, selectedIndex)) {
						LOG.info("-- return()");
						return;
					}
					
					requestStart2((ContentInfo)listItems.get(selectedIndex));
				}
				// Reloads rows and the active count whatever the user chose.
				setListData2();
				selectedIndex = -1;
				break;
			
			case 628:
			case 629:
				if(bSel) {
					String strPid 			= ((ContentInfo)listItems.get(selectedIndex)).getPid(); 
					String strPath 			= ((ContentInfo)listItems.get(selectedIndex)).getInstallPath(); 
					int nProductType  		= ((ContentInfo)listItems.get(selectedIndex)).getState(); 
					
					downloadManager.requestDelete2(strPid, strPath, nProductType);
					
					// The adapter is refreshed at once, before any event from the download manager
					// arrives.
					adapter.notifyDataSetChanged();
				}
				selectedIndex = -1;
				break;
				
			case 632:
			{		
				if(bSel) {
					String strPid = ((ContentInfo)listItems.get(selectedIndex)).getPid();
					String strTitle = ((ContentInfo)listItems.get(selectedIndex)).getContentName();
					
					// Cuts the title before the bracket and drops one more character: "Title [HD]"
					// gives nPos 6, then 5, and the search text "Title". A bracket at index 0, or
					// none, leaves the title unchanged.
					int nPos = strTitle.indexOf("[");
					
					if(nPos > 0) {
						nPos--;
						strTitle = strTitle.substring(0, nPos);
					}
									
					TstoreLauncher.goSearchPage(context.getApplicationContext(), "9", strTitle);
					
					// After the search page is opened, a DetailedContentInfo with selected index
					// 109 and the row's pid is queued on the data handler.
					DetailedContentInfo oDetailedContentInfo = new DetailedContentInfo();
					oDetailedContentInfo.setSelectedIndex(109);
					oDetailedContentInfo.setPid(strPid);
					dataManager.addCommand(oDetailedContentInfo);
				}
				selectedIndex = -1;
				break;
				
			}
			default:
				break;
			}
		}
	}
	
	
	@Override
	public void onActionClick(ContentInfo downData, int position) {
		LOG.verbose(">> onActionClick()");
		
		// The row is read from listItems at position; the passed downData is not used.
		ContentInfo product = (ContentInfo)listItems.get(position);
		
		int productType = product.getState();
					
		final int nStatus = product.getFlags();
		
		// Flags 4 or 8 act on the item by state; flags 6 launches an installed app; any other
		// flags do nothing.
		if(nStatus == 4 || nStatus == 8) {
			LOG.debug("++ REQUEST STOP()");
			
			switch(productType) {
			case 0:
			case 7:
				{
					LOG.debug("++ REQUEST INSTALL()");
					String strPid 			= product.getPid(); 
					String strPath 			= product.getInstallPath(); 
					String strPackageName 	= product.getDescription(); 
					
					downloadManager.requestInstall2(strPid, strPath, strPackageName, productType);
				}
				break;
				
			case 1:
			case 6:
				LOG.debug("++ REQUEST PLAY()");
				
				try{
					String strPath = product.getInstallPath();
					
					// 보드박스 다운로드 여부 확인
					boolean bIsBoardBoxExist = downloadManager.hasDownloadPackage("com.skt.skaf.A000VODBOX");
					
					// 보드박스 설치 여부 확인
					boolean bIsInstall = AppUtils.isInstallApp2(context, "com.skt.skaf.A000VODBOX");
					
					// VOD box playback uses mode "D" here, and "P" in the popup paths.
					if (!bIsBoardBoxExist && bIsInstall) {
						// 보드박스로 파일 실행
						String strPid = product.getPid();
						String title = product.getContentName();
						long price = product.getStartTime();
						if(FileUtil.isExist2(strPath))
							VodBoxSender.getInstance(context).requestPlayVodFile(strPid, title, strPath, "D", price);
						else 
							UiUtils.showToastById(context, ResourceIds.download_list_not_exist_file_text);
					} else {
						// When the VOD box is installed and also pending in the download manager,
						// neither branch runs and nothing is played.
						if(!bIsInstall){
							// OpenApi로 파일 실행
							File thisFile = new File(strPath);
							String strExt = FileUtil.extractExt2(strPath);
							if("dcf".equalsIgnoreCase(strExt)){
								strExt = "skm";
							}else if("MP4".equalsIgnoreCase(strExt)){
								strExt = "mp4";
							}
							
							String strMime = "video/" + strExt;
							
							Intent oIntent = new Intent(Intent.ACTION_VIEW);
							oIntent.setDataAndType(Uri.fromFile(thisFile), strMime);
							startActivity(oIntent);
						}
					}
				} catch (ActivityNotFoundException e){
					LOG.error(e);
				}
				break;
			
			case 3:
			case 4:
			case 10: {
				
				LOG.debug("++ REQUEST EBOOK VIEW()");
				// A pending download of the viewer app takes precedence: 1 when pending, else 2
				// when installed, else 0; only 2 opens the book.
				int installCheck = downloadManager.hasDownloadPackage(AppInfo.appId)?1:
					AppUtils.isInstallApp2(context, AppInfo.appId)?2:0;

				switch (installCheck) {
					case 0: {
						// 이북이 설치되지 않은 경우 실행 불가 팝업
						popupController.showMessage2(613);
					}	
					break;
					case 1: {
						// 이북이 설치 중 실행 불가 팝업
						popupController.showMessage2(612);
					}
					break;
					case 2: {
						String strPid = product.getPid();
						BookViewerManager.getInstance(context).launchBookViewer2(strPid, productType);
					}
					break;
				}
			} // end of case
			
			break;
			
			default:
				break;
			}
		} else if(nStatus == 6) {
			String strPackageName = product.getDescription();
			LOG.debug("++ strPackageName : " + strPackageName);
			
			// The description holds the package name to launch; an empty one does nothing.
			if(TextUtil.isEmpty(strPackageName)) {
				LOG.debug("-- return");
			} else {
				try {
					// getLaunchIntentForPackage returns null for a package with no launch
					// activity; the NullPointerException on the next line is caught by the general
					// catch.
					Intent oIntent = context.getPackageManager().getLaunchIntentForPackage(strPackageName);
					oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(oIntent);
				} catch (ActivityNotFoundException e){
					LOG.error(e);
				} catch (Exception e){
					LOG.error(e);
				}
			}
		}
	}

	@Override
	public void onCancelClick(ContentInfo downData, int position) {
		LOG.verbose(">> showOptionPopup()");
		// Any row's cancel control opens the option popup chosen from its flags and state.
		showOptionPopup2(downData, position);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		
		// init4 must run first so context and the managers exist for initView and refreshAll.
		init4();
		initView();
		setListener6();
		refreshAll();
	}
	
	@Override
	public void onClick(View v) {
		LOG.verbose(">> onClick()");
		super.onClick(v);
	}
	
	@Override
	public void onDestroyView() {
		LOG.verbose(">> onDestroyView()");
		// Unregistered before the view is torn down so download events stop reaching this
		// fragment.
		removeBroadcastListener2();
		
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		LOG.verbose(">> onResume()");

		super.onResume();
		
		// Only when this fragment is on top: the calling thread sleeps 500 ms, then the handler
		// gets an empty message with what 2000 after a further 2000 ms.
		if(isTopFragment()) {
			CountdownHandler mHandler = new CountdownHandler(this);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mHandler.sendEmptyMessageDelayed(2000, 2000L);
		}

	}
}
