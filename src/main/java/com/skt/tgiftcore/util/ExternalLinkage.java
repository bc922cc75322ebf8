/*
 * Turns an incoming Intent into a fragment launch, with performExternalLinkage driving the flow.
 * parseIntent reads either explicit extras (GOTO_DETAIL/GOTO_PAGE actions) or a VIEW URI into a
 * ComponentInfo holding the target fragment class from getExternalPageFragment, the app type, the
 * page type and an optional id. The app type updates AppHelper's app code, and
 * makeStartFragmentBundle wraps the data with an optional nested start bundle. Depending on the
 * fragment stack, that bundle then goes to the login fragment, to a restart of the single top
 * fragment, or to startExternalLinkageFragment. Page-type codes must agree across the three
 * mapping methods.
 */
package com.skt.tgiftcore.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.skt.common.fragment.FragmentExtention;
import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.ComponentInfo;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageR;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.fragment.category.ProductPageS;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.GiftBoxFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;
import com.skt.tgiftui.fragment.login.AbstractLoginFragment;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.model.DigitKeypad;
import com.skt.tgiftui.model.KeyValue;
import com.skt.tgiftui.model.ProductListRequest;

import java.io.Serializable;

public class ExternalLinkage {
	/**
	 * Notice page type, compared in both makeStartFragmentBundle and getExternalPageFragment.
	 */
	final static String	PACKAGE_TYPE_NOTICE			= "NT";

	/**
	 * Builds the arguments for the notice detail page. nNotiId is -1 when the caller could not
	 * parse the extra as a number.
	 */
	private static Bundle makeNoticeDetailBundle(final int nNotiId) {
		LOG.verbose(">> makeStartNoticeDetailBundle( nId = %d )", nNotiId);

		Bundle oBundle = new Bundle();

		oBundle.putBoolean("DirectDetailPage", false);
		oBundle.putInt("SelectNotiNumber", nNotiId);
		
		return oBundle;
	}
		
	/**
	 * Returns null when the data or its page type is missing. Main pages (MN, CDLP, DW, GB, MY)
	 * carry only the linkage data, and notice pages add a notice-detail bundle when an id is
	 * present. Every other type adds a category list bundle when there is no id and a product
	 * detail bundle when there is one.
	 */
	private static Bundle makeStartFragmentBundle(ComponentInfo oExternalLinkageData) {
		LOG.verbose(">> makeStartFragmentBundle()");

		Bundle out = null;

		if (oExternalLinkageData == null) {
			LOG.info("-- return( null, oExternalLinkageData is null )");
			return out;
		}

		// The page type is read from getPackageName and the optional id from getAction.
		final String strPageType = oExternalLinkageData.getPackageName();
		final String strExtra = oExternalLinkageData.getAction();

		LOG.info("++ strPageType = %s, strExtra = %s", strPageType, strExtra);

		if (TextUtil.isEmpty(strPageType)) {
			LOG.info("-- return( null, strPageType is null )");
			return out;
		}

		boolean isMainPage = strPageType.equals("MN") || 
							 strPageType.equals("CDLP") ||
			         		 strPageType.equals("DW") || 
							 strPageType.equals("GB") || 
			         		 strPageType.equals("MY");

		if (isMainPage) {
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_BUNDLE_EXTERNAL_LINKAGE_DATA", oExternalLinkageData);
			return out;
		}

		boolean isNoticePage = strPageType.equals(PACKAGE_TYPE_NOTICE);
		
		if (isNoticePage) {
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_BUNDLE_EXTERNAL_LINKAGE_DATA", oExternalLinkageData);

			if (!TextUtil.isEmpty(strExtra)) {
				// A non-numeric id becomes -1 instead of throwing.
				final int nNotiId = TextUtil.parseIntOr(strExtra, -1);
				Bundle oStartNotiDetailBundle = makeNoticeDetailBundle(nNotiId);
				out.putBundle("BUNDLE_KEY_BUNDLE_START_DIRECT_FRAGMENT", oStartNotiDetailBundle);
			}
		} else {
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_BUNDLE_EXTERNAL_LINKAGE_DATA", oExternalLinkageData);
			// The nested bundle can be null, for example for SP, which has no list request, or for
			// an unmatched type. startExternalLinkageFragment passes it on unchanged.
			if (TextUtil.isEmpty(strExtra)) {
				out.putBundle("BUNDLE_KEY_BUNDLE_START_DIRECT_FRAGMENT", makeStartCategoryListBundle(strPageType));
			} else {
				out.putBundle("BUNDLE_KEY_BUNDLE_START_DIRECT_FRAGMENT",
						makeStartProductDetailBundle(strPageType, strExtra));
			}
		}
		
		return out;
	}

