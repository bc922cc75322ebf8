/*
 * Robolectric tests that start the app through AppStart and then check its start popups, external
 * page opening, side menu, info bar, back handling, hidden debug pages and fragment navigation.
 * Error paths queue a raw server reply with failNext before the start and use startUntilPopup,
 * which stops at the first showing dialog instead of following the app to home. Popups are read
 * through dialogTexts and assertPopup and answered with tapPositive. Static flags a test changes
 * are reset in tearDown, and every activity started through AppStart is ended there.
 */
package com.skt.tgift.ui;

import static com.skt.tgift.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.skt.common.fragment.FragmentExtention;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.activity.AgreementSample;
import com.skt.tgift.ui.activity.HiddenSamplePageExtention;
import com.skt.tgift.ui.activity.PopupSample;
import com.skt.tgift.ui.activity.TgiftActivity;
import com.skt.tgift.ui.fragment.main.BestVodFragment;
import com.skt.tgift.ui.sidemenu.SideMenuController;
import com.skt.tgiftcore.IdRes;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftui.fragment.category.CategoryFragment;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.fragment.giftbox.AomAgreeFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;
import com.skt.tgiftui.fragment.giftbox.GiftBoxFragment;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;
import com.skt.tgiftui.fragment.notice.BaseAltPageFragment;
import com.skt.tgiftui.fragment.notice.BasePageFragment;
import com.skt.tgiftui.fragment.notice.FaqListFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.sample.InterfaceTestFragment;

