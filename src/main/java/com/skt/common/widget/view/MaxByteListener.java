package com.skt.common.widget.view;

/**
 * <p>
 * 최대바이트 수가 넘었을때 event
 * </p>
 */
public interface MaxByteListener {
	/**
	 * Receives the EditText's id and the text that was restored after the limit was exceeded.
	 */
	public void onMaxByteExceeded(final int nEditTextId, final String strPrevText);
}
