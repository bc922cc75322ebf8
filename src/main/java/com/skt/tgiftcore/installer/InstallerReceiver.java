package com.skt.tgiftcore.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.util.DownloadEnvironment;

/**
 * PackageInstaller에티해 발생된 브로드케스트 메시지를 수신하기 위한 리시버
 *
 */
public class InstallerReceiver extends BroadcastReceiver {
	
	/**
	 * Static so values set before an install reach the receiver instance the system creates for
	 * each broadcast. All three are reset in the finally block after every added or replaced
	 * broadcast not clearly for another package, so each setting serves at most one such broadcast.
	 */
	private static String contentFilePath = "";
	private static String pid = "";
	private static int contentType = 0;
	
	public static void setContentType(int contentType){
		InstallerReceiver.contentType = contentType;
	}
	
	public static void setContentFilePath(String filePath){
		InstallerReceiver.contentFilePath = filePath;
	}
	
	public static void setPid(String pid){
		InstallerReceiver.pid = pid;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.verbose(">> onReceive");
		
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			if (isOtherPackage(context, intent)) {
				return;
			}
			try {
				
				LOG.info("++ m_strContentFilePath = [%s]", contentFilePath);
				final String packageName = intent.getData().getSchemeSpecificPart();
				
				// 스킵
				if(DownloadEnvironment.isAbleToInstall2(context) == true){
					LOG.info(">> InstallerReceiver - No operation. seed service is running now");
					return;
				}
				
				// If setContentFilePath was never called since the last reset, the path is empty
				// and nothing is deleted or broadcast.
				if(TextUtil.isEmpty(contentFilePath)){
					return;
				}
							
				/* Step 1. 기 다운로드한 컨텐츠 APK 파일을 삭제한다. */
				FileUtil.removeFile2(context, contentFilePath);
				LOG.debug("content apk file is removed.");
				
				/* Step 2. 설치가 완료되었은을 상태 브로드케스트 메시지를 전송한다. */
				contentFilePath = null;
				// State 6 marks completion. packageName comes from the broadcast's data URI, and
				// pid comes from the stored value.
				Intent oStateIntent = new Intent();
				oStateIntent.setAction("com.skt.tgiftcore.downloader.INSTALLED");
				oStateIntent.putExtra("pid", pid);
				oStateIntent.putExtra("state", 6);
				oStateIntent.putExtra("time", System.currentTimeMillis());
				oStateIntent.putExtra("packageName", packageName);
				oStateIntent.putExtra("contentType", contentType);
				
				// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get the broadcast;
				// the flag exists only from Android 3.1.
				if (DeviceUtility.isUpperOsVersion("3.1")) {
					oStateIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				
				DownloadEnvironment.sendBroadcastWithLog(context, oStateIntent);
				LOG.info(">> onReceive() - content install complete.");						
			} catch(Exception e) {
				// Any failure, including intent data that is null, is only logged.
				LOG.error(e);
			} finally {
				contentFilePath = "";
				pid = "";
				contentType = 0;
			}
		}
	}

	private static boolean isOtherPackage(Context context, Intent intent) {
		Uri data = intent.getData();
		if (data == null || TextUtil.isEmpty(contentFilePath)) {
			return false;
		}
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(contentFilePath, 0);
		return info != null && !data.getSchemeSpecificPart().equals(info.packageName);
	}
}