import stubs.StoreStub;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/**
	 * AppConfig.debugMode and StoreStub.notMember are static and live on in the JVM, so a test
	 * that sets them relies on this reset. finish also empties AppStart's list of started
	 * activities.
	 */
	@After
	public void tearDown() {
		AppConfig.debugMode = false;
		StoreStub.notMember = false;
		AppStart.finish();
	}

	// ------------------------------------------------------------------ 1. start and log in

	@Test
	public void startEndsOnHome() throws Exception {
		Activity main = AppStart.toHome();
		assertTrue(AppStart.isShown(main, R.id.LAYOUT_SLIDE_LIST_VIEW));
		assertEquals(BestVodFragment.class, top(main).getClass());
		// the start popup's label reads whole: as wide as its text
		TextView label = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.LAYOUT_CONTENTSUPDATE_TV_CHECKBOX_TEXT);
		assertTrue(label.getWidth() + " px", label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
	}

	@Test
	public void startAgainEndsOnHome() throws Exception {
		// When this runs after another start in the same JVM, it must still reach home;
		// AppStart.open first drops the singletons the earlier start filled.
		Activity main = AppStart.toHome();
		assertTrue(AppStart.isShown(main, R.id.LAYOUT_SLIDE_LIST_VIEW));
	}

	@Test
	public void noNetworkShowsExitPopupAndOkExits() throws Exception {
		Activity main = startUntilPopup(new Device() {
			public void set(Application app) {
				ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
				// Runs after setUpDevice and before the launcher, so both networks become
				// disconnected and the disconnected wifi info replaces mobile as the active one.
				for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
					shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
							type, 0, true, NetworkInfo.State.DISCONNECTED));
				}
				shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
			}
		});
		assertPopup(PopupResourceIds.popup_loading_disconnected_network);
		tapPositive();
		// isFinishing shows that the app called finish in answer to the OK tap.
		assertTrue(main.isFinishing());
	}

	@Test
	public void roamingShowsRetryPopup() throws Exception {
		startUntilPopup(new Device() {
			public void set(Application app) {
				ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
				NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
				// NetworkInfo has no public roaming setter, so it is called by reflection before
				// the info is registered for the mobile type.
				ReflectionHelpers.callInstanceMethod(mobile, "setRoaming",
						ReflectionHelpers.ClassParameter.from(boolean.class, true));
				shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
			}
		});
		assertPopup(PopupResourceIds.popup_loading_roaming);
	}

	@Test
	public void serviceNotice7000ShowsServerText() throws Exception {
		// The next SC_SVC_CHECK request gets this reply. The popup must show the server's own
		// TITLE and CONTENTS, and OK must end the app.
		failNext("SC_SVC_CHECK", "<RESULT_CODE>7000</RESULT_CODE><TITLE>Closed today</TITLE><CONTENTS>Back at noon.</CONTENTS>"
				+ "<MEMBER_YN>Y</MEMBER_YN><APP_VERSION>1</APP_VERSION><CHANGE_MODE_YN>N</CHANGE_MODE_YN>");
		Activity main = startUntilPopup(null);
		String texts = dialogTexts();
		assertTrue(texts, texts.contains("Closed today") && texts.contains("Back at noon."));
		tapPositive();
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionShowsUpgradePopup() throws Exception {
		// The same command with RESULT_CODE 0 and an APP_VERSION of 99 must make the app show its
		// upgrade popup.
		failNext("SC_SVC_CHECK", "<RESULT_CODE>0</RESULT_CODE><TITLE>t</TITLE><CONTENTS>c</CONTENTS>"
				+ "<MEMBER_YN>Y</MEMBER_YN><APP_VERSION>99</APP_VERSION><CHANGE_MODE_YN>N</CHANGE_MODE_YN>");
		startUntilPopup(null);
		assertPopup(PopupResourceIds.popup_loading_client_upgrade_tstore);
	}

	@Test
	public void notServiceMemberShowsExitPopup() throws Exception {
		// A login reply with TFS_YN N is expected to stop the start at the non-member exit popup.
		failNext("SC_TFS_LOGIN", "<RESULT_CODE>0</RESULT_CODE><SKT_YN>Y</SKT_YN><TFS_YN>N</TFS_YN><CHARGE_YN>Y</CHARGE_YN>");
		startUntilPopup(null);
		assertPopup(PopupResourceIds.popup_loading_no_tfreemium_members);
	}

	@Test
	public void storeNonMemberIsAskedToJoinAndCancelExits() throws Exception {
		// Makes the store stub answer as it would for a non-member; tearDown sets it back.
		// DLG_BT_RIGHT is the popup's cancel button here.
		StoreStub.notMember = true;
		Activity main = startUntilPopup(null);
		assertPopup(PopupResourceIds.popup_loading_no_tstore_members);
		ShadowDialog.getLatestDialog().findViewById(R.id.DLG_BT_RIGHT).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void loginError8004ShowsRetryPopupAndOkLogsIn() throws Exception {
		// Only the next login request fails with 8004. After OK, the retried login gets the stubs'
		// normal reply and the start goes on to home.
		failNext("SC_TFS_LOGIN", "<RESULT_CODE>8004</RESULT_CODE><SKT_YN>Y</SKT_YN><TFS_YN>Y</TFS_YN><CHARGE_YN>Y</CHARGE_YN>");
		Activity main = startUntilPopup(null);
		assertPopup(PopupResourceIds.popup_tfreemium_login_fail);
		tapPositive();
		waitFor(main, R.id.LAYOUT_SLIDE_LIST_VIEW);
		assertEquals(BestVodFragment.class, top(main).getClass());
	}

	@Test
	public void otherLoginErrorShowsItsPopupAndOkExits() throws Exception {
		// 8001 goes down the general login-error path, where OK ends the app instead of retrying.
		failNext("SC_TFS_LOGIN", "<RESULT_CODE>8001</RESULT_CODE><SKT_YN>Y</SKT_YN><TFS_YN>Y</TFS_YN><CHARGE_YN>Y</CHARGE_YN>");
		Activity main = startUntilPopup(null);
		// the title carries the server's code
		assertTrue(dialogTexts(), dialogTexts().contains("8001"));
		tapPositive();
		assertTrue(main.isFinishing());
	}

	// ------------------------------------------------------------------ 2. open a page from outside

	@Test
	public void externalPagesOpenTheirScreens() throws Exception {
		// Each row holds a page type, a product id and the fragment class expected on top
		// afterwards. MO opens a listing without a product and the product detail with one.
		Object[][] pages = {
				{ "DW", "", DownloadListFragment.class },
				{ "GB", "", GiftBoxFragment.class },
				{ "NT", "", NotiListFragment.class },
				{ "MO", "", ProductPageP.class },
				{ "MO", "0001000001", ProductDetailFragment.class },
				{ "MN", "", MainCategoryFragment.class },
		};
		// Every row is a full start followed by finish, so each page opens with a fresh set of
		// activities and singletons.
		for (Object[] page : pages) {
			Activity main = AppStart.open((String) page[0], (String) page[1]);
			FragmentExtention shown = top(main);
			// isInstance lets a subclass of the expected class pass.
			assertTrue(page[0] + " " + page[1] + " shows " + shown, ((Class<?>) page[2]).isInstance(shown));
			AppStart.finish();
		}
	}

	@Test
	public void externalIvOpensWebAddress() throws Exception {
		// No device setup or start is needed here: the receiver alone turns an IV page with an
		// address in prod_id into a browsable VIEW intent for that address, seen after one idle of
		// the looper.
		Application app = RuntimeEnvironment.getApplication();
		Intent external = new Intent("com.skt.tgift.externalinterface.GOTO_PAGE");
		external.putExtra("page_type", "IV");
		external.putExtra("prod_id", "http://www.example.com/event");
		app.sendBroadcast(external);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://www.example.com/event", started.getDataString());
		assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
	}

	// ------------------------------------------------------------------ 3. side menu

	@Test
	public void sideMenuOpensClosesAndJumpsToEachSection() throws Exception {
		TgiftActivity main = (TgiftActivity) AppStart.toHome();
		SideMenuController menu = SideMenuController.getInstance();

		// First checks that the back key closes an open menu without finishing the activity.
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(600);
		assertTrue(menu.isMenuOpen());
		main.onBackPressed();
		AppStart.idle(600);
		assertFalse(menu.isMenuOpen());
		assertFalse(main.isFinishing());

		// Pairs each menu item view id with the fragment class that must be on top after choosing
		// it; items are visited in table order.
		Object[][] items = {
				{ R.id.VIEW_DRAWER_MENU_BT_BTV, CategoryFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_MOVIE, ProductPageP.class },
				{ R.id.VIEW_DRAWER_MENU_BT_DRAMA, ProductPageL.class },
				{ R.id.VIEW_DRAWER_MENU_BT_ENTERTAINMENT, ProductPageN.class },
				{ R.id.VIEW_DRAWER_MENU_BT_EXT_DRAMA, ProductPageO.class },
				{ R.id.VIEW_DRAWER_MENU_BT_MUSIC, ProductPageQ.class },
				{ R.id.VIEW_DRAWER_MENU_BT_COMIC, ProductPageM.class },
				{ R.id.VIEW_DRAWER_MENU_BT_SPORT, ProductPageT.class },
				{ R.id.VIEW_DRAWER_MENU_BT_HISTORY, DownloadListFragment2.class },
				{ R.id.VIEW_DRAWER_MENU_RL_DOWNLOAD, DownloadListFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_GIFT_BOX, GiftBoxFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_NOTICE, AomAgreeFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_SETTING, StorageSettingFragment.class },
				{ R.id.VIEW_DRAWER_MENU_RL_PUBLIC_NOTICE, NotiListFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_FAQ, FaqListFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_QNA, BasePageFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_INFOMATION, BaseAltPageFragment.class },
				{ R.id.VIEW_DRAWER_MENU_BT_HOME, MainCategoryFragment.class },
		};
		for (Object[] item : items) {
			// The menu is reopened for every item because each jump closes it, as checked below.
			main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
			AppStart.idle(500);
			View view = main.findViewById((Integer) item[0]);
			assertTrue(item[1] + " is in the menu", view.isShown());
			// onMenuDrawerClick is called with the item view directly, after checking that the
			// item is shown in the open menu.
			main.onMenuDrawerClick(view);
			AppStart.idle(1500);
			assertFalse(menu.isMenuOpen());
			assertTrue(item[1] + " not shown: " + top(main), ((Class<?>) item[1]).isInstance(top(main)));
		}
	}

	@Test
	public void addedDownloadPeeksMenuWithBadge() throws Exception {
		TgiftActivity main = (TgiftActivity) AppStart.toHome();
		SideMenuController menu = SideMenuController.getInstance();
		// An ADDED broadcast for a product must open the menu for a moment and show the download
		// count badge.
		main.sendBroadcast(new Intent("com.skt.tgiftcore.downloader.ADDED").putExtra("pid", "0001000001").putExtra("state", 0));
		AppStart.idle(600);
		assertTrue(menu.isMenuOpen());
		TextView badge = (TextView) main.findViewById(R.id.VIEW_DRAWER_MENU_TV_DOWNLOAD_COUNT);
		// The badge must read getDownloadCount4's value, and it is gone when that count is 0.
		int count = com.skt.tgiftcore.download2.DownloadManager.getInstance(main).getDownloadCount4();
		assertEquals(String.valueOf(count), badge.getText().toString());
		assertEquals(count > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
		// With idle's step sizes, 3500 ms of wall time is up to about 7 s of looper time, and by
		// then the menu must have closed again by itself.
		AppStart.idle(3500);
		assertFalse(menu.isMenuOpen());
	}

	// ------------------------------------------------------------------ 4. info bar

	@Test
	public void infoBarHidesAndShowsWithArrow() throws Exception {
		TgiftActivity main = (TgiftActivity) AppStart.toHome();
		View info = main.findViewById(R.id.LAYOUT_ACTIVITY_FL_INFO_AREA);
		View arrow = main.findViewById(R.id.LAYOUT_ACTIVITY_BT_INFO_HANDLER);
		assertTrue(info.isShown());
		assertEquals("show", arrow.getTag());
		assertEquals("10", text(main, R.id.LAYOUT_ACTIVITY_TV_POINT));

		Thread.sleep(1100); // the arrow takes one tap a second
		arrow.performClick();
		AppStart.idle(600);
		assertEquals("hidden", arrow.getTag());
		// Hidden means a layout height of 0, not a change of visibility. Showing restores the
		// height from info_bar_height, converted to whole pixels by the cast.
		assertEquals(0, info.getLayoutParams().height);

		Thread.sleep(1100); // the arrow takes one tap a second
		arrow.performClick();
		AppStart.idle(600);
		assertEquals("show", arrow.getTag());
		assertTrue(info.isShown());
		assertEquals((int) main.getResources().getDimension(R.dimen.info_bar_height), info.getLayoutParams().height);
	}

	@Test
	public void dataFigureShowsOnCheckAndRefreshesAtMostOncePerMinute() throws Exception {
		Activity main = AppStart.toHome();
		View check = main.findViewById(R.id.LAYOUT_ACTIVITY_BT_DATA_CHECK);
		assertTrue(check.isShown());
		assertEquals("", text(main, R.id.LAYOUT_ACTIVITY_TV_DATA));

		check.performClick();
		AppStart.idle(1500);
		String data = text(main, R.id.LAYOUT_ACTIVITY_TV_DATA);
		// After the check, the figure must hold a value that is neither empty nor the hyphen
		// string, the check button must give way to the gauge, and no toast may have appeared.
		assertFalse(data, data.isEmpty() || data.equals(main.getString(ResourceIds.hypen)));
		assertFalse(check.isShown());
		assertTrue(main.findViewById(R.id.RB_REMAIN_DATA).isShown());
		// The registry's connection listener holds the fetched usage; keeping the reference lets
		// the refused refresh be checked by identity.
		DataUsage fetched = ListenerRegistry.getInstance().getConnectionListener();
		assertNotNull(fetched);
		assertNull(ShadowToast.getTextOfLatestToast());

		// a tap on the gauge within the minute is refused
		touch(main.findViewById(R.id.RB_REMAIN_DATA));
		AppStart.idle(1500);
		// The same listener object still in place shows that no new fetch was made, and the
		// rejection string must be the latest toast.
		assertSame(fetched, ListenerRegistry.getInstance().getConnectionListener());
		assertEquals(main.getString(ResourceIds.data_refrsh_rejection_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dataGiftAsksTheOtherApp() throws Exception {
		Activity main = AppStart.toHome();
		assertTrue(top(main) instanceof MainCategoryFragment);
		Application app = RuntimeEnvironment.getApplication();
		View request = main.findViewById(R.id.LAYOUT_ACTIVITY_BT_DATA_REQUEST);

		// T service missing: the notice offers the store page
		request.performClick();
		AppStart.idle(300);
		// With the other app not installed, the notice text must show, and OK must start some
		// activity.
		assertTrue(dialogTexts(), dialogTexts().contains("T서비스 앱이 설치되어있지 않습니다"));
		tapPositive();
		assertNotNull(shadowOf(app).getNextStartedActivity());

		// T service present: the guide opens its data gift page with the phone number
		PackageInfo tservice = new PackageInfo();
		// Registering the package with the shadow package manager makes the app see it as
		// installed at version 30.
		tservice.packageName = "com.skt.tservice";
		tservice.versionCode = 30;
		shadowOf(app.getPackageManager()).installPackage(tservice);
		request.performClick();
		AppStart.idle(300);
		assertTrue(dialogTexts(), dialogTexts().contains("데이터 조르기"));
		tapPositive();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// The address must be the data gift shortcut and end with the phone number setUpDevice
		// gave the SIM.
		assertTrue(started.getDataString(), started.getDataString().startsWith("tservice://shortcut/detail?name=dataGift")
				&& started.getDataString().endsWith("01055501234"));
	}

	// ------------------------------------------------------------------ 5. back and exit

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		Activity main = AppStart.toHome();
		main.onBackPressed();
		AppStart.idle(200);
		if (ShadowToast.getTextOfLatestToast() == null) {
			// the first back closed the open card
			main.onBackPressed();
			AppStart.idle(200);
		}
		// No idle runs between the prompt and the last back, so that back falls well inside the
		// three seconds and finishes the activity.
		assertFalse(main.isFinishing());
		assertEquals(main.getString(ResourceIds.toast_finish_app), ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void longBackExits() throws Exception {
		Activity main = AppStart.toHome();
		// A long press of back must be consumed, returning true, and finish the activity at once.
		assertTrue(main.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
	}

	// ------------------------------------------------------------------ 6. hidden debug pages

	@Test
	public void volumeKeySequenceOpensHiddenPages() throws Exception {
		// Turns on the debug gate before the start; tearDown turns it off again.
		AppConfig.debugMode = true;
		Activity main = AppStart.toHome();
		Application app = RuntimeEnvironment.getApplication();
		// Three volume-up presses followed by three volume-down presses form the sequence that
		// queues the hidden page activity.
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN }) {
			main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HiddenSamplePageExtention.class.getName(), next.getComponent().getClassName());
		// Queued activities are started by hand here, since nothing follows the app in this test.
		// The hidden page's build info must begin with a fixed prefix.
		HiddenSamplePageExtention hidden = (HiddenSamplePageExtention) AppStart.startActivity(next);
		assertTrue(text(hidden, IdRes.HIDDEN_SAMPLE_TV_BUILD_INFO).startsWith("2014-05-22"));

		// Each sample button queues its activity; the handlers are called with a null view.
		hidden.onClickPopupSample(null);
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(PopupSample.class.getName(), next.getComponent().getClassName());
		assertNotNull(AppStart.startActivity(next));

		hidden.onClickAgreementSample(null);
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(AgreementSample.class.getName(), next.getComponent().getClassName());
		assertNotNull(AppStart.startActivity(next));

		// The server test button ends the hidden page and leaves InterfaceTestFragment on top of
		// the main activity.
		hidden.onClickServerTest(null);
		AppStart.idle(300);
		assertTrue(hidden.isFinishing());
		assertTrue(top(main) instanceof InterfaceTestFragment);
	}

	@Test
	public void volumeKeysDoNothingWithoutDebugMode() throws Exception {
		Activity main = AppStart.toHome();
		assertTrue(top(main) instanceof MainCategoryFragment);
		// Same key sequence as the debug test, but with debugMode off no activity may be queued.
		for (int i = 0; i < 3; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		}
		for (int i = 0; i < 3; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ navigator rules

	@Test
	public void navigatorKeepsOnePageADepthAndBackPops() throws Exception {
		Activity main = AppStart.toHome();
		FragmentNavigator nav = FragmentNavigator.getInstance(((FragmentActivity) main).getSupportFragmentManager());
		assertEquals(1, nav.getFragmentStackSize());

		// Stack sizes in this run: home 1, ProductPageP 2, NotiListFragment 3, FaqListFragment
		// still 3, ProductPageL 2, and 1 after back.
		nav.startFragment(ProductPageP.class, null);
		nav.startFragment(NotiListFragment.class, null);
		assertEquals(3, nav.getFragmentStackSize());
		// a page of the same depth takes the place of the one shown
		nav.startFragment(FaqListFragment.class, null);
		assertEquals(3, nav.getFragmentStackSize());
		assertTrue(top(main) instanceof FaqListFragment);
		// a shallower page drops the deeper ones
		nav.startFragment(ProductPageL.class, null);
		assertEquals(2, nav.getFragmentStackSize());

		main.onBackPressed();
		assertEquals(1, nav.getFragmentStackSize());
		assertTrue(top(main) instanceof MainCategoryFragment);
		assertFalse(main.isFinishing());
	}

	@Test
	public void backAndCloseShowThePageBelowAgain() throws Exception {
		Activity main = AppStart.toHome();
		// Opens the movie section through the side menu, then taps its first item container to
		// reach a product detail.
		AppStart.menu(main, R.id.VIEW_DRAWER_MENU_BT_MOVIE);
		main.findViewById(R.id.VIEW_CATEGORY_LL_CONTAINER).performClick();
		AppStart.idle(3000);
		assertTrue(top(main) instanceof ProductDetailFragment);
		// Opening and closing the share dialog must leave the detail page showing.
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_SHARE).performClick();
		AppStart.idle(2000);
		main.findViewById(R.id.DLG_IB_SHARE_CLOSE).performClick();
		AppStart.idle(1000);
		assertTrue(AppStart.isShown(main, R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_TITLE));

		// Each back goes one step: from the detail to the category list, then from the list to
		// home with the slide list.
		main.onBackPressed();
		AppStart.idle(1000);
		assertTrue(AppStart.isShown(main, R.id.COTEGORY_LV_LIST));
		main.onBackPressed();
		AppStart.idle(1000);
		assertTrue(top(main) instanceof MainCategoryFragment);
		assertTrue(AppStart.isShown(main, R.id.LAYOUT_SLIDE_LIST_VIEW));
	}

	// ------------------------------------------------------------------ helpers

	private interface Device {
		/**
		 * Hook that startUntilPopup runs after setUpDevice and before the launcher starts, so it
		 * can override the default device.
		 */
		void set(Application app);
	}

	private static String text(Activity activity, int id) {
		// Throws ClassCastException or NullPointerException when the id is not a TextView in the
		// activity.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertSame(Object expected, Object actual) {
		org.junit.Assert.assertSame(expected, actual);
	}

	private static void touch(View view) {
		// Sends a DOWN and then, 10 ms later by event time, an UP at point (1,1), both dispatched
		// straight to the view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Queues a raw reply of the service proxy for the next request of the command. */
	private static void failNext(String command, String elements) throws Exception {
		StubServers.start();
		// The reply is a TFS envelope that echoes the command around the given elements, sent as
		// UTF-8 bytes with HTTP status 200.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>" + command + "</COMMAND>" + elements + "</TFS>";
		StubServers.service().failNext(command, 200, xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Taps the launcher icon on a device the test may change first, until a popup shows. */
	private static Activity startUntilPopup(Device device) throws Exception {
		// Follows AppStart.open's launcher path, but does not clear singletons and stops at the
		// first showing dialog instead of at home.
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		AppStart.setUpDevice(app);
		AppStart.serveBoundService(app, "com.skt.tgiftcore.downloader.Downloader");
		// null keeps the device exactly as setUpDevice left it.
		if (device != null) {
			device.set(app);
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		launcher.setClassName(app, app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
		AppStart.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// current is set only from activities the app asks for, so if the popup shows on the
		// launcher activity itself, null is returned.
		Activity current = null;
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = AppStart.startActivity(next);
				continue;
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				return current;
			}
			Thread.sleep(50);
		}
		// After 60 s without a popup the test fails; fail throws, so the return is never reached.
		fail("no popup");
		return null;
	}

	private static void waitFor(Activity activity, int id) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		// Polls in idle(200) steps for up to 60 s. Running out is not itself a failure, so the
		// caller's next assertion reports it.
		while (!AppStart.isShown(activity, id) && System.currentTimeMillis() < end) {
			AppStart.idle(200);
		}
		AppStart.settle();
	}

	private static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails the test when no dialog is showing, so every popup check first requires one.
		assertTrue("no popup", dialog != null && dialog.isShowing());
		StringBuilder out = new StringBuilder();
		AppStart.collect(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** The popup shows the title and message of its string array. */
	private static void assertPopup(int arrayId) {
		String[] texts = RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId);
		String shown = dialogTexts();
		// Entry 0 is compared as the title and entry 1 as the message, of which only the first
		// line, trimmed, must appear; an array with fewer than two entries throws.
		assertTrue(shown, shown.contains(texts[0].trim()) && shown.contains(texts[1].trim().split("\n")[0]));
	}

	private static void tapPositive() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// DLG_BT_LEFT is used when it is shown; popups without it are answered through
		// DLG_BT_CONFIRM.
		View ok = dialog.findViewById(R.id.DLG_BT_LEFT);
		if (ok == null || !ok.isShown()) {
			ok = dialog.findViewById(R.id.DLG_BT_CONFIRM);
		}
		ok.performClick();
		// One idle runs what the click posted, so the caller can check isFinishing right after.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
