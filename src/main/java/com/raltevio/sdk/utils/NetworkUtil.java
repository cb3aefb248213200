package com.raltevio.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    /**
     * 无可用网络时的类型值
     */
    public static final int TYPE_NONE = -1;

    /**
     * Needs the ACCESS_NETWORK_STATE permission. Without it the exception is caught and null is
     * returned.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null context gives null, so every caller reports no network.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtil.e(TAG, "getActiveNetworkInfo: e=" + e.getMessage());
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的网络类型（ConnectivityManager.TYPE_*），未连接时为TYPE_NONE
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is active but not connected also gives TYPE_NONE.
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    /**
     * 当前网络的描述，如"WIFI CONNECTED"，无网络时为"NONE"
     */
    public static String getNetworkTypeInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // "NONE" appears only when there is no active network. A disconnected one gives, for
        // example, "WIFI DISCONNECTED".
        if (info == null) {
            return "NONE";
        }
        return info.getTypeName() + " " + info.getState();
    }

    /**
     * 当前连接的Wi-Fi名称（SSID），取不到时为空串
     */
    @SuppressLint("MissingPermission")
    public static String getWifiName(Context context) {
        // A null context throws inside the try and gives "".
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            // The SSID is returned as the system gives it, which can include surrounding quotes.
            return wifiInfo == null ? "" : StringUtil.safeString(wifiInfo.getSSID());
        } catch (Exception e) {
            LogUtil.e(TAG, "getWifiName: e=" + e.getMessage());
            return "";
        }
    }
}
