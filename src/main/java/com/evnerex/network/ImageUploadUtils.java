/*
 * Builds image and file upload requests and queues them on the shared thread pool. Each endpoint
 * method supplies a fixed URL, a response bean class and an analytics event to the seven-argument
 * upLoadImage. That method configures an ImageUploader with the configured network timeout and the
 * shared header, global, error-code and request handler singletons. Results reach the caller only
 * through the ImageCallbackListener passed in. Every public method is synchronized on the one
 * instance, so queuing calls run one at a time, while the uploads themselves run on the pool.
 */
package com.evnerex.network;

import android.content.Context;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.bean.AvatarBean;
import com.evnerex.bean.BaseBean;
import com.evnerex.bean.ConfirmWaybillBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.ErrorCodeHandler;
import com.evnerex.handler.HeaderHandler;
import com.evnerex.handler.RequestHandler;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageUploader;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;

import java.util.Map;

public class ImageUploadUtils {

    private static final String TAG = "ImageUploadUtils";

    public static ImageUploadUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 数据上传
    public synchronized void upLoadImage(final ImageCallbackListener imageCallbackListener,
                                         final Context context, final String url,
                                         final Map<String, String> params, final Map<String, String> files,
                                         final AnalyticsEvent eventId) {
        // Callers that give no bean class get their response parsed as BaseBean.
        upLoadImage(imageCallbackListener, context, url, params, files, BaseBean.class, eventId);
    }

    // 数据上传
    public synchronized void upLoadImage(final ImageCallbackListener imageCallbackListener,
                                         final Context context, final String url,
                                         final Map<String, String> params,
                                         final Map<String, String> files, final Class<? extends BaseBean> clz,
                                         final AnalyticsEvent eventId) {
        LogUtil.i(TAG, "upLoadImage: params=" + StringUtil.printMap(params) + "url=" + url);
        ImageUploader imageUploader = new ImageUploader();
        // The URL is passed through HttpUtils.serverUrl before use. A null event sends event id 0.
        imageUploader.setUrlString(HttpUtils.serverUrl(url)).
                setContext(context).
                setBean(clz).
                setFiles(files).
                setParams(params).
                setEventId(eventId != null ? eventId.getNumber() : 0).
                setTimeout(SystemContext.getInstance().getNetworkTimeoutMilliSec()).
                setImageCallbackListener(imageCallbackListener).
                setHeaderHandlerInterface(HeaderHandler.getInstance()).
                setGlobalHandlerInterface(GlobalEntities.getInstance()).
                setErrorCodeHandlerInterface(ErrorCodeHandler.getInstance()).
                setRequestHandlerInterface(RequestHandler.getInstance());
        // If queuing throws, the listener still gets onNetworkError with "add task failed", so the
        // caller is not left waiting. With a null listener the failure is only logged.
        try {
            ThreadPool.getInstance().addTask(imageUploader);
        } catch (Exception e) {
            LogUtil.e(TAG, "upLoadImage: e=" + e.getMessage());
            if (imageCallbackListener != null) {
                imageCallbackListener.onNetworkError("add task failed");
            }
        }

    }

    // 实名认证的上传 例如上传营业执照 身份证 等等
    public synchronized void realNameUpload(final ImageCallbackListener imageCallbackListener,
                                            final Context context,
                                            final Map<String, String> params, final Map<String, String> files) {
        // Uses the six-argument overload, so the response is parsed as BaseBean.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/user/certificate", params, files,
                AnalyticsEvent.EID_NET_CAR_CERTIFICATE);
    }


    // 实名认证的上传 营业执照
    public synchronized void realNameImageUpload(final ImageCallbackListener imageCallbackListener,
                                                 final Context context,
                                                 final Map<String, String> params, final Map<String, String> files) {
        // Same flow as realNameUpload, but to the certificate upload endpoint with its own
        // analytics event.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/certificate/upload", params, files,
                AnalyticsEvent.EID_NET_CAR_CERTIFICATE_UPLOAD);
    }



    // 有关车辆等等的的上传--用户认证页面的车辆上传接口
    public synchronized void realCarUpload(final ImageCallbackListener imageCallbackListener,
                                           final Context context,
                                           final Map<String, String> params, final Map<String, String> files) {
        // Vehicle data and images for the certification page; the response is parsed as BaseBean.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/cars", params, files,
                AnalyticsEvent.EID_NET_CAR_CARS);
    }

    //头像的上传
    public synchronized void photoUpload(final ImageCallbackListener imageCallbackListener, final Context context,
                                         final Map<String, String> params, final Map<String, String> files) {
        // The response is parsed as AvatarBean, so the listener receives the avatar result type.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/uploadFile", params, files,
                AvatarBean.class, AnalyticsEvent.EID_NET_CAR_UPLOAD_FILE);
    }


    //电子回执单上传--确认运单
    public synchronized void confirmWayBill(final ImageCallbackListener imageCallbackListener, final Context context,
                                            final Map<String, String> params, final Map<String, String> files) {
        // The receipt images confirm the waybill, and the response is parsed as
        // ConfirmWaybillBean.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/payment/confirmWayBill", params, files,
                ConfirmWaybillBean.class, AnalyticsEvent.EID_NET_CAR_CONFIRM_WAYBILL);
    }


    //电子回执单上传--写单上传接口复用
    public synchronized void receiptUpload(final ImageCallbackListener imageCallbackListener, final Context context,
                                           final Map<String, String> params, final Map<String, String> files) {
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/shipper/uploadReceipt", params, files,
                BaseBean.class, AnalyticsEvent.EID_NET_CAR_UPLOAD_Re_DRECEIPT);
    }

    //司机借条上传
    public synchronized void driverLoanUpload(final ImageCallbackListener imageCallbackListener, final Context context,
                                              final Map<String, String> params, final Map<String, String> files) {
        // The response is parsed as PhotoBean; the analytics event is the same one receiptUpload
        // sends.
        upLoadImage(imageCallbackListener, context, "https://api.driverapp.example/app/common/upload/driverUploadFile", params, files,
                PhotoBean.class, AnalyticsEvent.EID_NET_CAR_UPLOAD_Re_DRECEIPT);
    }



    /**
     * The JVM initializes INSTANCE only when getInstance first touches this holder class, and
     * class initialization is thread-safe, so exactly one instance is created without locking.
     */
    private static class SingletonHolder {
        static final ImageUploadUtils INSTANCE = new ImageUploadUtils();
    }

}
