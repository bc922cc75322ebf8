/*
 * Static Android helpers that convert dp to pixels, read the app data directory, read another
 * package's version name or code, check whether a package is installed, send broadcasts and start
 * package installers. The device orientation and hard-keyboard state are kept in static fields
 * that change only when updateOrientation or updateHardKeyboardHidden runs. Until those updaters
 * are called, getOrientation and getHardKeyboardHidden return the UNDEFINED constants. After a
 * configuration change they return the old values until the updaters run again.
 * executeSKTInstaller2 first tries its own MIME type and, if no activity handles it, falls back to
 * executeInstaller2.
 */
package com.skt.common.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.skt.common.trace.LOG;

import java.io.File;

/**
 * This class is for application common function  
 */
public class AppUtils
{
	/** device position (can be Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT)*/
	private static int orientation = Configuration.ORIENTATION_UNDEFINED;
	/** state of hard keyboard or d-pad visible*/
	private static int hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_UNDEFINED;
	
	/**
	 * method for converting dip value to pixel value of this device
	 * @param oContext
	 * @param fDip
	 * @return pixel value
	 */
	public static float convertDipToPx(Context oContext, float fDip)
	{
		LOG.verbose(">> convertDipToPx()");
		DisplayMetrics oMetrics = new DisplayMetrics();
		((WindowManager) oContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(oMetrics);
		// densityDpi divided by 160 is the scale factor. For example, 480 dpi and 10 dp give 3.0 ×
		// 10 = 30. Math.round returns an int that is widened back to float, so the result is
		// always a whole number.
		return Math.round(oMetrics.densityDpi / 160.0f * fDip);
	}
	
	// APP DATA PATH
	/**
	 * method for get data path of this application
	 * @param Context
	 * @return base directory for application
	 * @exception return empty string("") if Context instance has null value
	 *            return empty string("") if ApplicationInfo instance has null value
	 */
	public static String getAppPath2(Context oContext)
	{
        LOG.verbose(">> getAppPath()");
        // The method returns the empty string, not null, on both early exits, despite what the log
        // text says.
        String strRetVal = "";
        if(oContext == null){
            LOG.info("-- return( null, oContext == null )");
            return strRetVal;
        }

        if(oContext.getApplicationInfo() == null)
        {
        	LOG.info("-- return( null, oContext.getApplicationInfo() == null )");
        	return strRetVal;
        }       
        // dataDir is the app's private data directory.
        strRetVal = oContext.getApplicationInfo().dataDir;        
        return strRetVal;
	}
	
	/** method for get version of application per package name
	 * @param Context
	 * @param packageName
	 * @return version
	 * @exception return empty string("") if Context instance has null value
	 *            return empty string("")if PackageManager instance has null value
	 *            return empty string("") if PackageInfo instance has null value*/
    public static String getApplicationVersion2(Context oContext, String strPackageName)
    {
        LOG.verbose(">> getApplicationVersion(%s)", strPackageName);
        String strRetVal = "";
        
        if(oContext == null){
            LOG.info("-- return( null, oContext == null )");
            return strRetVal;
        }
        
        if(oContext.getPackageManager() == null){
            LOG.info("-- return( null, oContext.getPackageManager() == null )");
            return strRetVal;
        }
     
        // getPackageInfo throws when the package is not installed; that exception is caught below
        // and the empty string is returned.
        PackageInfo oPackageInfo = null;
        try{
        	oPackageInfo = oContext.getPackageManager().getPackageInfo(strPackageName, 0);
        	if(oPackageInfo == null){
                LOG.info("-- return( null, oPackageInfo == null )");
                return strRetVal;
            }
        	strRetVal = oPackageInfo.versionName;
        }catch(Exception e){
            // Any exception, not only a missing package, leaves strRetVal at the empty string.
            e.printStackTrace();
        }
        LOG.info("-- return( strRetVal == %s )", strRetVal);
        return strRetVal;
    }
    
    /**
     * method for send broad cast(Intent) through the application context
     * @param Context
     * @param Intent
     * @exception returns without sending if Context instance has null value
     *            returns without sending if Intent instance has null value
     */
    public static void sendBroadcast2(Context oContext, Intent oIntent)
    {
        LOG.verbose(">> sendBroadcast()");
        if(oContext == null){
            LOG.info("-- return( oContext == null )");
            return;
        }
        
        if(oIntent == null){
        	LOG.info("-- return( oIntent == null )");
            return;
        }

		// FLAG_INCLUDE_STOPPED_PACKAGES is added only when DeviceUtility.isUpperOsVersion("3.1")
		// returns true; the flag lets the broadcast reach packages that are in the stopped state.
		if (DeviceUtility.isUpperOsVersion("3.1")) 
        {
        	oIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }    
        // The broadcast is sent through the application context, not through oContext itself.
        oContext.getApplicationContext().sendBroadcast(oIntent);
    }
    
    /** 
     * method for update status of device's orientation
     * @param Resources
     * @exception returns without update if Resources instance has null value
     * 			  returns without update if Configuration instance of Resources has null value
     * */
    public static void updateOrientation(Resources oResources) 
    {
		if(oResources == null){
            LOG.info("-- return ( oResources is null )");
            return;
        }
		
        if(oResources.getConfiguration() == null) {
             LOG.info("-- return ( oResources.getConfiguration() is null )");
             return;
        } 
         
        // The value is one of the Configuration.ORIENTATION_* constants, and it is cached until
        // the next call.
        orientation = oResources.getConfiguration().orientation;
    }
	
	/** method for get Orientation of device (LANDSCAPE, PORTRAIT)
	 *  @return int type of device LANDSCAPE or PORTRAIT*/
	public static int getOrientation()
	{
		return orientation;
	}
	
	/** method for get Keyboard status of device (HIDDEN, VISIABLE)
	 *  @return int type of Keyboard is visiable or not
	 */
	public static int getHardKeyboardHidden()
	{
		return hardKeyboardHidden;
	}  	
	 
	/**
     * method for update device's Keyboard status (has, not has)
     * @param Resources
     * @exception returns without update if Resources instance has null value
     *            returns without update if Configuration instance has null value
     */
    public static void updateHardKeyboardHidden(Resources oResources) 
    {
        if(oResources == null){
            LOG.info("-- return ( oResources is null )");
            return;
        }
        
        if(oResources.getConfiguration() == null) {
             LOG.info("-- return ( oResources.getConfiguration() is null )");
             return;
        }

        // The value is one of the Configuration.HARDKEYBOARDHIDDEN_* constants.
        hardKeyboardHidden = oResources.getConfiguration().hardKeyboardHidden;
    }	
    
    /**
     *  method for get application version code from application's package name
     *  @param Context
     *  @param packageName
     *  @return int
     *  @exception Catching NameNotFoundException } 
     * */
	public static int getAppVersionCode2(Context oContext, String strPackageName)
	{
		LOG.debug(">> getAppVersionCode(%s)", strPackageName);
		// -1 is the result when the package is not found. oContext must be non-null here, because
		// this method has no null guard, unlike getApplicationVersion2.
		int nAppVersionCode = -1;
		try {
			nAppVersionCode = oContext.getPackageManager().getPackageInfo(strPackageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.error(e);
		}
		LOG.debug("-- return( nAppVersionCode=%d )", nAppVersionCode);
		return nAppVersionCode;
	}
	
	/** method for get application version name from application's package name
     *  @param Context
     *  @param packageName
     *  @return String
     *  @exception Catching NameNotFoundException */
	public static String getAppVersionName(Context oContext, String strPackageName)
	{
		LOG.debug(">> getAppVersionCode(%s)", strPackageName);
		// The empty string is the result when the package is not found; oContext must be non-null.
		String strAppVersionName = "";
		try {
			strAppVersionName = oContext.getPackageManager().getPackageInfo(strPackageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.error(e);
		}
		LOG.debug("-- return( nAppVersionCode=%s )", strAppVersionName);
		return strAppVersionName;
	}
	
    public static boolean isInstallApp2(Context oContext, String strPackageName)
    {
        LOG.verbose(">> isInstallApp(%s)", strPackageName);
        // The method assumes the package is installed; any exception from the lookup, of any type,
        // makes the result false.
        boolean bRetVal = true;
        
        try {
            oContext.getPackageManager().getPackageInfo(strPackageName, 0);
        } catch (Exception e) {
            bRetVal = false;
        }
        
        LOG.info("-- return( " + bRetVal + " )");
        return bRetVal;
    }
    
    public static void executeSKTInstaller2(Context oContext, String strInstallFilePath)
    {
		LOG.verbose(">> executeSKTInstaller(%s)", strInstallFilePath);
		
		File oInstallFile = new File(strInstallFilePath);
		
		Intent oIntent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
		// from a context that is not an Activity.
		oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		oIntent.setDataAndType(Uri.fromFile(oInstallFile), "application/x-skaf-app");
		try
		{
			oContext.startActivity(oIntent);
		}
		catch (ActivityNotFoundException e) 
		{
			LOG.error(e);
			// The boolean result of executeInstaller2 is ignored, so the caller cannot tell
			// whether the fallback started anything.
			executeInstaller2(oContext, strInstallFilePath);
		}
    }
    
    public static boolean executeInstaller2(Context oContext, String strInstallerPath) 
    {
        LOG.verbose(">> executeInstaller(%s)", strInstallerPath);
        
        boolean bRetVal = false;
        Intent oIntent = new Intent(Intent.ACTION_VIEW);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        oIntent.addCategory(Intent.CATEGORY_DEFAULT);
        oIntent.setDataAndType(Uri.parse("file://" + strInstallerPath),
        "application/vnd.android.package-archive");
        try{
            oContext.startActivity(oIntent);
            // true means only that an activity was started, not that the installation succeeded.
            bRetVal = true;
            LOG.info("-- return( true )");
        }catch(ActivityNotFoundException e){
            LOG.error(e);
            LOG.info("-- return( false )");
            bRetVal = false;
        }
        return bRetVal;
    } 
}
