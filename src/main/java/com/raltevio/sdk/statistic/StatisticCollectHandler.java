/*
 * Gathers device, event and page records from any thread into one shared queue and has a single
 * background worker write them through StatisticDBHandler. init must run first: it stores the
 * context that checkInfo reads and starts the worker, and the add methods drop records whenever
 * collection is off. The worker remembers the id returned for the last device record and stamps it
 * on each event. Events taken from the queue before any device record has produced a nonzero id
 * are held aside and queued again once an id exists. stop turns collection off and tells the
 * worker to exit.
 */
package com.raltevio.sdk.statistic;

import android.content.Context;
import android.os.Build;

import com.raltevio.sdk.statistic.bean.BaseInfoBean;
import com.raltevio.sdk.statistic.bean.DeviceInfoBean;
import com.raltevio.sdk.statistic.bean.EventInfoBean;
import com.raltevio.sdk.statistic.bean.PageJumpDataBean;
import com.raltevio.sdk.statistic.db.StatisticDBHandler;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;
import com.raltevio.sdk.utils.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录日志数据处理类
 */

public class StatisticCollectHandler {
    private static final String TAG = "StatisticCollectHandler";

    /**
     * Assigned in init; while it is null insertInfo skips every record, so queued records are
     * consumed and lost.
     */
    private StatisticDBHandler statisticDBHandler;
    private String deviceId;
    private String appVersion;
    private TaskRunnable taskRunnable;
    private Context context;
    /**
     * Queue filled by the add methods and emptied by the worker; it is also the monitor for wait
     * and notifyAll, so every access holds its lock.
     */
    private final List<BaseInfoBean> logs = new ArrayList<>();
    /**
     * Events drained while the worker's userId is still 0; touched only from the worker thread
     * inside insertInfo.
     */
    private final List<BaseInfoBean> logTemp = new ArrayList<>();
    /**
     * Set to false when the worker cannot be started or is stopped; every add method then drops
     * its record.
     */
    private boolean isCollectionLog = true;

    /**
     * Private so that SingletonHolder.INSTANCE is the only instance.
     */
    private StatisticCollectHandler() {

    }

