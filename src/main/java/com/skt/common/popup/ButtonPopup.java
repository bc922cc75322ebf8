/*
 * Dialog-style popup whose layout comes from a resource id. Setter calls then record the ids of
 * its buttons, checkbox, toggle, close button and image in fields, and register this object as
 * their click listener. onClick matches the clicked view's id against those fields and turns the
 * click into a positive, negative or cancel callback before dismissing. buildResult shapes the
 * returned string. The setters look views up in the content view, so they work only after
 * onCreateLayout has set it.
 */
package com.skt.common.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;

public class ButtonPopup extends BasePopup implements View.OnClickListener {
	/**
	 * Ids compared in onClick. -1 marks a control that was never configured, and the 1 and 2
	 * defaults stay until setButtonTexts or setSingleButtonText replace them.
	 */
	private int positiveButtonId = 1;
	private int negativeButtonId = 2;
	private int checkBoxId = -1;
	private int closeButtonId = -1;
	private int toggleId = -1;
	private int imageId = -1;

	public ButtonPopup(Context context, PopupResponseListener responseListener, int popupId, int gravity, int resId) {
		
		super(context, responseListener, popupId, gravity, resId);
		LOG.verbose(">> ButtonPopup()");
		
	}

	/**
	 * Returns the button code as text, e.g. 1 gives "1". When a checkbox was set up, the result is
	 * "true" or "false" from its checked state instead, whatever the button.
	 */
	private String buildResult(int button) {
		String result = button+"";

		// with a checkbox, the result is its checked state instead of the button
		if (checkBoxId >= 0) {
			CheckBox cb = (CheckBox) findViewById(checkBoxId);
			result = "" + cb.isChecked();
		}

		return result;
	}

