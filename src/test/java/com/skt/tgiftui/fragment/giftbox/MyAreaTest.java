/*
 * Drives the app's personal area through Robolectric: gift box tabs, the download list, purchase
 * history, notification categories, storage pull-downs and ad consent. Each test opens the home
 * with AppStart.toHome, reaches a page through AppStart.menu, taps views, and calls AppStart.idle
 * so queued work and server replies finish before it reads the screen with AppStart.texts. Replies
 * differing from the server's usual ones are queued with StubServers.service().failNext just
 * before the tap that sends that command. Dialog and popup helpers look inside the latest dialog's
 * view tree, so they see only the most recently shown dialog.
 */
package com.skt.tgiftui.fragment.giftbox;

import static com.skt.tgift.AppStart.menu;
import static com.skt.tgift.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.data.DownloadDatabase;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.network.InterfaceManager;

import stubs.StubServers;

/**
 * My area, reached from the side menu: gift box, downloads, purchase history, notification
 * settings, storage and ad settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAreaTest {

	/**
	 * AppStart.finish runs after every test, so each test opens the app again itself rather than
	 * reusing the previous test's activity.
	 */
	@After
	public void tearDown() {
		AppStart.finish();
	}

	/**
	 * Depth-first, pre-order search: the view itself is tested before its children, and the first
	 * match in child order is returned; null when nothing in the tree has the type.
	 */
	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * With no dialog, or one already dismissed, a new childless View is returned, so a search in
	 * it finds nothing rather than failing on a null dialog.
	 */
	static View dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : new View(RuntimeEnvironment.getApplication());
	}

	/** Taps a row of the list popup on screen. */
	static void choose(int position) throws Exception {
		// The adapter id is passed along with the position so the item click listener gets the
		// same arguments as a real tap; the 1500 ms idle lets the chosen action and any request it
		// sends finish.
		ListView list = find(dialogView(), ListView.class);
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		AppStart.idle(1500);
	}

	/**
	 * Wraps the given elements in the TFS envelope with its COMMAND element and returns UTF-8
	 * bytes, the shape failNext expects for a queued reply body.
	 */
	static byte[] reply(String command, String elements) {
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>" + command + "</COMMAND>" + elements + "</TFS>")
				.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void giftBoxListsReceivedGiftsThenSentOnes() throws Exception {
		// The listener does nothing; the sent gift only has to exist on the server before the sent
		// tab is read.
		Activity main = AppStart.toHome();
		// a gift sent earlier from this phone
		InterfaceManager.getInstance(main).postSendingGift("0001000001", "01077778888", "", new DataChangeListener() {
			public void onChangeData(BaseCommand command, int id) {
			}

			public void onChangeError(int error, int id) {
			}
		});
		// Waits for the send request to complete, otherwise the sent list could be read before it
		// holds this gift.
		AppStart.idle(1500);

		// The default tab lists received gifts, so the sent gift's title must be absent here.
		View box = menu(main, R.id.VIEW_DRAWER_MENU_BT_GIFT_BOX);
		List<String> received = texts(box.findViewById(R.id.GIFTBOX_CUSTOM_LV));
		assertTrue(received.toString(), received.contains("Harbour Lights") && received.contains("Garden Notes"));
		assertFalse(received.contains("The Long Road"));
		// a received row names its sender
		assertTrue(received.toString(), received.contains("받는 사람: 01011112222"));

		// Tapping the send tab reloads the same ListView with the sent list, which is why the view
		// is looked up again after the idle.
		box.findViewById(R.id.VIEW_LL_GIFTBOX_SEND).performClick();
		AppStart.idle(2000);
		List<String> sent = texts(box.findViewById(R.id.GIFTBOX_CUSTOM_LV));
		assertTrue(sent.toString(), sent.contains("The Long Road") && sent.contains("받는 사람: 01077778888"));
		assertFalse(sent.contains("Harbour Lights"));

		// an empty sent box shows the member's points (one spent on the gift above)
		StubServers.service().failNext("SC_GIFT_BOX_SND_LIST", 200, reply("SC_GIFT_BOX_SND_LIST", "<RESULT_CODE>0</RESULT_CODE><TOTAL_COUNT>0</TOTAL_COUNT>"));
		// This tap's request gets the queued reply with TOTAL_COUNT 0, which makes the page show
		// the point line instead of rows.
		box.findViewById(R.id.VIEW_LL_GIFTBOX_SEND).performClick();
		AppStart.idle(2000);
		String points = ((TextView) box.findViewById(R.id.GIFT_BOX_TV_GIFT_USER_CURRENT_POINT)).getText().toString();
		// The exact text must match the resource string formatted with "9", so a change to that
		// format string shows up here.
		assertTrue(points, points.contains("9") && points.equals(main.getString(R.string.gift_box_listitem_user_current_point, "9")));
	}

	@Test
	public void downloadsListTheDatabaseRowsAndDeleteThroughTheOptionPopup() throws Exception {
		// a new process: no download manager or database opened yet
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
		// Both DownloadDatabase2 fields are cleared, so getInstance below opens a new helper on
		// the test application.
		ReflectionHelpers.setStaticField(DownloadDataHandler.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadDatabase2.class, "m_Instance", null);
		ReflectionHelpers.setStaticField(DownloadDatabase2.class, "dbHelper", null);
		ReflectionHelpers.setStaticField(DownloadDatabase.class, "instance", null);
		// The rows must be written before AppStart.toHome, because the download page reads the
		// database when it opens.
		DownloadDatabase2 db = DownloadDatabase2.getInstance(RuntimeEnvironment.getApplication());
		// Both rows are inserted with state 1 and state 3; the second is then moved to state 4,
		// and the count asserted below depends on that.
		db.insertProduct2("0001000003", "", "0001000003", "", "Night Train", "", "", "1", 1, 0, "", "", 1000L, "");
		db.insertProduct2("0007000003", "", "0007000003", "", "Robot Days", "", "", "1", 3, 0, "", "", 1000L, "");
		db.updateDownloadState2("0007000003", 4);
		Activity main = AppStart.toHome();

		View page = menu(main, R.id.VIEW_DRAWER_MENU_RL_DOWNLOAD);
		List<String> shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Night Train") && shown.contains("Robot Days"));
		// only the row still waiting counts as active
		assertEquals("1개", ((TextView) page.findViewById(R.id.LAYOUT_DOWNLOAD_LIST_TV_DOWNLOADCOUNT)).getText().toString());

		ListView list = (ListView) page.findViewById(R.id.LAYOUT_DOWNLOAD_LIST_LV_LIST);
		// The option arrow on the first list row opens a dialog titled with that row's product,
		// which the next assertion checks.
		list.getChildAt(0).findViewById(R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_OPTIONBTN_DOWN_ARROW).performClick();
		AppStart.idle(800);
		assertEquals("Night Train", texts(dialogView()).get(0));
		// Row 0 of the option list starts the delete, and the first Button in the confirmation
		// dialog that follows accepts it.
		choose(0);
		find(dialogView(), Button.class).performClick();
		AppStart.idle(1500);

		// The delete reaches the database, not only the list: existsProduct no longer finds the
		// product.
		assertFalse(db.existsProduct("0001000003"));
		shown = texts(page);
		assertTrue(shown.toString(), !shown.contains("Night Train") && shown.contains("Robot Days"));
	}

	@Test
	public void purchaseHistoryPagesDeletesAndReloadsByPeriod() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_HISTORY);
		List<String> shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Night Train") && shown.contains("Robot Days"));
		// With two purchases the pager reads "1/1" and the total line shows two entries.
		assertTrue(shown.toString(), shown.contains("1/1") && shown.contains("(총2건)"));

		// delete the second purchase through its option popup
		ListView list = (ListView) page.findViewById(R.id.PURCHASE_LV_DOWNLOAD_LIST);
		// The third list child belongs to the second purchase, as the popup title asserted next
		// confirms.
		list.getChildAt(2).findViewById(R.id.VIEW_IV_PURCHASE_LIST_CONTENT_OPTION).performClick();
		AppStart.idle(800);
		assertEquals("Robot Days", texts(dialogView()).get(0));
		// Row 1 of the option list is the delete; afterwards the total drops to one entry.
		choose(1);
		shown = texts(page);
		assertTrue(shown.toString(), shown.contains("(총1건)") && shown.contains("Night Train") && !shown.contains("Robot Days"));

		// another period asks the server again
		StubServers.service().failNext("SC_DWLD_HISTORY", 200, reply("SC_DWLD_HISTORY",
				"<RESULT_CODE>0</RESULT_CODE><TOTAL_COUNT>1</TOTAL_COUNT><TOTAL_PAGE_NO>1</TOTAL_PAGE_NO><PAGE_NO>1</PAGE_NO>"
						+ "<PROD><PROD_ID>0001000004</PROD_ID><DWNL_START_DTTM>20130401100000</DWNL_START_DTTM><PROD_NM>Paper Moon</PROD_NM>"
						+ "<EXPIRED_YN>N</EXPIRED_YN><CATEGORY_TYPE>DP17</CATEGORY_TYPE><SERI_TH>0</SERI_TH><PROD_GRD_CD>0</PROD_GRD_CD></PROD>"));
		// The six-month button sends a new history request that receives the queued single-entry
		// reply, so the previous rows are replaced by that entry.
		page.findViewById(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_6MONTH).performClick();
		AppStart.idle(2000);
		shown = texts(page);
		assertTrue(shown.toString(), shown.contains("Paper Moon") && !shown.contains("Night Train"));
	}

	@Test
	public void purchaseDeleteRefusedKeepsTheRow() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_HISTORY);
		// RESULT_CODE 1 on the delete command makes the server refuse it.
		StubServers.service().failNext("SC_DWLD_HISTORY_DP", 200, reply("SC_DWLD_HISTORY_DP", "<RESULT_CODE>1</RESULT_CODE>"));
		ListView list = (ListView) page.findViewById(R.id.PURCHASE_LV_DOWNLOAD_LIST);
		list.getChildAt(1).findViewById(R.id.VIEW_IV_PURCHASE_LIST_CONTENT_OPTION).performClick();
		AppStart.idle(800);
		choose(1);
		assertTrue(texts(page).contains("Night Train"));
		// After the refusal a dialog is still on screen and the row stays in the list.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void notificationCategoriesAreSentAndKept() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_NOTICE);
		// Ticking a category sends it right away; the idle lets that request finish before the
		// page is left.
		page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MOVIE).performClick();
		AppStart.idle(1500);
		main.onBackPressed();
		AppStart.idle(1000);

		// the screen asks for the categories kept by the server when it opens
		page = menu(main, R.id.VIEW_DRAWER_MENU_BT_NOTICE);
		// The state is read from the reopened page, so a checked box here comes from the server's
		// answer, not from the old view.
		CheckBox movie = (CheckBox) page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MOVIE);
		assertTrue(movie.isChecked());
		assertFalse(((CheckBox) page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_DRAMA)).isChecked());

		// Unticking sends the change the same way and the box stays cleared afterwards.
		movie.performClick();
		AppStart.idle(1500);
		assertFalse(movie.isChecked());
	}

	@Test
	public void notificationRegistrationRefusedRestoresTheBox() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_NOTICE);
		CheckBox drama = (CheckBox) page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_DRAMA);
		// A refused registration reply for the next agree request puts the box back to unchecked
		// after the tap.
		StubServers.service().failNext("SC_TFS_AOM_AGREE", 200, reply("SC_TFS_AOM_AGREE", "<RESULT_CODE>1</RESULT_CODE>"));
		drama.performClick();
		AppStart.idle(1500);
		assertFalse(drama.isChecked());
	}

	@Test
	public void storageAreaFromTheArraysIsKeptAndAdConsentIsSent() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_SETTING);
		// The two pull-downs start with the first and second entries of this string array.
		String[] areas = main.getResources().getStringArray(R.array.pull_down_memory_two_one);
		assertEquals(areas[0], ((TextView) page.findViewById(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_MENU)).getText().toString());
		assertEquals(areas[1], ((TextView) page.findViewById(R.id.MYPAGE_IV_DRAWDOWN_CONTENTS_MEMORY_MENU)).getText().toString());

		// the install area chosen from its pull-down and the ad consent
		page.findViewById(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_MENU).performClick();
		AppStart.idle(300);
		// The pull-down is a PopupWindow, not a dialog, so its list is found through the
		// application's latest popup window.
		ListView areaList = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		areaList.performItemClick(areaList.getChildAt(1), 1, 1);
		// Tapping this text toggles the ad consent box and sends the new value to the server.
		page.findViewById(R.id.MYPAGE_TV_INFORMATION).performClick();
		AppStart.idle(1500);
		main.onBackPressed();
		AppStart.idle(1000);

		// both kept: the area on the device, the consent read back from the server
		page = menu(main, R.id.VIEW_DRAWER_MENU_BT_SETTING);
		// Reopening the page shows the second array entry, so the chosen install area survives
		// leaving the page.
		assertEquals(areas[1], ((TextView) page.findViewById(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_MENU)).getText().toString());
		CheckBox ad = (CheckBox) page.findViewById(R.id.MYPAGE_TB_INFORMATION);
		assertTrue(ad.isChecked());

		// back to the defaults
		page.findViewById(R.id.MYPAGE_IV_DRAWDOWN_INSTALL_MEMORY_MENU).performClick();
		AppStart.idle(300);
		areaList = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		areaList.performItemClick(areaList.getChildAt(0), 0, 0);
		// The second tap toggles consent off again, which the unchecked box confirms.
		page.findViewById(R.id.MYPAGE_TV_INFORMATION).performClick();
		AppStart.idle(1500);
		assertFalse(ad.isChecked());
		main.onBackPressed();
		AppStart.idle(1000);
	}
}
