/*
 * Main screen activity that hosts the app's fragments under a shared title bar, a slide-out side
 * menu and a collapsible info bar. On creation it sets the layout and points the fragment
 * navigator at the fragment container. It then registers each library fragment class with this
 * app's class for it and builds the side menu. Last, it either lets external linkage handle the
 * launch intent or calls initFragment. As fragments appear, onFragmentShown picks the title image,
 * and onFragmentResult decides which header parts and buttons show and whether the side menu may
 * slide. Whether the info bar is shown or hidden is stored as a "show" or "hidden" tag on the
 * arrow button, which isInfoBarHidden reads back when the arrow is clicked.
 */
package com.skt.tgift.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.common.fragment.FragmentExtention;
import com.skt.common.trace.LOG;
import com.skt.common.utility.UiUtils;
import com.skt.tgift.R;
import com.skt.tgift.ui.fragment.authentication.AuthenticationFragmentExtention;
import com.skt.tgift.ui.fragment.authentication.AuthenticationGuideFragmentExtention;
import com.skt.tgift.ui.fragment.authentication.IpinAuthenticationFragmentExtention;
import com.skt.tgift.ui.fragment.authentication.PhoneAuthenticationFragmentExtention;
import com.skt.tgift.ui.fragment.authentication.RealNameAuthenticationFragmentExtention;
import com.skt.tgift.ui.fragment.authentication.WebRealNameAuthenticationFragmentExtention;
import com.skt.tgift.ui.fragment.b.CategoryListFragment;
import com.skt.tgift.ui.fragment.b.CategoryListFragment1;
import com.skt.tgift.ui.fragment.b.CategoryListFragment2;
import com.skt.tgift.ui.fragment.b.CategoryListFragment3;
import com.skt.tgift.ui.fragment.b.CategoryListFragment4;
import com.skt.tgift.ui.fragment.b.CategoryListFragment5;
import com.skt.tgift.ui.fragment.b.CategoryListFragment6;
import com.skt.tgift.ui.fragment.b.CategoryListFragment8;
import com.skt.tgift.ui.fragment.b.SportsCategoryListFragment;
import com.skt.tgift.ui.fragment.b.CategoryListFragment7;
import com.skt.tgift.ui.fragment.screen.MyPageFragment;
import com.skt.tgift.ui.fragment.screen.NotificationSettingFragment;
import com.skt.tgift.ui.fragment.screen.PurchaseListFragment;
import com.skt.tgift.ui.fragment.membership.TfreemiumJoinFragment;
import com.skt.tgift.ui.fragment.membership.TstoreJoinCompleteFragment;
import com.skt.tgift.ui.fragment.membership.TstoreJoinFragment;
import com.skt.tgift.ui.fragment.main.LoadingFragment;
import com.skt.tgift.ui.fragment.main.BestVodFragment;
import com.skt.tgift.ui.fragment.customercenter.CopyrightDetailFragment;
import com.skt.tgift.ui.fragment.customercenter.CustomerGuideFragment;
import com.skt.tgift.ui.fragment.customercenter.CustomerQnaFragment;
import com.skt.tgift.ui.fragment.customercenter.NoticeDetailFragment;
import com.skt.tgift.ui.fragment.customercenter.NoticeListFragment;
import com.skt.tgift.ui.fragment.share.SharePopupFragment;
import com.skt.tgift.ui.fragment.browsing.BrowsingFragmentExtention;
import com.skt.tgift.ui.sidemenu.SideMenuController;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.util.ExternalLinkage;
import com.skt.tgiftui.activity.HeightAnimation;
import com.skt.tgiftui.activity.RootActivity;
import com.skt.tgiftui.fragment.authentication.AuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.AuthenticationGuideFragment;
import com.skt.tgiftui.fragment.authentication.IpinAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.PhoneAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.RealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.authentication.WebRealNameAuthenticationFragment;
import com.skt.tgiftui.fragment.category.CategoryFragment;
import com.skt.tgiftui.fragment.category.ProductPageL;
import com.skt.tgiftui.fragment.category.ProductPageM;
import com.skt.tgiftui.fragment.category.ProductPageN;
import com.skt.tgiftui.fragment.category.ProductPageO;
import com.skt.tgiftui.fragment.category.ProductPageP;
import com.skt.tgiftui.fragment.category.ProductPageQ;
import com.skt.tgiftui.fragment.category.ProductPageS;
import com.skt.tgiftui.fragment.category.ProductPageT;
import com.skt.tgiftui.fragment.category.ProductPageR;
import com.skt.tgiftui.fragment.notice.BaseAltPageFragment;
import com.skt.tgiftui.fragment.notice.BasePageFragment;
import com.skt.tgiftui.fragment.notice.FaqDetailFragment;
import com.skt.tgiftui.fragment.notice.FaqListFragment;
import com.skt.tgiftui.fragment.notice.NotiDetailFragment;
import com.skt.tgiftui.fragment.notice.NotiListFragment;
import com.skt.tgiftui.fragment.notice.SimpleNoticeFragment;
import com.skt.tgiftui.fragment.login.AbstractLoginFragment;
import com.skt.tgiftui.fragment.login.MainCategoryFragment;
import com.skt.tgiftui.fragment.join.JoinFragment;
import com.skt.tgiftui.fragment.join.SingleButtonFragment;
import com.skt.tgiftui.fragment.join.WebConditionFragment;
import com.skt.tgiftui.fragment.giftbox.AomAgreeFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment;
import com.skt.tgiftui.fragment.giftbox.DownloadListFragment2;
import com.skt.tgiftui.fragment.giftbox.GiftBoxFragment;
import com.skt.tgiftui.fragment.giftbox.StorageSettingFragment;
import com.skt.tgiftui.fragment.productdetail.ProductDetailFragment;
import com.skt.tgiftui.fragment.share.SnsShareFragment;
import com.skt.tgiftui.fragment.web.AuthenticationOptionFragment;

