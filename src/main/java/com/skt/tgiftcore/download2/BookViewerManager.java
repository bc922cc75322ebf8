/*
 * Holds one process-wide connection to the book viewer's service and sends launch broadcasts to
 * the viewer app. getInstance builds the manager once, and the constructor calls init6, which
 * binds only when the app is installed and viewerService is still null. BookViewerConnection sets
 * and clears viewerService asynchronously, so isBind2 and isFullBookcase2 report false until the
 * connected callback has run. exit4 unbinds, and after that init6 or bindViewer2 must run again
 * before queries can succeed.
 */
package com.skt.tgiftcore.download2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.playerinterface.BookViewerService;
import com.skt.tgiftcore.util.DownloadEnvironment;

public class BookViewerManager  {

	private static BookViewerManager instance = null;
	/**
	 * Package-private so BookViewerConnection can write it; a non-null value is the only test for
	 * "bound".
	 */
	BookViewerService viewerService = null;
	/**
	 * Kept so unBind2 can pass the exact object that was given to bindService.
	 */
	private ServiceConnection serviceConnection = null;
	
	private Context context = null;
	
	protected BookViewerManager(Context context) {
		// The application context keeps the singleton from holding an Activity, and bindService
		// and unbindService then work on the same long-lived context.
		this.context = context.getApplicationContext();
		init6();
	}
	
	/** 싱글톤 패턴 **/
	public static synchronized BookViewerManager getInstance(Context context){
		// The method is synchronized so that two threads cannot each build a manager with its own
		// binding.
		if(instance == null) {
			instance = new BookViewerManager(context);
		}
		return instance;
	}
	
	private void runBookViewer(int nType, int nProductType, String strPid) {
		LOG.verbose(">> runBookVierwer()");

		if(!AppUtils.isInstallApp2(context, AppInfo.appId)){
			LOG.error("-- reutrn ( viewer is not exist )");
			return;
		}

		try {
			Intent intent = new Intent();

			// Product type picks start_mode: 3 and 10 give 1, 4 gives 2, and any other type adds
			// no start_mode extra.
			if (nProductType== 3) {
				intent.putExtra("start_mode", 1);
			} else if (nProductType== 4) { 
				intent.putExtra("start_mode", 2);
			} else if (nProductType== 10) { 
				intent.putExtra("start_mode", 1);
			}

			// Only nType 1 or 2 sets the launch action; launchBookViewer2 passes 2, so its
			// broadcast carries the product id in execute_pid.
			if(nType ==1) {
				intent.putExtra("bookcase_delete_mode", true);
				intent.setAction("com.skt.skaf.OA00050017.LAUNCH");
			} else if (nType == 2) {
				intent.putExtra("execute_pid", strPid);
				intent.setAction("com.skt.skaf.OA00050017.LAUNCH");
			}
			
			// From OS 3.1 on, broadcasts skip apps that are stopped or never started unless
			// FLAG_INCLUDE_STOPPED_PACKAGES is set.
			if(DeviceUtility.isUpperOsVersion("3.1")) {
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}

			DownloadEnvironment.sendBroadcastWithLog(context, intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 뷰어가 설치되어 있고 아직 바인드되지 않았으면 뷰어 서비스에 바인드한다.
	 */
	public void init6() {
		LOG.verbose(">> init()");
		

		if(!isExistViewer2()){
			LOG.debug("-- return ( Viewer is not found )");
			return;
		}

		if(isBind2()) {
			LOG.debug("-- return ( BookViewer is already binded )");
			return;
		}
		bindViewer2();
	}
	
	/**
	 *뷰어를 실행한다
	 */
	public void launchBookViewer2(final String strPid, int nProductType) {
		LOG.verbose(">> launchBookViewer()");
		LOG.debug("++ strPid : " + strPid);

		runBookViewer(2, nProductType, strPid);
	}

	/**
	 * BookCase 가 가득찼는지 확인해주는 함수이다.
	 * 
	 * @param nProductType 상품 타입
	 * @param strPid 확인할 상품 Pid
	 * @param strServerTime 서버 시간
	 * @return 가득찼을경우 true, 아니거나 바인드되지 않았을 경우 false
	 */

	public boolean isFullBookcase2(final int nProductType, final String strPid, final String strServerTime) {
		LOG.verbose(">> isFullBookcase()");

		if(!isBind2()) {
			LOG.debug("-- reutrn ( false )");
			return false;
		}

		try {
			// Same product-type mapping as the launch: 3 and 10 query with 0x01, 4 with 0x02, and
			// any other type falls through to false. A failing remote call is logged and also
			// gives false.
			if (nProductType== 3)
				return viewerService.isPageCached(0x01, strPid, strServerTime);
			else if (nProductType== 4)
				return viewerService.isPageCached(0x02, strPid, strServerTime);
			else if (nProductType== 10)
				return viewerService.isPageCached(0x01, strPid, strServerTime);
		} catch (Exception e) {
			LOG.error(e);		
		}
		return false;
	}

	//바인드된 뷰어 서비스가 있으면 바인드를 해제한다.
	public void exit4() {
		LOG.verbose(">> exit()");
		
		try {
			if(isBind2()) {
				unBind2();
			}
		} catch (Exception e) { 
			LOG.error(e);
		}
	}

	//해당 앱이 설치되었는지 안되어 있는지 알려준다.
	public boolean isExistViewer2(){
		LOG.verbose(">> isExistViewer()");

		return AppUtils.isInstallApp2(context, AppInfo.appId);
	}

	//서비스가 잘 바인드 되었는지를 알려준다
	public boolean isBind2(){
		LOG.verbose(">> isBind()");

		return viewerService != null;
	}

	//서비스 바인드를 해제하고 인터페이스와 컨넥션을 비운다.
	public void unBind2() {
		LOG.verbose(">> unBind()");
		try {
			// If a bind was requested but the connected callback has not arrived yet,
			// viewerService is still null, so no unbind happens here.
			if(viewerService != null && serviceConnection != null) {
				context.unbindService(serviceConnection);
				viewerService = null;
				serviceConnection = null; 
			}
		} catch(Exception e) { 
			LOG.error(e);
		}
	}

	//뷰어 서비스에 바인드하는 부분 및 Exception Handling 부분
	public void bindViewer2() {
		LOG.verbose(">> bindViewer()");

		if(viewerService != null) {
			LOG.debug("-- return ( BookViewer is already binded )");
			return;
		}

		if(!isExistViewer2()) {

			LOG.debug("-- return ( BookViewer is not exist )");
			return;
		}

		// A new callback object is made for each bind attempt and replaces the stored one.
		serviceConnection = new BookViewerConnection(this);
		try {
			Intent intent = new Intent("com.skt.tgiftcore.playerinterface.IBookViewerService");
			// service intents must name their package from Android 5.0 on
			intent.setPackage(AppInfo.appId);
			// BIND_AUTO_CREATE starts the service if it is not running; the interface arrives
			// later in BookViewerConnection.onServiceConnected, not on return from this call.
			context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch(Exception e) {
			LOG.error(e);
			// A failed bind leaves serviceConnection set but viewerService null, so isBind2 stays
			// false.
			viewerService = null;
		}
	}
}
