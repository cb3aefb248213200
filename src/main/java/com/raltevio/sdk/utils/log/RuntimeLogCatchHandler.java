/*
 * Queues log entries in memory from any thread and hands them to one background worker on
 * ThreadPool, which writes them one by one through LogDBHandler.insertLog. init(Context) must run
 * first, because addLog reads the app version code from that context. init() turns collection on
 * and submits a worker unless one is active, and stop() turns collection off and wakes the worker
 * so it exits. pause() keeps the worker waiting while entries still queue, and mLogs is both the
 * queue and the monitor for wait/notify.
 */
package com.raltevio.sdk.utils.log;

import android.content.Context;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;
import com.raltevio.sdk.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>
 * describe: 运行日志抓取
 * <p>
 */
public class RuntimeLogCatchHandler {
    private static final String TAG = "RuntimeLogCatchHandler";

    private LogDBHandler logDBHandler;
    private final List<RuntimeLogBean> mLogs = new ArrayList<>();
    private boolean isPause = false;
    private long versionCode;
    private boolean isCollectionLog = false;
    private Context context;

    private LogcatRunnable catchRunnable;

    private RuntimeLogCatchHandler() {

    }

    public static synchronized RuntimeLogCatchHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // Only stores the context that addLog later uses to read the version code.
        this.context = context;
    }

    /**
     *
     * <p>
     * describe: 启动日志抓取
     * <p>
     */
    public void init() {
        // The flag is set before the worker check, so a repeated call turns collection back on
        // without submitting a second worker.
        this.isCollectionLog = true;
        logDBHandler = LogDBHandler.getInstance();
        if (catchRunnable != null) {
            // The worker already drains the queue; a second one would only hold a pool thread.
            return;
        }
        catchRunnable = new LogcatRunnable();
        try {
            ThreadPool.getInstance().addTask(catchRunnable);
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "start: e=" + e.getMessage());
            // On a failed submit, collection is switched off and the reference is cleared so a
            // later init() can try again.
            isCollectionLog = false;
            catchRunnable = null;
        }
    }

    public void stop() {
        // Entries already in mLogs stay queued, and a worker started by a later init() writes
        // them.
        isCollectionLog = false;
        if (catchRunnable != null) {
            catchRunnable.stopLogs();
            // Cleared so the next init() submits a fresh runnable. stopLogs wakes the old one, so
            // it exits at once.
            catchRunnable = null;
        }
    }

    /**
     *
     * <p>
     * describe: 恢复日志抓取
     * <p>
     */
    void resume() {
        // Only clears the flag, so a waiting worker continues on the next notify from addLog or
        // stopLogs.
        isPause = false;
    }

    /**
     *
     * <p>
     * describe: 暂停日志抓取
     * <p>
     */
    void pause() {
        this.isPause = true;
    }

    public void addLog(LogUtil.Level level, String message) {
        if (!isCollectionLog) {
            return;
        }
        // The version code is read once, on the first entry, and 0 means it has not been read yet.
        if (versionCode == 0) {
            versionCode = VersionUtil.getAppVersionCode(context);
        }
        synchronized (mLogs) {
            RuntimeLogBean bean = new RuntimeLogBean();
            bean.setLevel(level.getValue());
            bean.setVersion(versionCode);
            bean.setMessage(message);
            bean.setDate(System.currentTimeMillis());
            mLogs.add(bean);
            // Wakes a worker waiting on an empty queue.
            mLogs.notifyAll();
        }
    }

    private class LogcatRunnable implements Runnable {

        /**
         * Each runnable has its own flag, so stopping an old worker leaves a replacement running.
         */
        private volatile boolean mRunning = true;

        @Override
        public void run() {
            try {
                RuntimeLogBean bean = null;
                while (mRunning) {
                    synchronized (mLogs) {
                        // After stopLogs clears mRunning, the empty-queue condition no longer
                        // holds and the worker leaves the wait.
                        while ((mRunning && mLogs.isEmpty()) || isPause) {
                            try {
                                mLogs.wait();
                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "run: e0=" + e.getMessage());
                            }
                        }
                        // The queue can be empty here when the wait ended because of a stop, and
                        // then bean stays null.
                        if (!mLogs.isEmpty()) {
                            // Taking the head keeps database rows in the order addLog received
                            // them.
                            bean = mLogs.remove(0);
                        }
                    }
                    if (bean != null) {
                        // The insert runs outside the lock, so addLog callers are not blocked
                        // while the provider writes.
                        logDBHandler.insertLog(bean);
                        bean = null;
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "run: e=" + e.getMessage());
                // The reference is cleared only if it still points to this worker, so a
                // replacement started after stop is kept.
                if (RuntimeLogCatchHandler.this.catchRunnable == this) {
                    RuntimeLogCatchHandler.this.catchRunnable = null;
                }
            }
        }

        void stopLogs() {
            synchronized (mLogs) {
                mRunning = false;
                mLogs.notifyAll();
            }
        }
    }

    private static class SingletonHolder {
        static final RuntimeLogCatchHandler INSTANCE = new RuntimeLogCatchHandler();
    }
}
