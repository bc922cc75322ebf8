package com.skt.tgiftui.fragment.notice;

import static com.skt.tgift.AppStart.menu;
import static com.skt.tgift.AppStart.texts;
import static com.skt.tgift.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.skt.tgiftcore.util.NoticeManager;

import stubs.StubServers;

/**
 * Customer centre, reached from the side menu: notices with their read mark and the menu's new
 * badge, FAQ, questions, the guide page and the copyright text.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCentreTest {

	@After
	public void tearDown() {
		AppStart.finish();
	}

	/**
	 * Texts of the latest dialog only while it is showing; an empty list otherwise, so contains
	 * checks simply come out false.
	 */
	static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<String>();
	}

	/**
	 * The 2500 ms idle allows for a screen change and the request the new screen sends.
	 */
	static void tapRow(ListView list, int position) throws Exception {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		AppStart.idle(2500);
	}

	/** Fills in a question with its category, taken from the pull-down as a user does. */
	static View question(Activity main, String body) throws Exception {
		// Email, title and body are set straight on the EditTexts; the category needs the
		// pull-down because it is chosen from a popup list, not typed.
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_QNA);
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_EMAIL_ET_INPUT)).setText("user@mail.example");
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_TITLE_ET_INPUT)).setText("Where is my film");
		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_ET_INPUT)).setText(body);
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_DRAWDOWN_TYPE_CATEGORY_MENU).performClick();
		AppStart.idle(300);
		PopupWindow pullDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Row 1 of the pull-down list is chosen; the same title is later looked for in the
		// server's received questions.
		tapRow(findList(pullDown.getContentView()), 1);
		return page;
	}

	/**
	 * Same depth-first search as a type search, fixed to ListView; returns null when the tree has
	 * no list.
	 */
	static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void noticeReadOnceClearsTheNewBadge() throws Exception {
		// the home's notice list carries a notice of today
		StubServers.start();
		// Today's date goes into NOW_DATE and the first notice, while the second keeps an older
		// date, so only one of the two new-flagged notices is recent.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>SC_NOTI_LIST</COMMAND><RESULT_CODE>0</RESULT_CODE><NOW_DATE>"
				+ today + "</NOW_DATE><TOTAL_COUNT>2</TOTAL_COUNT><TOTAL_PAGE_NO>1</TOTAL_PAGE_NO><PAGE_NO>1</PAGE_NO>"
				+ "<NOTICE><NOTICE_NO>1</NOTICE_NO><NOTICE_TITLE>Service opening</NOTICE_TITLE><NOTICE_DATE>" + today
				+ "</NOTICE_DATE><NEW_IND>Y</NEW_IND></NOTICE><NOTICE><NOTICE_NO>2</NOTICE_NO><NOTICE_TITLE>New films added</NOTICE_TITLE>"
				+ "<NOTICE_DATE>20130201</NOTICE_DATE><NEW_IND>Y</NEW_IND></NOTICE></TFS>";
		// The server is started ahead of AppStart.toHome so this reply can be queued before the
		// home asks for its notice list.
		StubServers.service().failNext("SC_NOTI_LIST", 200, reply.getBytes(StandardCharsets.UTF_8));
		Activity main = AppStart.toHome();

		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(600);
		// The badge counts one: of the two notices marked new, only the one dated today is
		// counted.
		TextView badge = (TextView) main.findViewById(R.id.VIEW_DRAWER_MENU_TV_PUBLIC_NOTICE_COUNT);
		assertTrue(badge.isShown());
		assertEquals("1", badge.getText().toString());
		main.findViewById(R.id.VIEW_DRAWER_MENU_RL_PUBLIC_NOTICE).performClick();
		AppStart.idle(2500);

		// The notice screen sends its own list request, so it shows four entries, among them one
		// that is not in the queued reply.
		View page = top(main).getView();
		ListView list = (ListView) page.findViewById(R.id.CUSTOMER_CENTER_LV_PUBLIC_NOTICE_LIST);
		List<String> shown = texts(list);
		assertTrue(shown.toString(), shown.contains("총 4건") && shown.contains("Service opening") && shown.contains("Gift event"));

		// Row 1 opens the notice titled "Service opening", numbered 1 in the reply.
		tapRow(list, 1);
		assertTrue(texts(top(main).getView()).contains("Details of the notice: Service opening."));
		// Opening the detail stores the read mark for notice 1, brings the unread count to zero
		// and hides the drawer badge.
		assertEquals("Y", NoticeManager.getInstance(main).getReadNotice("1"));
		assertEquals(0, NoticeManager.getInstance(main).getUnReadNoticeCount());
		assertFalse(badge.getVisibility() == View.VISIBLE);
	}

	@Test
	public void noticeLinkFromAnotherAppOpensItsDetail() throws Exception {
		// The "NT" page type with id "3" opens notice 3's detail directly, and that also stores
		// its read mark.
		Activity main = AppStart.open("NT", "3");
		AppStart.idle(2000);
		List<String> shown = texts(top(main).getView());
		assertTrue(shown.toString(), shown.contains("Maintenance notice") && shown.contains("Details of the notice: Maintenance notice."));
		assertEquals("Y", NoticeManager.getInstance(main).getReadNotice("3"));
	}

	@Test
	public void faqListsQuestionsAndOpensAnAnswer() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_FAQ);
		List<String> shown = texts(page);
		assertTrue(shown.toString(), shown.contains("총 4건") && shown.contains("How do I sign in?") && shown.contains("How are points used?"));

		// Row 2 of the FAQ list opens the answer page for that question.
		tapRow((ListView) page.findViewById(R.id.CUSTOMER_CENTER_LV_FAQ_LIST), 2);
		shown = texts(top(main).getView());
		assertTrue(shown.toString(), shown.contains("How do I send a gift?") && shown.contains("Open a product and choose Gift."));
	}

	@Test
	public void questionWithoutTextIsRefusedAndAFilledOneIsSent() throws Exception {
		Activity main = AppStart.toHome();
		// An empty body is refused on the device: a dialog asks for content and nothing reaches
		// the server.
		View page = question(main, "");
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA).performClick();
		AppStart.idle(1500);
		assertTrue(dialogTexts().toString(), dialogTexts().contains("내용을 입력해 주세요."));
		assertFalse(StubServers.service().getQuestions().contains("Where is my film"));
		// Dismissing the refusal dialog keeps it from being taken for the result of the next
		// submit.
		ShadowDialog.getLatestDialog().dismiss();

		((EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_ET_INPUT)).setText("It stopped half way");
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA).performClick();
		AppStart.idle(2000);
		List<String> sent = StubServers.service().getQuestions();
		// The server records a question's title followed directly by its body, so the entry after
		// the title must be the new body.
		assertEquals("It stopped half way", sent.get(sent.indexOf("Where is my film") + 1));
		assertTrue(dialogTexts().toString(), dialogTexts().contains("문의 완료"));
	}

	@Test
	public void questionTextOverItsByteLimitIsTakenBack() throws Exception {
		Activity main = AppStart.toHome();
		// Starting with "abc" (3 bytes) gives a known earlier value to check against.
		View page = question(main, "abc");
		StringBuilder longText = new StringBuilder();
		// 1334 syllables of three bytes each: 4002 bytes
		for (int i = 0; i < 1334; i++) {
			longText.append('\uac00');
		}
		EditText body = (EditText) page.findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_ET_INPUT);
		// The oversized text is taken back, leaving the previous "abc" and its byte count of 3 out
		// of 4000, because 1334 × 3 = 4002 bytes is over the limit.
		body.setText(longText);
		AppStart.idle(500);
		assertEquals("abc", body.getText().toString());
		assertEquals("3/4000", ((TextView) page.findViewById(R.id.CUSTOMER_CENTER_QNA_BODY_TV_BYTE)).getText().toString());
	}

	@Test
	public void questionRefusedByTheServerShowsNoSuccess() throws Exception {
		Activity main = AppStart.toHome();
		View page = question(main, "Refused one");
		// RESULT_CODE 1 on the registration command is a refusal, so no completion dialog appears.
		StubServers.service().failNext("SC_REG_QNA", 200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>SC_REG_QNA</COMMAND>"
				+ "<RESULT_CODE>1</RESULT_CODE></TFS>").getBytes(StandardCharsets.UTF_8));
		page.findViewById(R.id.CUSTOMER_CENTER_QNA_BT_QNA).performClick();
		AppStart.idle(2000);
		assertFalse(dialogTexts().toString(), dialogTexts().contains("문의 완료"));
	}

	@Test
	public void guideLoadsItsPageAndCopyrightShowsItsText() throws Exception {
		Activity main = AppStart.toHome();
		View page = menu(main, R.id.VIEW_DRAWER_MENU_BT_INFOMATION);
		WebView web = (WebView) page.findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
		// The guide page's address ends with this path, and AppStart.status confirms the server
		// answers it with 200.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/tfree/guide.html"));
		assertEquals(200, AppStart.status(shadowOf(web).getLastLoadedUrl()));

		page = menu(main, R.id.VIEW_DRAWER_MENU_BT_SETTING);
		page.findViewById(R.id.MYPAGE_TV_COPYRIGHT_INFORMATION_ALL_VIEW).performClick();
		AppStart.idle(1500);
		View copyright = top(main).getView();
		assertEquals(main.getString(R.string.string_copyright_detail_title),
				((TextView) copyright.findViewById(R.id.SETTING_COPYRIGHT_DETAIL_TV_TITLE)).getText().toString());
		assertEquals(main.getString(R.string.string_copyright_detail_contents_total),
				((TextView) copyright.findViewById(R.id.SETTING_COPYRIGHT_DETAIL_TV_BODY)).getText().toString());
	}
}
