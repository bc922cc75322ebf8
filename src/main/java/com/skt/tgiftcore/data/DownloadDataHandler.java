/*
 * Keeps a process-wide list of download records (ContentInfo objects in a static Vector) and a
 * database table in step, and applies changes to both through a command queue that a worker thread
 * drains. Callers enqueue DetailedContentInfo commands with addCommand or addCommandFirst. run
 * takes them one at a time from the front and dispatches on getSelectedIndex to the do* handlers
 * and update methods. The exit flag decides whether the list is live: while it is false, most
 * handlers update the list and then the database, and once it is true, several paths go to the
 * database alone. replaceVectorWithDb sets exit and discards the list, and loadProductsFromDb
 * rebuilds the list from the table. For records whose requesting package equals AppInfo.appId,
 * viewer binding is switched through BookViewerManager as downloads start, stop, fail or finish
 * installing.
 */
package com.skt.tgiftcore.data;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.MediaScanHelper;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.data.structs.DetailedContentInfo;
import com.skt.tgiftcore.download2.BookViewerManager;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.DownloadEnvironment;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 다운로드 이력 관리 클래스.
 *
 */
public class DownloadDataHandler implements Runnable {
    /**
     * Shared by every instance. Records are found by a linear scan on pid, and the first match
     * wins. replaceVectorWithDb sets this to null, after which most readers return a default value
     * until loadProductsFromDb creates it again.
     */
    private static Vector downloadProducts = null;
    /**
     * Pending DetailedContentInfo commands, oldest first. run always takes index 0 next,
     * addCommand appends, and addCommandFirst inserts at index 0.
     */
    private static  Vector commandQueue = null;
    private static DownloadDataHandler instance = null;
    private static DownloadDatabase2 database = null;
    private static BookViewerManager viewerManager = null;

    /**
     * Null means no worker is draining the queue, so the next addCommand or addCommandFirst starts
     * one. run and clearCommandQueue set it back to null, and run's loop stops as soon as it sees
     * null.
     */
    private Thread workerThread = null;
    /**
     * False means the in-memory list is live and handlers write it as well as the database. True
     * makes several handlers write only the database or skip the change. It starts true, but the
     * constructor calls activate.
     */
    private boolean exit = true;
	private Context context = null;
    
    /**
     * Each static is filled only when it is still null, so a later construction keeps the existing
     * database, viewer manager, queue and list. initContext must run first because the database
     * and viewer manager are built from the stored application context.
     */
    private DownloadDataHandler(Context activity) {
        LOG.verbose(">> DownloadDataHandler()");

        this.initContext(activity);
        
        if (database == null) {
        	database = DownloadDatabase2.getInstance(context);
        }
        
        if (viewerManager == null) {
        	viewerManager = BookViewerManager.getInstance(context);
        }
        
        if (commandQueue == null) {
        	commandQueue = new Vector();
        }
        
        if (downloadProducts == null) {
        	downloadProducts = new Vector();
        }

        this.activate();
    }

	/**
	 * Lazily creates the single instance under the class lock. Later calls ignore their Context
	 * argument, so the first caller's application context is the one kept for the life of the
	 * process.
	 */
	public static synchronized DownloadDataHandler getInstance9(Context activity) {
        LOG.verbose(">> getInstance()");
        
        if (instance == null) {
            instance = new DownloadDataHandler(activity);
        }
        
        return instance;
    }
	
	/**
	 * Only used for logging. Any id not listed yields the empty string, including 27, which run
	 * still handles. Keep these ids in step with the switch in run.
	 */
	private String commandName(int nCommand) {

		String retval = "";

		switch (nCommand) {
		case 0:
			retval = "COMMAND_DB_INSERT_PROD";
			break;

		case 26:
			retval = "COMMAND_UPDATE_STATE";
			break;

		case 101:
			retval = "COMMAND_DOWN_COMPLETE";
			break;

		case 102:
			retval = "COMMAND_DOWN_FILE_PATH";
			break;

		case 103:
			retval = "COMMAND_DOWN_TOTAL_SIZE";
			break;

		case 104:
			retval = "COMMAND_DOWN_ADDED";
			break;

		case 105:
			retval = "COMMAND_DOWN_STARTED";
			break;

		case 106:
			retval = "COMMAND_DOWN_STOPED";
			break;

		case 107:
			retval = "COMMAND_DOWN_INSTALL_START";
			break;

		case 108:
			retval = "COMMAND_DOWN_INSTALL_COMPLETE";
			break;

		case 109:
			retval = "COMMAND_DOWN_DELETE";
			break;

		case 110:
			retval = "COMMAND_DOWN_ERROR";
			break;

		default:
			break;
		}

		return retval;

	}
	
	/**
	 * Appends a new record without checking whether the pid is already present, so callers check
	 * first. Arguments are stored positionally, and the other methods read them back through the
	 * same pairing: nDownState goes to flags, nProductType to state, nDownRatio to retry count,
	 * lTotalSize to start time, lCurrentSize to end time, and strPackageName to description.
	 */
	private static void addProduct2(String strPid, String strSubId, String strCid, String strTitle, String strCompleteTime,
                String strDownPath, String strNotifyUrl, String strImagePath, String strBillKey, int nProductType,
                int nDownRatio, int nDownState, String strChargeType, String strVersion, int nErrCode, int n3gDownState,
                String strPackageName, String strQuality, long lTotalSize, long lCurrentSize, String strSavePath){
        LOG.verbose(">> addProduct()");

        // With the list discarded, the record is dropped silently. dbInsertProduct2 recreates the
        // list before calling here, so this only guards other callers.
        if(downloadProducts == null){
            LOG.debug("-- return ( m_vecDownProduct is null )");
            return;
        }

        LOG.debug("++ strPid=%s", strPid);
        LOG.debug("++ strSubId=%s", strSubId);
        LOG.debug("++ strCid=%s",strCid);
        LOG.debug("++ strTitle=%s", strTitle);
        LOG.debug("++ strCompleteTime=%s", strCompleteTime);
        LOG.debug("++ strDownPath=%s",strDownPath);
        LOG.debug("++ strNotifyUrl=%s", strNotifyUrl);
        LOG.debug("++ strImagePath=%s", strImagePath);
        LOG.debug("++ strBillKey=%s",strBillKey);
        LOG.debug("++ strChargeType=%s", strChargeType);
        LOG.debug("++ strVersion=%s", strVersion);
        LOG.debug("++ nProductType=%d", nProductType);
        LOG.debug("++ nDownRatio=%d",nDownRatio);
        LOG.debug("++ nDownState=%d",nDownState);
        LOG.debug("++ nErrCode=%d",nErrCode);
        LOG.debug("++ n3gDownState=%d",n3gDownState);
        LOG.debug("++ strPackageName=%s", strPackageName);
        LOG.debug("++ strQuality=%s", strQuality);
        LOG.debug("++ lTotalSize=" + lTotalSize);
        LOG.debug("++ lCurrentSize=" + lCurrentSize);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setPid(strPid);                    				// PRODUCT_PID
        contentInfo.setContentType(strSubId);
        contentInfo.setDownloadUrl(strCid);
        contentInfo.setContentName(strTitle);
        contentInfo.setPackageName(strCompleteTime);
        contentInfo.setInstallPath(strDownPath);
        contentInfo.setThumbnailUrl(strNotifyUrl);
        contentInfo.setErrorMessage(strImagePath);
        contentInfo.setTitle(strBillKey);
        contentInfo.setState(nProductType);
        contentInfo.setRetryCount(nDownRatio);
        contentInfo.setFlags(nDownState);
        contentInfo.setAuthor(strChargeType);
        contentInfo.setSavePath(strVersion);
        contentInfo.setInstallState(nErrCode);
        contentInfo.setPriority(n3gDownState);
        contentInfo.setDescription(strPackageName);
        contentInfo.setVersion(strQuality);
        contentInfo.setStartTime(lTotalSize);
        contentInfo.setEndTime(lCurrentSize);
        contentInfo.setDownloadType(strSavePath);

        downloadProducts.add(contentInfo);
    }

