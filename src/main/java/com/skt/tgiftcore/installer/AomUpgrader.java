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
 * A Class of internal processing for AOM Update
 *
 */
public class AomUpgrader
{
	/**
	 * AOM 갱신을 위한 SeedApp의 목록 데이타를 분석하여 AOM데이타가 존재하는지 조사
	 *
	 * @param oInterfaceSeedApp	SeedApp 목록 데이타
	 *
	 * @return AOM의 버젼 정보 데이타, 없으면 null 반환
	 */
	public static SeedAppVersionItem findAomItem(SeedAppVersionList oInterfaceSeedApp)
	{
		LOG.verbose(">> parseAOMData()");
		
		SeedAppVersionItem	oInterfaceSeedAppVerisionItemData	= null;

		if(oInterfaceSeedApp == null)
		{
			LOG.info("-- return ( false, oInterfaceSeedAppVersionData is null )");
			return oInterfaceSeedAppVerisionItemData;
		}
		
		// Items are typed as Object, and each non-null one is cast to SeedAppVersionItem.
		Vector<Object> vecSeedAppVersionDatas	= oInterfaceSeedApp.getItems();
		
		if(vecSeedAppVersionDatas == null)
		{
			LOG.info("-- return ( null, vecSeedAppVersionDatas is null )");
			return oInterfaceSeedAppVerisionItemData;
		}
		
		int nSize	= vecSeedAppVersionDatas.size();
		
		// 
		// AOM Data 획득
		for(int i = 0; i < nSize; i++)
		{
			// Null entries are skipped. The first item with a matching application id is returned,
			// and later duplicates are ignored.
			if(vecSeedAppVersionDatas.get(i) == null)
			{
				LOG.info("-- continue ( vecSeedAppVersionDatas.get(%d) is null )", i);
				continue;
			}
			
			if("OA00199800".equals(((SeedAppVersionItem)vecSeedAppVersionDatas.get(i)).getApplicationId()) == true)
			{
				oInterfaceSeedAppVerisionItemData	= (SeedAppVersionItem)	vecSeedAppVersionDatas.get(i);
				LOG.info("-- break ( AOM info searching is complete, %d )", i);
				break;
			}
		}

		LOG.info("-- return ( oInterfaceSeedAppVerisionItemData = %s )", oInterfaceSeedAppVerisionItemData);
		return oInterfaceSeedAppVerisionItemData;
	}
	
	/**
	 * 기존에 설치된 AOM(Auto Organized Manager)의 업그레이드가 필요한지를 조사한다.
	 *
	 * @param oContext			앱의 컨텍스트
	 * @param strVersionName	서버로부터 획득한 AOM버젼 이름
	 *
	 * @return AOM의 업그레이드가 필요하면 true, 아니면 false 를 반환
	 */
	public static boolean isAomUpgradable(final Context oContext, final String strVersionName)
	{
		boolean bUpgradeable = false;

		LOG.verbose(">> isUpgradeAOM( strVersionName = %s )", strVersionName);

		if(TextUtil.isEmpty(strVersionName) == true) {
			LOG.info("-- return ( false, strVersionName is null )");
			return bUpgradeable;
		}

		// Only the first two dot-separated parts are used, and both must parse as int. For
		// example, "3.12.5" is compared as major 3, minor 12. Callers must pass at least
		// "major.minor".
		String []asVersionName = strVersionName.split("\\.");
		int nSplitLen = asVersionName.length;
		// This catches input made only of dots: "..".split("\\.") returns an empty array.
		if(nSplitLen <= 0) {
			LOG.info("-- return ( false, asVersionName.length is %d )", nSplitLen);
			return bUpgradeable;
		}

		if(TextUtil.isEmpty(asVersionName[0]) == true) {
			LOG.info("-- return ( false, asVersionName[0] is null )");
			return bUpgradeable;
		}

		if(TextUtil.isEmpty(asVersionName[1]) == true) {
			LOG.info("-- return ( false, asVersionName[1] is null )");
			return bUpgradeable;
		}

		// 
		// 설치된 AOM 버젼 획득
		String strInstalledVersionName	= AppUtils.getApplicationVersion2(oContext, "com.skt.skaf.OA00199800");
		
		// An empty installed version is treated as not installed, which always counts as
		// upgradable. Otherwise isVersionOlderThan compares the installed version against the
		// server's major and minor.
		if(TextUtil.isEmpty(strInstalledVersionName) == true)
		{
			bUpgradeable = true;
		}
		else
		{
			// 
			// 버젼 비교
			bUpgradeable = DownloadEnvironment.isVersionOlderThan(strInstalledVersionName, 
					   Integer.parseInt(asVersionName[0]), Integer.parseInt(asVersionName[1]));
							
			LOG.info("-- return isUpgrade = [%s]", bUpgradeable);
		}

		return bUpgradeable;		
	}
	
	/**
	 * 다운로드된 AOM을 AOM Manager에 패키지 명을 전달하며 설치를 요청한다.
	 * 
	 * @param oContext		앱의 컨텍스트
	 * @param strPid	 	설치 요청 PID
	 */
	public static void requestAomInstall(Context oContext, String strPid)
	{
		LOG.verbose(">> requestAOMInstall()");

		UiUtils.showToastWithDuration(oContext, "T store AOM\uc744 \uc5c5\ub370\uc774\ud2b8\ud569\ub2c8\ub2e4.", true);
		// The upgrade broadcast names the caller (PACKAGE), the request PID and the package to
		// install. It has no target component, so every receiver registered for the action gets
		// it.
		Intent oIntent = new Intent();
		oIntent.setAction("com.skt.skaf.A000Z00040.COREAPP.UPGRADE");
		oIntent.putExtra("PACKAGE", oContext.getPackageName());
		oIntent.putExtra("PID", strPid);
		oIntent.putExtra("DOWNLOAD_PACKAGE", "com.skt.skaf.OA00199800");

		oContext.sendBroadcast(oIntent);
	}
}