public class TgiftActivity extends RootActivity implements View.OnClickListener {
	
	/**
	 * Side menu controller, taken from the controller's singleton in createSideMenu and
	 * drawSportsCategoryMenu and null until then. Every use outside those two methods checks it
	 * for null first.
	 */
	private SideMenuController sideMenu = null;
	private Button arrowButton = null;
	
	private RelativeLayout titleArea = null;
	private ImageView fragmentShadow = null;
	
	private Button categoryButton = null;

    /**
     * Info bar view. It is package-visible so that InfoBarAnimationListener can make it visible
     * when a show animation ends.
     */
    View infoArea = null;
    /**
     * Cached pixel height of the info bar, negative until first loaded. onResume and slideInfoBar
     * both reload it from R.dimen.info_bar_height whenever it is zero or less, so once it is
     * positive it is read only once.
     */
    private float infoBarHeight = -1.0f;

	// nLifeCycle: 0 create, 1 resume, 2 pause, 3 destroy
	private void notifyLifeCycleToSideMenu( int nLifeCycle) {
		LOG.verbose(">> notiLifeCyclePageToSideMenu()");
		
		if ( sideMenu != null ) sideMenu.onActivityLifecycleChanged(nLifeCycle);
	}
	
    /**
     * With no info area it only logs. When the bar is currently GONE, the arrow is first switched
     * to its up image with the "show" tag, whichever direction was asked for. The slide itself
     * runs in both non-null cases.
     */
    private void animateInfoBar(final boolean bShow) {

        LOG.verbose(">> startAnimationInfomationBar()");

        if (infoArea == null) {

            LOG.verbose("-- startAnimationInfomationBar() m_vInfoArea is null");

        } else if (View.GONE == infoArea.getVisibility()) {

            showArrowButton();

            slideInfoBar(bShow);
        } else {

            slideInfoBar(bShow);
        }
    }

    /**
     * Runs a 200 ms HeightAnimation on the info area in the requested direction, using
     * infoBarHeight and loading it first if it is not yet positive. The attached listener makes
     * the area VISIBLE once a show animation ends. Nothing in this method changes visibility on
     * hide.
     */
    private void slideInfoBar(final boolean bShow) {
        if (0f >= infoBarHeight) {

            infoBarHeight = getApplicationContext().getResources().getDimension(R.dimen.info_bar_height);
        }

        Animation oAnimation = new HeightAnimation(this, infoArea, infoBarHeight, bShow);

        oAnimation.setDuration(200);

        infoArea.startAnimation(oAnimation);

        Animation.AnimationListener animationListener = new InfoBarAnimationListener(this, bShow);
        oAnimation.setAnimationListener(animationListener);
    }

