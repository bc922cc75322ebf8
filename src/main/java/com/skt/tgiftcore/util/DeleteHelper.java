/*
 * Routes deletion of downloaded content files. deleteDownloadFile classifies the path with
 * checkStorageLocation, then hands it to the downloader's startTask, sends a delete broadcast, or
 * shows a popup. Confirming that popup reaches deleteContentData through DeletePopupListener.
 * deleteContentData looks up the product id and type for the path and starts the delete task
 * through the download2 DownloadManager's downloader service. The class keeps no state, and all of
 * its methods are static.
 */
package com.skt.tgiftcore.util;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.network.InterfaceManager;

public class DeleteHelper
{
	/**
	 * The listener keeps the file path so that a positive popup response can delete that same file
	 * later. The value 629 and popupId are passed to the popup utility unchanged.
	 */
	public static void showDeletePopup(Context context, int popupId, String filePath)
	{
		PopupResponseListener listener = new DeletePopupListener(context, filePath);
		
		PopupUtility.getInstance3().showButtonPopup(context, listener, 629, popupId);
	}

	/**
	 * The code from checkStorageLocation picks the action: 0 passes the file to the downloader
	 * service's startTask (delete), 1 broadcasts a delete request, and 2 asks the user through the
	 * delete-fail popup. Any other value does nothing.
	 */
	public static void deleteDownloadFile(Context context,
			com.skt.tgiftcore.downloader.DownloadManager contentsDownloadManager, String pid,
			String filePath, int productType)
	{
		int deleteError = checkStorageLocation(context,filePath);
		
		switch (deleteError) {
		case 0:
			contentsDownloadManager.startTask(pid, filePath, productType);
			break;

		case 1:
			InterfaceManager.sendFileDeleteBroadcast(context, filePath);
			break;
		
		case 2:
			showDeletePopup(context, PopupResourceIds.popup_download_delete_fail_with_kitkat,filePath);
			break;
			
			default:
				break;
		}
	}

	/**
	 * Returns 0 when the KitKat check fails, when either path is empty, or when the file lies
	 * outside the external memory path. Otherwise it returns 1, raised to 2 when the UA field file
	 * exists or the file is not under the external subfolder, and the version check also fails.
	 * Example: external "/ext", file "/ext/Music/a.mp3", no UA field file and an invalid version
	 * gives 2.
	 */
	private static int checkStorageLocation(Context context, String filePath) {
		
	       // kitkat 지원 하지 않으면 0;
        int deleteError = 0;
        if(!DeviceUtility.isKitKatOrKeyLimePie()) {
            return deleteError;
        }
        
        String strExternalPath = DeviceUtility.getExternalMemoryPath2(context); // external sd카드 path 
        // Built before the empty check, but read only after that check has passed.
        String strOuterDir = strExternalPath + "/Tstore";                    // 외장디렉토리

        // 경로가 비었을경우 0
        if(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(strExternalPath))
        {
        	return deleteError;
        }

        // kitkat 이상 && 외장메모리 경로가 아닐 경우 0
        if(!DeviceUtility.isKitKatOrKeyLimePie() || !filePath.startsWith(strExternalPath))
        {
            deleteError = 0;
        }
        else
        {
            deleteError = 1;

            // 외장 Tstore 디렉토리 하위이고 hasUaFieldFile()이 false이면 1
            if(DeviceUtility.hasUaFieldFile() || !filePath.startsWith(strOuterDir)) {
                String strFilePath = "Android/data/com.skt.tgift/files/Tstore";
                filePath.contains(strFilePath);

                if(!DeviceUtility.isSkafVersionValid(context)) {
                    deleteError = 2;
                }
            }
        }
        
		return deleteError;
	}

	/**
	 * The product id comes from the record stored for the path, and the type comes from that id.
	 * The path itself is passed on unchanged.
	 */
	public static void deleteContentData(Context context, String path)
	{
		DownloadManager downloadManager = DownloadManager.getInstance(context);
        DownloadDataHandler handler = DownloadDataHandler.getInstance9(context);
        
        String strPid = handler.getProductPid(path);
        int nProductType = handler.getProductType(strPid);
        LOG.debug("[DeleteReceiver] strPid : " + strPid);
        LOG.debug("[DeleteReceiver] nProductType : " + nProductType);
        
        downloadManager.getDownloaderService().startTask(strPid, path, nProductType); 
	}

}
