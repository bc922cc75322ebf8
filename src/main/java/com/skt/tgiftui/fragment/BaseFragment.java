/*
 * Base for the app's screens, tying each fragment to a shared navigator, an image downloader and a
 * network interface manager, and turning server results and network errors into standard popups
 * shown through PopupUtility or the hosting RootActivity. onCreate closes open popups, onResume
 * updates the activity's title area only while this fragment is on top, and onDestroy cancels
 * pending requests, drops the managers and strips listeners and drawables from the view tree.
 * Popup answers return through onResponseFromPopup, which for request 34 encrypts a JSON payload
 * built from two static fields and opens it in a browser. Navigation helpers lazily refetch the
 * navigator, since onDestroy clears it.
 */
package com.skt.tgiftui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.skt.common.callback.FragmentResultListener;
import com.skt.common.callback.PopupResponseListener;
import com.skt.common.fragment.FragmentExtention;
import com.skt.common.trace.LOG;
import com.skt.common.utility.AesCipher;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.PopupResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.download2.ImageDownloaderManager;
import com.skt.tgiftcore.download2.TsportsHelper;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.listener.ImageChangeListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftcore.util.ProtocolUtils;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;

/**
 * The Class BaseFragment.
 */
public class BaseFragment extends FragmentExtention implements View.OnClickListener, PopupResponseListener, DataChangeListener,
		ImageChangeListener {
	/** The m_strBtvChannel. */
	private static String m_strBtvChannel = "";

	/** m_strBtvInvokeUrl. */
	private static String m_strBtvInvokeUrl = "";

	/** The fragment helper extention. */
	protected FragmentNavigator m_oFragmentHelperExtention = null;

	/**
	 * Connection manager.
	 */
	public InterfaceManager m_oInterfaceDataManager = null;
	/** The image downloader manager. */
	protected ImageDownloaderManager m_oImageDownloaderManager = null;
		
	/** The first called on resume. */
	private boolean m_bFirstCalledOnResume = true;
	
	private PopupUtility m_oRootPopup = null;	

	/**
	 * Instantiates a new base fragment.
	 */
	public BaseFragment() {
		super();
		// The navigator is fetched before setDepth so the depth can be read from it; later
		// navigation methods call makeFragmentHelperExtention again because onDestroy resets the
		// field to null.
		makeFragmentHelperExtention();
		setDepth(m_oFragmentHelperExtention.getDepth(this));
	}

	/**
	 * Changes the title of the root activity.
	 */
	private void changeTitle() {
		LOG.verbose(">> changeTitle()");

		// Product detail and authentication screens never notify the activity through
		// onFragmentShown from this path, and hosts other than RootActivity are ignored as well.
		if (!(this instanceof ProductDetailFragment) && 
				!(this instanceof AuthenticationFragment) && 
				getActivity() != null) {
			if (getActivity() instanceof RootActivity) {
				RootActivity oActivity = (RootActivity) getActivity();
				// The activity is handed m_oLowestFragment, the field inherited from
				// FragmentExtention, which is not necessarily this instance.
				oActivity.onFragmentShown(m_oLowestFragment);
			}
		}
	}

	/**
	 * Convert true and false to string.
	 * 
	 * @param value
	 *          the value
	 * @return the string
	 */
	private String convertbooleanToString(boolean value) {
		// Encodes a flag in the Y/N form used in the request-34 payload; for example, true gives
		// "Y".
		return value ? "Y" : "N";
	}

	/**
	 * Destroy view.
	 * 
	 * @param view
	 *          the view
	 */
	private void destroyView(View view) {
		LOG.verbose(">> destroyView()");

		if (view == null) {
			return;
		}

		// The root is cleared first, then its descendants; any exception is printed and swallowed
		// so the teardown in onDestroy always completes.
		try {
			destroyViewItem(view);

			if (view instanceof ViewGroup) {
				destroyViewGroup((ViewGroup) view);
			}
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}
	}

	/**
	 * Destroy viewgroup.
	 * 
	 * @param viewGroup
	 *          the Viewgroup
	 */
	private void destroyViewGroup(ViewGroup viewGroup) {
		LOG.verbose(">> destroyViewGroup()");

		if (viewGroup == null) {
			LOG.info("-- return( viewGroup is null )");
			return;
		}

		View view;
		// The count is taken once and removeAllViews runs only after the loop, so the child
		// indices stay valid while the loop recurses.
		int nCount = viewGroup.getChildCount();

		for (int i = 0; i < nCount; i++) {
			view = viewGroup.getChildAt(i);
			destroyViewItem(view);

			if (view instanceof ViewGroup) {
				// Depth-first: a nested group is fully emptied before the next sibling is visited.
				destroyViewGroup((ViewGroup) view);
			}
		}

		viewGroup.removeAllViews();
	}

	/**
	 * Destroy view item.
	 * 
	 * @param view
	 *          the view
	 */
	private void destroyViewItem(View view) {
		LOG.verbose(">> destroyViewItem()");

		if (view == null) {
			LOG.info("-- return( view is null )");
			return;
		}

		// Each setter runs in its own try block so a failure on one does not stop the remaining
		// references from being cleared.
		try {
			view.setOnClickListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setOnCreateContextMenuListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setOnFocusChangeListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setOnKeyListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setOnLongClickListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setOnClickListener(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setTouchDelegate(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		// Image views drop their drawable and web views are destroyed outright, so neither may be
		// used after this fragment is destroyed.
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		} else if (view instanceof WebView) {
			((WebView) view).destroyDrawingCache();
			((WebView) view).destroy();
		}

		try {
			view.setBackgroundDrawable(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setAnimation(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setContentDescription(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}

		try {
			view.setTag(null);
		}

		catch (Exception oException) {
			oException.printStackTrace();
		}
	}

	/**
	 * Gets the btv channel.
	 * 
	 * @return the btv channel
	 */
	private String getBtvChannel() {
		return m_strBtvChannel;
	}

	/**
	 * Gets the btv invoke url.
	 * 
	 * @return the btv invoke url
	 */
	private String getBtvInvokeUrl() {
		return m_strBtvInvokeUrl;
	}

	/**
	 * Checks if is valid btv url.
	 * 
	 * @return true, if is valid btv url
	 */
	private boolean isValidBtvUrl() {
		// True only for a non-empty invoke URL containing skbmTfreeMemberJoin.do; for example, an
		// empty string or a URL to any other page returns false, and request 34 then opens that
		// URL with no payload.
		if (TextUtils.isEmpty(m_strBtvInvokeUrl)) {
			return false;
		}

		if (!m_strBtvInvokeUrl.contains("skbmTfreeMemberJoin.do")) {
			return false;
		}

		return true;
	}

	/**
	 * Sets the btv channel.
	 * 
	 * @param btvChanenl
	 *          the new btv channel
	 */
	public static void setBtvChannel(String btvChanenl) {
		// Static, so the value is shared by every BaseFragment instance and stays until set again;
		// it fills channel_no in the request-34 payload.
		m_strBtvChannel = btvChanenl;
	}

	/**
	 * Sets the btv invoke url.
	 * 
	 * @param btvInvokeUrl
	 *          the new btv invoke url
	 */
	public static void setBtvInvokeUrl(String btvInvokeUrl) {
		// Also static and shared; getBtvInvokeUrl and isValidBtvUrl read it when request 34 is
		// answered.
		m_strBtvInvokeUrl = btvInvokeUrl;
	}

	/**
	 * Sets the extra area except fragment.
	 * 
	 * @param changeTitle
	 *          the change title
	 */
	private void setExtraAreaExceptFragment(boolean changeTitle) {
		LOG.verbose(">> setExtraAreaExceptFragment()");
		if( getActivity() == null ) {
			return;
		}

		// Only RootActivity hosts are told; changeTitle is true on this fragment's first resume as
		// top, as set up in onResume.
		if (getActivity() instanceof RootActivity) {
			((RootActivity) getActivity()).onFragmentResult(m_oLowestFragment, changeTitle);
		}
	}

	/**
	 * Check exit app.
	 */
	protected void checkExitApp() {
		LOG.verbose(">> checkExitApp()");

		// The host is cast to RootActivity with no type check, so this must only be called while
		// hosted by RootActivity.
		if (getActivity() != null) {
			((RootActivity) getActivity()).requestExit();
		}
	}

	/**
	 * Close popup.
	 */
	public void closePopup() {
		// Does nothing when detached or when hosted by another activity type.
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).closePopup();
		} 
	}

	/**
	 * Do finish fragment or activity.
	 */
	protected void doFinishFragmentOrActivity() {
		LOG.verbose(">> doFinishFragmentOrActivity()");

		makeFragmentHelperExtention();

		// For example, with one fragment on the stack the RUNNING_APP feature is cleared and the
		// activity is finished; with three, only this fragment is popped.
		int nSize = m_oFragmentHelperExtention.getFragmentStackSize();

		if (nSize <= 1) {
			FeatureFlags.setFeature(FeatureType.RUNNING_APP, false);
			AppHelper.finishActivity2(getActivity());
		} else {
			finishFragment();
		}
	}

	/**
	 * Finish fragment.
	 */
	public void finishFragment() {
		LOG.verbose(">> finishFragment()");

		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.finishFragment(this);
	}

	/**
	 * Finish fragment for result.
	 * 
	 * @param requestCode
	 *          the request code
	 * @param oData
	 *          the o data
	 * @param resultCode
	 *          the result code
	 */
	public void finishFragmentForResult(int requestCode, Bundle oData, int resultCode) {
		makeFragmentHelperExtention();
		// Hands this fragment and the result values to the navigator, which performs the finish.
		m_oFragmentHelperExtention.finishFragmentForResult(this, requestCode, oData, resultCode);
	}

	/**
	 * Checks if is top fragment.
	 * 
	 * @return true, if is top fragment
	 */
	protected boolean isTopFragment() {
		LOG.verbose(">> isTopFragment()");

		makeFragmentHelperExtention();

		boolean bIsTopFragment = true;
		// A null top, as with an empty stack, counts as not top.
		Fragment ofragment = m_oFragmentHelperExtention.getTopFragment();

		if (ofragment != null && ofragment.equals(this)) {
			LOG.info("-- return ( true, this fragment is top )");
		} else {
			LOG.info("-- return ( false, this fragment isn't top )");
			bIsTopFragment = false;
		}

		return bIsTopFragment;
	}

	/**
	 * Make fragment helper extention.
	 */
	protected void makeFragmentHelperExtention() {
		LOG.verbose(">> makeFragmentHelperExtention()");

		// Lazy: the navigator is fetched only while the field is null, as on the first call after
		// onDestroy has cleared it.
		if (m_oFragmentHelperExtention == null) {
			m_oFragmentHelperExtention = FragmentNavigator.getInstance( getFragmentManager() );
		}
	}

	/**
	 * Make image downloader manager.
	 */
	protected void makeImageDownloaderManager() {
		LOG.verbose(">> makeImageDownloaderManager()");

		// Fetched on demand from the activity; released and its requests cancelled by
		// releaseImageDownloaderManager in onDestroy.
		if (m_oImageDownloaderManager == null) {
			m_oImageDownloaderManager = ImageDownloaderManager.getInstance(getActivity());
		}
	}

	/**
	 * Make interface data manager.
	 */
	protected void makeInterfaceDataManager() {
		LOG.verbose(">> releaseInterfaceDataManager()");

		// Fetched on demand from the activity; released by releaseInterfaceDataManager in
		// onDestroy.
		if (m_oInterfaceDataManager == null) {
			m_oInterfaceDataManager = InterfaceManager.getInstance(getActivity());
		}
	}

	/**
	 * On back pressed from main activity.
	 * 
	 * @return true, if successful
	 */
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");
		return false;
	}

	/**
	 * On cancel response from popup.
	 * 
	 * @param requestCode
	 *          the request code
	 * @param oData
	 *          the o data
	 */
	@Override
	public void onCancelResponseFromPopup(int requestCode, Object oData) {
		LOG.verbose(">> onCancelResponseFromPopup()");
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.tgiftcore.listener.DataChangeListener#onChangeData(com.skt.tgiftcore.h.command.BaseCommand, int)
	 */
	@Override
	public void onChangeData(BaseCommand interfaceData, int nRequestType) {
		// Results that arrive after the fragment is detached are dropped before any popup is
		// attempted.
		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if (interfaceData == null) {
			LOG.info("-- return( interfaceData is null ");
			return;
		}

		// default error process
		int nErrorCode = interfaceData.getErrorCode();
		int nResultCode = interfaceData.getResultCode();

		// These two request types are ignored entirely, before any code is examined.
		if (nRequestType == 40997 || nRequestType == 40993) {
			LOG.info("-- return( this data is a skip I/F data ))");
			return;
		}

		// request popup
		if (ProtocolUtils.isRequestProtocol(nRequestType)) {
			if (nErrorCode == 0) {
				if(nResultCode != 1000) {
					showServerErrorPopup(14, nResultCode, false);
				}				 
			} else {
				showServerErrorPopup(14, nErrorCode, false);
			}
		} else if(ProtocolUtils.isBaseballProtocol(nRequestType)) {
			if( nResultCode != 0 ) {
				showServerErrorPopup(13, nResultCode, false);
			}			
		} else { // default
			// Other requests: result 0 is success, 8100 is only logged, 8011 shows the
			// pause-charge popup whose every answer exits the app, and any other code shows a
			// type-6 popup that leaves the fragment open.
			if (nResultCode != 0) {

				if (nRequestType == 40997) {
					LOG.info("-- return( this data is a gnb I/F data ))");
					return;
				} else {
					switch (nResultCode) {
					case 8100:
						LOG.info("-- return( this result code is a no product. ))");
						break;
					case 8011:
						showErrorPopupForExitApp(PopupResourceIds.popup_pause_charge); 
						LOG.info("-- return( service temporary stop ))");
						break;

					default:
						showServerErrorPopup(6, nResultCode, false);
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.tgiftcore.listener.DataChangeListener#onChangeError(int, int)
	 */
	@Override
	public void onChangeError(int nErrorCode, int nType) {
		LOG.verbose(">> onChangeError()");

		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// The same two values skipped in onChangeData are compared here against the error code.
		if (nErrorCode == 40997 || nErrorCode == 40993) {
			LOG.info("-- return( this data is a skip I/F data ))");
			return;
		}

		switch (nErrorCode) {
		default:
			// Every other error shows the network popup with finishing enabled, so any answer to
			// it ends in doFinishFragmentOrActivity.
			showNetworkErrorPopup(nType, true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.tgiftcore.listener.ImageChangeListener# onChangeImage(android.graphics.Bitmap, int, int, int)
	 */
	@Override
	public void onChangeImage(Bitmap oBitmap, int nWidth, int nHeight, int nViewIndex) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View oView) {
		LOG.verbose(">> onClick()");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle oSavedInstanceState) {
		LOG.verbose(">> onCreate()");

		// When the fragment is not yet attached, super.onCreate still runs, as Fragment requires;
		// only the popup closing is skipped.
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( null, this fragment isn't added )");
			super.onCreate(oSavedInstanceState);
			return;
		}

		if (getActivity() instanceof RootActivity) {
			RootActivity oRootActivity = (RootActivity) getActivity();
			// Any normal or mini popup still open from the previous screen is closed before this
			// fragment is created.
			oRootActivity.closePopup();
			oRootActivity.closeMiniPopup();
		}

		super.onCreate(oSavedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		LOG.verbose(">> onDestroy()");

		// Cleared so that later navigation calls fetch the navigator again through
		// makeFragmentHelperExtention.
		m_oFragmentHelperExtention = null;

		// Pending image and network requests registered for m_oLowestFragment are cancelled before
		// the references are dropped.
		releaseImageDownloaderManager();

		releaseInterfaceDataManager();

		super.onDestroy();
		// The view tree is stripped after super.onDestroy; getView() may return null here, which
		// destroyView tolerates.
		destroyView(getView());
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.common.callback.PopupResponseListener#onNegativeResponseFromPopup(int)
	 */
	@Override
	public void onNegativeResponseFromPopup(int requestCode) {
		LOG.verbose(">> onNegativeResponseFromPopup()");
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.common.fragment.FragmentExtention#onNewBundle(int, android.os.Bundle)
	 */
	@Override
	public void onNewBundle(int requestCode, Bundle oData) {
		LOG.verbose(">> onNewBundle( nRequestCode = %d )", requestCode);
		super.onNewBundle(requestCode, oData);
	}

	/*
	 * (non-Javadoc)
	 * @see com.skt.common.callback.PopupResponseListener#onResponseFromPopup(int, java.lang.Object)
	 */
	@Override
	public void onResponseFromPopup(int requestCode, Object oData) {
		LOG.verbose(">> onResponseFromPopup()");

		FragmentNavigator oFragmentHelperExtention = null;

		switch (requestCode) {
		// Request 36 is the code used by showKitkatExternalMemoryNotiPopup, so confirming that
		// popup opens the storage settings screen for result with request code 5 and this fragment
		// as the listener.
		case 29:
		case 36:
			// The navigator comes from the static dumpFragmentStack2 rather than the field; a null
			// result is only logged.
			oFragmentHelperExtention = FragmentNavigator.dumpFragmentStack2();
			if (oFragmentHelperExtention == null) {
				LOG.error("oFragmentHelperExtention is null");
			} else {
				oFragmentHelperExtention.startFragmentForResult(StorageSettingFragment.class, 5, null, this);
			}
		break;

		case 34:

			// Builds a JSON string by hand from the device number, the remaining gift count and
			// the Y/N charge-system flag; for example, a count of 3 with charging supported gives
			// "point_amt":"3","point_use_yn":"Y".
			GiftMemberInfo oErrorListener = ListenerRegistry.getInstance().getErrorListener();
			String strMsisdn = DeviceUtility.getMdn(getActivity());
			String strActivateCount = String.valueOf(oErrorListener.getGiftRemainCount());
			String strUsingTGift = convertbooleanToString(oErrorListener.isSupportChargeSystem());
			String strBtvChannel = getBtvChannel();
			StringBuilder oSrc = new StringBuilder();
			StringBuilder oDst = new StringBuilder();

			oSrc.append("{\"IF\":\"" + "IF-NSESS-401" + "\"");
			oSrc.append(",\"ver\":\"" + "2.0" + "\"");
			oSrc.append(",\"phone_num\":\"" + strMsisdn + "\"");
			oSrc.append(",\"point_amt\":\"" + strActivateCount + "\"");
			oSrc.append(",\"point_use_yn\":\"" + strUsingTGift + "\"");
			oSrc.append(",\"channel_no\":\"" + strBtvChannel + "\"" + "}");

			// AppConfig.DEV_SERVER selects the key and IV; both branches build the same URL
			// prefix.
			AesCipher oAesCipher = new AesCipher();

			if (AppConfig.DEV_SERVER) {
				oAesCipher.setKey("DEV_AES_KEY_HERE");
				oAesCipher.setIv("AES_IV_PLACEHOLD");

				// A valid invoke URL gets "?TfreeInfo=" followed, further down, by the encrypted
				// payload; an invalid or empty one is opened as it stands.
				if (isValidBtvUrl() == true) {
					oDst.append(getBtvInvokeUrl() + "?TfreeInfo=");
				} else {
					oDst.append(getBtvInvokeUrl());
				}
			} else {
				oAesCipher.setKey("PROD_AES_KEY_XXX");
				oAesCipher.setIv("AES_IV_PLACEHOLD");

				if (isValidBtvUrl() == true) {
					oDst.append(getBtvInvokeUrl() + "?TfreeInfo=");
				} else {
					oDst.append(getBtvInvokeUrl());
				}
			}

			// If encryption throws, the exception is printed and the URL keeps a bare
			// "?TfreeInfo=" suffix with nothing after it.
			try {
				if (isValidBtvUrl() == true) {
					oDst.append(oAesCipher.encrypt(oSrc.toString()));
				}
			}

			catch (Exception oException) {
				oException.printStackTrace();
			}

			LOG.verbose("BTV AES Befor : " + oSrc);
			LOG.verbose("BTV AES After : " + oDst);

			// Opened with an ACTION_VIEW intent; runWebBrowser logs any failure instead of
			// throwing.
			runWebBrowser(oDst.toString());
			break;

		case 44:
		case 45:
			// Requests 44 and 45 only report a usage code; other codes, including 22, 24 and 35
			// used by this class's own popups, do nothing here unless a subclass overrides this
			// method.
			TsportsHelper.sendUsageCode(getActivity());
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		LOG.verbose(">> onResume()");

		super.onResume();

		// The soft keyboard is hidden on every resume, whether or not this fragment is on top.
		UiUtils.setKeyboardVisible(getActivity(), getView(), false);

		// Only the top fragment updates the activity; for example, on its first resume as top the
		// flag passes true, and every later one passes false. A resume while covered leaves the
		// flag true.
		if (isTopFragment()) {
			setExtraAreaExceptFragment(m_bFirstCalledOnResume);
			changeTitle();
			m_bFirstCalledOnResume = false;
		}
	}

	/**
	 * Release image downloader manager.
	 */
	protected void releaseImageDownloaderManager() {
		LOG.verbose(">> releaseImageDownloaderManager()");

		// Released only once; a second call finds the field null and does nothing.
		if (m_oImageDownloaderManager != null) {
			m_oImageDownloaderManager.cancelAllImageRequests((BaseFragment) m_oLowestFragment);
			m_oImageDownloaderManager = null;
		}
	}

	/**
	 * Release interface data manager.
	 */
	protected void releaseInterfaceDataManager() {
		LOG.verbose(">> releaseInterfaceDataManager()");

		if (m_oInterfaceDataManager != null) {
			m_oInterfaceDataManager.cancelAllRequest((BaseFragment) m_oLowestFragment);
			m_oInterfaceDataManager = null;
		}
	}

	/**
	 * Replace top fragment.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 */
	protected void replaceTopFragment(Class<?> oNextFragmentClass) {
		LOG.verbose(">> replaceTopFragment()");
		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.replaceTopFragment(oNextFragmentClass, null);
	}

	/**
	 * Replace top fragment.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 * @param oData
	 *          the o data
	 */
	protected void replaceTopFragment(Class<?> oNextFragmentClass, Bundle oData) {
		LOG.verbose(">> replaceTopFragment()");
		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.replaceTopFragment(oNextFragmentClass, oData);
	}

	/**
	 * Replace top fragment for result.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 * @param requestCode
	 *          the request code
	 * @param oData
	 *          the o data
	 * @param oListener
	 *          the o listener
	 */
	protected void replaceTopFragmentForResult(Class<?> oNextFragmentClass, int requestCode, Bundle oData,
			FragmentResultListener oListener) {
		LOG.verbose(">> replaceTopFragmentForResult()");
		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.replaceTopFragmentForResult(oNextFragmentClass, requestCode, oData, oListener);
	}

	/**
	 * Run web browser.
	 * 
	 * @param strUrl
	 *          the str url
	 */
	protected void runWebBrowser(String strUrl) {
		LOG.verbose(">> runWebBrowser()");

		try {
			// ActivityNotFoundException covers a device with no app for the URL; the second
			// handler catches anything else, such as a null activity, so no Exception leaves this
			// method.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
			getActivity().startActivity(i);
		}

		catch (ActivityNotFoundException oException) {
			LOG.error(oException);
		}

		catch (Exception oException) {
			LOG.error(oException);
		}
	}

	/**
	 * Show button popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 * @param resourceId
	 *          the resource id
	 */
	public void showButtonPopup(PopupResponseListener listener, int requestCode, int resourceId) {
		// Like the other popup helpers, returns silently when detached or when the host is not a
		// RootActivity.
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if( getActivity() instanceof RootActivity ) {
			( (RootActivity) getActivity()).showPopupWithValue(listener, requestCode, resourceId);
		} 
	}

	/**
	 * Show contents update popup.
	 */
	protected void showContentsUpdatePopup() {
		LOG.verbose(">> showContentsUpdatePopup()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// Shown with request code 22 and this fragment as listener; null title and text are passed
		// through to the popup utility.
		PopupUtility.getInstance3().showTextPopup((Context) getActivity(), (PopupResponseListener) this, 22, (String) null, (String) null);
	}

	/**
	 * Show error popup for exit app.
	 * 
	 * @param resource_id
	 *          the resource _id
	 */
	protected void showErrorPopupForExitApp(int resource_id) {
		LOG.verbose(">> showErrorPopupForExitApp()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// Every answer to this popup, including cancel, exits the app through
		// ExitAppPopupListener.
		ExitAppPopupListener oListener = new ExitAppPopupListener(this);
		PopupUtility.getInstance3().showButtonPopup(getActivity(), oListener, 6, resource_id);
	}

	/**
	 * Show kitkat external memory noti popup.
	 */
	protected void showKitkatExternalMemoryNotiPopup() {
		LOG.verbose(">> showKitkatExternalMemoryNotiPopup()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// After the popup is shown, the Settings preference KitkatExternalMemoryNoti is set to 1;
		// a confirming answer returns as request 36 in onResponseFromPopup.
		PopupUtility.getInstance3().showButtonPopup(getActivity(), this, 36, PopupResourceIds.popup_kitkat_external_memory_noti);
		PreferenceStore.getNamed(getActivity(), "Settings").putInt("KitkatExternalMemoryNoti", 1);
	}

	/**
	 * Show list popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 * @param title
	 *          the title
	 * @param array
	 *          the array
	 */
	public void showListPopup(PopupResponseListener listener, int requestCode, String title, String[] array) {
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).showPopupChoices(listener, requestCode, title, array);
		}

	}

	/**
	 * Show network error popup.
	 * 
	 * @param nType
	 *          the n type
	 * @param bFinishFragment
	 *          the b finish fragment
	 */
	protected void showNetworkErrorPopup(int nType, boolean bFinishFragment) {
		LOG.verbose(">> showNetworkErrorPopup( nErrorCode = %d, bFinishFragment = %d )", nType, bFinishFragment);

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		PopupResponseListener listener = null;

		// When bFinishFragment is true, any answer finishes this fragment, or the activity if it
		// is the last one; when it is false, no listener is attached.
		listener = bFinishFragment ? new FinishFragmentPopupListener(this) : null;
		m_oRootPopup = PopupUtility.getInstance3();
		// Type 8 is fixed here and nType goes in the code position, whereas showServerErrorPopup
		// passes the caller's type and code.
		PopupUtility.getInstance3().showPopupFromResource( getActivity(), listener, 6, 0, 8, nType, 0 );
	}

	/**
	 * Shows the new contents notification popup with a thumbnail.
	 */
	protected void showNotiNewContentsNotiPopup(String sTitle, String sContents, Bitmap	oContentsThumnail) {
		LOG.verbose(">> showNotiNewContentsNotiPopup()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		PopupUtility.getInstance3().showNotiPopup(getActivity(), this, 35, sTitle, sContents ,oContentsThumnail );
	}
	
	/**
	 * Shows the new contents popup.
	 */
	protected void showNotiNewContentsPopup() {
		LOG.verbose(">> showNotiNewContentsPopup()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// Title and text come from the registry's error listener object, the same object the
		// request-34 payload reads.
		String title = ListenerRegistry.getInstance().getErrorListener().getPopupNotiTitle();
		String description = ListenerRegistry.getInstance().getErrorListener().getPopupNotiDescription();

		PopupUtility.getInstance3().showTextPopup(getActivity(), this, 24, title, description);
	}

	/**
	 * Show one button popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 * @param title
	 *          the title
	 * @param message
	 *          the message
	 * @param left
	 *          the left
	 */
	public void showOneButtonPopup(PopupResponseListener listener, int requestCode, String title, String message, String left) {
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).showPopupMessage(listener, requestCode, title, message, left);
		} 
	}

	/**
	 * Show one button popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 * @param title
	 *          the title
	 * @param message
	 *          the message
	 * @param left
	 *          the left
	 * @param resourceId
	 *          the resource id
	 */
	public void showOneButtonPopup(PopupResponseListener listener, int requestCode, String title, String message, String left, int resourceId) {
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).showPopupMessageWithValue(listener, requestCode, title, message, left, resourceId);
		} 
	}

	/**
	 * Show popup for exit app.
	 * 
	 * @param resource_id
	 *          the resource _id
	 */
	protected void showPopupForExitApp(int resource_id) {
		LOG.verbose(">> showPopupForExitApp()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		ContextCloseListener oListener = new ContextCloseListener(this);
		PopupUtility.getInstance3().showButtonPopup(getActivity(), oListener, 6, resource_id);
	}

	/**
	 * Show popup for exit app question.
	 * 
	 * @param resource_id
	 *          the resource _id
	 */
	protected void showPopupForExitAppQuestion(int resource_id) {
		LOG.verbose(">> showPopupForExitAppQuestion()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		OkResponseListener oListener = new OkResponseListener(this);
		PopupUtility.getInstance3().showButtonPopup(getActivity(), oListener, 6, resource_id);
	}

	/**
	 * Show popup for finish fragment.
	 * 
	 * @param resource_id
	 *          the resource _id
	 */
	protected void showPopupForFinishFragment(int resource_id) {
		LOG.verbose(">> showPopupForFinishFragment()");

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		FinishActivityListener oListener = new FinishActivityListener(this);
		PopupUtility.getInstance3().showButtonPopup(getActivity(), oListener, 6, resource_id);
	}

	/**
	 * Show progress popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 */
	public void showProgressPopup(PopupResponseListener listener, int requestCode) {
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		
		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).showPopup(listener, requestCode);
		} 
	}

	// / <summary>
	// / Show server error popup.
	// / </summary>
	// /
	// / <param name="nType">
	// / A type of error
	// / </param>
	// /
	// / <param name="nCode">
	// / A code of error
	// / </param>
	// /
	// / <param name="bFinishFragment">
	// / A flag for finishing fraagment.
	// / </param>
	// /
	// / <remarks>
	// / Show server error popup.
	// / </remarks>
	// /
	protected void showServerErrorPopup(int nType, int nCode, boolean bFinishFragment) {
		LOG.verbose(">> showServerErrorPopup(nErrorType = %d, nErrorCode = %d, bFinishFragment = %d )", nType, nCode, bFinishFragment);

		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		PopupResponseListener listener = null;

		// Uses FinishFragmentListener, not the FinishFragmentPopupListener used by
		// showNetworkErrorPopup; the code is passed to the popup utility twice.
		listener = bFinishFragment ? new FinishFragmentListener(this) : null;
		PopupUtility.getInstance3().showPopupFromResource(getActivity(), listener, 6, 0, nType, nCode, nCode);

	}
	
	// / <summary>
	// / Show server error popup for exit app.
	// / </summary>
	// /
	// / <param name="nType">
	// / A type of error
	// / </param>
	// /
	// / <param name="nCode">
	// / A code of error
	// / </param>
	// /
	// / <remarks>
	// / Show server error popup.
	// / </remarks>
	// /	
	protected void showServerErrorPopupForExitApp(int nType, int nCode) {
		LOG.verbose(">> showServerErrorPopupForExitApp( nErrorType = %d, nErrorCode = %d )", nType, nCode);

		if (!isAdded()) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}

		// ActivityCloseListener receives the answer; as in showServerErrorPopup, the code is
		// passed twice.
		ActivityCloseListener listener = new ActivityCloseListener(this);
		PopupUtility.getInstance3().showPopupFromResource(getActivity(), listener, 6, 0, nType, nCode, nCode);
		
	}

	/**
	 * Show two button popup.
	 * 
	 * @param listener
	 *          the listener
	 * @param requestCode
	 *          the request code
	 * @param title
	 *          the title
	 * @param message
	 *          the message
	 * @param left
	 *          the left
	 * @param right
	 *          the right
	 */
	public void showTwoButtonPopup(PopupResponseListener listener, int requestCode, String title, String message, String left, String right) {
		if (!isAdded() || getActivity() == null) {
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		
		if( getActivity() instanceof RootActivity ) {
			((RootActivity) getActivity()).showPopupMessageFull(listener, requestCode, title, message, left, right);
		}
	}

	/**
	 * Start fragment.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 */
	protected void startFragment(Class<?> oNextFragmentClass) {
		// Starts the next screen with no arguments once the navigator has been fetched.
		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.startFragment(oNextFragmentClass, (Bundle) null);
	}

	/**
	 * Start fragment.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 * @param oData
	 *          the o data
	 */
	public void startFragment(Class<?> oNextFragmentClass, Bundle oData) {
		makeFragmentHelperExtention();
		m_oFragmentHelperExtention.startFragment(oNextFragmentClass, oData);
	}

	/**
	 * Start fragment for result.
	 * 
	 * @param oNextFragmentClass
	 *          the o next fragment class
	 * @param requestCode
	 *          the request code
	 * @param oData
	 *          the o data
	 * @param oListener
	 *          the o listener
	 */
	public void startFragmentForResult(Class<?> oNextFragmentClass, int requestCode, Bundle oData, FragmentResultListener oListener) {
		makeFragmentHelperExtention();
		// The result comes back under requestCode to oListener, which need not be this fragment.
		m_oFragmentHelperExtention.startFragmentForResult(oNextFragmentClass, requestCode, oData, oListener);
	}

}
