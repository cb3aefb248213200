/*
 * Handles broadcasts and reacts only to connectivity changes. It logs the current network type,
 * and the Wi-Fi name when the type is Wi-Fi, then reports network availability to
 * LogController.setWifiState. Other actions are logged and ignored, and the class keeps one shared
 * instance through a holder class.
 */
package com.raltevio.sdk.utils.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NetworkUtil;

/**
 *
 * <p>
 * describe: 网络状态广播接收器
 * <p>
 */
class LogMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "LogMessageReceiver";

    private LogMessageReceiver() {

    }

    public static LogMessageReceiver getInstance() {
        return LogMessageReceiver.SingletonHolder.INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored before its action is read.
        if (intent == null) {
            return;
        }
        LogUtil.d(TAG, "onReceive: action=" + intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            LogUtil.i(TAG, "onReceive: networkState: " + NetworkUtil.getNetworkTypeInfo(context));
            if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                LogUtil.i(TAG, "onReceive: networkState: name=" + NetworkUtil.getWifiName(context));
            }
            LogController controller = LogController.getInstance();
            // The flag comes from NetworkUtil.isNetworkAvailable rather than from the Wi-Fi check
            // above, so it is set whatever the connection type is.
            if (NetworkUtil.isNetworkAvailable(context)) {
                controller.setWifiState(true);
            } else {
                controller.setWifiState(false);
            }
        }
    }

    private static class SingletonHolder {
        static final LogMessageReceiver INSTANCE = new LogMessageReceiver();
    }
}