	/**
	 * Registers pairs of fragment classes with the navigator. In each pair the first class comes
	 * from the shared UI library and the second from this app's packages. The navigator is created
	 * from the support fragment manager if it does not exist yet. onCreate calls this before
	 * createSideMenu, so the side menu receives a navigator that already holds every pair.
	 */
	private void addUIFragmentClass( ) {
		LOG.verbose(">> addUIFragmentClass()");
		
		if ( fragmentHelper == null ) fragmentHelper = FragmentNavigator.getInstance(getSupportFragmentManager());
		
		fragmentHelper.addExtensionFragment(AbstractLoginFragment.class, LoadingFragment.class);
		fragmentHelper.addExtensionFragment(JoinFragment.class, TstoreJoinFragment.class);
		fragmentHelper.addExtensionFragment(SingleButtonFragment.class, TstoreJoinCompleteFragment.class);
		fragmentHelper.addExtensionFragment(WebConditionFragment.class, TfreemiumJoinFragment.class);
		fragmentHelper.addExtensionFragment(MainCategoryFragment.class, BestVodFragment.class);		
		fragmentHelper.addExtensionFragment(ProductDetailFragment.class, com.skt.tgift.ui.fragment.productdetail.ProductDetailFragment.class);
		fragmentHelper.addExtensionFragment(DownloadListFragment2.class, PurchaseListFragment.class);
		fragmentHelper.addExtensionFragment(DownloadListFragment.class, com.skt.tgift.ui.fragment.screen.DownloadListFragment.class);
		fragmentHelper.addExtensionFragment(GiftBoxFragment.class, com.skt.tgift.ui.fragment.screen.GiftBoxFragment.class);
		fragmentHelper.addExtensionFragment(AomAgreeFragment.class,  NotificationSettingFragment.class);
		fragmentHelper.addExtensionFragment(StorageSettingFragment.class,  MyPageFragment.class);
		fragmentHelper.addExtensionFragment(NotiListFragment.class,  NoticeListFragment.class);
		fragmentHelper.addExtensionFragment(NotiDetailFragment.class,  NoticeDetailFragment.class);
		fragmentHelper.addExtensionFragment(FaqListFragment.class,  com.skt.tgift.ui.fragment.customercenter.FaqListFragment.class);
		fragmentHelper.addExtensionFragment(FaqDetailFragment.class,  com.skt.tgift.ui.fragment.customercenter.FaqDetailFragment.class);
		fragmentHelper.addExtensionFragment(BasePageFragment.class,  CustomerQnaFragment.class);
		fragmentHelper.addExtensionFragment(BaseAltPageFragment.class,  CustomerGuideFragment.class);
		
		fragmentHelper.addExtensionFragment(AuthenticationFragment.class, AuthenticationFragmentExtention.class);
        fragmentHelper.addExtensionFragment(PhoneAuthenticationFragment.class, PhoneAuthenticationFragmentExtention.class);
        fragmentHelper.addExtensionFragment(IpinAuthenticationFragment.class,IpinAuthenticationFragmentExtention.class);
        fragmentHelper.addExtensionFragment(RealNameAuthenticationFragment.class,RealNameAuthenticationFragmentExtention.class);
        fragmentHelper.addExtensionFragment(AuthenticationGuideFragment.class,AuthenticationGuideFragmentExtention.class);
		
		// Category pages ProductPageL to ProductPageT are each paired with a category list
		// fragment, and ProductPageT is the one paired with the sports list.
		fragmentHelper.addExtensionFragment(ProductPageP.class,  CategoryListFragment5.class);
		fragmentHelper.addExtensionFragment(ProductPageL.class,  CategoryListFragment1.class);
		fragmentHelper.addExtensionFragment(ProductPageM.class,  CategoryListFragment2.class);
		fragmentHelper.addExtensionFragment(ProductPageN.class,  CategoryListFragment3.class);
		fragmentHelper.addExtensionFragment(ProductPageO.class,  CategoryListFragment4.class);
		fragmentHelper.addExtensionFragment(ProductPageQ.class,  CategoryListFragment6.class);
		fragmentHelper.addExtensionFragment(ProductPageS.class,  CategoryListFragment8.class);
		fragmentHelper.addExtensionFragment(ProductPageT.class,  SportsCategoryListFragment.class);
		fragmentHelper.addExtensionFragment(ProductPageR.class,  CategoryListFragment7.class);
		
		fragmentHelper.addExtensionFragment(CategoryFragment.class,  CategoryListFragment.class);
		
		fragmentHelper.addExtensionFragment(SnsShareFragment.class,  SharePopupFragment.class);
		
		fragmentHelper.addExtensionFragment(AuthenticationOptionFragment.class,  BrowsingFragmentExtention.class);
		
		fragmentHelper.addExtensionFragment(SimpleNoticeFragment.class,  CopyrightDetailFragment.class);
		
		fragmentHelper.addExtensionFragment(WebRealNameAuthenticationFragment.class,  WebRealNameAuthenticationFragmentExtention.class);
	}

