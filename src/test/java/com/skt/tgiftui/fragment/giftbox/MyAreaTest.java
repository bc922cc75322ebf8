package com.skt.tgiftui.fragment.giftbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.activity.TgiftActivity;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.network.InterfaceManager;

@RunWith(RobolectricTestRunner.class)
public class MyAreaTest {

	@After
	public void tearDown() {
		AppStart.finish();
	}

	/** Opens the side menu with its title button and taps one of its items. */
	static View menu(Activity main, int id) throws Exception {
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(600);
		main.findViewById(id).performClick();
		AppStart.idle(2500);
		return top(main);
	}

	static View top(Activity main) {
		return FragmentNavigator.getInstance(((FragmentActivity) main).getSupportFragmentManager()).getTopFragment().getView();
	}

	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static void dump(View v, String ind) {
		System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " id=" + v.getId() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.hasOnClickListeners() ? " CLICK" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static void clickItem(Dialog dialog, int position) {
		ListView lv = find(dialog.getWindow().getDecorView(), ListView.class);
		lv.performItemClick(lv.getChildAt(position), position, lv.getItemIdAtPosition(position));
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
	}

	@Test
	public void giftBoxListsReceivedThenSentGifts() throws Exception {
		Activity main = AppStart.toHome();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		InterfaceManager.getInstance(main).postSendingGift("0001000001", "01077778888", "", new com.skt.tgiftcore.listener.DataChangeListener() {
			public void onChangeData(com.skt.tgiftcore.h.command.BaseCommand cmd, int id) { System.out.println("GIFTSEND " + id + " " + cmd.getResultCode()); }
			public void onChangeError(int e, int id) { System.out.println("GIFTSEND error " + e + " " + id); }
		});
		AppStart.idle(1500);
		View box = menu(main, R.id.VIEW_DRAWER_MENU_BT_GIFT_BOX);
		AppStart.write(main, "giftbox");
		List<String> received = texts(box.findViewById(R.id.GIFTBOX_CUSTOM_LV));
		System.out.println("RECEIVED " + received);
		assertTrue(received.contains("Harbour Lights"));
		assertTrue(received.contains("Garden Notes"));

		box.findViewById(R.id.VIEW_LL_GIFTBOX_SEND).performClick();
		AppStart.idle(2000);
		AppStart.write(main, "giftbox-sent");
		List<String> sent = texts(box.findViewById(R.id.GIFTBOX_CUSTOM_LV));
		System.out.println("SENT " + sent);
		assertFalse(sent.contains("Harbour Lights"));
	}

	@Test
	public void downloadsListRowsOfTheDatabase() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownloadDatabase2 db = DownloadDatabase2.getInstance(app);
		db.insertProduct2("0001000003", "", "0001000003", "", "Night Train", "", "", "1", 1, 0, "", "", 1000L, "");
		db.insertProduct2("0007000003", "", "0007000003", "", "Robot Days", "", "", "1", 3, 0, "", "", 1000L, "");
		db.updateDownloadState2("0007000003", 4);
		Activity main = AppStart.toHome();
		View list = menu(main, R.id.VIEW_DRAWER_MENU_RL_DOWNLOAD);
		AppStart.write(main, "downloads");
		System.out.println("DOWNLOADS " + texts(list));
		ListView lv = (ListView) list.findViewById(R.id.LAYOUT_DOWNLOAD_LIST_LV_LIST);
		View row = lv.getChildAt(0);
		row.findViewById(R.id.VIEW_DOWNLOAD_LIST_ITEM_IV_OPTIONBTN_DOWN_ARROW).performClick();
		AppStart.idle(800);
		System.out.println("DLPOPUP " + dialogTexts());
		clickItem(ShadowDialog.getLatestDialog(), 0);
		AppStart.idle(800);
		System.out.println("DLPOPUP2 " + dialogTexts());
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.Button.class).performClick();
		AppStart.idle(1500);
		System.out.println("DLAFTER " + texts(list) + " exists " + db.existsProduct("0001000003"));
	}

	@Test
	public void purchaseHistory() throws Exception {
		Activity main = AppStart.toHome();
		View list = menu(main, R.id.VIEW_DRAWER_MENU_BT_HISTORY);
		AppStart.write(main, "purchases");
		System.out.println("PURCHASES " + texts(list));
		ListView lv = (ListView) list.findViewById(R.id.PURCHASE_LV_DOWNLOAD_LIST);
		for (int i = 0; i < lv.getChildCount(); i++) System.out.println("PROW " + i + " " + texts(lv.getChildAt(i)));
		list.findViewById(R.id.VIEW_TV_PURCHASE_LIST_BOTTOM_6MONTH).performClick();
		AppStart.idle(1500);
		System.out.println("PURCHASES6 " + texts(list));
		lv.getChildAt(2).findViewById(R.id.VIEW_IV_PURCHASE_LIST_CONTENT_OPTION).performClick();
		AppStart.idle(800);
		System.out.println("PPOPUP " + dialogTexts());
		clickItem(ShadowDialog.getLatestDialog(), 1);
		AppStart.idle(2000);
		System.out.println("PAFTER " + texts(list) + dialogTexts());
	}

	@Test
	public void notificationSettings() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_NOTICE);
		page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MOVIE).performClick();
		AppStart.idle(1500);
		main.onBackPressed();
		AppStart.idle(1000);
		page = menu(main, R.id.VIEW_DRAWER_MENU_BT_NOTICE);
		page.findViewById(R.id.LAYOUT_AOM_SETTING_BT_AOM_AGREE_INQUIRY).performClick();
		AppStart.idle(1500);
		AppStart.write(main, "aom");
		System.out.println("AOM movie " + ((CheckBox) page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_MOVIE)).isChecked()
				+ " drama " + ((CheckBox) page.findViewById(R.id.LAYOUT_AOM_SETTING_CB_CATEGORY_DRAMA)).isChecked());
	}

	@Test
	public void storageSettings() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_SETTING);
		AppStart.write(main, "mypage");
	}
}
