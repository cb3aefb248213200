/*
 * Acts as the single shared entry point of a statistics SDK. It turns app events into serialized
 * protobuf payloads and hands each one, with an event id, to a collect handler that stores it. It
 * also forwards upload bytes from an upload handler to an app-supplied callback. init must run
 * first: it sets the storage path, initializes the database and collect handlers, and loads a
 * device UUID from a hidden file on external storage. initDataUpload then wires the upload handler
 * and creates and saves a UUID if none was loaded. The typed event methods wrap their data in an
 * XEventDataExtension and funnel into onEvent, while the page start and end calls share fields
 * that measure time spent on a page.
 */
package com.raltevio.sdk.statistic;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.kj.xanalytics.proto.XAnalytics;
import com.kj.xanalytics.proto.XAppInfo.AppCode;
import com.kj.xanalytics.proto.XEventData;
import com.kj.xnode.proto.XType.XProperty;
import com.kj.xnode.proto.XType.XValue;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.statistic.bean.NetworkDataBean;
import com.raltevio.sdk.statistic.bean.PageJumpDataBean;
import com.raltevio.sdk.statistic.bean.ShareDataBean;
import com.raltevio.sdk.statistic.db.StatisticDBHandler;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * The state-changing entry points such as init, onEvent and the page methods are synchronized on
 * this instance. The typed event builders are not, but each ends in the synchronized onEvent, so
 * protobuf building may run concurrently while calls into the collect handler are serialized.
 */
public class StatisticManager {
    private static final String TAG = "StatisticManager";

    /**
     * Appended to the path given to init to form mPath, which getPath returns; for example a base
     * of "/base/app" gives "/base/app/data".
     */
    private static final String DB_DIR = "/data";
    /**
     * Name of the file in the external storage root that holds the device UUID; readUUID loads it
     * and checkUUID writes it.
     */
    private static final String FILE_UUID = ".system.sys";
    /**
     * Fallback event ids that getDeviceId and getHardwareId return when no EventIdRequestListener
     * is set.
     */
    private static final int CODE_DEVICE = 0x04010004;
    private static final int CODE_HARDWARE = 0x04010005;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization guarantees that happens once even if several threads make that first call at
     * the same time.
     */
    private static class SingletonHolder {
        static final StatisticManager INSTANCE = new StatisticManager();
    }

    private Context mContext;
    private String mPath;
    private String mUuid;
    /**
     * Assigned in init; onEvent, onDeviceInfo and onPageEndEvent dereference it, so they rely on
     * init having run.
     */
    private StatisticCollectHandler mCollectHandler;
    /**
     * Stays null until initDataUpload runs, and handStatisticData ignores its input until then.
     */
    private StatisticUploadHandler mUploadHandler;
    /**
     * Read on every getAppName, getDeviceId and getHardwareId call rather than cached, so setting
     * it later changes the ids used by later events.
     */
    private EventIdRequestListener mRequestListener;
    /**
     * Receives upload bytes passed on from the upload handler's onData; if it is null when data
     * arrives, those bytes are dropped.
     */
    private StatisticManagerCallback mCallbackListener;

    // 页面信息
    private PageJumpDataBean mPageJumpBean = new PageJumpDataBean();
    // 页面保存
    private int mCurrentPageId;
    // 是否是同一页面
    private boolean mIsLastPage = false;
    // 页面恢复时间戳
    private long mResumeTime;

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before the other methods, because it sets mContext, which checkUUID needs, and
     * mCollectHandler. The directory created is the given path itself, while mPath stores that
     * path plus DB_DIR.
     */
    public synchronized void init(@NonNull Context context, String path) {
        mContext = context;
        mPath = path + DB_DIR;

        // The result is only logged; initialization continues even if the directory could not be
        // created.
        boolean isOk = FileUtil.createDirectory(path);
        LogUtil.d(TAG, "init: isOk=" + isOk);

        StatisticDBHandler.getInstance().init(context);
        mCollectHandler = StatisticCollectHandler.getInstance();
        mCollectHandler.init(context);

        // A failure while reading the UUID file is logged and leaves mUuid as it was, so checkUUID
        // in initDataUpload generates a new one.
        try {
            readUUID();
        } catch (Exception e) {
            LogUtil.e(TAG, "init: e=" + e.getMessage());
        }
    }

