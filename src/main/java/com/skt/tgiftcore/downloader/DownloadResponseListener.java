/*
 * Handles the replies to a product-info request (code 45060) and a seed-app-version request (code
 * 49161) for one DownloadState. Each reply becomes either download info passed to
 * DownloadManager.onReceivedMacDataFromTstore2 or an error report through processErrorForIds2.
 * setDownloadItem must be called before a reply arrives, because onChangeData drops replies while
 * no item is set. Failures are reported as reason 257 for product info, 258 for seed app version
 * and 259 when no download info results. The error code is -999 where the reply gives none.
 */
package com.skt.tgiftcore.downloader;

import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionData;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.purchase.Picture;
import com.skt.tgiftcore.purchase.ProductInfo;

import java.util.ArrayList;

class DownloadResponseListener implements DataChangeListener {
   
    /**
     * The download that replies are reported against. It is null until setDownloadItem is called,
     * and onChangeError passes it to its error report as it stands.
     */
    private DownloadState downloadItem;
    final DownloadManager downloader;

    DownloadResponseListener(DownloadManager downloader) {
        this.downloader = downloader;
        this.downloadItem = null;
    }

    public void setDownloadItem(DownloadState downloadItem) {
        this.downloadItem = downloadItem;
    }

    @Override
    public void onChangeData(BaseCommand customizeCommand, int requestCode) {
        LOG.verbose(">> onChangeData()");
        // Without an item a reply cannot be matched to a download, so it is dropped with only a
        // log line and nothing reaches the downloader.
        if (downloadItem == null) {
            LOG.info("-- onChangeData() m_oDownloadItem is null");
            return;
		} else if (customizeCommand == null) {
		    LOG.info("-- onChangeData() oInterfaceData is null");
		    downloader.processErrorForIds2(downloadItem, 257, -999);
		    return;
		}
        
	    String strEpisodeID = "";
	    String strSCID = "";
	    ArrayList<Picture> nFreeImageArray = null;
	    DownloadInfo oMacData = null;
        // Only a successful reply fills these four values. A reply of the wrong type for its
        // request code, or an unknown request code, leaves oMacData null and falls through to the
        // reason-259 report below.
        switch (requestCode) {

            // product info request
            case 45060:
                ProductInfo productInfo = null;
                
                if (customizeCommand instanceof ProductInfo) {
                    productInfo = (ProductInfo) customizeCommand;
                } else {
                    break;
                }
                
                int nResultCode = productInfo.getResultCode();
                int nErrorCode = productInfo.getErrorCode();
                if (nResultCode == 0 && nErrorCode == 0) {
                    // The episode id takes priority. A null or empty one falls back to the product
                    // id, and whichever is chosen is handed on as the episode id.
                    if (!TextUtils.isEmpty(productInfo.getEpisodeId())) {
                        strEpisodeID = productInfo.getEpisodeId();
                    } else {
                        strEpisodeID = productInfo.getProductId();
                    }
                    strSCID = productInfo.getScid();
                    nFreeImageArray = productInfo.getPictures();
                    oMacData = productInfo.getDownloadInfo();
                } else {
                    // The error code is used unless it is 0, in which case the result code is
                    // used. For example, resultCode 3 with errorCode 0 reports 3, while resultCode
                    // 3 with errorCode 5 reports 5.
                    if (nErrorCode == 0) {
                        nErrorCode = nResultCode;
                    }
                    downloader.processErrorForIds2(downloadItem, 257, nErrorCode);
                    return;
                }
                break;
                
            
            // seed app version request
            case 49161:
                SeedAppVersionData seedAppVersion = null;
                if (customizeCommand instanceof SeedAppVersionData) {
                    seedAppVersion = (SeedAppVersionData) customizeCommand;
                } else {
                    break;
                }
                nResultCode = seedAppVersion.getResultCode();
                nErrorCode = seedAppVersion.getErrorCode();
                if (nResultCode == 0 && nErrorCode == 0) {
                    // For the seed app reply, the item product id and SCID travel in the episode-id
                    // and SCID slots, and no pictures are passed.
                    strEpisodeID = seedAppVersion.getSeedAppVersionItem().getProductId();
                    strSCID = seedAppVersion.getSeedAppVersionItem().getScid();
                    nFreeImageArray = null;
                    oMacData = seedAppVersion.getMacData();
                } else {
                    if (nErrorCode == 0) {
                        nErrorCode = nResultCode;
                    }
                    // Chooses the code the same way as the product-info branch, but reports it
                    // under reason 258.
                    downloader.processErrorForIds2(downloadItem, 258, nErrorCode);
                    return;
                }
                break;
                
                
            default:
                LOG.info("++ onChangeData() unkown reqeust type: %d", requestCode);
                break;
        }

        // Reached after either successful branch, after a reply of the wrong type and after an
        // unknown request code. In all but the successful case, oMacData is still null here.
        if (oMacData == null) {
            LOG.info("-- onReceivedMacDataFromTstore() oMacData is null");
            downloader.processErrorForIds2(downloadItem, 259, -999);
        } else {
            // The item keeps the download info in its request field. It is set before the handoff,
            // so the item and the separate argument hold the same object.
            downloadItem.request = oMacData;
            downloader.onReceivedMacDataFromTstore2(downloadItem, strEpisodeID, strSCID,
                    nFreeImageArray, oMacData);
        }
    
    }

    @Override
    public void onChangeError(int command, int errorCode) {
        LOG.verbose(">> onChangeError()");
        // Stays -1 for any command other than the two known requests, so errors from other
        // commands are not reported.
        int reason = -1;
        
        switch (command) {

            case 45060:
                reason = 257;
                break;
     
            case 49161:
                reason = 258;
                break;

        }
        
        if (reason > 0) {
            downloader.processErrorForIds2(downloadItem, reason, errorCode);
        }
    }
}
