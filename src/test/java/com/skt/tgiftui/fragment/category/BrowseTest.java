package com.skt.tgiftui.fragment.category;

import static com.skt.tgift.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.skt.common.popup.BasePopup;
import com.skt.common.popup.ProgressPopup;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.activity.TgiftActivity;
import com.skt.tgift.ui.fragment.b.SportsCategoryListFragment;
import com.skt.tgift.ui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftcore.download2.DeliveryTest;

import stubs.SportsPlayerStandIn;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@After
	public void tearDown() {
		// Runs after every test, so each test starts from its own call to home().
		AppStart.finish();
	}

	/** The nth view with this id under root, in drawing order (rows of a list repeat their ids). */
	static View find(View root, int id, int nth) {
		// Gathers every match first and then indexes, so nth counts matches in depth-first
		// preorder; an nth past the last match gives null.
		List<View> out = new ArrayList<>();
		collect(root, id, out);
		return nth < out.size() ? out.get(nth) : null;
	}

	/**
	 * Checks the view before its children, so when a group and one of its descendants share the
	 * id, the group is listed first.
	 */
	private static void collect(View v, int id, List<View> out) {
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/**
	 * A ListView only has children for visible rows, so the adapter position is shifted by the
	 * first visible one: with first visible position 3, position 4 is child 1. A row scrolled out
	 * of view gives null.
	 */
	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/**
	 * The nth match must be a TextView, or the cast throws ClassCastException.
	 */
	static String text(View root, int id, int nth) {
		return ((TextView) find(root, id, nth)).getText().toString();
	}

	/** Starts the app to its home screen and closes the new-notice popup it opens there. */
	static Activity home() throws Exception {
		Activity main = AppStart.toHome();
		// The first wait lets the popup appear before it is dismissed; the second lets the home
		// screen settle afterwards.
		AppStart.idle(1500);
		closePopup();
		AppStart.idle(1000);
		return main;
	}

	/** Opens the side menu and taps one of its entries, as the user does. */
	static void menu(Activity main, int id) throws Exception {
		// Opens the drawer and waits, then hands the entry's view straight to the activity's
		// drawer handler; the long wait gives the chosen list time to load before the caller reads
		// it.
		main.findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY).performClick();
		AppStart.idle(1200);
		((TgiftActivity) main).onMenuDrawerClick(main.findViewById(id));
		AppStart.idle(3000);
	}

	public static BasePopup popup() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a BasePopup that is still showing counts; any other latest dialog, or a dismissed
		// one, gives null.
		return d instanceof BasePopup && d.isShowing() ? (BasePopup) d : null;
	}

	static void closePopup() {
		// Dismisses only the most recent dialog, whatever its type; earlier ones are left as they
		// are.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null) {
			d.dismiss();
		}
	}

	public static Intent nextStarted() {
		// Each call takes one intent off Robolectric's queue of started activities, so tests loop
		// until null to drop earlier starts before the step they check.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static String detailTitle(Activity main) {
		return ((TextView) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_TV_TITLE)).getText().toString();
	}

	@Test
	public void homeShowsNoticeBestVodCardsAndBannerAndACardItemOpensItsDetail() throws Exception {
		Activity main = home();
		ListView home = (ListView) main.findViewById(R.id.LAYOUT_SLIDE_LIST_VIEW);
		assertEquals("New films every week", text(home, R.id.VIEW_TV_NOTICE_BAR_TXT, 0));
		// four pages of three best products, the stand-in's six on the first two
		ViewPager best = (ViewPager) home.findViewById(R.id.VIEW_MAIN_VP_BEST_VOD);
		assertEquals(4, best.getAdapter().getCount());
		assertEquals("Quiz Night", text(best, R.id.VIEW_TV_CORE_BEST_VOD_TITLE, 2));
		// one card per category, between the header and the banner footer
		assertEquals(10, home.getAdapter().getCount() - home.getHeaderViewsCount() - home.getFooterViewsCount());
		// The banner footer is the adapter's last item, built here through getView with no
		// recycled view.
		View banner = home.getAdapter().getView(home.getAdapter().getCount() - 1, null, home);
		assertEquals(2, ((ViewPager) banner.findViewById(R.id.MAINBANNER_VP_MAIN_BANNER)).getAdapter().getCount());

		// card 0 is B tv, card 1 the movies
		int movies = home.getHeaderViewsCount() + 1;
		// Selecting first brings the card on screen, so row() has a child view for it.
		home.setSelection(movies);
		AppStart.idle(500);
		row(home, movies).findViewById(R.id.expandable_toggle_button).performClick();
		AppStart.idle(3000);
		View card = row(home, movies).findViewById(R.id.expandable);
		assertTrue(card.isShown());
		AdapterView<?> items = (AdapterView<?>) card.findViewById(R.id.VIEW_CATEGORY_TITLE_HL_CATEGORY_LIST);
		assertEquals(3, items.getAdapter().getCount());

		// The first best-item container in the expanded movie card is its first product.
		find(items, R.id.VIEW_LL_BEST_VOD_CONTAINER, 0).performClick();
		AppStart.idle(3000);
		assertEquals(ProductDetailFragment.class, top(main).getClass());
		assertEquals("The Long Road", detailTitle(main));
	}

	@Test
	public void tapOnABannerCountsItsClickAndOpensItsPage() throws Exception {
		Activity main = home();
		ListView home = (ListView) main.findViewById(R.id.LAYOUT_SLIDE_LIST_VIEW);
		View footer = home.getAdapter().getView(home.getAdapter().getCount() - 1, null, home);
		ViewPager banners = (ViewPager) footer.findViewById(R.id.MAINBANNER_VP_MAIN_BANNER);
		// the first banner's page as the pager builds it; it links to the film 0001000001 in the app
		View page = (View) banners.getAdapter().instantiateItem(banners, 0);
		// The tap is sent as a down and an up at the same point 50 ms later, through the page's
		// touch dispatch rather than performClick.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		AppStart.idle(3000);
		assertEquals(Arrays.asList("11"), StubServers.service().getBannerClicks());
		assertEquals(ProductDetailFragment.class, top(main).getClass());
		assertEquals("The Long Road", detailTitle(main));
	}

	@Test
	public void movieListShowsRowsAndARowOpensItsDetail() throws Exception {
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_MOVIE);
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		// The footer is excluded, leaving the three products of the movie list.
		assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Harbour Lights", text(list, R.id.VIEW_CATEGORY_TV_TITLE, 1));

		// Index 1 is the second row's container, the row whose title was read at index 1 above.
		find(list, R.id.VIEW_CATEGORY_LL_CONTAINER, 1).performClick();
		AppStart.idle(3000);
		assertEquals(ProductDetailFragment.class, top(main).getClass());
		assertEquals("Harbour Lights", detailTitle(main));
	}

	@Test
	public void ebookRowOpensTheProductItShows() throws Exception {
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_COMIC);
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		String title = text(list, R.id.VIEW_CATEGORY_TV_TITLE, 1);

		find(list, R.id.VIEW_CATEGORY_LL_CONTAINER, 1).performClick();
		AppStart.idle(3000);
		assertEquals(ProductDetailFragment.class, top(main).getClass());
		assertEquals(title, detailTitle(main));
	}

	@Test
	public void scrollingToTheEndShowsTenMoreRowsThenAsksForThePageAfter() throws Exception {
		// the stand-in's first page holds 20 films of 25 in two pages
		StubServers.start();
		List<String> films = products("SC_MOVIE_C_LIST");
		// Page 1 of 2 with 25 in total and 20 products; the list shows only 10 of them at first.
		StubServers.service().failNext("SC_MOVIE_C_LIST", 200, page("SC_MOVIE_C_LIST", films, 1, 2, 25, 20));
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_MOVIE);
		CategoryListFragment fragment = (CategoryListFragment) top(main);
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		assertEquals(10, fragment.listAdapter.getCount());

		scrollToEnd(fragment, list);
		assertEquals(20, fragment.listAdapter.getCount());

		// Sent only now, because only the second scroll to the end asks the server for page 2,
		// which adds its 5 products.
		StubServers.service().failNext("SC_MOVIE_C_LIST", 200, page("SC_MOVIE_C_LIST", films, 2, 2, 25, 5));
		scrollToEnd(fragment, list);
		assertEquals(25, fragment.listAdapter.getCount());
	}

	private static void scrollToEnd(CategoryListFragment fragment, ListView list) throws Exception {
		// Calls the fragment's scroll callbacks directly: first visible item rows - 3 with three
		// visible puts the last visible at the last row. With 10 rows, no header and one footer
		// that is onScroll(list, 7, 3, 11), followed by scroll state 0, SCROLL_STATE_IDLE.
		int rows = fragment.listAdapter.getCount();
		int total = rows + list.getHeaderViewsCount() + list.getFooterViewsCount();
		// The wait before lets earlier work finish; the wait after lets the added rows or the next
		// page load.
		AppStart.idle(1200);
		fragment.onScroll(list, rows - 3, 3, total);
		fragment.onScrollStateChanged(list, 0);
		AppStart.idle(3000);
	}

	@Test
	public void aListTheServerFailsEndsInTheNetworkErrorPopup() throws Exception {
		StubServers.start();
		// A 500 status with a short body replaces the movie list reply.
		StubServers.service().failNext("SC_MOVIE_C_LIST", 500, "down".getBytes(StandardCharsets.UTF_8));
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_MOVIE);

		BasePopup error = popup();
		assertNotNull(error);
		assertEquals(6, error.getPopupId());
		// Looks at every dialog shown during the test, so a progress popup still open behind the
		// error fails it.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressPopup && shown.isShowing());
		}
		assertTrue(((TextView) error.findViewById(R.id.DLG_TV_TITLE)).getText().toString().contains("E056"));
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		// Nothing but the footer is left in the list after the failure.
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
	}

	@Test
	public void downloadButtonEntersThePurchaseAndEndsInTheUnpaidRefusal() throws Exception {
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_MOVIE);
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);

		// The download button of the first movie row.
		find(list, R.id.VIEW_CATEGORY_BT_DOWNLOAD, 0).performClick();
		AppStart.idle(4000);
		// The purchase is confirmed through DeliveryTest.confirm before the refusal popup is read.
		DeliveryTest.confirm();
		BasePopup refusal = popup();
		assertNotNull(refusal);
		assertEquals(6, refusal.getPopupId());
		assertTrue(((TextView) refusal.findViewById(R.id.DLG_TV_TITLE)).getText().toString().contains("6101"));
		// After the refusal the category list is still the top screen.
		assertTrue(top(main) instanceof CategoryListFragment);
	}

	@Test
	public void tvRowOffersTheTvAppAndOkOpensIt() throws Exception {
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_BTV);
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());

		// The B tv play button of the second row.
		find(list, R.id.VIEW_CATEGORY_BT_PLAY_BTV, 1).performClick();
		AppStart.idle(1000);
		BasePopup offer = popup();
		assertEquals(34, offer.getPopupId());
		while (nextStarted() != null) {
			// earlier starts
		}
		// The left button is the offer's OK.
		offer.findViewById(R.id.DLG_BT_LEFT).performClick();
		AppStart.idle(1000);
		// With earlier starts drained, the first intent started is the one OK produced.
		Intent browser = nextStarted();
		assertNotNull(browser);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
	}

	@Test
	public void sportsRowOffersThePlayerOrItsInstallAndTabsReload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity main = home();
		menu(main, R.id.VIEW_DRAWER_MENU_BT_SPORT);
		assertEquals(SportsCategoryListFragment.class, top(main).getClass());
		ListView list = (ListView) main.findViewById(R.id.COTEGORY_LV_LIST);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount()); // baseball

		find(list, R.id.VIEW_CATEGORY_BT_PLAY_SPORTS, 0).performClick();
		AppStart.idle(1000);
		assertEquals(44, popup().getPopupId()); // player not installed
		closePopup();

		AppStart.idle(1200);
		// Switching to the soccer tab reloads the same ListView, read again below.
		main.findViewById(R.id.SPORTS_CATEGORY_LIST_IV_BOTTOM_SOCCER).performClick();
		AppStart.idle(3000);
		assertTrue(main.findViewById(R.id.SPORTS_CATEGORY_LIST_IV_BOTTOM_SOCCER).isSelected());
		assertFalse(main.findViewById(R.id.SPORTS_CATEGORY_LIST_IV_BOTTOM_BASEBALL).isSelected());
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

		// Registered only after the first tap was refused, so the second tap finds a player to
		// start.
		SportsPlayerStandIn.register(app);
		while (nextStarted() != null) {
			// earlier starts
		}
		AppStart.idle(1200);
		find(list, R.id.VIEW_CATEGORY_BT_PLAY_SPORTS, 0).performClick();
		AppStart.idle(1000);
		Intent player = nextStarted();
		assertNotNull(player);
		assertEquals(SportsPlayerStandIn.ACTION, player.getAction());
		assertNotNull(player.getStringExtra("videoUri"));
	}

	// ------------------------------------------------------------ stand-in replies

	/** The product elements of the stand-in's reply to a list command, as it sends them. */
	static List<String> products(String command) throws Exception {
		// Scans the raw reply text instead of parsing XML: each <PROD> up to the next </PROD> is
		// copied whole. A reply with no <PROD> gives an empty list.
		String reply = ask(command, "<PAGE_NO>1</PAGE_NO>");
		List<String> out = new ArrayList<>();
		int at = reply.indexOf("<PROD>");
		while (at >= 0) {
			int end = reply.indexOf("</PROD>", at) + "</PROD>".length();
			out.add(reply.substring(at, end));
			at = reply.indexOf("<PROD>", end);
		}
		return out;
	}

	/** A list reply of count products (the given ones over again) as page pageNo of pages. */
	static byte[] page(String command, List<String> products, int pageNo, int pages, int total, int count) {
		// RESULT_CODE is always 0; total and pages are written as given and never checked against
		// count.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TFS><COMMAND>").append(command)
				.append("</COMMAND><RESULT_CODE>0</RESULT_CODE><TOTAL_COUNT>").append(total).append("</TOTAL_COUNT><TOTAL_PAGE_NO>")
				.append(pages).append("</TOTAL_PAGE_NO><PAGE_NO>").append(pageNo).append("</PAGE_NO>");
		// Products repeat in order: with 3 products and count 5 they go 0, 1, 2, 0, 1. The list
		// must not be empty when count is above zero.
		for (int i = 0; i < count; i++) {
			xml.append(products.get(i % products.size()));
		}
		return xml.append("</TFS>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Sends one request to the service stand-in and returns its reply. */
	public static String ask(String command, String fields) throws Exception {
		// The port comes from StubServers.start.
		int port = StubServers.start();
		// NO_PROXY keeps the request on the loopback address even when a system proxy is set.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/sc/v2/scproxy.tfs").openConnection(Proxy.NO_PROXY);
		http.setDoOutput(true);
		// Fixed subscriber fields come first; the caller's fields go in just before the closing
		// TFS tag.
		String body = "<TFS><COMMAND>" + command + "</COMMAND><MDN>01055501234</MDN><DEVICE_CODE/><MBR_NO/><REQ_TYPE/><CHNL_TYPE/>" + fields + "</TFS>";
		// setDoOutput makes the request send this body; the stream is closed before the reply is
		// read.
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// getInputStream throws IOException for an error status such as 500, so ask only returns
		// replies with a success status.
		try (InputStream in = http.getInputStream()) {
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				reply.write(buf, 0, n);
			}
		}
		// Decoded as UTF-8, the same charset the request body was sent in.
		return reply.toString("UTF-8");
	}
}
