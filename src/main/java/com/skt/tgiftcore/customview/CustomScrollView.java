/*
 * ScrollView with only the XML inflation constructor and no behavior beyond its parent class.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
