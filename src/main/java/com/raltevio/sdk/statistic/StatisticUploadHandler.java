/*
 * Periodically packs stored statistics into one protobuf message and hands its bytes to a
 * registered listener. A Handler on the main looper drives a timer. startUpload reads limits from
 * its config and schedules the first pass 5 seconds later. Each pass submits the query task to the
 * thread pool and reschedules itself mInterval minutes later. The query task reads device rows and
 * their events through StatisticDBHandler and records which device ids and event ids went into the
 * message, and deleteUploadedData later flags or deletes exactly those rows; initUpload only
 * prunes events older than mMaxDay days.
 */
package com.raltevio.sdk.statistic;

import android.os.Handler;
import android.os.Looper;

import com.kj.xanalytics.proto.XAnalytics;
import com.kj.xanalytics.proto.XEventData;
import com.kj.xnode.proto.XMessage;
import com.raltevio.sdk.statistic.bean.DeviceInfoBean;
import com.raltevio.sdk.statistic.bean.EventInfoBean;
import com.raltevio.sdk.statistic.db.StatisticDBHandler;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 数据上报的处理类，从数据库中读取数据并组装成pb消息后，通过回调交给上层
 */
class StatisticUploadHandler {

    private static final String TAG = "StatisticUploadHandler";
    /**
     * Created once in doUpload and resubmitted on every pass rather than recreated.
     */
    private QueryStatisticRunnable mRunnable;
    /**
     * Shared between the query task, which fills them, and deleteUploadedData, which copies them;
     * they are cleared at the start of every pass, so they hold the ids gathered by the most
     * recent pass.
     */
    private List<Long> mUpdateDeviceIds = new ArrayList<>();    //上报了的设备id
    private List<Long> mDeleteEventIds = new ArrayList<>();     //上报了的事件id
    /**
     * These four keep their defaults until startUpload overrides them from its config; the query
     * task reads them on a pool thread.
     */
    private int mMinNum = StatisticContent.VALUE_STATISTIC_MIN_COUNT;      //最小上报数
    private int mMaxNum = StatisticContent.VALUE_STATISTIC_MAX_COUNT;     //最大上报数
    /**
     * Minutes between passes; doUpload reads it each time it reschedules, so a new value applies
     * from the next scheduling.
     */
    private int mInterval = StatisticContent.VALUE_STATISTIC_INTERVAL;      //上报间隔，默认5分钟
    /**
     * Read when the pruning task runs and converted to seconds there.
     */
    private int mMaxDay = StatisticContent.VALUE_STATISTIC_MAX_DAY;        //老数据保存的最大天数
    /**
     * Bound to the main looper, so scheduling and doUpload itself run on the main thread, while
     * the database work is pushed to ThreadPool.
     */
    private Handler mHandler;
    /**
     * Receives the serialized message on a pool thread; when it is null, a pass builds the message
     * and drops it.
     */
    private CallbackListener mCallbackListener;

    /**
     * A single shared instance, so removeCallbacks in startUpload can cancel the pass it posted
     * earlier.
     */
    private Runnable mUploadRunnable = new Runnable() {
        @Override
        public void run() {
            doUpload();
        }
    };

    /**
     * The holder class is initialized on the first call, which gives lazy, once-only construction.
     */
    public static StatisticUploadHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private StatisticUploadHandler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化自上报，清理过期的数据
     */
    void initUpload() {
        LogUtil.d(TAG, "initUpload");
        cleanOldData();
    }

    /**
     * 开启自上报
     */
    void startUpload(JSONObject config) {
        LogUtil.d(TAG, "startUpload");
        try {
            // Dropping the pending pass first keeps repeated startUpload calls from running two
            // timer chains at once.
            mHandler.removeCallbacks(mUploadRunnable);
            if (config != null) {
                // Each missing key falls back to its default, so a partial config only changes the
                // keys it names.
                mMinNum = config.optInt("minCount", StatisticContent.VALUE_STATISTIC_MIN_COUNT);
                mMaxNum = config.optInt("maxCount", StatisticContent.VALUE_STATISTIC_MAX_COUNT);
                mInterval = config.optInt("intval", StatisticContent.VALUE_STATISTIC_INTERVAL);
                mMaxDay = config.optInt("maxDay", StatisticContent.VALUE_STATISTIC_MAX_DAY);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startUpload: e=" + e.getMessage());
        }
        // The first pass runs 5000 ms after start; doUpload schedules every later one.
        mHandler.postDelayed(mUploadRunnable, 1000 * 5);
    }

    /**
     * 清理过期的数据
     */
    private void cleanOldData() {
        LogUtil.d(TAG, "cleanOldData");
        try {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    StatisticDBHandler statisticDBHandler = StatisticDBHandler.getInstance();

                    // The cut-off is now minus mMaxDay days in seconds: with 7 days, 7*24*60*60 =
                    // 604800 is subtracted, and deleteEventByTime removes events whose timeStamp
                    // is at or below the result.
                    int time = (int) DateUtil.getTimestampFromStart() - mMaxDay * 24 * 60 * 60;
                    int num = statisticDBHandler.deleteEventByTime(time);
                    LogUtil.d(TAG, "cleanOldData: num=" + num);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "cleanOldData: e=" + e.getMessage());
        }
    }