	/**
	 * Opens or closes the drawer through the controller. Without a controller it only logs.
	 */
	private void toggleSideMenu() {
		LOG.verbose(">> toggleSideMenu()");

		if (sideMenu == null) {

			LOG.verbose("-- null  toggleSideMenu()");

		} else {

			sideMenu.toggleMenuDrawer();
		}
    }

	/**
	 * Returns what closeMenuIfOpen reports, or false when no controller exists, so a caller can
	 * tell whether a menu was actually closed.
	 */
	@Override
	public boolean closeSideMenu( ) {
		LOG.verbose(">> closeSideMenuIfOpen()");
		boolean bIsClose = false;

		if (sideMenu == null) {

			LOG.verbose("-- null  closeSideMenuIfOpen()");

		} else {

			bIsClose = sideMenu.closeMenuIfOpen();
		}

		return bIsClose;
    }
  
	/**
	 * Reports false when no controller exists, so onBackPressed then falls back to normal back
	 * handling.
	 */
	private boolean isSideMenuOpen( ) {
		LOG.verbose(">> isSideMenu()");
		boolean bIsSideMenu = false;

		if (sideMenu == null) {

			LOG.verbose("-- null  m_oSideMenu)");

		} else {

			bIsSideMenu = sideMenu.isMenuOpen();
		}

		return bIsSideMenu;
    }
    
    /**
     * Flips the info bar from its state as read by isInfoBarHidden: hidden leads to
     * showInformationBar, and anything else leads to hideInformationBar. Without an arrow button
     * it does nothing but log.
     */
    private void toggleArrowButton() {
		LOG.verbose(">> toggleArrowButton()");
		
        if (arrowButton == null) {
        	
            LOG.verbose("-- null  toggleArrowButton()");
            
        } else if (isInfoBarHidden()) {
        	
            showInformationBar();
            
        } else {
        	
            hideInformationBar();
        }
    }

    /**
     * Switches the arrow to its up image and marks it "show" without running any animation.
     * animateInfoBar uses it when the bar starts out GONE.
     */
    private void showArrowButton() {
		LOG.verbose(">> startAnimationInfomationBar()");

		UiUtils.setBackgroundResource(arrowButton, R.xml.selector_drawable_btn_header_nav_arrowup);
		
		if (arrowButton != null) {
			arrowButton.setTag("show");
        }
    }

    /**
     * A "hidden" tag means hidden, and any other tag, such as "show", means shown. Only when no
     * tag has been set yet does it fall back to checking whether the info area is GONE. The tag is
     * set before each animation starts, so after hideInformationBar the next click reads "hidden"
     * and shows the bar even if the shrink is still running.
     */
    private boolean isInfoBarHidden() {
		LOG.verbose(">> isHiddenInfomationBar()");
		boolean bHidden = false;

		Object oTag = arrowButton.getTag();

		if (oTag == null) {

            bHidden = View.GONE == infoArea.getVisibility();
        } else {

            String sTag = (String) oTag;
            if ("hidden".equals(sTag)) {
            	
            	bHidden = true;
            	
            }
        }

		return bHidden;
	}
    
	/**
	 * Reuses the controller singleton and creates it with this activity only when none exists. It
	 * then gives the controller the fragment navigator, builds the drawer and reports create code
	 * 0. fragmentHelper must already be set, and onCreate ensures this by running
	 * initFragmentHelper and addUIFragmentClass first.
	 */
	@Override
	protected void createSideMenu() {
		LOG.verbose(">> createSideMenu()");
		
		sideMenu = SideMenuController.getInstance();
		if (sideMenu == null) sideMenu = SideMenuController.initInstance(this);
		sideMenu.setFragmentHelper(fragmentHelper);
		sideMenu.createMenuDrawer();

		notifyLifeCycleToSideMenu(0);
	}
	
