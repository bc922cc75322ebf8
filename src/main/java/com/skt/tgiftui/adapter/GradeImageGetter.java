/*
 * Supplies inline images for HTML text: the source grade yields the adapter's grade drawable,
 * bounded to its intrinsic size, and any other source yields null.
 */
package com.skt.tgiftui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class GradeImageGetter implements Html.ImageGetter
{
	final ContentListAdapter adapter;
	
	GradeImageGetter ( ContentListAdapter adapter )
	{
		this.adapter = adapter;
	}
	
	@Override
	public Drawable getDrawable ( String source )
	{
		Drawable d = null;
		if ( source.equals( "grade" ) ) {
			d = adapter.context.getResources().getDrawable( adapter.gradeDrawableId );
			d.setBounds( 0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight() );
		}
		return d;
	}
}
