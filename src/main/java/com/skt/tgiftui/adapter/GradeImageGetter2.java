/*
 * Supplies drawables for Html image tags for BaseItemAdapter2. Only the source "grade" resolves:
 * it maps to the adapter's gradeIconResId drawable, bounded to its intrinsic size. Any other
 * source returns null.
 */
package com.skt.tgiftui.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class GradeImageGetter2 implements Html.ImageGetter {
	final BaseItemAdapter2 adapter;


	GradeImageGetter2( BaseItemAdapter2 adapterParam )
	{
		adapter = adapterParam;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;

		if (source.equals("grade")) {
			// Reads context and gradeIconResId from the adapter when called, so both must already
			// be set.
			drawable = adapter.context.getResources().getDrawable(adapter.gradeIconResId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); // 이 함수는 이미지 파일의 폭과 높이를
																									// 사용하여 Drawable을 구성해준다.
		} 
		return drawable;
	}
	
};
