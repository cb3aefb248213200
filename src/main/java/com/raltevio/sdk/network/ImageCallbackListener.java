package com.raltevio.sdk.network;

/**
 * 上传图片请求成功或者失败的回调接口
 */
public interface ImageCallbackListener extends CallbackListener {
    /**
     * 上传进度回调
     * @param uploadSize
     * @param fileSize
     */
    void onProgress(int uploadSize, int fileSize);
}