    /**
     * Call after init, since checkUUID uses the context that init stores; until this runs,
     * handStatisticData does nothing.
     */
    public synchronized void initDataUpload() {
        mUploadHandler = StatisticUploadHandler.getInstance();
        mUploadHandler.initUpload();
        mUploadHandler.setCallbackListener(new StatisticUploadHandler.CallbackListener() {

            @Override
            public void onData(byte[] data) {
                LogUtil.d(TAG, "onData");
                // Bytes are forwarded only when a callback is registered and the data is non-null;
                // otherwise they are dropped after the log line.
                if (mCallbackListener != null && data != null) {
                    mCallbackListener.onUpload(data);
                }
            }
        });
        // The upload callback is already registered at this point, so a UUID failure here is only
        // logged and leaves the upload wiring in place.
        try {
            checkUUID();
        } catch (Exception e) {
            LogUtil.e(TAG, "initDataUpload: e=" + e.getMessage());
        }
    }

    /**
     * Generates a UUID only when readUUID found none, or found an empty one, then creates the file
     * if it is absent and writes the value. An existing UUID is kept, so the same id is reported
     * on later runs.
     */
    private void checkUUID() throws Exception {
        if (StringUtil.emptyString(mUuid)) {
            File file = new File(Environment.getExternalStorageDirectory() , FILE_UUID);
            mUuid = StringUtil.getUUID(mContext);
            boolean isOk = file.createNewFile();
            LogUtil.d(TAG, "initUUID: isOk=" + isOk);
            FileUtil.setFileContent(file.getPath(), mUuid);
        }

        LogUtil.i(TAG, "initUUID: uuid=" + mUuid);
    }

    /**
     * A missing file leaves mUuid unchanged, so on a first run it stays null until checkUUID fills
     * it.
     */
    private void readUUID() {
        File file = new File(Environment.getExternalStorageDirectory(), FILE_UUID);
        if (file.exists()) {
            mUuid = FileUtil.getFileContent(file.getPath());
        }
    }

    /**
     * Hands the JSON to the upload handler; before initDataUpload the data is silently ignored.
     */
    public synchronized void handStatisticData(JSONObject jsonObject) {
        if (mUploadHandler != null) {
            mUploadHandler.startUpload(jsonObject);
        }
    }

    /**
     * Hardware details are stored only when the database holds no event with the hardware id yet.
     * The check and the insert run as a thread-pool task, off the caller's thread. The catch
     * covers only submitting the task, not exceptions thrown inside run.
     */
    public void onHardwareEvent() {
        try {
            ThreadPool.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    StatisticDBHandler handler = StatisticDBHandler.getInstance();
                    // getHardwareId is read here and again in addHardwareEvent, so the count and
                    // the stored event use the same id unless the listener changes in between.
                    int num = handler.getEventCountByEventId(getHardwareId());
                    if (num == 0) {
                        addHardwareEvent();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "onHardwareEvent: e=" + e.getMessage());
        }
    }

    private void addHardwareEvent() {
        // Every Build field goes through safeString because protobuf string setters throw
        // NullPointerException on null.
        XEventData.HardwareData hardwareData = XEventData
                .HardwareData.newBuilder()
                .setHardware(StringUtil.safeString(android.os.Build.HARDWARE))
                .setBoard(StringUtil.safeString(android.os.Build.BOARD))
                .setBrand(StringUtil.safeString(android.os.Build.BRAND))
                .setCpuAbi(StringUtil.safeString(android.os.Build.CPU_ABI))
                .setCpuAbi2(StringUtil.safeString(android.os.Build.CPU_ABI2))
                .setDevice(StringUtil.safeString(android.os.Build.DEVICE))
                .setDeviceId(StringUtil.safeString(android.os.Build.ID))
                .setDisplay(StringUtil.safeString(android.os.Build.DISPLAY))
                .setFingerprint(StringUtil.safeString(android.os.Build.FINGERPRINT))
                .setHost(StringUtil.safeString(android.os.Build.HOST))
                .setManufacture(StringUtil.safeString(android.os.Build.MANUFACTURER))
                .setModel(StringUtil.safeString(android.os.Build.MODEL))
                .setProduct(StringUtil.safeString(android.os.Build.PRODUCT))
                .setRadio(StringUtil.safeString(android.os.Build.RADIO))
                .setSerial(StringUtil.safeString(android.os.Build.SERIAL))
                .setUser(StringUtil.safeString(android.os.Build.USER))
                .build();
        // The hardware record is wrapped as an extension of XEventDataExtension and serialized,
        // the same envelope each typed event uses before onEvent.
        XAnalytics.XEvent.XEventDataExtension hardEventDataExtension =
                XAnalytics.XEvent.XEventDataExtension.newBuilder()
                        .setExtension(XEventData.hardwareData, hardwareData)
                        .build();
        onEvent(getHardwareId(), hardEventDataExtension.toByteArray());
    }

    public synchronized void onEvent(int eventId) {
        // Records an event with no payload; the collect handler receives null bytes.
        onEvent(eventId, null);
    }

    public synchronized void onEvent(int eventId, byte[] bytes) {
        mCollectHandler.addEventInfo(eventId, bytes);
    }

