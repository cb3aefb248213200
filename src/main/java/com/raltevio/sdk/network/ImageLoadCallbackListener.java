package com.raltevio.sdk.network;

import android.graphics.Bitmap;

/**
 * 图片加载的回调接口
 */
public interface ImageLoadCallbackListener {

    /**
     * 请求成功回调
     */
    void onSuccess(Bitmap bitmap);
    /**
     * 请求失败回调
     */
    void onFailure(String message);

}
