/*
 * Singleton that zips the crash file of CrashLogCatchHandler on a pool thread and reports through
 * the inherited listener. The task appends the pending text to that file, zips and deletes it
 * through handleZip, then clears append. init here does nothing, so the path comes from the crash
 * handler's own init.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;

/**
 * CrashLogger
 *
 */
class CrashLogger extends AbsLogger {

    private static final String TAG = "CrashLogger";

    private static class SingletonHolder {
        static final CrashLogger INSTANCE = new CrashLogger();
    }

    private CrashLogger() {

    }

    /**
     * 懒汉式单例
     *
     * @return 返回当前单例
     */
    public static CrashLogger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context context, String path) {

    }

    /**
     * If the task cannot be queued, the listener is told at once on the caller's thread.
     */
    void getCrashLogZipFile() {
        LogUtil.d(TAG, "getCrashLogZipFile");

        try {
            //异步打包ZIP，触发监听
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {

                    CrashLogCatchHandler handler = CrashLogCatchHandler.getInstance();
                    handler.append(append);
                    handleZip(handler.getPath());
                    // Cleared after zipping so the same text is not appended to the next crash
                    // file.
                    append = "";
                }
            });
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "getCrashLogZipFile");
            if (callbackListener != null) {
                callbackListener.onFailure(LOG_CATCH_FAILURE);
            }
        }
    }

}
