/*
 * Callback that receives the view's id and the restored text after an edit went past the byte
 * limit and was rolled back.
 */
package com.skt.tgiftcore.customview;

public interface OnMaxByteChangedListener {
	public void onMaxByteChanged(int ctrlId, String text);
}
