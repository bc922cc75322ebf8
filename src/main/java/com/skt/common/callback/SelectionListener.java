/*
 * Callback reporting a selection by a single integer id.
 */
package com.skt.common.callback;

public interface SelectionListener {
	public void onSelected(int id);
}
