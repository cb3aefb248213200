/*
 * Shows a full-screen popup for sharing the app's web page to a WeChat chat or to Moments, or for
 * cancelling. The constructor registers the WeChat API and wires the three buttons to onClick.
 * onClick records an analytics event, builds and sends a webpage share request through
 * startToShare, and closes the popup after every button.
 */
package com.evnerex.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SharePopupWindow extends PopupWindow implements View.OnTouchListener, View.OnClickListener {

    /**
     * Share targets passed to startToShare; only TYPE_CIRCLE is tested there.
     */
    private static final int TYPE_FRIENTS = 2001;
    private static final int TYPE_CIRCLE = 2002;
    private static final String WEIXIN_APPID = "YOUR_WECHAT_APP_ID";
    private Activity mContext;
    private IWXAPI api;
    private String mShareText;

    private static final int THUMB_SIZE = 150;

    public SharePopupWindow(Activity context) {
        super(context);
        mContext = context;
        // The API object is created and registered once per popup, and every share request goes
        // through it.
        api = WXAPIFactory.createWXAPI(context, WEIXIN_APPID);
        api.registerApp(WEIXIN_APPID);
        mShareText = mContext.getString(R.string.app_share_content);

        View mPopuWindow = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_share_layout, null);
        mPopuWindow.findViewById(R.id.share_weiChat).setOnClickListener(this);
        mPopuWindow.findViewById(R.id.share_circle).setOnClickListener(this);
        mPopuWindow.findViewById(R.id.share_cancel).setOnClickListener(this);
        this.setContentView(mPopuWindow);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.Animation);
        this.setBackgroundDrawable(new BitmapDrawable());
        // onTouch returns true for every event that reaches the root view, so touches on the
        // backdrop are consumed there.
        mPopuWindow.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_weiChat: //微信好友
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_RECOMMEND_SHARE_WX);
                startToShare(TYPE_FRIENTS);
                break;
            case R.id.share_circle: //朋友圈
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_RECOMMEND_SHARE_FR);
                startToShare(TYPE_CIRCLE);
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
        // This dismiss runs after each case, so the popup also closes after either share button;
        // for cancel it runs a second time.
        dismiss();
    }

    private void startToShare(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://share.example/app/lckc";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例应用";
        msg.description = mShareText;
        // The app icon is scaled to a 150x150 thumbnail, and the full-size decode is recycled
        // right after scaling.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_applog);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // TYPE_CIRCLE posts to Moments (WXSceneTimeline); any other type, including TYPE_FRIENTS,
        // goes to a single chat (WXSceneSession).
        if (type == TYPE_CIRCLE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "webpage" at 1234 ms gives
     * "webpage1234"; a null type gives the bare timestamp.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
