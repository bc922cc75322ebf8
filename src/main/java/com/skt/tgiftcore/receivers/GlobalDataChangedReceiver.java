/*
 * Reacts to internal broadcasts keyed by an integer interface id extra, refreshing the current
 * RootActivity's remaining points or unread-notice state. The point ids call
 * updateRemainingPoint2, which finds the activity through FragmentNavigator. One of those ids also
 * shows an error toast when the membership update has a nonzero error code. The notice ids take
 * the NoticeList held by ListenerRegistry and pass it to checkUnreadNoticeList2. That method
 * reconciles the list with NoticeManager's stored states, publishes the unread count through
 * AppHelper and refreshes the activity.
 */
package com.skt.tgiftcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.skt.common.trace.LOG;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.NoticeManager;
import com.skt.tgiftui.activity.RootActivity;

import java.util.Enumeration;
import java.util.Hashtable;

public class GlobalDataChangedReceiver extends BroadcastReceiver {

    /**
     * Returns quietly when there is no navigator or its activity is not a RootActivity, so a
     * broadcast arriving without that screen changes nothing.
     */
    private void updateRemainingPoint2() {
        LOG.verbose(">> updateRemainingPoint()");
        FragmentNavigator oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
        if (oFragmentHelperExtention == null) {
            LOG.debug("oFragmentHelperExtention is null");
            return;
        }

        FragmentActivity oActivity = oFragmentHelperExtention.getActivity2();

        if (oActivity != null && oActivity instanceof RootActivity) {
            RootActivity oHaloMainActivity = (RootActivity) oActivity;
            oHaloMainActivity.setRemainingPoint2();
        }
    }

    private void showFailRemainingPointToast2(Context oContext) {
        LOG.verbose(">> showFailRemainingPointToast()");

        UiUtils.showToastById(oContext, ResourceIds.toast_gift_count_err);
    }

