/*
 * Shows a contract-signing page in a WebView and returns the signing data to the caller once
 * signing ends. When the type extra is "H5", the url extra is loaded; otherwise the page comes
 * from the sign URL in the serialized "data" bean. A WebViewClient catches the navigation to a
 * fixed callback address, sets RESULT_OK with the bean and finishes, and it shows a progress
 * indicator while each page loads.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanSignBean;

/**
 * @描述：法大大合同显示页面
 */
public class FadadaWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FadadaWebViewActivity";
    private WebView mWebView;
    /**
     * The bean from the "data" extra. It is handed back unchanged in the result intent, and when
     * the type is not "H5" it also supplies the URL to load.
     */
    private DriverLoanSignBean.ContentBean content;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_fadadat;
    }

    @Override
    protected void initView() {
        // May be null; in non-H5 mode a null bean means no page is loaded at all.
        content = (DriverLoanSignBean.ContentBean) getIntent().getSerializableExtra("data");
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        //设置WebView是否支持执行JavaScript脚本
        mWebSettings.setJavaScriptEnabled(true);
        //设置WebView是否使用其内置的变焦机制
        mWebSettings.setBuiltInZoomControls(true);
        //设置WebView是否支持缩放
        mWebSettings.setSupportZoom(false);
        //设置WebView是否支持viewport
        mWebSettings.setUseWideViewPort(false);
        //是否以概览模式加载页面，即按屏幕宽度缩小,适应手机屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //设置缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any URL other than the callback itself.
                boolean ret = false;
                // 签署完成后跳转到回调地址，返回结果并关闭页面
                if (url.contains("http://cloud.company.example/?transaction_id=")) {
                    Intent data = new Intent();
                    data.putExtra("data", content);
                    setResult(RESULT_OK,data);
                    finish();
                    ret = true;
                }
                return ret;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopProgress();
            }
        });
        if ("H5".equals(getIntent().getStringExtra("type"))) {
            mWebView.loadUrl(getIntent().getStringExtra("url"));
        } else {
            if (content != null) {
                mWebView.loadUrl(content.getSign_url());
            }
        }
    }


    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
