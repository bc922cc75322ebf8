/*
 * Owns the sliding side menu of a FragmentActivity as a shared singleton: it builds the drawer,
 * fills its download and notice counters, and turns menu clicks into fragment launches. A click
 * toggles the drawer and stores a LaunchFragmentRunnable. SideMenuStateListener reports drawer
 * states, which set isAnimating and menuOpened, and the closed state runs the stored launch. A
 * DownloadCountReceiver created in the constructor is registered on resume and unregistered on
 * pause through onActivityLifecycleChanged, and it keeps the download counter current. Most
 * methods need createMenuDrawer to have run first.
 */
package com.skt.tgift.ui.sidemenu;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.category.CategoryFragment;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageR;
import com.skt.tgiftui.fragment.category.ProductPageS;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.fragment.giftbox.AomAgreeFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;
import com.skt.tgiftui.fragment.giftbox.GiftBoxFragment;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;
import com.skt.tgiftui.fragment.notice.BaseAltPageFragment;
import com.skt.tgiftui.fragment.notice.BasePageFragment;
import com.skt.tgiftui.fragment.notice.FaqListFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.model.DigitKeypad;
import com.skt.tgiftui.model.ProductListRequest;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;

public class SideMenuController {
	/**
	 * Set by initInstance and cleared by destroySideMenu; getInstance returns null outside that
	 * span.
	 */
	private static SideMenuController instance = null;
	/**
	 * Set through setFragmentHelper; while it is null, startFragment logs and drops every launch
	 * request.
	 */
	private FragmentNavigator fragmentHelper;
	private InputMethodManager inputMethodManager;

	private MenuDrawer menuDrawer;

	/**
	 * Guards toggleMenuDrawer: when false, no toggle reaches the drawer, closes included.
	 */
	private boolean slideMenuEnabled = true;
	/**
	 * Written only from the state listener callbacks, and read through isMenuOpen, which also
	 * requires a drawer.
	 */
	private boolean menuOpened = false;

	/**
	 * True while the listener reports any state other than 0 or 8; clicks, closeMenuIfOpen and
	 * closeMenuWithDelay do nothing meanwhile.
	 */
	boolean isAnimating; 
	/**
	 * Holds at most one deferred launch: a new click replaces it, and a successful run clears it.
	 */
	Runnable pendingLaunchRunnable = null; 
	/**
	 * Non-null from an ADDED broadcast that arrived with the menu closed until
	 * DelayedMenuCloseRunnable clears it.
	 */
	Runnable delayedCloseRunnable = null;

	private TextView noticeNewView; // 안읽은 공지 갯수 표시
	/**
	 * Also read by DownloadCountReceiver, which ignores broadcasts while this is null, for example
	 * before createMenuDrawer.
	 */
	TextView downloadCountView;// 받기 완료 갯수 표시
	private ImageView giftBoxNewTag;

	private DownloadCountReceiver downloadReceiver = null;// download broadcastreceiver;
	private IntentFilter downloadFilter = null;// download intentfilter;

	private FragmentActivity activity;

	/**
	 * Builds the receiver and filter up front, so a resume that arrives before createMenuDrawer
	 * can already register them.
	 */
	public SideMenuController(FragmentActivity activity) {
		LOG.verbose(">> SideMenuController");
		this.activity = activity;
		readyDownloadCountReceiver();// setup receiver and filter.
	}

