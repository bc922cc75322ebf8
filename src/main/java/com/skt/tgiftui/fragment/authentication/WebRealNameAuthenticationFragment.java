/*
 * Runs phone-based identity verification inside a WebView and returns the outcome to the previous
 * fragment. After the activity is created, the subclass's findView must supply the WebView,
 * progress bar and progress layout; init then builds the start URL from build config, the device
 * number and the fragment arguments, configures the WebView, and loads that URL. The page reports
 * success by calling webview_resPhone through the "android" bridge with a pipe-delimited result
 * string. That string is split, copied into the registered download listener, optionally packed
 * into an AuthenticationData, and handed back through finishFragmentForResult. A URL containing
 * "cancel_url", or the back key, steps back through history or closes the fragment.
 */
package com.skt.tgiftui.fragment.authentication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.customview.CustomWebView;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftui.fragment.BaseFragment;

/**
 * Subclasses only provide findView; everything else, including navigation and result handling,
 * lives here.
 */
public abstract class WebRealNameAuthenticationFragment extends BaseFragment {

    /**
     * Compared against the WebView's original URL to decide whether a cancel should close the
     * fragment instead of going back.
     */
    public static String SKP_CERT_MAIN_URL = "https://cert.verify.example/m/member/front_cert.jsp";

    /**
     * Assigned by the subclass in findView; every method below dereferences it without a null
     * check.
     */
    protected CustomWebView m_objWebView = null;
    protected ProgressBar m_objProgressBar = null;
    protected FrameLayout m_objProgressBarLayout = null;

    /**
     * 1 by default; 2 selects the legal-agent request and is also passed back as the request code
     * when the fragment finishes.
     */
    protected int m_nPageID = 1;
    protected StringBuilder m_sbInitLoadURL = null;

    /**
     * Stay empty unless page_id is 2; they feed the user id and token of the AuthenticationData.
     */
    private String m_strParentEmail = "";
    private String m_strBirthday = "";

    public WebRealNameAuthenticationFragment() {
        super();
    }

    /**
     * Order matters: the URL must be built before goUrl, and the client and bridge must be
     * installed before the first load so its callbacks are seen.
     */
    private void init() {
        LOG.verbose(">> init()");
        loadData();
        webViewSetting();
        goUrl(m_sbInitLoadURL.toString());
    }

