/*
 * Fills the layout hooks of the core loading view with this app's resources. createContentView
 * inflates a no-data message layout, bindContentView stores its message text view in the inherited
 * field, and setIndeterminateDrawable replaces the progress bar's spinner with an app animation.
 * The constructors only forward to the matching superclass constructors.
 */
package com.skt.tgift.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomLoadingView;

/**
 * 로딩 제어 
 */
public class CustomLoadingViewExtention extends CustomLoadingView {

	public CustomLoadingViewExtention( Context context ) {
		super(context);
	}

	public CustomLoadingViewExtention( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	public CustomLoadingViewExtention(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createContentView( Context context ) {
		LOG.verbose(">> inflateNoDataArea()");

		// Inflated with a null root, so the view comes back detached and is not added to any
		// parent here.
		return View.inflate(context, R.layout.view_main_category_no_data_text, null );
	}

	@Override
	protected void bindContentView( View vParent ) {
		LOG.verbose(">> findView()");

		if ( vParent == null ) {
			LOG.info( "-- return(vParent is %d", vParent);
			return;
		}

		messageView = (TextView) vParent.findViewById( R.id.VIEW_MAIN_CATEGORY_TV_NO_DATA );
	}

	@Override
	protected void setIndeterminateDrawable( Context context ) {
		LOG.verbose(">> setIndeterminateDrawable()");

		// When either the inherited progress bar or the context is missing, the spinner is left
		// unchanged and only a log line is written.
		if ( progressBar != null && context != null ) {
			progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.anim.anim_loading_popup ));
		} else {
			LOG.info("-- return( m_pbProgressBar is %d, context is %d", progressBar, context );
		}
	}
}
