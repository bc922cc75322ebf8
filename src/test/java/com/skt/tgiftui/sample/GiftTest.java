/*
 * Drives the app through its screens under Robolectric and checks what the UI and StoreStub end up
 * holding. Both tests reach the hidden sample pages the same way: debug mode on, the home screen
 * started by AppStart.toHome, then a volume-key sequence sent by hiddenPages. From there one test
 * goes to the server test bench through toBench and press. The other works the popup gallery's
 * receiver popup against the Contacts provider declared below. debugMode, StoreStub.giftReceiver
 * and the running app are static state, so tearDown restores or ends them after every test.
 */
package com.skt.tgiftui.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.skt.tgift.AppStart;
import com.skt.tgift.R;
import com.skt.tgift.ui.activity.HiddenSamplePageExtention;
import com.skt.tgift.ui.activity.PopupSample;
import com.skt.common.popup.ContactPickerPopup;
import com.skt.tgiftcore.IdRes;
import com.skt.tgiftcore.config.AppConfig;

import stubs.StoreStub;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	/**
	 * JUnit makes a new instance for each test method, so this holds debugMode as it was before
	 * that test changed it.
	 */
	private final boolean debugMode = AppConfig.debugMode;

	@After
	public void tearDown() {
		// Both tests switch debug mode on; putting the old value back keeps later tests in the
		// same JVM from starting with it on.
		AppConfig.debugMode = debugMode;
		// Without this, the next test's assertion on giftReceiver could pass on a value left over
		// from this one.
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
		// press idles the app after each click, so the store's answer has been handled before the
		// assertion reads StoreStub.
		press(main, IdRes.BT_SENDING_GIFT);
		assertEquals("01055505678", StoreStub.giftReceiver);
	}

	/**
	 * The popup gallery's receiver popup: its address-book button opens the contact picker, the
	 * picked phone entry fills the number field as digits, and OK hands the number on.
	 */
	@Test
	public void pickedContactFillsTheReceiverNumber() throws Exception {
		// "com.android.contacts" is the authority of the ContactsContract URIs, so the picker's
		// query of a contact URI reaches the Contacts class below.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		AppConfig.debugMode = true;
		// The handler is called directly with a null view. The activity it starts is only recorded
		// by Robolectric, so the next statement starts it through AppStart.
		hiddenPages(AppStart.toHome()).onClickPopupSample(null);
		PopupSample gallery = (PopupSample) AppStart.startActivity(
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		gallery.onClickAddressBookPopup(null);
		// This is the popup that onClickAddressBookPopup just showed, the latest dialog.
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.DLG_BT_ADDRESS_BOOK).performClick();

		// Robolectric records startActivityForResult instead of showing a picker. The recorded
		// intent is checked here and then used to route the answer back.
		Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactPickerPopup.CONTACTS_URI, pick.getDataString());
		// The answer's URI ends in "/7", so Contacts.query returns its one row, "010-5550-9999".
		// The field then holds "01055509999", with the dashes dropped.
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(ContactPickerPopup.CONTACTS_URI + "/7")));
		assertEquals("01055509999", ((EditText) popup.findViewById(R.id.DLG_ACT_EDIT)).getText().toString());

		popup.findViewById(R.id.DLG_BT_LEFT).performClick();
		// The toast text says the selected phone number, followed by the number the OK button
		// handed on.
		assertEquals("선택한 전화번호 : 01055509999", ShadowToast.getTextOfLatestToast());
	}

	/** The address book of the phone: one contact with one mobile number. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and order are ignored, and the cursor always has the single
			// Phone.NUMBER column. Contact "7" gets one row; any other id gets an empty cursor,
			// like a contact without a number.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			if ("7".equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] { "010-5550-9999" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The write methods do nothing, because the test only reads the address book.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The volume keys on the home screen: the hidden pages. */
	private static HiddenSamplePageExtention hiddenPages(Activity main) throws Exception {
		// Three volume-up then three volume-down presses open the hidden pages. Each one is sent
		// straight to onKeyDown as a new ACTION_DOWN event, not through the window.
		for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
				KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN }) {
			main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (HiddenSamplePageExtention) AppStart.startActivity(next);
	}

	/** Home, the hidden pages, their "Server test" button. */
	private static Activity toBench() throws Exception {
		AppConfig.debugMode = true;
		Activity main = AppStart.toHome();
		Activity hidden = hiddenPages(main);
		// The button is found by its label anywhere in the hidden page's view tree. If no button
		// has that text, button returns null and performClick fails the test with a
		// NullPointerException.
		button(hidden.getWindow().getDecorView(), "Server test").performClick();
		AppStart.idle(300);
		// The bench opens as a fragment on the home activity, not as a new activity. That is why
		// toBench returns main and press looks ids up there.
		assertTrue(AppStart.top(main) instanceof InterfaceTestFragment);
		return main;
	}

	private static void press(Activity main, int id) throws Exception {
		View button = main.findViewById(id);
		// Makes an id that is missing from the current screen fail with an assertion rather than a
		// NullPointerException.
		assertNotNull(button);
		button.performClick();
		AppStart.idle(1500);
	}

	/**
	 * Depth-first search: it checks the view itself, then each child in order, and returns the
	 * first Button whose text equals the label exactly. It returns null when none does.
	 */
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