    private void doUpload() {
        LogUtil.d(TAG, "doUpload: mInterval=" + mInterval);
        try {
            if (mRunnable == null) {
                mRunnable = new QueryStatisticRunnable();
            }
            // Any exception here is only logged, and the reschedule below still happens, so the
            // timer keeps running.
            ThreadPool.getInstance().addTask(mRunnable);
        } catch (Exception e) {
            LogUtil.e(TAG, "doUpload: e=" + e.getMessage());
        }

        // With mInterval 5, this posts the next pass 1000*60*5 = 300000 ms later.
        mHandler.postDelayed(mUploadRunnable, 1000 * 60 * mInterval);
    }

    /**
     * One pass builds a session per device row and spends a budget of mMaxNum items: one per
     * unsent device row plus one per event. It sends the message only if enough items were
     * gathered or some device row is still unsent.
     */
    private class QueryStatisticRunnable implements Runnable {

        private StatisticManager statisticManager = StatisticManager.getInstance();
        private StatisticDBHandler statisticDBHandler = StatisticDBHandler.getInstance();

        @Override
        public void run() {

            //剩余数量
            int lastNum = mMaxNum;
            try {
                // Reset so that the ids recorded below belong only to this pass.
                mUpdateDeviceIds.clear();
                mDeleteEventIds.clear();

                List<DeviceInfoBean> deviceInfoBeans = statisticDBHandler.getDeviceInfo();
                // Stays true only while every device row visited has flag Y; a single unsent row
                // forces a send regardless of the minimum.
                boolean isUploaded = true;
                // getDeviceInfo returns null only when the database handler has no resolver, and
                // then nothing is sent.
                if (deviceInfoBeans != null) {
                    //最终需要上报的数据
                    XAnalytics.XEventMessageContent.Builder messageContentBuilder = XAnalytics.XEventMessageContent.newBuilder();

                    //遍历用户数据
                    for (DeviceInfoBean deviceInfoBean : deviceInfoBeans) {
                        // Null rows are skipped. When 2 or fewer slots remain, the loop stops
                        // before starting another device, and the remaining rows wait for a later
                        // pass.
                        if (deviceInfoBean == null) {
                            continue;
                        } else if (lastNum <= 2) {
                            break;
                        }
                        XAnalytics.XSession.Builder sessionBuilder = XAnalytics.XSession.newBuilder();
                        sessionBuilder.setUsername(StringUtil.safeString(deviceInfoBean.getUserName()));
                        sessionBuilder.setUuid(statisticManager.getUUID());

                        //还没上报的数据（标记N代表还没上报，Y代表已上报）
                        if (!"Y".equals(deviceInfoBean.getFlag())) {
                            //当前需要上报还没有上报的，则本次不能算是全都有上报了，则不能根据lastNum来判断上报
                            isUploaded = false;
                            // The unsent device row becomes an event of its own, costing one
                            // budget slot, and its id is kept so deleteUploadedData can flag it Y.
                            XAnalytics.XEvent.Builder deviceEventBuilder = XAnalytics.XEvent.newBuilder();

                            XEventData.DeviceData deviceData = XEventData.DeviceData.newBuilder()
                                    .setBrand(deviceInfoBean.getBrand())
                                    .setPlatform("android")
                                    .setAppCode(statisticManager.getAppName())
                                    .setVersionCode("" + deviceInfoBean.getAppVersion())
                                    .setUuid(statisticManager.getUUID())
                                    .setSystemVersion("" + deviceInfoBean.getSystemVersion())
                                    .build();

                            XAnalytics.XEvent.XEventDataExtension xEventDataExtension = XAnalytics.XEvent.XEventDataExtension.newBuilder()
                                    .setExtension(XEventData.deviceData, deviceData)
                                    .build();

                            deviceEventBuilder.setEventType(statisticManager.getDeviceId())
                                    .setData(xEventDataExtension)
                                    .setTimestamp(deviceInfoBean.getTimeStamp());

                            sessionBuilder.addEventList(deviceEventBuilder);
                            mUpdateDeviceIds.add(deviceInfoBean.getId());

                            lastNum--;
                        }

                        // Events are fetched oldest first and capped at the budget left; lastNum
                        // is at least 2 here, so the limit is never below 2.
                        List<EventInfoBean> eventInfoBean = statisticDBHandler.getEventInfo(deviceInfoBean.getId(), lastNum);
                        if (eventInfoBean == null || eventInfoBean.size() == 0) {
                            // A flagged device with no events adds no session to the message.
                            if (!"Y".equals(deviceInfoBean.getFlag())) {
                                messageContentBuilder.addSessionList(sessionBuilder);
                            }
                            continue;
                        }
                        LogUtil.d(TAG, "run: eventInfoBean.size()=" + eventInfoBean.size());
                        // Every returned row is counted, so a pass never takes more than mMaxNum
                        // items in total.
                        lastNum -= eventInfoBean.size();

                        //遍历事件数据
                        for (EventInfoBean infoBean : eventInfoBean) {
                            if (infoBean == null) {
                                continue;
                            }

                            //当前数据的事件
                            XAnalytics.XEvent.Builder eventBuilder = XAnalytics.XEvent.newBuilder();
                            eventBuilder.setEventType(infoBean.getEventId());

                            // The stored bytes are parsed as an XEventDataExtension, the same form
                            // PageJumpDataBean.getPbFormatData produces; a blob that fails to
                            // parse throws, which ends the pass at the catch below with nothing
                            // sent.
                            if (infoBean.getData() != null) {
                                XAnalytics.XEvent.XEventDataExtension xEventDataExtension =
                                        XAnalytics.XEvent.XEventDataExtension.parseFrom(infoBean.getData());
                                eventBuilder.setData(xEventDataExtension);
                            }

                            eventBuilder.setTimestamp(infoBean.getTimeStamp());

                            sessionBuilder.addEventList(eventBuilder);
                            // Only the ids of events actually added are recorded, so
                            // deleteUploadedData removes just those.
                            mDeleteEventIds.add(infoBean.getId());
                        }

                        //把设备信息和事件信息存入session中
                        messageContentBuilder.addSessionList(sessionBuilder);
                    }

                    //根据获取到的数据个数与设定的最小上报数作比较。如果大于等于最小上报数或者有未上报的设备信息就直接上报
                    int num = mMaxNum - lastNum;
                    // num is the number of items gathered, mMaxNum minus what is left. Example
                    // with mMaxNum 100 and mMinNum 10: one flagged device with 4 events leaves 96,
                    // so num is 4 and nothing is sent; an unsent device with no events gives num 1
                    // but is still sent.
                    if (num < mMinNum && isUploaded) {
                        //本次没有达到最低上报数，且设备信息都已上报过
                        LogUtil.d(TAG, "run: statistic data num=" + num + " is less than minNum=" + mMinNum);
                        return;
                    }

                    //最终需要上报的数据
                    XMessage.Message.MessageContent messageContent =
                            XMessage.Message.MessageContent.newBuilder()
                                    .setExtension(XAnalytics.eventContent, messageContentBuilder.build())
                                    .build();
                    // The analytics content rides as an extension of a generic message wrapper,
                    // and the whole wrapper is serialized for the listener.
                    XMessage.Message message = XMessage.Message.newBuilder()
                            .setContent(messageContent)
                            .build();

                    // Runs on the pool thread that executed this pass.
                    if (mCallbackListener != null) {
                        mCallbackListener.onData(message.toByteArray());
                    }
                }
            } catch (Throwable e) {
                // Any failure, parse errors included, only ends this pass; the timer posted by
                // doUpload still triggers the next one.
                LogUtil.e(TAG, "run: e=" + e.getMessage());
            }
        }
    }

