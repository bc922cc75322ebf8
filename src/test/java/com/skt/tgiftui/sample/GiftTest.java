package com.skt.tgiftui.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.skt.tgift.AppStart;
import com.skt.tgiftcore.IdRes;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.navigation.FragmentNavigator;

import stubs.StoreStub;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	private final boolean debugMode = AppConfig.debugMode;

	@After
	public void tearDown() {
		AppConfig.debugMode = debugMode;
		StoreStub.giftReceiver = null;
		AppStart.finish();
	}

	/**
	 * BT_SENDING_GIFT asks the store (49154) about the bench's fixed receiver. The bench does not
	 * send: the answer comes back under 49154 while its send waits under 18566 (the older check),
	 * and the 49154 answer carries no membership flags, so the sent box is not asserted here.
	 */
	@Test
	public void sendingGiftAsksTheStoreAboutTheReceiver() throws Exception {
		Activity main = toBench();
		press(main, IdRes.BT_VOD_LIST_MOVIE); // the bench takes the first movie as the gift
		press(main, IdRes.BT_SENDING_GIFT);
		assertEquals("01055505678", StoreStub.giftReceiver);
	}

	/** Home, the volume keys to the hidden pages, their "Server test" button. */
	private static Activity toBench() throws Exception {
		AppConfig.debugMode = true;
		Activity main = AppStart.toHome();
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN }) {
			main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity hidden = AppStart.startActivity(next);
		button(hidden.getWindow().getDecorView(), "Server test").performClick();
		AppStart.idle(300);
		assertTrue(FragmentNavigator.getInstance(((FragmentActivity) main).getSupportFragmentManager())
				.getTopFragment() instanceof InterfaceTestFragment);
		return main;
	}

	private static void press(Activity main, int id) throws Exception {
		View button = main.findViewById(id);
		assertNotNull(button);
		button.performClick();
		AppStart.idle(1500);
	}

	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
