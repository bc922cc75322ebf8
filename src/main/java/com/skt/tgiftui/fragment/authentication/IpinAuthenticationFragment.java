/*
 * Runs an identity-verification web page inside a WebView and turns its result into app data.
 * onActivityCreated calls the subclass's findView, then init, which builds the start URL from the
 * device MDN and the fragment arguments, configures the WebView and loads it. The page reports
 * back by calling webview_response on the bridge registered as "android". That method splits the
 * pipe-delimited result, pushes fields into the registered download listener, optionally builds
 * AuthenticationData, and finishes the fragment with a result bundle. Back presses walk the
 * WebView history before closing the fragment.
 */
package com.skt.tgiftui.fragment.authentication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.customview.CustomWebView;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.BaseFragment;

public abstract class IpinAuthenticationFragment extends BaseFragment {

	public class JavaScriptInterface {
		Activity m_Activity;

		public JavaScriptInterface(Activity a) {
			m_Activity = a;
		}

		public void webview_player(String data) {
		}

		@JavascriptInterface
		public void webview_response(String data) {
			LOG.verbose(">> webview_response()");
			// Only the length is logged, never the result text itself.
			LOG.info("++ text length = [%d]", data == null ? 0 : data.length());

			Toast.makeText(getActivity().getApplicationContext(), "인증에 성공하였습니다.", Toast.LENGTH_LONG).show();

			String[] strArrayPersonalInfo = parsingInpinResultText(data);
			// The returned array is ignored; this call only updates the download listener.
			setPersonalInfoToLoginData(strArrayPersonalInfo);

			final Bundle bundle = new Bundle();
			bundle.putBoolean("confrim", true);

			if (AppConfig.useNewAuthFlow) {
				bundle.putParcelable("auth_data", getAuthenticationDataFromIpinResponseData(strArrayPersonalInfo));
			}

			// The fragment may already be detached when the page calls back, so the finish is
			// skipped if there is no activity.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finishFragmentForResult(m_nPageID, bundle, 0);
					}
				});
			}

		}
	}

	/**
	 * Reads fixed positions of the split result: 2, 4, 5, 8, 9 and 13. A null or empty array
	 * returns null. A shorter array throws inside the try, so setValid(true) is never reached and
	 * the partly filled object is still returned.
	 */
	final AuthenticationData getAuthenticationDataFromIpinResponseData(String[] aStrIpinParsingData) {
		LOG.verbose(">> getAuthenticationDataFromIpinResponseData()");
		AuthenticationData objAuthenticationData = null;

		if (aStrIpinParsingData == null || aStrIpinParsingData.length == 0) {
			LOG.info("-- getAuthenticationDataFromIpinResponseData() return. aStrIpinParsingData is null");
			return objAuthenticationData;
		}

		objAuthenticationData = new AuthenticationData();
		try {
			String ci = (String) aStrIpinParsingData[2];
			String gender = (String) aStrIpinParsingData[5];
			String phoneNumber = (String) aStrIpinParsingData[8];
			String telCode = (String) aStrIpinParsingData[9];
			String strAuthCode = (String) aStrIpinParsingData[13];
			// m_strBirthday is set only for page id 2; otherwise it stays empty.
			objAuthenticationData.setToken(m_strBirthday);

			// "M" maps to "father"; any other value, including "F", maps to "mother".
			if (gender.equals("M"))
				objAuthenticationData.setDeviceId("father");
			else
				objAuthenticationData.setDeviceId("mother");

			objAuthenticationData.setServiceId(aStrIpinParsingData[4]);
			objAuthenticationData.setSessionKey("ipin");
			objAuthenticationData.setAuthCode(strAuthCode);
			objAuthenticationData.setUserId(m_strParentEmail);

			// "0" gives "local"; every other code gives "foreign".
			if (telCode.equals("0"))
				objAuthenticationData.setSignature("local");
			else
				objAuthenticationData.setSignature("foreign");

			objAuthenticationData.setPhoneNumber(phoneNumber);
			objAuthenticationData.setValid(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LOG.verbose("-- getAuthenticationDataFromIpinResponseData() Success: %s", objAuthenticationData.isValid());
		return objAuthenticationData;
	}

	/**
	 * Every navigation goes through here, including link clicks redirected by
	 * shouldOverrideUrlLoading.
	 */
	final void goUrl(String strVal) {
		LOG.verbose(">> goUrl()");
		LOG.info("++ goURL = [%s]", strVal);
		m_objWebView.loadUrl(strVal);
		m_objWebView.requestFocus();
	}

	/**
	 * loadData must run first because it builds m_sbInitLoadURL and sets m_nPageID.
	 */
	private void init() {
		LOG.verbose(">> init()");
		loadData();
		webViewSetting();
		goUrl(m_sbInitLoadURL.toString());
	}

	/**
	 * Example: page_id 2 with both extras gives base?mdn=X&legalAgent=Y&parentEmail=E&birthDT=B;
	 * any other page id gives legalAgent=N and nothing after it. With no arguments, the URL ends
	 * at "&legalAgent=" with no value.
	 */
	private void loadData() {
		LOG.verbose(">> loadData()");
		m_sbInitLoadURL = new StringBuilder();
		m_sbInitLoadURL.append(ServerUrls.ipinRequestUrl);
		m_sbInitLoadURL.append("?mdn=");
        m_sbInitLoadURL.append(DeviceUtility.getMdn(getActivity())); 
		m_sbInitLoadURL.append("&legalAgent=");

		String legalAgent = "N";
		String parentEmail = "";
		String birtday = "";

		Bundle bundle = getArguments();
		if (bundle != null) {
			m_nPageID = bundle.getInt("page_id", 1);

			if (m_nPageID == 2) {
				legalAgent = "Y";
				parentEmail = bundle.getString("parentEmail");
				birtday = bundle.getString("birthDT");

				m_strParentEmail = parentEmail;
				m_strBirthday = birtday;
			}

			m_sbInitLoadURL.append(legalAgent);

			if (!TextUtil.isEmpty(parentEmail)) {
				m_sbInitLoadURL.append("&parentEmail=");
				m_sbInitLoadURL.append(parentEmail);
			}

			if (!TextUtil.isEmpty(birtday)) {
				m_sbInitLoadURL.append("&birthDT=");
				m_sbInitLoadURL.append(birtday);
			}
		}
	}

	/**
	 * Must assign m_objWebView, m_objProgressBar and m_objProgressBarLayout, because init and the
	 * WebView callbacks use them directly.
	 */
	protected abstract void findView();

	/**
	 * The bar is escaped because split takes a regex. Trailing empty fields are dropped: "a||b||"
	 * gives ["a","","b"]. Null gives one empty field.
	 */
	final String[] parsingInpinResultText(String strVal) {
		LOG.verbose(">> parsingInpinResultText()");
		if (strVal == null) {
			return new String[] { "" };
		} else {
			return strVal.split("\\|");
		}

	}

	private void setListener() {
		LOG.verbose(">> setListener()");
	}

	/**
	 * Acts only when a download listener is registered, returning the same array; otherwise it
	 * returns null. Position 9 goes through Integer.parseInt, so non-numeric text throws
	 * NumberFormatException out of this method.
	 */
	final String[] setPersonalInfoToLoginData(String[] aStrIpinParsingData) {
		LOG.verbose(">> setPersonalInfoToLoginData()");

		if (ListenerRegistry.getInstance().getDownloadListener() != null) {
			String ci = aStrIpinParsingData[2];
			String gender = aStrIpinParsingData[5];
			String birth = aStrIpinParsingData[9];

			boolean gender2 = false;
			int age = 0;

			// Only "F" sets gender2; empty or any other value leaves it false.
			if (!TextUtil.isEmpty(gender) && gender.equals("F")) {
				gender2 = true;
			}

			if (!TextUtil.isEmpty(birth)) {
				age = Integer.parseInt(birth);
			} 

			String birthday = aStrIpinParsingData[8];
			// The older flow expects the birthday in a converted form
			if (!AppConfig.useNewAuthFlow) {
				birthday = AppHelper.changeBirthdayForTstoreVer22(birthday, age, gender2);
			}

			// "Y" only sets agent approval. Any other non-empty value sets name checking, CI and
			// birthday. Empty leaves the listener unchanged.
			String strConfirmIpin = aStrIpinParsingData[10];

			if (!TextUtil.isEmpty(strConfirmIpin)) {
				if (strConfirmIpin.equals("Y")) {
					ListenerRegistry.getInstance().getDownloadListener().setAgentApproval(true);
				} else {
					ListenerRegistry.getInstance().getDownloadListener().setCheckingName(true);
					ListenerRegistry.getInstance().getDownloadListener().setCi(ci);
					ListenerRegistry.getInstance().getDownloadListener().setBirthDate(birthday);
				}
			}

			return aStrIpinParsingData;
		} else {
			return null;
		}

	}

	private void webViewSetting() {
		LOG.verbose(">> webViewSetting()");
		// Caching is disabled and the cache and history are cleared, so every load fetches the
		// page fresh.
		WebSettings oWebSettings = m_objWebView.getSettings();
		m_objWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		m_objWebView.clearCache(true);
		m_objWebView.clearHistory();
		oWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		oWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		oWebSettings.setJavaScriptEnabled(true);
		oWebSettings.setLoadWithOverviewMode(true);
		oWebSettings.setUseWideViewPort(true);
		m_objWebView.setVerticalScrollbarOverlay(true);

		// Page script reaches the bridge as window.android.
		m_objWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
		m_objWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				LOG.info(" ++ onPageFinished() url = [%s]", url);
				super.onPageFinished(view, url);
				m_objProgressBarLayout.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LOG.info(" ++ onPageStarted() url = [%s]", url);
				super.onPageStarted(view, url, favicon);
				m_objProgressBarLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				// After an error, a blank URL is loaded and history is cleared, so back does not
				// return to the failed page.
				m_objProgressBarLayout.setVisibility(View.GONE);
				UiUtils.showToast(getActivity(), description);
				goUrl("");
				m_objWebView.clearHistory();

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load; nothing ever proceeds.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LOG.info(" ++ shouldOverrideUrlLoading() url = [%s]", url);
				goUrl(url);
				// Returning true after loading the URL ourselves keeps all navigation inside this
				// WebView.
				return true;
			}
		});

		m_objWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				// Progress arrives as 0 to 100 and is fed straight to the bar.
				m_objProgressBar.setProgress(progress);
			}
		});
	}
	
	protected CustomWebView 		m_objWebView = null;
	protected ProgressBar 			m_objProgressBar = null;
	protected FrameLayout 			m_objProgressBarLayout = null;
	/**
	 * Read from the "page_id" argument and passed back to finishFragmentForResult as the request
	 * identifier.
	 */
	protected int m_nPageID = 1;
	protected StringBuilder 		m_sbInitLoadURL = null;
	
    /**
     * Filled from the arguments only when page id is 2.
     */
    private String                  m_strParentEmail = "";
    private String                  m_strBirthday = "";

	public IpinAuthenticationFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LOG.verbose(">> onActivityCreated()");
		super.onActivityCreated(savedInstanceState);
		// findView must come first because init touches the views it assigns.
		findView();
		setListener();
		init();
	}

	@Override
	public boolean onBackPressedFromMainActivity() {
		LOG.verbose(">> onBackPressedFromMainActivity()");
		WebBackForwardList oWebBackForwardList = m_objWebView.copyBackForwardList();

		LOG.info("m_objWebView.canGoBack() = %d )", m_objWebView.canGoBack());
		LOG.info("oWebBackForwardList is size = %d )", oWebBackForwardList.getSize());

		// Goes back one page while history allows; otherwise closes the fragment. Always returning
		// true marks the press as handled.
		if (m_objWebView.canGoBack() && m_objWebView.canGoBackOrForward(-1)) {
			m_objWebView.goBack();
		} else {
			finishFragment();
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		LOG.verbose(">> onClick()");
		// Only a null view is passed to the base class; real clicks do nothing here.
		if (v == null) {
			super.onClick(v);
		}
	}
}
