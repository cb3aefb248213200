/*
 * Runtime-log front end. It checks the path, sets up RuntimeLogFileHandler, and runs export and
 * cleanup work on the shared ThreadPool. An export applies the filter, builds the file through
 * saveLog, appends the pending append text, and hands the path to handleZip. Failures are reported
 * through callbackListener. Both the append text and the callback come from the parent logger.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;

/**
 * 获取APP运行期间的日志
 */
class RuntimeLogger extends AbsLogger {
    private static final String TAG = "RuntimeLogger";

    private RuntimeLogger() {
        // prevent instantiation
    }

    public static RuntimeLogger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        static final RuntimeLogger INSTANCE = new RuntimeLogger();
    }

    @Override
    public void init(Context context, String path) {
        LogUtil.d(TAG, "init");

        // A null or empty path fails fast here, before the file handler is set up.
        if (StringUtil.emptyString(path)) {
            throw new IllegalArgumentException("path is not correct!");
        }

        RuntimeLogFileHandler.getInstance().init(context, path);
    }

    void getRuntimeLogZipFile(final int[] versions, final int minVersion, final int maxVersion, final boolean isDelete) {
        LogUtil.d(TAG, "getRuntimeLogZipFile");

        try {
            // setFilter must come before saveLog, because saveLog reads the filter fields of the
            // shared handler singleton.
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    RuntimeLogFileHandler logFileHandler = RuntimeLogFileHandler.getInstance();
                    logFileHandler.setFilter(versions, minVersion, maxVersion, isDelete);
                    if (logFileHandler.saveLog()) {
                        // The pending append text is added after the exported rows. It is cleared
                        // only after zipping, so a failed export keeps it for the next attempt.
                        logFileHandler.append(append);
                        handleZip(logFileHandler.getPath());
                        append = "";
                    } else if (callbackListener != null) {
                        callbackListener.onFailure("日志获取失败");
                    }
                }
            });
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "getRuntimeLogZipFile: e=" + e.getMessage());
            // A task that cannot be queued is reported with the same failure message as an export
            // that found nothing.
            if (callbackListener != null) {
                callbackListener.onFailure("日志获取失败");
            }
        }
    }

    /**
     * Deletes rows up to endTime on the pool thread. Failures are only logged and no callback is
     * made.
     */
    void deleteLogByDate(final long endTime) {
        try {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    LogDBHandler logDBHandler = LogDBHandler.getInstance();
                    int num = logDBHandler.deleteLogByDate(endTime);
                    LogUtil.d(TAG, "deleteLogByDate: num=" + num);
                }
            });
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "deleteLogByDate: e=" + e.getMessage());
        }
    }
}
