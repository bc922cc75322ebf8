/*
 * Tests PopupUtility.getInstance3 on a bare Activity: show opens a button popup built from the
 * popup_loading_roaming array under a given id and returns the latest dialog. The shared listener
 * writes each callback into heard as text such as "ok 6 1", so a single string comparison checks
 * both the order and the number of callbacks. A new popup closes the one already open, except the
 * contents-update notice, which also survives closePopup2.
 */
package com.skt.tgiftcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.skt.common.callback.PopupResponseListener;
import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgiftcore.PopupResourceIds;

/** Popups built from a string array route each button to the listener of the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class PopupUtilityTest {

	private final List<String> heard = new ArrayList<String>();
	private final PopupResponseListener listener = new PopupResponseListener() {
		public void onResponseFromPopup(int id, Object result) {
			// Records the popup id and result, for example "ok 6 1" for the left button of popup
			// 6.
			heard.add("ok " + id + " " + result);
		}

		public void onCancelResponseFromPopup(int id, Object result) {
			heard.add("cancel " + id + " " + result);
		}

		public void onNegativeResponseFromPopup(int id) {
			heard.add("no " + id);
		}
	};
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Dialog show(int id) {
		// The id passed here is the one echoed back to the listener.
		PopupUtility.getInstance3().showButtonPopup(activity, listener, id, PopupResourceIds.popup_loading_roaming);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void arrayTextsAreShownAndEachButtonIsRoutedOnce() {
		Dialog dialog = show(6);
		StringBuilder texts = new StringBuilder();
		AppStart.collect(dialog.getWindow().getDecorView(), texts);
		String[] array = activity.getResources().getStringArray(PopupResourceIds.popup_loading_roaming);
		for (String text : array) {
			assertTrue(texts.toString(), texts.toString().contains(text));
		}

		// a second tap on the same button while the popup goes away sends nothing more
		dialog.findViewById(R.id.DLG_BT_LEFT).performClick();
		// The second tap comes after the popup has closed; the expected list below holds only one
		// "ok 6" entry.
		dialog.findViewById(R.id.DLG_BT_LEFT).performClick();
		assertFalse(dialog.isShowing());

		dialog = show(7);
		dialog.findViewById(R.id.DLG_BT_RIGHT).performClick();
		assertFalse(dialog.isShowing());

		dialog = show(8);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());

		// Left button gives ok with result 1, right button gives the negative callback, and back
		// gives cancel with -1.
		assertEquals("[ok 6 1, no 7, cancel 8 -1]", heard.toString());
	}

	@Test
	public void aNewPopupClosesTheOpenOneExceptTheUpdateNotices() {
		Dialog first = show(6);
		// Showing popup 9 closes popup 6 without calling the listener.
		Dialog second = show(9);
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		PopupUtility.getInstance3().closePopup2();
		assertFalse(second.isShowing());

		// the contents-update notice (22) stays when something else asks to close popups
		Dialog notice = show(22);
		PopupUtility.getInstance3().closePopup2();
		assertTrue(notice.isShowing());
		// Neither replacement nor closePopup2 called the listener.
		assertTrue(heard.isEmpty());
	}

	/** A purchase refused by the trial login (552) names the reason the login gave. */
	@Test
	public void trialRefusalShowsTheLoginReason() {
		// The last argument, 4004, is the login's reason code; the popup must contain the text
		// ResultCodes.getServiceErrorMessage gives for it.
		PopupUtility.getInstance3().showPopupFromResource(activity, listener, 6, 0, 10, 552, 4004);
		StringBuilder texts = new StringBuilder();
		AppStart.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.toString().contains(ResultCodes.getServiceErrorMessage(4004)));
		PopupUtility.getInstance3().closePopup2();
	}
}
