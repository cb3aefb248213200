package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.utils.StringUtil;

/**
 * 通用网页：shows the page of the "url" extra under the "title" extra. A title of "null" hides
 * the title bar; back steps back through the page's history before closing.
 */
public class CommonWebViewActivity extends BaseActivity {

    protected WebView mWebView;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        MyTitleView titleView = (MyTitleView) findViewById(R.id.title);
        // This is the literal text "null". A missing extra is a different case and reaches
        // setTitle as null.
        if ("null".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setTitle(title);
        }
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Every load goes to the network; none comes from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // With no url the page stays blank.
        if (!StringUtil.emptyString(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }
}
