/*
 * Wraps a StatisticManager singleton so the app can record analytics events and upload them over
 * HTTP. init must run first: it creates and configures the manager, and until then every public
 * method silently does nothing, because each one checks mStatisticManager for null. initUpload
 * then registers a callback that the manager calls with byte batches. Each batch is POSTed with
 * OkHttp, and the outcome goes back through uploadSuccess or uploadFailure. Next it asks the
 * server whether this device's system info is known and raises a hardware event if not. Page start
 * and end calls share mStartPageEvent and mCurrentPageId to pair pages.
 */
package com.evnerex.handler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.kj.xanalytics.proto.XAppInfo;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.bean.StatisticBean;
import com.evnerex.network.HttpUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.raltevio.sdk.network.RequestEventBean;
import com.raltevio.sdk.statistic.StatisticManager;
import com.raltevio.sdk.statistic.StatisticManagerCallback;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.statistic.bean.NetworkDataBean;
import com.raltevio.sdk.statistic.bean.ShareDataBean;
import com.raltevio.sdk.utils.GsonUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class StatisticHandler {
    private static final String TAG = "StatisticHandler";

    /**
     * Null until init runs, so any call made earlier is dropped rather than failing.
     */
    private StatisticManager mStatisticManager;
    /**
     * The page most recently passed to onPageStartEvent; onPageEndEvent reports only when its
     * argument is this same constant.
     */
    private XEventType.AnalyticsEvent mStartPageEvent;

    /**
     * Upload bodies are the raw bytes handed over by the manager, hence a binary content type.
     */
    private static final MediaType CONTENT_TYPE =
            MediaType.parse("application/octet-stream;charset=utf-8");

    /**
     * The exact body the hardware check treats as needing no report; any other 2xx body, including
     * an empty one, triggers onHardwareEvent.
     */
    private static final String CODE_SUCCESS = "1";

    /**
     * Applied separately to the connect, read and write phases, so each phase has its own limit of
     * this many seconds.
     */
    private static final int TIME_OUT_SEC = 60;

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class SingletonHolder {
        static final StatisticHandler INSTANCE = new StatisticHandler();
    }

    private StatisticHandler() {}

    public static StatisticHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Must run before initUpload and before any event method. It takes the manager singleton,
     * gives it the cache path from FileHandler, and registers a listener that supplies the app
     * code and the two event IDs the manager uses for device and hardware reports.
     */
    public void init(@NonNull Context context) {
        mStatisticManager = StatisticManager.getInstance();
        mStatisticManager.init(context, FileHandler.getInstance().getCachePath());
        mStatisticManager.setRequestListaner(new StatisticManager.EventIdRequestListener() {

            /**
             * 获取应用名称
             */
            @Override
            public XAppInfo.AppCode appName() {
                return XAppInfo.AppCode.AC_LCKACHE;
            }

            /**
             * 设备信息的事件ID
             */
            @Override
            public int deviceEventId() {
                return XEventType.AnalyticsEvent.EID_CAR_DEVICES_INFO.getNumber();
            }

            /**
             * 上报硬件信息的事件ID
             */
            @Override
            public int hardwareEventId() {
                return XEventType.AnalyticsEvent.EID_CAR_DEVICES_HARD.getNumber();
            }
        });
    }

    /**
     * Builds a new client on every call, with the same timeout applied to connect, read and write.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
        return okHttpClient;
    }

    /**
     * Does nothing if init has not run. Otherwise it starts the manager's upload handling,
     * registers the upload callback, and then starts the hardware check.
     */
    public void initUpload() {
        LogUtil.d(TAG, "initUpload");
        if (mStatisticManager != null) {
            mStatisticManager.initDataUpload();
            mStatisticManager.setStatisticAgentCallbackListener(new StatisticManagerCallback() {

                /**
                 * 上传数据的回调
                 */
                @Override
                public void onUpload(byte[] data) {
                    // A null batch is ignored, and the manager is told neither success nor
                    // failure.
                    if (data != null) {
                        LogUtil.d(TAG, "onUpload: length=" +
                                NumberUtil.formatFileSize(data.length));
                        try {
                            OkHttpClient okHttpClient = getOkHttpClient();
                            RequestBody body = RequestBody.create(CONTENT_TYPE, data);
                            Request request = new Request.Builder()
                                    .url(HttpUtils.serverUrl("https://analytics.example/InforStatisticService/rest/webservice/upload"))
                                    .post(body)
                                    .build();
                            // enqueue runs the request on OkHttp's dispatcher threads, so both
                            // callbacks below run there rather than on the caller's thread.
                            Call newCall = okHttpClient.newCall(request);
                            newCall.enqueue(new Callback() {
                                @Override
                                public void onFailure(Request request, IOException e) {
                                    LogUtil.e(TAG, "onUpload: onFailure: s="
                                            + e.getMessage());
                                    // A transport error, such as hitting the timeout, counts as a
                                    // failed upload.
                                    uploadFailure();
                                }

                                @Override
                                public void onResponse(Response response) throws IOException {
                                    if (response != null) {
                                        try {
                                            int code = response.code();
                                            LogUtil.i(TAG, "onUpload: onResponse: code=" + code);
                                            // Integer division keeps only the hundreds digit: 200
                                            // and 204 give 2 and pass, while 302 gives 3 and 500
                                            // gives 5, and those fall through to uploadFailure.
                                            if (code / 100 == 2) {
                                                ResponseBody responseBody = response.body();
                                                if (responseBody != null) {
                                                    // string() reads the whole body and closes it, so it
                                                    // can be read only once.
                                                    String result = responseBody.string();
                                                    LogUtil.i(TAG, "onUpload: onResponse: result="
                                                            + result);
                                                    StatisticBean statisticBean =
                                                            GsonUtil.fromJson(result,
                                                                    StatisticBean.class);
                                                    if (statisticBean != null) {
                                                        int lastTimestamp =
                                                                statisticBean.getLastTimestamp();
                                                        // Success needs three things: a 2xx code, a body,
                                                        // and a bean that parses. When all hold, the
                                                        // timestamp goes to uploadSuccess and the return
                                                        // skips the uploadFailure call below.
                                                        uploadSuccess(lastTimestamp);
                                                        return;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A read or parse error is logged here and then
                                            // treated as a failure by the uploadFailure call after
                                            // this block.
                                            LogUtil.e(TAG, "onResponse: e=" + e.getMessage());
                                        }
                                    }
                                    // Reached for a null response, a non-2xx code, a missing or
                                    // unparsable body, or a caught exception.
                                    uploadFailure();
                                }
                            });
                        } catch (Exception e) {
                            // Errors while building or enqueuing the request are only logged, so
                            // the manager gets neither success nor failure for this batch.
                            LogUtil.e(TAG, "onUpload: e=" + e.getMessage());
                        }
                    }
                }
            });
            checkHardwareInfo();
        }
    }

    /**
     * Queries the server with the manager's UUID and calls onHardwareEvent only for a 2xx reply
     * whose body is not exactly CODE_SUCCESS. A transport failure, a non-2xx code or a null body
     * leads to no event.
     */
    private void checkHardwareInfo() {
        try {
            // With no manager the UUID stays empty, and the request path ends at its trailing
            // slash.
            String uuid = "";
            if (mStatisticManager != null) {
                uuid = mStatisticManager.getUUID();
            }
            OkHttpClient okHttpClient = getOkHttpClient();
            Request request = new Request.Builder()
                    .url(HttpUtils.serverUrl("https://analytics.example/InforStatisticService/rest/webservice/getDeviceSystemByUUid/" + uuid))
                    .build();
            Call newCall = okHttpClient.newCall(request);
            newCall.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    LogUtil.e(TAG, "checkHardwareInfo: onFailure: e=" + e.getMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    LogUtil.d(TAG, "checkHardwareInfo: onResponse");
                    if (response != null) {
                        int code = response.code();
                        LogUtil.i(TAG, "checkHardwareInfo: onResponse: code=" + code);
                        if (code / 100 == 2) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                String body = responseBody.string();
                                LogUtil.i(TAG, "checkHardwareInfo: onResponse: body=" + body);
                                // For example, a body of "1" skips the event, while "0" or an
                                // empty body triggers it.
                                if (!CODE_SUCCESS.equals(body)) {
                                    if (mStatisticManager != null) {
                                        mStatisticManager.onHardwareEvent();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "checkHardwareInfo: e=" + e.getMessage());
        }
    }

    /**
     * Returns an empty string before init; after init it returns whatever the manager gives.
     */
    public String getUUID() {
        String uuid = "";
        if (mStatisticManager != null) {
            uuid = mStatisticManager.getUUID();
        }
        return uuid;
    }

    /**
     * 保存接口返回的json数据
     */
    public void handStatisticData(JSONObject responseJson) {
        if (mStatisticManager != null) {
            mStatisticManager.handStatisticData(responseJson);
        }
    }

    /**
     * 记录设备信息
     */
    public void onDeviceInfo(String data) {
        if (mStatisticManager != null) {
            mStatisticManager.onDeviceInfo(data);
        }
    }

    /**
     * Shared by onClickEvent. It converts the enum to its protobuf number and skips a null ID.
     */
    private void onEvent(XEventType.AnalyticsEvent eventId, byte[] data) {
        if (mStatisticManager != null) {
            if (eventId != null) {
                mStatisticManager.onEvent(eventId.getNumber(), data);
            }
        }
    }

    /**
     * Click events carry no payload, so data is always null here.
     */
    public void onClickEvent(XEventType.AnalyticsEvent eventId) {
        onEvent(eventId, null);
    }

    /**
     * Unlike the connect and custom variants, this one skips the event when data is null. Only the
     * request's code, message and duration are copied into the manager's bean.
     */
    public void onNetworkEvent(XEventType.AnalyticsEvent eventId, RequestEventBean data) {
        if (mStatisticManager != null) {
            if (eventId != null && data != null) {
                NetworkDataBean networkDataBean = new NetworkDataBean();
                networkDataBean.setCode(data.getCode());
                networkDataBean.setMessage(data.getMessage());
                networkDataBean.setDuration(data.getDuration());
                mStatisticManager.onNetworkEvent(eventId.getNumber(), networkDataBean);
            }
        }
    }

    /**
     * A null data string is forwarded unchanged; only a null ID is skipped.
     */
    public void onConnectEvent(XEventType.AnalyticsEvent eventId, String data) {
        if (mStatisticManager != null) {
            if (eventId != null) {
                mStatisticManager.onConnectEvent(eventId.getNumber(), data);
            }
        }
    }

    /**
     * Skipped when either argument is null.
     */
    public void onShareEvent(XEventType.AnalyticsEvent eventId, ShareDataBean data) {
        if (mStatisticManager != null) {
            if (eventId != null && data != null) {
                mStatisticManager.onShareEvent(eventId.getNumber(), data);
            }
        }
    }

    /**
     * A null list is forwarded unchanged; only a null ID is skipped.
     */
    public void onCustomEvent(XEventType.AnalyticsEvent eventId, List<CustomInfoBean> data) {
        if (mStatisticManager != null) {
            if (eventId != null) {
                mStatisticManager.onCustomEvent(eventId.getNumber(), data);
            }
        }
    }

    /**
     * Static and starting at 0, this holds the number of the last page whose end was reported.
     * onPageStartEvent sends it as its second argument, so the first page start sends 0.
     */
    private static int mCurrentPageId = 0;

    /**
     * Records eventId as the open page before reporting, so a later onPageEndEvent can match it. A
     * new start replaces the open page even if that page never ended.
     */
    public void onPageStartEvent(XEventType.AnalyticsEvent eventId) {
        if (mStatisticManager != null) {
            if (eventId != null) {
                mStartPageEvent = eventId;
                mStatisticManager.onPageStartEvent(eventId.getNumber(), mCurrentPageId);
            }
        }
    }

    /**
     * Ends only the page most recently started. Start A then end B is ignored, while end A reports
     * A and stores A's number for the next start. Enum constants are singletons, so == compares
     * exactly here.
     */
    public void onPageEndEvent(XEventType.AnalyticsEvent eventId) {
        if (mStatisticManager != null) {
            if (eventId != null && mStartPageEvent == eventId) {
                mStatisticManager.onPageEndEvent(eventId.getNumber());
                mCurrentPageId = eventId.getNumber();
            }
        }
    }
}
