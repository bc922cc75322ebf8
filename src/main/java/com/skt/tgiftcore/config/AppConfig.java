/*
 * Mutable static switches that other code reads directly by name, grouped into debug, server,
 * protocol, login and feature settings. None of them is final, so each access reads the current
 * value and a change made at start applies to every later read. Names written like constants, such
 * as DEBUG, are ordinary variables too.
 */
package com.skt.tgiftcore.config;

import com.skt.tgiftcore.config2.FeatureType;

/**
 * Build and feature switches of the app. BuildOptionProvider overrides some of them at start
 * from the debug options provider when that is installed.
 */
public class AppConfig {
	// debug and logging
	public static boolean debug = false;
	/**
	 * Each debug-related name is its own field with no link to the others, so setting debug leaves
	 * DEBUG, debugMode and the rest unchanged.
	 */
	public static boolean DEBUG = false;
	public static boolean debugMode = false;
	public static boolean debugEnabled = false;
	public static boolean isDebug = false;
	public static boolean isTestMode = false;
	public static boolean qaMode = false;
	public static boolean releaseMode = false;
	/**
	 * releaseBuild starts true while releaseMode starts false. The two are independent, and
	 * neither follows from the other.
	 */
	public static boolean releaseBuild = true;
	public static boolean isLogEnabled = false;
	public static boolean xmlLogEnabled = false;
	public static boolean logNormalPostData = false;
	public static boolean emul = false;
	public static boolean showLog = false;
	public static boolean dataThreadLog = false;
	public static boolean redownload = false;
	public static boolean updateCheck = false;
	public static boolean serviceCheck = false;
	public static boolean copyingDatabase = false;
	public static boolean supportCopyDownlistDatabase = false;
	public static FeatureType featureOption = FeatureType.DOWNLOAD_INTERRUPT;

	// servers
	public static boolean DEV_SERVER = false;
	/**
	 * The server flags are independent booleans, and nothing in this class makes them exclusive,
	 * so several can be true at the same time.
	 */
	public static boolean useDevServer = false;
	public static boolean useTestServer = false;
	public static boolean isDevServer = false;
	public static boolean isTestServer = false;
	public static boolean isStagingServer = false;
	public static boolean tgiftStagingServer = false;
	public static boolean tstoreStagingServer = false;
	public static boolean browsingStagingServer = false;
	public static boolean agreementBrowsingStagingServer = false;
	public static boolean useAltServer = false;
	public static boolean altServerA = false;
	public static boolean altServerB = false;
	public static boolean useTstoreV3Server = true;

	// protocols
	public static boolean useProtocolInfo = false;
	public static boolean useBaseUrl = false;
	public static boolean SUPPORT_CIPHER_FIRST_STEP = false;
	/**
	 * Copied once when the class initialises. A later change to SUPPORT_CIPHER_FIRST_STEP does not
	 * reach supportCipherFirstStep, so each has to be set on its own.
	 */
	public static boolean supportCipherFirstStep = SUPPORT_CIPHER_FIRST_STEP;
	public static boolean supportCipherPostBodyData = false;
	public static boolean USE_CIPHER_MDN = false;
	public static boolean useNewProtocol = true;
	public static boolean useNonceLogin = false;
	public static boolean useNewAuthProtocol = true;
	public static boolean useNewUpgradeProtocol = true;
	public static boolean useFixedPageSize = false;
	public static boolean isTstoreVer3 = true;
	/**
	 * Starts with the same value as isTstoreVer3 but is a separate field that must be changed
	 * separately.
	 */
	public static boolean SUPPORT_TSTORE_VER3 = true;

	// login
	public static boolean SUPPORT_SERVICE_CHECK = true;
	public static boolean SUPPORT_VERSION_CHECK = true;
	public static boolean USE_TSTORE_UPDATE_CHECK = true;
	public static boolean SUPPORT_T_WORLD_LOGIN = true;
	public static boolean ENABLE_IDS = true;
	public static boolean SUPPORT_IDS_MODE_CHANGE = true;
	public static boolean FORCE_IDS_MODE = false;
	public static boolean USE_AGE_VERIFICATION = true;
	public static boolean useWebRealNameAuth = false;
	public static boolean useNewAuthFlow = true;
	public static boolean useAuthData = true;
	public static boolean useLowerCaseCarrier = false;
	public static boolean useMemberJoinUrl = false;

	// features
	public static boolean SUPPORT_SPORTS = true;
	public static boolean SUPPORT_SPORTS_CATEGORY = true;
	public static boolean SUPPORT_SPORTS_VOD = true;
	public static boolean ALWAYS_SUPPORT_BTV = false;
	public static boolean useBtvBanner = true;
	public static boolean slideEnabled = true;
	public static boolean ssCategoryEnabled = true;
	public static boolean ssEnabledFlag = true;
	public static boolean enableSsMessage = true;
	public static boolean showSeriCeoMenu = true;
	public static boolean directShareEnabled = true;
	public static boolean isSeedEnabled = true;
	public static boolean simpleDelete = false;
	public static boolean isAlternateProduct = false;
}
