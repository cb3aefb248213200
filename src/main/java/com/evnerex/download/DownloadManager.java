/*
 * Runs the app-update flow as a process-wide singleton: it checks the network, asks for a download
 * URL, then hands the file download to one of two callbacks and reacts to their result.
 * isNecessary selects forced mode or optional mode. Forced mode uses a modal progress dialog, and
 * its exit buttons finish every activity. Optional mode uses notification progress and calls the
 * listener's onJumpStart so the screen can move on. A missing network or a failure shows a
 * non-cancelable dialog whose retry button runs loadApkFile again. mIsDownloading blocks parallel
 * downloads and is cleared by the onSuccess, onFailure and onCancel callbacks that the download
 * callbacks call on this object.
 */
package com.evnerex.download;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.evnerex.bean.DownloadBean;
import com.evnerex.handler.FileHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.evnerex.widget.LoadingDialog;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NetworkUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.download.DownLoadCallback;
import com.raltevio.sdk.utils.download.DownLoadHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>DownloadManager</p>
 * 下载管理类
 *
 */
public class DownloadManager implements com.raltevio.sdk.utils.download.CallbackListener {
    private static final String TAG = "DownloadManager";

    /**
     * Set when a URL request starts and reset by the success, failure or cancel callbacks; a
     * second request in between only shows a toast.
     */
    private boolean mIsDownloading;
    /**
     * Replaced on every startDownloadWork call and kept by the singleton, so every dialog uses the
     * most recent caller's context.
     */
    private Context mContext;
    /**
     * Holds only the latest prompt dialog; creating a new one drops the reference to the old one.
     */
    private Dialog mAlertDialog;
    private LoadingDialog mProgress;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and thread-safely by JVM class initialization.
     */
    private static class SingletonHolder {
        static final DownloadManager INSTANCE = new DownloadManager();
    }

    private DownloadManager(){
        mIsDownloading = false;
    }

    public static DownloadManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void startDownloadWork(@NonNull Context context,boolean isNecessary){
        mContext  = context;
        loadApkFile(isNecessary);
    }

