/*
 * Shows and hides a loading dialog around network requests, keeping the dialog last shown in a
 * field so that hideProgressDialog can dismiss it.
 */
package com.evnerex.handler;

import android.content.Context;

import com.evnerex.widget.LoadingDialog;
import com.raltevio.sdk.network.handler.DialogHandlerInterface;
import com.raltevio.sdk.utils.LogUtil;

public class DialogHandler implements DialogHandlerInterface {

    private static final String TAG = "DialogHandler";

    private Context context;
    private LoadingDialog loadingDialog;

    public DialogHandler(Context context) {
        this.context = context;
    }

    @Override
    public void showProgressDialog(boolean isCancelable) {
        try {
            if (context != null) {
                // A new dialog is built on each call; any Throwable while building or showing it
                // is logged and swallowed, so the request goes on without a dialog.
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCancelable(isCancelable);
                loadingDialog.show();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "showProgressDialog: e=" + e.getMessage());
        }
    }

    @Override
    public void hideProgressDialog() {
        // Dismissal happens only while the dialog is showing, and the field is cleared afterwards
        // so a second call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
