/*
 * Shows a guide page in a WebView. When the base class calls initView, initPage finds the WebView
 * in the activity and sets it up with a GuideWebViewClient. It then reads the guide URL from
 * AppHelper and loads it. openUrl is package-visible so the client can send every clicked link
 * through the same WebView. The WebView is looked up from the activity, not from the inflated
 * root, so initView must run after the layout is attached.
 */
package com.skt.tgift.ui.fragment.customercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.skt.common.trace.LOG;
import com.skt.tgift.R;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.WebViewSettingsHelper;
import com.skt.tgiftui.fragment.notice.BaseAltPageFragment;

/**
 * Class {@link CustomerGuideFragment} 고객센터의 안내 페이지를 WebView로 표시하는 Fragment
 *
 */
public class CustomerGuideFragment extends BaseAltPageFragment {
    /**
     * Package-visible so GuideWebViewClient can clear its history after a load error; it is null
     * until initViews runs.
     */
    WebView webView = null;
    private String guideUrl = "";

    /**
     * Used for the first load and by GuideWebViewClient for each clicked link; focus is requested
     * after each load.
     */
    final void openUrl(String url) {
        LOG.verbose(">> goUrl()");
        LOG.info("++ goURL = [%s]", url);
        webView.loadUrl(url);
        webView.requestFocus();
    }

    /**
     * 안내 페이지 초기화 메서드
     * <BR>
     */
    private void initPage() {
        LOG.verbose(">> initPageSetting()");
        // Order matters: the WebView must be found before setupWebView reads its settings, and
        // guideUrl must be read before openUrl loads it.
        doInit();
        initViews();
        setupWebView();
        loadGuideData();
        openUrl(guideUrl);
    }

    /**
     * 리소스 Setting 메서드
     * <BR>
     */
    private void initViews() {
        LOG.verbose(">> doInitResource()");
        webView = (WebView) getActivity().findViewById(R.id.LAYOUT_BROWSING_WV_WEBVIEW);
    }

    /**
     * 안내 페이지 URL 셋팅
     * <BR>
     */
    private void loadGuideData() {
        LOG.verbose(">> loadData()");
        // guideUrl keeps its empty default only until this assignment; openUrl then loads whatever
        // AppHelper returns.
        guideUrl = AppHelper.getGuideBrowsingURL(1);
        final String devServerUrl = "http://203.0.113.10:8800/";
        final String realServerUrl = "http://www.service.example:8800/";
        String chkGuideUrl = AppConfig.useTestServer ? devServerUrl : realServerUrl;
        if (guideUrl.contains(chkGuideUrl)) {
        } else {
        }
    }

    /**
     * WebView 설정 메서드
     * <BR>
     * 
     */
    private void setupWebView() {
        LOG.verbose(">> webViewSetting()");
        final WebSettings webSettings = webView.getSettings();
        WebViewSettingsHelper.setBasicWebSettings(webSettings);
        WebViewSettingsHelper.setWebViewUserAgent(getActivity(), webSettings, true);
        webView.setVerticalScrollbarOverlay(true);
        // The client takes over link clicks and load errors for this WebView.
        webView.setWebViewClient(new GuideWebViewClient(this));
    }

    @Override
    protected void initView() {
        LOG.verbose(">> findView()");
        initPage();
    }

    public void doInit() {
        LOG.verbose(">> doInit()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.verbose(">> onCreateView()");
        setExtentionFragment(this);
        // setExtentionFragment is called before the base onCreateView. The base method's return
        // value is not used; the guide layout, inflated without a parent, is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        final View fragmentRootView = inflater.inflate(R.layout.view_customer_center_guide_page, null);
        return fragmentRootView;
    }
}
