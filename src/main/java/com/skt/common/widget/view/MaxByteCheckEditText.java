package com.skt.common.widget.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.skt.common.trace.LOG;

/**
 * <p>
 * 최대 바이트수를 넘어가지 않게 제한한다. 한글 1글자는 3byte 처리해야함 길이를 기반해서는
 * 안됨. (ex. 1000byte 로 제한하면 MaxByteCheckEditText 에 한글로 333글자 까지 사용가능)
 * 즉, 최대 바이트를 넘어가는 경우 이전 텍스트로 되돌린다. MaxByteListener
 * 를 등록하여 초과된 것을 확인.
 * </p>
 */
public class MaxByteCheckEditText extends EditText {

	// 최대 바이트 수를 제한해야하기 때문에 onTextChanged, beforeTextChanged 에서 이벤트가
	// 필요하다.
	TextWatcher userWatcher = null;
	MaxByteListener onMaxByteListener = null;

	int currentByteCount = 0;
	int previousByteCount = 0;
	/**
	 * The limit counts UTF-8 bytes. With the default of 50, a 3-byte Korean syllable fits 16
	 * times, with 2 bytes left over.
	 */
	int maxByte = 50;

	String previousText = "";

	private boolean customWatcherInstalled = false;

	public MaxByteCheckEditText(Context oContext, AttributeSet oAttrs) {
		super(oContext, oAttrs);
		installCustomWatcher();
	}

	public MaxByteCheckEditText(Context oContext, AttributeSet oAttrs,
			int nDefStyle) {
		super(oContext, oAttrs, nDefStyle);
		installCustomWatcher();
	}

	private void installCustomWatcher() {
		LOG.verbose(">> addTextChangedListenerForCustom()");
		if (customWatcherInstalled) {
			return;
		}
		customWatcherInstalled = true;
		super.addTextChangedListener(new MaxByteTextWatcher(this));
	}

	/**
	 * Keeps only the latest watcher, which MaxByteTextWatcher forwards every callback to.
	 */
	@Override
	public void addTextChangedListener(TextWatcher oTextWatcher) {
		LOG.verbose(">> addTextChangedListener()");
		userWatcher = oTextWatcher;
		installCustomWatcher();
	}

	public int getMaxByte() {
		return maxByte;
	}

	public MaxByteListener getOnMaxByteListener() {
		return onMaxByteListener;
	}

	public void setMaxByte(final int nMaxByte) {
		maxByte = nMaxByte;
	}

	public void setOnMaxByteListener(final MaxByteListener oOnMaxByteListener) {
		onMaxByteListener = oOnMaxByteListener;
	}
}
