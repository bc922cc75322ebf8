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


    private static ListenerRegistry instance = null;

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

    public synchronized void setRequestListener(AomTokenCommand aomTokenCommand) {
        this.requestListener = aomTokenCommand;
    }

    public synchronized void setPackageListener(ChargeSupportInfo packageListener) {
        this.packageListener = packageListener;
    }

    public synchronized void setConnectionListener(DataUsage connectionListener) {
        this.connectionListener = connectionListener;
    }

    public synchronized void setUpdateListener(MembershipInfo updateListener) {
        this.updateListener = updateListener;
    }

    public synchronized void setServiceCallback(MainPageInfo serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    public synchronized void setErrorListener(GiftMemberInfo errorListener) {
        this.errorListener = errorListener;
    }

    public synchronized void setDownloadListener(MemberVerifyResponse downloadListener) {
        this.downloadListener = downloadListener;
    }

    public synchronized void setProgressListener(EncryptedPurchaseInfo progressListener) {this.progressListener =progressListener;}

    public synchronized void setNotificationListener(NoticeList listener) {this.notificationListener = listener;}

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
