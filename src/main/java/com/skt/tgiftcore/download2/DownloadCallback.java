/*
 * Callback for download events keyed by product id: deletion, byte progress, and state changes
 * with error details.
 */
package com.skt.tgiftcore.download2;

public interface DownloadCallback {
	public void onDeleted(String strPid);
	public void onProgressState(String strPid, int nPercent, int m_nRestState, long lCurrentSize, long lTotalSize);
	public void onState(String strPid, int state, String strPath, String strErrorMsg, long totalSize, int nHandleType, int nErrorCode);
}
