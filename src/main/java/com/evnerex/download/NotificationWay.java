/*
 * Shows optional-update download progress as a single notification instead of a dialog. onStart
 * posts the notification at zero, onProgress redraws it in steps of at least PROGRESS_GREP points,
 * and onSuccess removes it and opens the installer for the downloaded APK. Results go to the
 * listener with false, which tells DownloadManager this is the non-forced path.
 */
package com.evnerex.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.evnerex.R;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.download.DownLoadCallback;

/**
 * <p>NotificationWay</p>
 * 非强制更新，采用notification方式
 *
 */
class NotificationWay extends DownLoadCallback{
    private static final String TAG = "NotificationWay";
    private static final int NOTIFY_ID = 999;         //通知栏仅保留一个Notification,所以这是一个固定值
    private static final int PROGRESS_GREP = 5;       //通知栏变化的进度间隔，防止频繁刷新进度条

    private NotificationManager mNotificationManager; //Notification管理器
    private Notification.Builder mBuilder;
    private Context mContext;
    /**
     * Holds the last progress value drawn. It starts at 0 for each instance, and DownloadManager
     * builds a new instance for each download.
     */
    private int lastProgress = 0;

    public NotificationWay(@NonNull Context context){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mContext = context;
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "onStart");
        if(null != mContext){
            ToastUtil.showToast(mContext, "开始下载...");
        }
        if(null != mNotificationManager){
            // The builder is kept so onProgress can change only the progress bar and post again
            // under the same id.
            mBuilder = new Notification.Builder(mContext);
            mBuilder.setContentTitle("凯京车主")
                    .setContentText("应用更新中...")
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setProgress(100, 0, false)
                    .setTicker("更新中...")
                    .setSmallIcon(R.mipmap.icon_msg_log);
            // The fixed id makes each notify call replace the previous notification instead of
            // adding another.
            mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
        }
    }

    @Override
    public void onProgress(int progress) {
        if(null != mBuilder && null != mNotificationManager
                && (progress - lastProgress) >= PROGRESS_GREP){   //注意：此处为防止通知栏过于频繁更新，尽量减少刷新频次，建议5%以上
            mBuilder.setProgress(100, progress, false);
            mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
            lastProgress = progress;
        }
    }

    @Override
    public void onSuccess(String url, String filePath) {
        LogUtil.d(TAG, "onSuccess");
        // The listener is told first, so the downloading flag is cleared before the installer
        // opens.
        if (null != callbackListener){
            callbackListener.onSuccess();
        }
        if(null != mNotificationManager){
            mNotificationManager.cancel(NOTIFY_ID);
        }
        AppUtil.apkInstall(mContext, filePath);
    }

    @Override
    public void onFailure(String url, boolean isCanceled) {
        LogUtil.d(TAG, "onCanceled");
        if (null != callbackListener){
            // Passing false makes DownloadManager's retry dialog use cancel wording and let the
            // user continue without the update.
            callbackListener.onFailure(false);
        }
        if(null != mNotificationManager && !isCanceled){
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }
}