	/**
	 * Returns null for a null Intent, an empty action, an unrecognised action, or a VIEW intent
	 * without a usable URI.
	 */
	private static ComponentInfo parseIntent(Intent oIntent) {
		LOG.verbose(">> parseIntent()");
		 
		ComponentInfo oExternalLinkageData = null;
		
		if (oIntent == null) {
			LOG.info("-- return ( null, oIntent is null )");
			return oExternalLinkageData;
		}

		String strActionType = oIntent.getAction();
		
		LOG.info("++ strActionType = [%s]", strActionType);
		
		if (TextUtil.isEmpty(strActionType)) {
			LOG.info("-- return ( null, oIntent.getAction() is null )");
			return oExternalLinkageData;
		}

		// The page_type and prod_id extras are read directly. An absent prod_id makes
		// getExternalPageFragment pick a list page instead of a detail page.
		if (strActionType.equals("com.skt.tgift.externalinterface.GOTO_DETAIL") || strActionType.equals("com.skt.tgift.externalinterface.GOTO_PAGE")) {
			oExternalLinkageData = new ComponentInfo(
					ExternalLinkage.getExternalPageFragment(oIntent.getStringExtra("page_type"), oIntent.getStringExtra("prod_id")),
					oIntent.getStringExtra("app_type"),
					oIntent.getStringExtra("page_type"),
					oIntent.getStringExtra("prod_id"));
		} else if (strActionType.equals(Intent.ACTION_VIEW)) {
			Uri oUri = oIntent.getData();
			
			if (oUri == null) {
				LOG.info("-- return ( null, oUri is null )");
				return oExternalLinkageData;
			}
			
			// The host is only logged; routing uses the path segments alone.
			String strUriAction = oUri.getHost();
			String strUriData = oUri.getPath();
			
			LOG.info("++ strUriAction = %s", strUriAction);
			LOG.info("++ strUriData = %s", strUriData);

			// The leading slash makes the first element empty, so "/TP/MO/123" splits into ["",
			// "TP", "MO", "123"]. Element 1 is the app type, element 2 the page type and element 3
			// the optional id.
			String asUri[] = strUriData.split("/");
			
			// A path with fewer than two segments cannot name a page type, so the intent is
			// ignored.
			if (asUri == null || (asUri != null && asUri.length < 3)) {
				LOG.info("-- return( null, asUri is inavlid )");
				return oExternalLinkageData;
			}
			
			for (int i = 0; i < asUri.length; i++)
				LOG.info("++ asUri[%d] =  %s", i, asUri[i]);
			
			String strID = "";
			
			if (asUri.length > 3)
				strID = asUri[3];
			
			// An id of "0" counts as no id, so "/TP/MO/0" opens the MO list page rather than a
			// detail page.
			if (!TextUtil.isEmpty(strID) && strID.equals("0"))
				strID = "";

			oExternalLinkageData = new ComponentInfo(
				ExternalLinkage.getExternalPageFragment(asUri[2], strID),	
				asUri[1], 
				asUri[2], 
				strID
			);
		}

		return oExternalLinkageData;
	}

