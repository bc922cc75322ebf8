/*
 * Checks the banner ad view against AdServerStub. A banner inflated into the home screen must ask
 * the server once for an ad and report success to its listener. A click must then open the landing
 * page from the server's answer and lead to a tracking call. AdServerStub's counters only ever
 * grow, so each step compares them with a value read just before it.
 */
package com.weldano.edmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;

import stubs.AdServerStub;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	/**
	 * The listener appends here, so one string shows which callbacks ran and in what order;
	 * "loaded;" means exactly one onAdLoaded and no failure.
	 */
	private final StringBuilder events = new StringBuilder();

	@After
	public void tearDown() {
		AppStart.finish();
	}

	@Test
	public void bannerLoadsFromTheAdServerAndOpensItsLandingPage() throws Exception {
		Activity main = AppStart.toHome();
		int requests = AdServerStub.adRequests();
		AdView ad = placeBanner(main);
		AppStart.idle(1500);

		assertEquals(requests + 1, AdServerStub.adRequests());
		assertEquals("loaded;", events.toString());

		int tracked = AdServerStub.trackingCalls();
		// Drops activities recorded earlier, such as by the home screen, so the next read gives
		// the one the click started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ad.performClick();
		Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, landing.getAction());
		// AdServerStub copies the requested unit id into landingUrl, so a request for tgift_main
		// gives ".../edmp/landing?adUnitId=tgift_main". The actual URL is passed as the assertion
		// message so it shows on failure.
		assertTrue(landing.getDataString(), landing.getDataString().endsWith("/edmp/landing?adUnitId=tgift_main"));
		AppStart.idle(500);
		// Checked as "more than" rather than an exact count, since more than one tracking call may
		// be made while the banner is shown and clicked.
		assertTrue(AdServerStub.trackingCalls() > tracked);
	}

	/** Inflates the banner from its layout into the screen, as a screen declaring it would. */
	private AdView placeBanner(Activity main) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		AdView ad = (AdView) LayoutInflater.from(main).inflate(R.layout.layout_banner_ad, content, false);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				events.append("loaded;");
			}

			@Override
			public void onAdFailed(int errorCode) {
				events.append("failed ").append(errorCode).append(';');
			}
		});
		content.addView(ad);
		return ad;
	}
}
