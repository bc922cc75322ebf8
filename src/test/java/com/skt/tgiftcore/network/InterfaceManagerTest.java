/*
 * Robolectric tests that send each request family through InterfaceManager with a Reply listener,
 * idle the main looper until that listener is called, then check the parsed reply and the global
 * data left in ListenerRegistry. Before each test the static instance fields of InterfaceManager
 * and NetworkResponseHandler are cleared by reflection, so both are rebuilt with the new
 * application's context. After each test StoreStub's paid marks are cleared and the app is
 * finished, so the billing test cannot leave a product paid for later tests.
 * StubServers.service().failNext queues a one-off reply for a named command to exercise the error
 * paths.
 */
package com.skt.tgiftcore.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.skt.tgift.AppStart;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.model.gift.SendableGiftList;
import com.skt.tgiftcore.model.gift.SendableGiftProduct;
import com.skt.tgiftcore.music.MusicInfo;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.protocol.data.download.AdReceiveResponse;
import com.skt.tgiftcore.protocol.data.tstore.MemberSessionResponse;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.purchase.ProductInfo;
import com.skt.tgiftcore.purchase.PurchaseInfo;
import com.skt.tgiftcore.video.VideoInfo;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.vod.product.VodProductList;

import stubs.StoreStub;
import stubs.StubServers;

