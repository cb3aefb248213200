/*
 * Exports runtime log rows from the log database into a text file, and can append extra text to
 * that file later. The caller first calls init to set the target path and read device and app
 * info. Next, setFilter stores the version filter. Then saveLog writes the file and may delete the
 * exported rows. append is called afterwards to add text to the end. saveLog pauses the
 * RuntimeLogCatchHandler while it runs and always resumes it afterwards.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;
import android.os.Build;

import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.VersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

class RuntimeLogFileHandler {

    private static final String TAG = "RuntimeLogFileHandler";

    /**
     * Target file path. saveLog overwrites it, append extends it, and getPath hands it to the
     * caller for zipping.
     */
    private String mPath;

    private LogDBHandler logDBHandler;

    private int mMinVersion;

    private int mMaxVersion;

    /**
     * Filter passed unchanged to both the query and the optional delete in saveLog, so the rows
     * deleted are selected by the same criteria as the rows exported.
     */
    private int[] mVersions;

    private String mVersion;

    private String mDeviceId;

    private boolean mIsDelete;


    private RuntimeLogFileHandler() {
        // prevent instantiation
    }

    public static synchronized RuntimeLogFileHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is only initialized on first access to INSTANCE, so the singleton is
     * created lazily and once by the JVM class-init rules.
     */
    private static class SingletonHolder {
        static final RuntimeLogFileHandler INSTANCE = new RuntimeLogFileHandler();
    }

    /**
     * With a null context, mDeviceId and mVersion stay null: the device id is written through
     * safeString, while the version line is built by plain concatenation.
     */
    public void init(Context context, String filePath) {
        logDBHandler = LogDBHandler.getInstance();
        mPath = filePath;
        if (context != null) {
            mDeviceId = VersionUtil.getDeviceID(context);
            mVersion = VersionUtil.getAppVersionName(context);
        }
    }

    void setFilter(int[] versions, int minVersion, int maxVersion, boolean isDelete) {
        mVersions = versions;
        mMinVersion = minVersion;
        mMaxVersion = maxVersion;
        mIsDelete = isDelete;
    }

    boolean saveLog() {
        LogUtil.d(TAG, "saveLog");

        boolean result = false;

        FileOutputStream fos = null;
        try {
            // Pausing here is matched by resume in finally, which also runs for the early false
            // returns below, so capture never stays paused.
            RuntimeLogCatchHandler.getInstance().pause();

            List<String> values = logDBHandler.getLogByParameters(mVersions, mMinVersion, mMaxVersion);
            if (null == values || values.size() <= 0) {
                return false;
            }

            int size = values.size();

            // Threshold comes from a stored parameter with default "200"; e.g. 150 matching rows
            // against the default returns false and writes no file.
            String mini = logDBHandler.queryParam("minNum", "200");
            int minNum = NumberUtil.parseInt(mini);
            if (size < minNum) {
                LogUtil.d(TAG, "saveLog: size = " + size + " is less than limit = " + minNum);
                return false;
            }

            File logFile = new File(mPath);
            // If the file neither exists nor can be created, nothing is written and result stays
            // false without an exception.
            if (logFile.exists() || FileUtil.createFile(mPath)) {
                // Opened without the append flag, so any previous export at mPath is truncated.
                fos = new FileOutputStream(logFile);

                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("当前设备信息：").append("\n");
                // Every static field of Build is dumped by reflection as "NAME : value" to
                // describe the device.
                Field[] fields = Build.class.getDeclaredFields();
                for (Field field : fields) {
                    // Only static constants can be read without an instance (a host may add instance fields).
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    stringBuffer.append(field.getName() + " : " + field.get(null).toString())
                            .append("\n");

                    // 写入信息
                    fos.write(stringBuffer.toString().getBytes());
                    // Clearing the buffer after each write keeps each field from being written
                    // again on later iterations.
                    stringBuffer.setLength(0);
                }

                fos.write(("APP_NAME : " + LogConfigUtil.getPlatform(logDBHandler) + "\n").getBytes());
                fos.write(("APP_VERSION : " + mVersion + "\n").getBytes());
                fos.write("APP_PLATFORM : android\n".getBytes());
                fos.write("LOG_TYPE : runtime\n".getBytes());
                fos.write(("LOG_MOBILE : " + LogConfigUtil.getMobile(logDBHandler) + "\n").getBytes());
                fos.write(("AndroidSDK : " + Build.VERSION.SDK_INT + "\n").getBytes());
                fos.write(("DeviceId : " + StringUtil.safeString(mDeviceId) + "\n").getBytes());

                fos.write("\n".getBytes());

                // Rows are written back to back; no separator is added between them.
                for (String value : values) {
                    fos.write(StringUtil.safeString(value).getBytes());
                }

                // Deletion runs only after every row has been written, so rows are not removed
                // when the write fails.
                if (mIsDelete) {
                    int num = logDBHandler.deleteLogByParameters(mVersions, mMinVersion, mMaxVersion);
                    LogUtil.d(TAG, "deleteLogByParameters: num=" + num);
                }

                result = true;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "run: e=" + e.getMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

                RuntimeLogCatchHandler.getInstance().resume();
            } catch (Throwable e) {
                LogUtil.e(TAG, "run: e1=" + e.getMessage());
            }

        }

        return result;
    }

    /**
     * Adds text to the end of the export file without truncating it; an empty string is ignored
     * and errors are only logged.
     */
    public void append(String log) {
        LogUtil.d(TAG, "append");

        if (StringUtil.emptyString(log)) {
            return;
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(mPath, "rw");
            // Seeking to the current length places the write after the existing content, so the
            // output of saveLog is kept.
            raf.seek(raf.length());
            // Encoded with the same default charset as the rows written by saveLog.
            raf.write(log.getBytes());
        } catch (Exception e) {
            LogUtil.e(TAG, "append: e=" + e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "append: e1=" + e.getMessage());
                }
            }
        }
    }

    public String getPath() {
        return mPath;
    }
}
