/*
 * Decides, for each parsed push message, whether to broadcast it to in-app listeners and whether
 * and how to post a system notification. It acts only when the message is for everyone or a user
 * is logged in. It then notifies MyMsgMediator listeners, refreshes the notice list for "notice"
 * messages and, unless the message is a notice, posts a notification. Xiaomi devices get their own
 * builder with a message count. Elsewhere, a message with style 1 and a big icon that downloads
 * gets the custom layout, and any other message gets the plain one. The message, context and
 * service from the last call are held in static fields.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.evnerex.handler.NoticeHandler;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotifyManager {
    private static final String TAG = "NotifyManager";

    private static GeTuiIntentService mOptions;

    private static NotifyManager mNotifyManager;

    private static MsgDetailBean.MsgInfo mMsgContent;

    private static Context mContext;

    private Bitmap mBitmap;

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {
        if (mNotifyManager == null) {
            synchronized (TAG) {
                if (mNotifyManager == null) {
                    mNotifyManager = new NotifyManager();
                }
            }
        }
        return mNotifyManager;
    }

    public void judgeMsgOptions(Context context, final MsgDetailBean msgDetailBean, GeTuiIntentService handlerMsg) {
        mMsgContent = msgDetailBean.getContent();
        mContext = context;
        mOptions = handlerMsg;
        // A message that fails both tests is neither broadcast nor shown.
        if (handlerMsg.isShowToAll() || handlerMsg.isLogin()) {
            Intent intent = handlerMsg.getMsgFirstActivityIntent();

            // 数据更新
            MyMsgMediator.getInstance().updateAll(new MsgDetail() {
                @Override
                public MsgDetailBean getMsgDetail() {
                    return msgDetailBean;
                }
            });
            if (TextUtils.equals(msgDetailBean.getType(), "notice")) {
                NoticeHandler.getInstance().getNoticeList();
            }

            // 显示 msg_notification
            if (handlerMsg.isShowNotification()) {
                // 小米特殊处理
                if (isOsXiaomi()) {
                    // The badge number string is parsed into the count set on the notification.
                    NotifyStyleFactory.showNotificationXiaomi(mContext, NumberUtil.parseInt(mMsgContent.getBadgeNumber()), msgDetailBean, intent, handlerMsg);
                } else {
                    // style 为 1 且大图加载成功时使用自定义样式
                    int type = 0;
                    // Example: style 1 with a big icon URL whose download fails leaves the bitmap
                    // null, so type stays 0 and the plain notification is used.
                    if (msgDetailBean.getStyle() == 1 && msgDetailBean.getContent().getIcon() != null && mMsgContent.getIcon().getBigIcon() != null) {
                        // The image is fetched synchronously on the calling thread, so the
                        // notification waits for the download.
                        mBitmap = getBitMapFromUrl(mMsgContent.getIcon().getBigIcon());
                        if (mBitmap != null) {
                            type = 1;
                        }
                    }

                    showNotification(msgDetailBean, intent, type);

                }
            }
        }
    }

    private void showNotification(MsgDetailBean msgDetailBean, Intent intent, int type) {
        switch (type) {
            case 0:
                NotifyStyleFactory.showNotification0(mContext, msgDetailBean, intent, mOptions);
                break;
            case 1:
                NotifyStyleFactory.showNotification1(mContext, msgDetailBean, intent, mBitmap, mOptions);
                break;
            default:
                NotifyStyleFactory.showNotification0(mContext, msgDetailBean, intent, mOptions);
                break;
        }
    }

    /**
     * Any exception while opening or reading the URL is logged and yields null, which the caller
     * treats as no image.
     */
    private Bitmap getBitMapFromUrl(String imageurl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageurl);
            HttpURLConnection conn = null;
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            LogUtil.e(TAG, "getBitMapFromUrl: e=" + e.getMessage());
        }
        return bitmap;
    }

    public boolean isOsXiaomi() {
        // Exact, case-sensitive match on the manufacturer name.
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

}
