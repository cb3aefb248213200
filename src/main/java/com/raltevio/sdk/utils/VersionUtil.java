/*
 * Reads app version details from the package manager and derives a device identifier string from
 * telephony, settings and build properties. Each method takes a Context. When the context is null
 * or a lookup fails, it returns an empty string or zero instead of throwing, and logs the failure.
 */
package com.raltevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.UUID;

@SuppressWarnings("unused")
public class VersionUtil {

    private static final String TAG = "VersionUtil";

    /**
     * 获取当前app版本名称
     *
     * @param context 上下文
     * @return appVersionName
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        if (null != context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // Flags 0 request basic PackageInfo for this app's own package.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                appVersionName = packageInfo.versionName;
            } catch (Exception e) {
                LogUtil.e(TAG, "getAppVersionName: e=" + e.getMessage());
            }
        }

        return appVersionName;
    }

    /**
     * 获取当前app版本号
     *
     * @param context 上下文
     * @return appVersionCode
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        if (null != context) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // versionCode is an int, widened here to long.
                appVersionCode = packageInfo.versionCode;
            } catch (Exception e) {
                LogUtil.e(TAG, "getAppVersionCode: e=" + e.getMessage());
            }
        }

        return appVersionCode;
    }

    /**
     * Builds a UUID-formatted string from two hash values and uses nothing random, so unchanged
     * inputs give the same string on every call. Returns an empty string only when the context is
     * null.
     */
    public static String getDeviceID(Context context) {
        String uuid = "";

        if (null != context) {
            String tmDevice = "";
            String androidId = "";

            // androidId is read first, so it is kept when getDeviceId throws; tmDevice then stays "".
            try {
                androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tmDevice = StringUtil.safeTrimString(tm.getDeviceId());

            }catch (Throwable e){
                LogUtil.e(TAG, "getDeviceID: " + e.getMessage());
            }

            String serial = StringUtil.safeTrimString(android.os.Build.SERIAL);
            String fingerprint = StringUtil.safeTrimString(android.os.Build.FINGERPRINT);
            // Arrays.hashCode returns an int built as 31 times the running hash plus each
            // element's hash. Widening it to long repeats the sign bit across the top 32 bits: a
            // hash of -1 gives 0xFFFFFFFFFFFFFFFF, while a non-negative hash leaves the top half
            // all zeros.
            long mostSigBits = Arrays.hashCode(new String[]{tmDevice, androidId,serial,fingerprint});

            String board = StringUtil.safeTrimString(android.os.Build.BOARD);
            String bootrom = StringUtil.safeTrimString(android.os.Build.BOOTLOADER);
            String brand = StringUtil.safeTrimString(android.os.Build.BRAND);
            String cpu_abi = StringUtil.safeTrimString(android.os.Build.CPU_ABI);
            String device = StringUtil.safeTrimString(android.os.Build.DEVICE);
            String hardware = StringUtil.safeTrimString(android.os.Build.HARDWARE);
            String host = StringUtil.safeTrimString(android.os.Build.HOST);
            String id = StringUtil.safeTrimString(android.os.Build.ID);
            String manufacturer = StringUtil.safeTrimString(android.os.Build.MANUFACTURER);
            String model = StringUtil.safeTrimString(android.os.Build.MODEL);
            String product = StringUtil.safeTrimString(android.os.Build.PRODUCT);
            String version = StringUtil.safeTrimString(android.os.Build.TYPE);
            String user = StringUtil.safeTrimString(android.os.Build.USER);

            // Thirteen build properties feed the low half the same way. The variable named version
            // holds Build.TYPE.
            long leastSigBits = Arrays.hashCode(new String[]{
                    board, bootrom, brand, cpu_abi, device, hardware,host, id, manufacturer, model, product, version, user});

            // UUID.toString prints both halves as 32 hex digits in 8-4-4-4-12 groups. The first 8
            // digits come from the top of mostSigBits, so they are all 0 or all f.
            uuid = new UUID(mostSigBits, leastSigBits).toString();

            LogUtil.d(TAG, "uuid: " + uuid);
        }

        return uuid;
    }
}
