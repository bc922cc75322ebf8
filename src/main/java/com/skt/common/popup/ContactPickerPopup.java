/*
 * The popup is built in three steps. The constructor sets the layout and records the popup in
 * current. The screen then binds views by id with setAddressEditText, setAddressButtonText2 and
 * setButtonText2, and onClick later uses the recorded button ids to tell the buttons apart.
 * Results go through responseListener tagged with popupId. The contact path returns through
 * getContactPhoneNumber and the static setAddressText, which reaches the popup through current.
 */
package com.skt.common.popup;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

/**
 * Popup asking for a receiver's phone number: an edit field, an address-book button and OK /
 * cancel. OK reports the number typed, the address-book button reports a negative response so the
 * screen can open the contact picker, whose result comes back through setAddressText.
 */
public class ContactPickerPopup extends BasePopup implements View.OnClickListener {
	public static final String CONTACTS_URI = "content://com.android.contacts/data/phones";

	// the popup shown last, which receives the number picked from the contacts
	private static ContactPickerPopup current = null;

	private EditText addressEdit = null;
	/**
	 * These stay -1 until the matching setter runs, and onClick compares the clicked view's id
	 * against them.
	 */
	private int addressButtonId = -1;
	private int positiveButtonId = -1;
	private int negativeButtonId = -1;

	public ContactPickerPopup(Context context, PopupResponseListener responseListener, int popupId, int gravity, int resId) {
		super(context, responseListener, popupId, gravity, resId);
		LOG.verbose(">> ContactPickerPopup()");
		// This is set after super returns, so the static setAddressText reaches the most recently
		// constructed popup.
		current = this;
	}

	@Override
	protected void onCreateLayout(int popupId, int gravity, int layoutId) {
		LOG.verbose(">> onCreateLayout()");
		setContentView(layoutId);
	}

	@Override
	protected void onCreateEvent(int popupId, int gravity, int layoutId) {
		LOG.verbose(">> onCreateEvent()");
	}

	@Override
	protected void onBackKey() {
		LOG.verbose(">> onBackKeyDown()");
		// Back reports a cancel with an empty string, the same as the cancel button, and then
		// closes the popup.
		if (responseListener != null) {
			responseListener.onCancelResponseFromPopup(popupId, "");
		}
		dismiss();
	}

	/**
	 * textViewId must name a TextView in the layout set by the constructor. A null or empty title
	 * leaves the layout's own text in place.
	 */
	public void setPopupTitle2(int textViewId, String title) {
		LOG.verbose(">> setPopupTitle()");
		if (isNonEmpty(title)) {
			TextView tv = (TextView) findViewById(textViewId);
			tv.setText(title);
		}
	}

	/**
	 * Without this call, OK reports an empty string and setAddressText does nothing.
	 */
	public void setAddressEditText(int editTextId) {
		LOG.verbose(">> setAddressEditText()");
		addressEdit = (EditText) findViewById(editTextId);
	}

	public void setAddressButtonText2(int buttonId, String text) {
		LOG.verbose(">> setAddressButtonText()");
		addressButtonId = buttonId;
		Button button = (Button) findViewById(buttonId);
		button.setText(text);
		button.setOnClickListener(this);
	}

	public void setButtonText2(int positiveId, int negativeId, String ok, String cancel) {
		LOG.verbose(">> setButtonText()");
		positiveButtonId = positiveId;
		negativeButtonId = negativeId;

		Button positive = (Button) findViewById(positiveId);
		positive.setText(ok);
		positive.setOnClickListener(this);
		Button negative = (Button) findViewById(negativeId);
		negative.setText(cancel);
		negative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == addressButtonId) {
			// the screen opens the contact picker and keeps this popup open
			if (responseListener != null) {
				responseListener.onNegativeResponseFromPopup(popupId);
			}
			return;
		}

		if (responseListener != null) {
			if (v.getId() == positiveButtonId) {
				// The text is reported exactly as typed, with no digit stripping or isPhoneNumber
				// check here.
				String number = (addressEdit == null) ? "" : addressEdit.getText().toString();
				responseListener.onResponseFromPopup(popupId, number);
			} else if (v.getId() == negativeButtonId) {
				responseListener.onCancelResponseFromPopup(popupId, "");
			}
		}
		// Reached after OK or cancel, so the popup closes even when no listener is set.
		dismiss();
	}

	/**
	 * Writes a number into the edit field of the popup shown last.
	 */
	public static void setAddressText(String number) {
		LOG.verbose(">> setAddressText( %s )", number);
		if (current == null || current.addressEdit == null) {
			LOG.info("-- return( no address popup )");
			return;
		}
		current.addressEdit.setText(number);
	}

	/**
	 * The number of the phone entry picked from CONTACTS_URI, digits only; null when none.
	 */
	public static String getContactPhoneNumber(Intent data, Context context) {
		LOG.verbose(">> getContactPhoneNumber()");
		Uri uri = (data == null) ? null : data.getData();
		if (uri == null) {
			LOG.info("-- return( no contact )");
			return null;
		}

		String number = null;
		// Only the first row's NUMBER is read. A null cursor or an empty one leaves number null.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				number = cursor.getString(0);
			}
			cursor.close();
		}
		if (number != null) {
			// Only digits are kept, so "010-1234-5678" becomes "01012345678". A value with no
			// digits becomes an empty string, not null.
			number = number.replaceAll("[^0-9]", "");
		}
		return number;
	}

	/**
	 * A mobile number: 10 or 11 digits starting with 01.
	 */
	public static boolean isPhoneNumber(String number) {
		if (number == null) {
			return false;
		}
		// matches requires the whole string to fit. "01012345678" (11 digits) and "0101234567" (10
		// digits) pass, while "021234567" and "010-1234-5678" fail.
		return number.matches("01[0-9]{8,9}");
	}
}
