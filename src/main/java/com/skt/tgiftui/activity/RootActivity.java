/*
 * Abstract base activity that fills a shared header with remaining membership points and remaining
 * mobile data, animates their gauges, and handles popups, back keys and fragment navigation.
 * Subclasses supply views and data through initViews and initData, which onStart calls before it
 * resets the point gauge and wires listeners. Data is read from ListenerRegistry and refreshed
 * through InterfaceManager.postDataCheck, which gets the activity itself as its
 * DataChangeListener; onChangeData receives the change events. The data-gift button leads to a
 * popup whose answer PopupResponseHandler turns into a deep link or a store page. onPause starts
 * PageForegroundService while fragments remain, and onResume stops it.
 */
package com.skt.tgiftui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.fragment.FragmentExtention;
import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.service.PageForegroundService;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.ExternalLinkage;
import com.skt.tgiftcore.util.PopupUtility;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.fragment.BaseFragment;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;
import com.skt.tgiftui.fragment.login.AbstractLoginFragment;

public abstract class RootActivity extends FragmentActivity implements View.OnClickListener, DataChangeListener {

	/**
	 * Lowest installed version code accepted by isVersionSupported: 25 is refused and 26 passes.
	 */
	private final int minTserviceVersion = 26;
	/**
	 * noneCode and okCode choose the text in showServiceNotice: not installed, or installed but
	 * out of date.
	 */
	private final int noneCode = 0;
	private final int okCode = 1;
	private final long refreshIntervalMs = 100;

	/**
	 * These three helpers stay null until their init method runs, and each method in this class
	 * that uses one calls that init method first.
	 */
	protected FragmentNavigator fragmentHelper = null;
	protected InterfaceManager interfaceDataManager = null;
	private PopupUtility popupUtility = null;

	protected TextView pointTextView = null;
	protected ImageButton backButton = null;
	protected Button titleButton = null;
	protected TextView remainingDataView = null;
	protected Button dataRequestButton = null;
	protected RatingBar pointGauge = null;
	protected RatingBar dataGauge = null;
	protected ImageView dataIcon = null;
	protected View unusedView = null;

	/**
	 * Epoch milliseconds of the last accepted data refresh. With 0, the first refresh passes the
	 * one-minute check.
	 */
	private long lastDataRefreshTime = 0;
	/**
	 * Epoch milliseconds of the first back press in a two-press exit; 0 means none is pending.
	 */
	private long lastBackPressTime = 0;

	/**
	 * True when ExternalLinkage reported that it handled the intent given to onNewIntent.
	 */
	protected boolean launchDirect = false;

	// 잔여 데이터 아이콘 (GB 이상 / 미만)
	protected int iconResOne = -1;
	protected int iconResTwo = -1;

	/*************************************
	 * gauge
	 *************************************/
	int gaugeTarget = 0;
	int gaugeStep = 0;
	/**
	 * setRatingGauge2 sets gaugeBar, gaugeTarget and gaugeStep before it posts message 0 to
	 * handler, so they describe the gauge being animated.
	 */
	RatingBar gaugeBar;
	Handler handler = new RatingHandler(this);

	// 볼륨 키로 입력한 디버그 키 시퀀스
	private String keySequence = "";

	/**
	 * Reads the membership point result from ListenerRegistry. If there is no result or it failed,
	 * zeros and the hyphen string are passed on. The formatted text replaces the hyphen only when
	 * the remaining point count is zero or more.
	 */
	public void setRemainingPoint2() {
		LOG.verbose( ">> setRemainingPoint()");

		String strRemainingPoint = getString(ResourceIds.hypen);
		int totalPoint = 0;
		int remainingPoint = 0;

		MembershipInfo membershipInfo = ListenerRegistry.getInstance().getUpdateListener();
		if (membershipInfo == null) {
			LOG.info("++ oInterfacePointCheckData is null");
		} else {
			if (membershipInfo.getResultCode() == 0) {	// 조회성공
				boolean isPacked = true;
				// If package info exists and reports no charge-system support, points are forced
				// to zero. With no package info, the membership values are used as they are.
				ChargeSupportInfo packageInfo =  ListenerRegistry.getInstance().getPackageListener();
				if( packageInfo != null ) {
					isPacked = packageInfo.isSupportChargeSystem();
					if( isPacked == false ) {
						remainingPoint = totalPoint = 0;
					} else {
						totalPoint = membershipInfo.getTotalPoint();
						remainingPoint = membershipInfo.getRemainingPoint();
					}
				} else {
					totalPoint = membershipInfo.getTotalPoint();
					remainingPoint = membershipInfo.getRemainingPoint();
				}

				// A negative remaining value zeroes both counts and keeps the hyphen text.
				if (remainingPoint < 0) {
					remainingPoint = totalPoint = 0;
				} else {
					strRemainingPoint = FormatUtils.formatThousands(Integer.toString(remainingPoint));
				}
			}
		}

		LOG.info("++ strRemainingPoint = %s", strRemainingPoint);

		// runOnUiThread lets this method be called from any thread while the views are still
		// touched on the main thread.
		runOnUiThread(new MessageRunnable( this, remainingPoint, totalPoint, strRemainingPoint));
	}

