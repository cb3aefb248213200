/*
 * Stores runtime log lines, named parameters and file paths through a content provider whose
 * authority is the package name plus ".log". init sets the ContentResolver and URIs, and each data
 * method first checks for it, returning a neutral value (null, 0, the default or an empty set)
 * until init has run. Provider failures are caught as Throwable and logged instead of thrown. Log
 * rows are written one at a time and are read or deleted by version range or by age, and a
 * parameter is replaced by a delete-then-insert batch. A single ContentObserver on the parameter
 * URI forwards changes to the one registered listener, and synchronized methods let the shared
 * singleton serve one caller at a time.
 */
package com.raltevio.sdk.utils.log;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 *         运行时日志数据库处理
 */
@SuppressWarnings("unused")
public class LogDBHandler {
    private static final String TAG = "LogDBHandler";

    /**
     *
     *         log_data表：	 日志内容
     */
    private static final String COLUMN_ID = "id";
    /**
     * The index constants are cursor positions used when a query passes a null projection, so they
     * assume the log_data columns come in the order id, level, version, message, date.
     */
    public static final int COLUMN_ID_INDEX = 0;
    private static final String COLUMN_LEVEL = "level";
    public static final int COLUMN_LEVEL_INDEX = 1;
    private static final String COLUMN_VERSION = "version";
    public static final int COLUMN_VERSION_INDEX = 2;
    private static final String COLUMN_MESSAGE = "message";
    public static final int COLUMN_MESSAGE_INDEX = 3;
    private static final String COLUMN_DATE = "date";
    public static final int COLUMN_DATE_INDEX = 4;

    /**
     * Column names of the log_param table, which holds name/value pairs.
     */
    private static final String COLUMN_PARAM_NAME = "name";
    private static final String COLUMN_PARAM_VALUE = "value";

    /**
     * Single column of the log_path table.
     */
    private static final String COLUMN_FILE_PATH = "path";

