/*
 * Callback the row listeners invoke with the tapped item and its list position.
 */
package com.skt.tgiftcore.downloader.adapter;

import com.skt.tgiftcore.data.structs.ContentInfo;

public interface DownloadItemListener {
	void onActionClick(ContentInfo item, int position);
	void onCancelClick(ContentInfo item, int position);
}
