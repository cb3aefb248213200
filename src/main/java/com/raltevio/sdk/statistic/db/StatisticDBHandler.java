/*
 * Wraps a ContentResolver to read and write two statistics tables, device rows and event rows, at
 * content URIs built from the app's package name. init must run first; until it does, every query,
 * insert, update and delete method returns its failure value (-1, null, 0 or nothing) without
 * touching storage. Event rows point to a device row through their userId column, and device rows
 * carry an N/Y flag. Those data methods are all synchronized on the singleton, so calls from
 * different threads run one at a time, and each catches Throwable and logs it.
 */
package com.raltevio.sdk.statistic.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.raltevio.sdk.statistic.StatisticCollectHandler;
import com.raltevio.sdk.statistic.bean.DeviceInfoBean;
import com.raltevio.sdk.statistic.bean.EventInfoBean;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计的数据库访问类
 */
public class StatisticDBHandler {

    private static final String TAG = "StatisticDBHandler";
    /**
     * Stays null until init; every data method checks it first.
     */
    private ContentResolver mContentResolver;
    private Uri mStatisticDeviceUri, mStatisticEventUri;

    //设备信息表
    private static final String COLUMN_ID = "id";
    private static final String DEVICE_COLUMN_NAME = "userName";
    private static final String DEVICE_COLUMN_BRAND = "brand";
    private static final String DEVICE_COLUMN_SYSTEM_VERSION = "systemVersion";
    private static final String DEVICE_COLUMN_APP_VERSION = "appVersion";
    private static final String COLUMN_TIME_STAMP = "timeStamp";

    /**
     * Holds the id of the device row an event belongs to; getEventInfo filters on it.
     */
    private static final String EVENT_USER_ID = "userId";
    private static final String EVENT_COLUMN_ID = "eventId";
    private static final String EVENT_COLUMN_DATA = "data";
    /**
     * Written only to the device table here: inserted with the bean's flag and set to Y by
     * updateDeviceInfo.
     */
    private static final String EVENT_COLUMN_FLAG = "flag";    //N未上报，Y已上报

    public static StatisticDBHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private StatisticDBHandler() {
    }

    /**
     * Must be called before the other methods; the context only supplies the resolver and package
     * name and is not kept.
     */
    public void init(@NonNull Context context) {
        this.mContentResolver = context.getContentResolver();
        String mAuthority = context.getPackageName() + ".statistic";
        String uriDevice = "content://" + mAuthority + "/statistic_device";
        String uriEvent = "content://" + mAuthority + "/statistic_event";
        mStatisticDeviceUri = Uri.parse(uriDevice);
        mStatisticEventUri = Uri.parse(uriEvent);
    }

    /*===================================设备信息表部分（start）===================================*/