	/**
	 * Chooses the title image from a category code. Example: 40977 selects
	 * contentview_title_entertainment, and both 40980 and 40981 select
	 * contentview_title_ebookcomic. A code with no case leaves nResId at 0.
	 */
	@Override
	public void setLayoutResource( int nCategory ) {
		LOG.verbose(">> changeDetailTitle()");

		int nResId = 0;

		// category codes of the detail page
		switch (nCategory) {

			case 40969:
				nResId = R.drawable.contentview_title_movie;
			
				break;
			
			case 40976:
				nResId = R.drawable.contentview_title_drama;
			
				break;
			
			case 40977:
				nResId = R.drawable.contentview_title_entertainment;
			
				break;
			
			case 40978:
				nResId = R.drawable.contentview_title_foreigndrama;
			
				break;
			
			case 40979:
				nResId = R.drawable.contentview_title_mv;
			
				break;
			
			case 40980:
			case 40981:
				nResId = R.drawable.contentview_title_ebookcomic;
			
				break;
			
			case 41043:
				nResId = R.drawable.contentview_title_themes;
			
				break;
			
			case 41046:
				nResId = R.drawable.contentview_title_sericeo;
			
				break;
		}

		// Only a positive id changes the title, so an unknown code keeps the current one.
		if (0 < nResId) UiUtils.setBackgroundResource(titleButton, nResId);
	}

	/**
	 * Chooses the title image from the shown fragment's type. Types are tested in order, so the
	 * first match wins. A null fragment is only logged.
	 */
	@Override
	public void onFragmentShown(FragmentExtention oFragment) {
        LOG.verbose(">> changeTitle()");

        if (oFragment == null) {

            LOG.info("-- return( oFragment is null) ");

        } else {

            // This default is what the authentication branches below keep. Example: a
            // PhoneAuthenticationFragment ends with title_recog_phone, and a GiftBoxFragment ends
            // with title_mypage_giftbox.
            int nResId = R.drawable.title_recog_phone;

            if (oFragment instanceof MainCategoryFragment) {

                nResId = R.drawable.btn_header_nav_logo;
            } else if (oFragment instanceof CategoryFragment) {

                nResId = R.drawable.contentview_title_livetv;
            } else if (oFragment instanceof ProductPageP) {

                nResId = R.drawable.contentview_title_movie;
            } else if (oFragment instanceof ProductPageL) {

                nResId = R.drawable.contentview_title_drama;
            } else if (oFragment instanceof ProductPageN) {

                nResId = R.drawable.contentview_title_entertainment;
            } else if (oFragment instanceof ProductPageO) {

                nResId = R.drawable.contentview_title_foreigndrama;
            } else if (oFragment instanceof ProductPageM) {

                nResId = R.drawable.contentview_title_ebookcomic;
            } else if (oFragment instanceof ProductPageQ) {

                nResId = R.drawable.contentview_title_mv;
            } else if (oFragment instanceof ProductPageS) {

                nResId = R.drawable.contentview_title_sericeo;
            } else if (oFragment instanceof ProductPageT) {

                nResId = R.drawable.contentview_title_sports;
            } else if (oFragment instanceof ProductPageR) {

                nResId = R.drawable.contentview_title_themes;
            } else if (oFragment instanceof DownloadListFragment2) {

                nResId = R.drawable.title_mypage_usinghistory;
            } else if (oFragment instanceof DownloadListFragment) {

                nResId = R.drawable.title_mypage_download;
            } else if (oFragment instanceof GiftBoxFragment) {

                nResId = R.drawable.title_mypage_giftbox;
            } else if (oFragment instanceof AomAgreeFragment) {

                nResId = R.drawable.title_mypage_noti;
            } else if (oFragment instanceof StorageSettingFragment) {

                nResId = R.drawable.title_mypage_settings;
            } else if (oFragment instanceof NotiListFragment || oFragment instanceof NoticeDetailFragment) {

                nResId = R.drawable.title_notice;
            } else if (oFragment instanceof FaqListFragment || oFragment instanceof FaqDetailFragment) {

                nResId = R.drawable.title_faq;
            } else if (oFragment instanceof CustomerQnaFragment) {

                nResId = R.drawable.title_qna;
            } else if (oFragment instanceof CustomerGuideFragment) {

                nResId = R.drawable.title_information;
            } else if (oFragment instanceof IpinAuthenticationFragment) {

                nResId = R.drawable.title_recog_ipin;
            } else if (oFragment instanceof PhoneAuthenticationFragment || oFragment instanceof RealNameAuthenticationFragment
                    || oFragment instanceof AuthenticationGuideFragment) {

                // keeps the phone authentication title
            } else if (oFragment instanceof JoinFragment || oFragment instanceof SingleButtonFragment) {

                nResId = R.drawable.title_tstore_signup;
            } else if (oFragment instanceof CopyrightDetailFragment) {

                nResId = R.drawable.title_copyright;
            } else if (oFragment instanceof WebRealNameAuthenticationFragment ) {

                // keeps the phone authentication title
            } else {

                // Zero skips the update below, so an unlisted fragment keeps whatever title was
                // set last.
                nResId = 0;
            }

            if (0 < nResId) UiUtils.setBackgroundResource(titleButton, nResId);
        }
    }

