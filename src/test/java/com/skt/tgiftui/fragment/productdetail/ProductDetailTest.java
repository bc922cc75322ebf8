/*
 * Opens product pages through the app's external interface and checks what the detail screen
 * builds: info, previews, description folding, series paging, recommendations, size text, errors,
 * download refusal and sharing. Screen helpers, the request helper ask and the started-intent
 * queue nextStarted come from BrowseTest. Started intents are read in order from that queue, so
 * drainStarted empties it before a check that needs the next start to be the one under test.
 * Server replies are changed by queueing them with StubServers before the page is opened.
 */
package com.skt.tgiftui.fragment.productdetail;

import static com.skt.tgiftui.fragment.category.BrowseTest.detailTitle;
import static com.skt.tgiftui.fragment.category.BrowseTest.nextStarted;
import static com.skt.tgiftui.fragment.category.BrowseTest.popup;
import static com.skt.tgift.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.skt.common.popup.BasePopup;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.fragment.share.SharePopupFragment;
import com.skt.tgiftcore.download2.DeliveryTest;
import com.skt.tgiftui.fragment.category.BrowseTest;

import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/**
	 * The product link that sharing must hand to every target, both raw and URL-encoded.
	 */
	private static final String SHARE_LINK = "http://share.service.example:8206/mw/social/launch_tf.html?page_type=MO&pid=0001000002";

	@After
	public void tearDown() {
		AppStart.finish();
	}

	/** Another app opens a product's page through the app's external interface. */
	private static Activity detail(String pageType, String productId) throws Exception {
		// AppStart.open gets a page type and product id; the 3000 ms idle lets the detail requests
		// and the screen's build finish.
		Activity main = AppStart.open(pageType, productId);
		AppStart.idle(3000);
		return main;
	}

	private static void drainStarted() {
		// Intents started while the page opened are discarded one by one until the queue is empty.
		while (nextStarted() != null) {
			// starts made on the way
		}
	}

	@Test
	public void detailShowsInfoPreviewDescriptionSeriesAndRecommendations() throws Exception {
		Activity main = detail("DR", "0002000001");
		assertEquals("Family Table", detailTitle(main));
		// The preview list's adapter holds three items for this product.
		assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_PREVIEW_LV)).getAdapter().getCount());

		TextView description = (TextView) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_DESCRIPTION_TV_DESCRIPTION);
		assertTrue(description.getText().toString().contains("About Family Table."));
		// The description is folded to 4 lines; the handler button switches between 100 lines and
		// 4 on each tap.
		assertEquals(4, description.getMaxLines());
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_DESCRIPTION_BT_HEIGHT_HANDLER).performClick();
		assertEquals(100, description.getMaxLines());
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_DESCRIPTION_BT_HEIGHT_HANDLER).performClick();
		assertEquals(4, description.getMaxLines());

		// three episodes: all shown, no "more"
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_LL_BODY)).getChildCount());
		// With three episodes every one is shown and the more button is hidden.
		assertFalse(main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_BT_MORE).isShown());

		// two recommendations: one page of three, one dot
		ViewPager recommend = (ViewPager) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_VP);
		assertEquals(1, recommend.getAdapter().getCount());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_PAGE_INDICATOR_LL_AREA)).getChildCount());
		// Two recommendations fill slots 0 and 1 of the single page; slot 2 stays hidden.
		assertTrue(recommend.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_1).isShown());
		assertFalse(recommend.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_2).isShown());
	}

	@Test
	public void phoneThemeDetailShowsItsSizeInKilobytes() throws Exception {
		// The extra value is the size in kilobytes to two decimals: 300000 / 1024 = 292.96875,
		// shown as "292.97 KB".
		Activity main = detail("PD", "0008000001");
		// 300000 bytes
		assertEquals("292.97 KB", ((TextView) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_CONTENTS_INFO_TV_EXTRA_VALUE)).getText().toString());
	}

	@Test
	public void aProductTheServerDoesNotKnowEndsInTheServerErrorPopup() throws Exception {
		// An unknown product id makes the detail request fail, and the screen ends in popup id 6.
		detail("MO", "0009999999");

		BasePopup error = popup();
		assertNotNull(error);
		assertEquals(6, error.getPopupId());
	}

	@Test
	public void seriesMoreShowsTenEpisodesMore() throws Exception {
		// the stand-in's drama with its three episodes given four times over
		StubServers.start();
		// The usual drama detail reply is fetched, then its SERIES_LIST content is repeated four
		// times, giving 3 × 4 = 12 episodes.
		String reply = BrowseTest.ask("SC_DRAMA_DETAIL", "<PROD_ID>0002000001</PROD_ID>");
		int from = reply.indexOf("<SERIES_LIST>") + "<SERIES_LIST>".length();
		int to = reply.indexOf("</SERIES_LIST>");
		String episodes = reply.substring(from, to);
		reply = reply.substring(0, from) + episodes + episodes + episodes + episodes + reply.substring(to);
		StubServers.service().failNext("SC_DRAMA_DETAIL", 200, reply.getBytes(StandardCharsets.UTF_8));

		Activity main = detail("DR", "0002000001");
		ViewGroup series = (ViewGroup) main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_LL_BODY);
		// Only the first 10 episodes are shown at first, with the more button visible.
		assertEquals(10, series.getChildCount());
		assertTrue(main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_BT_MORE).isShown());

		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_BT_MORE).performClick();
		AppStart.idle(500);
		// More adds the remaining 2 episodes (10 + 2 = 12) and the button goes away since none are
		// left.
		assertEquals(12, series.getChildCount());
		assertFalse(main.findViewById(R.id.VIEW_PRODUCT_DETAIL_SERIES_BT_MORE).isShown());
	}

	@Test
	public void recommendationAsksThenOpensThatProduct() throws Exception {
		Activity main = detail("MO", "0001000002");
		assertEquals("Harbour Lights", detailTitle(main));

		// Tapping the first recommendation asks first with popup id 33; the left button accepts
		// and the same activity shows the other product.
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_VP).findViewById(R.id.VIEW_PRODUCT_DETAIL_RECOMMEND_LL_0).performClick();
		AppStart.idle(500);
		BasePopup ask = popup();
		assertEquals(33, ask.getPopupId());
		ask.findViewById(R.id.DLG_BT_LEFT).performClick();
		AppStart.idle(3000);
		assertEquals("The Long Road", detailTitle(main));
	}

	@Test
	public void downloadEntersThePurchaseAndEndsInTheUnpaidRefusal() throws Exception {
		Activity main = detail("MO", "0001000002");

		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_RL_DOWNLOAD).performClick();
		AppStart.idle(4000);
		// DeliveryTest.confirm is called before the popup is read, and the refusal popup's title
		// carries the code 6101.
		DeliveryTest.confirm();
		BasePopup refusal = popup();
		assertNotNull(refusal);
		assertEquals(6, refusal.getPopupId());
		assertTrue(((TextView) refusal.findViewById(R.id.DLG_TV_TITLE)).getText().toString().contains("6101"));
	}

	@Test
	public void shareOpensTheShareScreenAndEachTargetGetsTheLink() throws Exception {
		Activity main = detail("MO", "0001000002");
		assertTrue(main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_SHARE).isShown());
		main.findViewById(R.id.VIEW_PRODUCT_DETAIL_TOP_INFO_BT_SHARE).performClick();
		AppStart.idle(2000);
		// The share screen becomes the top fragment; intents started on the way are dropped so the
		// next one read belongs to a share target.
		assertEquals(SharePopupFragment.class, top(main).getClass());
		drainStarted();

		// a web target: the link goes encoded into the page address
		main.findViewById(R.id.DLG_IV_SHARE_FACEBOOK).performClick();
		Intent web = nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The web target's address carries the link URL-encoded as its link parameter.
		assertTrue(web.getDataString().contains("link=" + java.net.URLEncoder.encode(SHARE_LINK, "UTF-8")));

		// a missing app: its page in the store
		AppStart.idle(1200);
		main.findViewById(R.id.DLG_IV_SHARE_KAKAOTALK).performClick();
		// With the second target's package not installed, the start goes to another package, and
		// its byte-array extra names the page to open.
		Intent store = nextStarted();
		assertEquals("com.skt.skaf.A000Z00040", store.getComponent().getPackageName());
		assertTrue(new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")).contains("PRODUCT_VIEW/0000207200/0"));

		// the app installed: the title and link sent to it
		PackageInfo kakao = new PackageInfo();
		kakao.packageName = "com.kakao.talk";
		// Installing the package through the shadow package manager makes the same tap send
		// ACTION_SEND to that package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(kakao);
		AppStart.idle(1200);
		main.findViewById(R.id.DLG_IV_SHARE_KAKAOTALK).performClick();
		Intent send = nextStarted();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.kakao.talk", send.getPackage());
		// The shared text is the product title, a space, then the link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Harbour Lights " + SHARE_LINK));
	}
}
