/*
 * Callback reporting an id together with its new checked state.
 */
package com.skt.common.callback;

public interface ToggleListener {
	public void onToggled(int id, boolean isChecked);
}
