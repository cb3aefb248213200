/*
 * Sets up the Unicorn SDK, passes it the user's phone and masked name, and logs out of it.
 * initQiYu runs the SDK init only in the app's main process. It finds that process by comparing
 * the application's process name with the name read from /proc. setUserInfo serializes its fields
 * with Gson into the JSON list handed to the SDK.
 */
package com.evnerex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evnerex.interfaces.MyUnicornImageLoader;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.raltevio.sdk.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class QiYuManager {
    private static QiYuManager manager;

    /**
     * Lazy singleton holding no state; initQiYu is its only instance method, and the rest are
     * static.
     */
    public static QiYuManager getInstance() {
        if (manager == null)
            manager = new QiYuManager();
        return manager;
    }

    public void initQiYu(Context context) {
        // In any other process of the app, init is skipped. It is also skipped when the process
        // name cannot be read, since null does not match a non-null main name.
        if (inMainProcess(context)) {
            Unicorn.init(context.getApplicationContext(), "YOUR_QIYU_APP_KEY", options(), new MyUnicornImageLoader(context.getApplicationContext()));
        }
    }

    private static YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.uiCustomization = new UICustomization();
        options.uiCustomization.titleCenter = true;
        options.uiCustomization.hideAudio = true;
        return options;
    }

    /**
     * @param phone 手机号
     * @param name 名字
     */
    public static void setUserInfo(String phone, String name){
        // An empty phone becomes "", which is used both as userId and as the mobile_phone value.
        phone = StringUtil.emptyString(phone) ? "" : phone;

        YSFUserInfo info = new YSFUserInfo();
        ArrayList<QiYuData> list = new ArrayList<>();
        info.userId = phone;
        // Keeps only the first character and appends "**", so a three-character name shows as its
        // first character plus two asterisks; an empty name stays "".
        name = StringUtil.emptyString(name) ? "" : name.substring(0, 1) + "**";
        list.add(new QiYuData("real_name", name));
        list.add(new QiYuData("mobile_phone", StringUtil.emptyString(phone) ? "" : phone));
        // Gson writes each entry's public fields, giving an array like
        // [{"key":"real_name","value":"X**"},{"key":"mobile_phone","value":"..."}].
        info.data = new Gson().toJson(list);
        Unicorn.setUserInfo(info);
    }

    public static void logout() {
        Unicorn.logout();
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @param context 当前上下文
     * @return 是否为主进程
     */
    public static boolean inMainProcess(Context context) {
        String mainProcessName = context.getApplicationInfo().processName;
        String processName = getProcessName();
        return TextUtils.equals(mainProcessName, processName);
    }

    /**
     * 获取当前进程名
     */
    private static String getProcessName() {
        BufferedReader bufferedReader = null;
        try {
            // cmdline holds the process name followed by NUL bytes; trim removes them, since NUL
            // is below a space.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            bufferedReader = new BufferedReader(new FileReader(file));
            return bufferedReader.readLine().trim();
        } catch (IOException e) {
            // A read error gives null, which makes inMainProcess return false.
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing happens on both the success and the error path; a failure to close
                    // is only printed and does not change the returned name.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gson serializes these two public fields by name, producing the key and value properties of
     * each entry.
     */
    private static class QiYuData {
        public String key;
        public String value;

        public QiYuData(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