    /**
     * 插入设备信息
     * 注意：用户名、品牌、系统版本、App版本都一致时返回已有记录的id，否则新建一条记录
     * 返回在插入数据库中的id，大于0就表明成功了，其他的都是错误
     */
    public synchronized long insertDeviceInfo(DeviceInfoBean bean) {
        LogUtil.d(TAG, "insertDeviceInfo");
        if (this.mContentResolver == null || bean == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put(DEVICE_COLUMN_NAME, bean.getUserName());
        values.put(DEVICE_COLUMN_BRAND, bean.getBrand());
        values.put(DEVICE_COLUMN_SYSTEM_VERSION, bean.getSystemVersion());
        values.put(DEVICE_COLUMN_APP_VERSION, bean.getAppVersion());
        values.put(COLUMN_TIME_STAMP, bean.getTimeStamp());
        values.put(EVENT_COLUMN_FLAG, bean.getFlag());

        // -1 stands both for "not found" in the lookup and for the error result.
        long id = -1;

        try {
            // Looks for a row matching all four fields, so a repeated device and user pair reuses
            // one row instead of adding another.
            Cursor cursor = this.mContentResolver.query(mStatisticDeviceUri, new String[]{COLUMN_ID},
                    getQuerySelection(),
                    new String[]{bean.getUserName(), bean.getBrand(), bean.getSystemVersion(), bean.getAppVersion()},
                    null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // If several rows match, only the first is taken.
                    id = cursor.getLong(0);
                }
                cursor.close();
            }

            if (id == -1) {
                Uri uri = this.mContentResolver.insert(mStatisticDeviceUri, values);
                id = getId(uri);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertDeviceInfo: e=" + e.getMessage());
        }
        return id;
    }

    /**
     * Builds "userName=? and brand=? and systemVersion=? and appVersion=?", whose four
     * placeholders line up with the argument order in insertDeviceInfo.
     */
    private String getQuerySelection() {
        StringBuilder sb = new StringBuilder();
        sb.append(DEVICE_COLUMN_NAME)
                .append("=? and ")
                .append(DEVICE_COLUMN_BRAND)
                .append("=? and ")
                .append(DEVICE_COLUMN_SYSTEM_VERSION)
                .append("=? and ")
                .append(DEVICE_COLUMN_APP_VERSION)
                .append("=?");
        return sb.toString();
    }

    private long getId(Uri uri) {
        // The new id is the last path segment of the returned URI, so .../statistic_device/42
        // gives 42; a null URI gives -1.
        return uri == null ? -1 : NumberUtil.parseLong(uri.toString().substring(uri.toString().lastIndexOf("/") + 1));
    }

    /**
     * 获取设备信息
     */
    public synchronized List<DeviceInfoBean> getDeviceInfo() {
        LogUtil.d(TAG, "getDeviceInfo");
        if (this.mContentResolver == null) {
            return null;
        }

        // An error keeps whatever rows were read before it, so an empty list means either no rows
        // or a failed query.
        List<DeviceInfoBean> infoBean = new ArrayList<>();

        Cursor cursor = null;
        try {
            // With no projection every column comes back, and the fixed indices below assume the
            // order id, userName, brand, systemVersion, appVersion, flag, timeStamp.
            cursor = this.mContentResolver.query(mStatisticDeviceUri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()){
                do {
                    DeviceInfoBean bean = new DeviceInfoBean();
                    bean.setId(cursor.getLong(0));
                    bean.setUserName(cursor.getString(1));
                    bean.setBrand(cursor.getString(2));
                    bean.setSystemVersion(cursor.getString(3));
                    bean.setAppVersion(cursor.getString(4));
                    bean.setFlag(cursor.getString(5));
                    bean.setTimeStamp(cursor.getInt(6));
                    infoBean.add(bean);
                }while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getDeviceInfo: e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return infoBean;
    }

    /**
     * 删除设备数据
     */
    public synchronized void deleteDeviceInfo(long id) {
        LogUtil.d(TAG, "deleteDeviceInfo");
        if (this.mContentResolver == null) {
            return;
        }

        try {
            this.mContentResolver.delete(mStatisticDeviceUri, COLUMN_ID + "=?", new String[]{"" + id});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteEventInfo: e=" + e.getMessage());
        }
    }

    /**
     * 更新已上报的设备信息
     *
     * @param ids
     * @return
     */
    public synchronized int updateDeviceInfo(List<Long> ids) {
        LogUtil.d(TAG, "deleteDeviceInfo");
        // An empty list returns early, which also avoids an "IN ()" clause.
        if (this.mContentResolver == null || ids == null || ids.size() == 0) {
            return 0;
        }

        int num = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(EVENT_COLUMN_FLAG, "Y");
            // The ids are joined into the clause, so [3, 7] gives "id IN (3, 7);", and every
            // matching row becomes Y.
            num = this.mContentResolver.update(mStatisticDeviceUri, values,
                    String.format("%s IN (%s);", COLUMN_ID, TextUtils.join(", ", ids)), null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteEventInfo: e=" + e.getMessage());
        }
        return num;
    }

    /**
     * 更新已上报的设备信息
     *
     * @param timeStamp
     * @return
     */
    public synchronized int updateDeviceInfo(int timeStamp) {
        LogUtil.d(TAG, "deleteDeviceInfo");
        if (this.mContentResolver == null) {
            return 0;
        }

        int num = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(EVENT_COLUMN_FLAG, "Y");
            // Only rows still flagged N with a timeStamp at or below the argument are changed, so
            // rows already flagged Y are not counted in the result.
            num = this.mContentResolver.update(mStatisticDeviceUri, values,
                    COLUMN_TIME_STAMP + "<=? and " + EVENT_COLUMN_FLAG + "='N'",
                    new String[]{"" + timeStamp});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteDeviceInfo: e=" + e.getMessage());
        }
        return num;
    }

    /*===================================设备信息表部分（end）===================================*/

    /*===================================事件信息表部分（start）===================================*/
    /**
     * 插入事件数据
     *
     * @param bean
     */
    public synchronized void insertEventInfo(EventInfoBean bean) {
        if (this.mContentResolver == null || bean == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(EVENT_USER_ID, bean.getUserId());
        values.put(EVENT_COLUMN_ID, bean.getEventId());
        values.put(EVENT_COLUMN_DATA, bean.getData());
        values.put(COLUMN_TIME_STAMP, bean.getTimeStamp());

        try {
            // An update targets the row with the same user, event id and timestamp instead of
            // adding a new one.
            if (bean.isUpdate()) {
                this.mContentResolver.update(mStatisticEventUri, values, EVENT_USER_ID + "=? and " + EVENT_COLUMN_ID + "=? and " + COLUMN_TIME_STAMP + "=?",
                        new String[]{"" + bean.getUserId(), "" + bean.getEventId(), "" + bean.getTimeStamp()});
            } else {
                this.mContentResolver.insert(mStatisticEventUri, values);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "insertEventInfo: e=" + e.getMessage());
        }
    }

    /**
     * 获取相应id的数据
     *
     * @param limit    获取的条数
     * @return
     */
    public synchronized List<EventInfoBean> getEventInfo(long userId, int limit) {
        LogUtil.d(TAG, "getEventInfo: userId=" + userId);
        if (this.mContentResolver == null) {
            return null;
        }

        List<EventInfoBean> infoBean = new ArrayList<>();

        Cursor cursor = null;
        try {
            // The limit rides in the sort-order argument, so a limit of 5 gives "id ASC limit 5":
            // the oldest rows first, at most limit of them.
            cursor = this.mContentResolver.query(mStatisticEventUri,
                    new String[]{COLUMN_ID, EVENT_COLUMN_ID, EVENT_COLUMN_DATA, COLUMN_TIME_STAMP},
                    EVENT_USER_ID + "=?",
                    new String[]{userId + ""},
                    "id ASC limit " + limit);

            if (cursor != null && cursor.moveToFirst()){
                do {
                    EventInfoBean bean = new EventInfoBean();
                    bean.setId(cursor.getLong(0));
                    bean.setEventId(cursor.getInt(1));
                    bean.setData(cursor.getBlob(2));
                    bean.setTimeStamp(cursor.getInt(3));
                    infoBean.add(bean);
                }while (cursor.moveToNext());
            }

        } catch (Throwable e) {
            LogUtil.e(TAG, "getDeviceInfo: e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // When no events remain for this device id and the collector's current user id is set and
        // different, the device row itself is removed.
        if (infoBean.size() == 0) {
            //如果当前是空的就尝试删除之前的userId
            long cUserId = StatisticCollectHandler.getInstance().getUserId();
            // Example: called with 3 while the current id is 5, it deletes device row 3; called
            // with 5, it keeps the row. The nested synchronized call does not block because Java
            // monitors are reentrant.
            if (cUserId != 0 && cUserId != userId) {
                //当userId改变的时候删除之前的设备信息
                deleteDeviceInfo(userId);
            }
        }

        return infoBean;
    }

    /**
     * 删除相应的数据
     *
     * @param ids
     */
    public synchronized int deleteEventInfo(List<Long> ids) {
        LogUtil.d(TAG, "deleteEventInfo");
        if (this.mContentResolver == null || ids == null || ids.size() == 0) {
            return 0;
        }

        int num = 0;
        try {
            // Uses the same joined IN clause as updateDeviceInfo, here to remove sent events by
            // id.
            num = this.mContentResolver.delete(mStatisticEventUri,
                    String.format("id IN (%s);", TextUtils.join(", ", ids)), null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteEventInfo: e=" + e.getMessage());
        }
        return num;
    }

    /**
     * 根据数据上报的时间来删除之前的数据
     *
     * @param timeStamp
     */
    public synchronized int deleteEventByTime(int timeStamp) {
        LogUtil.d(TAG, "deleteEventByTime");
        if (this.mContentResolver == null) {
            return 0;
        }

        int num = 0;
        try {
            // The clause becomes "timeStamp <=? ;" with the cut-off as its one argument, so every
            // event at or before it is deleted.
            num = this.mContentResolver.delete(mStatisticEventUri,
                    String.format("%s <=? ;", COLUMN_TIME_STAMP), new String[]{"" + timeStamp});
        } catch (Throwable e) {
            LogUtil.e(TAG, "deleteEventInfo: e=" + e.getMessage());
        }
        return num;
    }

    /**
     * 根据事件id获取数据库中的数量
     *
     * @param id
     * @return
     */
    public synchronized int getEventCountByEventId(int id) {
        int count = 0;
        if (this.mContentResolver != null) {
            try {
                // Only the id column is projected because only the row count is used; an error or
                // a missing resolver gives 0.
                Cursor cursor = this.mContentResolver.query(mStatisticEventUri, new String[]{COLUMN_ID},
                        EVENT_COLUMN_ID + "=?",
                        new String[]{id + ""},
                        null);

                if (cursor != null) {
                    count = cursor.getCount();
                    cursor.close();
                }

            } catch (Throwable e) {
                LogUtil.e(TAG, "getEventCountByEventId: e=" + e.getMessage());
            }
        }

        return count;
    }

    /*===================================事件信息表部分（end）===================================*/

    private static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, which gives lazy,
         * once-only construction.
         */
        static final StatisticDBHandler INSTANCE = new StatisticDBHandler();
    }

}