    /**
     * 数据上报后删除对应数据
     */
    void deleteUploadedData(final int time) {
        // Only the device rows and events that the uploaded message carried are flagged and
        // deleted; those left out of it by the per-pass budget wait for the next pass.
        LogUtil.d(TAG, "deleteUploadedData: time=" + time);
        // Copies are taken on the calling thread, so the background task works on this snapshot
        // even if a new pass clears the shared lists meanwhile.
        final List<Long> deviceIds = new ArrayList<>(mUpdateDeviceIds);
        final List<Long> eventIds = new ArrayList<>(mDeleteEventIds);
        try {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    StatisticDBHandler statisticDBHandler = StatisticDBHandler.getInstance();
                    // Device rows are flagged Y rather than deleted, so later passes still open a
                    // session for them but no longer resend their device event.
                    int num = statisticDBHandler.updateDeviceInfo(deviceIds);
                    LogUtil.i(TAG, "deleteUploadedData run: updateDeviceInfo=" + num);
                    int delNum = statisticDBHandler.deleteEventInfo(eventIds);
                    LogUtil.i(TAG, "deleteUploadedData run: deleteEventNum=" + delNum);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "deleteUploadedData: e=" + e.getMessage());
        }
    }

    void setCallbackListener(CallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    /**
     * After the bytes it receives are uploaded, deleteUploadedData flags and removes the rows
     * those bytes carried.
     */
    interface CallbackListener {
        void onData(byte[] data);
    }

    private static class SingletonHolder {
        static final StatisticUploadHandler INSTANCE = new StatisticUploadHandler();
    }

}
