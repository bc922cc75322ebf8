/*
 * Abstract layout that stacks a centered ProgressBar and a subclass-built content view, then
 * switches between loading, message and hidden states. Subclasses supply the content view, bind it
 * and style the spinner. showLoading, showMessage and hideLoading do nothing while progressBar or
 * messageView is null.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;

abstract public class CustomLoadingView extends RelativeLayout {
	protected ProgressBar progressBar;
	protected TextView messageView;

	public CustomLoadingView(Context context) {
		super(context);
		initLoadingView(context, null);
	}

	public CustomLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadingView(context, attrs);
	}

	public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLoadingView(context, attrs);
	}

	/**
	 * Runs from every constructor, so subclass overrides called here execute before the subclass's
	 * own field initializers. Sizes come from the app-namespace progressbarWidth and
	 * progressbarHeight attributes. With no attributes, both stay 0 and the spinner gets a 0 by 0
	 * size.
	 */
	private void initLoadingView(Context context, AttributeSet attrs) {
		float progressbarWidth = 0.0f;
		float progressbarHeight = 0.0f;

		if (null != attrs) {
			String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
			String rawValueWidth = attrs.getAttributeValue(namespace, "progressbarWidth");
			String rawValueHeight = attrs.getAttributeValue(namespace, "progressbarHeight");
			progressbarWidth = UiUtils.parseDimension(context, rawValueWidth);
			progressbarHeight = UiUtils.parseDimension(context, rawValueHeight);
		}

		RelativeLayout.LayoutParams progressLayoutParams =
			new RelativeLayout.LayoutParams((int) progressbarWidth, (int) progressbarHeight);
		progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		progressBar = new ProgressBar(context.getApplicationContext());
		// Called after progressBar exists, so the override can set its drawable.
		setIndeterminateDrawable(context);
		progressBar.setLayoutParams(progressLayoutParams);
		progressBar.setVisibility(View.VISIBLE);

		addView(progressBar);

		View contentView = createContentView(context);
		// Bound before being added, after the progress bar, so the content sits on top.
		bindContentView(contentView);
		addView(contentView);
	}

	abstract protected View createContentView(Context context);

	abstract protected void bindContentView(View contentView);

	abstract protected void setIndeterminateDrawable(Context context);

	public void hideLoading() {
		LOG.verbose(">> stopLoadingView()");

		if (null != progressBar && null != messageView) {
			// Skips when already gone, so repeated calls change nothing.
			if (View.GONE != getVisibility()) {
				progressBar.setVisibility(View.GONE);
				messageView.setVisibility(View.GONE);
				setVisibility(View.GONE);
			}
		}
	}

	public void showLoading() {
		if (null != progressBar && null != messageView) {
			if (View.VISIBLE != getVisibility()) {
				progressBar.setVisibility(View.VISIBLE);
				// Showing the spinner always hides the message. showMessage does the reverse and
				// has no visibility guard.
				messageView.setVisibility(View.GONE);
				setVisibility(View.VISIBLE);
			}
		}
	}

	public void showMessage() {
		if (null != progressBar && null != messageView) {
			progressBar.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
		}
	}
}
