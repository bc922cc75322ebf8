/*
 * Shares a product link through one of six SNS app packages. The class is abstract, and its
 * subclass supplies the buttons in initViews. onActivityCreated wires the buttons, then builds the
 * share title and link from the product id, title and category passed in the arguments. A tap maps
 * the button to its package in shareAppPackages. routeShare then shares through a browser, shares
 * through the installed app, or opens the app's store page. The first two packages are shared
 * through web URLs in a browser; the other four get a plain-text ACTION_SEND intent aimed at the
 * package.
 */
package com.skt.tgiftui.fragment.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.skt.common.callback.PopupResponseListener;
import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.util.TstoreLauncher;
import com.skt.tgiftui.fragment.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class SnsShareFragment extends BaseFragment implements PopupResponseListener {
	/**********************************************************************************************************
	 * 
	 * Member Field
	 * 
	 **********************************************************************************************************/
	private final String[] shareAppPackages = {
		"com.facebook.katana",
		"com.twitter.android",
		"com.kakao.talk",
		"com.btb.minihompy",
		"com.kakao.story",
		"kr.co.tictocplus"
	};
	
	/**
	 * Filled by readArguments from the arguments bundle; they stay empty when no arguments were
	 * passed.
	 */
	private String productId = "";
	private String productTitleName = "";
	private String productCategoryType = "";
	
	/**
	 * Read by shareToApp through the getters; both stay empty until readArguments sets them.
	 */
	private String shareTitle = "";
	private String shareUrl = "";
	
	protected ImageView facebookButton = null;
	protected ImageView twitterButton = null;
	protected ImageView kakaoTalkButton = null;
	protected ImageView minihompyButton = null;
	protected ImageView kakaoStoryButton = null;
	protected ImageView tictocButton = null;
	protected ImageButton closeButton = null;	

	/**********************************************************************************************************
	 * 
	 * Local Method
	 * 
	 **********************************************************************************************************/
	/**
	 * 블로그 공유 Service 터치 했을때 실행되는 method
	 * 
	 * @param appPackage
	 */
	private void routeShare(String appPackage) 
	{
		LOG.verbose(">> checkShareable() strPackageName : " + appPackage);
		
		// The first two packages can be shared through a browser while
		// AppConfig.directShareEnabled is set, so they skip the install check.
		if(isDirectShareTarget(appPackage))
		{
			shareToApp(appPackage);
		}
		else if(AppUtils.isInstallApp2(getActivity(), appPackage))
		{// 설치되어 있는 경우 앱을 실행 한다.
			shareToApp(appPackage);
		}
		else 
		{// 설치가 되어 있지 않은경우 상세 페이지로 이동한다.
			// If the empty package from an unmapped view reaches here, no store entry matches and
			// nothing opens.
			openStoreDetailPage(appPackage);
		}
	}
	
	private void setShareTitle(String title) 
	{
		shareTitle = title;
	}

	private void setShareUrl(String url) 
	{
		shareUrl = url;
	}
	
	private void readArguments() 
	{
		LOG.verbose(">> doPageInit()");

		Bundle arguments = this.getArguments();

		// With no arguments, the title and link stay empty.
		if (arguments != null) 
		{
			productId = arguments.getString("product_id");
			productTitleName = arguments.getString("product_title_name");
			productCategoryType = arguments.getString("product_category_type");

			setShareTitle(productTitleName);
			String strShareUrl = "";
			// AppConfig.useDevServer picks the dev host over the production host. Both add
			// page_type and pid as query values; for example, category C and id 123 give
			// "...page_type=C&pid=123".
			if(AppConfig.useDevServer) 
			{
				// 개발
				strShareUrl = new StringBuilder() .append("http://203.0.113.11:8206/mw/social/launch_tf.html?page_type=")
						.append(productCategoryType).append("&pid=").append(productId).toString();
			} 
			else 
			{
				// 운영
				strShareUrl = new StringBuilder() .append("http://share.service.example:8206/mw/social/launch_tf.html?page_type=")
						.append(productCategoryType).append("&pid=").append(productId).toString();
			}
			LOG.info("SNS_TINY_URL : " + strShareUrl);
			setShareUrl(strShareUrl);	
		}
	}
	
	private boolean isDirectShareTarget(String strPackage)
	{
		// True only for the first two packages, and only while AppConfig.directShareEnabled is
		// set.
		return (AppConfig.directShareEnabled && ( shareAppPackages[0].equals(strPackage) || shareAppPackages[1].equals(strPackage) ) );
	}
	
	private void initListeners() 
	{
		LOG.verbose(">> setListener()");

		// Clicks from all seven views are routed to onClick.
		UiUtils.setClickListener(facebookButton, this);
		UiUtils.setClickListener(twitterButton, this);
		UiUtils.setClickListener(kakaoTalkButton, this);
		UiUtils.setClickListener(minihompyButton, this);
		UiUtils.setClickListener(kakaoStoryButton, this);
		UiUtils.setClickListener(tictocButton, this);
		UiUtils.setClickListener(closeButton, this);
	}
	
	/**
	 * 외부 앱을 통해 공유하기 서비스를 실행한다.
	 * @param appPackage
	 */
	private void shareToApp(String appPackage) 
	{
		LOG.verbose(">> goShareApp()");
		
		// 페이스북
		if(shareAppPackages[0].equals(appPackage)) 
		{
			try {
				// Builds a web feed-dialog URL with the URL-encoded share link, a caption of the
				// fixed prefix plus the title, and an encoded redirect.
				String strFacebook = "http://www.facebook.com/dialog/feed?";
				strFacebook += "app_id=";
				strFacebook += "YOUR_FACEBOOK_APP_ID";
				strFacebook += "&link="; 
				strFacebook += URLEncoder.encode(getShareUrl(), "UTF-8"); 
				strFacebook += "&caption=";
				strFacebook += "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle();
				strFacebook += "&redirect_uri=";
				strFacebook += URLEncoder.encode("http://www.facebook.com/", "UTF-8");
				
				Intent intent = new Intent(Intent.ACTION_VIEW ,Uri.parse(strFacebook));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				
				// Any failure, such as no activity to handle the intent, is logged and swallowed.
				getActivity().startActivity(intent);
				
			} catch (UnsupportedEncodingException e) {
				LOG.error(e);
			} catch (Exception e) {
				LOG.error(e);
			}
			
		} else if(shareAppPackages[1].equals(appPackage)) {
			// 트위터
			try {
				// Builds a web tweet URL; the text is the prefix plus the title, and the url is
				// the encoded share link.
				String strTwiter = "https://twitter.com/intent/tweet?";
				strTwiter += "text=";
				strTwiter += "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle();
				strTwiter += " ";
				strTwiter += "&url=";
				strTwiter += URLEncoder.encode(getShareUrl(), "UTF-8");				
				
				// The literal action and category strings equal ACTION_VIEW and
				// CATEGORY_BROWSABLE.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strTwiter));
				intent.addCategory("android.intent.category.BROWSABLE");
				getActivity().startActivity(intent);
			} catch (Exception e) {
				LOG.error(e);
			}
		} else if(shareAppPackages[2].equals(appPackage)) {
			// 카카오 톡
			Intent kl = new Intent(Intent.ACTION_SEND);
			// A plain-text ACTION_SEND carrying the prefix, title and link as one string, limited
			// to this package by setPackage.
			kl.addCategory(Intent.CATEGORY_DEFAULT);
			kl.setType("text/plain");
			kl.putExtra(Intent.EXTRA_TEXT, "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle() + " " + getShareUrl());
			kl.setPackage(appPackage);
			getActivity().startActivity(kl);
			
		} else if(shareAppPackages[3].equals(appPackage)) {
			// 미니홈피
			Intent kl = new Intent(Intent.ACTION_SEND);
			kl.addCategory(Intent.CATEGORY_DEFAULT);
			kl.setType("text/plain");
			kl.putExtra(Intent.EXTRA_TEXT, "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle() + " " + getShareUrl());
			kl.setPackage(appPackage);

			// Wrapped in a chooser titled "공유하기" ("Share").
			Intent chooser = Intent.createChooser(kl, "공유하기");
			
			getActivity().startActivity(chooser);
			
		} else if(shareAppPackages[4].equals(appPackage)) {
			// 카카오 스토리
			Intent kl = new Intent(Intent.ACTION_SEND);
			kl.addCategory(Intent.CATEGORY_DEFAULT);
			kl.setType("text/plain");
			kl.putExtra(Intent.EXTRA_TEXT, "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle() + " " + getShareUrl());
			kl.setPackage(appPackage);

			// Started directly, without a chooser.
			getActivity().startActivity(kl);
		} else if(shareAppPackages[5].equals(appPackage)) {
			// 틱톡
			Intent kl = new Intent(Intent.ACTION_SEND);
			kl.addCategory(Intent.CATEGORY_DEFAULT);
			kl.setType("text/plain");
			kl.putExtra(Intent.EXTRA_TEXT, "[ACME LTE고객의 특권, ACME Premium] " + getShareTitle() + " " + getShareUrl());
			kl.setPackage(appPackage);

			// Uses the same chooser form as the fourth package.
			Intent chooser = Intent.createChooser(kl, "공유하기");
			
			getActivity().startActivity(chooser);
		}
	}
	
	private void openStoreDetailPage(String appPackage) 
	{
		LOG.verbose(">> goTstoreDetailPageInstallApp()");

		String productCode = "";

		if(shareAppPackages[0].equals(appPackage)) 
		{			
			// Each package maps to a fixed store product code.
			String facebookProductCode = "0000375519";
			productCode = facebookProductCode;
		} 
		else if(shareAppPackages[1].equals(appPackage)) 
		{			
			String twitterProductCode = "0000389958";
			productCode = twitterProductCode;
		} 
		else if(shareAppPackages[2].equals(appPackage)) 
		{			
			String kakaotalkProductCode = "0000207200";
			productCode = kakaotalkProductCode;			
		} 
		else if(shareAppPackages[3].equals(appPackage)) 
		{
			String minihomeProductCode = "0000029463";
			productCode = minihomeProductCode;
		} 
		else if(shareAppPackages[4].equals(appPackage)) 
		{
			String kakaostoryProductCode = "0000280650";
			productCode = kakaostoryProductCode;
		} 
		else if(shareAppPackages[5].equals(appPackage)) 
		{
			String ticticProductCode = "0000278023";
			productCode = ticticProductCode;
		}
		
		// A package that matches no entry leaves the code empty, so no store page opens.
		if(!"".equals(productCode))
		{
			TstoreLauncher.goProductViewPage(getActivity(), productCode);
		}
	}
	
	/**********************************************************************************************************
	 * 
	 * Template Method
	 * 
	 **********************************************************************************************************/
	/*
	 * UI application 구조  Subclass Specific
	 */
	protected abstract void initViews();
	
	/**********************************************************************************************************
	 * 
	 * Public Method
	 * 
	 **********************************************************************************************************/
	public String getShareTitle() {
		return shareTitle;
	}
	
	public String getShareUrl() {
		return shareUrl;
	}
	
	/**********************************************************************************************************
	 * 
	 * Super Method
	 * 
	 **********************************************************************************************************/
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);

		// UI application 구조  Subclass Specific
		initViews();		
	
		initListeners();
		readArguments();
	}
	
	@Override
	public void onChangeData(BaseCommand oData, int nInterfaceDataID) 
	{
		LOG.verbose(">> onChangeData()");
		// Only logs; the base class is not called, so replies get no further handling here.
		LOG.debug("++ nInterfaceDataID = %d", nInterfaceDataID);

	}
	
	@Override
	public void onChangeError(int nDataID, int nError) 
	{
		LOG.verbose(">> onChangeError()");
		LOG.debug("++ nDataID = %d", nDataID);
		LOG.debug("++ nError = %d", nError);

		// Errors that arrive after detach are dropped before the base handling.
		if (!isAdded()) 
		{
			LOG.info("-- return ( this fragment isn't added )");
			return;
		}
		super.onChangeError(nDataID, nError);
	}
	

	@Override
	public void onClick(View view) 
	{
		LOG.verbose(">> onClick()");

		// A null view goes straight to the base handler.
		if(view == null) 
		{
			super.onClick(view);
			return;
		}

		String checkActionString = "";

		// Each button's id is compared in turn, and the first match picks the package by its array
		// position.
		if (view.getId() == UiUtils.getViewId(facebookButton)) 
		{
			checkActionString = shareAppPackages[0];
		} 
		else if (view.getId() == UiUtils.getViewId(twitterButton)) 
		{
			checkActionString = shareAppPackages[1];
		} 
		else if (view.getId() == UiUtils.getViewId(kakaoTalkButton)) 
		{
			checkActionString = shareAppPackages[2];
		} 
		else if (view.getId() == UiUtils.getViewId(minihompyButton)) 
		{
			checkActionString = shareAppPackages[3];
		} 
		else if (view.getId() == UiUtils.getViewId(kakaoStoryButton)) 
		{
			checkActionString = shareAppPackages[4];
		} 
		else if (view.getId() == UiUtils.getViewId(tictocButton)) 
		{
			checkActionString = shareAppPackages[5];
		} 
		else if (view.getId() == UiUtils.getViewId(closeButton)) 
		{
			// Close ends the fragment without starting a share.
			finishFragment();
			return;
		}

		// A view that matches no button passes an empty package.
		routeShare(checkActionString);
	}	

	@Override
	public void onResponseFromPopup(int dialogId, Object position) 
	{
		// Only logs the popup response; no action follows.
		LOG.verbose(">> onEventFromPopup( nDialogId = %d, nPosition = %d )", dialogId, position);
	}
}
