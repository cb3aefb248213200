/*
 * Static helpers for an Android app, grouped loosely by concern. They cover version and device
 * identity lookups, masking of ID, phone and card numbers, city-database file discovery, analytics
 * reporting, cache size and cleanup, logout, status-bar placeholders and saving images to the
 * gallery. Most methods are independent and stateless. Several read or write the shared singletons
 * SystemContext and GlobalEntities, so their results depend on what other code has stored there
 * first. exitApp is the one place where call order matters: it uploads and clears GPS data and
 * user credentials before cancelling push.
 */
package com.evnerex.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.CertificationInfoBean;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.dao.GpsDAO;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds no instance state; every member is static, and shared state lives only in the
 * SystemContext and GlobalEntities singletons it reads and writes.
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * Sentinel for addStatusBarWithRes meaning "no background drawable"; any other value is
     * treated as a drawable resource id.
     */
    public static final int INVALIDE_RES = -1;

    /**
     * Returns null rather than throwing when the package lookup fails, unlike getVersionName
     * below, which returns an empty string and does no context check.
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("invalid context");
        }
        String versionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, "getAppVersionName: e=" + e.getMessage());
        }

        return versionName;
    }

    /**
     * Yields 0 when the package lookup fails, so callers comparing versions should treat 0 as
     * unknown rather than as an actual version.
     */
    public static long getAppVersionCode(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("invalid context");
        }
        long versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtil.e(TAG, "getAppVersionCode: e=" + e.getMessage());
        }
        return versionCode;
    }

    /**
     * Reports the default display width in pixels as reported by WindowManager, for the display
     * this context is attached to.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("invalid context");
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * True only for a non-blank value that is not "unknown" in any letter case; for example "
     * Unknown " is rejected after trimming.
     */
    private static boolean validateString(String str) {
        String temp = StringUtil.safeString(str).trim();
        return !StringUtil.emptyString(temp) && !temp.equalsIgnoreCase("unknown");
    }

    /**
     * Normalises a possibly null Build or telephony value to a trimmed string, so the hash inputs
     * in getDeviceID are never null.
     */
    private static String safeTrimString(String str) {
        return StringUtil.safeString(str).trim();
    }

    /**
     * Derives a stable UUID string from two hashes instead of returning any raw identifier.
     * Identical inputs always produce the same UUID across calls.
     */
    public static String getDeviceID(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("invalid context");
        }
        String deviceID = "";
        String androidID = "";
        // Any failure in the telephony or settings lookup is caught, leaving deviceID and
        // androidID as empty strings; only the Build fields then vary the result.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                deviceID = safeTrimString(manager.getDeviceId());
                androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getDeviceID: " + e.getMessage());
        }
        String serial = safeTrimString(Build.SERIAL);
        String fingerPrint = safeTrimString(Build.FINGERPRINT);
        // Arrays.hashCode returns an int, so this value is sign-extended to 64 bits and becomes
        // the most significant half of the UUID.
        long lowdeviceCRC = Arrays.hashCode(new String[]{deviceID, androidID, serial, fingerPrint});

        String board = safeTrimString(Build.BOARD);
        String bootloader = safeTrimString(Build.BOOTLOADER);
        String brand = safeTrimString(Build.BRAND);
        String cpiAbi = safeTrimString(Build.CPU_ABI);
        String device = safeTrimString(Build.DEVICE);
        String hardware = safeTrimString(Build.HARDWARE);
        String host = safeTrimString(Build.HOST);
        String id = safeTrimString(Build.ID);
        String manufacturer = safeTrimString(Build.MANUFACTURER);
        String model = safeTrimString(Build.MODEL);
        String product = safeTrimString(Build.PRODUCT);
        String type = safeTrimString(Build.TYPE);
        String user = safeTrimString(Build.USER);
        // A second hash over thirteen build properties forms the least significant half; two
        // devices differ in the UUID if either group of fields differs.
        long highdeviceCRC = Arrays.hashCode(new String[]{board, bootloader, brand, cpiAbi, device, hardware, host, id, manufacturer, model, product, type, user});

        UUID uuid = new UUID(lowdeviceCRC, highdeviceCRC);
        String UUIDString = uuid.toString();
        LogUtil.d(TAG, "uuid: " + UUIDString);
        return UUIDString;
    }

    /**
     * Falls back to "02:00:00:00:00:00" when the context is null or no interface exposes a
     * hardware address.
     */
    public static String getMacAddress(Context mContext) {
        String macAddress = "02:00:00:00:00:00";
        if (mContext != null) {
            // Below API 23 the address comes from the current Wi-Fi connection info; from API 23
            // onward it is read from the network interfaces instead.
            if (Build.VERSION.SDK_INT < 23) {
                WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                macAddress = wm.getConnectionInfo().getMacAddress();
            } else {
                try {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    // Every interface with a non-empty hardware address overwrites macAddress, so
                    // the last such interface in enumeration order determines the result.
                    while (interfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        byte[] addr = networkInterface.getHardwareAddress();
                        if (addr == null || addr.length == 0) {
                            continue;
                        }
                        StringBuilder buf = new StringBuilder();
                        for (byte b : addr) {
                            // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes
                            // 0x0A,0xFF give "0A:FF:"; the trailing colon is removed just below.
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        macAddress = buf.toString();
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "getMacAddress: e=" + e.getMessage());
                }
            }
        }
        return macAddress;
    }

    /**
     * Maps the literal "不限" to an empty filter value and passes every other city name through
     * StringUtil.safeString unchanged.
     */
    public static String getFilterValue(String cityName) {
        String value = StringUtil.safeString(cityName);
        if ("不限".equals(cityName)) {
            value = "";
        }

        return value;
    }

    /**
     * Builds a printable crash report: returns "" for null, otherwise the stack trace of the
     * throwable followed by a trace for each cause in its chain.
     */
    @SuppressWarnings("resource")
    public static String saveCrashInfo(Throwable throwable) {
        LogUtil.d(TAG, "saveCrashInfo");
        String info = "";
        if (throwable == null) {
            return info;
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Walks getCause() until null, printing each link into the same writer, so the returned
        // string holds the whole chain in order.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        info = writer.toString();
        printWriter.close();
        return info;
    }

    /**
     * Reports the given text to the analytics SDK as an error, prefixed to the environment string.
     * For example "timeout" becomes "timeout,mobile:...,brand:...". Null context or value sends
     * nothing.
     */
    public static void mobcAgentEvent(Context context, String value) {
        LogUtil.d(TAG, "mobcAgentEvent");
        if (context == null || value == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(value);
        sb.append(",");
        String envInfo = getEnvInfo(context);
        sb.append(envInfo);
        LogUtil.d(TAG, "mobcAgentEvent: sb=" + sb.toString());
        MobclickAgent.reportError(context, sb.toString());
    }

    /**
     * Builds a comma-separated "key:value" string of mobile, brand, model, OS release, SDK level
     * and app versionCode. The versionCode pair is omitted when the package lookup fails.
     */
    private static String getEnvInfo(Context context) {

        StringBuilder envInfo = new StringBuilder();
        String mobile = SystemContext.getInstance().getMobile();
        envInfo.append("mobile:").append(mobile);
        envInfo.append(",brand:").append(android.os.Build.BRAND);
        envInfo.append(",model:").append(android.os.Build.MODEL);
        envInfo.append(",systemVersion:").append(android.os.Build.VERSION.RELEASE);
        envInfo.append(",sdk:").append(android.os.Build.VERSION.SDK_INT);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            envInfo.append(",versionCode:").append(pi.versionCode);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return envInfo.toString();
    }

    /**
     * @param context
     * @param event
     * @param params  key1:value1,key2:value2,…, 用map装载
     */
    public static void sendUMEvent(Context context, String event, Map<String, String> params) {

        // Null context or event sends nothing; a null params map sends only the environment
        // string.
        if (context == null || event == null) {
            return;
        }

        // The label passed to onEvent is the environment string followed by one ",key:value" per
        // map entry, in the map's iteration order.
        StringBuilder sb = new StringBuilder(getEnvInfo(context));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet())
                sb.append(",").append(entry.getKey()).append(":").append(entry.getValue());
        }
        MobclickAgent.onEvent(context, event, sb.toString());
    }

    /**
     * Buckets the screen width in pixels: 480 or less gives "low", 1080 or more gives "high", and
     * anything between, e.g. 720, gives "middle".
     */
    public static String getLogoDensity(Context context) {
        float size = context.getResources().getDisplayMetrics().widthPixels;
        String data = "middle";
        if (size <= 480) {
            data = "low";
        } else if (size >= 1080) {
            data = "high";
        }
        return data;
    }

    /**
     * Looks one level into a directory for the first file in listing order whose name starts with
     * "cities" and ends with "db". Returns "" when nothing matches or the path is null or not a
     * directory.
     */
    public static String getDatabaseNameFromPath(String path) {
        if (path != null) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] childList = file.listFiles();
                    for (File oneFile : childList) {
                        String name = oneFile.getName();
                        if (name.startsWith("cities") && name.endsWith("db")) {
                            return name;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getDatabaseNameFromPath: e=" + e.getMessage());
            }
        }
        return "";

    }

    /**
     * Scans only the root of the app's assets for the first "cities…db" name, using the same rule
     * as getDatabaseNameFromPath; returns "" on no match or error.
     */
    public static String getDatabaseNameFromAssets(Context context) {
        if (context != null) {
            try {
                String[] fileNames = context.getAssets().list("");
                for (String name : fileNames) {
                    if (name.startsWith("cities") && name.endsWith("db")) {
                        return name;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getDatabaseNameFromAssets: e=" + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Extracts the number between "cities" plus one separator and one character before "db". For
     * example "cities_3.db" gives start 7 and end 8, substring "3", version 3.
     */
    public static int getDatabaseFileVersion(String fileName) {
        if (fileName != null) {
            int start = fileName.indexOf("cities");
            start += "cities".length() + 1;
            int end = fileName.indexOf("db") - 1;
            // Requires a non-empty span. If the text between the markers is not an integer, the
            // NumberFormatException is logged and 0 is returned.
            if ((start > 0) && (end > start)) {
                try {
                    String version = fileName.substring(start, end);
                    return Integer.valueOf(version).intValue();
                } catch (NumberFormatException e) {
                    LogUtil.e(TAG, "getDatabaseFileVersion: e=" + e.getMessage());

                }
            }
        }
        return 0;
    }

    /**
     * Formats an unread count badge: 0 or negative gives "", 1 to 99 gives the number itself, e.g.
     * 5 gives "5", and 100 or more gives "99+".
     */
    public static String getMsgNumStyles(int num) {
        return num <= 0 ? "" : (num > 0 && num <= 99) ? String.valueOf(num) : "99+";
    }

    /**
     * 屏蔽出身份证前四位和最后四位外的字符
     *
     * @param idNo 原始的身份证号码
     * @return String 返回屏蔽后的身份证号码
     */
    public static String getMarkIdNo(String idNo) {
        // Only values of 15 or more characters are masked; shorter or empty input is returned as
        // is. An 18-character number keeps its first and last four with a fixed star block
        // between.
        if (!StringUtil.emptyString(idNo) && idNo.length() >= 15) {
            idNo = idNo.substring(0, 4)
                    + " **** **** **** "
                    + idNo.substring(idNo.length() - 4);
        }

        return idNo;
    }

    /**
     * 屏蔽出身份证16个*字符
     *
     * @param idNo 原始的身份证号码
     * @return String 返回屏蔽后的身份证号码
     */
    public static String getNewMarkIdNo(String idNo) {
        // Returns "" for empty input or fewer than 15 characters; otherwise only the last four
        // characters survive after a fixed run of sixteen stars.
        String idcard =  "";
        if (StringUtil.emptyString(idNo) || idNo.length() < 15) {
            return idcard;
        }
        idcard = " **** **** **** **** "+ idNo.substring(idNo.length() - 4);
        return idcard;
    }

    /**
     * 屏蔽出身份证前四位和最后四位外的字符
     *
     * @param idNo 原始的身份证号码
     * @return String 返回屏蔽后的身份证号码
     */
    public static String getMarkEightIdNo(String idNo) {
        // Replaces every character between the first four and the last four with one star each, so
        // length is preserved. For example "12345678ab" becomes "1234**78ab". Input under 8
        // characters is returned unchanged.
        if (!StringUtil.emptyString(idNo) && idNo.length() >= 8) {
            StringBuilder sb = new StringBuilder();
            sb.append(idNo.substring(0, 4));
            for (int i = 4; i < idNo.length() - 4; i++) {
                sb.append("*");
            }
            sb.append(idNo.substring(idNo.length() - 4));
            idNo = sb.toString();
        }
        return idNo;
    }

    /**
     * 屏蔽出身份证中间所有字符
     *
     * @param idNo 原始的身份证号码
     * @return String 返回屏蔽后的身份证号码
     */
    public static String getMarkEightIdNoForNew(String idNo) {
        // Keeps only the first and last character and stars everything between, e.g. "abc" becomes
        // "a*c"; input shorter than 2 is returned unchanged.
        if (!StringUtil.emptyString(idNo) && idNo.length() >= 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(idNo.substring(0, 1));
            for (int i = 1; i < idNo.length() - 1; i++) {
                sb.append("*");
            }
            sb.append(idNo.substring(idNo.length() - 1));
            idNo = sb.toString();
        }
        return idNo;
    }

    /**
     * 获取已安装的指定包名的应用的名字
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getApplicationName(Context context, String packageName) {
        // Returns "" when the context is null, the package name is empty, or the package is not
        // installed.
        String name = "";
        if (context != null && !StringUtil.emptyString(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                        0);
                if (appInfo != null) {
                    name = pm.getApplicationLabel(appInfo).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.e(TAG, "getApplicationName: e=" + e.getMessage());
            }
        }
        return name;
    }

    /**
     * 屏蔽手机号码
     *
     * @param mobile：原始手机号码
     * @return String：屏蔽后的手机号码
     */
    public static String getMaskMobile(String mobile) {
        LogUtil.d(TAG, "getMaskMobile");
        String maskMobile = "";
        // Needs at least 11 characters and otherwise returns "". Uses characters 0–2 and 7–10,
        // e.g. "13812345678" gives "138****5678"; anything past index 10 is dropped.
        if (mobile != null && mobile.length() >= 11) {
            maskMobile = mobile.substring(0, 3) + "****"
                    + mobile.substring(7, 11);
        }
        LogUtil.d(TAG, "getMaskMobile: maskMobile=" + maskMobile);
        return maskMobile;
    }

    /**
     * 加空格：手机号码用空格分隔
     */

    public static String getMobileWithBlank(String mobile) {
        LogUtil.d(TAG, "getMobileWithBlank");
        String maskMobile = "";
        // Splits the first 11 characters into 3-4-4 groups, e.g. "13812345678" gives "138 1234
        // 5678"; shorter input gives "".
        if (mobile != null && mobile.length() >= 11) {
            maskMobile = mobile.substring(0, 3) + " "
                    + mobile.substring(3, 7) + " "
                    + mobile.substring(7, 11);
        }
        LogUtil.d(TAG, "getMaskMobile: maskMobile=" + maskMobile);
        return maskMobile;
    }

    /**
     * 加空格：隐藏手机中间的数字并用空格分隔
     */
    public static String getMaskMobileWithBlank(String mobile) {
        LogUtil.d(TAG, "getMaskMobile");
        String maskMobile = "";
        // Same 3-4-4 layout as getMobileWithBlank, but the middle group is shown as stars, e.g.
        // "138 **** 5678".
        if (mobile != null && mobile.length() >= 11) {
            maskMobile = mobile.substring(0, 3) + " **** "
                    + mobile.substring(7, 11);
        }
        LogUtil.d(TAG, "getMaskMobile: maskMobile=" + maskMobile);
        return maskMobile;
    }

    /**
     * 屏蔽银行卡号
     *
     * @param number：原始银行卡号
     * @return String：屏蔽后的银行卡号
     */
    public static String getMaskBankCardNumber(String number) {
        // Only numbers longer than 8 characters are changed. The section between the first four
        // and the last four characters is replaced with a fixed "****", so a 16-digit number ends
        // up with 12 characters.
        String _number = StringUtil.safeString(number);
        String result;
        if (_number.length() > 8) {
            result = _number.substring(4, _number.length() - 4);
            String res = "****";
            number = number.replaceAll(result, res);
        }
        return number;
    }

    /**
     * True only when the path is non-empty and FileUtil reports that a file exists there.
     */
    public static boolean isPathCorrect(String path) {
        return (!StringUtil.emptyString(path) && FileUtil.isFileExists(path));
    }

    /**
     * Takes the path from the intent extra "imagePath", or from SystemContext when the intent is
     * null. It then always clears the stored path, so a second null-intent call gets the emptied
     * value.
     */
    public static String getImagePath(Intent intent) {
        String imagePath;
        if (intent == null) {
            imagePath = SystemContext.getInstance().getImagePath();
        } else {
            imagePath = intent.getStringExtra("imagePath");
        }
        SystemContext.getInstance().setImagePath("");
        return imagePath;
    }

    /**
     * Maps a car-type code to its display label. A blank code gives "", and any code not listed
     * falls back to "其他", the same label as the QI_TA code.
     */
    public static String getCarModel(String carModelSpell) {
        String carModel = "其他";
        String carModelSpellTrim = StringUtil.safeTrimString(carModelSpell);
        if (StringUtil.emptyString(carModelSpellTrim)) {
            carModel = "";
        } else if (carModelSpellTrim.equals("GAO_LAN_CHE")) {
            carModel = "高栏车";
        } else if (carModelSpellTrim.equals("PING_BAN_CHE")) {
            carModel = "平板车";
        } else if (carModelSpellTrim.equals("XIANG_SHI_CHE")) {
            carModel = "厢式车";
        } else if (carModelSpellTrim.equals("LENG_CANG_CHE")) {
            carModel = "冷藏车";
        } else if (carModelSpellTrim.equals("DA_JIAN_CHE")) {
            carModel = "大件车";
        } else if (carModelSpellTrim.equals("GAO_DI_BAN_CHE")) {
            carModel = "高低板车";
        } else if (carModelSpellTrim.equals("QI_TA")) {
            carModel = "其他";
        }
        return carModel;
    }

    /**
     * 通过Bundle 拿到跳跃后的cityFilter
     *
     * @param savedInstanceState
     * @return
     */
    public static CityFilterBean getFilterBean(Bundle savedInstanceState) {
        // Returns null when the bundle is null or has no "cityData" entry; otherwise casts that
        // entry to CityFilterBean.
        CityFilterBean filterBean = null;
        if (savedInstanceState == null) {
            return filterBean;
        }
        Serializable serializable = savedInstanceState
                .getSerializable("cityData");
        if (serializable == null) {
            return filterBean;
        }
        filterBean = (CityFilterBean) serializable;

        return filterBean;
    }


    /**
     * Performs logout, and the order is significant. GPS points are uploaded with the current
     * token, the local GPS table is emptied, and the token is kept as preToken before being
     * cleared. Only after that are all activities finished and push cancelled.
     */
    public static void exitApp(Context context) {
        if (context != null) {
            // 上传剩余GPS点
            String token = SystemContext.getInstance().getToken();
            // Reads the token before it is cleared below; uploading after setToken("") would send
            // an empty token.
            GpsUploader.getInstance(context).upload(token);
            // 删除未上传成功的GPS点
            GpsDAO.getInstance(context).deleteAllGpsPoints();

            SystemContext sysCtx = SystemContext.getInstance();
            // save the token before clearing it
            sysCtx.setPreToken(token);
            sysCtx.setToken("");
            sysCtx.setUserId("");
            sysCtx.setMobile("");

            AppManager appContext = AppManager.getInstance();
            appContext.finishAllActivity();

            // The cancel-push request runs after the UI is closed. Only its success path clears
            // preToken, so on failure or network error the previous token stays stored.
            HttpUtils.doCancelPush(context, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "doCancelPush : onSuccess");
                    SystemContext.getInstance().setPreToken("");
                }

                @Override
                public void onFailure(int reason, String message) {
                    LogUtil.e(TAG, "doCancelPush : onFailure");
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "doCancelPush : onNetworkError");
                }
            }, null, null, false);
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list; returns null for
     * a null context, a missing ActivityManager, or no match.
     */
    public static String getCurrentProcessName(Context context) {

        if (context == null) return null;

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) return null;

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**************************************************************************************
     *  @Description: 判断应用当前是否处于前台状态
     **************************************************************************************/
    public static boolean isAppOnForeground(Context context) {
        // Reports true only if a running process named exactly like the package has foreground
        // importance, so secondary processes with ":suffix" names never count.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessRunningList = null;
        if (activityManager != null) {
            appProcessRunningList = activityManager.getRunningAppProcesses();
        }
        if (appProcessRunningList == null) return false;

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessRunningList) {

            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }


    /**************************************************************************************
     *  @Description: 打开APK程序代码
     **************************************************************************************/
    public static void apkInstall(Context context, String filename) {
        // Silently does nothing for a null context, empty name, missing file or zero-length file.
        if (context == null || StringUtil.emptyString(filename)) return;

        File file = new File(filename);
        if (!file.exists() || file.length() <= 0) return;

        Uri fileUri;
        // 支持7.0
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.fromFile(file);
        } else {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer. The read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**************************************************************************************
     * @Description: 增加一个同步账户
     * @return  成功 or 失败
     **************************************************************************************/
    public static boolean addAccount(Context mContext, String authority, int syncFrequency) {
        // Adds an account named after app_name with the account_type string, then enables
        // automatic periodic sync for the given authority; syncFrequency is the poll interval in
        // seconds.
        if (mContext == null) return false;

        AccountManager manager = (AccountManager) mContext.getSystemService(Context.ACCOUNT_SERVICE);
        if (manager == null) return false;

        //创建一个新的用户账户
        Account account = new Account(mContext.getString(R.string.app_name), mContext.getString(R.string.account_type));

        // addAccountExplicitly returns false when the account already exists or cannot be added;
        // in that case no sync settings are changed and false is returned.
        if (manager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, authority, 1);
            ContentResolver.setSyncAutomatically(account, authority, true);
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), syncFrequency);
            return true;
        }

        return false;
    }

    /**
     * 把一个字符串数组连接起来，其中的空字符串将会被过滤
     */
    public static String splitArray(String[] array, String spliter) {
        // Joins only non-empty elements, placing the separator between them and never at either
        // end. For example {"a","","b"} with "," gives "a,b", and an all-empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (String s : array) {
            if (!StringUtil.emptyString(s)) {
                if (sb.length() == 0) {
                    sb.append(s);
                } else {
                    sb.append(spliter);
                    sb.append(s);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Sets the height to width / 1.55 once the view has been laid out, e.g. width 310 gives height
     * 200. At width 0 the existing layout params are reapplied unchanged.
     */
    public static void scaleDrawing(View drawing) {
        if (drawing != null) {
            // 计算图片的缩放比例，如果imageView的宽还没决定，先不处理
            int desWidth = drawing.getWidth();
            ViewGroup.LayoutParams param = drawing.getLayoutParams();
            param.width = desWidth == 0 ? param.width : desWidth;
            param.height = desWidth == 0 ? param.height : (int) (desWidth / 1.55f);
            drawing.setLayoutParams(param);
        }
    }

    /**
     * Same as the fixed-ratio version but with a caller-given width-to-height ratio; a ratio of 0
     * is replaced by 1 to avoid dividing by zero, giving a square.
     */
    public static void scaleDrawing(View drawing, float ratio) {
        if (ratio == 0.0f) {
            ratio = 1.0f;
        }
        if (drawing != null) {
            // 计算图片的缩放比例，如果imageView的宽还没决定，先不处理
            int desWidth = drawing.getWidth();
            ViewGroup.LayoutParams param = drawing.getLayoutParams();
            param.width = desWidth == 0 ? param.width : desWidth;
            param.height = desWidth == 0 ? param.height : (int) (desWidth / ratio);
            drawing.setLayoutParams(param);
        }
    }

    /**
     * Returns "" when no certification bean or content has been loaded into GlobalEntities yet.
     */
    public static String getPartnerNo() {
        String partnerNo = "";
        CertificationInfoBean certificationInfoBean = GlobalEntities.getInstance().getCertificationInfoBean();
        if (certificationInfoBean != null) {
            CertificationInfoBean.CertificationInfoContent content = certificationInfoBean.getContent();
            if (content != null) {
                partnerNo = StringUtil.safeString(content.getPartnerNo());
            }
        }

        return partnerNo;
    }

    /**
     * Adds internal and, when external storage is mounted, external cache sizes in bytes, then
     * formats the sum with getFormatSize.
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Sums file lengths recursively through subdirectories. A directory that cannot be listed
     * contributes 0, and any exception is printed and the partial sum returned.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList == null) return size;
            for (int i = 0, len = fileList.length; i < len; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the largest unit with a value of at least 1 and rounds half-up to two decimals. For
     * example 1536 bytes gives 1.5 KB, printed as "1.50KB"; anything under 1024 bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        String str = "0K";
        if (kiloByte < 1) {
            return str;
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        // Values of 1 TB or more are built from the raw double rather than its string form, unlike
        // the smaller units above.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Deletes the cache directories themselves along with their contents, not just their children.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be deleted, returning false. A
     * null directory counts as success, and a plain file is simply deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            int len = children != null ? children.length : 0;
            boolean success = false;
            for (int i = 0; i < len; i++) {
                success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        if (dir != null) {
            return dir.delete();
        }
        return true;
    }

    /**
     * Same lookup as getAppVersionName, but with no context check: it returns "" instead of null
     * when the lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            LogUtil.e(TAG, "getVersionName: e=" + e.getMessage());
        }
        return versionName;
    }

    public static void call(Context context, String phoneNumber) {
        if (context != null) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call;
            // NEW_TASK is needed when the context is not an activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否已认证
     * @return
     */
    public static boolean getAuthStatus() {

        // The user counts as verified only if real-name and car flags are exactly "Y". Both
        // photo-modify flags must be anything but "N", so a null photo flag still passes.
        UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
        boolean mIsRealAuth = false;    // 实名认证
        boolean mIsCarsAuth = false;    // 绑定车辆
        boolean mIsIdNoModifyPhoto = false; // 身份证图片更改
        boolean mIsCarModifyPhoto = false;
        boolean isReal = false;
        if (bean != null) {
            String realAuthFlag = bean.getRealAuthFlag();
            String carsAuthFlag = bean.getCarsAuthFlag();
            String idNoModifyPhoto = bean.getIdNoModifyPhoto();
            String carModifyPhoto = bean.getCarModifyPhoto();

            mIsRealAuth = (!StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y"));
            mIsCarsAuth = (!StringUtil.emptyString(carsAuthFlag) && carsAuthFlag.equals("Y"));
            mIsIdNoModifyPhoto = !TextUtils.equals(idNoModifyPhoto, "N");
            mIsCarModifyPhoto = !TextUtils.equals(carModifyPhoto, "N");
            isReal = mIsRealAuth && mIsCarsAuth && mIsIdNoModifyPhoto && mIsCarModifyPhoto;
        }
        return isReal;
    }

    /**
     * 侧边 nav，设置用户名以及头像
     * @param iv
     * @param textView
     */
    public static void setUsernameAndHeadImage(ImageView iv, TextView... textView) {
        // Expects at least two TextViews: index 0 gets the real name or the fallback "老司机", and
        // index 1 gets the masked stored mobile. Nothing changes if no user details are loaded.
        UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
        if (bean != null) {
            String realAuthFlag = bean.getRealAuthFlag();
            String idNoModifyPhoto = bean.getIdNoModifyPhoto();

            boolean mIsRealAuth = (!StringUtil.emptyString(realAuthFlag) && realAuthFlag.equals("Y"));
            boolean mIsIdNoModifyPhoto = !TextUtils.equals(idNoModifyPhoto, "N");

            // The real name is shown only when real-name auth is "Y" and the ID photo flag is not
            // "N", using the same rule as getAuthStatus.
            if (mIsRealAuth && mIsIdNoModifyPhoto) {
                textView[0].setText(bean.getRealName());
            } else {
                textView[0].setText("老司机");
            }

            textView[1].setText(getMaskMobile(SystemContext.getInstance().getMobile()));


            ImageLoaderUtil.loadImage(bean.getSmallImg(), iv);
        }
    }

    /**
     * 设置汽车信息
     * @param rootView
     * @param tvCarNumber
     * @param tvCarLength
     * @param tvCarType
     */
    public static void setCarInfo(View rootView, TextView tvCarNumber, TextView tvCarLength, TextView tvCarType) {
        // Shows only the first car in the list. An empty or null car list hides rootView and
        // blanks all three fields; no loaded user details leaves everything untouched.
        UserDetailsBean bean = GlobalEntities.getInstance().getUserDetailsBean();
        if (bean != null) {
            List<UserDetailsBean.CarsContent> cars = bean.getCars();
            if (cars == null || cars.size() == 0) {
                rootView.setVisibility(View.GONE);
                tvCarNumber.setText("");
                tvCarLength.setText("");
                tvCarType.setText("");
            } else {
                rootView.setVisibility(View.VISIBLE);
                UserDetailsBean.CarsContent carsContent = bean.getCars().get(0);
                tvCarNumber.setText(carsContent.getCarNo());
                tvCarLength.setText(verifyCarlength(tvCarNumber.getContext(), carsContent.getCarLength()));
                tvCarType.setText(carsContent.getCarModelForDisplay());
            }
        }
    }

    /**
     * Returns the length with an "m" suffix when it appears in the carLength resource array. A
     * listed "其他" is returned without a suffix, and any unlisted value becomes "其他".
     */
    private static String verifyCarlength(Context context, String srcCarLength) {
        String[] carLength = context.getResources().getStringArray(R.array.carLength);
        if (carLength.length > 0) {
            for (String length : carLength) {
                if (TextUtils.equals(srcCarLength, length)) {
                    if (TextUtils.equals(srcCarLength,"其他")){
                        //如果是其他需要做特殊处理
                        return srcCarLength;
                    }
                    return srcCarLength + "m";
                }
            }
        }

        return "其他";
    }

    /**
     * 判断费用是否为零
     * @param fee
     * @return
     */
    private static boolean isFeeNegative(String fee) {
        // True only when NumberUtil.formatMoney renders the trimmed fee as exactly "0.00".
        String ret = com.raltevio.sdk.utils.NumberUtil.formatMoney(StringUtil.safeTrimString(fee));
        return "0.00".equals(ret);
    }

    /**
     * True only for exactly "Y"; null, empty, lowercase "y" or any other value give false.
     */
    public static boolean getStatusByString(String flag) {

        return !StringUtil.emptyString(flag) && "Y".equals(flag);
    }

    /**
     * 设备是否可以隐藏 status bar
     * @return
     */
    public static boolean canHideStatusBar() {

        // Status-bar hiding is tied to API 21, the level that provides Window.setStatusBarColor
        // used below.
        return android.os.Build.VERSION.SDK_INT >= 21;
    }

    /**
     * 隐藏 status bar
     * @param activity
     */
    public static void hideStatusBar(Activity activity) {
        // Lets content draw behind the status bar and makes the bar fully transparent. Any
        // exception is swallowed, so on failure the window is left as it was.
        try {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

            // status bar 透明度不这么设的话，默认是半透明
            activity.getWindow().setStatusBarColor(0x00000000);
        } catch (Exception e) {}
    }


    /**
     * 占位 StatusBar
     * @param context
     */
    public static void addStatusBar(Context context,LinearLayout rootView) {
        // Inserts a colored view of status-bar height as the first child of rootView, on API 21
        // and above only, so content below is pushed clear of the transparent bar.
        if (canHideStatusBar()) {
            View view = new View(rootView.getContext());
            view.setBackgroundColor(context.getResources().getColor(R.color.new_background_blue));

            final int statusBarHeight = com.githang.statusbar.StatusBarTools.getStatusBarHeight(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            rootView.addView(view, 0, params);
        }
    }

    public static void addStatusBarWithRes(Context context,LinearLayout rootView, int resId) {
        if (canHideStatusBar()) {
            View view = new View(rootView.getContext());
            // Passing INVALIDE_RES leaves the placeholder without a background, so whatever lies
            // behind it shows through.
            if (resId!=INVALIDE_RES) {
                view.setBackground(context.getResources().getDrawable(resId));
            }

            final int statusBarHeight = com.githang.statusbar.StatusBarTools.getStatusBarHeight(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            rootView.addView(view, 0, params);
        }
    }

    /**
     * 保存图片到系统图库
     * @param context
     * @param pick
     */
    public static void sendSaveImgToSystem(final Context context, final String pick){

        // Runs on a new background thread so decoding and writing the bitmap never block the
        // caller; errors are only printed, and the caller is not notified.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String galleryPath= Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_DCIM
                            +File.separator+"Camera"+File.separator;
                    // Only the final Camera folder is created if missing; DCIM itself must already
                    // exist, because judeDirExists uses mkdir, not mkdirs.
                    AppUtil.judeDirExists(galleryPath);

                    File f = new File(pick);
                    String pngName = f.getName();
                    // Decodes the source and re-encodes it as JPEG at quality 100 under the
                    // source's own file name in DCIM/Camera, replacing any file of that name
                    // there.
                    Bitmap bitmap= BitmapFactory.decodeFile(pick);
                    File file = new File(galleryPath, pngName);
                    String fileName = file.toString();
                    FileOutputStream out = new FileOutputStream(fileName);
                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    }


                    // 其次把文件插入到系统图库
                    ContentValues values = new ContentValues();
                    // Registers the written file in MediaStore by path and MIME type, then
                    // broadcasts a scan request so the gallery picks it up.
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));

                }catch (Exception e){
                    System.out.println("输出到图库失败" + e);
                }
            }
        }).start();
    }

    //判断路径是否存在
    public static void judeDirExists(String fileUrl) {

        // Creates only the last path segment when nothing exists at the path. If a plain file
        // already has that name, it only prints a message and creates nothing.
        File file = new File(fileUrl);
        if (file.exists()) {
            if (file.isDirectory()) {
                System.out.println ("dir exists");
            } else {
                System.out.println ("the same name file exists, can not create dir");
            }
        } else {
            System.out.println ( "dir not exists, create it ..." );
            file.mkdir ();
        }
    }

}
