/*
 * Keeps one process-wide set of callback references, one slot per type, so code that registers an
 * object and code that later fetches it need not hold each other. getInstance creates the single
 * registry lazily under the class lock. Every setter and getter then locks the instance, so a
 * reader sees the latest object stored. Each slot holds at most one object: setting again replaces
 * it and setting null clears it. Nothing here checks for null, so callers of the getters must
 * handle an empty slot.
 */
package com.skt.tgiftcore.config2;

import com.skt.tgiftcore.h.command.aom.AomTokenCommand;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.protocol.data.tstore.EncryptedPurchaseInfo;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;

public class ListenerRegistry {


    /**
     * Not volatile. getInstance is synchronized on the class, and that lock is what makes the lazy
     * creation visible across threads.
     */
    private static ListenerRegistry instance = null;

    /**
     * Each slot's field name differs from its type, and the accessors pair them. For example,
     * setMemberVerifyResponse fills downloadListener and getDownloadListener reads it back.
     */
    MemberVerifyResponse downloadListener = null;
    MembershipInfo updateListener = null;
    ChargeSupportInfo packageListener = null;
    MainPageInfo serviceCallback= null;
    GiftMemberInfo errorListener = null;
    DataUsage connectionListener = null;
    AomTokenCommand requestListener = null;
    NoticeList notificationListener = null;
     EncryptedPurchaseInfo progressListener = null;

     public synchronized static ListenerRegistry getInstance() {
         if(instance == null) {
             instance = new ListenerRegistry();
         }
         return instance;
     }

    public synchronized void setAomTokenCommand(AomTokenCommand aomTokenCommand) {
        this.requestListener = aomTokenCommand;
    }

    public synchronized void setChargeSupportInfo(ChargeSupportInfo packageListener) {
        this.packageListener = packageListener;
    }

    public synchronized void setDataUsage(DataUsage connectionListener) {
        this.connectionListener = connectionListener;
    }

    public synchronized void setMembershipInfo(MembershipInfo updateListener) {
        this.updateListener = updateListener;
    }

    public synchronized void setMainPageInfo(MainPageInfo serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public synchronized void setGiftMemberInfo(GiftMemberInfo errorListener) {
        this.errorListener = errorListener;
    }

    public synchronized void setMemberVerifyResponse(MemberVerifyResponse downloadListener) {
        this.downloadListener = downloadListener;
    }

    public synchronized void setProgressListener(EncryptedPurchaseInfo progressListener) {this.progressListener =progressListener;}

    /**
     * Fills notificationListener, which getNotificationListener returns.
     */
    public synchronized void setNoticeList(NoticeList listener) {this.notificationListener = listener;}

    public synchronized MemberVerifyResponse getDownloadListener() {return this.downloadListener;}

    public synchronized MembershipInfo getUpdateListener() {return this.updateListener;}

    public synchronized ChargeSupportInfo getPackageListener() {return this.packageListener;}

    public synchronized MainPageInfo getServiceCallback() {return this.serviceCallback;}

    public synchronized GiftMemberInfo getErrorListener() {return this.errorListener;}

    public synchronized DataUsage getConnectionListener(){return this.connectionListener;}

    public synchronized AomTokenCommand getRequestListener(){return this.requestListener;}

    public synchronized NoticeList getNotificationListener(){return this.notificationListener;}

    public synchronized EncryptedPurchaseInfo getProgressListener(){return  this.progressListener;}
}
