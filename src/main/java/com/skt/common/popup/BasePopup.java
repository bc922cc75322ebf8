/*
 * Common base of the app's dialogs. The constructor stores the context, listener and id, removes
 * the title bar and runs the two subclass hooks. The back key goes to onBackKey instead of
 * Dialog's default cancel. Subclasses report results through responseListener, tagged with
 * popupId.
 */
package com.skt.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Window;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

/**
 * Base of the app's dialogs. The layout is set in the constructor (onCreateLayout, then
 * onCreateEvent), so a subclass may look its views up right after new. Back goes to onBackKey.
 */
public abstract class BasePopup extends Dialog {
	protected Context context = null;
	protected PopupResponseListener responseListener = null;
	protected int popupId = -1;

	/**
	 * @param gravity kind of popup: 0 one button, 1 two buttons, 2 progress, 3 list, 5 address
	 */
	public BasePopup(Context context, PopupResponseListener responseListener, int popupId, int gravity, int layoutId) {
		super(context);
		LOG.verbose(">> BasePopup( popupId = %d )", popupId);

		this.context = context;
		this.responseListener = responseListener;
		this.popupId = popupId;

		// This has to run before onCreateLayout sets the content, because Android rejects window
		// features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These hooks run before the subclass constructor body and its field initializers, so a
		// value a hook stores in a subclass field that has an initializer is overwritten
		// afterwards.
		onCreateLayout(popupId, gravity, layoutId);
		onCreateEvent(popupId, gravity, layoutId);
	}

	protected abstract void onCreateLayout(int popupId, int gravity, int layoutId);

	protected abstract void onCreateEvent(int popupId, int gravity, int layoutId);

	protected abstract void onBackKey();

	@Override
	public void onBackPressed() {
		onBackKey();
	}

	public int getPopupId() {
		return popupId;
	}

	protected boolean isInvalidId(int id) {
		return id < 0;
	}

	protected boolean isNonEmpty(String text) {
		return text != null && text.length() > 0;
	}

	protected boolean isTextNonEmpty(SpannableStringBuilder text) {
		return text != null && text.length() > 0;
	}
}
