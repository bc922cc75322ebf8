/*
 * Turns UI requests into protocol objects and hands them to a background network thread; each
 * request's DataChangeListener receives its results. Every post method builds one protocol, fills
 * in its parameters and passes it to requestNetwork. requestNetwork checks the request, may first
 * answer from global data or a cache file for cacheable command ids, then queues it on the shared
 * InterfaceNetworkManager wrapped in a ResultDeliveryRunnable. Several post methods read AppConfig
 * flags at call time to choose between a newer protocol and a legacy one. A single instance is
 * shared through getInstance, and the constructor sets up its Handler, application context and
 * network thread once.
 */
package com.skt.tgiftcore.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.CertificationRequestBuilder;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.protocol.Protocol;
import com.skt.tgiftcore.protocol.aom.ProtocolAomAgree;
import com.skt.tgiftcore.protocol.aom.ProtocolAomDetail;
import com.skt.tgiftcore.protocol.aom.ProtocolAomToken;
import com.skt.tgiftcore.protocol.parent.ParentCheckSmsSend;
import com.skt.tgiftcore.protocol.parent.ProtocolTstoreNameCheckSmsConfirm;
import com.skt.tgiftcore.protocol.parent.ProtocolTstoreNameCheckSmsReSend;
import com.skt.tgiftcore.protocol.parent.ProtocolTstoreNameCheckSmsSend;
import com.skt.tgiftcore.protocol.parent.ProtocolTstoreParentCheckSmsConfirm;
import com.skt.tgiftcore.protocol.parent.ProtocolTstoreParentCheckSmsReSend;
import com.skt.tgiftcore.protocol.check.ChargeSystemCheck;
import com.skt.tgiftcore.protocol.check.DataCheck;
import com.skt.tgiftcore.protocol.check.PointCheck;
import com.skt.tgiftcore.protocol.check.ServiceCheck;
import com.skt.tgiftcore.protocol.check.TstoreUacdCheck;
import com.skt.tgiftcore.protocol.detail.ComicProductDetailProtocol;
import com.skt.tgiftcore.protocol.detail.EBookProductDetailProtocol;
import com.skt.tgiftcore.protocol.detail.PhoneThemeProductDetailProtocol;
import com.skt.tgiftcore.protocol.detail.ProtocolVodProductDetail;
import com.skt.tgiftcore.protocol.detail.RecommendNotificationProtocol;
import com.skt.tgiftcore.protocol.detail.TstoreAppProductDetailProtocol;
import com.skt.tgiftcore.h.c.download.ProtocolDownloadCheck;
import com.skt.tgiftcore.h.c.download.ProtocolReDownloadNoti;
import com.skt.tgiftcore.h.c.download.ProtocolTstoreDownloadNotification;
import com.skt.tgiftcore.h.c.faq.ProtocolFAQDetail;
import com.skt.tgiftcore.h.c.faq.ProtocolFAQList;
import com.skt.tgiftcore.gift.protocol.GiftReceiverCheckProtocol;
import com.skt.tgiftcore.gift.protocol.GiftSenderCheckProtocol;
import com.skt.tgiftcore.gift.protocol.ReceptiveGiftListProtocol;
import com.skt.tgiftcore.gift.protocol.SendableGiftListProtocol;
import com.skt.tgiftcore.gift.protocol.SendingGiftProtocol;
import com.skt.tgiftcore.gift.protocol.TstoreSendingGiftCheckProtocol;
import com.skt.tgiftcore.protocol.account.TfreemiumLogin3gProtocol;
import com.skt.tgiftcore.protocol.account.TfreemiumLoginProtocol;
import com.skt.tgiftcore.protocol.account.TstoreMemberJoinProtocol;
import com.skt.tgiftcore.protocol.main.ProtocolMain;
import com.skt.tgiftcore.protocol.main.ProtocolMainBanner;
import com.skt.tgiftcore.protocol.main.ProtocolMainBannerClick;
import com.skt.tgiftcore.protocol.list.ProtocolBtvProgramList;
import com.skt.tgiftcore.protocol.list.ProtocolBtvOnairList;
import com.skt.tgiftcore.protocol.list.ProtocolEBookComicList;
import com.skt.tgiftcore.protocol.list.ProtocolPhoneThemeList;
import com.skt.tgiftcore.protocol.list.ProtocolSportsChannelList;
import com.skt.tgiftcore.protocol.list.ProtocolSportsList;
import com.skt.tgiftcore.protocol.list.VodListProtocol;
import com.skt.tgiftcore.protocol2.ProtocolAdStatus;
import com.skt.tgiftcore.protocol2.ProtocolDeletePurchaseItem;
import com.skt.tgiftcore.protocol2.ProtocolDownloadList;
import com.skt.tgiftcore.protocol2.ProtocolReceiveAd;
import com.skt.tgiftcore.protocol.notice.NoticeDetailProtocol;
import com.skt.tgiftcore.protocol.notice.NoticeListProtocol;
import com.skt.tgiftcore.protocol.qna.QnaSendProtocol;
import com.skt.tgiftcore.protocol.seedappversion.SeedAppVersionProtocol;
import com.skt.tgiftcore.protocol.sportsstats.SportsCategoryStatsProtocol;
import com.skt.tgiftcore.protocol.tstore.AppVersionCheckProtocol;
import com.skt.tgiftcore.protocol.tstore.AuthReSmsSendProtocol;
import com.skt.tgiftcore.protocol.tstore.AuthSmsConfirmProtocol;
import com.skt.tgiftcore.protocol.tstore.AuthSmsSendProtocol;
import com.skt.tgiftcore.protocol.tstore.AppVersionCheckProtocol2;
import com.skt.tgiftcore.protocol.tstore.ProtocolTstoreDeviceInfo;
import com.skt.tgiftcore.protocol.tstore.ProtocolTstoreFowDownloadVer3;
import com.skt.tgiftcore.protocol.tstore.ProtocolTstoreGiftProvisioningVer3;
import com.skt.tgiftcore.protocol.tstore.SeedAppDownloadProtocol;
import com.skt.tgiftcore.protocol.tstore.SeedAppProtocol;
import com.skt.tgiftcore.protocol.tstore.TstoreJoinProtocol;
import com.skt.tgiftcore.protocol.tstore.TstoreLoginProtocol;
import com.skt.tgiftcore.protocol.tstore.TstoreNonceProtocol;
import com.skt.tgiftcore.protocol.tstore.TstoreSessionIdProtocol;
import com.skt.tgiftcore.task.ResultDeliveryRunnable;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 뷰로부터 받은 요청으로 프로토콜을 만들어 네트워크 관리자에 전달한다.
 */
public class InterfaceManager {

    //  싱글턴을 위해서
    private static InterfaceManager instance = null;

    /**
     * Worker that runs queued requests. startNetworkManager creates it; requestNetwork and
     * cancelAllRequest create it lazily if it is still null.
     */
    private InterfaceNetworkManager networkManager = null;

    /**
     * Built on the thread that runs the constructor and handed to the network thread. new
     * Handler() binds to that thread's Looper, so the first getInstance call must come from a
     * thread that has one, such as the Android main thread.
     */
    private Handler handler = null;

