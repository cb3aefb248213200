/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash report to
 * the file at mPath, then kills the process. The report holds device and app details plus the
 * stack trace and its causes. init must run first: it stores the context and path, keeps the
 * previous default handler and registers this one. Build fields are written only when the file is
 * new or empty, so each file gets one device header, while later crashes add only app details and
 * traces. append lets CrashLogger add text to the same file before it is zipped.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 处理异常的类
 *
 */
public class CrashLogCatchHandler implements UncaughtExceptionHandler {

    private static final String TAG = "CrashLogCatchHandler";

    private Context mContext;
    /**
     * Handler installed before init; called only when handleException declines, which happens only
     * for a null throwable.
     */
    private UncaughtExceptionHandler mDefaultHandler;
    private String mPath;
    private LogDBHandler logDBHandler;
    /**
     * Lines gathered by collectDeviceInfo and written by saveCrashInfo2File; nothing in this class
     * clears the list.
     */
    private List<String> mDeviceInfo = new ArrayList<>();

    private CrashLogCatchHandler() {}

    private static class SingletonHolder {
        static final CrashLogCatchHandler INSTANCE = new CrashLogCatchHandler();
    }

    /**
     * 懒汉式单例：同步同步锁，保证多线程中单例唯一
     *
     * @return 返回当前单例
     */
    public synchronized static CrashLogCatchHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param context
     *         Context
     */
    public void init(Context context, String path) {
        mContext = context;
        mPath = path;
        // Read before this handler replaces it, so the earlier handler can still be called.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        logDBHandler = LogDBHandler.getInstance();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If handleException declines and an earlier handler exists, that handler takes over;
        // otherwise the report has been written and the process is ended.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // Waits 3 × 1000 = 3000 ms after writing, then kills the process; System.exit(1)
            // follows in case execution continues.
            SystemClock.sleep(3 * 1000);
            android.os.Process.killProcess(android.os.Process.myPid());
            //退出程序
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @param ex
     *         异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //收集设备参数信息
        collectDeviceInfo(mContext);
        //保存日志文件
        saveCrashInfo2File(ex);
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     *         Context
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            if (!StringUtil.emptyString(mPath)) {
                File file = new File(mPath);
                // && binds tighter than ||, so this reads (missing and now created) or (existing
                // with length 0); a file that already has content skips the Build header.
                if (!file.exists() && file.createNewFile() || file.exists() && file.length() == 0) {
                    mDeviceInfo.add("当前设备信息：");
                    Field[] fields = Build.class.getDeclaredFields();
                    for (Field f : fields) {
                        // Only static constants can be read without an instance (a host may add instance fields).
                        if (!Modifier.isStatic(f.getModifiers())) {
                            continue;
                        }
                        // Lets non-public static fields be read as well; get(null) works because
                        // only static fields reach this point.
                        f.setAccessible(true);
                        Object obj = f.get(null);
                        mDeviceInfo.add(f.getName() + " : " + obj.toString());
                    }
                }
            }
            // These lines are added on every crash, with or without the Build header; name and
            // mobile come from the parameter store through LogConfigUtil.
            mDeviceInfo.add("APP_NAME : " + LogConfigUtil.getPlatform(logDBHandler));
            mDeviceInfo.add("APP_VERSION : " + VersionUtil.getAppVersionName(ctx));
            mDeviceInfo.add("APP_PLATFORM : android");
            mDeviceInfo.add("LOG_TYPE : crash");
            mDeviceInfo.add("LOG_MOBILE : " + LogConfigUtil.getMobile(logDBHandler));
            mDeviceInfo.add("AndroidSDK : " + Build.VERSION.SDK_INT);
            mDeviceInfo.add("DeviceId : " + VersionUtil.getDeviceID(ctx));
            mDeviceInfo.add(DateUtil.getStringDateWithMilli());
            // The blank entry becomes an empty line between the details and the stack trace.
            mDeviceInfo.add("");
        } catch (Exception e) {
            LogUtil.e(TAG, "collectDeviceInfo: e=" + e.getMessage());
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex
     *         异常
     */
    private void saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (String key : mDeviceInfo) {
            sb.append(key).append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the Caused by chain, so the loop below prints each
        // cause's trace a second time on its own.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result).append("\r\n");
        FileOutputStream fos;
        try {
            File file = new File(mPath);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // Opened in append mode, so each crash adds to the file instead of replacing it;
            // getBytes below uses the default charset.
            fos = new FileOutputStream(file, true);
            fos.write(sb.toString().getBytes());
            fos.close();
        } catch (Throwable e) {
            LogUtil.e(TAG, "saveCrashInfo2File: e=" + e.getMessage());
        }
    }

    /**
     * 追加补充信息
     *
     * @param content
     *         补充信息
     */
    public void append(String content) {
        // Null or empty content writes nothing.
        if (!StringUtil.emptyString(content)) {
            RandomAccessFile randomFile = null;
            try {
                randomFile = new RandomAccessFile(mPath, "rw");
                // Seeking to the end makes the write an append. The text is encoded with the
                // default charset, as in saveCrashInfo2File.
                randomFile.seek(randomFile.length());
                randomFile.write(content.getBytes());
            } catch (Exception e) {
                LogUtil.e(TAG, "append: e=" + e.getMessage());
            } finally {
                // Closed in finally so the handle is released even when seek or write fails.
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e1) {
                        LogUtil.e(TAG, "append: e1=" + e1.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 获取日志存储路径
     *
     * @return 日志存储路径
     */
    public String getPath() {
        // Null until init runs; CrashLogger zips this path.
        return mPath;
    }
}
