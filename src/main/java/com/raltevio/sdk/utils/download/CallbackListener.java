/*
 * Three notification hooks for a finished, failed or cancelled operation.
 */
package com.raltevio.sdk.utils.download;

/**
 * 回调监听
 */

public interface CallbackListener {

    void onSuccess();

    void onFailure(boolean isActive);

    void onCancel(boolean isActive);

}
