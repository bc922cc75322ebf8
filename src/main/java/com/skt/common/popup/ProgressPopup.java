/*
 * Loading popup that shows an animated frame drawable in an ImageView and an optional title. It
 * ignores clicks, and it reports a back press as a cancel with an empty result without dismissing
 * itself.
 */
package com.skt.common.popup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;

public class ProgressPopup extends BasePopup implements View.OnClickListener {
	private ImageView imageView = null;
	private AnimationDrawable animation = null;
	
	
	public ProgressPopup(Context context, PopupResponseListener responseListener, int popupId, int resId) {
		super(context, responseListener, popupId, 2, resId);
		LOG.verbose(">> ProgressPopup()");
		
		this.context = context;

	}

	@Override
	protected void onBackKey() {
		LOG.verbose(">> onBackKeyDown()");
		
		if (responseListener != null) {
			responseListener.onCancelResponseFromPopup(popupId, "");
		}
	}

	@Override
	protected void onCreateLayout(int popupId, int gravity, int layoutId) {
		LOG.verbose(">> onCreateLayout()");
		
		setContentView(layoutId);

	}

	public void startLoading2(int loadingIcon, int drawable) {
		LOG.verbose(">> startLoading()");
		imageView = (ImageView) findViewById(loadingIcon);
		imageView.setBackgroundResource(drawable);
		// The drawable resource must be an animation list, since the background is cast to
		// AnimationDrawable.
		animation = (AnimationDrawable) imageView.getBackground();
		// If the animation is already running this call stops it; otherwise it is stopped and then
		// started again.
		if (animation.isRunning()) {
			animation.stop();
		} else {
			animation.stop();
			animation.start();
		}

	}
	
	public void setPopupTitle5(int titleTextView, String title) {
		LOG.verbose(">> setPopupTitle()");
		if (isNonEmpty(title)) {
			TextView tv = (TextView) findViewById(titleTextView);
			tv.setText(title);
		}
	}

	@Override
	protected void onCreateEvent(int popupId, int gravity, int layoutId) {LOG.verbose(">> onCreateEvent()");
		
	}

	@Override
	public void onClick(View v) {}

}
