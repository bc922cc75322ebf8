package com.skt.tgiftui.fragment.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.util.NoticeManager;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CustomerCentreTest {

	@After
	public void tearDown() {
		AppStart.finish();
	}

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

	static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
	}

	@Test
	public void notices() throws Exception {
		StubServers.start();
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>SC_NOTI_LIST</COMMAND><RESULT_CODE>0</RESULT_CODE><NOW_DATE>" + today
				+ "</NOW_DATE><TOTAL_COUNT>1</TOTAL_COUNT><TOTAL_PAGE_NO>1</TOTAL_PAGE_NO><PAGE_NO>1</PAGE_NO><NOTICE><NOTICE_NO>1</NOTICE_NO><NOTICE_TITLE>Service opening</NOTICE_TITLE><NOTICE_DATE>"
				+ today + "</NOTICE_DATE><NEW_IND>Y</NEW_IND></NOTICE></TFS>";
		StubServers.service().failNext("SC_NOTI_LIST", 200, body.getBytes(StandardCharsets.UTF_8));
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Thread t = new Thread(() -> { while (true) { com.skt.common.trace.LOG.setReleaseMode(false); try { Thread.sleep(2); } catch (InterruptedException e) { return; } } });
		t.setDaemon(true); t.start();
		Activity main = AppStart.toHome();
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(600);
		TextView badge = (TextView) main.findViewById(R.id.VIEW_DRAWER_MENU_TV_PUBLIC_NOTICE_COUNT);
		System.out.println("BADGE " + badge.getVisibility() + " " + badge.getText() + " unread " + NoticeManager.getInstance(main).getUnReadNoticeCount());
		main.findViewById(R.id.VIEW_DRAWER_MENU_RL_PUBLIC_NOTICE).performClick();
		AppStart.idle(2500);
		View page = top(main);
		AppStart.write(main, "notices");
		System.out.println("NOTICES " + texts(page));
		ListView lv = (ListView) page.findViewById(R.id.CUSTOMER_CENTER_LV_PUBLIC_NOTICE_LIST);
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		AppStart.idle(2500);
		AppStart.write(main, "notice-detail");
		System.out.println("NOTICEDETAIL " + texts(top(main)) + " unread " + NoticeManager.getInstance(main).getUnReadNoticeCount());
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(600);
		System.out.println("BADGE2 " + badge.getVisibility() + " " + badge.getText());
	}

	@Test
	public void faq() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_FAQ);
		System.out.println("FAQ " + texts(page));
		ListView lv = (ListView) page.findViewById(R.id.CUSTOMER_CENTER_LV_FAQ_LIST);
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		AppStart.idle(2500);
		System.out.println("FAQDETAIL " + texts(top(main)));
	}

	@Test
	public void question() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_QNA);
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_EMAIL_ET_INPUT)).setText("user@mail.example");
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_TITLE_ET_INPUT)).setText("Where is my film");
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA).performClick();
		AppStart.idle(1000);
		System.out.println("QNA1 " + dialogTexts() + StubServers.service().getQuestions());
		ShadowDialog.getLatestDialog().dismiss();
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_ET_INPUT)).setText("It stopped at half");
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_DRAWDOWN_TYPE_CATEGORY_MENU).performClick();
		AppStart.idle(500);
		android.widget.PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("PULLDOWN " + (pw == null ? null : texts(pw.getContentView())));
		ListView plv = (ListView) (pw.getContentView() instanceof ListView ? pw.getContentView() : pw.getContentView().findViewById(android.R.id.list));
		System.out.println("PLV " + plv);
		if (plv == null) {
			plv = find(pw.getContentView());
		}
		plv.performItemClick(plv.getChildAt(1), 1, 1);
		AppStart.idle(500);
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA).performClick();
		AppStart.idle(2000);
		System.out.println("QNA2 " + dialogTexts() + StubServers.service().getQuestions());
	}

	static ListView find(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			ListView t = find(((ViewGroup) v).getChildAt(i));
			if (t != null) return t;
		}
		return null;
	}

	@Test
	public void guideAndCopyright() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_INFOMATION);
		WebView web = (WebView) page.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		System.out.println("GUIDE " + shadowOf(web).getLastLoadedUrl());
		page = menu(main, R.id.VIEW_DRAWER_MENU_BT_SETTING);
		page.findViewById(R.id.MYPAGE_TV_COPYRIGHT_INFORMATION_ALL_VIEW).performClick();
		AppStart.idle(1500);
		System.out.println("COPYRIGHT " + texts(top(main)));
	}
}