	/**
	 * Decides header layout from the fragment type, and a null fragment is only logged. The first
	 * group of types hides the title area, shadow, category and arrow buttons. The second group
	 * keeps the title but hides both buttons. Every other type shows all of them and allows the
	 * slide menu. Example: an IpinAuthenticationFragment gives nativeTitle true and sideMenu
	 * false, so the title stays and both buttons become GONE.
	 */
	@Override
	public void onFragmentResult(FragmentExtention fragment, boolean showInfoArea) {
        LOG.verbose(">> setExtraAreaExceptFragment()");

        if (fragment == null) {

            LOG.info("-- return( oFragment is null) ");

        } else {

            final boolean nativeTitle;
            // This local flag shadows the sideMenu field for the rest of the block. It drives
            // button visibility and menu sliding, not the controller reference.
            final boolean sideMenu;

            if (fragment instanceof AbstractLoginFragment || fragment instanceof WebConditionFragment || fragment instanceof JoinFragment
                    || fragment instanceof SingleButtonFragment || fragment instanceof AuthenticationFragment || fragment instanceof PhoneAuthenticationFragment || fragment instanceof RealNameAuthenticationFragment) {

                nativeTitle = false;
                sideMenu = false;
            } else if (fragment instanceof IpinAuthenticationFragment || fragment instanceof AuthenticationGuideFragment || fragment instanceof WebRealNameAuthenticationFragment) {

                nativeTitle = true;
                sideMenu = false;
            } else {

                nativeTitle = true;
                sideMenu = true;
            }

            UiUtils.setVisibilityIfChanged(titleArea, nativeTitle ? View.VISIBLE : View.GONE);
            UiUtils.setVisibilityIfChanged(fragmentShadow, nativeTitle ? View.VISIBLE : View.GONE);

            UiUtils.setVisibilityIfChanged(categoryButton, sideMenu ? View.VISIBLE : View.GONE);

            // The info area is shown only for a MainCategoryFragment with showInfoArea true, and
            // the arrow's image and tag follow it. displayToggleArrowButton can make the arrow
            // VISIBLE, so the arrow's visibility line after this block must stay later to have the
            // final say.
            if (showInfoArea && fragment instanceof MainCategoryFragment){

                UiUtils.setVisibilityIfChanged(infoArea, View.VISIBLE);
                displayToggleArrowButton(true);
            }else{

                UiUtils.setVisibilityIfChanged(infoArea, View.GONE);
                displayToggleArrowButton(false);
            }
            UiUtils.setVisibilityIfChanged(arrowButton, sideMenu ? View.VISIBLE : View.GONE);

            // Makes sure the singleton exists, because both branches below call getInstance() on
            // it.
            if (SideMenuController.getInstance() == null) {

                SideMenuController.initInstance(this);

            }

            // The share popup and the authentication guide lock the header. Sliding is turned off,
            // the buttons are reset to the menu and arrow-down images, and both are made
            // unclickable. Every other fragment makes both buttons clickable again and sets
            // sliding from the flag above, which undoes any earlier lock.
            if (fragment instanceof SnsShareFragment || fragment instanceof AuthenticationGuideFragment){

                SideMenuController.getInstance().setSlideMenuEnabled(false);

                UiUtils.setBackgroundResource(categoryButton, R.drawable.btn_header_nav_menu);
                UiUtils.setBackgroundResource(arrowButton, R.drawable.btn_header_nav_arrowdn);

                UiUtils.setClickableIfChanged(categoryButton, false);
                UiUtils.setClickableIfChanged(arrowButton, false);
            }else{

                UiUtils.setClickableIfChanged(categoryButton, true);
                UiUtils.setClickableIfChanged(arrowButton, true);

                SideMenuController.getInstance().setSlideMenuEnabled(sideMenu);
            }
        }
    }

	/**
	 * The flag only selects the title image: true gives title_under14 and false gives
	 * title_recog_name.
	 */
	@Override
	public void setLoading( boolean b ) {
		LOG.verbose(">> changeAuthenticationTitle( bAgentApproval = %d )", b);
		
		if (b) {
            UiUtils.setBackgroundResource(titleButton, R.drawable.title_under14);
        } else {
            UiUtils.setBackgroundResource(titleButton, R.drawable.title_recog_name);
        }
	}