    public synchronized void onDeviceInfo(String number) {
        // A null or empty number is stored as "0".
        mCollectHandler.addDeviceInfo(StringUtil.emptyString(number) ? "0" : number);
    }

    /**
     * Nothing is recorded for a null bean, and any exception while building is logged and the
     * event dropped. Only the message passes through safeString; duration and code are used as
     * given.
     */
    public void onNetworkEvent(int eventId, NetworkDataBean networkData) {
        if (networkData != null) {
            try {
                XEventData.NetworkData data = XEventData.NetworkData.newBuilder()
                        .setDuration(networkData.getDuration())
                        .setErrorCode(networkData.getCode())
                        .setErrorMessage(StringUtil.safeString(networkData.getMessage()))
                        .build();
                XAnalytics.XEvent.XEventDataExtension networkExtension =
                        XAnalytics.XEvent.XEventDataExtension.newBuilder()
                                .setExtension(XEventData.networkData, data)
                                .build();
                if (networkExtension != null) {
                    onEvent(eventId, networkExtension.toByteArray());
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onNetworkEvent: e=" + e.getMessage());
            }
        }
    }

    public void onConnectEvent(int eventId, String type) {
        try {
            // A null or empty type records nothing.
            if (!StringUtil.emptyString(type)) {
                XEventData.ConnectivityData data = XEventData.ConnectivityData.newBuilder()
                        .setType(type)
                        .build();
                XAnalytics.XEvent.XEventDataExtension connectExtension =
                        XAnalytics.XEvent.XEventDataExtension.newBuilder()
                                .setExtension(XEventData.connectivityData, data)
                                .build();
                if (data != null) {
                    onEvent(eventId, connectExtension.toByteArray());
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onConnectEvent: e=" + e.getMessage());
        }
    }

    /**
     * The bean fields go straight to the builder; if the builder rejects a value, the exception is
     * caught and logged, and no event is recorded.
     */
    public void onShareEvent(int eventId, ShareDataBean shareData) {
        if (shareData != null) {
            try {
                XEventData.ShareData data = XEventData.ShareData.newBuilder()
                        .setPlatform(shareData.getPlatform())
                        .setContent(shareData.getContent())
                        .setStatus(shareData.getStatus())
                        .build();
                XAnalytics.XEvent.XEventDataExtension shareExtension =
                        XAnalytics.XEvent.XEventDataExtension.newBuilder()
                                .setExtension(XEventData.shareData, data)
                                .build();
                if (shareExtension != null) {
                    onEvent(eventId, shareExtension.toByteArray());
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onShareEvent: e=" + e.getMessage());
            }
        }
    }

    /**
     * Turns each key/value bean into an XProperty according to its declared type and sends them
     * all as one custom event. A bean is skipped when it is null, its key is empty, or its value
     * is null or has an empty toString; this check applies even to TYPE_NULL. Because the try
     * wraps the whole loop, one parse failure discards the entire event: a TYPE_INTEGER value of
     * "abc" throws NumberFormatException and nothing is sent.
     */
    public void onCustomEvent(int evendId, List<CustomInfoBean> dataList) {
        try {
            if (dataList != null && dataList.size() > 0) {
                XEventData.CustomData.Builder builder = XEventData.CustomData.newBuilder();
                for (CustomInfoBean bean : dataList) {
                    if (bean != null) {
                        String key = bean.getKey();
                        Object obj = bean.getValue();
                        if (obj != null
                                && !StringUtil.emptyString(key)
                                && !StringUtil.emptyString(obj.toString())) {
                            XValue xValue = null;
                            // Every type is parsed from the value's toString, so a bean may hold a
                            // String or a boxed number; for example, the Integer 42 becomes "42"
                            // and then int32 42. A null type makes this switch throw, which the
                            // outer catch logs.
                            switch (bean.getType()) {
                                case TYPE_DOUBLE: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_DOUBLE)
                                            .setDoubleValue(Double.parseDouble(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_FLOAT: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_FLOAT)
                                            .setFloatValue(Float.parseFloat(obj.toString()))
                                            .build();
                                    break;
                                }
                                // Long.parseLong rejects decimals, so "12.5" declared as TYPE_LONG
                                // throws and aborts the whole event.
                                case TYPE_LONG: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_INT64)
                                            .setInt64Value(Long.parseLong(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_INTEGER: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_INT32)
                                            .setInt32Value(Integer.parseInt(obj.toString()))
                                            .build();
                                    break;
                                }
                                // Boolean.parseBoolean never throws: only "true", in any letter
                                // case, gives true, so "yes" or "1" become false.
                                case TYPE_BOOL: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_BOOL)
                                            .setBoolValue(Boolean.parseBoolean(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_STRING: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_STRING)
                                            .setStringValue(obj.toString())
                                            .build();
                                    break;
                                }
                                // Bytes and message values carry the UTF-8 encoding of the string
                                // form, not the original object.
                                case TYPE_BYTES: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_BYTES)
                                            .setBytesValue(ByteString.copyFromUtf8(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_MESSAGE: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_MESSAGE)
                                            .setMessageValue(ByteString.copyFromUtf8(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_JSON: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_JSON)
                                            .setJsonValueBytes(ByteString.copyFromUtf8(obj.toString()))
                                            .build();
                                    break;
                                }
                                case TYPE_NULL: {
                                    xValue = XValue.newBuilder()
                                            .setType(XValue.Type.TYPE_NULL)
                                            .build();
                                    break;
                                }
                                // An unrecognized type leaves xValue null, so that property is
                                // dropped while the others are still sent.
                                default:
                                    break;
                            }
                            if (xValue != null) {
                                XProperty property = XProperty.newBuilder()
                                        .setKey(key)
                                        .setValue(xValue)
                                        .build();
                                builder.addProperties(property);
                            }
                        }
                    }
                }
                // The event is sent even when every bean was skipped, giving a custom event with
                // no properties.
                XAnalytics.XEvent.XEventDataExtension customExtension =
                        XAnalytics.XEvent.XEventDataExtension.newBuilder()
                                .setExtension(XEventData.customData, builder.build())
                                .build();
                onEvent(evendId, customExtension.toByteArray());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "onCustomEvent: e=" + e.getMessage());
        }
    }

    /**
     * Starting the page that is already current, such as on a resume, keeps the bean and its
     * accumulated duration. A different page resets the bean and records where the user came from
     * and when. mCurrentPageId starts at 0, so a first call with pageId 0 counts as the same page.
     */
    public synchronized void onPageStartEvent(int pageId, int lastPageId) {
        try {
            mIsLastPage = mCurrentPageId == pageId;
            if (!mIsLastPage) {
                mPageJumpBean.clear();
                mPageJumpBean.setFromId(lastPageId);
                // The timestamp from DateUtil is cast to int, keeping only its low 32 bits.
                mPageJumpBean.setTimeStamp((int) DateUtil.getTimestampFromStart());
            }
            mCurrentPageId = pageId;
            // Reset on every start, so onPageEndEvent measures only the latest visible span.
            mResumeTime = System.currentTimeMillis();
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageStartEvent: e=" + e.getMessage());
        }
    }

    /**
     * An end is ignored unless pageId is the current page. Example: start page 5 at t=0 and end it
     * at t=3000, and duration 3000 is stored with false; start page 5 again at t=10000 and end it
     * at t=12000, and 2000 is added for 5000, stored with true. The same bean instance is passed
     * every time and is cleared here on the next different page.
     */
    public synchronized void onPageEndEvent(int pageId) {
        if (mCurrentPageId == pageId) {
            if (mIsLastPage) {
                mPageJumpBean.setDuration((int) (mPageJumpBean.getDuration()
                        + (System.currentTimeMillis() - mResumeTime)));
                mCollectHandler.addPageInfo(mCurrentPageId, mPageJumpBean, true);
            } else {
                mPageJumpBean.setDuration((int) (System.currentTimeMillis() - mResumeTime));
                mCollectHandler.addPageInfo(mCurrentPageId, mPageJumpBean, false);
            }
        }
    }

    public String getPath() {
        // Before init, mPath is null and is passed through safeString.
        return StringUtil.safeString(mPath);
    }

    public String getUUID() {
        // Returns the UUID that was loaded or generated, passed through safeTrimString so the
        // value read back from the file is trimmed.
        return StringUtil.safeTrimString(mUuid);
    }

    public AppCode getAppName() {
        // Falls back to AC_LCKACHE when no listener is set.
        return mRequestListener != null
                ? mRequestListener.appName() : AppCode.AC_LCKACHE;
    }

    public int getDeviceId() {
        return mRequestListener != null
                ? mRequestListener.deviceEventId() : CODE_DEVICE;
    }

    public int getHardwareId() {
        return mRequestListener != null
                ? mRequestListener.hardwareEventId() : CODE_HARDWARE;
    }

    public void setRequestListaner(EventIdRequestListener listaner) {
        mRequestListener = listaner;
    }

    public void setStatisticAgentCallbackListener(StatisticManagerCallback callbackListener) {
        mCallbackListener = callbackListener;
    }

    /**
     * Implemented by the host to supply the app code and the device and hardware event ids; the
     * getters above call these methods on every lookup.
     */
    public interface EventIdRequestListener {
        AppCode appName();
        int deviceEventId();
        int hardwareEventId();
    }
}
