/*
 * One queued install request: APK path, PID, content id and type, and whether start and error
 * broadcasts are sent.
 */
package com.skt.tgiftcore.installer;

/**
 * PackageInstaller에서 사용하는 내부 설치 아이템 모델
 *
 *
 */
public class InstallItem {
	public String filePath;
	public String pid;
	public String contentId;
	public int contentType;
	public boolean showResult;
	
	public InstallItem() {
		this.filePath = "";
		this.pid = "";
		this.contentId = "";
		this.contentType = -1;
		this.showResult = false;
	}
}
