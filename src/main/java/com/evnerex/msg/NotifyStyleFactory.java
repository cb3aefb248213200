/*
 * Builds and posts the three notification forms chosen by NotifyManager: a custom layout with a
 * large image, a plain title-and-text notification, and a Xiaomi variant that carries the launcher
 * badge count on the notification object. Each returns silently when the context, message,
 * content, intent or service is null. Each adds the message type to the intent as the "type" extra
 * and wraps it in a PendingIntent that opens an activity, updating the extras of an existing
 * matching one. The first two set the launcher badge through ShortcutBadger and use the message id
 * as the notification id, so a later message with the same id replaces the earlier notification.
 */
package com.evnerex.msg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evnerex.R;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotifyStyleFactory {

    private static final String TAG = "NotifyStyleFactory";

    public static void showNotification1(final Context context, final MsgDetailBean msgDetailBean,
                                         Intent intent, Bitmap bitmap, GeTuiIntentService handlerMsg) {
        if (context == null || msgDetailBean == null || msgDetailBean.getContent() == null || handlerMsg == null
                || intent == null) {
            return;
        }
        // The launcher badge is set from the message's badge number string before the notification
        // is posted.
        ShortcutBadger.applyCount(context, NumberUtil.parseInt(msgDetailBean.getContent().getBadgeNumber()));
        // The extra is written into the caller's Intent object itself, so the caller sees it too.
        intent.putExtra("type", msgDetailBean.getType());
        // The message id is the request code, so each notification keeps its own extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, msgDetailBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The custom layout shows the title, the text and the downloaded bitmap in place of the
        // standard content views.
        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        myNotificationView.setTextViewText(R.id.notification_title, msgDetailBean.getContent().getTitle());
        myNotificationView.setTextViewText(R.id.notification_text, msgDetailBean.getContent().getMessage());
        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, bitmap);

        Notification notification = builder.setContent(myNotificationView)
                .setSmallIcon(handlerMsg.getIconRes())
                .setTicker(msgDetailBean.getContent().getTitle())
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent).build();
        // Assigning after build leaves only the default sound among the system defaults; default
        // vibration and lights are not requested.
        notification.defaults = Notification.DEFAULT_SOUND;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(msgDetailBean.getId(), notification);
    }

    public static void showNotification0(final Context context, final MsgDetailBean msgDetailBean,
                                         Intent intent, GeTuiIntentService handlerMsg) {
        if (context == null || msgDetailBean == null || msgDetailBean.getContent() == null || handlerMsg == null
                || intent == null) {
            return;
        }
        ShortcutBadger.applyCount(context, NumberUtil.parseInt(msgDetailBean.getContent().getBadgeNumber()));
        intent.putExtra("type", msgDetailBean.getType());
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, msgDetailBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The timestamp is the moment the notification is built.
        Notification mNotification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(handlerMsg.getIconRes())
                .setTicker(msgDetailBean.getContent().getTitle())
                .setContentTitle(msgDetailBean.getContent().getTitle())
                .setContentText(msgDetailBean.getContent().getMessage())
                .setContentIntent(resultPendingIntent).build();
        mNotification.defaults = Notification.DEFAULT_SOUND;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(msgDetailBean.getId(), mNotification);
    }

    // 小米特殊处理
    public static void showNotificationXiaomi(Context context, int count, MsgDetailBean msgDetailBean,
                                              Intent intent, GeTuiIntentService handlerMsg) {

        if (context == null || msgDetailBean == null || msgDetailBean.getContent() == null || handlerMsg == null
                || intent == null) {
            return;
        }
        intent.putExtra("type", msgDetailBean.getType());
        // No ShortcutBadger call here; the count travels on the notification itself below.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, msgDetailBean.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(msgDetailBean.getContent().getTitle())
                .setContentText(msgDetailBean.getContent().getMessage())
                .setSmallIcon(handlerMsg.getIconRes())
                .setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        try {
            // 通过反射设置 MIUI 桌面角标数量
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            LogUtil.e(TAG, "showNotificationXiaomi: e=" + e.getMessage());
        }
        notification.defaults = Notification.DEFAULT_SOUND;
        // Notification id 0 is fixed here, so each Xiaomi notification replaces the previous one
        // instead of being keyed by message id.
        mNotificationManager.notify(0, notification);
    }

}
