/*
 * Abstract receiver for download events: start, integer progress, success with URL and local path,
 * and failure with an error string and a flag. It can also carry a CallbackListener.
 */
package com.raltevio.sdk.utils.download;

public abstract class DownLoadCallback {

    protected CallbackListener callbackListener;

    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onSuccess(String url, String path);

    public abstract void onFailure(String error, boolean isActive);

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
