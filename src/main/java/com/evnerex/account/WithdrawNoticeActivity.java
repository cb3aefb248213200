/*
 * Shows the withdrawal instructions as a fixed web page inside a WebView. initView configures the
 * WebView, attaches ShareWebViewClient and loads the page. The client shows mProgressDialog when a
 * page starts loading and dismisses it when the page finishes. It also blocks link navigation and
 * cancels loading on certificate errors.
 */
package com.evnerex.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.widget.LoadingDialog;

public class WithdrawNoticeActivity extends BaseActivity {
    private LoadingDialog mProgressDialog;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_notice;
    }

    @Override
    protected void initView() {
        WebView webView = (WebView) findViewById(R.id.withdraw_notice_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only when there is none.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden by the next line.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);// 隐藏 缩放按钮
        webView.setWebViewClient(new ShareWebViewClient());
        webView.loadUrl("https://web.wallet-notice.example/pub/pages/LCKC/TiXianShuoMing.html");
        mProgressDialog = new LoadingDialog(this);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WITHDRAW_NOTICE;
    }

    private class ShareWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the clicked URL itself; nothing else
            // handles it, so links inside the page do nothing.
            return true;
        }

        /**
         * 证书错误时拒绝加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // Cancelling stops the page from loading instead of proceeding despite the
                // certificate error.
                handler.cancel();
            }
        }
    }
}
