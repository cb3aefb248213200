package com.evnerex.utils;

import android.app.Activity;

import com.evnerex.bean.BaseBean;
import com.evnerex.bean.OcrBankCardBean;
import com.evnerex.bean.OcrDriverFrontBean;
import com.evnerex.bean.OcrIdentifyBackBean;
import com.evnerex.bean.OcrIdentifyFrontBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.ImageUploadUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OCR of a photo through the app's server: the photo is uploaded like the other pictures, then the
 * server recognises the uploaded picture. The recognised text lands in GlobalEntities (the Ocr*
 * bean of the type) before onOk, which gets the local path and the server path of the picture.
 */
public class CallBaiduOcrUtil {
    private static final String TAG = "CallBaiduOcrUtil";

    /**
     * 身份证正面, 身份证背面, 行驶证正面, 银行卡
     */
    public static final int TYPE_ID_CARD_FRONT = 2001;
    public static final int TYPE_ID_CARD_BACK = 2002;
    public static final int TYPE_DRIVING_LICENSE = 2003;
    public static final int TYPE_BANK_CARD = 2004;

    private static final String OCR_URL = "https://api.driverapp.example/app/common/ocr";

    private static final CallBaiduOcrUtil INSTANCE = new CallBaiduOcrUtil();

    public interface onLoadAndRecogListener {
        void onOk(String localUrl, String paramsUrl);

        void onNo(String errorMsg);
    }

    private CallBaiduOcrUtil() {
    }

    public static CallBaiduOcrUtil getInstance() {
        return INSTANCE;
    }

    public void uploadAndIdentify(final Activity activity, final String localPath, final int type,
                                  final onLoadAndRecogListener listener) {
        LogUtil.d(TAG, "uploadAndIdentify: type=" + type + ",path=" + localPath);
        Map<String, String> files = new HashMap<>();
        files.put("fileNameKey1", localPath);
        ImageUploadUtils.getInstance().driverLoanUpload(new Callback(listener) {
            @Override
            public void onSuccess() {
                String paramsUrl = "";
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                if (photoBean != null) {
                    List<PhotoBean.ContentBean> content = photoBean.getContent();
                    if (content != null && content.size() > 0) {
                        paramsUrl = content.get(0).getBigImgRtnPath();
                    }
                }
                if (StringUtil.emptyString(paramsUrl)) {
                    listener.onNo("图片上传失败");
                } else {
                    identify(activity, localPath, paramsUrl, type, listener);
                }
            }
        }, activity, new HashMap<String, String>(), files);
    }

    private void identify(Activity activity, final String localPath, final String paramsUrl, int type,
                          final onLoadAndRecogListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("imgUrl", paramsUrl);
        ImageUploadUtils.getInstance().upLoadImage(new Callback(listener) {
            @Override
            public void onSuccess() {
                listener.onOk(localPath, paramsUrl);
            }
        }, activity, OCR_URL, params, new HashMap<String, String>(), beanOf(type), null);
    }

    private static Class<? extends BaseBean> beanOf(int type) {
        switch (type) {
            case TYPE_ID_CARD_FRONT:
                return OcrIdentifyFrontBean.class;
            case TYPE_ID_CARD_BACK:
                return OcrIdentifyBackBean.class;
            case TYPE_DRIVING_LICENSE:
                return OcrDriverFrontBean.class;
            case TYPE_BANK_CARD:
                return OcrBankCardBean.class;
            default:
                return BaseBean.class;
        }
    }

    /**
     * Failures of either step end in onNo with the server's or the network's message.
     */
    private abstract static class Callback implements ImageCallbackListener {
        private final onLoadAndRecogListener mListener;

        Callback(onLoadAndRecogListener listener) {
            mListener = listener;
        }

        @Override
        public void onProgress(int uploadSize, int fileSize) {
        }

        @Override
        public void onNetworkError(String message) {
            mListener.onNo(message);
        }

        @Override
        public void onFailure(int code, String message) {
            mListener.onNo(message);
        }
    }
}