	/**
	 * 다운로드 완료시 DB에 관련 정보 업데이트(내려 받은 파일 이름 , 패스, 다운로드 상태)를 요청한다.
	 * 
	 * @param data	변경된 다운로드 정보 데이터
	 */
	private void doDownCompleteAction2(DetailedContentInfo data) {
		// The list is updated only while active, but the database is always updated. Product types
		// 1 and 6 also have their downloaded path passed to a media scan.
		LOG.verbose(">> doDownCompleteAction()");

        if(data == null){
            LOG.debug("-- return ( data is null ) ");
            return;
        }

        // Field pairing of a completion command: flags carry the download state and state carries
        // the product type. The value read from getTotalSize is passed on in the long slot that
        // updateProductPackageName2 formats with DateUtil.changeToHalfTime2.
        String strPid = data.getPid();								//파라미터 등록
        String strPath = data.getInstallPath();
        String strNotifyUrl = data.getThumbnailUrl();
        long size = data.getTotalSize();
        int nDownState = data.getFlags();
        int nProductType = data.getState();

        if (!exit) {
            updateProductPackageName2(strPid, nDownState, strPath, strNotifyUrl, size, nProductType);			//Vector 업데이트
        }
        
        database.updateDownloadCompleteState2(strPid, nDownState, strPath, strNotifyUrl, size, nProductType);
        
        // Only product types 1 and 6 are scanned, with no callback. For example, a command with
        // state 6 and install path P scans P, while state 0 scans nothing.
        if (nProductType == 1 || nProductType == 6) {
            MediaScanHelper helper = new MediaScanHelper();
            helper.connectScanner2(context, strPath, null);
        }
	}
	
	/**
	 * 다운로드 경로를 업데이트 한다.
	 * 
	 * @param data 다운로드 정보 데이터
	 */
	private void doDownloadPath2(DetailedContentInfo data){
		// Stores the new install path in the list while active, and always in the database.
		LOG.verbose(">> doDownloadPath()");

        if(data == null){
            LOG.debug("-- return ( data is null ) ");
            return;
        }

        String strPid = data.getPid();
        String strPath = data.getInstallPath();

        LOG.debug("++ strPid : " + strPid);
        LOG.debug("++ strPath : " + strPath);

        if (!exit) {
            updateProductPath2(strPid, strPath);	//Vector 업데이트
        }

        database.updateDownloadPath2(strPid, strPath);
	}
	
	/**
	 * 해당 상품의 크기를 업데이트 한다.
	 * 
	 * @param data 다운로드 정보 데이터
	 */
	private void doUpdateTotalSize2(DetailedContentInfo data){
		LOG.verbose(">> doUpdateTotalSize()");

        if(data == null){
            LOG.debug("-- return ( data is null ) ");
            return;
        }

        String strPid = data.getPid();									//파라미터 등록
        // The size travels in the command's start-time field, the same field addProduct2 uses for
        // lTotalSize, so senders must fill that field.
        long lTotalSize = data.getStartTime();

        LOG.debug("++ strPid : " + strPid);
        LOG.debug("++ lTotalSize : " + lTotalSize);

        // The long is boxed to a Long for updateTotalSize3. The database write below runs whether
        // or not the list is active.
        if (!exit) {
            updateTotalSize3(strPid, lTotalSize);	//Vector 업데이트
        }

        database.updateTotalSize2(strPid, lTotalSize);
	}

	/**
	 * 다운로드 상태를 업데이트 한다.
	 * 
	 * @param data 다운로드 정보 데이터
	 */
	private void doUpdateState2(DetailedContentInfo data) {
		// Routed here for commands 104, 105 and 106, and after the viewer checks for 107. Sets the
		// download state from the command's flags field.
		LOG.verbose(">> doUpdateState()");	
		
		if(data == null){
			LOG.debug("-- return ( data is null ) ");
			return;
		}
		
		String strPid = data.getPid();											//파라미터 등록
		int nStatus	= data.getFlags();
		
		LOG.debug("++ strPid : " + strPid);
		LOG.debug("++ nStatus : " + nStatus);

		// Unlike the neighbouring handlers, this calls into the list whether or not exit is set.
		// If replaceVectorWithDb has nulled the list, updateProductState2 just returns at its null
		// check.
		updateProductState2(strPid, nStatus);
        
		database.updateDownloadState2(strPid, nStatus);
	}

	/**
  	 * 상품 다운이 완료 되었을 때 처리 한다.
  	 * 
  	 * @param data 다운로드 정보 데이터
  	 */
  	private void doUpdateInstallComplete2(DetailedContentInfo data) {
  		// While active, a record requested by this app rebinds the viewer if one exists and is
  		// unbound, and then the list state is updated. The package name is written to the database
  		// only, not to the list record.
  		LOG.verbose(">> doUpdateInstallComplete()");
  		
  		if(data == null){
  			LOG.debug("-- return ( data is null ) ");
  			return;
  		}
  		
  		String strPid		= data.getPid();
  		String strPackage   = data.getDescription();
  		int nStatus	= data.getFlags();
  		
  		LOG.debug("++ strPid : " + strPid);
  		LOG.debug("++ strPackageName : " + strPackage);
  		LOG.debug("++ nStatus : " + nStatus);
  		
  		if (!exit) {
  		    if(isEqualViewer2(strPid, AppInfo.appId)){
  		        if(viewerManager.isExistViewer2() && !viewerManager.isBind2()){
  		            viewerManager.bindViewer2();
                }
            }

  			updateProductState2(strPid, nStatus);
  		}

  		database.updateInstallComplete2(strPid, strPackage, nStatus);
      }
  
  	/**
  	 * 다운로드 에러 일 경우 상태를 처리 한다.
  	 * 
  	 * @param data 다운로드 정보 데이터
  	 */
  	private void doHandleErrorState2(DetailedContentInfo data) {
  		LOG.verbose(">> doHandleErrorState()");
  		
  		if(data == null){
  			LOG.debug("-- return ( data is null ) ");
  			return;
  		}
  		
  		String strPid = data.getPid();
  		// The command's limit field selects the branch. Values 0, 2, 3 and -1 set state 2, value 4
  		// sets state 8 and records the error code, and any other value changes nothing.
  		int nDownRatio 	= data.getLimit();
  		int nErrCode = data.getInstallState();
  		
  		switch (nDownRatio) {
          case 0:
  		case 2:
  		case 3:
              case -1:
  			searchProductType2(strPid);
  			// Only one store is written here: the list while active, or the database once exit is
  			// true. List-only changes reach the table when reloadDownloadListFromDb rewrites it,
  			// as replaceVectorWithDb does.
  			if (!exit) {
  				updateProductState2(strPid, 2);
  			} else {
                  database.updateDownloadState2(strPid, 2);			        //Database 상태 업데이트
  			}
  			break;
  			
  		// Before setting state 8, a record requested by this app rebinds the viewer if it exists
  		// and is unbound, mirroring the install-complete path.
  		case 4:
  		    if (!exit) {
  		        if(isEqualViewer2(strPid, AppInfo.appId)){
                    if (viewerManager.isExistViewer2() && !viewerManager.isBind2()) {
                        viewerManager.bindViewer2();
                    }
                }

  				updateProductState2(strPid, 8);
  				// The error code lives in the install-state field of the list record, the same
  				// field addProduct2 fills from nErrCode.
  				updateErrorCode2(strPid, nErrCode);
  			} else {
                  database.updateDownloadState2(strPid, 8);
  				database.updateErrorCode(strPid, nErrCode);
  			}
  			break;

  		default:
  			break;
  		}	
  	}
	