    /**
     * Builds the start URL. For example, with page_id 2, parentEmail P and birthDT B, the result
     * is base?mdn=<number>&legalAgent=Y&parentEmail=P&birthDT=B&refererUrl=cancel_url. Without
     * arguments the URL ends at "&legalAgent=" with no value and no refererUrl.
     */
    private void loadData() {
        LOG.verbose(">> loadData()");
        m_sbInitLoadURL = new StringBuilder();
        if (AppConfig.isStagingServer == false) {
            // Real
            m_sbInitLoadURL.append("https://m.shop.example/mobilepoc/phoneAuth_request.omp");
        } else {
            // QA
            m_sbInitLoadURL.append("https://stg.shop.example:8088/mobilepoc/phoneAuth_request.omp");
        }
        m_sbInitLoadURL.append("?mdn=");
        m_sbInitLoadURL.append(DeviceUtility.getMdn(getActivity()));
        m_sbInitLoadURL.append("&legalAgent=");

        String lStrLegalAgent = "N";
        String lStrParentEmail = "";
        String lStrBirthday = "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            m_nPageID = bundle.getInt("page_id", 1);
            if (m_nPageID == 2) {
                lStrLegalAgent = "Y";
                lStrParentEmail = bundle.getString("parentEmail");
                lStrBirthday = bundle.getString("birthDT");

                m_strParentEmail = lStrParentEmail;
                m_strBirthday = lStrBirthday;

            }
            m_sbInitLoadURL.append(lStrLegalAgent);

            // Empty or null values are left out, so with page_id 1 only legalAgent=N and
            // refererUrl follow the number.
            if (!TextUtil.isEmpty(lStrParentEmail)) {
                m_sbInitLoadURL.append("&parentEmail=");
                m_sbInitLoadURL.append(lStrParentEmail);
            }
            if (!TextUtil.isEmpty(lStrBirthday)) {
                m_sbInitLoadURL.append("&birthDT=");
                m_sbInitLoadURL.append(lStrBirthday);
            }
            m_sbInitLoadURL.append("&refererUrl=");
            // The page is given "cancel_url" as its return address, which shouldOverrideUrlLoading
            // then treats as a cancel signal.
            m_sbInitLoadURL.append(STRING_REFERER_URL);
        }
    }

    /**
     * An instance field initialized at construction, so it already holds its value when loadData
     * runs later.
     */
    private final String STRING_REFERER_URL = "cancel_url";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LOG.verbose(">> onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        // findView has to run first because setListener and init use the views it assigns.
        findView();
        setListener();
        init();
    }

    private void setListener() {
        LOG.verbose(">> setListener()");
    }

    protected abstract void findView();

    /**
     * Turns off caching, then clears the cache and history, so each session starts with no earlier
     * page state.
     */
    private void webViewSetting() {
        LOG.verbose(">> webViewSetting()");
        WebSettings lObjWebSettings = m_objWebView.getSettings();
        m_objWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_objWebView.clearCache(true);
        m_objWebView.clearHistory();
        lObjWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        lObjWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // javascript enable
        lObjWebSettings.setJavaScriptEnabled(true);

        lObjWebSettings.setLoadWithOverviewMode(true);
        lObjWebSettings.setUseWideViewPort(true);
        lObjWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 다중 윈도우 허용

        lObjWebSettings.setSupportMultipleWindows(true);
        // 수직 스크롤바
        m_objWebView.setVerticalScrollbarOverlay(true);

        // Page scripts reach JavaScriptInterface as window.android, and webview_resPhone is how a
        // successful verification is reported.
        m_objWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "android");
        m_objWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LOG.info(" ++ onPageFinished() url = [%s]", url);
                super.onPageFinished(view, url);
                // The overlay is shown when a load starts and hidden when it finishes or fails, so
                // it covers the page only while loading.
                m_objProgressBarLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LOG.info(" ++ onPageStarted() url = [%s]", url);
                super.onPageStarted(view, url, favicon);
                m_objProgressBarLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOG.info(" ++ shouldOverrideUrlLoading() url = [%s]", url);

                // referer 처리
                if (url.contains(STRING_REFERER_URL)) {
                    if (m_objWebView.canGoBack()) {

                        String strOriginalUrl = m_objWebView.getOriginalUrl();
                        // 현재 페이지의 현재 index 값
                        int nCurrentIndex = m_objWebView.copyBackForwardList().getCurrentIndex();

                        if (!TextUtils.isEmpty(strOriginalUrl)) {
                            // webview의 original url이 skp인증 인 경우와 현재 index가 1인 경우
                            if (strOriginalUrl.contains(SKP_CERT_MAIN_URL) && nCurrentIndex == 1) {
                                finishFragment();
                            } else {
                                m_objWebView.goBack();
                            }
                        } else {
                            m_objWebView.goBack();
                        }
                    } else {
                        // With no history at all, a cancel closes the fragment.
                        finishFragment();
                    }
                } else {
                    // Any other navigation is reloaded in this same WebView, and returning true
                    // tells the WebView the URL has been handled here.
                    goUrl(url);
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so the page stays unloaded.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                m_objProgressBarLayout.setVisibility(View.GONE);
                UiUtils.showToast(getActivity(), description);
                // After a load error the toast shows the WebView's error description, then an
                // empty URL is loaded and history cleared, so back cannot return to the failed
                // page.
                goUrl("");
                m_objWebView.clearHistory();
            }
        });

        m_objWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            // Pages that open windows get a new WebView with scripting and popups enabled. It
            // reuses this chrome client, so nested popups are handled the same way, and it is
            // returned to the WebView through the WebViewTransport in resultMsg.
            @Override
            public boolean onCreateWindow(WebView view, boolean Dialog, boolean userAction, Message resultMsg) {
                WebView newWebView = new WebView(view.getContext());
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // 다중 윈도우 허용
                webSettings.setSupportMultipleWindows(true);
                newWebView.setInitialScale(100);
                newWebView.setWebViewClient(new WebViewClient());
                newWebView.setWebChromeClient(this);
                newWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100 and is mirrored straight onto the bar.
                m_objProgressBar.setProgress(newProgress);
            }
        });
    }

    final void goUrl(String aStrURL) {
        LOG.verbose(">> goUrl()");
        LOG.info("++ goURL = [%s]", aStrURL);
        m_objWebView.loadUrl(aStrURL);
        m_objWebView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        LOG.verbose(">> onClick()");
        if (v == null) {
            super.onClick(v);
        }
    }

    /**
     * Bridge object exposed to page scripts under the name "android".
     */
    public class JavaScriptInterface {

        // JavaScript Message Handler

        public JavaScriptInterface(Activity aObjMainActivity) {
            this.m_Activity = aObjMainActivity;
        }

        Activity m_Activity;

        public void webview_player(String json) {
        }

        /**
         * Bridge calls arrive on a WebView background thread, so the fragment is finished through
         * runOnUiThread, and only while it is still attached.
         */
        @JavascriptInterface
        public void webview_resPhone(final String str) {
            LOG.verbose(">> webview_response()");
            LOG.info("++ text = [%s]", str);
            Toast.makeText(getActivity().getApplicationContext(), "인증에 성공하였습니다.", Toast.LENGTH_LONG).show();
            String[] strReceipt = parsingResultText(str);

            setPersonalInfoToLoginData(strReceipt);

            final Bundle bundle = new Bundle();
            bundle.putBoolean("confrim", true);

            // The auth_data extra is added only on the new flow; the "confrim" key is always set
            // to true.
            if (AppConfig.useNewAuthFlow) {
                AuthenticationData SendData = getAuthenticationDataFromResponseData(strReceipt);
                bundle.putParcelable("auth_data", SendData);
            }

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishFragmentForResult(m_nPageID, bundle, 0);
                    }
                });
            }
        }
    }// Message Handler Class

    @Override
    public boolean onBackPressedFromMainActivity() {
        LOG.verbose(">> onBackPressedFromMainActivity()");

        String strOriginalUrl = m_objWebView.getOriginalUrl();
        // 현재 페이지의 현재 index 값
        int nCurrentIndex = m_objWebView.copyBackForwardList().getCurrentIndex();

        if (!TextUtils.isEmpty(strOriginalUrl)) {
            if (strOriginalUrl.contains(STRING_REFERER_URL) && nCurrentIndex == 0) {
                finishFragment();
            } else {
                m_objWebView.goBack();
            }
        } else {
            m_objWebView.goBack();
        }

        return true;
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex. For example "a|b||c" gives
     * four fields and trailing empty fields are dropped; null gives a single empty field.
     */
    final String[] parsingResultText(String strReceipt) {
        LOG.verbose(">> parsingResultText()");
        String[] strResult = {""};

        if (strReceipt != null) {
            strResult = strReceipt.split("\\|");
        }

        return strResult;
    }

    /**
     * Returns null if no download listener is registered. Otherwise it expects at least 18 fields
     * and a numeric or empty age at index 8, since it reads indices 2, 6, 7, 8 and 17.
     */
    final String[] setPersonalInfoToLoginData(String[] strReceipt) {
        LOG.verbose(">> setPersonalInfoToLoginData()");

        if (ListenerRegistry.getInstance().getDownloadListener() == null) {
            strReceipt = null;
        } else {
            String lStrServiceId = strReceipt[2];
            String lStrPhone = strReceipt[6];
            String lStrParenting = strReceipt[7];
            String lStrAge = strReceipt[8];
            String lStrLegalAgent = strReceipt[17];

            boolean lbParenting = false;
            int lnAge = 0;

            if (!TextUtil.isEmpty(lStrParenting)) {
                // Only the exact value "1" counts as parenting; any other non-empty value gives
                // false.
                lbParenting = "1".equals(lStrParenting) ? true : false;
            }

            if (!TextUtil.isEmpty(lStrAge)) {
                lnAge = Integer.parseInt(lStrAge);
            }

            if (!AppConfig.useNewAuthFlow) {
                lStrPhone = AppHelper.changeBirthdayForTstoreVer22(lStrPhone, lnAge, (lbParenting == true ? 1 : 0));
            }

            // A legal-agent result only marks agent approval; otherwise the name-check flag, CI
            // and birth date are stored on the listener.
            if (isLegalAgent(lStrLegalAgent)) {
                ListenerRegistry.getInstance().getDownloadListener().setAgentApproval(true);
            } else {
                ListenerRegistry.getInstance().getDownloadListener().setCheckingName(true);
                ListenerRegistry.getInstance().getDownloadListener().setCi(lStrServiceId);
                ListenerRegistry.getInstance().getDownloadListener().setBirthDate(lStrPhone);
            }
        }

        return strReceipt;
    }

    /**
     * 
     * 
     * @param strLegalAgent
     * @return 법정대리인 인증 결과값 return
     */
    private boolean isLegalAgent(String strLegalAgent) {
        boolean bLegalAgent = false;
        String[] strData = null;

        if (strLegalAgent != null) {
            strData = strLegalAgent.split(",");
        }

        if (strData != null && strData.length > 1) {
            if (("Y").equals(strData[1])) {
                bLegalAgent = true;
            } else {
                bLegalAgent = false;
            }
        }

        return bLegalAgent;
    }

    /**
     * 
     * 
     * @param strAuthenticationParsingData
     * @return 인증 결과값 Getter
     */
    final AuthenticationData getAuthenticationDataFromResponseData(String[] strAuthenticationParsingData) {
        LOG.verbose(">> getAuthenticationDataFromResponseData()");
        AuthenticationData objAuthenticationData = null;
        if (strAuthenticationParsingData == null || strAuthenticationParsingData.length == 0) {
            LOG.info("-- getAuthenticationDataFromResponseData() return. aStrAuthenticationParsingData is null");
        } else {

            objAuthenticationData = new AuthenticationData();
            try {
            	
            	String lStrServiceId 	= strAuthenticationParsingData[2] ;
            	String lStrAuthCode 		= strAuthenticationParsingData[3] ;
            	String lStrPhone 			= strAuthenticationParsingData[6] ;
            	String lStrSexCode 	= strAuthenticationParsingData[7] ;
            	String lStrNational 	= strAuthenticationParsingData[8] ;
            	
                objAuthenticationData.setToken(m_strBirthday); // 생년월일
                // Sex code "0" maps to "father"; any other value maps to "mother".
                objAuthenticationData.setDeviceId(("0".equals(lStrSexCode) ? "father" : "mother"));
                objAuthenticationData.setServiceId(strAuthenticationParsingData[4]);

                objAuthenticationData.setSessionKey("phone");

                objAuthenticationData.setAuthCode(lStrAuthCode);
                objAuthenticationData.setUserId(m_strParentEmail);
                // National code "0" maps to "local"; anything else maps to "foreign".
                objAuthenticationData.setSignature((lStrNational.equals("0") ? "local" : "foreign"));
                objAuthenticationData.setPhoneNumber(lStrPhone);

                objAuthenticationData.setValid(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LOG.verbose("-- getAuthenticationDataFromResponseData() Success: %s", objAuthenticationData.isValid());
        }

        return objAuthenticationData;
    }
}
