/*
 * Tests ResultCodes.setGlobalData2, which files a reply object under the ListenerRegistry getter
 * its readers use, chosen by command id, and resetGlobalData2, which clears it again. The registry
 * is one process-wide instance, so the static field here reads the same object the code under test
 * writes. Some ids do more than file the object: the service login fills several entries, a 3G
 * check login updates the kept login in place, and SMS confirmations mark flags on the stored
 * member record.
 */
package com.skt.tgiftcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.h.command.aom.AomTokenCommand;
import com.skt.tgiftcore.h.command.certification.BareCommand;
import com.skt.tgiftcore.h.command.certification.BasicCommand;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;

/** The global data a reply leaves behind, where the readers of each result look for it. */
@RunWith(RobolectricTestRunner.class)
public class ResultCodesTest {

	private static final ListenerRegistry registry = ListenerRegistry.getInstance();

	@Test
	public void eachResultReachesTheGetterItsReadersUse() {
		// Each object is built with its command id and filed under the same id; assertSame checks
		// that the very instance is kept.
		MemberVerifyResponse member = new MemberVerifyResponse(45058);
		ResultCodes.setGlobalData2(45058, member);
		assertSame(member, registry.getDownloadListener());

		MainPageInfo main = new MainPageInfo(40962);
		ResultCodes.setGlobalData2(40962, main);
		assertSame(main, registry.getServiceCallback());

		NoticeList notices = new NoticeList(40992);
		ResultCodes.setGlobalData2(40992, notices);
		assertSame(notices, registry.getNotificationListener());

		MembershipInfo points = new MembershipInfo(40997);
		ResultCodes.setGlobalData2(40997, points);
		assertSame(points, registry.getUpdateListener());

		ChargeSupportInfo charge = new ChargeSupportInfo(41001);
		ResultCodes.setGlobalData2(41001, charge);
		assertSame(charge, registry.getPackageListener());

		DataUsage data = new DataUsage(41010);
		ResultCodes.setGlobalData2(41010, data);
		assertSame(data, registry.getConnectionListener());

		AomTokenCommand token = new AomTokenCommand(41011);
		ResultCodes.setGlobalData2(41011, token);
		assertSame(token, registry.getRequestListener());

		// a failed request clears what its command left
		ResultCodes.resetGlobalData2(40962);
		assertNull(registry.getServiceCallback());
	}

	@Test
	public void serviceLoginFillsChargePointsAndPushToken() {
		GiftMemberInfo login = new GiftMemberInfo(40960);
		login.setTfreemiumMember(true);
		login.setSupportChargeSystem(true);
		login.setGiftTotalCount(10);
		login.setGiftRemainCount(7);
		login.setAomToken("TOKEN1");
		// Login 40960 is kept as the error listener and also feeds the charge-support, points and
		// push-token entries, which the assertions below read.
		ResultCodes.setGlobalData2(40960, login);

		assertSame(login, registry.getErrorListener());
		assertTrue(registry.getPackageListener().isSupportChargeSystem());
		// The charge entry takes over the login's result code.
		assertEquals(login.getResultCode(), registry.getPackageListener().getResultCode());
		assertTrue(registry.getUpdateListener().isSupportPrevChargeSystem());
		assertEquals(10, registry.getUpdateListener().getTotalPoint());
		assertEquals(7, registry.getUpdateListener().getRemainingPoint());
		assertEquals("TOKEN1", registry.getRequestListener().getAomToken());

		// a 3G check login only refreshes membership and remaining days of the kept info
		GiftMemberInfo check = new GiftMemberInfo(40961);
		check.setExLoginType3gCheck(true);
		check.setTfreemiumMember(false);
		check.setN3gRemainDays(5);
		// With the 3G check flag set, 40961 leaves the first login object in place and only
		// changes its membership flag and remaining days, to false and 5.
		ResultCodes.setGlobalData2(40961, check);
		assertSame(login, registry.getErrorListener());
		assertFalse(login.isTfreemiumMember());
		assertEquals(5, login.getN3gRemainDays());
	}

	@Test
	public void smsConfirmResultsMarkTheStoreLogin() {
		MemberVerifyResponse member = new MemberVerifyResponse(256);
		// The member record filed under 256 is the one the later confirmations mark.
		ResultCodes.setGlobalData2(256, member);

		BasicCommand self = new BasicCommand(2322);
		self.setErrorCode(1000);
		// Command 2322 with error code 1000 sets agent approval on the stored member; 4374 with
		// 1000 sets the name check.
		ResultCodes.setGlobalData2(2322, self);
		assertTrue(member.isAgentApproval());

		BareCommand guardian = new BareCommand(4374);
		guardian.setErrorCode(1000);
		ResultCodes.setGlobalData2(4374, guardian);
		assertTrue(member.isCheckingName());
	}
}
