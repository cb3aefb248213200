/*
 * Hosts one web page in a WebView and exposes native features to its JavaScript through a bridge
 * client. startActivity passes the page URL and a title as intent extras, and initView reads them,
 * configures the WebView and loads the page. MyWebViewClient registers named handlers for sharing,
 * user details, network calls, toasts and statistics, and the user-detail and network handlers
 * first check isShownFrom against the activity's url field. It also intercepts links carrying
 * "openwx.userName=" and hands them to openWx, which launches a WeChat mini program. Back
 * navigation walks the WebView history before closing the screen.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.h5.WVJBWebViewClient;
import com.evnerex.h5.util.NetWorkRequest;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.views.SharePopupWindow;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raltevio.sdk.statistic.StatisticManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainIndexWebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommonWebViewActivity";
    private WebView mWebView;
    private TextView mTVtitle;
    /**
     * Read by the bridge handlers each time they run, so it must be set in initView before the
     * page can send messages.
     */
    public String url;
    public String title;

    /**
     * Both values travel as intent extras and are read back in initView; a null title stays null,
     * while the literal string "null" hides the title bar.
     */
    public static void startActivity(String url, String title, Context context) {
        Intent intent = new Intent(context, MainIndexWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        mTVtitle = (TextView) this.findViewById(R.id.tv_title);
        mWebView = (WebView) this.findViewById(R.id.webview);
        // Read here rather than in the client constructor, because MyWebViewClient's handlers look
        // this field up when they are called.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Only the four-letter string "null" hides the bar; a missing extra gives a Java null,
        // which leaves the bar visible.
        if ("null".equals(title)) {
            findViewById(R.id.title).setVisibility(View.GONE);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // No cache is used, so each load fetches the page from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is installed before loadUrl so that the bridge handlers and URL interception
        // are already active for the first page.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // An empty or missing URL leaves the WebView blank instead of loading anything.
        if(!StringUtil.emptyString(url)){
            mWebView.loadUrl(url);
        }
    }

    /**
     * Inner class so that its handlers can reach the activity's fields, its share and openWx
     * methods, and the activity as a Context.
     */
    private class MyWebViewClient extends WVJBWebViewClient {

        MyWebViewClient(final WebView webView) {
            // The default handler answers any message that has no registered name with a fixed
            // string.
            super(webView, new WVJBHandler() {

                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    jsCallback.callback("Response for message from ObjC!");
                }
            });

            registerHandler("share", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    // Shows the share popup anchored to the WebView; the script's data and
                    // callback are not used.
                    share(webView);
                }
            });

            registerHandler("getUserInfo", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    // If the check fails the script never gets a callback, so a page may wait
                    // forever for its reply.
                    if (!isShownFrom(url)) {
                        return;
                    }
                    JSONObject map = new JSONObject();
                    // The name comes from the cached user details in GlobalEntities and the mobile
                    // number from SystemContext, packed as a JSON object with the keys name and
                    // mobile.
                    map.put("name", GlobalEntities.getInstance().getUserDetailsBean().getRealName());
                    map.put("mobile", SystemContext.getInstance().getMobile());
                    jsCallback.callback(map);
                }
            });

            registerHandler("netWorkRequest", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    if (!isShownFrom(url)) {
                        return;
                    }
                    // The script's data is turned into a string and passed on with the callback,
                    // so NetWorkRequest is the one that answers the page.
                    NetWorkRequest.getInstance(MainIndexWebViewActivity.this).callRequest("" + data, jsCallback);
                }
            });

            registerHandler("toast", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    try {
                        // Any failure while showing the toast, including null data, is caught and
                        // only printed.
                        ToastUtil.showToast(MainIndexWebViewActivity.this, data.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            registerHandler("statisticsEvent", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) throws JSONException {
                    LogUtil.e("statisticsEvent", data+"");
                    if(data!=null){
                        // The payload is unboxed as an int event id and sent to StatisticManager
                        // without extra parameters.
                        int eId = (int) data;
                        StatisticManager.getInstance().onEvent(eId, null);
                    }
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The document's own title takes priority, and the intent title is used only when the
            // page reports none.
            String mHtmlTitle = view.getTitle();
            if (mHtmlTitle != null) {
                mTVtitle.setText(mHtmlTitle);
            } else {
                if (!StringUtil.emptyString(title))
                    mTVtitle.setText(title);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            // For example, a link ending in "openwx.userName=gh_abc&path=pages/home" gives arr[1]
            // = "gh_abc&path=pages/home", which openWx splits further.
            if (url != null && url.contains("openwx.userName=")) {
                String[] arr = url.split("openwx.userName=");
                String appId = "YOUR_WX_APP_ID"; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(MainIndexWebViewActivity.this, appId);
                if (api.isWXAppInstalled()) {
                    openWx(arr[1]);
                } else {
                    ToastUtil.showToast(MainIndexWebViewActivity.this, "请先安装微信");
                }
                // Returning true here stops the WebView from navigating to the link, whether or
                // not WeChat is installed.
                result = true;
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }
    }



    /**
     * Takes the text after "openwx.userName=", splits it on "&path=" if that is present, builds a
     * mini-program launch request and logs a click event.
     */
    private void openWx(String user_name) {
        if (user_name != null) {
            String arr[] = null;
            if (user_name.contains("&path=")) {
                arr = user_name.split("&path=");
            }

            String appId = "YOUR_WX_APP_ID"; // 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

            String phone = SystemContext.getInstance().getMobile();
            //如果arr有值说明存在path路径.
            if (arr != null) {
                req.userName = arr[0];
                // Continuing the example, path becomes "pages/home?mobile=" followed by the stored
                // phone and "&resource=kjcz", while userName is "gh_abc".
                req.path = arr[1] + "?mobile=" + phone + "&resource=kjcz";
            } else {
                req.userName = user_name;
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
            // 开发版WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_TEST, 体验版WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_PREVIEW, 正式版WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req);

            //统计事件.
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_AD_MINE_SHARE);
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

    /**
     * Click target that mirrors onBackPressed, going back one history entry and closing the
     * activity only when there is none.
     */
    public void goBack(View view) {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            finish();
    }

    /**
     * Also called by the "share" bridge handler, which passes the WebView as the anchor; the popup
     * opens at the bottom of the anchor's window.
     */
    public void share(View view) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_INVATE_SHARE);
        SharePopupWindow popWindow = new SharePopupWindow(this);
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
