package com.raltevio.sdk.statistic;

import com.raltevio.sdk.utils.LogUtil;

public abstract class StatisticManagerCallback {

    private static final String TAG = "StatisticManagerCallback";

    /**
     * Subclasses call this after an upload succeeds. It deletes the stored data that the upload
     * carried.
     */
    protected void uploadSuccess(int time) {
        LogUtil.d(TAG, "uploadSuccess");
        StatisticUploadHandler.getInstance().deleteUploadedData(time);
    }

    protected void uploadFailure() {
        LogUtil.d(TAG, "uploadFailure");
    }

    public abstract void onUpload(byte[] bytes);
}
