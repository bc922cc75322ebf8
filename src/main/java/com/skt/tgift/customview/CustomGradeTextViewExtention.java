/*
 * Gives the core grade text view this app's layout: initViews inflates a title-and-icon layout
 * into this view and binds the inherited text and grade image fields to its children.
 */
package com.skt.tgift.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.customview.CustomGradeTextView;
import com.skt.tgiftcore.customview.CustomTextView;

public class CustomGradeTextViewExtention extends CustomGradeTextView {

	public CustomGradeTextViewExtention(Context context, AttributeSet attrs) {

		super( context, attrs );
	}
	
	@Override
	protected void initViews( Context context ) {

		LOG.verbose(">> findView()");

		// With this view as root, the inflated children are attached here and the returned view is
		// this view itself.
		View vParent = View.inflate( context, R.layout.view_main_product_item_description_title, this );
		
		textView = (CustomTextView) vParent.findViewById( R.id.VIEW_TV_CORE_BEST_VOD_TITLE );
		gradeImage = (ImageView) vParent.findViewById(R.id.VIEW_IV_19_ICON );
	}
}