	@Override
	protected void onBackKey() {
		LOG.verbose(">> onBackKeyDown()");
		// Back reports a cancel with "-1" (or the checkbox state), and the popup is dismissed only
		// when a listener is present.
		if (responseListener != null) {
			responseListener.onCancelResponseFromPopup(popupId, buildResult(-1));
			dismiss();
		}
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

	public void setCloseButton2(int btnId) {
		LOG.verbose(">> setCloseButton()");
		// Recording the id makes onClick treat this view as a close button, which reports a cancel
		// with result "3".
		if (!isInvalidId(btnId)) {
			closeButtonId = btnId;
			View button = findViewById(btnId);
			button.setOnClickListener(this);
		}
	}

	public void setPopupContentsTextVisibility2(int textViewId, int visibility) {
		LOG.verbose(">> setPopupContentsTextVisibility()");
		TextView tv = (TextView) findViewById(textViewId);
		tv.setVisibility(visibility);
	}

	public void setSpannableContentText(int line1Id, int line2Id, int line3Id, SpannableStringBuilder t1, SpannableStringBuilder t2, SpannableStringBuilder t3, int textGravity) {
		LOG.verbose(">> setContentText()");
		// Only non-empty lines are written. Lines two and three are also made visible, while the
		// first line keeps the visibility from the layout.
		if (isTextNonEmpty(t1)) {
			TextView title = (TextView) findViewById(line1Id);
			title.setText(t1);
			title.setGravity(textGravity);
		}
		
		if (isTextNonEmpty(t2)) {
			TextView subtitle1 = (TextView) findViewById(line2Id);
			subtitle1.setText(t2);
			subtitle1.setGravity(textGravity);
			subtitle1.setVisibility(View.VISIBLE);
		}
		
		if (isTextNonEmpty(t3)) {
			TextView subtitle2 = (TextView) findViewById(line3Id);
			subtitle2.setText(t3);
			subtitle2.setGravity(textGravity);
			subtitle2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContentText3(int line1Id, int line2Id, int line3Id, String t1, String t2, String t3) {
		LOG.verbose(">> setContentText()");
		if (isNonEmpty(t1)) {
			TextView title = (TextView) findViewById(line1Id);
			title.setText(t1);
		}
		
		if (isNonEmpty(t2)) {
			TextView subtitle1 = (TextView) findViewById(line2Id);
			subtitle1.setText(t2);
			subtitle1.setVisibility(View.VISIBLE);
		}
		
		if (isNonEmpty(t3)) {
			TextView subtitle2 = (TextView) findViewById(line3Id);
			subtitle2.setText(t3);
			subtitle2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContentTextWithGravity(int line1Id, int line2Id, int line3Id, String t1, String t2, String t3, int textGravity) {
		LOG.verbose(">> setContentText()");
		if (isNonEmpty(t1)) {
			TextView title = (TextView) findViewById(line1Id);
			title.setText(t1);
			title.setGravity(textGravity);
		}
		
		if (isNonEmpty(t2)) {
			TextView subtitle1 = (TextView) findViewById(line2Id);
			subtitle1.setText(t2);
			subtitle1.setGravity(textGravity);
			subtitle1.setVisibility(View.VISIBLE);
		}
		
		if (isNonEmpty(t3)) {
			TextView subtitle2 = (TextView) findViewById(line3Id);
			subtitle2.setText(t3);
			subtitle2.setGravity(textGravity);
			subtitle2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContentText2(int textViewId, String contents) {
		LOG.verbose(">> setContentText()");
		if (isNonEmpty(contents)) {
			TextView title = (TextView) findViewById(textViewId);
			title.setText(contents);
		}
	}

	public void setCheckBox2(int checkBoxId, int toggleId, String label) {
		LOG.verbose(">> setCheckBox()");
		if (!isInvalidId(checkBoxId)) {
			
			this.checkBoxId = checkBoxId;
			View cb = findViewById(checkBoxId);
			cb.setOnClickListener(this);

			// The toggle is wired only when the checkbox itself is valid, and tapping it flips the
			// checkbox in onClick. When a label is given, the toggle view must be a TextView.
			if (!isInvalidId(toggleId)) {
				this.toggleId = toggleId;
				View ll = findViewById(this.toggleId);
				ll.setOnClickListener(this);

				if (isNonEmpty(label)) {
					TextView tv = (TextView) findViewById(toggleId);
					tv.setText(label);
				}

			}
		}
	}

	public void setButtonTexts(int positiveButtonId, int negativeButtonId, String ok, String cancel) {
		LOG.verbose(">> setButtonText()");
		this.positiveButtonId = positiveButtonId;
		this.negativeButtonId = negativeButtonId;

		Button positive = (Button) findViewById(this.positiveButtonId);
		positive.setText(ok);
		Button negative = (Button) findViewById(this.negativeButtonId);
		negative.setText(cancel);

		// Clearing the selected flag re-arms both buttons, because onClick uses it so that each
		// button reports only its first tap.
		positive.setSelected(false);
		negative.setSelected(false);

		View btnPositive = findViewById(positiveButtonId);
		btnPositive.setOnClickListener(this);
		View btnNegative = findViewById(negativeButtonId);
		btnNegative.setOnClickListener(this);
	}

	public void setSingleButtonText(int button, String ok) {
		LOG.verbose(">> setButtonText()");
		// Only the positive id changes. negativeButtonId keeps its previous value, 2 by default.
		positiveButtonId = button;

		Button btn = (Button) findViewById(button);
		btn.setText(ok);

		btn.setSelected(false);

		View btnPositive = findViewById(button);
		btnPositive.setOnClickListener(this);
	}


	public void setPopupImage(int imageViewId, Bitmap image, int visibility) {
		LOG.verbose(">> setPopupContentsImageSetting()");
		// With any visibility other than VISIBLE nothing is changed, and the image is not made
		// clickable.
		if (visibility == View.VISIBLE) {
			
			imageId = imageViewId;
			View image1 = findViewById(imageId);
			image1.setOnClickListener(this);
			
			((ImageView) findViewById(imageViewId)).setImageBitmap(image);
			((ImageView) findViewById(imageViewId)).setVisibility(visibility);
		}
	}

	public void setPopupTitle3(int textViewId, String title) {
		LOG.verbose(">> setPopupTitle()");
		if (isNonEmpty(title)) {
			TextView tv = (TextView) findViewById(textViewId);
			tv.setText(title);
			// The selected state is what lets a marquee-ellipsized TextView scroll its text.
			tv.setSelected(true);

		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener, every click, even on the toggle or checkbox, just dismisses the
		// popup.
		if (responseListener!=null) {
			if (positiveButtonId==v.getId()) {
				
				// The selected flag stops repeated taps from reporting twice, but the popup is
				// still dismissed on each tap.
				if (!((Button) findViewById(v.getId())).isSelected()) {
					((Button) findViewById(v.getId())).setSelected(true);
					responseListener.onResponseFromPopup(popupId, buildResult(1));
				}
				
			} else if (negativeButtonId==v.getId()) {
				
				if (!((Button) findViewById(v.getId())).isSelected()) {
					((Button) findViewById(v.getId())).setSelected(true);
					responseListener.onNegativeResponseFromPopup(popupId);
				}
			} else if (closeButtonId==v.getId()) {
				// Close reports a cancel with "3", or the checkbox state when one is configured.
				responseListener.onCancelResponseFromPopup(popupId, buildResult(3));
			} else if (toggleId==v.getId()) {
				// Toggle, checkbox and image clicks return early, so the popup stays open.
				UiUtils.setCheckedState((CheckBox) findViewById(checkBoxId), !((CheckBox) findViewById(checkBoxId)).isChecked());
				return;
			} else if (checkBoxId==v.getId()) {
				// do nothing
				return;
			} else if (imageId==v.getId()) {
				responseListener.onResponseFromPopup(popupId, "cNotiUrl");
				return;
			}
		}
		// Positive, negative and close clicks end here, as do views whose id matches no field.
		dismiss();

	}

}
