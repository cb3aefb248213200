/*
 * Shows a notice page in a WebView. initView reads a URL and a title from the launching Intent's
 * extras, loads the URL with caching off and JavaScript on, and sets the title bar text. The
 * layout from createView must already be inflated when initView looks up its views. The nested
 * WebViewClient logs load failures and shows a toast, and it cancels loading when there is an SSL
 * certificate error.
 */
package com.evnerex.account;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

public class NoticeDetailActivity extends BaseActivity {
    private static final String TAG = "NoticeDetailActivity";
    private WebView mNoticeWebView;
    private static final String JS_MARK = "ok:";
    private MyTitleView mTitle;

    /**
     * These are the Intent extra keys a caller sets before starting this screen. If a value is
     * missing or empty, the WebView stays blank or the title keeps the layout's default.
     */
    public static final String NOTICE_URL = "notice_url";
    public static final String NOTICE_TITLE = "title";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        String noticeUrl = getIntent().getStringExtra(NOTICE_URL);
        String title = getIntent().getStringExtra(NOTICE_TITLE);
        mNoticeWebView = (WebView) findViewById(R.id.notice_webview);
        mTitle = (MyTitleView) findViewById(R.id.title);
        WebSettings settings = mNoticeWebView.getSettings();
        // With LOAD_NO_CACHE, every visit fetches the notice from the network, so an edited notice
        // shows at once. Without a network the load fails and reaches onReceivedError instead of
        // showing a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loadUrl below so that its SSL and error callbacks already cover
        // the first load.
        mNoticeWebView.setWebViewClient(new ShareWebViewClient());
        settings.setJavaScriptEnabled(true);

        if (!StringUtil.emptyString(noticeUrl)) {
            mNoticeWebView.loadUrl(noticeUrl);
        }

        if (!StringUtil.emptyString(title)) {
            mTitle.setTitle(title);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /**
     * This is a non-static inner class, so it can use the enclosing activity as the toast context.
     */
    private class ShareWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.d(TAG, "onReceivedSslError");
            if (handler != null) {
                handler.cancel(); // Reject pages with invalid SSL certificates
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // Since API 23 this callback also fires for failed subresources such as images, so one
            // broken sub-request shows the same failure toast as a failed page.
            super.onReceivedError(view, request, error);
            LogUtil.d(TAG, "onReceivedError");
            ToastUtil.showToast(NoticeDetailActivity.this, "加载失败，请稍后重试");
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_NOTICE_DETAIL;
    }
}