	public static SideMenuController getInstance(){
		LOG.verbose(">> getInstance()");
		return instance;
	}
	/**
	 * The activity argument is used only on the first call; later calls return the existing
	 * controller unchanged.
	 */
	public static SideMenuController initInstance(FragmentActivity activity) {
		LOG.verbose(">> getInstance()");
		if (instance == null) {
			instance = new SideMenuController(activity);
		}
		return instance;
	}
	private void startFragmentWithoutArgs(Class fragment) {
		startFragment(fragment, null);
	}
	private void startFragment(Class fragment, Bundle bundle) {
		LOG.verbose(">>  startFragment()");
		if (fragmentHelper == null) {
			LOG.verbose("-- null m_oFragmentHelperExtention");
		} else {
			fragmentHelper.startFragment(fragment, bundle);
		}
	}
	/**
	 * Only records the target. The launch happens when the drawer reports closed, through
	 * runPendingLaunch, so a second click before closing launches only the second target.
	 */
	private void scheduleLaunchFragment(int viewId) {
		LOG.verbose(">>  doLauchFragment()");
		if (pendingLaunchRunnable != null) {
			pendingLaunchRunnable = null;
		}
		pendingLaunchRunnable = new LaunchFragmentRunnable(this, viewId);
	}
	/**
	 * Returns the value of the cached DigitKeypad at position. A null list, or any exception such
	 * as an out-of-range position, yields 50: a cached list of three items with position 5 throws,
	 * is logged, and returns 50.
	 */
	private int getCategoryLimit(int position) {
		try {
			// get digits list.
			ArrayList<DigitKeypad> digits = AppHelper.getCachedItems();
			if (digits != null) {
				return digits.get(position).getValue();
			}
		} catch (Exception ex) {
			LOG.warning(ex.getMessage());
		}
		return 50; // default limit
	}
	/**
	 * Maps a side menu view id to the fragment to start. Product categories pass a
	 * ProductListRequest under BUNDLE_KEY_START_PRODUCT_LIST. BTV and sport use a fixed limit of
	 * 100, and the others take theirs from getCategoryLimit with the index of digits 1 to 7 or 9.
	 * Ids that are not listed start nothing.
	 */
	final void launchFragment(int viewId) {
		LOG.verbose(">>  launchFragment()");
		switch (viewId) {
		case R.id.VIEW_DRAWER_MENU_BT_HOME:
			startFragmentWithoutArgs(MainCategoryFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_BT_BTV: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41056, 41056, 100));
			startFragment(CategoryFragment.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_MOVIE: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41027, 40969, getCategoryLimit(DigitKeypad.indexOfDigit(1))));
			startFragment(ProductPageP.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_DRAMA: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41028, 40976, getCategoryLimit(DigitKeypad.indexOfDigit(2))));
			startFragment(ProductPageL.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_ENTERTAINMENT: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41029, 40977, getCategoryLimit(DigitKeypad.indexOfDigit(3))));
			startFragment(ProductPageN.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_EXT_DRAMA: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41030, 40978, getCategoryLimit(DigitKeypad.indexOfDigit(4))));
			startFragment(ProductPageO.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_MUSIC: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41031, 40979, getCategoryLimit(DigitKeypad.indexOfDigit(5))));
			startFragment(ProductPageQ.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_COMIC: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41032, 0, getCategoryLimit(DigitKeypad.indexOfDigit(6))));
			startFragment(ProductPageM.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_SERI_CEO: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41045, 41046, getCategoryLimit(DigitKeypad.indexOfDigit(7))));
			startFragment(ProductPageS.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_SPORT: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41059, 41059, 100, "BSB"));
			startFragment(ProductPageT.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_PHONE_THEME: {
			Bundle bundle = new Bundle();
			bundle.putSerializable("BUNDLE_KEY_START_PRODUCT_LIST",
					new ProductListRequest(41042, 41043, getCategoryLimit(DigitKeypad.indexOfDigit(9))));
			startFragment(ProductPageR.class, bundle);
		}
			break;
		case R.id.VIEW_DRAWER_MENU_BT_HISTORY:
			startFragmentWithoutArgs(DownloadListFragment2.class);
			break;

		case R.id.VIEW_DRAWER_MENU_RL_DOWNLOAD:
			startFragmentWithoutArgs(DownloadListFragment.class);
			break;

		case R.id.VIEW_DRAWER_MENU_BT_GIFT_BOX:
			startFragmentWithoutArgs(GiftBoxFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_BT_NOTICE:
			startFragmentWithoutArgs(AomAgreeFragment.class);
			break;

		case R.id.VIEW_DRAWER_MENU_BT_SETTING:
			startFragmentWithoutArgs(StorageSettingFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_RL_PUBLIC_NOTICE:
			startFragmentWithoutArgs(NotiListFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_BT_FAQ:
			startFragmentWithoutArgs(FaqListFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_BT_QNA:
			startFragmentWithoutArgs(BasePageFragment.class);
			break;
		case R.id.VIEW_DRAWER_MENU_BT_INFOMATION:
			startFragmentWithoutArgs(BaseAltPageFragment.class);
			break;
		default:
			break;
		}
	}
	/**
	 * Called from createMenuDrawer after the drawer exists, since it looks up views without a null
	 * check. The phone theme entry stays only when DigitKeypad.shouldUseNexusWorkaround() is true,
	 * and the SERI CEO entry only when AppConfig.showSeriCeoMenu is set.
	 */
	private void hideUnavailableMenus() {
		LOG.verbose(">> hiddenMenu()");
		if (!DigitKeypad.shouldUseNexusWorkaround()) {
			UiUtils.setVisibilityIfChanged(menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_BT_PHONE_THEME), View.GONE);
		}
		if (!AppConfig.showSeriCeoMenu) {
			UiUtils.setVisibilityIfChanged(menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_BT_SERI_CEO), View.GONE);
		}
	}
	/**
	 * Invoked by SideMenuStateListener on state 8. It refreshes every counter on each open, which
	 * is also how a menu opened by a broadcast gets its new download count.
	 */
	final void onSideMenuOpened() {
		LOG.verbose(">> onOpenedSideMenu()");
		menuOpened = true;
		fillCountAndTagToView();
		hideSoftKeyboard();
	}

	/**
	 * Invoked on state 0. The flag must be cleared before runPendingLaunch, because both its check
	 * and LaunchFragmentRunnable's need isMenuOpen to be false.
	 */
	final void onSideMenuClosed() {
		LOG.verbose(">> onClosedSideMenu()");
		menuOpened = false;
		runPendingLaunch();
	}

	/**
	 * Toggles the drawer only when the controller considers the menu closed and menuDrawer.b()
	 * returns false; DownloadCountReceiver uses it to show the menu on an ADDED broadcast.
	 */
	final void closeMenuIfIdle() {
		LOG.verbose(">> closeMenuIfMenuOpen()");
		if (menuDrawer == null) {
			LOG.warning("-- closeMenuIfMenuOpen() null m_oMenuDrawer");
		} else {
			if (!isMenuOpen()&&
					!menuDrawer.b())
				toggleMenuDrawer();
		}
	}

	/**
	 * If the menu is still open, the pending runnable is kept and runs on the next close.
	 */
	private void runPendingLaunch() {
		LOG.verbose(">>  runLaunchFragementRunnable()");
		if (!isMenuOpen()) {
			if (pendingLaunchRunnable != null) {
				pendingLaunchRunnable.run();
			}
		}
	}
	/**
	 * Clearing instance lets the next initInstance build a new controller. After this call,
	 * isMenuOpen returns false and toggles do nothing.
	 */
	private void destroySideMenu() {
		LOG.verbose(">> destroySideMemu()");
		menuDrawer.destroyDrawingCache();
		menuDrawer = null;
		instance = null;
	}

	/**
	 * Shows the DownloadManager count and hides the view when the count is zero or less: a count
	 * of 3 shows "3" and makes the view visible, while a count of 0 hides it. It runs on menu
	 * open, from the receiver directly and from DownloadCountUpdateRunnable.
	 */
	final void fillDownloadCountToView() {

		LOG.verbose(">> fillDownloadCountToView()");
		if (downloadCountView != null) {
			final int DOWNLOAD_COUNT = getDownloadCount();
			UiUtils.setTextWithSelection(downloadCountView, String.valueOf(DOWNLOAD_COUNT));
			UiUtils.setVisibilityIfChanged(downloadCountView, DOWNLOAD_COUNT <= 0 ? View.GONE : View.VISIBLE);
			menuDrawer.invalidate();
		}
		

	}
	/**
	 * Returns 0 when no DownloadManager instance is available.
	 */
	private int getDownloadCount() {
		LOG.verbose(">> getDownloadCount()");
		DownloadManager manager = DownloadManager.getInstance(activity);
		return manager != null ? manager.getDownloadCount4() : 0;
	}
	/**
	 * Posts a GiftBoxTagRunnable to the tag view only when that view is set.
	 */
	private void fillGiftBoxNewTagToView() {
		LOG.verbose(">> fillGiftBoxNewTagToView()");
		if (giftBoxNewTag != null) {
			giftBoxNewTag.post(new GiftBoxTagRunnable(this));
		}
	}
	/**
	 * Uses AppHelper.getSelectedTab() as the number shown, with the same rule as the download
	 * counter: values of zero or less hide the view.
	 */
	private void fillNoticeCountToView() {
		LOG.verbose(">> fillNoticeCountToView()");
		if (noticeNewView == null) {
			LOG.error("m_ivNoticeNew is null");
		} else {
			final int NEW_NOTICE_COUNT = AppHelper.getSelectedTab();
			UiUtils.setTextWithSelection(noticeNewView, String.valueOf(NEW_NOTICE_COUNT));
			UiUtils.setVisibilityIfChanged(noticeNewView, NEW_NOTICE_COUNT <= 0 ? View.GONE : View.VISIBLE);
			menuDrawer.invalidate();
		}
	}
	private void fillCountAndTagToView() {
		LOG.verbose(">> fillCountAndTagToView()");
		fillDownloadCountToView();
		fillGiftBoxNewTagToView();
		fillNoticeCountToView();
	}
	/**
	 * Paired with unregisterDownloadReceiver by the resume and pause commands, so broadcasts are
	 * handled only between a resume and the next pause.
	 */
	private void registerDownloadReceiver() {
		LOG.verbose(">> registerDownloadReceiver()");
		activity.registerReceiver(downloadReceiver, downloadFilter);
	}

	private void unregisterDownloadReceiver() {
		LOG.verbose(">> unRegisterDownloadReceiver()");
		// Android throws IllegalArgumentException when the receiver is not registered, for example
		// on a pause with no preceding resume; it is logged and ignored.
		try {
			activity.unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
	}

	private void readyDownloadCountReceiver() {
		LOG.verbose(">> readyBCDownloadCountReceiver()");
		downloadReceiver = new DownloadCountReceiver(this);
		// Accepts exactly the two actions that DownloadCountReceiver handles.
		downloadFilter = new IntentFilter();
		downloadFilter.addAction("com.skt.tgiftcore.downloader.COMPLETE");
		downloadFilter.addAction("com.skt.tgiftcore.downloader.ADDED");
	}

	/**
	 * Needs both the input method service and the drawer, which createMenuDrawer sets together;
	 * the drawer's window token picks the window whose keyboard is hidden.
	 */
	private void hideSoftKeyboard() {
		LOG.verbose(">> hiddenSoftKeyboard()");
		if (inputMethodManager != null && menuDrawer != null) {
			menuDrawer.setFocusable(true);
			menuDrawer.setFocusableInTouchMode(true);
			inputMethodManager.hideSoftInputFromWindow(menuDrawer.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			LOG.warning("-- hiddenSoftKeyboard() inputMethod or MenuDrawer is null");
		}
	}

	/**
	 * Commands other than 1, 2 and 3 are ignored. A pause both stops broadcasts and schedules a
	 * close 200 ms later.
	 */
	public void onActivityLifecycleChanged(int command) {
		LOG.verbose(">> notiMainActivityLifeCycle()");
		switch (command) {
		case /*FLAG_ACTIVITY_RESUME*/1:
			registerDownloadReceiver();
			break;
		case /*FLAG_ACTIVITY_PAUSE*/2:
			unregisterDownloadReceiver();
			closeMenuWithDelay();
			break;
		case /*FLAG_ACTIVITY_DESTROY*/3:
			destroySideMenu();
			break;
		default:
			break;
		}
	}

	public void setFragmentHelper(FragmentNavigator oFragmentHelper) {
		LOG.verbose(">> setFragmentHelperExtention()");
		fragmentHelper = oFragmentHelper;
	}

	/**
	 * Does nothing before createMenuDrawer or when the value is unchanged. The close runs before
	 * the flag is stored: when an open menu is being disabled, slideMenuEnabled is still true, so
	 * toggleMenuDrawer lets the close through. Storing the flag first would leave the menu open
	 * with touch disabled.
	 */
	public void setSlideMenuEnabled(boolean enable) {
		LOG.verbose(">> setEnableSlideMenu()");
		if (menuDrawer == null) {
			LOG.verbose("-- setEnableSlideMenu() m_oMenuDrawer is null");
		} else {
			if (enable == slideMenuEnabled) {
				LOG.verbose("-- setEnableSlideMenu() same set " + enable);
			} else {
				if (enable) {
					menuDrawer.setTouchMode(1); // touch enabled
				} else {
					menuDrawer.setTouchMode(0); // touch disabled
				}
				closeMenuIfOpen();
				slideMenuEnabled = enable;
			}
		}
	}
	/**
	 * Later calls return without change. The count views are looked up only after setMenuView, so
	 * they come from the menu layout; they stay null if the layout lacks them, and the fill
	 * methods check for that.
	 */
	public void createMenuDrawer() {
		LOG.verbose(">> createMenuDrawer()");
		if (menuDrawer != null) {
			LOG.verbose("-- createMenuDrawer() aready create");
		} else {
			inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

			menuDrawer = MenuDrawer.a(activity, 0);
			menuDrawer.setContentView(R.layout.layout_activity);
			menuDrawer.setMenuView(R.layout.view_side_menu);
			menuDrawer.setMenuSize(activity.getResources().getDimensionPixelSize(R.dimen.menu_width));
			menuDrawer.setTouchMode(0);
			menuDrawer.setDropShadowColor(0x00000000);

			// The listener drives menuOpened, isAnimating and the open and close callbacks.
			menuDrawer.setOnDrawerStateChangeListener(new SideMenuStateListener(this));
			downloadCountView = (TextView) menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_TV_DOWNLOAD_COUNT);
			noticeNewView = (TextView) menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_TV_PUBLIC_NOTICE_COUNT);

			fillCountAndTagToView();
			hideUnavailableMenus();
		}
	}

	/**
	 * Has no effect before createMenuDrawer.
	 */
	public void setSportsCategoryVisible(boolean visible) {
		LOG.verbose(">> drawSportsCategoryMenu( bShow = %d )", visible);
		if (menuDrawer == null) {
			LOG.info("++ m_oMenuDrawer is null");
		} else {
			UiUtils.setVisibilityIfChanged(menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_BT_SPORT), visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Must be called only after createMenuDrawer, because menuDrawer is used without a null check.
	 */
	public void hideBtvMenu() {
		LOG.verbose(">> hiddenBtvMenu()");
		UiUtils.setVisibilityIfChanged(menuDrawer.findViewById(R.id.VIEW_DRAWER_MENU_BT_BTV), View.GONE);
	}

	/**
	 * Forwards to menuDrawer.j() only when a drawer exists and sliding is enabled; otherwise the
	 * call is only logged. Every toggle the controller and its runnables request passes through
	 * here.
	 */
	public void toggleMenuDrawer() {
		LOG.verbose(">> toggleMenuDrawer()");
		if (menuDrawer != null && slideMenuEnabled) {
			menuDrawer.j();
		} else {
			LOG.verbose("-- null  toggleMenuDrawer()");
		}
	}

	/**
	 * Returns true only when a toggle was requested, which needs a drawer, a menu reported open
	 * and no running transition. During an animation nothing is done and false is returned.
	 */
	public boolean closeMenuIfOpen() {
		LOG.verbose(">> closeMenuIfMenuOpen()");
		boolean performed = false;
		if (menuDrawer == null || !isMenuOpen() || isAnimating) {
		} else {
			toggleMenuDrawer();
			performed = true;
		}
		return performed;
	}

	/**
	 * The guards are checked now, not when the 200 ms delay ends; CloseMenuRunnable then toggles
	 * without checking again.
	 */
	public void closeMenuWithDelay() {
		LOG.verbose(">> closeMenuWithTimeDelay()");
		if (menuDrawer == null || !isMenuOpen() || isAnimating) {
		} else {
			menuDrawer.postDelayed(new CloseMenuRunnable(this), 200L);
		}
	}
	/**
	 * menuOpened is reported only while a drawer exists, so this returns false before
	 * createMenuDrawer and after destroySideMenu.
	 */
	public boolean isMenuOpen() {
		LOG.verbose(">> isMenuOpen()");
		boolean bRet = false;
		if (menuDrawer == null) {
			LOG.verbose("-- null  isMenuOpen()");
		} else {
			bRet = menuOpened;
		}
		return bRet;
	}

	public void refreshNoticeCount() {
		LOG.verbose(">> doFillNoticeCountToView()");
		fillNoticeCountToView();		
	}

	/**
	 * Ignored while the drawer animates. The toggle is issued first, and the stored target is
	 * launched by onSideMenuClosed once the listener reports state 0, so the new fragment starts
	 * after the menu has closed.
	 */
	public void onMenuDrawerClick(View view) {
		LOG.verbose(">> onMenuDrawerClick()");
		if (menuDrawer == null || isAnimating) {
			LOG.verbose("-- null  onMenuDrawerClick()");
		} else {
			toggleMenuDrawer();
			scheduleLaunchFragment(view.getId());
		}
	}
}
