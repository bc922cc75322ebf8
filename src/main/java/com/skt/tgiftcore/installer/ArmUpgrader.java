package com.skt.tgiftcore.installer;

import android.content.Context;
import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionList;
import com.skt.tgiftcore.util.DownloadEnvironment;

import java.util.Vector;

/**
 * <p>
 * A Class of internal processing for ARM Update
 *
 */
public class ArmUpgrader
{
	/**
	 * @param oInterfaceSeedApp	SeedApp 목록 데이타
	 *
	 * @return ARM 버젼 정보 데이타, 없으면 null 반환
	 */
	public static SeedAppVersionItem findArmItem(SeedAppVersionList oInterfaceSeedApp)
	{
		LOG.verbose(">> parseARMData()");
		
		SeedAppVersionItem	oInterfaceSeedAppVerisionItemData	= null;

		// A null list, a null item vector or no matching id all return null.
		if(oInterfaceSeedApp == null)
		{
			LOG.info("-- return ( false, oInterfaceSeedAppVersionData is null )");
			return oInterfaceSeedAppVerisionItemData;
		}
		
		Vector<Object> vecSeedAppVersionDatas	= oInterfaceSeedApp.getItems();
		
		if(vecSeedAppVersionDatas == null)
		{
			LOG.info("-- return ( null, vecSeedAppVersionDatas is null )");
			return oInterfaceSeedAppVerisionItemData;
		}
		
		int nSize	= vecSeedAppVersionDatas.size();
		
		// 
		// ARM Data 획득
		for(int i = 0; i < nSize; i++)
		{
			// Null entries are skipped. The first item with a matching application id wins, and
			// later duplicates are ignored.
			if(vecSeedAppVersionDatas.get(i) == null)
			{
				LOG.info("-- continue ( vecSeedAppVersionDatas.get(%d) is null )", i);
				continue;
			}
			
			if("OA00018282".equals(((SeedAppVersionItem)vecSeedAppVersionDatas.get(i)).getApplicationId()) == true)
			{
				oInterfaceSeedAppVerisionItemData	= (SeedAppVersionItem)	vecSeedAppVersionDatas.get(i);
				LOG.info("-- break ( arm info searching is complete, %d )", i);
				break;
			}
		}

		LOG.info("-- return ( oInterfaceSeedAppVerisionItemData = %s )", oInterfaceSeedAppVerisionItemData);
		return oInterfaceSeedAppVerisionItemData;
	}
	
	/**
	 * 기존에 설치된 ARM의 업그레이드가 필요한지를 조사한다.
	 *
	 * @param oContext			앱의 컨텍스트
	 * @param strVersionName	서버로부터 획득한 ARM버젼 이름
	 *
	 * @return ARM의 업그레이드가 필요하면 true, 아니면 false 를 반환
	 */
	public static boolean isArmUpgradable(final Context oContext, final String strVersionName)
	{
		boolean bUpgradeable = false;

		LOG.verbose(">> isUpgradeARM( strVersionName = %s )", strVersionName);

		if(TextUtil.isEmpty(strVersionName) == true) {
			LOG.info("-- return ( false, strVersionName is null )");
			return bUpgradeable;
		}

		// Only the first two dot-separated parts are used, and both must parse as int. For
		// example, "4.1.9" becomes major 4, minor 1. Callers must pass at least "major.minor".
		String []asVersionName = strVersionName.split("\\.");
		int nSplitLen = asVersionName.length;
		// This catches input made only of dots, for which split returns an empty array.
		if(nSplitLen <= 0) {
			LOG.info("-- return ( false, asVersionName.length is %d )", nSplitLen);
			return bUpgradeable;
		}

		if(TextUtil.isEmpty(asVersionName[0]) == true) {
			LOG.info("-- return ( false, asVersionName[0] is null )");
			return bUpgradeable;
		}

		// The installed version is passed to isVersionOlderThan even when it is empty. That call
		// alone decides the not-installed case; there is no separate check for it.
		if(TextUtil.isEmpty(asVersionName[1]) == true) {
			LOG.info("-- return ( false, asVersionName[1] is null )");
			return bUpgradeable;
		}

		// 
		// 설치된 ARM 버젼 획득
		String strInstalledVersionName	= AppUtils.getApplicationVersion2(oContext, "com.skt.skaf.OA00018282");

		// 
		// 버젼 비교
		bUpgradeable = DownloadEnvironment.isVersionOlderThan(strInstalledVersionName, 
				   Integer.parseInt(asVersionName[0]), Integer.parseInt(asVersionName[1]));
						
		LOG.info("-- return isUpgrade = [%s]", bUpgradeable);

		return bUpgradeable;		
	}
	
	/**
	 * 다운로드된 ARM을 AOM Manager에 패키지 명을 전달하며 설치를 요청한다.
	 * 
	 * @param oContext		앱의 컨텍스트
	 * @param strPid	 	설치 요청 PID
	 */
	public static void requestArmInstall(Context oContext, String strPid)
	{
		LOG.verbose(">> requestARMInstall()");

		UiUtils.showToastWithDuration(oContext, "T store ARM\uc744 \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4.", true);

		// The upgrade broadcast names the caller, the request PID and the package to install. It
		// has no target component, so every receiver registered for the action gets it.
		Intent oIntent = new Intent();
		oIntent.setAction("com.skt.skaf.A000Z00040.COREAPP.UPGRADE");
		oIntent.putExtra("PACKAGE", oContext.getPackageName());
		oIntent.putExtra("PID", strPid);
		oIntent.putExtra("DOWNLOAD_PACKAGE", "com.skt.skaf.OA00018282");

		oContext.sendBroadcast(oIntent);
	}
}