	/**
	 * Scales the current/max ratio to the gauge's max. For example, 50 of 200 on a gauge with max
	 * 40 gives 0.25 × 40 = 10.
	 */
	void setRatingGauge2(RatingBar gauge, float nCurData, float nMaxData) {
		LOG.verbose(">> setRatingGauge()");

		float nFillPer = 0.0f;
		// nCurData를 nMaxData로 나눠주게 되면 몇 퍼센트인지 나오게 되므로
		// 그 비율에 게이지 최대 value를 곱해주면 게이지에서 차 있어야 하는 value 값이 나오게 됨.
		nFillPer = (nCurData / nMaxData) * gauge.getMax();

		// The cap is the fixed value 20 and does not depend on gauge.getMax().
		if (nFillPer > 20.0f) {
			nFillPer = 20.0f;
		}

		// The point gauge is set at once. Any other gauge gets an integer target (the fraction is
		// dropped) and is stepped by handler from step 0.
		if( pointGauge == gauge ) {
			gauge.setRating(nFillPer);
		} else {
			gaugeBar = gauge;
			gaugeTarget = (int) nFillPer;
			gaugeStep = 0;
			// Pending message-0 entries are removed first, so a new target restarts the run
			// instead of queuing a second one.
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Any failure to start an activity for the URI shows a toast instead of propagating.
	 */
	void openUrl(final String strUrl) {
		final Intent intentMain = new Intent(Intent.ACTION_VIEW);
		intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentMain.setData(Uri.parse(strUrl));
		try {
			startActivity(intentMain);
		} catch (Exception e) {
			UiUtils.showToast( getApplicationContext(),
					"T Service 앱을 실행할 수 없습니다. 설치여부 또는 환경설정을 확인 해 주세요.");
		}
	}

	/**
	 * Uses request code 4, so a positive answer reaches PopupResponseHandler, which calls
	 * trackRequest. Only noneCode and okCode produce text; other values leave the message empty.
	 */
	private void showServiceNotice(int action) {
		String message = "";
		switch (action) {
			case noneCode:
				message = "T서비스 앱이 설치되어있지 않습니다.\nT스토어로 이동하여 T서비스를\n설치하시겠습니까?";
				break;
			case okCode:
				message = "T서비스 앱이 최신버전이 아닙니다. 업그레이드 하지 않는 경우 정상적인 서비스 이용이 불가합니다.\nT store에서 최신 버전을 설치 하시겠습니까?";
				break;
			default:
				break;
		}

		showPopupMessageFull(popupListener, 4, "알림", message, "", "");
	}

	private boolean isVersionSupported(int installedVersion) {
		if (minTserviceVersion <= installedVersion) {
			return true;
		}

		return false;
	}

	/**
	 * Reads the data usage result from ListenerRegistry. If it is missing or failed, only the text
	 * is set, to a left-aligned hyphen, and the gauge, icon and back button are left as they are.
	 */
	void refreshDataInfo() {
		LOG.verbose(">> checkRemainingData()");

		String strRemainingData = getString(ResourceIds.hypen);
		float fTotalData = 0f;
		float fRemainingData = 0f;

		int nHasUnLimitedData = View.GONE;
		int defaultTextStyle = Gravity.LEFT;

		// 잔여 데이터 체크
		DataUsage oInterfaceDataCheckData = ListenerRegistry.getInstance().getConnectionListener();
		if (oInterfaceDataCheckData == null) {
			LOG.info("++ oInterfaceDataCheckData is null");
		} else {
			if (oInterfaceDataCheckData.getResultCode() == 0) {
				// 무제한 요금제인 경우
				if (oInterfaceDataCheckData.isUnlimitedData()) {
					// Unlimited plans use 100 of 100, so the gauge fills to the full ratio, the
					// text is centred and the icon stays hidden.
					strRemainingData = getString(ResourceIds.unlimited);
					nHasUnLimitedData = View.GONE;
					fTotalData = 100.0f;
					fRemainingData = 100.0f;
					defaultTextStyle = Gravity.CENTER_HORIZONTAL;
				} else {
					// Only the ratio of these two values matters to the gauge.
					fTotalData = oInterfaceDataCheckData.getTotalDataByKilobyte();
					fRemainingData = oInterfaceDataCheckData.getRemainingDataByKilobyte();

					nHasUnLimitedData = View.VISIBLE;
					strRemainingData = FormatUtils.formatMegabytesValue(oInterfaceDataCheckData.getRemainingDataByKilobyte() * 1024);

					// iconResOne is used when isGigabyteOrMore returns 1, and iconResTwo for any
					// other return value.
					if (1 == FormatUtils.isGigabyteOrMore(oInterfaceDataCheckData.getRemainingDataByKilobyte() * 1024)) { // GB 인 경우
						dataIcon.setImageResource(iconResOne);
					} else {
						dataIcon.setImageResource(iconResTwo);
					}
				}

				// 잔여 데이터 설정
				UiUtils.setVisibilityIfChanged(backButton, View.GONE);

				// The gauge is reset to 0 before setRatingGauge2 begins stepping it toward the new
				// target.
				dataGauge.setRating(0.0f);
				UiUtils.setVisibilityIfChanged(dataGauge, View.VISIBLE);
				setRatingGauge2(dataGauge, fRemainingData, fTotalData);

				UiUtils.setVisibilityIfChanged(dataIcon, nHasUnLimitedData);
			}
		}

		remainingDataView.setGravity(defaultTextStyle);
		UiUtils.setTextWithSelection(remainingDataView, strRemainingData);
	}

	/**
	 * Uses request code 0, so a positive answer makes PopupResponseHandler open the deep link.
	 */
	private void showDataGuidePopup() {
		String message = "데이터 조르기는 T서비스 app에서 가능합니다.\nT서비스로 이동하시겠습니까?";
		showPopupMessageFull(popupListener, 0, "알림", message, "", "");
	}

	/**
	 * Three outcomes. If the companion app is missing, the install notice appears. If its version
	 * code is below 26, the update notice appears. Otherwise the guide popup appears. Each of
	 * these leads to PopupResponseHandler.
	 */
	private void requestDataGift() {
		LOG.verbose(">> doDataRequest()");

		if (!AppUtils.isInstallApp2(getApplicationContext(), "com.skt.tservice")) {
			showServiceNotice(noneCode);
		} else {
			int nInstalledVersionCode = AppUtils.getAppVersionCode2(getApplicationContext(), "com.skt.tservice");
			LOG.info("++ doDataRequest() nInstalledVersionCode : " + nInstalledVersionCode);

			if (isVersionSupported(nInstalledVersionCode)) {

				showDataGuidePopup();

			} else {
				showServiceNotice(okCode);
			}
		}

	}

	/**
	 * Opens the store product page for the fixed product id.
	 */
	void trackRequest() {
		TstoreLauncher.goProductViewPage(getApplicationContext(), "0000332101");
	}
	private void exitApp2() {
		LOG.verbose( ">> exitApp()");
		finish();
	}

	/**
	 * The manager is created lazily before the request, and this activity is passed as the
	 * callback.
	 */
	private void postDataCheck() {
		LOG.verbose(">> postDataCheck()");
		initInterfaceDataManager();
		interfaceDataManager.postDataCheck(this);
	}

	protected abstract void createSideMenu();

	public abstract void setLayoutResource(int res);

	public abstract void onFragmentShown(FragmentExtention oFragmentExtention);

	public abstract void onFragmentResult(FragmentExtention oFragment, boolean bIsForward);

	@Override
	public void onChangeError(int nErrorCode, int nMethodName) {
		LOG.verbose(">> onChangeError()");
	}

	protected abstract void initViews();

	/**
	 * Views are matched by id, so the back button triggers the rate-limited data refresh and the
	 * request button starts the data-gift flow.
	 */
	@Override
	public void onClick(View v) {
		LOG.verbose( ">> onClick()");

		int nId = UiUtils.getViewId(v);
		if (nId == UiUtils.getViewId( backButton)) {
			performDataCheck2();
		} else if (nId == UiUtils.getViewId(dataRequestButton)){
			requestDataGift();
		}
	}

	protected abstract void initData();

	/**
	 * 잔여 데이터 재조회 (무제한 요금제는 제외, 1분 이내 재요청은 거절)
	 */
	protected void performDataCheck2() {
		LOG.verbose(">> performDataCheck()");

		DataUsage oInterfaceDataCheckData = ListenerRegistry.getInstance().getConnectionListener();
		if (oInterfaceDataCheckData != null && oInterfaceDataCheckData.isUnlimitedData()) {
			LOG.info("-- performDataCheck() return unlimited data");
		} else if (lastDataRefreshTime < System.currentTimeMillis() - 60000L) {
			// The time is stamped before the request is posted, so taps that arrive while the
			// request is in flight are also refused.
			lastDataRefreshTime = System.currentTimeMillis();
			postDataCheck();
		} else {
			UiUtils.showToast(this, getString(ResourceIds.data_refrsh_rejection_msg));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.verbose(">> onCreate()");
		super.onCreate(savedInstanceState);

		LOG.verbose( ">> onCreate()");
		// A finishing activity returns before the RUNNING_APP flag is set, and onPause checks that
		// flag.
		if (isFinishing()) {
			LOG.error("-- return ( activity is finishing )");
			return;
		}

		FeatureFlags.setFeature(FeatureType.RUNNING_APP, true);
	}

	@Override
	public void onDestroy() {
		LOG.verbose(">> onDestroy()");
		// Cleanup runs before super.onDestroy while the activity is still fully available.
		AppHelper.cleanUp(this);
		super.onDestroy();
	}

	/**
	 * Public entry point to the same two-press exit check the back key uses.
	 */
	public void requestExit() {
		LOG.verbose( ">> checkExitApp()");
		checkExitApp2();
	}

	protected void checkExitApp2() {
		LOG.verbose( ">> checkExitApp()");

		long now = System.currentTimeMillis();
		// For example, a press at t = 0 shows a toast, a press at t = 2 s exits, and a press at t
		// = 3 s instead shows the toast again and restarts the window.
		if (lastBackPressTime == 0 || now - lastBackPressTime >= 3000L) {
			lastBackPressTime = now;
			UiUtils.showToastById(getApplicationContext(), ResourceIds.toast_finish_app);
		} else {
			// exitRequested is set before finish so that the onPause that follows does not start
			// PageForegroundService.
			exitRequested = true;
			exitApp2();
		}
	}

	/**
	 * -
	 * [Method]        : protected void initInterfaceDataManager()
	 * [Description]   : Interface Data Manager 생성
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	protected void initInterfaceDataManager() {
		LOG.verbose(">> releaseInterfaceDataManager()");

		if (interfaceDataManager == null) {
			interfaceDataManager = InterfaceManager.getInstance( this);
		}
	}

	/**
	 * -
	 * [Method]        : protected void initFragmentHelper()
	 * [Description]   : Fragment Helper 생성
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	protected void initFragmentHelper() {
		LOG.verbose(">> makeFragmentHelperExtention()");
		if (fragmentHelper == null) {
			fragmentHelper = FragmentNavigator.getInstance(getSupportFragmentManager());
		}
	}

	/**
	 * -
	 * [Method]        : protected void finishTopFragment()
	 * [Description]   : 상위 Fragment 종료 Method
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	protected	void finishTopFragment3() {
		LOG.verbose(">> finishTopFragment()");
		initFragmentHelper();
		fragmentHelper.finishTopFragment();
	}

	/**
	 * True while the activity is exiting on purpose, which stops onPause from starting the
	 * foreground service. onBackPressed clears it when it pops a fragment instead of exiting.
	 */
	private boolean exitRequested = false;

	/**
	 * -
	 * [Method]        : public void onBackPressed()
	 * [Description]   : 단말 BackKey Click Event
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	@Override
	public void onBackPressed() {
		LOG.verbose(">> onBackPressed()");
		initFragmentHelper();

		// A BaseFragment on top can consume the back press by returning true.
		FragmentExtention oActiveFragment = fragmentHelper.getTopFragment();
		if (oActiveFragment != null && oActiveFragment instanceof BaseFragment) {
			if (((BaseFragment) oActiveFragment).onBackPressedFromMainActivity()) {
				return;
			}
		}

		// With one fragment or none left, back goes through the two-press exit. Otherwise only the
		// top fragment is finished.
		if (fragmentHelper.getFragmentStackSize() <= 1) {
			checkExitApp2();
		} else {
			exitRequested = false;
			finishTopFragment3();
		}
	}

	/**
	 * -
	 * [Method]        : public void onChangeData()
	 * [Description]   : DataManager Event Listener Interface구현
	 * [Argument]      : oChangeModel, nMethodName
	 * [ReturnValue]   : void
	 */
	@Override
	public void onChangeData(BaseCommand oChangeModel, int nMethodName) {
		LOG.verbose(">> onChangeData()");

		// Events are dropped when the navigator reports no fragment stack.
		if (FragmentNavigator.dumpFragmentStack2() == null) {
			LOG.info("-- return( FragmentHelperExtention.getInstance() is null )");
			return;
		}

		switch (nMethodName) {
			case 41010:
				// Queues ActionRunnable on the current thread's Looper instead of running it
				// inline. Other method codes are ignored.
				new Handler().post(new ActionRunnable( this));
				break;

			default:
				break;
		}
	}

	/**
	 * -
	 * [Method]        : public abstract void refreshData()
	 * [Description]   : Data Refresh 요청
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	abstract public void refreshData();

	/**
	 * Empty hook that a subclass may override, reached by the first debug key sequence.
	 */
	protected void onDebugSequence() {
		;
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent oEvent) {

		switch (nKeyCode) {

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:

				// Outside debug mode the volume keys are not recorded.
				if (AppConfig.debugMode) {
					if (nKeyCode == KeyEvent.KEYCODE_VOLUME_UP)
					{
						// Volume up appends 0 and volume down appends 1, so 000111 means three ups
						// and then three downs.
						keySequence = keySequence + "0";
					}
					else
					{
						keySequence = keySequence + "1";
					}

					// Each check compares the whole accumulated string, and the string is cleared
					// only after one of the three matches.
					if (keySequence.equalsIgnoreCase("000111"))
					{
						onDebugSequence();
						keySequence = "";
					}
					else if (keySequence.equalsIgnoreCase("111001110"))
					{
						// copyingDatabase is true only for the duration of the copy call.
						AppConfig.copyingDatabase = true;
						DownloadDatabase2.copyDownloadDatabase(getApplicationContext());
						AppConfig.copyingDatabase = false;
						keySequence = "";
					}
					else if (keySequence.equalsIgnoreCase("111000") )
					{
						Bundle userData = new Bundle();
						// Opens AuthenticationFragment with page_id 2 in its arguments.
						userData.putInt("page_id", 2);

						startFragment3(AuthenticationFragment.class, userData);
						keySequence = "";
					}
				}

				break;

			default:
				break;
		}

		// The super result is returned, so the volume keys keep their normal effect.
		return super.onKeyDown(nKeyCode, oEvent);
	}

	@Override
	public boolean onKeyLongPress(int nKeyCode, KeyEvent oEvent) {

		LOG.verbose(">> onKeyLongPress()");

		boolean bResult = false;

        // A long press on back exits at once and skips the two-press check.
        if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            exitRequested = true;
            exitApp2();
            bResult = true;
        }
        
		if (bResult) {
			return true;
		} else {
			return super.onKeyLongPress(nKeyCode, oEvent);
		}
	}

	/**
	 * -
	 * [Method]        : protected void onNewIntent()
	 * [Description]   : External Linkage
	 * [Argument]      : intent
	 * [ReturnValue]   : void
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		LOG.verbose(">> onNewIntent()");

		// When ExternalLinkage handles the intent, super.onNewIntent is skipped.
		launchDirect = ExternalLinkage.performExternalLinkage(getSupportFragmentManager(), intent);

		if (launchDirect) {
			LOG.info("-- return( m_bLaunchDirect = %d )", launchDirect);
		} else {
			super.onNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		LOG.verbose(">> onPause()");

		super.onPause();

		initFragmentHelper();
		int fragmentSize = fragmentHelper.getFragmentStackSize();

		// The service starts only when fragments are on the stack, no exit has been requested, and
		// onCreate has set RUNNING_APP.
		if (fragmentSize > 0 && !exitRequested && FeatureFlags.isFeature(FeatureType.RUNNING_APP)) {
			Intent intent = new Intent("com.example.android.apis.FOREGROUND");
			// The runtime class name of the concrete subclass is passed as the class_name extra.
			// setClass makes the intent explicit despite its action string.
			intent.putExtra("class_name", this.getClass().getName());
			intent.setClass(this, PageForegroundService.class);
			startService(intent);
		}
	}

	@Override
	protected void onResume() {
		LOG.verbose(">> onResume()");
		super.onResume();

		// Stops the service that onPause may have started.
		stopService(new Intent(this, PageForegroundService.class));

	}

	/**
	 * -
	 * [Method]        : public void onStart()
	 * [Description]   : Window가 활성화되어 있지 않은 경우 View, Data, Listener 초기화
	 * [Argument]      : 없음
	 * [ReturnValue]   : void
	 */
	@Override
	public void onStart() {
		LOG.verbose(">> onStart()");
		super.onStart();
		// If the window is already active, the views, data and listeners from the first start are
		// kept.
		if (getWindow() != null && getWindow().isActive()) {
			LOG.info( "-- return( it was launched, yet )");
		} else {
			// setListeners runs last because it reads the view fields, which initViews is expected
			// to assign.
			initViews();
			initData();
			resetPointGauge();
			setListeners();
		}
	}

	/**
	 * Listener for popup responses
	 */
	private PopupResponseListener popupListener = new PopupResponseHandler( this );

	private void resetPointGauge() {
		LOG.verbose(">> doInit()");
		// A subclass may leave pointGauge null.
		if (pointGauge != null) {
			pointGauge.setRating(0.0f);
		}
	}


	/**
	 * Null views are handed to UiUtils as they are. Both gauges share one touch listener.
	 */
	protected void setListeners() {
		LOG.verbose( ">> setListener()");
		UiUtils.setClickListener(backButton, this);
		UiUtils.setClickListener(dataRequestButton, this);

		UiUtils.setTouchListener(pointGauge, touchListener );
		UiUtils.setTouchListener(dataGauge, touchListener );
	}

	/**
	 * Created at construction with this activity, before any lifecycle call.
	 */
	private View.OnTouchListener touchListener = new ButtonTouchListener( this);

	protected void initPopupUtility() {
		LOG.verbose(">> makePopupUtility()");
		if (popupUtility == null) {
			popupUtility = PopupUtility.getInstance3();
		}
	}

	public void closePopup() {
		initPopupUtility();
		popupUtility.closePopup2();
	}

	public void closeMiniPopup() {
		initPopupUtility();
		popupUtility.closeMiniPopup2();
	}


	/**
	 * Starts AbstractLoginFragment with no arguments.
	 */
	protected void initFragment() {
		LOG.verbose(">> initFragment()");
		startFragment3(AbstractLoginFragment.class, null);
	}

	/**
	 * Each show method creates the popup helper if needed and passes this activity as the host,
	 * together with the caller's listener and request id.
	 */
	public void showPopup(PopupResponseListener listener, int id) {
		initPopupUtility();
		popupUtility.showBasicPopup(this, listener, id);
	}

	public void showPopupWithValue(PopupResponseListener listener, int id, int onOffValue) {
		initPopupUtility();
		popupUtility.showButtonPopup( this, listener, id, onOffValue);
	}

	public void showPopupMessage(PopupResponseListener listener, int id, String title, String message,
			String buttonTitle) {
		initPopupUtility();
		popupUtility.showOneButtonPopupSimple(this, listener, id, title, message, buttonTitle);
	}

	public void showPopupMessageFull(PopupResponseListener listener, int id, String title, String message,
			String yesTitle, String noTitle) {
		initPopupUtility();
		popupUtility.showTwoButtonPopupSimple(this, listener, id, title, message, yesTitle, noTitle);
	}

	public void showPopupMessageWithValue(PopupResponseListener listener, int id, String title, String message,
			String buttonTitle, int nValue) {
		initPopupUtility();
		popupUtility.showOneButtonPopupSimpleWithType(this, listener, id, title, message, buttonTitle, nValue);
	}

	public void showPopupChoices(PopupResponseListener listener, int id, String title, String[] ppsz) {
		initPopupUtility();
		popupUtility.showSimpleList(this, listener, id, title, ppsz);
	}

	public abstract void setLoading(boolean point);

	public abstract boolean closeSideMenu();

	/**
	 * Both onKeyDown and initFragment open fragments through this method.
	 */
	protected void startFragment3(Class<?> clazz, Bundle userData) {
		LOG.verbose(">> startFragment()");

		initFragmentHelper();
		fragmentHelper.startFragment(clazz, userData);
	}

}