    private ContentResolver mContentResolver;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, which
     * is the first caller of getInstance, so onChange runs on that thread and that thread needs a
     * Looper.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mLogDataChangedListener != null) {
                mLogDataChangedListener.onChange();
            }
        }
    };

    /**
     * Holds only one listener, and each registration replaces the previous one.
     */
    private LogDataChangedListener mLogDataChangedListener;

    private Uri mLogDataUri;
    private Uri mLogParamUri;
    private Uri mLogPathUri;
    private String mAuthority;

    private LogDBHandler() {
    }

    /**
     * The holder class builds the instance on first call, and class initialization makes that
     * creation happen once across threads.
     */
    public static LogDBHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     *
     * <p>
     * describe: DB初始化
     * <p>
     *
     * @param context context
     */
    public void init(@NonNull Context context) {
        mContentResolver = context.getContentResolver();
        mAuthority = context.getPackageName() + ".log";
        String stringUri = "content://" + mAuthority;
        String URI_DATA = stringUri + "/log_data";
        String URI_PARAM = stringUri + "/log_param";
        String URI_PATH = stringUri + "/log_path";
        mLogDataUri = Uri.parse(URI_DATA);
        mLogParamUri = Uri.parse(URI_PARAM);
        mLogPathUri = Uri.parse(URI_PATH);
    }

    /**
     *
     * <p>
     * describe: 插入日志
     * <p>
     *
     * @param bean     需要保存的日志
     */
    synchronized void insertLog(RuntimeLogBean bean) {
        // Before init the entry is dropped silently rather than queued.
        if (mContentResolver == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_LEVEL, bean.getLevel());
        values.put(COLUMN_VERSION, bean.getVersion());
        values.put(COLUMN_MESSAGE, bean.getMessage());
        values.put(COLUMN_DATE, bean.getDate());
        try {
            mContentResolver.insert(mLogDataUri, values);
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertLog: e=" + e.getMessage());
        }
    }

    /**
     * Describe: 获取版本号操作sql
     *
     * @param versions   版本号列表
     * @param minVersion 最小版本号
     * @param maxVersion 最大版本号
     * @return sql语句
     */
    private String getVersionSpecifySql(int[] versions, long minVersion, long maxVersion) {
        // Example: versions {3,5}, min 10, max 20 gives "version=3 or version=5 or version>=10 and
        // version<=20", and because SQL binds AND tighter than OR, rows match a listed version or
        // the range. With null or empty versions only the range clause remains.
        StringBuilder versionBuilder = new StringBuilder();
        if (versions != null && versions.length > 0) {
            for (int i = 0; i < versions.length; i++) {
                if (i == 0) {
                    versionBuilder.append(COLUMN_VERSION).append("=").append(versions[i]);
                } else {
                    versionBuilder.append(" or ");
                    versionBuilder.append(COLUMN_VERSION).append("=").append(versions[i]);
                }
            }
            // The trailing " or " joins the listed versions to the range clause that follows.
            versionBuilder.append(" or ");
        }
        String sql = versionBuilder.toString() + COLUMN_VERSION + ">=" + minVersion + " and " + COLUMN_VERSION +
                "<=" + maxVersion;
        LogUtil.d(TAG, "getVersionSpecifySql: sql=" + sql);
        return sql;
    }

    /**
     *
     * <p>
     * describe: 获取所有(版本符合条件)的日志
     * <p>
     *
     * @param versions     版本号列表
     * @param minVersion   最小版本号
     * @param maxVersion   最大版本号
     * @return 所有符合条件的日志
     */
    synchronized List<String> getLogByParameters(int[] versions, final long minVersion, final long maxVersion) {
        // Returns null before init, when the cursor is null or when no row matches, so callers
        // must handle null as well as a list.
        if (mContentResolver == null) {
            return null;
        }
        LogUtil.d(TAG, "getLogByParameters: minVersion=" + minVersion + ";maxVersion=" + maxVersion);
        String[] whereArgs = null;
        List<String> logs = null;
        try {
            // A null projection returns all columns, so the index constants apply, and ordering by
            // id returns rows in insertion order.
            Cursor cursor = mContentResolver.query(mLogDataUri, null, getVersionSpecifySql(versions, minVersion, maxVersion),
                    whereArgs, COLUMN_ID + " ASC");
            if (cursor == null) {
                return null;
            }
            LogUtil.d(TAG, "getLogByParameters: cursor.count=" + cursor.getCount());
            if (cursor.moveToFirst()) {
                logs = new ArrayList<>();
                do {
                    // Each entry reads as the version, the formatted date, then level/message, and
                    // ends with CRLF so the list can be joined straight into a text file.
                    logs.add(cursor.getLong(LogDBHandler.COLUMN_VERSION_INDEX) + " " +
                            DateUtil.DateToYMDHMSS(new Date(cursor.getLong(LogDBHandler.COLUMN_DATE_INDEX))) + " " +
                            StringUtil.safeString(cursor.getString(LogDBHandler.COLUMN_LEVEL_INDEX)) + "/" +
                            StringUtil.safeString(cursor.getString(LogDBHandler.COLUMN_MESSAGE_INDEX)) + "\r\n");
                } while (cursor.moveToNext());
                cursor.close();
                return logs;
            }
            cursor.close();
            return null;
        } catch (Throwable e) {
            LogUtil.e(TAG, "getLogByParameters: e=" + e.getMessage());
        }
        // on failure while reading, the logs read so far are returned
        return logs;
    }

    /**
     *
     * <p>
     * describe: 删除所有(版本符合条件)的日志
     * <p>
     *
     * @param versions     版本号列表
     * @param minVersion   最小版本号
     * @param maxVersion   最大版本号
     * @return 删除记录条数
     */
    synchronized int deleteLogByParameters(int[] versions, long minVersion, long maxVersion) {
        // Uses the same version filter as getLogByParameters, so a read followed by this delete
        // covers the same rows, and it returns the provider's count, or 0 before init or on
        // failure.
        if (mContentResolver == null) {
            return 0;
        }
        LogUtil.d(TAG, "deleteLogByParameters");
        int result = 0;
        try {
            result = mContentResolver.delete(mLogDataUri, getVersionSpecifySql(versions, minVersion, maxVersion), null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteLogByParameters: e=" + e.getMessage());
        }
        return result;
    }

    /**
     *
     * <p>
     * describe: 删除早于指定时长的日志
     * <p>
     *
     * @param maxTime     日志保留时长(毫秒)
     */
    synchronized int deleteLogByDate(long maxTime) {
        if (mContentResolver == null) {
            return 0;
        }
        LogUtil.d(TAG, "deleteLogByDate: maxTime=" + maxTime);
        int result = 0;
        try {
            // Dates are epoch milliseconds as stored by addLog, so with maxTime 604800000 (seven
            // days) every row dated at or before now minus seven days is removed.
            long data = System.currentTimeMillis() - maxTime;
            result = mContentResolver.delete(mLogDataUri, COLUMN_DATE + "<=" + data, null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteLogByDate: e=" + e.getMessage());
        }
        return result;
    }

    /**
     *
     * <p>
     * describe: 插入或更新参数
     * <p>
     *
     * @param name  参数名称
     * @param value 参数值
     */
    synchronized void insertOrUpdateParam(String name, String value) {
        // Name and value are logged even when init has not run and the call returns without
        // writing.
        LogUtil.d(TAG, "insertOrUpdateParam: name=" + name + ";value=" + value);
        if (mContentResolver == null) {
            return;
        }

        try {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Deleting every row for the name before inserting leaves this call's write as the
            // single row for that name.
            ContentProviderOperation deleteOp = ContentProviderOperation.newDelete(mLogParamUri)
                    .withSelection(COLUMN_PARAM_NAME + "=?", new String[]{name})
                    .build();
            operations.add(deleteOp);
            ContentProviderOperation insertOp = ContentProviderOperation.newInsert(mLogParamUri)
                    .withValue(COLUMN_PARAM_NAME, name).withValue(COLUMN_PARAM_VALUE, value)
                    .build();
            operations.add(insertOp);
            mContentResolver.applyBatch(mAuthority, operations);

            // The observer argument names mContentObserver as the source of this change on the
            // parameter URI.
            mContentResolver.notifyChange(mLogParamUri, mContentObserver);
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertOrUpdateParam: e=" + e.getMessage());
        }
    }

    /**
     *
     * <p>
     * describe: 获取参数
     * <p>
     *
     * @param name         参数名称
     * @param defaultValue 默认值
     * @return 参数值
     */
    synchronized String queryParam(String name, String defaultValue) {
        // Only the first matching row is read, and defaultValue is returned before init, when no
        // row matches or on failure.
        LogUtil.d(TAG, "queryParam: name=" + name);
        if (mContentResolver == null) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            Cursor cursor = mContentResolver.query(mLogParamUri, new String[]{COLUMN_PARAM_VALUE},
                    COLUMN_PARAM_NAME + "=?", new String[]{name}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "queryParam: e=" + e.getMessage());
        }
        return result;
    }

    /**
     * No duplicate check is made here, and queryAllPath collapses repeated paths into one set
     * entry.
     */
    synchronized void insertLogPath(String path) {
        if (mContentResolver == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FILE_PATH, path);
            mContentResolver.insert(mLogPathUri, values);
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertLogPath: e=" + e.getMessage());
        }
    }

    /**
     * Always returns a set, never null, and it is empty before init or when the query fails.
     */
    synchronized Set<String> queryAllPath() {
        Set<String> set = new HashSet<>();
        if (mContentResolver == null) {
            return set;
        }
        try {
            Cursor cursor = mContentResolver.query(mLogPathUri, new String[]{COLUMN_FILE_PATH},
                    null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(0);
                        set.add(StringUtil.safeString(path));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "queryAllPath: e=" + e.getMessage());
        }
        return set;
    }

    /**
     * An empty path returns 0 without querying, so the delete never runs with an empty selection
     * argument.
     */
    synchronized int deletePathByPath(String path) {
        if (mContentResolver == null
                || StringUtil.emptyString(path)) {
            return 0;
        }
        int result = 0;
        try {
            result = mContentResolver.delete(mLogPathUri, COLUMN_FILE_PATH + "=?", new String[]{path});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deletePathByPath: e=" + e.getMessage());
        }
        return result;
    }

    /**
     *
     * <p>
     * describe: 注册参数表数据变化监听器
     * <p>
     *
     * @param listener 参数表数据变化监听器
     */
    synchronized void registerOnParamDataChangedCallbackListener(LogDataChangedListener listener) {
        if (mContentResolver == null) {
            return;
        }
        // Unregistering first keeps repeated calls from registering the same observer twice, and
        // passing false limits notifications to the exact parameter URI.
        mContentResolver.unregisterContentObserver(mContentObserver);
        mContentResolver.registerContentObserver(mLogParamUri, false, mContentObserver);
        mLogDataChangedListener = listener;
    }

    /**
     *
     *
     *         参数表数据变化监听器
     */
    interface LogDataChangedListener {
        /**
         * Invoked from the observer's onChange on the handler thread, with no detail about which
         * parameter changed.
         */
        void onChange();
    }

    /**
     * Holder class whose initialization creates the single instance.
     */
    private static class SingletonHolder {
        static final LogDBHandler INSTANCE = new LogDBHandler();
    }
}
