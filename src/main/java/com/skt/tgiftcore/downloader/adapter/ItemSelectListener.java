/*
 * Single-method callback that receives a selected item's position.
 */
package com.skt.tgiftcore.downloader.adapter;

public interface ItemSelectListener {
	void onItemSelected(int position);
}