    /**
     * 获取该类单例对象
     *
     * @return StatisticCollectHandler单例对象
     */
    public static synchronized StatisticCollectHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calling init again re-enables collection but returns before creating a second worker if one
     * exists. If the pool refuses the task, collection is disabled and the field is cleared so a
     * later init can try again.
     */
    public void init(Context context) {
        this.context = context;
        isCollectionLog = true;
        statisticDBHandler = StatisticDBHandler.getInstance();
        if (taskRunnable != null) {
            return;
        }
        taskRunnable = new TaskRunnable();
        try {
            ThreadPool.getInstance().addTask(taskRunnable);
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "start: e=" + e.getMessage());
            isCollectionLog = false;
            taskRunnable = null;
        }
    }

    /**
     * The flag is cleared first so the add methods start dropping records. Records still queued
     * stay in logs, and a worker started by a later init drains them.
     */
    public void stop() {
        isCollectionLog = false;
        if (taskRunnable != null) {
            taskRunnable.stopLogs();
            taskRunnable = null;
        }
    }

    /**
     * Fills appVersion and deviceId once, using the context stored by init, then reports whether
     * records may be added.
     */
    private boolean checkInfo() {
        if (StringUtil.emptyString(appVersion)) {
            appVersion = "" + VersionUtil.getAppVersionCode(context);
        }
        if (StringUtil.emptyString(deviceId)) {
            deviceId = VersionUtil.getDeviceID(context);
        }
        return isCollectionLog;
    }

    /**
     * A null user name is passed through safeString before storing; notifyAll wakes the worker if
     * it is waiting on an empty queue.
     */
    void addDeviceInfo(String userName) {
        LogUtil.d(TAG, "addDeviceInfo: userName=" + userName);
        if (checkInfo()) {
            synchronized (logs) {
                DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                deviceInfoBean.setUserName(StringUtil.safeString(userName));
                deviceInfoBean.setBrand(Build.BRAND);
                deviceInfoBean.setAppVersion(appVersion);
                deviceInfoBean.setSystemVersion("" + Build.VERSION.SDK_INT);
                deviceInfoBean.setTimeStamp((int) DateUtil.getTimestampFromStart());

                logs.add(deviceInfoBean);
                logs.notifyAll();
            }
        }
    }

    void addEventInfo(int eventId, byte[] data) {
        LogUtil.d(TAG, "addEventInfo");
        if (checkInfo()) {
            synchronized (logs) {
                EventInfoBean eventInfoBean = new EventInfoBean();
                eventInfoBean.setEventId(eventId);
                eventInfoBean.setData(data);
                eventInfoBean.setTimeStamp((int) DateUtil.getTimestampFromStart());

                logs.add(eventInfoBean);
                logs.notifyAll();
            }
        }
    }

    /**
     * A null page bean is dropped. The timestamp comes from the page bean rather than from the
     * current time, and isUpdate is passed through unchanged.
     */
    void addPageInfo(int eventId, PageJumpDataBean pageJumpDataBean, boolean isUpdate) {
        LogUtil.d(TAG, "addPageInfo");
        if (checkInfo()) {
            if (pageJumpDataBean == null) {
                return;
            }
            synchronized (logs) {
                EventInfoBean eventInfoBean = new EventInfoBean();
                eventInfoBean.setEventId(eventId);
                eventInfoBean.setData(pageJumpDataBean.getPbFormatData());
                eventInfoBean.setTimeStamp(pageJumpDataBean.getTimeStamp());
                eventInfoBean.setUpdate(isUpdate);
                logs.add(eventInfoBean);
                logs.notifyAll();
            }
        }
    }

    private class TaskRunnable implements Runnable {
        /**
         * Volatile because the outer loop reads it without holding the logs lock.
         */
        private volatile boolean mRunning = true;
        /**
         * Id returned by the most recent insertDeviceInfo; 0 means no device row has been written
         * yet by this worker.
         */
        private long userId;

        TaskRunnable() {

        }

        public void run() {
            try {
                BaseInfoBean log = null;

                for (; mRunning; ) {
                    synchronized (logs) {
                        // The wait sits in a loop so that a spurious wakeup or an interrupt, which
                        // is only logged, rechecks both the flag and the queue.
                        for (; mRunning && logs.isEmpty(); ) {
                            try {
                                logs.wait();

                            } catch (InterruptedException e) {
                                LogUtil.e(TAG, "run: e=" + e.getMessage());
                            }
                        }

                        // Needed because the wait loop also exits when mRunning turns false while
                        // the queue is still empty.
                        if (!logs.isEmpty()) {
                            log = logs.remove(0);
                        }
                    }

                    // The database write happens outside the lock, so producers are not blocked
                    // while a record is inserted.
                    if (null != log) {
                        insertInfo(log);
                        log = null;
                    }
                }
            } catch (Throwable ex) {
                LogUtil.e(TAG, "run: e=" + ex.getMessage());
                // Cleared only if this worker is still the current one, so a replacement started
                // by init is kept; a null field lets the next init start a new worker.
                if (StatisticCollectHandler.this.taskRunnable == this) {
                    StatisticCollectHandler.this.taskRunnable = null;
                }
            }
        }

        /**
         * A device record replaces userId; for example, if the insert returns 5, every later event
         * gets userId 5. An event seen while userId is 0 goes to logTemp. The first event handled
         * after an id exists appends the held events to the end of logs, so they are written after
         * that event. A device record alone does not release them.
         */
        private void insertInfo(BaseInfoBean baseInfoBean) {
            LogUtil.d(TAG, "insertInfo");
            if (statisticDBHandler != null) {
                if (baseInfoBean instanceof DeviceInfoBean) {
                    userId = statisticDBHandler.insertDeviceInfo((DeviceInfoBean) baseInfoBean);

                } else if (baseInfoBean instanceof EventInfoBean) {
                    if (userId != 0) {
                        if (!logTemp.isEmpty()) {
                            synchronized (logs) {
                                logs.addAll(logTemp);
                                logTemp.clear();
                            }
                        }

                        EventInfoBean eventInfoBean = (EventInfoBean) baseInfoBean;
                        eventInfoBean.setUserId(userId);
                        statisticDBHandler.insertEventInfo(eventInfoBean);

                    } else {
                        // 尚无用户ID，先暂存事件，待设备信息写入后再处理
                        logTemp.add(baseInfoBean);
                    }
                }
            }
        }

        long getUserId() {
            return userId;
        }

        /**
         * The flag is set and notifyAll is called under the lock, so a waiting worker wakes, sees
         * false and leaves both loops.
         */
        void stopLogs() {
            synchronized (logs) {
                mRunning = false;
                logs.notifyAll();
            }
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily.
     */
    private static class SingletonHolder {
        static final StatisticCollectHandler INSTANCE = new StatisticCollectHandler();
    }

    /**
     * Returns 0 when no worker is running or no device row has been written.
     */
    public long getUserId() {
        return taskRunnable != null ? taskRunnable.getUserId() : 0;
    }
}
