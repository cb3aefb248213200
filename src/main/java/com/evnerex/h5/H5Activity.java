package com.evnerex.h5;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.h5.util.NetWorkRequest;
import com.evnerex.network.GlobalEntities;
import com.evnerex.utils.GetIdentifyImageFromOCRUtilForH5;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loan H5 pages (LoanH5Util addresses) with the JS bridge: the page's requests go to the
 * server through NetWorkRequest, and it may ask for the user, a toast or an ID card picture
 * (data 1 front, 2 back). The title follows the page. "isHome" marks the loan section's first
 * page: back steps back through its pages before closing; any other page closes at once.
 */
public class H5Activity extends BaseActivity {

    private WebView mWebView;
    private MyTitleView mTitleView;
    private boolean mIsHome;
    private GetIdentifyImageFromOCRUtilForH5 mOcrUtil;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        mIsHome = getIntent().getBooleanExtra("isHome", false);
        mTitleView = (MyTitleView) findViewById(R.id.title);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new H5WebViewClient(mWebView));
        if (!StringUtil.emptyString(url)) {
            mWebView.loadUrl(url);
        }
    }

    private class H5WebViewClient extends WVJBWebViewClient {

        H5WebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                }
            });

            registerHandler("netWorkRequest", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    if (!isShownFrom(getIntent().getStringExtra("url"))) {
                        return;
                    }
                    NetWorkRequest.getInstance(H5Activity.this).callRequest("" + data, jsCallback);
                }
            });

            registerHandler("getUserInfo", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    if (!isShownFrom(getIntent().getStringExtra("url"))) {
                        return;
                    }
                    JSONObject map = new JSONObject();
                    map.put("name", GlobalEntities.getInstance().getUserDetailsBean().getRealName());
                    map.put("mobile", SystemContext.getInstance().getMobile());
                    jsCallback.callback(map);
                }
            });

            registerHandler("toast", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    ToastUtil.showToast(H5Activity.this, "" + data);
                }
            });

            registerHandler("idCardImage", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    mOcrUtil = new GetIdentifyImageFromOCRUtilForH5(H5Activity.this,
                            Integer.parseInt("" + data), jsCallback);
                    mOcrUtil.choosePic();
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view.getTitle() != null) {
                mTitleView.setTitle(view.getTitle());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOcrUtil != null) {
            mOcrUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsHome && mWebView.canGoBack()) {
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