	/**
	 * Looks up the header and info views in layout_activity. pointTextView, backButton and the
	 * other fields not declared in this class are inherited and are set here as well. The arrow
	 * button and info area must be found before the info-bar methods run, because those methods
	 * read them.
	 */
	@Override
	protected void initViews( ) {
		LOG.verbose(">> findView()");
		
		titleArea = (RelativeLayout) findViewById(R.id.LAYOUT_ACTIVITY_FL_TITLE_AREA);

		categoryButton =  (Button) findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY);
		
		pointTextView = (TextView)findViewById(R.id.LAYOUT_ACTIVITY_TV_POINT);
		backButton = (ImageButton) findViewById(R.id.LAYOUT_ACTIVITY_BT_DATA_CHECK);
		remainingDataView = (TextView)findViewById(R.id.LAYOUT_ACTIVITY_TV_DATA);
		dataRequestButton = (Button)findViewById(R.id.LAYOUT_ACTIVITY_BT_DATA_REQUEST);
		titleButton = (Button)findViewById(R.id.LAYOUT_ACTIVITY_BT_TITLE);
		arrowButton = (Button) findViewById(R.id.LAYOUT_ACTIVITY_BT_INFO_HANDLER);

        infoArea = findViewById(R.id.LAYOUT_ACTIVITY_FL_INFO_AREA);