    /**
     * With bAll false, stored states of notices outside the latest five are pruned first; with
     * bAll true, only the insert step runs. A cutoff date kept in OldestNoticeDate.dat decides
     * which notices are inserted.
     */
    private void checkUnreadNoticeList2(Context oContext, NoticeList oNoticeList, boolean bAll) {
        LOG.verbose(">> checkUnreadNoticeList()");

        NoticeManager oDownloadManager = NoticeManager.getInstance(oContext);

        String strOldestDate = "";

        // The read is best-effort: on failure the date stays empty and is handled like a first run
        // below.
        try {
            strOldestDate = FileUtil.readString2(oContext, "OldestNoticeDate.dat");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // On a first run the cutoff is the list's current date, or today as yyyyMMdd when that is
        // empty. It is saved so later calls reuse the same cutoff and do not move it forward.
        if (TextUtil.isEmpty(strOldestDate)) {

            if (TextUtil.isEmpty(oNoticeList.getCurrentDate())) {
                strOldestDate = DateUtil.getCurTime2("yyyyMMdd");
            } else {
                strOldestDate = oNoticeList.getCurrentDate();
            }

            try {
                FileUtil.writeString2(oContext, "OldestNoticeDate.dat", strOldestDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }


        LOG.info("++ strOldestDate = %s", strOldestDate);

        String strKey;

        if (bAll == false) {

            NoticeItem oInterfaceNoticeListItemData;
            boolean bValidIndex;

            if (XmlUtil.isValidVectorIndex2(oNoticeList.getNoticeItems(), 1) == true) {

                Hashtable<String, String> oHashTable = oDownloadManager.getReadNoticeAll();

                if (oHashTable != null) {

                    // Delete stored read states of notices that are not among the latest five
                    Enumeration<String> e = oHashTable.keys();
                    // Keys are notice numbers as decimal strings. A key survives only if it
                    // matches one of the first five items: with items numbered 12, 11, 10, 9, 8,
                    // 7, a stored "9" is kept and a stored "7" is deleted.
                    while (e.hasMoreElements()) {

                        strKey = (String) e.nextElement();

                        bValidIndex = true;

                        // The size bound lets a list shorter than five be checked without indexing
                        // past its end.
                        for (int i = 0; i < 5 && i < oNoticeList.getNoticeItems().size(); i++) {
                            oInterfaceNoticeListItemData = (NoticeItem) oNoticeList.getNoticeItems().get(i);

                            if (Integer.toString(oInterfaceNoticeListItemData.getNumber())
                                    .equals(strKey)) {
                                bValidIndex = false;
                                LOG.info("-- break ( strKey = %s is a latest notice )", strKey);
                                break;
                            }
                        }

                        if (bValidIndex == true) {
                            oDownloadManager.deleteNotice(strKey);
                            LOG.info("++ strKey = %s is deleted", strKey);
                        }

                    }
                }

            }

        }

        // nSize stays 0 unless the same index check passes, so a list rejected by that check
        // inserts nothing.
        int n, nSize = 0;

        if (XmlUtil.isValidVectorIndex2(oNoticeList.getNoticeItems(), 1) == true) {
            nSize = oNoticeList.getNoticeItems().size();
        }

        for (n = 0; n < nSize; n++) {
            NoticeItem oInterfaceNoticeListItemData = (NoticeItem) oNoticeList.getNoticeItems().get(n);

            // Each notice for which isBeforeDate2(cutoff, notice date) holds is inserted under its
            // number with read state "N" and its date.
            if (DateUtil.isBeforeDate2(strOldestDate, oInterfaceNoticeListItemData.getDate()) == true) {
                oDownloadManager.insertNotice(
                        Integer.toString(oInterfaceNoticeListItemData.getNumber()), "N",
                        oInterfaceNoticeListItemData.getDate());
                LOG.info("++ oInterfaceNoticeListItemData.getNumber() = %s is inserted )",
                        oInterfaceNoticeListItemData.getNumber());
            }

        }

        // The count is read after the inserts so it includes the notices just added.
        AppHelper.setCachedItems(oDownloadManager.getUnReadNoticeCount());

        FragmentNavigator oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
        if (oFragmentHelperExtention == null) {
            LOG.debug("oFragmentHelperExtention is null");
        } else {
            FragmentActivity oActivity = oFragmentHelperExtention.getActivity2();
            if (oActivity != null && oActivity instanceof RootActivity) {
                RootActivity oHaloMainActivity = (RootActivity) oActivity;
                oHaloMainActivity.refreshData();
            }
        }

        // Closed last, after getUnReadNoticeCount has run and the activity has been refreshed.
        oDownloadManager.close();

    }

    @Override
    public void onReceive(final Context oContext, Intent oIntent) {
        LOG.verbose(">> onReceive()");

        // A missing extra yields 0, which matches no case and falls through to default.
        int nInterfaceId = oIntent.getIntExtra("BROADCAST_KEY_INTERFACE_ID", 0);

        switch (nInterfaceId) {
            case 40960:
            case 40961:
                updateRemainingPoint2();
                break;

            case 40992:

                NoticeList oNoticeList =
                        ListenerRegistry.getInstance().getNotificationListener();

                if (oNoticeList != null) {
                    checkUnreadNoticeList2(oContext, oNoticeList, false);
                }
                break;
            case 40993:

                NoticeList oNoticeList2 =
                        ListenerRegistry.getInstance().getNotificationListener();

                if (oNoticeList2 != null) {
                    checkUnreadNoticeList2(oContext, oNoticeList2, true);
                }
                break;

            // Points are refreshed before the update info is checked. A null info returns from
            // onReceive with no toast, and the toast appears only for a nonzero error code.
            case 40997: {
                updateRemainingPoint2();

                MembershipInfo oUpdateInfo =
                        ListenerRegistry.getInstance().getUpdateListener();
                if (oUpdateInfo == null) {
                    return;
                }

                if (oUpdateInfo.getErrorCode() != 0) {
                    showFailRemainingPointToast2(oContext);
                }
                break;
            }

            default:
                break;
        }

    }
}