    /**
     * There are three cases: no network shows a retry dialog, a non-Wi-Fi network asks for
     * confirmation, and Wi-Fi downloads at once. Retry calls this method again, so the network is
     * checked afresh.
     */
    private void loadApkFile(final boolean isNecessary){
        if(!NetworkUtil.isNetworkAvailable(mContext)){
            mAlertDialog = DialogTools.createDialog(mContext,
                    0, "",
                    "当前网络不可用，请检查你的网络环境",
                    "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                            loadApkFile(isNecessary);
                        }
                    }, isNecessary? "退出":"取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                            if(isNecessary){
                                AppManager.getInstance().finishAllActivity();
                            }else{
                                doJump();
                            }
                        }
                    });
            show(isNecessary);
        } else {
            // Any connection type other than Wi-Fi, such as mobile data, needs confirmation before
            // downloading.
            if(NetworkUtil.getNetworkType(mContext) != ConnectivityManager.TYPE_WIFI){
                mAlertDialog = DialogTools.createDialog(mContext,
                        0, "",
                        "当前网络不是WIFI环境，确定要下载吗？",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                doLoadApkFile(isNecessary);
                            }
                        }, isNecessary? "退出":"取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dismiss();
                                if(isNecessary){
                                    AppManager.getInstance().finishAllActivity();
                                }else{
                                    doJump();
                                }
                            }
                        });
                show(isNecessary);
            }else{
                doLoadApkFile(isNecessary);
            }
        }
    }

    private void doLoadApkFile(final boolean isNecessary){
        if(!mIsDownloading) {
            mIsDownloading = true;
            showProgress();
            //start download
            Map<String, String> param = new HashMap<>();
            param.put("type", "production");
            // The URL is not passed to onSuccess; it is read from GlobalEntities afterwards.
            HttpUtils.getDownloadUrl(mContext, new RequestCallbackListener(){
                        @Override
                        public void onSuccess() {
                            LogUtil.i(TAG, "getDownloadUrl: onSuccess");
                                stopProgress();
                                // In optional mode the caller moves on as soon as the URL request
                                // succeeds, while the download continues in the notification.
                                if (!isNecessary) {
                                    doJump();
                                }
                            DownloadBean bean = GlobalEntities.getInstance().getDownloadBean();
                            if(null != bean) {
                                LogUtil.d(TAG,"getDownloadUrl: onSuccess: url=" + bean.getUrl());
                                DownLoadCallback downLoadCallback;
                                // Forced updates use the modal dialog and optional ones the
                                // notification; both report back to this manager through its
                                // CallbackListener methods.
                                if(isNecessary){
                                    downLoadCallback = new AlertDialogWay();
                                    downLoadCallback.setCallbackListener(DownloadManager.this);
                                }else{
                                    downLoadCallback = new NotificationWay(mContext);
                                    downLoadCallback.setCallbackListener(DownloadManager.this);
                                }
                                DownLoadHandler.getInstance().load(bean.getUrl(),
                                        FileHandler.getInstance().getApkSavePath(),
                                        downLoadCallback);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            LogUtil.e(TAG,"getDownloadUrl: onFailure: code=" + errorCode + ";message=" + errorMsg);
                            // A failed URL request goes through the same retry dialog as a failed
                            // file download.
                            DownloadManager.this.stopProgress();
                            DownloadManager.this.onFailure(isNecessary);
                        }

                        @Override
                        public void onNetworkError(String message) {
                            LogUtil.e(TAG,"getDownloadUrl: onNetworkError: message=" + message);
                            DownloadManager.this.stopProgress();
                            DownloadManager.this.onFailure(isNecessary);
                        }
                    },
                    null, param, false);
        }else{
            ToastUtil.showToast(mContext, "应用下载中...");
        }
    }

    @Override
    public void onSuccess() {
        ToastUtil.showToast(mContext, "下载完成");
        mIsDownloading = false;
    }

    @Override
    public void onFailure(boolean isNecessary) {
        ToastUtil.showToast(mContext,"下载失败");
        mIsDownloading = false;
        mAlertDialog = DialogTools.createDialog(mContext,
                0, "",
                "应用下载失败，是否重试？",
                "重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        loadApkFile(isNecessary);
                    }
                }, isNecessary? "退出":"取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        if(isNecessary){
                            AppManager.getInstance().finishAllActivity();
                        }else{
                            doJump();
                        }
                    }
                });
        show(isNecessary);
    }

    @Override
    public void onCancel(boolean isNecessary) {
        ToastUtil.showToast(mContext,"下载失败");
        mIsDownloading = false;
        DownLoadHandler.getInstance().cancel();
        if(isNecessary){
            AppManager.getInstance().finishAllActivity();
        }
    }

    /**
     * 显示LoadingDialog
     */
    protected void showProgress() {
        // An existing dialog is reused; stopProgress sets it to null, so the next call builds a
        // fresh one with the current context.
        if (null == mProgress) {
            mProgress = new LoadingDialog(mContext);
        }
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.show();
    }

    /**
     * 关闭LoadingDialog
     */
    protected void stopProgress() {
        if (null != mProgress && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
    }

    private void show(boolean isNecessary){
        try{
            if(null != mAlertDialog){
                // Prompts cannot be dismissed by back press or outside touches, so the user must
                // pick one of the two buttons.
                mAlertDialog.setCancelable(false);
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.show();
            }
        }catch (Exception e){
            LogUtil.e(TAG,"show: e=" + e.getMessage());
            // If showing fails, the flow falls back to onCancel, which in forced mode closes the
            // app.
            onCancel(isNecessary);
        }
    }

    private void dismiss(){
        try{
            if(null != mAlertDialog && mAlertDialog.isShowing()){
                mAlertDialog.dismiss();
            }
        }catch (Exception e){
            LogUtil.e(TAG,"dismiss: e=" + e.getMessage());
        }
    }

    private void doJump(){
        // Does nothing when no listener has been set.
        if(null != callbackListener){
            callbackListener.onJumpStart();
        }
    }

    /**
     * 可以跳转的时机，主要是在可下载情况下，绑定的activity要根据下载的状态跳转到主界面
     */
    public void setCallbackListener(CallbackListener listener) {
		// Must be set before the optional-mode paths run, because doJump skips the jump when the
		// listener is null.
		this.callbackListener = listener;
    }

    private CallbackListener callbackListener;

    /**
     * 下载回调接口
     */
    public interface CallbackListener {
        /**
         * Called when the bound screen may proceed: in optional mode once the URL is fetched, or
         * when the user declines or cancels.
         */
        void onJumpStart();
    }
}