		pointGauge = (RatingBar) findViewById(R.id.RB_REMAIN_POINT);
		dataGauge = (RatingBar)findViewById(R.id.RB_REMAIN_DATA);
		dataIcon = (ImageView)findViewById(R.id.LAYOUT_ACTIVITY_IV_DATA_UNIT);
		fragmentShadow = (ImageView) findViewById(R.id.LAYOUT_ACTIVITY_IV_FRAGMENT_SHADOW);
	}

	/**
	 * Shows or hides the sports category in the side menu. It refreshes the sideMenu field from
	 * the singleton and creates the controller if none exists, so it can be called before
	 * createSideMenu.
	 */
	public void drawSportsCategoryMenu(boolean showT) {
		LOG.verbose(">> drawSportsCategoryMenu()");
        sideMenu = SideMenuController.getInstance();
		if (sideMenu == null) sideMenu = SideMenuController.initInstance(this);
		sideMenu.setSportsCategoryVisible(showT);
	}
	
	/**
	 * Sets the inherited pair of unit icon resources to the GB and MB value images.
	 */
	@Override
	protected void initData() {
		LOG.verbose(">> setResources()");
		
		iconResOne = R.drawable.text_header_info_value_gb;
		iconResTwo = R.drawable.text_header_info_value_mb;
	}
	
	/**
	 * Sets the arrow's image and the "show" or "hidden" tag that isInfoBarHidden reads, and first
	 * reveals the arrow if it was GONE. It does not touch the info area; callers animate it or set
	 * its visibility themselves.
	 */
	protected void displayToggleArrowButton( boolean bShow ) {
		LOG.verbose(">> displayToggleArrowButton()");
		
		if (arrowButton == null) {
        	
            LOG.verbose("-- displayToggleArrowButton() m_btArrow is null");
            
        } else {
        	
            if( View.GONE == arrowButton.getVisibility() ) UiUtils.setVisibilityIfChanged( arrowButton, View.VISIBLE );

            if (bShow) {
            	
            	UiUtils.setBackgroundResource(arrowButton, R.xml.selector_drawable_btn_header_nav_arrowup);
                
            	arrowButton.setTag("show");
                
            } else {
            	
            	UiUtils.setBackgroundResource(arrowButton, R.xml.selector_drawable_btn_header_nav_arrowdn);
                
            	arrowButton.setTag("hidden");
            }
        }
    }
	
	/**
	 * Sends clicks from the category, title and arrow buttons to onClick, then lets the parent
	 * class set its own listeners. The category and title buttons are looked up by id here, while
	 * the arrow comes from the field set in initViews.
	 */
	@Override
	protected void setListeners() {
		LOG.verbose(">> setListener()");
		
		UiUtils.setClickListener(findViewById(R.id.LAYOUT_ACTIVITY_BT_CATEGORY), this);
		UiUtils.setClickListener(findViewById(R.id.LAYOUT_ACTIVITY_BT_TITLE), this);
		UiUtils.setClickListener(arrowButton, this);
		
		super.setListeners();
	}
	
    /**
     * The arrow state is updated before the animation starts, so the tag already reads "show"
     * while the bar grows.
     */
    public void showInformationBar( ) {
    	LOG.verbose(">> showInformationBar()");

    	displayToggleArrowButton(true);
    	animateInfoBar(true);
    }

    /**
     * The tag reads "hidden" from the moment the shrink starts.
     */
    public void hideInformationBar( ) {
    	LOG.verbose(">> hideInformationBar()");

    	displayToggleArrowButton(false);
    	animateInfoBar(false);
    }
    
	/**
	 * Asks the side menu singleton to refresh its notice count.
	 */
	@Override
	public void refreshData() {
		LOG.verbose(">> updateNoticeCount()");
		SideMenuController.getInstance().refreshNoticeCount();
	}

	/**
	 * Opens HiddenSamplePageExtention as a separate activity.
	 */
	@Override
	protected void onDebugSequence() {
		LOG.verbose(">> goHiddenPage()");
		
		Intent intent = new Intent(this, HiddenSamplePageExtention.class);
        startActivity(intent);
	}

	/**
	 * An open side menu consumes the back press by closing. Otherwise normal back navigation runs.
	 */
	@Override
	public void onBackPressed( ) {
		LOG.verbose(">> onBackPressed()");
		
		if( isSideMenuOpen() ) closeSideMenu();
		else super.onBackPressed( );
	}
	
	/**
	 * The category button toggles the drawer. The arrow toggles the info bar only when
	 * UiUtils.isClickAllowed() agrees, and a refused click returns before super.onClick. Any other
	 * id, including the title button, goes straight to the parent's handler.
	 */
	@Override
	public void onClick( View v ) {
		LOG.verbose(">> onClick()");
		
		switch( v.getId() ) {
		
			case R.id.LAYOUT_ACTIVITY_BT_CATEGORY :
				
				toggleSideMenu();

			break;
			
			case R.id.LAYOUT_ACTIVITY_BT_INFO_HANDLER :

				if( UiUtils.isClickAllowed() ) toggleArrowButton(); else return;
				
			break;
		}

		super.onClick(v);
	}
	
	/**
	 * Order matters here. The navigator must exist and know its container before fragment classes
	 * are registered, and registration comes before createSideMenu hands the navigator to the side
	 * menu. When ExternalLinkage handles the intent, launchDirect is true and initFragment is
	 * skipped.
	 */
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		LOG.verbose(">> onCreate()");
		
		setContentView( R.layout.layout_activity );

		super.onCreate(savedInstanceState);
		
		initFragmentHelper();
		fragmentHelper.setFragmentContainerViewId( R.id.LAYOUT_ACTIVITY_FL_FRAGMENT_AREA );

		addUIFragmentClass();		
		createSideMenu();

		launchDirect =ExternalLinkage.performExternalLinkage(getSupportFragmentManager(), getIntent());
		
		if( launchDirect ) {
			
			LOG.info("-- return( m_bLaunchDirect = %d )", launchDirect );
			
		} else {
			
			initFragment();
		}
	}

	/**
	 * Reports destroy code 3 to the side menu before the parent's teardown.
	 */
	@Override
	public void onDestroy( ) {
		LOG.verbose(">> onDestroy()");
		
		notifyLifeCycleToSideMenu( 3 );
		
		super.onDestroy();
	}

	/**
	 * Forwards a drawer view click to the controller. Without a controller it only logs.
	 */
	public void onMenuDrawerClick(View v) {
		LOG.verbose(">> onMenuDrawerClick()");
		
		if ( sideMenu == null ) {
			
			LOG.verbose("-- onMenuDrawerClick() null m_oSideMenu");
		 	
		} else {
			
			sideMenu.onMenuDrawerClick(v);
		}
	}
	   
	/**
	 * Reports pause code 2 before the parent pauses.
	 */
	@Override
	protected void onPause() {
		LOG.verbose(">> onPause()");
		
		notifyLifeCycleToSideMenu( 2 );	

		super.onPause();
	}

	/**
	 * Reports resume code 1 after the parent resumes. It then loads the info bar height if it is
	 * not yet positive, so the first slide can use the cached value.
	 */
	@Override
	protected void onResume() {
		LOG.verbose(">> onResume()");
		
		super.onResume();

		notifyLifeCycleToSideMenu( 1 );
		
		if (0f >= infoBarHeight) infoBarHeight = getApplicationContext().getResources().getDimension(R.dimen.info_bar_height);
	}
}