    //android context, it might be activity, content, etc...
    Context appContext = null;

    /**
     * With a null context nothing is set up, and handler, appContext and networkManager all stay
     * null. requestNetwork then reports an error to the listener instead of sending anything.
     */
    public InterfaceManager(Context context) {
	LOG.verbose(">> InterfaceManager()");

	if (context == null) {
	    LOG.info("-- return( oContext is null )");

	} else {
	    this.handler = new Handler();
	    // Only the application context is kept, so an Activity passed in is not held for the
	    // lifetime of this long-lived object.
	    this.appContext = context.getApplicationContext();

	    // The network thread starts at once, so requests queued later always have a consumer.
	    startNetworkManager();
	}
    }

    /**
     * Creates the shared instance on first use. The method is synchronized on the class, so two
     * threads cannot each build one. The context matters only on the first call: later calls
     * return the existing instance whatever they pass. If the first call passed null, the instance
     * stays without a context for good.
     */
    public synchronized static InterfaceManager getInstance(Context context) {
	LOG.verbose(">> getInstance()");

	if (null == instance) {
	    instance = new InterfaceManager(context);
	}

	return instance;
    }

    /**
     * Builds the network thread with this object's handler and the NetworkResponseHandler
     * singleton for the same application context. Each call replaces networkManager with a new
     * worker, so outside the constructor it is only called when the field is still null.
     */
    private void startNetworkManager() {
	LOG.verbose(">> prepareNetworkMangerThread()");
	networkManager = new InterfaceNetworkManager(this.handler,
		NetworkResponseHandler.getInstance(appContext), appContext);
	// The daemon flag is set before start(), as a Java Thread requires. As a daemon it does not
	// keep the process alive on its own.
	networkManager.setDaemon(true);
	networkManager.start();
    }

