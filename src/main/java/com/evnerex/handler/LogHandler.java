/*
 * Drives the log controller. initLogController must run first, storing the context and pointing
 * the controller at the cache path; initLogCollect and initLogUpload then start collection and
 * upload. The remaining methods do nothing until that first call. When the controller hands over a
 * log file, the upload callback sends it through HttpUtils and reports the outcome back, so the
 * controller can track success or failure.
 */
package com.evnerex.handler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.ZipUploader;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.log.LogController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogHandler {

    private static final String TAG = "LogHandler";

    private Context mContext;

    private LogController mLogController;

    private LogHandler() {
    }

    public static LogHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initLogController(@NonNull Context context) {
        mContext = context;
        mLogController = LogController.getInstance();
        // The cache path comes from FileHandler and is "" if that lookup failed.
        mLogController.init(context, FileHandler.getInstance().getCachePath());
    }

    public void initLogCollect() {
        if (mLogController != null) {
            mLogController.initLogCollection();
        }
    }

    public void initLogUpload() {
        if (mLogController != null && mContext != null) {
            mLogController.initLogUpload();
            mLogController.setAppId(1);
            mLogController.setCallbackListener(new LogController.LogControllerCallbackListener() {
                @Override
                public void uploadLogFile(final String path) {
                    LogUtil.d(TAG, "uploadLogFile: path=" + path);

                    final Map<String, String> files = new HashMap<>();
                    // The file is sent under the key "yd_log". The same map is later handed to
                    // onFileUploadSuccess, so the controller knows which file finished.
                    files.put("yd_log", path);

                    Map<String, String> headers = new HashMap<>();
                    headers.put("env", "production");

                    HttpUtils.uploadLogFile(mContext, files, headers, new ZipUploader.ZipUploadCallbackListener() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i(TAG, "uploadLogFile: onSuccess");
                            if (mLogController != null) {
                                mLogController.onFileUploadSuccess(files);
                            }
                        }

                        // Server failures and network errors both end in onFileUploadFailure, so
                        // the controller sees no difference between the two.
                        @Override
                        public void onFailure(int code, String message) {
                            LogUtil.e(TAG, "uploadLogFile: onFailure: code=" + code + "message=" + message);
                            if (mLogController != null) {
                                mLogController.onFileUploadFailure();
                            }
                        }

                        @Override
                        public void onNetworkError(String message) {
                            LogUtil.e(TAG, "uploadLogFile: onNetworkError: m=" + message);
                            if (mLogController != null) {
                                mLogController.onFileUploadFailure();
                            }
                        }
                    });
                }

            });

        }
    }

    public void handleLogMessage(JSONObject json) {
        if (mLogController != null) {
            mLogController.handleLogMessage(json);
        }
    }

    /**
     * The reference is kept after destroy, so later calls still reach the same controller.
     */
    public void destroy() {
        if (mLogController != null) {
            mLogController.destroy();
        }
    }

    public void setMobile(String mobile) {
        if (mLogController != null) {
            LogUtil.i(TAG, "setMobile: mobile=" + mobile);
            // An empty mobile is replaced by "0" before it is passed on.
            mLogController.setMobile(StringUtil.emptyString(mobile) ? "0" : mobile);
        }
    }

    private static class SingletonHolder {

        static final LogHandler INSTANCE = new LogHandler();
    }
}
