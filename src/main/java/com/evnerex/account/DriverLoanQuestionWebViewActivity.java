/*
 * Shows a fixed help web page for the driver loan flow inside a WebView. initView reads the "data"
 * extra into content, turns on JavaScript, sets zoom and viewport options, and loads the page.
 * goBack closes the screen, and the remaining overrides return fixed values.
 */
package com.evnerex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanSignBean;

public class DriverLoanQuestionWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FadadaWebViewActivity";
    private WebView mWebView;
    private static final String url = "https://web.lender.example/pub/pages/czd-help/#/";
    private DriverLoanSignBean.ContentBean content;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_question;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        // This is null when the "data" extra is absent, and the cast fails at runtime if the extra
        // holds another Serializable type.
        content = (DriverLoanSignBean.ContentBean) getIntent().getSerializableExtra("data");
        mWebView = findViewById(R.id.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        // With zoom support off, the page cannot be zoomed even though built-in zoom controls are
        // enabled above.
        mWebSettings.setSupportZoom(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setLoadWithOverviewMode(true);
        // A cached copy is used even when it has expired, and the network is tried only when
        // nothing is cached, so page changes may not appear on devices that already hold a copy.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    public void goBack(View view) {
        finish();
    }

     @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

}
