/*
 * Button whose constructors call a shared utility. The code-only constructor calls
 * setKeyboardVisible with false, while both XML constructors apply custom bold styling from the
 * attributes instead, so no path does both.
 */
package com.skt.tgiftcore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.skt.common.utility.UiUtils;

public class CustomButton extends Button {
	public CustomButton(Context context) {
		super(context);
		UiUtils.setKeyboardVisible(context, this, false);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		UiUtils.applyCustomBold(context, attrs, this);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		UiUtils.applyCustomBold(context, attrs, this);
	}


}