/**
 * Each request family as the screens send it, from the started app through InterfaceManager, the
 * network thread and the parsers back to the listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfaceManagerTest {

	/**
	 * The tests expect the member number and session id returned at login to be built from this
	 * number.
	 */
	private static final String PHONE = "01055501234";

	/**
	 * A process has one application; each test starts a new one, so the network singletons that
	 * keep the first application's context start again with it.
	 */
	@Before
	public void newProcess() throws Exception {
		// Sets each class's static field named instance to null; getDeclaredField throws
		// NoSuchFieldException if the field is missing, which fails every test at setup.
		for (Class<?> c : new Class<?>[] { InterfaceManager.class, NetworkResponseHandler.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	@After
	public void tearDown() {
		StoreStub.clearPaid();
		AppStart.finish();
	}

	/** What reached the listener: the result or the error, with the command id. */
	static final class Reply implements DataChangeListener {
		/**
		 * error stays -1 until a callback arrives, becomes 0 on data and the error code on
		 * failure; done is set by either callback.
		 */
		BaseCommand data;
		int id = -1;
		int error = -1;
		boolean done;

		@Override
		public void onChangeData(BaseCommand cmd, int cmdID) {
			data = cmd;
			id = cmdID;
			// Setting error to 0 lets errorOf tell a successful reply from one that came through
			// onChangeError.
			error = 0;
			done = true;
		}

		@Override
		public void onChangeError(int cmdID, int errorCode) {
			id = cmdID;
			error = errorCode;
			done = true;
		}
	}

	/** Sends a request on the main thread and idles it until the listener is called. */
	static Reply send(Activity main, Consumer<DataChangeListener> request) throws InterruptedException {
		Reply reply = new Reply();
		request.accept(reply);
		// Up to 400 rounds of a 25 ms sleep plus a main-looper idle, about 10 s; the sleep gives
		// the network thread time, and the idle runs the posted callback that reaches the
		// listener.
		for (int i = 0; i < 400 && !reply.done; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A request that never answers fails here with "no reply" instead of a null data cast
		// later.
		assertTrue("no reply", reply.done);
		return reply;
	}

	static InterfaceManager manager(Activity main) {
		return InterfaceManager.getInstance(main);
	}

	@Test
	public void loginGivesMemberThenSession() throws Exception {
		Activity main = AppStart.toHome();
		Reply login = send(main, l -> manager(main).postLogin(l));
		assertEquals(0, login.error);
		// The listener gets the command id back; the login reply arrives as 45058.
		assertEquals(45058, login.id);
		MemberVerifyResponse member = (MemberVerifyResponse) login.data;
		assertEquals(0, member.getErrorCode());
		assertEquals("M" + PHONE, member.getMemberNo());
		// The very response object, not a copy, is filed in the registry as its download listener.
		assertSame(member, ListenerRegistry.getInstance().getDownloadListener());

		Reply session = send(main, l -> manager(main).postMbrNoSessionIdTSProtocolVer3(l));
		MemberSessionResponse ids = (MemberSessionResponse) session.data;
		assertEquals(0, ids.getErrorCode());
		assertEquals("M" + PHONE, ids.getMemberNo());
		assertTrue(ids.getSessionId().endsWith("_" + PHONE));
	}

	@Test
	public void catalogueListIsPaged() throws Exception {
		Activity main = AppStart.toHome();
		// Page 2 with a page size of 2 over 3 products gives 2 pages and a single item on page 2,
		// the third product 0001000003.
		Reply reply = send(main, l -> manager(main).postVODList(40963, 2, 2, l));
		VodProductList list = (VodProductList) reply.data;
		assertEquals(0, list.getResultCode());
		assertEquals(3, list.getTotalCount());
		assertEquals(2, list.getTotalPageNo());
		assertEquals(2, list.getPageNo());
		assertEquals(1, list.getVODProduct().size());
		assertEquals("0001000003", ((VodProduct) list.getVODProduct().get(0)).getProductId());
	}

	@Test
	public void productDetailHasEpisodesAndDeviceSupport() throws Exception {
		Activity main = AppStart.toHome();
		Reply reply = send(main, l -> manager(main).postVODProductDetail(40976, "0002000001", l));
		VideoInfo video = (VideoInfo) reply.data;
		assertEquals(0, video.getResultCode());
		assertEquals("Family Table", video.getTitle());
		// The detail reply carries 3 series products and the device-support flag.
		assertEquals(3, video.getSeriesProducts().size());
		assertTrue(video.isSupportDevice());
	}

	@Test
	public void phoneThemeDetailReadsDeviceSupport() throws Exception {
		Activity main = AppStart.toHome();
		Reply reply = send(main, l -> manager(main).postPhoneThemeProductDetail("0008000001", l));
		MusicInfo theme = (MusicInfo) reply.data;
		assertEquals(0, theme.getResultCode());
		assertEquals("Spring Theme", theme.getTitle());
		assertTrue(theme.isSupportDevice());
	}

	@Test
	public void noticeListReachesScreenAndRegistry() throws Exception {
		Activity main = AppStart.toHome();
		Reply reply = send(main, l -> manager(main).postNoticeList(1, 10, false, false, l));
		NoticeList notices = (NoticeList) reply.data;
		assertEquals(0, notices.getResultCode());
		assertEquals(4, notices.getNoticeItems().size());
		assertEquals("Service opening", ((NoticeItem) notices.getNoticeItems().get(0)).getTitle());
		// The notice list reaches both the screen's listener and the registry as the same
		// instance.
		assertSame(notices, ListenerRegistry.getInstance().getNotificationListener());
	}

	@Test
	public void sentGiftShowsInSentBox() throws Exception {
		Activity main = AppStart.toHome();
		Reply sent = send(main, l -> manager(main).postSendingGift("0001000002", "01077778888", "0000", l));
		// The send reply comes back as command 41015 with result code 0, after which the sendable
		// gift list shows the gift first.
		assertEquals(41015, sent.id);
		assertEquals(0, sent.data.getResultCode());

		Reply box = send(main, l -> manager(main).postSendableGiftList(l));
		SendableGiftProduct gift = (SendableGiftProduct) ((SendableGiftList) box.data).getSendableGiftProducts().get(0);
		assertEquals("0001000002", gift.getProductId());
		assertEquals("01077778888", gift.getReceiverMdn());
	}

	@Test
	public void adConsentIsKept() throws Exception {
		Activity main = AppStart.toHome();
		// Consent is sent as TRUE and then read back through postADStatus.
		assertEquals(0, send(main, l -> manager(main).postReceiveAD(Boolean.TRUE, l)).data.getResultCode());
		Reply status = send(main, l -> manager(main).postADStatus(l));
		assertTrue(((AdReceiveResponse) status.data).isReceiveAd());
	}

	@Test
	public void billingChecksAnswerUnpaidUntilPaid() throws Exception {
		Activity main = AppStart.toHome();
		String product = "0002000002";
		// Before markPaid the download check answers 996101 and the store check 21100; after it
		// both answer 0.
		Reply unpaid = send(main, l -> manager(main).postDownloadCheck(product, "City Doctors", 1, product, false, l));
		assertEquals(996101, unpaid.data.getResultCode());
		Reply unpaidStore = send(main, l -> manager(main).postForDownloadVodTSProtocolVer3(product, false, l));
		assertEquals(21100, errorOf(unpaidStore));

		StoreStub.markPaid(product);
		Reply paid = send(main, l -> manager(main).postDownloadCheck(product, "City Doctors", 1, product, false, l));
		assertEquals(0, paid.data.getResultCode());
		// The purchase id of a paid product starts with "P" followed by the product id.
		assertTrue(((PurchaseInfo) paid.data).getPurchaseId().startsWith("P" + product));
		Reply paidStore = send(main, l -> manager(main).postForDownloadVodTSProtocolVer3(product, false, l));
		assertEquals(0, errorOf(paidStore));
		ProductInfo info = (ProductInfo) paidStore.data;
		assertEquals(product, info.getEpisodeId());
		// the purchase state "payment" is the sort order 1
		assertEquals(1, info.getSortOrder());
	}

	/**
	 * Prefers an error delivered to onChangeError; when the reply arrived as data (error 0), falls
	 * back to the error code carried inside the parsed reply.
	 */
	private static int errorOf(Reply reply) {
		return reply.error != 0 ? reply.error : reply.data.getErrorCode();
	}

	@Test
	public void serviceReplyFaultsReachListener() throws Exception {
		Activity main = AppStart.toHome();
		// An HTTP 500 for SC_MOVIE_LIST reaches the listener as error 57430.
		StubServers.service().failNext("SC_MOVIE_LIST", 500, "down".getBytes(StandardCharsets.UTF_8));
		assertEquals(57430, send(main, l -> manager(main).postVODList(40963, 1, 10, l)).error);

		// A 200 reply whose body is 10 bytes over 1 MiB reaches the listener as error 57427.
		StubServers.service().failNext("SC_MOVIE_LIST", 200, new byte[1024 * 1024 + 10]);
		assertEquals(57427, send(main, l -> manager(main).postVODList(40963, 1, 10, l)).error);

		// A well-formed reply for a different command, SC_DRAMA_LIST, answers the SC_MOVIE_LIST
		// request.
		String foreign = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>SC_DRAMA_LIST</COMMAND><RESULT_CODE>0</RESULT_CODE>"
				+ "<PROD><PROD_ID>0002000001</PROD_ID></PROD></TFS>";
		StubServers.service().failNext("SC_MOVIE_LIST", 200, foreign.getBytes(StandardCharsets.UTF_8));
		VodProductList list = (VodProductList) send(main, l -> manager(main).postVODList(40963, 1, 10, l)).data;
		// Such a reply still arrives as data, with result code 10000 and an empty product list.
		assertEquals(10000, list.getResultCode());
		assertEquals(0, list.getVODProduct().size());
	}
}