	/**
	 * Returns null for an unknown or null page type. For most product types an empty extra picks
	 * that type's list page and a non-empty one picks ProductDetailFragment. SP, GB, MY, MN, CDLP
	 * and DW ignore the extra.
	 */
	public static Class getExternalPageFragment(String strPackageType, String strExtra) {
		LOG.verbose(">> getExternalPageFragment()");

		Class oFragmentClass = null;
		LOG.debug("++ strPageType = [%s] ", strPackageType);

		if ("CDLP".equals(strPackageType)
				|| "DW".equals(strPackageType)) {
			oFragmentClass = DownloadListFragment.class;
		} else if ("MO".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageP.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("DR".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageL.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("ET".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageN.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("MD".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageO.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("MV".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageQ.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("EB".equals(strPackageType) 
				|| "CM".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageM.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("SP".equals(strPackageType)) {
			oFragmentClass = ProductPageT.class;
		} else if ("PD".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageR.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else if ("SS".equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = ProductPageS.class;
			} else {
				oFragmentClass = ProductDetailFragment.class;
			}
		} else 	if (PACKAGE_TYPE_NOTICE.equals(strPackageType)) {
			if (TextUtil.isEmpty(strExtra)) {
				oFragmentClass = NotiListFragment.class;
			} else {
				oFragmentClass = NotiDetailFragment.class;
			}
		} else if ("GB".equals(strPackageType)) {
			oFragmentClass = GiftBoxFragment.class;
		} else if ("MY".equals(strPackageType)) {
			oFragmentClass = DownloadListFragment2.class;
		} else if ("MN".equals(strPackageType)) {
			oFragmentClass = MainCategoryFragment.class;
		}

		LOG.info("++ oFragmentClass = %s", oFragmentClass);

		return oFragmentClass;
	}
	
	/**
	 * An empty or unknown app type leaves the current app code unchanged. Two values are shortened
	 * before being stored, and the others are stored as they are.
	 */
	private static void setExternalInvokerFromAppType(String strAppType) { 
		LOG.verbose(">> setExternalInvokerFromAppType( strAppType = %s )", strAppType); 
		
		if (TextUtil.isEmpty(strAppType)) {
			LOG.info("-- return( strAppType is null )");
			return;
		} 
		
		if (strAppType.equals("TP"))
			AppHelper.setAppCode("TP");
		else if (strAppType.equals("PREV_T_PACK"))
			AppHelper.setAppCode("PREV_TP");
		else if (strAppType.equals("MW"))
			AppHelper.setAppCode("MW");
		else if (strAppType.equals("AOM"))
			AppHelper.setAppCode("AOM");
		else if (strAppType.equals("T_STORE"))
			AppHelper.setAppCode("TS");
	}
	
	/**
	 * Returns false when nothing could be parsed or bundled; otherwise returns true unless
	 * startExternalLinkageFragment reports failure.
	 */
	public static boolean performExternalLinkage(FragmentManager fm, Intent oIntent) { 
		LOG.verbose(">> performExternalLinkage()"); 
		
		ComponentInfo oExternalLinkageData = parseIntent(oIntent);

        if (oExternalLinkageData == null) {
            LOG.info("-- return( false, oExternalLinkageData is null )");
            return false;
        } 
        
        // This runs before the bundle is built, so the app code is updated even if the bundle step
        // then returns false.
        setExternalInvokerFromAppType(oExternalLinkageData.getLabel());

		boolean needFinish = true;
		final FragmentNavigator oNavigator = FragmentNavigator.dumpFragmentStack2();

		// start fragment come from external interface
		final Bundle oBundle = makeStartFragmentBundle(oExternalLinkageData);

		if (oBundle == null) {
			LOG.info("-- return ( false, oBundle is null )");
			return false;
		}
		
		// Stays -1 when the depth lookup throws, which keeps the flow out of the single-fragment
		// restart branch.
		int nClearCount = -1;
		
		try {
			nClearCount = oNavigator.getDepth(oNavigator.getTopFragment());
		} catch (Exception e) {
		}
	
		// With an empty stack, or with a login fragment on top, the bundle is handed to a new
		// AbstractLoginFragment instead of the target page.
		if ((oNavigator != null && oNavigator.getTopFragment() == null) ||
			oNavigator.getTopFragment() instanceof AbstractLoginFragment) {
			oNavigator.startFragment(AbstractLoginFragment.class, oBundle);
		} else {
			// At a depth of 1 the top fragment's own class is restarted with the bundle; deeper
			// stacks go through startExternalLinkageFragment.
			if (oNavigator != null && nClearCount == 1) {
				oNavigator.startFragment(oNavigator.getTopFragment().getClass(), oBundle);
			} else {
				needFinish = startExternalLinkageFragment(fm, oBundle);	
			}
		}
		
		return needFinish;
	}
	
	/**
	 * Expects a bundle built by makeStartFragmentBundle. Returns false without navigating when
	 * that bundle or its ComponentInfo is missing.
	 */
	public static boolean startExternalLinkageFragment(FragmentManager fm, Bundle oBundle) { 
		LOG.verbose(">> startExternalLinkageFragment()"); 
		
		if (oBundle == null) {
			LOG.info("-- return( oExternalLinkageBundle is null )"); 
			return false;
		}
		
		Serializable oExtra = oBundle.getSerializable("BUNDLE_KEY_BUNDLE_EXTERNAL_LINKAGE_DATA");
		
        if (!(oExtra instanceof ComponentInfo)) {
            LOG.info("-- return ( false, oExternalLinkageData is %d )", oExtra);
            return false;
        }
		
		FragmentNavigator oNavigator = FragmentNavigator.getInstance(fm);
		
		FragmentExtention oCurFragment = oNavigator.getTopFragment();
		
		// Cancel the login-fragment displaying.
		if (oCurFragment != null && oCurFragment instanceof AbstractLoginFragment)
			oNavigator.finishFragment(oCurFragment);
		
		// A landing with a product id closes the product detail currently shown.
		if (!TextUtil.isEmpty(((ComponentInfo)oExtra).getAction())  && oCurFragment != null && oCurFragment instanceof ProductDetailFragment) {			
			oNavigator.finishFragment(oCurFragment);			
		}
		
		// The nested start bundle may be null, and it is passed to startFragment unchanged.
		Bundle oStartDirectDetailFragment = oBundle.getBundle("BUNDLE_KEY_BUNDLE_START_DIRECT_FRAGMENT");

		oNavigator.startFragment(((ComponentInfo)oExtra).getComponentClass(), oStartDirectDetailFragment);
		return true;
	} 

	/**
	 * Returns null for types without a list request: SP, PD when
	 * DigitKeypad.shouldUseNexusWorkaround() is false, and SS when AppConfig.ssCategoryEnabled is
	 * off. For each type, the second constructor argument equals the list type that
	 * makeStartProductDetailBundle uses for it.
	 */
	private static Bundle makeStartCategoryListBundle(String strCategoryType) {
		LOG.verbose(">> makeStartCategoryListBundle( strCategoryType = %s )", strCategoryType); 
		Bundle out = null;
		
		final boolean oUseNexusWorkaround = DigitKeypad.shouldUseNexusWorkaround();														
		
		if (strCategoryType.equals("MO")) {
			ProductListRequest oList = new ProductListRequest(41027, 40969, 50);
			
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("DR")) {
			ProductListRequest oList = new ProductListRequest(41028, 40976, 50);

			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("ET")) {
			ProductListRequest oList = new ProductListRequest(41029, 40977, 50);

			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("MD")) {
			ProductListRequest oList = new ProductListRequest(41030, 40978, 50);

			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("MV")) {
			ProductListRequest oList = new ProductListRequest(41031, 40979, 50);

			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("EB")) {
			ProductListRequest oList = new ProductListRequest(41032, 40980, 50);

			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("CM")) {
			// CM shares its first value with EB and differs only in the second.
			ProductListRequest oList = new ProductListRequest(41032, 40981, 50);
		
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		} else if (strCategoryType.equals("PD") && oUseNexusWorkaround) {
			ProductListRequest oList = new ProductListRequest(41042, 41043, 50);
		
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 								
		} else if (strCategoryType.equals("SS") && AppConfig.ssCategoryEnabled) {
			ProductListRequest oList = new ProductListRequest(41045, 41046, 50);
		
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST", oList); 				
		}

		return out;
	}

	/**
	 * Picks the list type for the category and pairs it with the product id in a KeyValue. An
	 * unmatched type, or SS with the flag off, leaves nListType at 0 and returns null. Unlike the
	 * list bundle, PD here does not depend on the workaround check.
	 */
	private static Bundle makeStartProductDetailBundle(String strCategoryType, String strProductId) {
		LOG.verbose(">> makeStartProductDetailBundle( strCategoryType = %s, strProductId = %s )", strCategoryType, strProductId);

		Bundle out = null;
		int nListType = 0;
		
		if (strCategoryType.equals("MO")) {
			nListType = 40969;
		} else if (strCategoryType.equals("DR")) {
			nListType = 40976;
		} else if (strCategoryType.equals("ET")) {
			nListType = 40977;
		} else if (strCategoryType.equals("MD")) {
			nListType = 40978;
		} else if (strCategoryType.equals("MV")) {
			nListType = 40979;
		} else if (strCategoryType.equals("EB")) {
			nListType = 40980;
		} else if (strCategoryType.equals("CM")) {
			nListType = 40981;
		} else if (strCategoryType.equals("PD")) {
			nListType = 41043;
		} else if (strCategoryType.equals("SS") && AppConfig.ssCategoryEnabled) {
			nListType = 41046;
		}
		
		if (nListType != 0) {
			out = new Bundle();
			out.putSerializable("BUNDLE_KEY_START_PRODUCT_DETAIL", new KeyValue(nListType, strProductId));
		}
		
		return out;
	}
}
