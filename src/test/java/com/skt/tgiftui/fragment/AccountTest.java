/*
 * Robolectric tests of the sign-up and identity-check screens: service terms, store join, the SMS
 * code check, the real-name form, and the i-PIN and web phone pages, including the guardian path
 * for a child under 14. Some tests launch the app from its launcher intent, with the stub servers
 * scripted so the phone is not a service member. Others open JoinFragment or
 * AuthenticationFragment directly through FragmentNavigator. Tests click views, read popups
 * through ShadowDialog and poll with until while network work completes. Identity-check results
 * arrive through caller into result and resultCode, and join requests are read back from
 * StoreAuthStub. tearDown restores the static config and stub flags and dismisses any popup still
 * showing.
 */
package com.skt.tgiftui.fragment;

import static com.skt.tgift.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.skt.common.callback.FragmentResultListener;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.IpinAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.PhoneAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.RealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.WebRealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.join.JoinFragment;
import com.skt.tgiftui.fragment.join.SingleButtonFragment;
import com.skt.tgiftui.fragment.join.WebConditionFragment;
import com.skt.tgift.ui.fragment.main.BestVodFragment;

import stubs.StoreAuthStub;
import stubs.StoreStub;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The phone number the self checks use; StoreAuthStub keys the issued SMS code by it.
	 */
	private static final String MDN = "01055501234";

	/** What a caller of the identity check gets back, as GradeCheckManager receives it. */
	private final Bundle[] result = new Bundle[1];
	/**
	 * Stays -1 until the identity check reports back, so tests poll for a change, or assert -1
	 * when no result may come.
	 */
	private final int[] resultCode = { -1 };
	/**
	 * Handed to startIdentityCheck; it writes the returned bundle and code into the one-element
	 * arrays, which the anonymous class can update because only the array references are final.
	 */
	private final FragmentResultListener caller = new FragmentResultListener() {
		@Override
		public void onFragmentResult(int requestCode, Bundle bundle, int code) {
			result[0] = bundle;
			resultCode[0] = code;
		}
	};

	/**
	 * Resets the static flags some tests set, dismisses a popup left open, and ends the app, so
	 * each test starts from the same state.
	 */
	@After
	public void tearDown() {
		AppConfig.useWebRealNameAuth = false;
		StoreStub.notMember = false;
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AppStart.finish();
	}

	// ---- service terms and store join

	@Test
	public void termsAcceptedLeadToTheServiceLoginAndHome() throws Exception {
		// toTerms returns once the terms screen is on top, after the service has answered
		// not-a-member.
		FragmentActivity main = toTerms();
		// Ticks promotion and the optional ad box, then confirms; adConsentKept later reads the ad
		// answer back from the service stub.
		main.findViewById(R.id.MEMBERSHIP_CB_PROMITION).performClick();
		main.findViewById(R.id.MEMBERSHIP_CB_AD).performClick();
		main.findViewById(R.id.MEMBERSHIP_LL_AD_OK).performClick();
		// the login step goes on: the store member logs in to the service
		until(() -> top(main) instanceof BestVodFragment);
		assertTrue(top(main) instanceof BestVodFragment);
		// the optional ad consent ticked on the terms went to the service
		assertTrue(adConsentKept(), adConsentKept().contains("<AD_AGREE_YN>Y</AD_AGREE_YN>"));
	}

	@Test
	public void storeNonMemberJoinsThenCompleteScreenLeadsOn() throws Exception {
		// the 3g package (store version 0) signs in to the store before the service check is done, so
		// its join question opens the join
		AppHelper.setTstoreVersion(0);
		serviceSaysNotAMember();
		StoreStub.notMember = true;
		// Launch stops as soon as any popup shows text, which here is the join question.
		FragmentActivity main = launch(screen -> dialogText().length() > 0);
		// the login step asks the store non-member to join
		assertTrue(dialogText(), dialogText().contains(popupMessage(PopupResourceIds.popup_loading_no_tstore_members)));
		// Confirming the join question opens JoinFragment.
		ok();
		until(() -> top(main) instanceof JoinFragment);
		assertTrue(top(main) instanceof JoinFragment);
		// once joined, the store's sign-in knows the phone
		StoreStub.notMember = false;

		// Required boxes plus SMS but not marketing; the agree and disagree lists of the join
		// request are checked for exactly this split.
		tickRequired(main);
		main.findViewById(R.id.MEMBERSHIP_TB_SMS).performClick();
		main.findViewById(R.id.MEMBERSHIP_BT_OK).performClick();
		// "under 14?" - no: join without the guardian step
		Map<String, String> before = StoreAuthStub.lastJoin();
		// The right button answers no.
		dialogButton(R.id.DLG_BT_RIGHT);
		until(() -> top(main) instanceof WebConditionFragment);
		Map<String, String> join = StoreAuthStub.lastJoin();
		assertNotSame(before, join);
		assertTrue(join.get("agree"), join.get("agree").contains("smsReception"));
		assertFalse(join.get("agree"), join.get("agree").contains("marketingInfo"));
		assertTrue(join.get("disagree"), join.get("disagree").contains("marketingInfo"));

		// the service terms come first, then the join-complete screen
		assertTrue(top(main) instanceof WebConditionFragment);
		main.findViewById(R.id.MEMBERSHIP_CB_PROMITION).performClick();
		main.findViewById(R.id.MEMBERSHIP_LL_AD_OK).performClick();
		until(() -> top(main) instanceof SingleButtonFragment);
		assertTrue(top(main) instanceof SingleButtonFragment);
		main.findViewById(R.id.MEMBERSHIP_BT_TFREEMIUM_MAIN).performClick();
		until(() -> top(main) instanceof BestVodFragment);
		assertTrue(top(main) instanceof BestVodFragment);
	}

	@Test
	public void termsWithoutTheRequiredBoxRemindAndStay() throws Exception {
		FragmentActivity main = toTerms();
		// the terms page; a link on it leads back to the terms
		WebView web = (WebView) main.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		// The terms page must load from the stub with status 200, and shouldOverrideUrlLoading
		// returns true for another page, leaving the WebView on the terms URL.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/tfree/condition.html"));
		assertEquals(200, AppStart.status(shadowOf(web).getLastLoadedUrl()));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.service.example:8800/tfree/other.html"));
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/tfree/condition.html"));
		// Confirming without the promotion box shows the reminder; its left button closes it, and
		// the activity stays on the terms.
		main.findViewById(R.id.MEMBERSHIP_LL_AD_OK).performClick();
		assertTrue(dialogText().contains(popupMessage(PopupResourceIds.popup_promotion_agree)));
		dialogButton(R.id.DLG_BT_LEFT);
		AppStart.idle(300);
		assertFalse(main.isFinishing());
		assertTrue(top(main) instanceof WebConditionFragment);
	}

	@Test
	public void joinButtonWorksOnlyWithEveryRequiredBox() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startJoin(main);
		View join = main.findViewById(R.id.MEMBERSHIP_BT_OK);
		// Ticks four of the five required boxes, so the join button must stay unclickable until
		// the last one.
		main.findViewById(R.id.MEMBERSHIP_TB_RLAUSE).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_INFORMATION).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_PRIVATE).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_PERSON).performClick();
		// location is still unticked
		assertFalse(join.isClickable());
		main.findViewById(R.id.MEMBERSHIP_TB_APP).performClick();
		assertTrue(join.isClickable());
		// agree-all ticks the optional boxes too, and unticking it clears the required ones
		main.findViewById(R.id.MEMBERSHIP_TB_INFORMATION_GUIDE).performClick();
		assertTrue(((CheckBox) main.findViewById(R.id.MEMBERSHIP_TB_AD)).isChecked());
		main.findViewById(R.id.MEMBERSHIP_TB_INFORMATION_GUIDE).performClick();
		assertFalse(join.isClickable());
	}

	// ---- identity check by SMS

	@Test
	public void smsCheckConfirmsTheRightCodeIntoTheLoginRecord() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		toSmsScreen(main);
		// The code the auth stub issued for MDN when the form was sent.
		String code = StoreAuthStub.lastCode(MDN);
		assertNotNull(code);
		// "number sent" notice; its OK keeps the screen
		ok();
		// the 180 s count has started
		String left = ((android.widget.TextView) main.findViewById(R.id.PHONE_CERTIFICATION_TV_REMAINING_TIME)).getText().toString();
		// Parses the countdown label: one digit of minutes, then any digits of seconds; for
		// example, 2 and 55 give 175, which must lie above 150 and at most 180.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("남은시간 (\\d)분 (\\d+)초").matcher(left);
		assertTrue(left, m.matches());
		int seconds = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
		assertTrue(left, seconds > 150 && seconds <= 180);

		((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).setText(code);
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_OK).performClick();
		// Waits for caller to receive any code.
		until(() -> resultCode[0] != -1);

		// Code 0 with the bundle's confrim flag marks success; the verify record in
		// ListenerRegistry must carry the name and birth date from the form.
		assertEquals(0, resultCode[0]);
		assertTrue(result[0].getBoolean("confrim"));
		MemberVerifyResponse record = ListenerRegistry.getInstance().getDownloadListener();
		assertTrue(record.isCheckingName());
		assertEquals("홍길동", record.getMemberName());
		assertEquals("19900517", record.getBirthDate());
	}

	@Test
	public void smsCheckRefusesAWrongCodeAndResendIssuesANewOne() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		toSmsScreen(main);
		ok();
		String first = StoreAuthStub.lastCode(MDN);

		// Chooses a code that differs from the issued one whatever that is.
		String wrong = first.equals("000000") ? "111111" : "000000";
		((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).setText(wrong);
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_OK).performClick();
		// The wrong code brings the failure popup; after closing it, the SMS screen stays and no
		// result has reached caller.
		until(() -> dialogText().length() > 0);
		assertTrue(dialogText(), dialogText().contains(popupMessage(PopupResourceIds.popup_mobile_auth_fail)));
		ok();
		assertTrue(top(main) instanceof PhoneAuthenticationFragment);
		assertEquals(-1, resultCode[0]);

		// Resend; the wait needs both a new code in the stub and the notice popup.
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_REDEMAND).performClick();
		until(() -> !first.equals(StoreAuthStub.lastCode(MDN)) && dialogText().length() > 0);
		ok();
		String second = StoreAuthStub.lastCode(MDN);
		assertNotEquals(first, second);
		((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).setText(second);
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_OK).performClick();
		until(() -> resultCode[0] != -1);
		assertEquals(0, resultCode[0]);
	}

	@Test
	public void smsCodeTimesOutAfterItsTime() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		PhoneAuthenticationFragment phone = toSmsScreen(main);
		ok();
		String code = StoreAuthStub.lastCode(MDN);
		// the 180 s count near its end
		java.lang.reflect.Field count = PhoneAuthenticationFragment.class.getDeclaredField("m_nTimmerCount");
		count.setAccessible(true);
		count.setInt(phone, 2);
		AppStart.idle(3500);
		assertTrue(dialogText(), dialogText().contains(popupMessage(PopupResourceIds.popup_confirm_person_time_over_fail)));
		// After the time-out the label shows zero, and the right code gives no result and leaves
		// the input field empty.
		assertEquals("남은시간 0분 0초", ((android.widget.TextView) main.findViewById(R.id.PHONE_CERTIFICATION_TV_REMAINING_TIME)).getText().toString());
		ok();
		((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).setText(code);
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_OK).performClick();
		AppStart.idle(1000);
		assertEquals(-1, resultCode[0]);
		assertEquals("", ((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).getText().toString());
	}

	@Test
	public void realNameFormWantsAName() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startIdentityCheck(main, null);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE).performClick();
		AppStart.idle(300);
		assertTrue(top(main) instanceof RealNameAuthenticationFragment);
		// OK with an empty name raises the name popup, and the form stays on top.
		main.findViewById(R.id.PHONE_AGREEMENT_RL_OK).performClick();
		assertTrue(dialogText().contains(popupMessage(PopupResourceIds.popup_member_name_not_error)));
		assertTrue(top(main) instanceof RealNameAuthenticationFragment);
	}

	// ---- i-PIN and web phone pages

	@Test
	public void ipinPageReplyComesBackThroughTheBridge() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startIdentityCheck(main, null);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_IPIN).performClick();
		AppStart.idle(300);
		assertTrue(top(main) instanceof IpinAuthenticationFragment);
		WebView web = (WebView) main.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		// For a self check the i-PIN URL carries the MDN and legalAgent=N, and the stub must
		// answer it with 200.
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().contains("/mobilepoc/ipin_request.omp?mdn=" + MDN + "&legalAgent=N"));
		assertEquals(200, AppStart.status(shadowOf(web).getLastLoadedUrl()));

		// The bridge registered as "android" is called directly with a pipe-separated reply;
		// success and the reply's birth date must then reach caller and the verify record.
		IpinAuthenticationFragment.JavaScriptInterface bridge =
				(IpinAuthenticationFragment.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
		bridge.webview_response("0000||CI123|DI123|홍길동|M|||19900517|0|N|||AUTH1");
		AppStart.idle(300);

		assertEquals(0, resultCode[0]);
		assertTrue(result[0].getBoolean("confrim"));
		MemberVerifyResponse record = ListenerRegistry.getInstance().getDownloadListener();
		assertTrue(record.isCheckingName());
		assertEquals("19900517", record.getBirthDate());
	}

	@Test
	public void guardianIpinReplyJoinsWithTheParentData() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startJoin(main);
		tickRequired(main);
		main.findViewById(R.id.MEMBERSHIP_BT_OK).performClick();
		// "under 14?" - yes: the guardian's consent first
		dialogButton(R.id.DLG_BT_LEFT);
		AppStart.idle(300);
		assertTrue(top(main) instanceof AuthenticationFragment);
		// Child birthday and guardian email come before choosing i-PIN, and the loaded URL must
		// then carry legalAgent=Y.
		childBirthdayAndEmail(main);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_IPIN).performClick();
		AppStart.idle(300);
		WebView web = (WebView) main.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("legalAgent=Y"));

		IpinAuthenticationFragment.JavaScriptInterface bridge =
				(IpinAuthenticationFragment.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
		Map<String, String> before = StoreAuthStub.lastJoin();
		bridge.webview_response("0000||CI777|DI777|김엄마|F|||19800101|0|Y|||AUTH2");
		// Compared by reference, so only a new map from the stub counts as a new join.
		until(() -> StoreAuthStub.lastJoin() != before);

		Map<String, String> join = StoreAuthStub.lastJoin();
		assertEquals("mother", join.get("parentType"));
		assertEquals("김엄마", join.get("parentName"));
		assertEquals("ipin", join.get("parentAuthType"));
		assertEquals("mom@mail.example", join.get("parentEmail"));
		assertEquals("19800101", join.get("parentBirth"));
		// birth is the child's date from childBirthday, not the guardian's.
		assertEquals(childBirthday(), join.get("birth"));
	}

	@Test
	public void guardianWebPhoneReplyJoinsWithTheParentData() throws Exception {
		// With this flag the phone option opens WebRealNameAuthenticationFragment, as asserted
		// below; tearDown turns it off.
		AppConfig.useWebRealNameAuth = true;
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startJoin(main);
		tickRequired(main);
		main.findViewById(R.id.MEMBERSHIP_BT_OK).performClick();
		dialogButton(R.id.DLG_BT_LEFT);
		AppStart.idle(300);
		childBirthdayAndEmail(main);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE).performClick();
		AppStart.idle(300);
		assertTrue(top(main) instanceof WebRealNameAuthenticationFragment);
		WebView web = (WebView) main.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().startsWith("https://") && shadowOf(web).getLastLoadedUrl().contains("/mobilepoc/phoneAuth_request.omp"));

		WebRealNameAuthenticationFragment.JavaScriptInterface bridge =
				(WebRealNameAuthenticationFragment.JavaScriptInterface) shadowOf(web).getJavascriptInterface("android");
		Map<String, String> before = StoreAuthStub.lastJoin();
		// The web phone reply goes through webview_resPhone, with its own field layout ending in
		// legalAgent,Y.
		bridge.webview_resPhone("0000||CI888|AUTH3|박아빠||19790202|0|0|||||||||legalAgent,Y");
		until(() -> StoreAuthStub.lastJoin() != before);

		Map<String, String> join = StoreAuthStub.lastJoin();
		assertEquals("father", join.get("parentType"));
		assertEquals("박아빠", join.get("parentName"));
		assertEquals("phone", join.get("parentAuthType"));
		assertEquals("19790202", join.get("parentBirth"));
	}

	@Test
	public void webPhonePageCancelLinkLeavesThePage() throws Exception {
		AppConfig.useWebRealNameAuth = true;
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startIdentityCheck(main, null);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE).performClick();
		AppStart.idle(300);
		WebView web = (WebView) main.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		// The self-check URL ends with legalAgent=N and refererUrl=cancel_url; loading an address
		// with that path returns to the identity-check screen and gives no result.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("&legalAgent=N&refererUrl=cancel_url"));
		// the page's cancel link goes to the address the app passed as refererUrl
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/cancel_url");
		AppStart.idle(300);
		assertTrue(top(main) instanceof AuthenticationFragment);
		assertEquals(-1, resultCode[0]);
	}

	@Test
	public void guardianSmsCheckJoinsWithTheParentData() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startJoin(main);
		tickRequired(main);
		main.findViewById(R.id.MEMBERSHIP_BT_OK).performClick();
		dialogButton(R.id.DLG_BT_LEFT);
		AppStart.idle(300);
		childBirthdayAndEmail(main);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE).performClick();
		AppStart.idle(300);
		assertTrue(top(main) instanceof RealNameAuthenticationFragment);
		// Chooses the girl option before filling the form.
		main.findViewById(R.id.PHONE_AGREEMENT_RL_RADIO_GENDER_GIRL).performClick();
		// Carrier position 1 and month index 6, which is zero-based, so the join carries kt and
		// 19750709.
		fillRealNameForm(main, "김엄마", 1975, 6, 9, 1, "01055509999");
		assertTrue(top(main) instanceof PhoneAuthenticationFragment);
		ok();
		Map<String, String> before = StoreAuthStub.lastJoin();
		((EditText) main.findViewById(R.id.PHONE_CERTIFICATION_ET_NUMBER)).setText(StoreAuthStub.lastCode("01055509999"));
		main.findViewById(R.id.PHONE_CERTIFICATION_RL_OK).performClick();
		until(() -> StoreAuthStub.lastJoin() != before);

		Map<String, String> join = StoreAuthStub.lastJoin();
		assertEquals("mother", join.get("parentType"));
		assertEquals("김엄마", join.get("parentName"));
		assertEquals("phone", join.get("parentAuthType"));
		assertEquals("kt", join.get("parentMdnCorp"));
		assertEquals("01055509999", join.get("parentMdn"));
		assertEquals("19750709", join.get("parentBirth"));
		assertEquals(childBirthday(), join.get("birth"));
		// The verify record must also be marked as an agent approval.
		assertTrue(ListenerRegistry.getInstance().getDownloadListener().isAgentApproval());
	}

	@Test
	public void guardianCheckCancelledByBackJoinsNothing() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		startJoin(main);
		tickRequired(main);
		main.findViewById(R.id.MEMBERSHIP_BT_OK).performClick();
		dialogButton(R.id.DLG_BT_LEFT);
		AppStart.idle(300);
		assertTrue(top(main) instanceof AuthenticationFragment);
		Map<String, String> before = StoreAuthStub.lastJoin();
		// Back on the guardian step asks to cancel; after confirming, JoinFragment is on top, and
		// assertSame shows no join request went out.
		main.onBackPressed();
		assertTrue(dialogText().contains(popupMessage(PopupResourceIds.popup_cancel_auth_parent)));
		ok();
		AppStart.idle(1000);
		assertTrue(top(main) instanceof JoinFragment);
		assertSame(before, StoreAuthStub.lastJoin());
	}

	@Test
	public void guardianStepWantsAChildUnder14AndAnEmail() throws Exception {
		FragmentActivity main = (FragmentActivity) AppStart.toHome();
		Bundle page2 = new Bundle();
		// page_id 2 opens the identity check straight on the guardian page.
		page2.putInt("page_id", 2);
		startIdentityCheck(main, page2);
		main.findViewById(R.id.PARENTS_AGREEMENT_BT_BIRTHDAY).performClick();
		// A 20-year-old child date is refused with the over-14 popup.
		pickDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 20, 2, 5);
		((EditText) main.findViewById(R.id.PARENTS_AGREE_ET_BIRTHDAY)).setText("mom@mail.example");
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_IPIN).performClick();
		assertTrue(dialogText().contains(popupMessage(PopupResourceIds.popup_member_birthday_over_14_age)));
		ok();

		childBirthdayAndEmail(main);
		((EditText) main.findViewById(R.id.PARENTS_AGREE_ET_BIRTHDAY)).setText("");
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_IPIN).performClick();
		assertTrue(dialogText(), dialogText().contains("이메일 주소를 입력해 주세요"));
		ok();
		assertTrue(top(main) instanceof AuthenticationFragment);
	}

	// ---- helpers

	/** Opens the join screen with the app's navigator, as the login step does (request 3). */
	private static void startJoin(FragmentActivity main) throws Exception {
		// No listener is passed, so join results never reach resultCode.
		FragmentNavigator.getInstance(main.getSupportFragmentManager()).startFragmentForResult(JoinFragment.class, 3, null, null);
		AppStart.idle(300);
		assertTrue(top(main) instanceof JoinFragment);
	}

	private static void tickRequired(Activity main) {
		main.findViewById(R.id.MEMBERSHIP_TB_RLAUSE).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_INFORMATION).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_PRIVATE).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_PERSON).performClick();
		main.findViewById(R.id.MEMBERSHIP_TB_APP).performClick();
	}

	/** Opens the identity check as the download's grade check does (request 1). */
	private void startIdentityCheck(FragmentActivity main, Bundle args) throws Exception {
		// Passing caller routes the check's result into result and resultCode.
		FragmentNavigator.getInstance(main.getSupportFragmentManager())
				.startFragmentForResult(AuthenticationFragment.class, 1, args, caller);
		AppStart.idle(300);
	}

	/** Self check by phone: fills the real-name form and sends it; the SMS screen asks for a code. */
	private PhoneAuthenticationFragment toSmsScreen(FragmentActivity main) throws Exception {
		startIdentityCheck(main, null);
		main.findViewById(R.id.LAYOUT_AUTHENTICATION_RL_AGREEMENT_PHONE).performClick();
		AppStart.idle(300);
		// Month index 4 is zero-based, so the record later reads 19900517; carrier position 0.
		fillRealNameForm(main, "홍길동", 1990, 4, 17, 0, MDN);
		assertTrue(top(main) instanceof PhoneAuthenticationFragment);
		return (PhoneAuthenticationFragment) top(main);
	}

	/** Types the real-name form (carrier by its pull-down position) and sends it. */
	private static void fillRealNameForm(Activity main, String name, int year, int month, int day, int carrier, String mdn)
			throws Exception {
		((EditText) main.findViewById(R.id.PHONE_AGREEMENT_ET_MYNAME)).setText(name);
		main.findViewById(R.id.PHONE_AGREEMENT_BT_BIRTHDAY).performClick();
		pickDate(year, month, day);
		main.findViewById(R.id.PHONE_AGREEMENT_PD_AGENCY).performClick();
		// The carrier pull-down is the newest PopupWindow; clicking its row at the given position
		// picks the carrier.
		PopupWindow pullDown = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pullDown.getContentView().findViewById(R.id.PULLDOWN_LIST);
		list.performItemClick(list.getChildAt(carrier), carrier, carrier);
		((EditText) main.findViewById(R.id.PHONE_AGREEMENT_ET_PHONE_NUMBER)).setText(mdn);
		// Ticks the adult box and sends the form; the helper returns once a popup shows text.
		main.findViewById(R.id.PHONE_AGREEMENTT_CB_ADULT).performClick();
		main.findViewById(R.id.PHONE_AGREEMENT_RL_OK).performClick();
		until(() -> dialogText().length() > 0);
	}

	private static String childBirthday() {
		// For year Y it gives Y-8 followed by 0305, matching the month index 2 and day 5 that
		// childBirthdayAndEmail picks.
		return (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 8) + "0305";
	}

	private static void childBirthdayAndEmail(Activity main) {
		// The guardian page's email goes into the view with id PARENTS_AGREE_ET_BIRTHDAY, as the
		// code has it.
		main.findViewById(R.id.PARENTS_AGREEMENT_BT_BIRTHDAY).performClick();
		pickDate(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 8, 2, 5);
		((EditText) main.findViewById(R.id.PARENTS_AGREE_ET_BIRTHDAY)).setText("mom@mail.example");
	}

	private static void pickDate(int year, int month, int day) {
		// Takes the newest dialog as the picker, so it must run right after the tap that opens it;
		// idling the main looper lets the positive button's work finish.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Service check answers "not a member of the service": the login step shows the terms. */
	private static FragmentActivity toTerms() throws Exception {
		serviceSaysNotAMember();
		return launch(main -> top(main) instanceof WebConditionFragment);
	}

	private static void serviceSaysNotAMember() throws Exception {
		StubServers.start();
		// The next SC_SVC_CHECK answers 200 with MEMBER_YN N, so the login step treats the phone
		// as not a service member.
		StubServers.service().failNext("SC_SVC_CHECK", 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS>"
				+ "<COMMAND>SC_SVC_CHECK</COMMAND><RESULT_CODE>0</RESULT_CODE><TITLE>Service check</TITLE>"
				+ "<CONTENTS>open</CONTENTS><START_TIME>201301010000</START_TIME><END_TIME>201301010100</END_TIME>"
				+ "<MEMBER_YN>N</MEMBER_YN><APP_VERSION>1</APP_VERSION><CHANGE_MODE_YN>N</CHANGE_MODE_YN></TFS>")
				.getBytes(StandardCharsets.UTF_8));
	}

	/** Taps the launcher icon and follows the app until it shows what the test waits for. */
	private static FragmentActivity launch(java.util.function.Predicate<FragmentActivity> shown) throws Exception {
		// adConsentKept uses the value StubServers.start returns as the local port.
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		AppStart.setUpDevice(app);
		AppStart.serveBoundService(app, "com.skt.tgiftcore.downloader.Downloader");
		// Resolves the launcher activity through the package manager and takes the first match.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Activity main = AppStart.startActivity(launcher);
		// For up to 30 s, each idle may start another activity; any started intent with a
		// component is launched and becomes the one tested, so chained activities are followed.
		long end = System.currentTimeMillis() + 30000;
		while (!(main instanceof FragmentActivity && shown.test((FragmentActivity) main))
				&& System.currentTimeMillis() < end) {
			AppStart.idle(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				main = AppStart.startActivity(next);
			}
		}
		return (FragmentActivity) main;
	}

	/** The ad consent the service proxy keeps for the phone, as its SC_AD_AGREE reply gives it. */
	private static String adConsentKept() throws Exception {
		// Posts an SC_AD_AGREE request for MDN straight to the stub over loopback without a proxy,
		// and returns the raw reply text.
		java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:" + StubServers.start() + "/sc/v2/scproxy.tfs").openConnection(java.net.Proxy.NO_PROXY);
		http.setDoOutput(true);
		http.getOutputStream().write(("<TFS><COMMAND>SC_AD_AGREE</COMMAND><MDN>" + MDN + "</MDN><DEVICE_CODE>D</DEVICE_CODE>"
				+ "<MBR_NO>M</MBR_NO><REQ_TYPE>1</REQ_TYPE><CHNL_TYPE>1</CHNL_TYPE></TFS>").getBytes(StandardCharsets.UTF_8));
		return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Idles the main looper while the network thread answers, until the screen shows the outcome. */
	private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 s and then idles 200 ms more, so work posted by the final change also
		// runs; on time-out it returns quietly and leaves the failure to the caller's assertion.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			AppStart.idle(100);
		}
		AppStart.idle(200);
	}

	/** Taps the positive button of the popup on screen (one- or two-button). */
	private static void ok() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// One-button popups have a confirm button; otherwise the left button is the positive one.
		View confirm = dialog.findViewById(R.id.DLG_BT_CONFIRM);
		(confirm != null ? confirm : dialog.findViewById(R.id.DLG_BT_LEFT)).performClick();
	}

	private static void dialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
	}

	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns an empty string when no popup is showing, so callers can poll on its length.
		if (dialog == null || !dialog.isShowing()) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		AppStart.collect(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static String popupMessage(int arrayId) {
		// Index 1 of a popup's string array holds its message, while the delete test in
		// DownloaderTest reads index 0 of its array.
		return RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId)[1];
	}
}
