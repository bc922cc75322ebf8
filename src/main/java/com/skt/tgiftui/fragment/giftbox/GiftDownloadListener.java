/*
 * Receives download-module callbacks for the download list fragment and mirrors them into its list
 * items. Each callback finds the item's position by product id and ignores ids the list does not
 * hold. It then updates fields on that item, or removes it, and calls notifyDataSetChanged.
 * Deletion and some completed states also rewrite the count label from countActiveItems.
 */
package com.skt.tgiftui.fragment.giftbox;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.download2.DownloadCallback;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.DownloadEnvironment;

class GiftDownloadListener implements DownloadCallback {

    final DownloadListFragment fragment;

    GiftDownloadListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onDeleted(String strPid) {
        LOG.verbose(">> onDeleteDownProduct()");
        LOG.debug("++ strPid=%s", strPid);

        // Unknown ids are ignored, so a late callback for an item already removed does nothing.
        int nPos = fragment.indexOfProduct(strPid);
        if (nPos < 0) {
            LOG.debug("-- return ( not exist product )");
            return;
        }
        fragment.listItems.remove(nPos);
        fragment.adapter.notifyDataSetChanged();
        int nCount = fragment.countActiveItems();
        // The label is the count followed by the suffix "개"; for example, 3 active items gives
        // "3개".
        fragment.countView.setText(String.valueOf(nCount) + "개");
        fragment.popupController.showMessage2(611);
    }

    @Override
    public void onProgressState(String strPid, int nStatus, int nRatio, long lTotal, long lCurrent) {
        LOG.verbose(">> onDownProgressChanged()");
        LOG.debug("++ strPid=%s", strPid);
        LOG.debug("++ nStatus=%d", nStatus);
        LOG.debug("++ nRatio=%d", nRatio);
        LOG.debug("++ lTotal=%l", lTotal);
        LOG.debug("++ lCurrent=%l", lCurrent);

        int nPos = fragment.indexOfProduct(strPid);
        if (nPos < 0) {
            LOG.debug("-- return ( not exist product )");
            return;
        }
        // The item's fields are reused for progress: retry count holds the ratio, end time holds
        // the current byte count, and start time holds the largest total seen so far.
        long lStartTime = fragment.listItems.get(nPos).getStartTime();
        fragment.listItems.get(nPos).setFlags(nStatus);
        fragment.listItems.get(nPos).setRetryCount(nRatio);
        fragment.listItems.get(nPos).setEndTime(lCurrent);
        // The stored total only grows. For example, stored 0 and total 5000 gives 5000, and a
        // later total of 4000 leaves it at 5000.
        if(lStartTime < lTotal){
            fragment.listItems.get(nPos).setStartTime(lTotal);
        }

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onState(String strPid, int nStatus, String strPath, String strThumbImg, long lSize, int nVersion, int nErrCode) {

        LOG.verbose(">> onDownStatusChanged()");
        LOG.debug("++ strPid   = [%s]", strPid);
        LOG.debug("++ nStatus  = [%d]", nStatus);
        LOG.debug("++ strPath  = [%s]", strPath);
        LOG.debug("++ nErrCode = [%d]", nErrCode);

        int nPos = 0;

        // Statuses 0, 1, 2, 3 and 6 break out to the shared code at the bottom, which stores
        // nStatus as the item's flags. Any status not listed is ignored.
        switch (nStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
                break;

            case 4:
                // 해외 체크
                boolean bIsForeignDevice = DeviceUtility.isForeignDevice2(fragment.context);
                nPos = fragment.indexOfProduct(strPid);
                if (nPos < 0) {
                    LOG.debug("-- return ( not exist product )");
                    return;
                }
                // When nErrCode is -9000, which the log calls a bind failure, only the flags
                // change; the install details and count label stay as they were.
                if (nErrCode == -9000) {
                    LOG.info("++ Seed Service Bind Failed...!!!");
                    fragment.listItems.get(nPos).setFlags(nStatus);
                } else {
                    if (DownloadEnvironment.isInstalledSeedMissing(fragment.context)) {
                        // With the seed check true, an item whose state is 0 on a non-foreign
                        // device gets flags 5 instead of 4; every other case stores nStatus.
                        if(fragment.listItems.get(nPos).getState() == 0 && bIsForeignDevice == false) {
                            fragment.listItems.get(nPos).setFlags(5);
                        }else {
                            fragment.listItems.get(nPos).setFlags(nStatus);
                        }
                    } else {
                        fragment.listItems.get(nPos).setFlags(nStatus);
                    }
                    // 마지막 설치 날짜
                    String strDate = DateUtil.changeToHalfTime2(lSize);

                    fragment.listItems.get(nPos).setInstallPath(strPath);
                    fragment.listItems.get(nPos).setThumbnailUrl(strThumbImg);
                    fragment.listItems.get(nPos).setPackageName(strDate);

                    int nCount = fragment.countActiveItems();
                    fragment.countView.setText(String.valueOf(nCount) + "개");
                }
                // update list
                fragment.adapter.notifyDataSetChanged();
                return;

            case 5:
                // 해외 체크
                if (DeviceUtility.isForeignDevice2(fragment.context)) {
                    return;
                }
                break;

            case 7:
                // For status 7, nVersion picks the handling, and unlisted values are ignored. The
                // path for -1, 0, 2 and 3 sets flags 2. The path for 4 sets flags 8 and records
                // nErrCode as the install state.
                switch (nVersion) {
                    case -1:
                    case 0:
                    case 2:
                    case 3:
                        nPos = fragment.indexOfProduct(strPid);
                        if (nPos < 0) {
                            LOG.debug("-- return ( not exist product )");
                            return;
                        }
                        fragment.listItems.get(nPos).setFlags(2);
                        fragment.adapter.notifyDataSetChanged();

                        // These three error codes update the item without showing a popup; any
                        // other code goes on to showErrorPopup2.
                        if (nErrCode == 57361
                                || nErrCode == 57473
                                || nErrCode == 57474) {
                            return;
                        }
                        // 에러처리 팝업들
                        fragment.showErrorPopup2(nVersion, nErrCode, nPos);
                        return;

                    case 4:

                        nPos = fragment.indexOfProduct(strPid);
                        if (nPos < 0) {
                            LOG.debug("-- return ( not exist product )");
                            return;
                        }
                        fragment.listItems.get(nPos).setFlags(8);
                        fragment.listItems.get(nPos).setInstallState(nErrCode);
                        fragment.adapter.notifyDataSetChanged();

                        // 설치 실패 관련 팝업 호출
                        fragment.showErrorPopup2(nVersion, nErrCode, nPos);
                        return;

                    default:
                        return;
                }

            default:
                return;
        }

        nPos = fragment.indexOfProduct(strPid);
        if (nPos < 0) {
            LOG.debug("-- return ( not exist product )");
            return;
        }
        fragment.listItems.get(nPos).setFlags(nStatus);
        fragment.adapter.notifyDataSetChanged();
    }

}