    /**
     * 전달 받은 파일을 삭제하도록 요청한다.
     * 
     * @param context
     *            Context
     * @param filePath
     *            String 삭제할 파일의 절대 경로
     */
    public static void sendFileDeleteBroadcast(Context context, String filePath) {
	// Static, so it works without the singleton. It only broadcasts a request naming the file
	// path; the actual deletion is left to whatever receiver handles the action.
	Intent oIntent = new Intent();
	oIntent.setAction("com.skp.tstore.intent.FILE_DELETE");

	// Below API level 12 the extra flag is not set and the intent is sent with default flags.
	if (DeviceUtility.isApiLevel12OrLater() == true) {
	    // include stopped packages flag를 설정한다.
	    oIntent.setFlags(0x00000020);
	}

	// 삭제하고자 하는 파일명 설정
	oIntent.putExtra("FILE_PATH", filePath);

	// 브로드케스트를 수신 받을 패키지명 설정
	oIntent.putExtra("PACKAGE_NAME", "com.skt.tgift");

	// Every failure is printed or logged and then swallowed, so the caller never learns whether
	// the broadcast went out.
	try {
	    context.sendBroadcast(oIntent);

	} catch (ActivityNotFoundException e) {
	    LOG.error("++ [ERROR] ActivityNotFoundException=" + e.getMessage());

	    e.printStackTrace();

	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * 서버와의 인터페이스를 맺도록 요청한다.
     * 
     * @param protocol
     */
    synchronized void requestNetwork(Protocol protocol) {
	// Single entry point for every request. It is synchronized on this instance, so cache reads
	// and queueing from different threads run one at a time, and it shares that lock with
	// cancelAllRequest.
	LOG.verbose(">> requestNetwork()");

	// A null protocol or a null listener is only logged. With no listener there is no one to
	// report to, so the request is dropped without any callback.
	if (protocol == null) {
	    LOG.error("-- return( oProtocol is null )");

	} else if (protocol.getListener() == null) {
	    LOG.error("-- return( oProtocol.getDataChangeListener() is null )");

	} else if (appContext == null) {
	    // Only reached when the constructor got a null context. The listener gets error code 57424
	    // with the protocol's command id, and nothing is sent.
	    LOG.error("m_oApplicationContext is null");
	    if (protocol.getListener() != null)
		protocol.getListener().onChangeError(
			protocol.getRequestCommandId(),
			57424);

	    LOG.info("-- return");

	} else {
	    // Only command ids that ProtocolUtils marks as cacheable take this branch; all others go
	    // straight to the queue.
	    if (ProtocolUtils.isCacheProtocol(protocol.getRequestCommandId())) {
		// 이 API는 Cache 정책이 있는 API이다.

		if (readGlobalData(protocol)) {
		    LOG.info("-- return ( this is a latest interface data. )");
		    return;
		}

		// 캐시를 적용한다.
		readCache(protocol);
	    }

	    ResultDeliveryRunnable runnable = new ResultDeliveryRunnable(
		    protocol);

	    // Recreates the worker when it is missing, so a request is never handed to a null manager
	    // while a context exists.
	    if (networkManager == null) {
	        LOG.error("m_oInterfaceNetworkManager is null");
		startNetworkManager();
	    }

	    // Hand-off only: requestNetwork returns before the server answers, and results come back
	    // asynchronously through the runnable and the listener.
	    networkManager.requestInterfaceData(runnable);
	}
    }

    // ////////////////////////////////////////////////////////
    // 다운로드 관련

    private void postForDownloadTSProtocolVer3(String category, String id,
	    int type, DataChangeListener listener) {
	// Shared builder for the four Ver3 download calls. A LinkedHashMap keeps the parameter order
	// category, id, then type.
	LOG.verbose(">> postForDownloadTSProtocolVer3()");
	Map<String, String> map = new LinkedHashMap<String, String>();
	map.put("category", category);
	map.put("id", id);
	// A negative type leaves the key out, 0 gives "episode", and any other non-negative value
	// gives "channel". For example, postForDownloadVodTSProtocolVer3("x", false) passes 1, giving
	// {category=vod, id=x, type=channel}. The app and cartoon calls pass -1, so their map holds
	// only category and id.
	if (type >= 0)
	    map.put("type", type == 0 ? "episode" : "channel");
	ProtocolTstoreFowDownloadVer3 oProtocol = new ProtocolTstoreFowDownloadVer3(
		listener, appContext);
	oProtocol.setParameterValues2(map);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // Auth 관련
    private void postAuthSmsSendTSProtocolVer3(String who, String name,
	    String birth, int resident, String carrier, String msisdn,
	    int gender, DataChangeListener listener) {
	LOG.verbose(">> postAuthSmsSendTSProtocolVer3()");
	// Resident 1 maps to "foreign"; every other value, 0 or 2 alike, maps to "local". Gender 1
	// maps to "female" and anything else to "male".
	String strResident = "local";
	if (resident == 1)
	    strResident = "foreign";
	String strGender = "male";
	if (gender == 1)
	    strGender = "female";
	AuthSmsSendProtocol oProtocol = new AuthSmsSendProtocol(listener,
		appContext);
	CertificationRequestBuilder oAuthInfo = new CertificationRequestBuilder();
	// The action string is what separates this request from the "confirm" and "retry" requests
	// below, which use the same CertificationRequestBuilder.
	oAuthInfo.setAction("request");
	oAuthInfo.setWho(who);
	oAuthInfo.setName(name);
	oAuthInfo.setBirth(birth);
	oAuthInfo.setResident(strResident);
	oAuthInfo.setCarrier(carrier);
	oAuthInfo.setMsisdn(msisdn);
	oAuthInfo.setGender(strGender);
	oProtocol.setAuthInfo(oAuthInfo);
	requestNetwork(oProtocol);
    }

    private void postAuthSmsConfirmTSProtocolVer3(String who, String name,
	    String birth, int resident, String carrier, String msisdn,
	    int gender, String legalDate, String legalBirth, String certNo,
	    String key, String param1, String param2, String param3,
	    DataChangeListener listener) {
	// Same resident and gender mapping as the send step, so both steps encode these fields
	// identically.
	String strResident = "local";
	if (resident == 1)
	    strResident = "foreign";
	String strGender = "male";
	if (gender == 1)
	    strGender = "female";
	AuthSmsConfirmProtocol oProtocol = new AuthSmsConfirmProtocol(listener,
		appContext);
	CertificationRequestBuilder oAuthInfo = new CertificationRequestBuilder();
	// The confirm request carries the send fields plus the SMS code, key and three check
	// parameters. The legal-agent email and birth fields come from legalDate and legalBirth, which
	// are empty strings on the self path.
	oAuthInfo.setAction("confirm");
	oAuthInfo.setWho(who);
	oAuthInfo.setName(name);
	oAuthInfo.setBirth(birth);
	oAuthInfo.setResident(strResident);
	oAuthInfo.setCarrier(carrier);
	oAuthInfo.setMsisdn(msisdn);
	oAuthInfo.setGender(strGender);
	oAuthInfo.setLegalAgentEmail(legalDate);
	oAuthInfo.setLegalAgentBirth(legalBirth);
	oAuthInfo.setSmsAuthNo(certNo);
	oAuthInfo.setKey(key);
	oAuthInfo.setCheckParam1(param1);
	oAuthInfo.setCheckParam2(param2);
	oAuthInfo.setCheckParam3(param3);
	oProtocol.setAuthInfo(oAuthInfo);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 회원 가입 관련
    private void postMemberJoinTSProtocolVer3(
	    DataChangeListener oIDataChangeListener, String strAgreeKey,
	    String strAgreeValue, AuthenticationData oAuthenticationData) {
	LOG.verbose(">> postMemberJoinTSProtocolVer3()");

	// The agree key, agree value and authentication data are passed through unchanged to the newer
	// join protocol.
	TstoreJoinProtocol oProtocol = new TstoreJoinProtocol(
		oIDataChangeListener, appContext);
	oProtocol.setAgreeItems2(strAgreeKey, strAgreeValue);
	oProtocol.setAuthenticationData2(oAuthenticationData);
	requestNetwork(oProtocol);
    }

    /**
     * 전역에 보관된 데이터가 있으면 리스너에 전달한다.
     * 
     * @param protocol
     * @return 전역 데이터를 전달했으면 true
     */
    private boolean readGlobalData(Protocol protocol) {
	LOG.verbose(">> readGlobalData()");

	// The flag starts true and flips only when no command is found, so a true result means the
	// listener has already been called.
	boolean flag = true;
	BaseCommand baseCommand = null;

	// Only command id 40962 has a global source. For every other id baseCommand stays null and the
	// method returns false.
	switch (protocol.getRequestCommandId()) {
	case 40962:
	    // main
	    baseCommand = ListenerRegistry.getInstance()
		    .getServiceCallback();
	    break;
	default:
	    break;
	}

	if (baseCommand != null) {
	    baseCommand.dump();
	    // The listener is called directly on the thread that called requestNetwork, not posted
	    // through the handler.
	    protocol.getListener().onChangeData(baseCommand,
		    protocol.getRequestCommandId());

	} else {
	    flag = false;
	}

	return flag;
    }

    /** 캐시 처리가 된 프로토콜의 경우 캐시 파일을 읽어 BaseCommand를 만들어서 전달한다. */
    private void readCache(Protocol protocol) {

	LOG.verbose(">> readCache()");

	String strCache = null;

	try {
	    // The path is built from the command id; for 40962 it is "cache/interface/40962.dat", read
	    // through FileUtil.readString2 with the application context.
	    String path = "cache/interface/" + protocol.getRequestCommandId() + ".dat";
	    strCache = FileUtil.readString2(appContext, path);

	} catch (Exception e) {
	    // A missing or unreadable file only ends the cache step. requestNetwork still queues the
	    // network request afterwards.
	    e.printStackTrace();
	    LOG.info("-- return ( fail to read a cache file )");
	    return;
	}

	// Only id 40962 is turned into data here; for any other cacheable id the file is read and then
	// ignored.
	switch (protocol.getRequestCommandId()) {
	case 40962:
	    // main

	    // 캐시 내용이 있다면 캐시를 사용한다.
	    if (!TextUtil.isEmpty(strCache)) {
		// The cached text goes through the same makeInterfaceData parser as a server response. The
		// cast relies on that parser returning a MainPageInfo for this id.
		MainPageInfo mainPageInfo = (MainPageInfo) protocol
			.makeInterfaceData(strCache.getBytes());
		// Marks the object as cache data, so the listener can tell it from the fresh result that
		// follows.
		mainPageInfo.setCacheData(true);
		mainPageInfo.dump();

		protocol.getListener().onChangeData(mainPageInfo,
			protocol.getRequestCommandId());
	    }
	    break;
	default:
	    break;
	}
    }

    // ////////////////////////////////////////////////////////
    // Auth 관련
    private void postAuthSmsReSendTSProtocolVer3(String who, String key,
	    String param1, String param2, String param3,
	    DataChangeListener listener) {
	LOG.verbose(">> postAuthSmsReSendTSProtocolVer3()");
	AuthReSmsSendProtocol oProtocol = new AuthReSmsSendProtocol(listener,
		appContext);
	CertificationRequestBuilder oAuthInfo = new CertificationRequestBuilder();
	// A retry sends only who, key and the three check parameters. None of the personal fields used
	// by request or confirm are included.
	oAuthInfo.setAction("retry");
	oAuthInfo.setWho(who);
	oAuthInfo.setKey(key);
	oAuthInfo.setCheckParam1(param1);
	oAuthInfo.setCheckParam2(param2);
	oAuthInfo.setCheckParam3(param3);
	oProtocol.setAuthInfo(oAuthInfo);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 선물하기 관련
    private void postGiftProvisioningTSProtocolVer3(String episodeId,
	    String mdn, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postGiftProvisioningTSProtocolVer3()");
	ProtocolTstoreGiftProvisioningVer3 oProtocol = new ProtocolTstoreGiftProvisioningVer3(
		oIDataChangeListener, appContext);
	// The episode id and receiver number are the only parameters of the Ver3 gift provisioning
	// request.
	oProtocol.setEpisodeId(episodeId);
	oProtocol.setMsisdn(mdn);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 업그레이드 체크 관련
    private void postAppVersionCheckTSProtocolVer3(String productId,
	    String packageName, DataChangeListener listener) {
	LOG.verbose(">> postAppVersionCheckTSProtocolVer3()");
	LOG.info("++ postAppVersionCheckTSProtocolVer3() ProductID: %s", productId);
	AppVersionCheckProtocol oProtocol = new AppVersionCheckProtocol(
		listener, appContext);

	// packageName can be null; postAppVersionCheckWithProductIdTSProtocolVer3 always passes null
	// here.
	oProtocol.setPackageName(packageName);
	oProtocol.setProductId(productId);

	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 씨드앱, 비씨드앱 여부 체크 관련
    private void postSeedAppTSProtocolVer3(DataChangeListener listener) {
	LOG.verbose(">> postSeedAppTSProtocolVer3()");
	// Takes no parameters beyond the listener and context.
	SeedAppProtocol oProtocol = new SeedAppProtocol(listener,
		appContext);
	requestNetwork(oProtocol);
    }

    public void postBookList(int strCategoryNo, int nPageNo,
	    int nCountPerPage, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postBookList()");

	// The category number goes to the constructor; page number and page size are set on the
	// protocol afterwards.
	ProtocolEBookComicList oProtocol = new ProtocolEBookComicList(
		strCategoryNo, oIDataChangeListener, appContext);

	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(nCountPerPage);
	requestNetwork(oProtocol);
    }

    public void postSportsChannelList(int strCategoryNo, int nPageNo,
	    int nCountPerPage, String strSportsGb,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSportsChannelList()");

	// Same paging as the other lists, plus the sports grouping string set through setSportsGb.
	ProtocolSportsChannelList oProtocol = new ProtocolSportsChannelList(
		strCategoryNo, oIDataChangeListener, appContext);

	oProtocol.setPageNo(nPageNo);
	oProtocol.setSportsGb(strSportsGb);
	oProtocol.setProdCountPerPage(nCountPerPage);
	requestNetwork(oProtocol);
    }

    public void postMain(int nPageNo, int nCountPerPage,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postMain()");

	// Page number and page size are set on the protocol through setCountPerPage, not
	// setProdCountPerPage as on the product lists.
	ProtocolMain oProtocol = new ProtocolMain(oIDataChangeListener,
		appContext);
	oProtocol.setPageNo(nPageNo);
	oProtocol.setCountPerPage(nCountPerPage);
	requestNetwork(oProtocol);
    }

    public void postNoticeList(int nPageNo, int nCountPerPage,
	    boolean bOnlyToday, boolean bOnlyNew,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postNoticeList()");

	NoticeListProtocol oProtocol = new NoticeListProtocol(
		oIDataChangeListener, appContext);
	oProtocol.setPageNo(nPageNo);
	oProtocol.setCountPerPage(nCountPerPage);
	// Both boolean filters are set on every call, so callers must pass false explicitly to widen
	// the list.
	oProtocol.setOnlyToday(bOnlyToday);
	oProtocol.setOnlyNew(bOnlyNew);
	requestNetwork(oProtocol);
    }

    public void postNoticeDetail(int nNoticeNumber,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postNoticeDetail()");

	NoticeDetailProtocol oProtocol = new NoticeDetailProtocol(
		oIDataChangeListener, appContext);
	// The notice number is the only parameter.
	oProtocol.setNoticeNumber(nNoticeNumber);
	requestNetwork(oProtocol);
    }

    public void postVODProductDetail(int contentType, String strs,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postVODProductDetail()");

	// The content type goes to the constructor and the product id is set afterwards.
	ProtocolVodProductDetail oProtocol = new ProtocolVodProductDetail(
		contentType, oIDataChangeListener, appContext);
	oProtocol.setProductId(strs);
	requestNetwork(oProtocol);
    }

    /** 요청된 프로토콜 전부 취소 */
    public synchronized void cancelAllRequest(
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> cancelAllRequest()");

	// A null listener is only logged and nothing is cancelled.
	if (oIDataChangeListener == null) {
	    LOG.error("-- return( oIDataChangeListener is null )");

	} else {
	    // Makes sure a worker exists before delegating. This holds the same lock as
	    // requestNetwork, so a cancel cannot interleave with a request being queued.
	    if (networkManager == null) {
		LOG.info("++ m_oInterfaceNetworkManager is null");
		startNetworkManager();
	    }

	    networkManager.cancelAllRequest(oIDataChangeListener);
	}
    }

    public void postTstoreMemberJoin(
	    DataChangeListener oIDataChangeListener, String strAgreeKey,
	    String strAgreeValue, AuthenticationData oAuthenticationData) {

	LOG.verbose(">> postTstoreMemberJoin()");

	// The flag is read on every call. The legacy join protocol is sent without the agree items or
	// authentication data, which only the newer path uses.
	if (AppConfig.useNewAuthProtocol) {
	    postMemberJoinTSProtocolVer3(oIDataChangeListener,
		    strAgreeKey, strAgreeValue, oAuthenticationData);
	} else {
	    TstoreMemberJoinProtocol oProtocol = new TstoreMemberJoinProtocol(
		    oIDataChangeListener, appContext);
	    requestNetwork(oProtocol);
	}
    }

    public void postReceiveAD(Boolean bReceiveAD,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postReceiveAD()");

	ProtocolReceiveAd oProtocol = new ProtocolReceiveAd(
		oIDataChangeListener, appContext);
	// The Boolean is unboxed here, so passing null throws a NullPointerException before any
	// request is made.
	oProtocol.setReceiveAd(bReceiveAD.booleanValue());
	requestNetwork(oProtocol);
    }

    public void postReDownloadNoti(String productID, int chapter,
	    String di, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postReDownloadNoti()");

	ProtocolReDownloadNoti oProtocol = new ProtocolReDownloadNoti(
		oIDataChangeListener, appContext);
	oProtocol.setProductId(productID);
	oProtocol.setChapter(chapter);
	// The di argument is sent as the channel id.
	oProtocol.setChannelId(di);
	requestNetwork(oProtocol);
    }

    public void postTgiftUpgradeCheck(String productId,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postTgiftUpgradeCheck()");

	// With the newer flag the upgrade check becomes a Ver3 version check by product id with a null
	// package name; otherwise a legacy product detail request is sent.
	if (AppConfig.useNewUpgradeProtocol) {
	    postAppVersionCheckWithProductIdTSProtocolVer3(productId,
		    oIDataChangeListener);
	} else {
	    TstoreAppProductDetailProtocol oProtocol = new TstoreAppProductDetailProtocol(
		    oIDataChangeListener, appContext);
	    oProtocol.setProductId(productId);

	    requestNetwork(oProtocol);
	}
    }

    public void postNameCheckSmsSend(String authMdn, String name,
	    int userType, String birthDay, int gender, String carrierCode,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postNameCheckSmsSend()");
	// The newer path marks the subject as "self" and passes userType as the resident code, so
	// userType 1 becomes "foreign". The legacy path sends the raw ints.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsSendTSProtocolVer3("self", name, birthDay, userType,
		    carrierCode, authMdn, gender, oIDataChangeListener);
	} else {
	    ProtocolTstoreNameCheckSmsSend oProtocol = new ProtocolTstoreNameCheckSmsSend(
		    oIDataChangeListener, appContext);
	    oProtocol.setAuthMdn(authMdn);
	    oProtocol.setName(name);
	    oProtocol.setUserType(userType);
	    oProtocol.setBirthDay(birthDay);
	    oProtocol.setGender(gender);
	    oProtocol.setCarrier(carrierCode);
	    requestNetwork(oProtocol);
	}
    }

    public void postNameCheckSmsConfirm(String authMdn, String name,
	    int userType, String birthDay, int gender, String carrierCode,
	    String authNumber, String key, String param1, String param2,
	    String param3, String di, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postNameCheckSmsConfirm()");
	// On the newer path the legal-agent fields are empty strings and di is not sent; only the
	// legacy protocol uses di.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsConfirmTSProtocolVer3("self", name, birthDay, userType,
		    carrierCode, authMdn, gender, "", "", authNumber, key,
		    param1, param2, param3, oIDataChangeListener);
	} else {
	    ProtocolTstoreNameCheckSmsConfirm oProtocol = new ProtocolTstoreNameCheckSmsConfirm(
		    oIDataChangeListener, appContext);
	    oProtocol.setAuthMdn(authMdn);
	    oProtocol.setName(name);
	    oProtocol.setUserType(userType);
	    oProtocol.setBirthDay(birthDay);
	    oProtocol.setGender(gender);
	    oProtocol.setCarrier(carrierCode);
	    oProtocol.setAuthNumber(authNumber);
	    oProtocol.setKey(key);
	    oProtocol.setParam1(param1);
	    oProtocol.setParam2(param2);
	    oProtocol.setParam3(param3);
	    oProtocol.setDi(di);
	    requestNetwork(oProtocol);
	}
    }

    public void postParentsCheckSmsConfirm(String authMdn,
	    String parentsName, int parentsUserType,
	    String parentsBirthDay, int parentsGender,
	    String parentsCarrierCode, String authNumberEmail,
	    String authNumberBirthDay, String authNumber, String key,
	    String param1, String param2, String param3, String di,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postParentsCheckSmsConfirm()");
	// The newer path marks the subject as "legalAgent" and fills the legal-agent fields from the
	// arguments. di is used only by the legacy protocol.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsConfirmTSProtocolVer3("legalAgent", parentsName,
		    authNumberBirthDay, parentsUserType, parentsCarrierCode,
		    authMdn, parentsGender, authNumberEmail, parentsBirthDay,
		    authNumber, key, param1, param2, param3, oIDataChangeListener);
	} else {
	    ProtocolTstoreParentCheckSmsConfirm oProtocol = new ProtocolTstoreParentCheckSmsConfirm(
		    oIDataChangeListener, appContext);
	    oProtocol.setParentsMdn(authMdn);
	    oProtocol.setParentsName(parentsName);
	    oProtocol.setParentsUserType(parentsUserType);
	    oProtocol.setParentsBirthDay(parentsBirthDay);
	    oProtocol.setParentsGender(parentsGender);
	    oProtocol.setParentsCarrier(parentsCarrierCode);
	    oProtocol.setAuthNumber(authNumber);
	    oProtocol.setKey(key);
	    oProtocol.setParam1(param1);
	    oProtocol.setParam2(param2);
	    oProtocol.setParam3(param3);
	    oProtocol.setDi(di);
	    requestNetwork(oProtocol);
	}
    }

    public void postDownloadCheck(String product_id, String product_title,
	    int number_index, String channel_id, boolean f,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postDownloadCheck()");

	ProtocolDownloadCheck oProtocol = new ProtocolDownloadCheck(
		oIDataChangeListener, appContext);
	oProtocol.setProductId(product_id);
	oProtocol.setTitle(product_title);
	oProtocol.setChapter(number_index);
	oProtocol.setChannelId(channel_id);
	// The boolean f is sent as the DRM setting.
	oProtocol.setDrm(f);

	requestNetwork(oProtocol);
    }

    public void postDownloadNotification(String product_id,String purchseId,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postDownloadNotification()");
	// This choice depends on useNewProtocol, not on the auth or upgrade flags. Both paths send the
	// same product id and purchase id.
	if(AppConfig.useNewProtocol) {
	    postDownloadNotificationVer3(product_id,purchseId,oIDataChangeListener);
	}else{
	    ProtocolTstoreDownloadNotification oProtocol = new ProtocolTstoreDownloadNotification(
		    oIDataChangeListener, appContext);
	    oProtocol.setProductId(product_id);
	    oProtocol.setPurchaseId(purchseId);
	    requestNetwork(oProtocol);
	}
    }

    public void postSendingGift(String product_id,String recepientPhoneNumber,String sndChannelId,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSendingGift()");

	SendingGiftProtocol oProtocol = new SendingGiftProtocol(
		oIDataChangeListener, appContext);

	oProtocol.setProductId(product_id);
	oProtocol.setReceiverMdn(recepientPhoneNumber);
	// sndChannelId is sent as the receiver device code.
	oProtocol.setReceiverDeviceCode(sndChannelId);

	requestNetwork(oProtocol);
    }

    public void postSendQNA(String strTitle, String strDesc, String email,
	    String categoryNo, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSendQNA()");
	QnaSendProtocol oProtocol = new QnaSendProtocol(
		oIDataChangeListener, appContext);

	oProtocol.setDescription(strDesc);
	oProtocol.setEmail(email);
	oProtocol.setTitle(strTitle);

	// The category is set only when it is non-null and non-empty; otherwise the protocol's own
	// value is left in place.
	if (!TextUtils.isEmpty(categoryNo)) {
	    oProtocol.setCategoryCode(categoryNo);
	}

	requestNetwork(oProtocol);
    }

    public void postNameCheckSmsReSend(String key, String param1, String param2,
	    String param3, String authNumber,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postNameCheckSmsReSend()");
	// The newer path sends a "self" retry through the Ver3 resend builder; the legacy path sets
	// key and check parameters on its own protocol.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsReSendTSProtocolVer3("self", key, param1, param2, param3,
		    oIDataChangeListener);
	} else {
	    ProtocolTstoreNameCheckSmsReSend oProtocol = new ProtocolTstoreNameCheckSmsReSend(
		    oIDataChangeListener, appContext);
	    oProtocol.setKey(key);
	    oProtocol.setParam1(param1);
	    oProtocol.setParam2(param2);
	    oProtocol.setParam3(param3);
	    requestNetwork(oProtocol);
	}
    }

    // ////////////////////////////////////////////////////////
    // 다운로드 관련
    public void postForDownloadEbookTSProtocolVer3(String id,
	    boolean bEpisode, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postForDownloadEbookTSProtocolVer3()");
	// bEpisode true maps to type 0 ("episode"); false maps to 1 ("channel").
	postForDownloadTSProtocolVer3("ebook", id, bEpisode ? 0 : 1,
		oIDataChangeListener);
    }

    public void postTfreemiumLogin3g(
	    boolean mMemberJoin_and_login,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postTfreemiumLogin3g()");
	TfreemiumLogin3gProtocol oProtocol = new TfreemiumLogin3gProtocol(
		oIDataChangeListener, appContext);

	// The boolean is passed straight to setJoinMode.
	oProtocol.setJoinMode(mMemberJoin_and_login);
	requestNetwork(oProtocol);
    }

    public void postAOMAgreeRegistration(String[] categoryNumbers,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postAOMAgreeRegistration()");

	ProtocolAomAgree oProtocol = new ProtocolAomAgree(
		oIDataChangeListener, appContext);

	// A registration call carries the category numbers; postAOMAgreeInquiry uses the same protocol
	// with registration false and no categories.
	oProtocol.setRegistration(true);
	oProtocol.setAgreeCategories(categoryNumbers);

	requestNetwork(oProtocol);
    }

    public void postVODList(int nCategoryNo, int nPageNo, int nCountPerPage,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postVODList()");

	VodListProtocol oProtocol = new VodListProtocol(
		nCategoryNo, oIDataChangeListener, appContext);

	// Paging is the same as postBookList, with the category number going to the constructor.
	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(nCountPerPage);
	requestNetwork(oProtocol);
    }

    public void postFAQList(int nPageNo, int nCountPerPage,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postFAQList()");

	ProtocolFAQList oProtocol = new ProtocolFAQList(
		oIDataChangeListener, appContext);
	// Page number and page size are the only parameters.
	oProtocol.setPageNo(nPageNo);
	oProtocol.setCountPerPage(nCountPerPage);

	requestNetwork(oProtocol);
    }

    public void postMainBanner(int nBannerSeq,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postMainBanner()");

	ProtocolMainBannerClick oProtocol = new ProtocolMainBannerClick(
		oIDataChangeListener, appContext);
	// Sends a banner click with its sequence number; postMainBannerV3 uses a different protocol
	// with no parameters.
	oProtocol.setBannerSeq(nBannerSeq);
	requestNetwork(oProtocol);
    }

    public void postLogin(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postLogin()");

	Protocol oProtocol;

	// There are three outcomes. Newer protocol with nonce login gives the nonce protocol, newer
	// without nonce gives the tstore login, and otherwise the legacy account login is used.
	if (AppConfig.useNewProtocol) {
	    if (AppConfig.useNonceLogin) {
		// On the nonce path the caller's listener is wrapped in a DataChangeForwarder built with
		// this manager, so the nonce result reaches the forwarder rather than the caller directly.
		DataChangeForwarder oDataChangeForwarder = new DataChangeForwarder(
			this, oIDataChangeListener);
		oProtocol = new TstoreNonceProtocol(oDataChangeForwarder,
			appContext);
	    } else
		oProtocol = new TstoreLoginProtocol(oIDataChangeListener,
			appContext);
	} else
	    oProtocol = new com.skt.tgiftcore.protocol.account.TstoreLoginProtocol(oIDataChangeListener,
		    appContext);
	// Whichever protocol was picked goes through the same requestNetwork path.
	requestNetwork(oProtocol);

    }

    public void postSeedAppVersionCheck(String strSeedType,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSeedAppVersionCheck()");

	// strSeedType is used only by the legacy protocol; the newer seed app check sends no seed
	// type.
	if (AppConfig.useNewUpgradeProtocol) {
	    postSeedAppTSProtocolVer3(oIDataChangeListener);
	} else {
	    SeedAppVersionProtocol oProtocol = new SeedAppVersionProtocol(
		    oIDataChangeListener, appContext);
	    oProtocol.setSeedType(strSeedType);
	    requestNetwork(oProtocol);
	}

    }

    public void postParentsCheckSmsSend(String authMdn,
	    String parentsName, int parentsUserType,
	    String parentsBirthDay, int parentsGender,
	    String parentsCarrierCode,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postParentsCheckSmsSend()");
	// The newer path marks the subject as "legalAgent" and sends parentsBirthDay as the birth
	// field.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsSendTSProtocolVer3("legalAgent", parentsName,
		    parentsBirthDay, parentsUserType, parentsCarrierCode,
		    authMdn, parentsGender, oIDataChangeListener);
	} else {
	    ParentCheckSmsSend oProtocol = new ParentCheckSmsSend(
		    oIDataChangeListener, appContext);

	    oProtocol.setMdn(authMdn);
	    oProtocol.setName(parentsName);
	    oProtocol.setUserType(parentsUserType);
	    oProtocol.setBirthDay(parentsBirthDay);
	    oProtocol.setGender(parentsGender);
	    oProtocol.setCarrier(parentsCarrierCode);

	    requestNetwork(oProtocol);
	}
    }

    public void postTstoreSendingGiftCheck(String strProductID,
	    String strTerMdn, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postTstoreSendingGiftCheck()");
	// This switch depends on useNewUpgradeProtocol, not the auth flag. The newer path sends the
	// product id as the episode id and the receiver number as the msisdn.
	if (AppConfig.useNewUpgradeProtocol) {
	    postGiftProvisioningTSProtocolVer3(strProductID, strTerMdn,
		    oIDataChangeListener);
	} else {
	    TstoreSendingGiftCheckProtocol oProtocol = new TstoreSendingGiftCheckProtocol(
		    oIDataChangeListener, appContext);

	    oProtocol.setProductId(strProductID);
	    oProtocol.setReceiverMdn(strTerMdn);

	    requestNetwork(oProtocol);
	}
    }

    /**
     * 추천 라이브 선택 또는 추천 정보 수신 거부를 설정할 때 사용하는 API
     * 
     * @param productId
     *            상품 아이디
     * @param categoryNumber
     *            카테고리 번호
     * @param isReceive
     *            추천 정보 수신 여부
     * @param oIDataChangeListener
     */
    public void postRecommandNotification(String productId,
	    String categoryNumber, String isReceive,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postRecommandNotification()");

	RecommendNotificationProtocol oProtocol = new RecommendNotificationProtocol(
		oIDataChangeListener, appContext);

	oProtocol.setProductId(productId);
	oProtocol.setChannelId(categoryNumber);
	oProtocol.setCategoryNumber(isReceive);

	requestNetwork(oProtocol);
    }

    /**
     * 보호자 인증 재전송
     * 
     * @param strParentsMdn
     * @param authNumberKey
     * @param param1
     * @param param2
     * @param param3
     * @param oIDataChangeListener
     */
    public void postLegalAgentSmsResend(String strParentsMdn,
	    String authNumberKey, String param1, String param2, String param3,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postParentsCheckSmsSend()");
	// The newer path sends a "legalAgent" retry and does not use strParentsMdn; only the legacy
	// protocol sends the parent's number.
	if (AppConfig.useNewAuthProtocol) {
	    postAuthSmsReSendTSProtocolVer3("legalAgent", authNumberKey,
		    param1, param2, param3, oIDataChangeListener);
	} else {
	    ProtocolTstoreParentCheckSmsReSend oProtocol = new ProtocolTstoreParentCheckSmsReSend(
		    oIDataChangeListener, appContext);

	    oProtocol.setParentsMdn(strParentsMdn);
	    oProtocol.setKey(authNumberKey);
	    oProtocol.setParam1(param1);
	    oProtocol.setParam2(param2);
	    oProtocol.setParam3(param3);

	    requestNetwork(oProtocol);
	}
    }

    // ////////////////////////////////////////////////////////
    // 다운로드 관련
    public void postForDownloadVodTSProtocolVer3(String id, boolean bEpisode,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postForDownloadVodTSProtocolVer3()");
	// The same episode mapping as the ebook variant, with "vod" as the category.
	postForDownloadTSProtocolVer3("vod", id, bEpisode ? 0 : 1,
		oIDataChangeListener);
    }

    public void postPhoneThemeList(int nCategoryNo, int nPageNo,
	    int nCountPerPage, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postPhoneThemeList()");

	// Paging is the same as the other product lists, with the category number going to the
	// constructor.
	ProtocolPhoneThemeList oProtocol = new ProtocolPhoneThemeList(
		nCategoryNo, oIDataChangeListener, appContext);

	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(nCountPerPage);
	requestNetwork(oProtocol);
    }

    public void postTstoreUACD(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postTstoreUACD()");

	TstoreUacdCheck oProtocol = new TstoreUacdCheck(oIDataChangeListener,
		appContext);

	// All three values come from the device or are fixed, so callers supply only the listener;
	// embedded is always "N".
	oProtocol.setModelName(DeviceUtility.getAdminModelName2(appContext));
	oProtocol.setEmbeddedYn("N");
	oProtocol.setDeviceCorp(DeviceUtility.getCarrierName(appContext));

	requestNetwork(oProtocol);
    }
    
    //////////////////////////////////////////////////////////
    //씨드앱 다운로드 API
    public void postSeedAppDownloadInfoProtocolVer3(String gcId, DataChangeListener oIDataChangeListener) {
    	LOG.verbose(">> postSeedAppDownloadInfoProtocolVer3()");
    	SeedAppDownloadProtocol oProtocol = new SeedAppDownloadProtocol(oIDataChangeListener,appContext);
    	// The gc id is the only parameter of the seed app download request.
    	oProtocol.setGcId(gcId);
    	requestNetwork(oProtocol);
    }
    
    public void postDownloadNotificationVer3(String product_id,String purchseId,
    	    DataChangeListener oIDataChangeListener) {
    	LOG.verbose(">> postDownloadNotificationVer3()");
	    // Fully qualified because a different class with the same simple name is imported for the
	    // legacy path. This public method sends the newer notification without checking
	    // useNewProtocol.
	    com.skt.tgiftcore.protocol.tstore.ProtocolTstoreDownloadNotification oProtocol = new com.skt.tgiftcore.protocol.tstore.ProtocolTstoreDownloadNotification(
		    oIDataChangeListener, appContext);
	    oProtocol.setProductId(product_id);
	    oProtocol.setPurchaseId(purchseId);
	    requestNetwork(oProtocol);
	}
    

    public void postBtvList(int nCategoryNo, int nPageNo, int nCountPerPage,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postBtvList()");

	// When useFixedPageSize is on, the requested page size is ignored. A caller asking for 30
	// items still sends 200, while the page number passes through unchanged.
	int pageSize = nCountPerPage;
	if (AppConfig.useFixedPageSize) {
	    pageSize = 200;
	}

	ProtocolBtvOnairList oProtocol = new ProtocolBtvOnairList(
		nCategoryNo, oIDataChangeListener, appContext);

	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(pageSize);

	requestNetwork(oProtocol);
    }

    public void postServiceCheck(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postServiceCheck()");
	// A parameterless check: only the listener and context are supplied.
	ServiceCheck oProtocol = new ServiceCheck(oIDataChangeListener,
		appContext);

	requestNetwork(oProtocol);
    }

    public void postComicProductDetail(String strs,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postComicProductDetail()");

	// The product id is the only parameter.
	ComicProductDetailProtocol oProtocol = new ComicProductDetailProtocol(
		oIDataChangeListener, appContext);
	oProtocol.setProductId(strs);
	requestNetwork(oProtocol);
    }

    public void postBtvChannelList(int nCategoryNo, int nPageNo,
	    int nCountPerPage, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postBtvChannelList()");

	ProtocolBtvProgramList oProtocol = new ProtocolBtvProgramList(
		nCategoryNo, oIDataChangeListener, appContext);

	// Paging is the same as postBtvList, but no fixed page size is applied here.
	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(nCountPerPage);

	requestNetwork(oProtocol);
    }

    public void postPointCheck(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postPointCheck()");
	// A parameterless check: only the listener and context are supplied.
	PointCheck oProtocol = new PointCheck(oIDataChangeListener,
		appContext);
	requestNetwork(oProtocol);
    }

    public void postEBookProductDetail(String strid,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postEBookProductDetail()");

	EBookProductDetailProtocol oProtocol = new EBookProductDetailProtocol(
		oIDataChangeListener, appContext);
	// The product id is the only parameter.
	oProtocol.setProductId(strid);
	requestNetwork(oProtocol);

    }

    public void postSportsList(int nCategoryNo, int nPageNo, int nCountPerPage,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSportsList()");
	int pageSize = nCountPerPage;
	// The same fixed 200 page size rule as postBtvList.
	if (AppConfig.useFixedPageSize) {
	    pageSize = 200;
	}
	ProtocolSportsList oProtocol = new ProtocolSportsList(
		nCategoryNo, oIDataChangeListener, appContext);

	oProtocol.setPageNo(nPageNo);
	oProtocol.setProdCountPerPage(pageSize);
	requestNetwork(oProtocol);

    }

    public void postChargeSystemCheck(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postChargeSystemCheck()");
	// A parameterless check: only the listener and context are supplied.
	ChargeSystemCheck oProtocol = new ChargeSystemCheck(
		oIDataChangeListener, appContext);
	requestNetwork(oProtocol);
    }

    public void postPhoneThemeProductDetail(String strid,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postPhoneThemeProductDetail()");

	PhoneThemeProductDetailProtocol oProtocol = new PhoneThemeProductDetailProtocol(
		oIDataChangeListener, appContext);
	// The product id is the only parameter.
	oProtocol.setProductId(strid);
	requestNetwork(oProtocol);
    }

    /**
     * 나의 다운로드 리스트 조회
     */
    public void postDownloadList(int nPeriodType, int nPageNo,
	    int nCountPerPage, DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postDownloadList()");

	ProtocolDownloadList oProtocol = new ProtocolDownloadList(
		oIDataChangeListener, appContext);

	
	// The period type is passed through as an int with no range check, together with page number
	// and page size.
	oProtocol.setPeriod(nPeriodType);
	oProtocol.setPageNo(nPageNo);
	oProtocol.setProductCountPerPage(nCountPerPage);

	requestNetwork(oProtocol);
    }

    public void postADStatus(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postADStatus()");
	// Takes no parameters beyond the listener and context.
	ProtocolAdStatus oProtocol = new ProtocolAdStatus(
		oIDataChangeListener, appContext);

	requestNetwork(oProtocol);
    }

    public void postFAQDetail(String nFAQNumber,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postFAQDetail()");

	ProtocolFAQDetail oProtocol = new ProtocolFAQDetail(
		oIDataChangeListener, appContext);
	// The FAQ id is passed as a String even though the parameter name starts with n.
	oProtocol.setFaqId(nFAQNumber);

	requestNetwork(oProtocol);
    }

    public void postTfreemiumLogin(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postTfreemiumLogin()");
	// Unlike postTfreemiumLogin3g, no join mode is set.
	TfreemiumLoginProtocol oProtocol = new TfreemiumLoginProtocol(
		oIDataChangeListener, appContext);

	requestNetwork(oProtocol);
    }

    public void postDeletePurchaseItem(String strProductId,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postDeletePurchaseItem()");

	ProtocolDeletePurchaseItem oProtocol = new ProtocolDeletePurchaseItem(
		oIDataChangeListener, appContext);
	// The product id is the only parameter.
	oProtocol.setProductId(strProductId);

	requestNetwork(oProtocol);
    }

    public void postDataCheck(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postDataCheck()");
	// A parameterless check: only the listener and context are supplied.
	DataCheck oProtocol = new DataCheck(oIDataChangeListener,
		appContext);

	requestNetwork(oProtocol);
    }

    public void postAOMTokenRegistration(String strAOMToken,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postAOMTokenRegistration()");

	// A null or empty token is only logged. No protocol is built and the listener is never called,
	// so a caller waiting for a callback gets nothing.
	if (TextUtil.isEmpty(strAOMToken)) {
	    LOG.error("-- return( strAOMToken is null )");

	} else {
	    ProtocolAomToken oProtocol = new ProtocolAomToken(
		    oIDataChangeListener, appContext);

	    oProtocol.setToken(strAOMToken);
	    oProtocol.setRegistration(true);
	    requestNetwork(oProtocol);
	}
    }

    public void postAOMTokenInquiry(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postAOMTokenInquiry()");

	ProtocolAomToken oProtocol = new ProtocolAomToken(
		oIDataChangeListener, appContext);

	// The same protocol as token registration, with registration false and no token, which makes
	// it an inquiry.
	oProtocol.setRegistration(false);
	requestNetwork(oProtocol);
    }

    public void postAOMDetail(String strSequence,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postAOMDetail()");

	ProtocolAomDetail oProtocol = new ProtocolAomDetail(
		oIDataChangeListener, appContext);

	// The sequence is passed through as a String.
	oProtocol.setSeq(strSequence);
	requestNetwork(oProtocol);
    }

    public void postAOMAgreeInquiry(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postAOMAgreeInquiry()");

	ProtocolAomAgree oProtocol = new ProtocolAomAgree(
		oIDataChangeListener, appContext);

	// The same protocol as postAOMAgreeRegistration, with registration false and no categories.
	oProtocol.setRegistration(false);
	requestNetwork(oProtocol);
    }

    public void postGiftSenderCheck(String strProductID,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postGiftSenderCheck()");

	GiftSenderCheckProtocol oProtocol = new GiftSenderCheckProtocol(
		oIDataChangeListener, appContext);

	// The product id is the only parameter.
	oProtocol.setProductId(strProductID);
	requestNetwork(oProtocol);
    }

    public void postSendableGiftList(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSendableGiftList()");

	// Takes no parameters beyond the listener and context.
	SendableGiftListProtocol oProtocol = new SendableGiftListProtocol(
		oIDataChangeListener, appContext);

	requestNetwork(oProtocol);
    }

    public void postGiftReceiverCheck(String strTerMdn,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postGiftReceiverCheck()");

	GiftReceiverCheckProtocol oProtocol = new GiftReceiverCheckProtocol(
		oIDataChangeListener, appContext);

	// The receiver number is the only parameter.
	oProtocol.setReceiverMdn(strTerMdn);
	requestNetwork(oProtocol);
    }

    public void postReceptiveGiftList(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postReceptiveGiftList()");

	// Takes no parameters beyond the listener and context.
	ReceptiveGiftListProtocol oProtocol = new ReceptiveGiftListProtocol(
		oIDataChangeListener, appContext);

	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 다운로드 관련
    public void postForDownloadAppTSProtocolVer3(String id,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postForDownloadAppTSProtocolVer3()");
	// Passes -1, so the request carries only category "app" and the id, with no type key.
	postForDownloadTSProtocolVer3("app", id, -1, oIDataChangeListener);
    }

    // ////////////////////////////////////////////////////////
    // 다운로드 관련
    public void postForDownloadComicTSProtocolVer3(String id,
	    DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postForDownloadComicTSProtocolVer3()");
	// Passes -1, so the request carries only category "cartoon" and the id.
	postForDownloadTSProtocolVer3("cartoon", id, -1,
		oIDataChangeListener);
    }

    public void postSportsCategoryStats(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postSportsCategoryStats()");
	// Takes no parameters beyond the listener and context.
	SportsCategoryStatsProtocol oProtocol = new SportsCategoryStatsProtocol(
		oIDataChangeListener, appContext);
	requestNetwork(oProtocol);
    }

    // 메인 배너 API
    public void postMainBannerV3(DataChangeListener oIDataChangeListener) {
	LOG.verbose(">> postMainBanner()");

	// Requests the banner list; the separate click call is postMainBanner.
	ProtocolMainBanner oProtocol = new ProtocolMainBanner(
		oIDataChangeListener, appContext);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 업그레이드 체크 관련
    public void postUpdateCheckWithPackageNameTSProtocolVer3(String packageName,
	    DataChangeListener listener) {
	LOG.verbose(">> postUpdateCheckWithPackageNameTSProtocolVer3()");
	// Checks by package name alone, using a different protocol from the product id check.
	AppVersionCheckProtocol2 oProtocol = new AppVersionCheckProtocol2(
		listener, appContext);
	oProtocol.setPackageName(packageName);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 디바이스 정보 관련
    public void postDeviceInfoTSProtocolVer3(DataChangeListener listener) {
	LOG.verbose(">> postDeviceInfoTSProtocolVer3()");
	// Takes no parameters beyond the listener and context.
	ProtocolTstoreDeviceInfo oProtocol = new ProtocolTstoreDeviceInfo(
		listener, appContext);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // 업그레이드 체크 관련
    public void postAppVersionCheckWithProductIdTSProtocolVer3(String productId,
	    DataChangeListener listener) {
	LOG.verbose(">> postAppVersionCheckWithProductIdTSProtocolVer3()");
	// Reuses the private version check with a null package name, so only the product id is sent.
	postAppVersionCheckTSProtocolVer3(productId, null, listener);
    }

    // ////////////////////////////////////////////////////////
    // 세션 아이디 관련
    public void postMbrNoSessionIdTSProtocolVer3(DataChangeListener listener) {
	LOG.verbose(">> postMbrNoSessionIdTSProtocolVer3()");
	// Takes no parameters beyond the listener and context.
	TstoreSessionIdProtocol oProtocol = new TstoreSessionIdProtocol(
		listener, appContext);
	requestNetwork(oProtocol);
    }

    // ////////////////////////////////////////////////////////
    // nonce 추출 API
    public void postGetNonceTSProtocolVer3(DataChangeListener listener) {
	LOG.verbose(">> postGetNonceTSProtocolVer3()");
	// The listener receives the nonce result directly, unlike the nonce path in postLogin, which
	// goes through a DataChangeForwarder.
	TstoreNonceProtocol oProvocol = new TstoreNonceProtocol(listener,
		appContext);
	requestNetwork(oProvocol);
    }
}
