/*
 * Runs a forced-update download through a modal progress dialog tied to whichever activity is on
 * top when the object is built. The download handler calls onStart, then onProgress, then
 * onSuccess or onFailure. Each result closes the dialog and is reported to the listener from
 * setCallbackListener, which DownloadManager sets to itself. On success the downloaded APK goes to
 * the installer and every activity is finished, while the dialog's cancel button reports
 * onCancel(true).
 */
package com.evnerex.download;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.download.DownLoadCallback;

/**
 * <p>AlertDialogWay</p>
 * 强制更新，采用AlertDialog方式
 *
 */
class AlertDialogWay extends DownLoadCallback implements View.OnClickListener{
    private static final String TAG = "AlertDialogWay";

    private Dialog mAlertDialog;
    private ProgressBar mProgressBar;
    private TextView mProgressView;
    private Activity mActivity;

    /**
     * If no activity is current, no dialog or views are created, and later UI calls are skipped by
     * their null checks while listener callbacks still run.
     */
    public AlertDialogWay(){
        mActivity = AppManager.getInstance().currentActivity();
        if(null != mActivity){
            mAlertDialog = new Dialog(mActivity, R.style.loading_dialog);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_progress_layout, null);
            mProgressBar     = (ProgressBar) dialogView.findViewById(R.id.dialog_progress_pro);
            mProgressView    = (TextView) dialogView.findViewById(R.id.dialog_progress_pro_text);
            (dialogView.findViewById(R.id.dialog_progress_cancel)).setOnClickListener(this);
            mAlertDialog.setContentView(dialogView);
            // Back press cannot close the dialog, so the cancel button or a finished download are
            // the ways out.
            mAlertDialog.setCancelable(false);
        }
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG, "onStart");
        if(null != mActivity){
            ToastUtil.showToast(mActivity, "开始下载...");
        }
        try {
            if(mAlertDialog != null){
                mAlertDialog.show();
            }
        }catch (Exception e){
            LogUtil.e(TAG, "onStart: e=" + e.getMessage());
            // If the dialog cannot be shown, the download is reported as failed with the forced
            // flag, so DownloadManager offers retry or exit.
            if(null != callbackListener){
                callbackListener.onFailure(true);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        if(null != mProgressBar){
            mProgressBar.setProgress(progress);
        }
        if (null != mProgressView){
            // The text assumes progress is a percentage, for example 42 is shown as "42%".
            mProgressView.setText(progress + "%");
        }
    }

    @Override
    public void onSuccess(String url, String filePath) {
        LogUtil.d(TAG, "onSuccess");
        dismissDialog();
        // The listener is told first, so DownloadManager clears its downloading flag before the
        // installer opens and the app's activities close.
        if (null != callbackListener){
            callbackListener.onSuccess();
        }
        AppUtil.apkInstall(mActivity, filePath);
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    public void onFailure(String url, boolean isCanceled) {
        LogUtil.d(TAG, "onFailure");
        dismissDialog();
        // Cancellation is reported separately through onClick, so a cancelled download does not
        // open the retry dialog.
        if (null != callbackListener && !isCanceled){
            callbackListener.onFailure(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_progress_cancel:
                dismissDialog();
                if (null != callbackListener) {
                    // The forced flag true makes DownloadManager stop the download and close all
                    // activities.
                    callbackListener.onCancel(true);
                }
                break;
        }
    }

    private void dismissDialog(){
        try{
            if(null != mAlertDialog){
                mAlertDialog.dismiss();
            }
        }catch (Exception e){
            LogUtil.e(TAG, "dismissDialog: e=" + e.getMessage());
        }
    }
}