	/**
	 * 현재 리스트에 상품 존재 유무를 확인 한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 리스트 존재 유무 <br> true 존재<br> false no존재
	 */
	private boolean isExistProduct2(String strPid) {
		// While active, the answer comes from the list, so a product that exists only in the table
		// reports false. Once exit is set, the database is asked instead.
		LOG.verbose(">> isExistProduct()");

        boolean bRetVal = false;
        ContentInfo contentData = null;

        LOG.debug("++ strPid=%s", strPid);

        if (!exit) {
            if (downloadProducts == null) {
                LOG.debug("-- return ( FALSE -- m_vecDownProduct is null )");
                return bRetVal;
            }

            int nSize = downloadProducts.size();

            for (int i = 0; i < nSize; i++) {
                contentData = (ContentInfo) downloadProducts.get(i);

                if (contentData == null) {
                    continue;
                }

                if (strPid.equals(contentData.getPid())) {
                    bRetVal = true;
                    break;
                }
            }
        } else {
            bRetVal = database.existsProduct(strPid);
        }

        LOG.debug("-- return (bRetVal=%s)", bRetVal);

        return bRetVal;
    }
	
	/**
	 * 다운로드 요청 이력 관리 리스트를 제거한다.
	 */
	private synchronized void clearCommandQueue(){
		// Clearing the reference makes a running worker leave its loop at its next check, and lets
		// the next add start a fresh thread. The running thread is not interrupted, so a command
		// already taken from the queue still completes.
		try {
            commandQueue.removeAllElements();
			workerThread = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			workerThread = null;
		}
	}//end - clearCommandQueue()
	
	/**
	 * 다운로드 이력 관리 리스트 존재 유무를 확인 한다.
	 * 
	 * @return 리스트가 비어 있으면 true (리스트가 null 이면 false)
	 */
	private synchronized boolean isCommandQueueEmpty() {
		// A null queue counts as not empty. run returns early on a null queue, so its loop never
		// spins on that case.
		boolean bRetVal = true;

		if (commandQueue == null || commandQueue.size() > 0) {
			bRetVal = false;
		}
		LOG.debug("-- return ( " + bRetVal + " )");
		return bRetVal;
	}
	
