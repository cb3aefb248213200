package com.raltevio.sdk.network;

/**
 * 网络请求的回调接口
 */
interface CallbackListener {

    /**
     * 请求成功回调
     */
    void onSuccess();
    /**
     * 网络问题引起的失败
     */
    void onNetworkError(String message);
    /**
     * 请求失败回调
     * @param code 结果code
     * @param message 结果消息
     */
    void onFailure(int code,String message);

}