	/**
	 * 다운로드 이력 관리 리스트 맨뒤에 데이터를 추가한다.
	 * 
	 * @param data 다운로드 정보 데이터
	 */
	public synchronized void addCommand(DetailedContentInfo data) {
		// Synchronized with isCommandQueueEmpty and clearCommandQueue, so the append and the
		// worker check happen atomically with respect to them. Exceptions are printed and
		// swallowed, and the caller is not told.
		try {
			commandQueue.add(data);

			if (workerThread == null) {
				workerThread = new Thread(this);
				workerThread.setName("DownloadDataHandler1");
				workerThread.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * DB로 부터 데이터를 추출하여 Vector에 로딩한다.
	 * 
	 * @param key null이면 다운로드 중인 상품을 멈춤 상태로 변경하여 로딩한다
	 */
	public void loadProductsFromDb(String key) {
        // Reuses the existing Vector when there is one, so a reference obtained earlier from
        // getDownloadProducts sees the reloaded contents. With key null, flags 1 load as 2 and
        // flags 5 load as 4. For example, a row stored with flags 1 appears in the list with flags
        // 2 while the row itself is unchanged. Any non-null key loads the flags as stored.
        LOG.verbose(">> makeAllColumns()");
        
        ArrayList dbData = null;
        ContentInfo	dbContentData	= null;
        
        if (downloadProducts != null) {
        	downloadProducts.removeAllElements();
        } else {
        	downloadProducts = new Vector();
        }
        
        dbData = database.getDownloadData2(null, false);
        
        if ((dbData != null) && (dbData.size() > 0)) {
            int nSize = dbData.size();
            for (int i = 0; i < nSize; i++) {
                dbContentData = (ContentInfo) dbData.get(i);

                if (dbContentData == null) {
                    continue;
                }

                if (key == null) {
                    int temptype = dbContentData.getFlags();
                    switch (temptype) {
                        case 1:
                            dbContentData.setFlags(2);
                            break;
                        case 5:
                            dbContentData.setFlags(4);
                            break;
                        default:
                            break;
                    }

                }
                downloadProducts.add(dbContentData);

            }

        }
    }
	
	/**
	 * 해당 상품의 에러 상태를 업데이트 한다.
	 * 
	 * @param strPid 상품의 pid
	 * @param nErrorCode 에러 코드
	 */
	public void updateErrorCode2(String strPid, int nErrorCode) {
		// Updates only the first record with this pid, in its install-state field, and writes only
		// the list. Callers that also need the table must write it themselves, as
		// doHandleErrorState2 does when inactive.
		LOG.verbose(">> updateErrorCode()");

        ContentInfo data = null;

        if (downloadProducts == null) {
            LOG.debug("-- return ( m_vecProduct is null ) ");
            return;
        }

        if (TextUtil.isEmpty(strPid)) {
            LOG.debug("-- return ( strPid is null )");
            return;
        }

        int nSize = downloadProducts.size();

        for (int i = 0; i < nSize; i++) {
            data = (ContentInfo) (downloadProducts.get(i));

            if (data == null) {
                continue;
            }


            if (strPid.equals(data.getPid())) {
                data.setInstallState(nErrorCode);			// 에러 코드 업데이트
                return;


            }
        }
    }
	
	/**
	 * 해당 상품에 정보를 업데이트 한다.
	 * 
	 * @param strPid 업데이트하고자 하는 상품 Pid
	 * @param nState 다운로드 상태
	 * @param strPath 다운로드 저장 위치
	 * @param strNotifyUrl 알림 URL
	 * @param strCompleteTime 다운로드 완료 시간
	 * @param nProductType 상품의 타입
	 */
	public void updateProductPackageName2(String strPid, int nState, String strPath, String strNotifyUrl, long strCompleteTime, int nProductType){
		// Applies completion data to the first record with this pid. It sets state, path, notify
		// URL, product type and the formatted time, then resets ratio and current size to 0. A
		// null list or empty pid returns without change, and the database is not touched here.
		LOG.verbose(">> updateProductPackageName()");

        ContentInfo data = null;
        boolean isForeignDevice = false;

        if (downloadProducts == null) {
            LOG.debug("-- return ( m_vecProduct is null ) ");
            return;
        }

        if (TextUtil.isEmpty(strPid)) {
            LOG.debug("-- return ( strPid is null )");
            return;
        }

        // Read once before the loop, because every match in the loop needs it.
        isForeignDevice = DeviceUtility.isForeignDevice2(context);

        int nSize = downloadProducts.size();

        for (int i = 0; i < nSize; i++) {
            data = (ContentInfo) (downloadProducts.get(i));

            if (data == null) {
                continue;
            }

            if (strPid.equals(data.getPid())) {
                // When DownloadEnvironment.isInstalledSeedMissing reports true, product types 0
                // and 7 on a device that is not foreign get flags 5 instead of nState. For
                // example, type 7, not foreign, seed missing gives 5, while type 1 in the same
                // situation gets nState.
                if (DownloadEnvironment.isInstalledSeedMissing(context)) {
                    if ((nProductType == 0 && !isForeignDevice) ||
                            (nProductType == 7 && !isForeignDevice)) {
                        data.setFlags(5);
                    } else {
                        data.setFlags(nState);			// 다운로드 상태 업데이트
                    }
                } else {
                    data.setFlags(nState);			// 다운로드 상태 업데이트
                }

                data.setInstallPath(strPath);			// 다운로드 저장 위치 업데이트
                data.setThumbnailUrl(strNotifyUrl);

                data.setState(nProductType);                // 상품 타입 업데이트
                // The long argument is formatted by DateUtil.changeToHalfTime2 and kept in the
                // package-name field, which is where addProduct2 puts strCompleteTime.
                data.setPackageName(DateUtil.changeToHalfTime2(strCompleteTime)); //다운로드 시간 업데이트

                //다운로드 관련 플래그 초기화
                data.setRetryCount(0);
                data.setEndTime(0L);

                return;
            }
        }
    }
	
	
	/**
	 * 다운로드 진행상태 업데이트 한다.
	 * 
	 * @param strPid 다운로드 아이템 pid
	 * @param lDownSize 다운받은 크기
	 * @param nRatio 다운받은 비율
	 */
	public synchronized void updateProductDownProgress2(String strPid, long lDownSize, int nRatio) {
		// Writes progress only to the list: end time gets the byte count and retry count gets the
		// ratio. Only the first record with the pid changes, and nothing reaches the database.
		LOG.verbose(">> updateProductDownProgress()");
		
		ContentInfo data = null;
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if (TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPid.equals(data.getPid())) {
				data.setEndTime(lDownSize);
				data.setRetryCount(nRatio);
				return;
			}
		}

	}//end - updateProductDownProgress()
	
	
	/**
	 * 상품의 전체 크기를 업데이트 한다.
	 * 
	 * @param strPid 상품 pid
	 * @param lTotalSize 상품 크기
	 */
	public void updateTotalSize3(String strPid, Long lTotalSize){
		// Writes the list's start-time field for the first matching pid. The database write is
		// done by the caller, doUpdateTotalSize2.
		LOG.verbose(">> updateTotalSize()");
		
		ContentInfo data = null;
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if (TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPid.equals(data.getPid())) {
				data.setStartTime(lTotalSize);		// 파일 전체 크기 업데이트
				return;
			}
		}
	}
	
	/**
	 * 다운로드 리스트에 없는 상품일 경우 디비에 등록한다.
	 * 
	 * @param strPid 
	 * @param strSubId
	 * @param strCid
	 * @param strImagePath
	 * @param strTitle
	 * @param strBillKey
	 * @param strChargeType
	 * @param strVersion
	 * @param nProductType
	 * @param nErrCode
	 * @param strPackageName
	 * @param strQuality
	 * @param lTotalSize
	 * @param strDeviceId
	 */
	public void dbInsertProduct2(String strPid, String strSubId, String strCid, String strImagePath, String strTitle,
                                 String strBillKey, String strChargeType, String strVersion, int nProductType, int nErrCode,
                                 String strPackageName, String strQuality, long lTotalSize, String strDeviceId) {

        // An existing pid is not inserted again. For product types 6 and 1, a differing non-empty
        // stored quality triggers updateProductProperty2 instead. For example, a stored quality
        // differing from strQuality updates the record, while an empty stored quality changes
        // nothing. A new pid is added to the list while active, and always inserted into the
        // database.
        LOG.verbose(">> dbInsertProduct()");

        LOG.debug("++ strPid=%s", strPid);
        LOG.debug("++ strTitle=%s", strTitle);
        LOG.debug("++ nProductType=%d", nProductType);

        if (isExistProduct2(strPid)) {
            if (nProductType == 6 || nProductType == 1) {
                // getProductQuality2 reads only the list. With the list discarded it returns the
                // empty string, so an existing product is then left unchanged.
                String strDBQuality = getProductQuality2(strPid);
                if (!TextUtil.isEmpty(strDBQuality) && !strDBQuality.equals(strQuality)) {
                    updateProductProperty2(strPid, strSubId, strCid, strImagePath, strTitle, strBillKey, strChargeType, strVersion,
                            nProductType, nErrCode, strPackageName, strQuality, lTotalSize, strDeviceId);
                    LOG.error("-- ERROR ( product property updated! )");
                    return;
                }
            }
            LOG.error("-- ERROR ( product is alreay inserted! )");
            return;
        }

        if (!exit) {
            // Recreates a discarded list so that a new record can be added while active.
            if (downloadProducts == null) {
                downloadProducts = new Vector();
            }
            // Completion time, path and notify URL start empty, and ratio, state and current size
            // start at 0. nErrCode goes in the n3gDownState slot and lands in the priority field,
            // which is where run reads the error code for command 0 and where
            // updateProductProperty2 writes it. strDeviceId lands in the download-type field.
            addProduct2(strPid, strSubId, strCid, strTitle, "", "", "", strImagePath, strBillKey,
                    nProductType, 0, 0, strChargeType, strVersion, 0, nErrCode, strPackageName,
                    strQuality, lTotalSize, 0L, strDeviceId);
        }

        database.insertProduct2(strPid, strSubId, strCid, strImagePath, strTitle, strBillKey, strChargeType, strVersion,
                nProductType, nErrCode, strPackageName, strQuality, lTotalSize, strDeviceId);
    }
	
	
	/**
	 * 다운로드 매니저 기능의 종료 상태를 리턴한다.
	 * 
	 * @return 종료 상태
	 */
	public boolean isExit() {
		// Reports the exit flag. True means handlers skip the list or go to the database only.
		return exit;
	}
	
	
	/**
	 * 같은 pid와 화질의 상품이 다운로드 진행 중인지 확인한다.
	 * 
	 * @param strPid 상품 pid
	 * @param strQuality 상품 화질 정보
	 * @return 진행 중이면 true
	 */
	public boolean isExistVODProduct(String strPid, String strQuality) {
		// Only the first record matching both pid and quality (kept in the version field) decides
		// the result. It returns true when that record's flags are 0, 1, 2 or 3. For example, a
		// first match with flags 4 returns false even if a later duplicate has flags 1.
		LOG.verbose(">> isExistVODProduct()");
		
		boolean bRetVal = false;
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return bRetVal;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (!strPid.equals(data.getPid()) || !strQuality.equals(data.getVersion())) {
				continue;
			}
			
			// 처음 일치하는 상품의 상태로만 판단한다.
			int nState = data.getFlags();
			if (nState == 0 || nState == 1 || nState == 3 || nState == 2) {
				bRetVal = true;
			}
			break;
		}
		
		LOG.debug("-- return ( bRetVal=%b ) ", bRetVal);
		
		return bRetVal;
	}
	
	
	/**
	 * 해당 상품의 이름을 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 상품 이름
	 */
	public String getProductTitle(String strPid){
		// The title is read from the content-name field, where addProduct2 stores strTitle. The
		// empty string is returned when the list is null or no record matches.
		LOG.verbose(">> getProductTitle()");
		
		String strTitle = "";
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return strTitle;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPid.equals(data.getPid())) {
				strTitle = data.getContentName();
				break;
			}
		}
		
		LOG.debug("-- return ( strTitle=%s )", strTitle);
		
		return strTitle;
	}
	
	
	/**
	 * 다운로드 매니저 기능을 Activate 한다.
	 */
	public void activate() {
		// Only flips the flag back. It does not recreate a list that replaceVectorWithDb
		// discarded, so call loadProductsFromDb for that.
		this.exit = false;
	}
	
	
	/**
	 * 해당 상품의 정보를 업데이트 한다.
	 * @param strPid
	 * @param strSubId
	 * @param strCid
	 * @param strImagePath
	 * @param strTitle
	 * @param strBillKey
	 * @param strChargeType
	 * @param strVersion
	 * @param nProductType
	 * @param nErrCode
	 * @param strPackageName
	 * @param strQuality
	 * @param lTotalSize
	 * @param strDeviceId
	 */
	public void updateProductProperty2(String strPid, String strSubId, String strCid, String strImagePath, String strTitle,
                                       String strBillKey, String strChargeType, String strVersion, int nProductType,
                                       int nErrCode, String strPackageName, String strQuality, long lTotalSize, String strDeviceId){
		// Overwrites the descriptive fields of the first record with this pid. It leaves flags,
		// ratio, path, notify URL and current size as they were, and returns without touching the
		// database. When no record matches, the values go only to the database as a new row. A
		// null list or empty pid returns before either store is touched.
		LOG.verbose(">> updateProductProperty()");
		
		if(downloadProducts == null) {
			LOG.debug("-- return ( m_vecDownProduct is null )");
			return;
		}
		
		if(TextUtil.isEmpty(strPid)){
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			ContentInfo data = (ContentInfo)(downloadProducts.get(i));
			
			if( data == null){
				continue;
			}
			
			if(strPid.equals(data.getPid())){
				data.setPid(strPid);						// 상품 pid
				data.setContentType(strSubId);				// SubId
				data.setErrorMessage(strImagePath);			// 이미지 패스
				data.setDownloadUrl(strCid);				// cid
				data.setContentName(strTitle);				// 상품 이름
				data.setTitle(strBillKey);					
				data.setState(nProductType);				// 상품 타입
				data.setAuthor(strChargeType);				// 상품 과금 타입
				data.setSavePath(strVersion);				// 상품 버전 파싱된 값
				data.setPriority(nErrCode);					// 에러코드
				data.setDescription(strPackageName);		// 다운로드 요청 컴포넌트명
				data.setVersion(strQuality);				// 상품 버전(Quality)정보				
				data.setStartTime(lTotalSize);				// 상품 전체 크기
				data.setDownloadType(strDeviceId);			// deviceId
				return;
			
			}
		}
		
		// Reached only when the list exists but holds no record with this pid.
		database.insertProduct2(strPid, strSubId, strCid, strImagePath, strTitle, strBillKey, strChargeType, strVersion,
                nProductType, nErrCode, strPackageName, strQuality, lTotalSize, strDeviceId);
	}
	
	
	/**
	 * 해당 상품의 정보를 업데이트 한다.
	 * 
	 * @param strPid 상품의 pid
	 * @param nState 업데이트 하고자 하는 다운로드 상태
	 */
	public synchronized void updateProductState2(String strPid, int nState) {
		// Synchronized on the instance. It sets the flags field of the first record with this pid
		// and does not write the database. Command 26 in run, doUpdateState2 and the error and
		// install handlers all come through here.
		LOG.verbose(">> updateProductState()");
		LOG.info("++ strPid = [%s]", strPid);
		LOG.info("++ nState = [%d]", nState);
		
		ContentInfo data = null;
		if(downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if(TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			data = (ContentInfo)(downloadProducts.get(i));
			
			if( data == null){
				continue;
			}
			if(strPid.equals(data.getPid())){
				data.setFlags(nState);			// 다운로드 상태 업데이트
				return;
			}
		}
	}//end - updateProductState
	
	
	/**
	 * 해당 상품의 다운로드 경로를 업데이트 한다.
	 * 
	 * @param strPid 다운로드 아이템 pid
	 * @param strPath 다운로드 업데이트할 경로 명
	 */
	public void updateProductPath2(String strPid, String strPath) {
		// Changes the list only, for the first record with this pid. doDownloadPath2 pairs it with
		// the database write.
		LOG.verbose(">> updateProductPath()");
		
		ContentInfo data = null;
		if(downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if(TextUtil.isEmpty(strPid)){
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			data = (ContentInfo)(downloadProducts.get(i));
			
			if( data == null){
				continue;
			}
			
			if(strPid.equals(data.getPid())){
				data.setInstallPath(strPath);			// 다운로드 경로 업데이트
				return;
			}
		}

	}
	
	
	/**
	 * 다운로드 명령을 제일 앞에 추가한다.
	 * 
	 * @param data 다운로드 아이템 정보 데이터
	 */
	public synchronized void addCommandFirst(DetailedContentInfo data){
		// The command runs before everything already waiting, except one the worker has already
		// taken. Same worker start-up rule as addCommand.
		try {
			commandQueue.add(0, data);

			if (workerThread == null) {
				workerThread = new Thread(this);
    			workerThread.setName("DownloadDataHandler2");
				workerThread.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * 해당 상품의 다운로드 경로를 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 다운로드 경로
	 */
	public String getProductPath(String strPid){
		// Returns the install path of the first record with this pid, or the empty string when the
		// list is null or nothing matches.
		LOG.verbose(">> getProductTitle()");

        String strPath = "";
        ContentInfo data = null;

        if (downloadProducts == null) {
            LOG.debug("-- return ( m_vecProduct is null ) ");
            return strPath;
        }

        int nSize = downloadProducts.size();

        for (int i = 0; i < nSize; i++) {
            data = (ContentInfo) (downloadProducts.get(i));

            if (data == null) {
                continue;
            }

            if (strPid.equals(data.getPid())) {
                strPath = data.getInstallPath();
                break;
            }
        }

        LOG.debug("-- return ( strPath=%s )", strPath);

        return strPath;
    }
	
	
	/**
	 * 다운로드 매니저 기능을 Deactivate 한다.
	 */
	public void deactivate() {
		// Only sets the flag. The list is kept, so readers still see it, but handlers stop
		// updating it.
		this.exit = true;
	}
	
	
	/**
	 * 상품의 다운로드 타입을 업데이트 한다.
	 * 
	 * @param strPid 상품 pid
	 * @param nType 상품 타입
	 */
	public synchronized void updateProductType(String strPid, int nType){
		// Stores the product type in the state field of the first record with this pid, writing
		// the list only. run routes command 27 here.
		LOG.verbose(">> updateProductState()");
		LOG.info("++ strPid = [%s]", strPid);
		LOG.info("++ nType = [%d]", nType);
		
		ContentInfo data = null;
		if(downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if(TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			data = (ContentInfo)(downloadProducts.get(i));
			
			if( data == null){
				continue;
			}
			if(strPid.equals(data.getPid())){
				data.setState(nType);			// 상품 타입 업데이트
				return;
			}
		}
	}//end - updateProductType
	
	
	/**
	 * 상품의 설명 필드를 업데이트 한다.
	 * 
	 * @param strPid 상품 pid
	 * @param strState 업데이트 하고자 하는 설명내용
	 */
	public synchronized void updateProductStateString(String strPid, String strState) {
		// Writes the status-text field of the first record with this pid. It does not change
		// flags, and it does not write the database.
		LOG.verbose(">> updateProductState()");
		LOG.info("++ strPid = [%s]", strPid);
		LOG.info("++ nState = [%d]", strState);
		
		ContentInfo data = null;
		if(downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
		
		if(TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			data = (ContentInfo)(downloadProducts.get(i));
			
			if( data == null){
				continue;
			}
			if(strPid.equals(data.getPid())){
				data.setStatusText(strState);			// 설명 업데이트
				return;
			}
		}
	}//end - updateProductStateString
	
	
	/**
	 * 해당 상품의 버전 정보를 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 상품의 버전 정보
	 */
	public String getProductQuality2(String strPid){
		// The quality is kept in the version field, so this returns getVersion of the first match.
		// The empty string is returned when the list is null or no record matches.
		LOG.verbose(">> getProductQuality()");
		
		String strQuality = "";
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return strQuality;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i = 0; i < nSize; i++){
			data =  (ContentInfo)(downloadProducts.get(i));
			
			if(data == null) {
				continue;
			}
			
			if(strPid.equals(data.getPid())) {
				strQuality =  data.getVersion();			// 버전 리턴
				break;
			}
		}
		
		LOG.debug("-- return ( strQuality=%s )", strQuality);
		
		return strQuality;
	}
	
	
	/**
	 * 업데이트 되어진 다운로드 리스트로 다운로드 정보 테이블을 지우고 새로 로딩한다.
	 */
	public void reloadDownloadListFromDb(){
		// Call only while the list exists. The table is emptied before the null check, so with a
		// null list the database ends up with no rows. Otherwise the table is refilled from the
		// list as it stands.
		LOG.verbose(">> dbReloadDownlodList()");

        database.deleteAllProduct();

        if (downloadProducts == null) {
            LOG.debug("-- return ( m_vecDownProduct is null )");
            return;
        }

        database.reloadDownloadList(downloadProducts);

    }
	
	
	/**
	 * 상품 다운로드 완료시 등록하는 패키지명을 업데이트 한다.
	 * 
	 * @param strPid 상품 pid
	 * @param strPackage 상품 패키지 명
	 */
	public void setProductPackageName(String strPid, String strPackage) {
		
		LOG.verbose(">> updateProductPackageName()");
		
		// Both arguments must be non-empty. Otherwise nothing is written anywhere.
		if (TextUtil.isEmpty(strPackage)){
			//strPackage 비정상 경우 처리 할 부분
			LOG.debug("-- return ( strPackageName is null )");
			return;
		}
		
		if (TextUtil.isEmpty(strPid)) {
			//strPid 비정상 경우 처리 할 부분
			LOG.debug("-- return ( strPid is null )");
			return;
		}
		
		// While active, only the list record is changed. A missing pid or a null list ends the
		// call without a database write, and the table is written only when exit is true.
		if (!exit) {
			if (downloadProducts != null) {
			
				ContentInfo data = null;
				int nSize = downloadProducts.size();

				for(int i = 0; i < nSize; i++){
					data = (ContentInfo)(downloadProducts.get(i));
					
					if (data == null) {
						continue;
					}

					if (strPid.equals(data.getPid())) {
						data.setDescription(strPackage);			// 패키지명 업데이트
						return;
					}
				}
				return;
			}else{
				LOG.debug("-- return ( m_vecProduct is null ) ");
				return;
			}
		}
		 
		 database.updateDownloadPackageName2(strPid, strPackage);
	}
	
	
	/**
	 * 다운로드 리스트 갯수를 리턴한다.
	 * 
	 * @return 다운로드 이력 관리 리스트 갯수
	 */
	public int getDownloadListCount(){
		// Counts every record regardless of state, and returns 0 for a discarded list.
		// getDownloadCount3 counts only those in progress.
		LOG.verbose(">> getDownListCount()");
		
		int nCount = 0;
		
		if (downloadProducts != null) {
			nCount = downloadProducts.size();
		}
		
		LOG.debug("-- return ( nCount=%d )", nCount);
		
		return nCount;
	}
	
	
	/**
	 * 해당 상품을 이력관리 리스트에서 삭제한다.
	 * 
	 * @param strPid 삭제하고자 하는 상품의 pid
	 */
	public void removeProduct2(String strPid){
		// Removes the first record with this pid from the list only. Command 109 in run pairs it
		// with database.deleteProduct2.
		LOG.verbose(">> removeProduct()");
		
		ContentInfo data = null;
		if (downloadProducts != null) {
			int nSize = downloadProducts.size();
			
			for(int i = 0; i < nSize; i++){
				data = (ContentInfo)(downloadProducts.get(i));
				
				if (data == null) {
					continue;
				}
				
				if(strPid.equals(data.getPid())){
					downloadProducts.remove(i);
					return;
				}
					
			}
		}else{
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return;
		}
	}
	
	
	/**
	 * 요청한 컴포넌트가 다운로드 매니저에 등록되어 있는지 확인한다.
	 * 
	 * @param strPid 상품 pid
	 * @param strPackageName 다운로드 요청한 컴포넌트의 패키지명
	 * @return 요청 컴포넌트 존재 유무 <br> true 존재<br>false no존재
	 */
	public boolean isEqualViewer2(String strPid, String strPackageName){
		// The description field holds the requesting package, so this tells whether the given pid
		// was requested by that package. run and the handlers pass AppInfo.appId to decide whether
		// to bind or unbind the viewer.
		LOG.verbose(">> isEqualViewer()");
		
		boolean bResult = false;
		ContentInfo data = null;
		
		LOG.debug("++ strPid : " + strPid);
		LOG.debug("++ strPackageName : " + strPackageName);
		
		if(downloadProducts == null){
			LOG.debug("-- return ( False : m_vecProduct is null ) ");
			return bResult;
		}
		
		if (TextUtil.isEmpty(strPid) || TextUtil.isEmpty(strPackageName)){
			LOG.debug("-- return ( False ) ");
			return bResult;
		}
		
		int nSize = downloadProducts.size();
		
		for(int i =0; i < nSize; i++){
			data = (ContentInfo)(downloadProducts.get(i));
			
			if(data == null) {
				continue;
			}
			
			if(strPid.equals(data.getPid()) && data.getDescription().equals(strPackageName)){
				bResult = true;
				break;
			}
				
		}
		
		LOG.debug("-- return ( " + bResult + " ) ");
		return bResult;
		
	}
	
	
	/**
	 * 진행중인 다운로드 상품 리스트의 갯수를 리턴한다.
	 * 
	 * @return 진행중인 상품의 갯수
	 */
	public int getDownloadCount3(){
		// Counts records whose flags are 0, 1, 2 or 3, the same set isExistVODProduct treats as in
		// progress. For example, flags 0, 2, 4, 5 give a count of 2.
		LOG.verbose(">> getDownloadCount()");
		
		int nCount = 0;
		ContentInfo data = null;
		
		if(downloadProducts != null){
			int nSize = downloadProducts.size();
			
			for(int i = 0; i < nSize; i++){
				data = (ContentInfo)(downloadProducts.get(i));
				
				if( data == null){
					continue;
				}
				
				switch (data.getFlags()) {
		            
		            case 0:
		            case 1:
		            case 2:
		            case 3:
		            	nCount++;
		            	break;
	
		            default:
		            	break;
		            	
				}
								
			}			
		}
		
		LOG.debug("-- return ( nCount=%d )", nCount);
		
		return nCount;
	}
	
	
	/**
	 * 요청한 상품의 다운로드 정보를 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 다운로드 상품에 대한 정보
	 */
	public ContentInfo getDownloadProduct2(String strPid){
		// Returns the stored object itself, so changes the caller makes to it alter the list
		// directly. Returns null for a null list, an empty pid or no match.
		LOG.verbose(">> getDownloadProduct()");
		
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return null;
		}
		
		if (TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return null;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));

			if (data == null) {
				continue;
			}

			if (strPid.equals(data.getPid())) {
				return data;
			}
		}
		
		LOG.debug("-- return () ");
		
		return null;
	}
	
	
	/**
	 * 요청한 상품의 타입 정보를 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 상품의 타입정보
	 */
	public int searchProductType2(String strPid) {
		// The product type lives in the state field. -1 means the list is null, the pid is empty
		// or no record matches.
		LOG.verbose(">> searchProductType()");

		int nRetVal = -1;
		ContentInfo data = null;

		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return nRetVal;
		}

		if (TextUtil.isEmpty(strPid)) {
			LOG.debug("-- return ( strPid is null )");
			return nRetVal;
		}

		int nSize = downloadProducts.size();

		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo) (downloadProducts.get(i));

			if (data == null) {
				continue;
			}

			if (strPid.equals(data.getPid())) {
				nRetVal = data.getState();
				return nRetVal;
			}
		}

		LOG.debug("-- return ( nRetVal=%d ) ", nRetVal);

		return nRetVal;

	}
	
	
	/**
	 * 다운로드가 완료된 상품을 리스트에서 삭제한다.
	 */
	public void deleteCompleteProduct2(){	
		
		// While active, removes records with flags 6, or flags 4 with state 1, 3, 4, 6 or 10.
		// Flags 4 with state 3, 4 or 10 are kept when AppInfo.appId is not installed. Each removal
		// restarts the scan by recursion, because indices shift and nSize is stale. For example, a
		// list with flags 4/state 1 and then flags 2 removes the first record, and the fresh scan
		// keeps the second.
		LOG.verbose(">> deleteCompleteProduct()");	
		ContentInfo vecData = null;
		
		if (!exit && downloadProducts != null) {
			int nSize = downloadProducts.size();
			
			for (int i = 0; i < nSize; i++) {
				
				vecData =  (ContentInfo)(downloadProducts.get(i));
				
				if(vecData == null){
					continue;
				}
				
				if (vecData.getFlags() == 4
                        && (vecData.getState() == 3
                        || vecData.getState() == 4
                        || vecData.getState() == 10)) {
                    if (!AppUtils.isInstallApp2(context, AppInfo.appId)) {
                        LOG.debug("-- continue()");
                        continue;
                    }
                }

                if (vecData.getFlags() == 6
                        || (vecData.getFlags() == 4 && vecData.getState() == 1)
                        || (vecData.getFlags() == 4 && vecData.getState() == 3)
                        || (vecData.getFlags() == 4 && vecData.getState() == 4)
                        || (vecData.getFlags() == 4 && vecData.getState() == 6)
                        || (vecData.getFlags() == 4 && vecData.getState() == 10)) {
                    downloadProducts.remove(i);
                    deleteCompleteProduct2();
                    break;
                }
            }
		}
	}
	
	
	/**
	 * Vector의 데이터를 DB에 저장하고 Vector를 제거한 뒤 종료 상태로 변경한다.
	 */
	public void replaceVectorWithDb(){
		// Rewrites the table from the list, then empties and nulls the list and sets exit.
		// Emptying first means references from getDownloadProducts also see no records. Afterwards
		// list readers return defaults until loadProductsFromDb builds a new list.
		LOG.verbose(">> replaceDateVec2DB()");
		
		if (downloadProducts == null) {
			LOG.debug("++ m_vecDownProduct IS NULL");
			return;
		}
		
		LOG.debug("++ dbReloadDownlodList START");
		reloadDownloadListFromDb();
		LOG.debug("++ dbReloadDownlodList END");
		
		downloadProducts.removeAllElements();
		downloadProducts = null;
		exit = true;
	}
	
	
	/**
	 * 요청한 컴포넌트의 다운로드가 진행 중인지 확인한다.
	 * 
	 * @param strPackageName 다운로드 요청한 컴포넌트의 패키지명
	 * @return 진행 중이면 true
	 */
	public boolean isRequestedDownloadComponent(String strPackageName){
		// True when some record requested by this package has flags 0, 1, 4 or 5. This set differs
		// from the one getDownloadCount3 uses.
		LOG.verbose(">> isRequestedDownloadComponent()");
		
		boolean bResult = false;
		ContentInfo data = null;
		
		LOG.debug("++ strPackageName : " + strPackageName);
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return bResult;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPackageName.equals(data.getDescription())) {
				int nState = data.getFlags();
				if (nState == 0 || nState == 1 || nState == 4 || nState == 5) {
					bResult = true;
					break;
				}
			}
		}
		
		LOG.debug("-- return ( bResult=%b ) ", bResult);
		
		return bResult;
	}
	
	
	/**
	 * 다운로드 경로에 해당하는 상품의 pid를 리턴한다.
	 * 
	 * @param strPath 다운로드 경로
	 * @return 상품 pid
	 */
	public String getProductPid(String strPath){
		// Reverse lookup: returns the pid of the first record whose install path equals strPath,
		// or the empty string.
		LOG.verbose(">> getProductPid()");
		
		String strPid = "";
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return strPid;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPath.equals(data.getInstallPath())) {
				strPid = data.getPid();
				break;
			}
		}
		
		LOG.debug("-- return ( strPid=%s )", strPid);
		
		return strPid;
	}
	
	
	/**
	 * 다운로드 이력 관리 리스트를 리턴한다.
	 * 
	 * @return 다운로드 이력 관리 리스트
	 */
	public Vector getDownloadProducts(){
		// Returns the shared Vector itself, not a copy. It may be null after replaceVectorWithDb,
		// and it is emptied in place by loadProductsFromDb and removeDownloadProducts2.
		LOG.verbose(">> getDownloadProducts()");
		return downloadProducts;
	}
	
	
	/**
	 * 해당 상품의 타입 정보를 리턴한다.
	 * 
	 * @param strPid 상품 pid
	 * @return 상품의 타입정보 (없으면 -1)
	 */
	public int getProductType(String strPid){
		// Same lookup as searchProductType2, but without the empty-pid check. Returns -1 when
		// nothing matches.
		LOG.verbose(">> getProductPid()");
		
		int nProductType = -1;
		ContentInfo data = null;
		
		if (downloadProducts == null) {
			LOG.debug("-- return ( m_vecProduct is null ) ");
			return nProductType;
		}
		
		int nSize = downloadProducts.size();
		
		for (int i = 0; i < nSize; i++) {
			data = (ContentInfo)(downloadProducts.get(i));
			
			if (data == null) {
				continue;
			}
			
			if (strPid.equals(data.getPid())) {
				nProductType = data.getState();
				break;
			}
		}
		
		LOG.debug("-- return ( nProductType =" + nProductType + ")");
		
		return nProductType;
	}
	
	
	/**
	 * 다운로드 리스트 관리 리스트의 모든 항목을 삭제한다.
	 */
	public void removeDownloadProducts2(){
		// Empties the list but keeps the object, so the list stays non-null. The database is not
		// touched.
		LOG.verbose(">> removeDownloadProducts()");
		
		if(downloadProducts != null){
			downloadProducts.removeAllElements();
		}
	}
	
	
	/**
	 * 다운로드 중인 상품들을 멈춤 상태로 변경한다.
	 */
	public void changeWholeStopState2(){
		// Drops all pending commands, then moves flags 0 and 1 to 2 and flags 5 to 4 in the list
		// only. For example, records with flags 1, 5 and 3 become 2, 4 and 3. The set call stores
		// the same object back at its index.
		LOG.verbose(">> changeWholeStopState()");

        clearCommandQueue();
        if (downloadProducts == null) {
            return;
        }

        int nSize = downloadProducts.size();

        for (int i = 0; i < nSize; i++) {
            ContentInfo data = (ContentInfo) downloadProducts.get(i);

            if (data == null) {
                LOG.debug("-- continue ()");
                continue;
            }

            int nDownState = data.getFlags();

            LOG.debug("++ nDownState : " + nDownState);

            switch (nDownState) {
                case 0:
                case 1:
                    data.setFlags(2);
                    downloadProducts.set(i, data);
                    break;

                case 5:
                    data.setFlags(4);
                    downloadProducts.set(i, data);
                    break;

                default:
                    break;
            }
        }
    }
	
	@Override
	public void run(){
		// Each command is removed from the queue before it is dispatched, so a command that throws
		// is not retried. An exception ends the loop, and the next add starts a new worker.
		if (commandQueue == null) {
			LOG.debug("-- return( m_vecCommand is null ) ");
			return;
    	}
		
		try {
			
			while (!isCommandQueueEmpty()) {
				// Lets clearCommandQueue stop the loop between commands.
				if (workerThread == null) {
					LOG.error("-- return ( thread is terminate ) ");
					return;
				}
				DetailedContentInfo commandData = (DetailedContentInfo)commandQueue.get(0);
        		
				// Null entries are discarded and the loop moves on to the next head.
				if (commandData == null) {
        			commandQueue.remove(0);
        			LOG.error("-- continue ( commandData is null ) ");
        			continue;
        		}
        		
				commandQueue.remove(0);
				
				// The command id travels in the selectedIndex field. The other fields follow the
				// same pairing addProduct2 uses.
				int nCommandId = commandData.getSelectedIndex();
				
				LOG.warning("++ nCommandId = [%d]", commandName(nCommandId));
				
				switch(nCommandId) {
		    		
		    	// Unpacks the command's fields back into dbInsertProduct2's arguments. Priority
		    	// carries the error code, start time the total size, and download type the device
		    	// id.
		    	case 0:		// COMMAND_DB_INSERT_PROD
		    	{
                    String strPid = commandData.getPid();
                    String strSubId = commandData.getContentType();
                    String strCid = commandData.getDownloadUrl();
                    String strTitle = commandData.getContentName();
                    String strImagePath = commandData.getErrorMessage();
                    String strBillKey = commandData.getTitle();
                    String strChargeType = commandData.getAuthor();
                    String strVersion = commandData.getSavePath();
                    String strPackageName = commandData.getDescription();
                    String strQuality = commandData.getVersion();
		    		
		    		dbInsertProduct2(
                            strPid,
                            strSubId,
                            strCid,
                            strImagePath,
                            strTitle,
                            strBillKey,
                            strChargeType,
                            strVersion,
                            commandData.getState(),
                            commandData.getPriority(),
                            strPackageName,
                            strQuality,
                            commandData.getStartTime(),
                            commandData.getDownloadType());

		    		break;
		    	}
		    	
		    	case 26:	// COMMAND_UPDATE_STATE
		    		updateProductState2(commandData.getPid(), commandData.getFlags());
		    	
		    		break;
		    		
		    	// No name in commandName, so this logs with an empty name but still updates the
		    	// product type.
		    	case 27:	// 상품 타입 업데이트
		    		updateProductType(commandData.getPid(), commandData.getState());
		    	
		    		break;
		    	
		    	case 101:	// COMMAND_DOWN_COMPLETE
		    		doDownCompleteAction2(commandData);
		    		
		    		break;
		    	
		    	case 102:	// COMMAND_DOWN_FILE_PATH
		    		doDownloadPath2(commandData);
		    		break;
		    		
		    	case 103:	// COMMAND_DOWN_TOTAL_SIZE
		    		
		    		doUpdateTotalSize2(commandData);		    		
					
		    		break;
		    		
		    	case 104:	// COMMAND_DOWN_ADDED
		    		doUpdateState2(commandData);
		    		break;
		    		
		    	case 105:	// COMMAND_DOWN_STARTED
		    	{
		    		String strPid = commandData.getPid();
		    		LOG.info("++ m_bExit = [%s]", exit);
		    		
		    		// When this app requested the product and the viewer is bound, it is unbound
		    		// while the download starts. The state update follows in every case.
		    		if (!exit){
                        if(isEqualViewer2(strPid, AppInfo.appId)){
                            if (viewerManager.isExistViewer2() && viewerManager.isBind2()) {
                                viewerManager.unBind2();
                            }
                        }
		    		}
					
                    doUpdateState2(commandData);
		        	
		            break;
		    	}
		            
		    	case 106:	// COMMAND_DOWN_STOPED
		    	{
		    		String strPid = commandData.getPid();
		    		commandData.getState();
		    		
		    		// A stopped download of a product requested by this app rebinds the viewer if
		    		// it exists and is unbound, and then records the state.
		    		if (!exit){
                        if(isEqualViewer2(strPid, AppInfo.appId)){

                            if (viewerManager.isExistViewer2() && !viewerManager.isBind2()) {
                                viewerManager.bindViewer2();
                            }
                        }
			  		}

                    doUpdateState2(commandData);
		            break;
		    	}
		            
		    	case 107:	// COMMAND_DOWN_INSTALL_START
		    	{
		    		String strPid = commandData.getPid();
		    		
		    		// The same unbind rule as a start, applied when installation begins.
		    		if (!exit){
                        if(isEqualViewer2(strPid, AppInfo.appId)){
                            if (viewerManager.isExistViewer2() && viewerManager.isBind2()) {
                                viewerManager.unBind2();
                            }
                        }
		    		}

                    doUpdateState2(commandData);
		        	
		            break;
		    	}
		    		
		    	case 108:	// COMMAND_DOWN_INSTALL_COMPLETE
		    		doUpdateInstallComplete2(commandData);
		            break;
		    		
		    	case 109:	// COMMAND_DOWN_DELETE
		        	// Deletion happens only while active, and then both the list and the table
		        	// drop the pid. With exit set, the command is discarded and neither store
		        	// changes.
		        	if (!exit) {
		        		String strPid = commandData.getPid();
                        removeProduct2(strPid);
                        database.deleteProduct2(strPid);
		        	}
		        	break;
		        	
		    	case 110:	// COMMAND_DOWN_ERROR

                    doHandleErrorState2(commandData);

                    break;
		    		
				default:
					break;
				}
			}//end - while
		}catch (Exception ex){
			ex.printStackTrace();
			workerThread = null;
		}
		
		// Reached after the queue empties, after the loop ends on a null worker reference, or
		// after an exception. Clearing the reference lets a later add start a new worker.
		workerThread = null;
		
	}

    /**
     * AppContext 획득
     *
     * @param activity
     */
	public void initContext(Context activity) {
		// Keeps the application context rather than the argument itself, because this singleton
		// outlives any single Activity. A null argument throws NullPointerException.
		context = activity.getApplicationContext();
	}
	
}
