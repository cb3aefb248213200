package com.evnerex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evnerex.R;

/**
 * The list of service agreements to read. A tap on an agreement reports its index; the cancel
 * button reports INDEX_CANCEL (2), the index the screens close the dialog on.
 */
public class ServerDealUtils {

    /**
     * An item at index 2 reports the same value as cancel.
     */
    public static final int INDEX_CANCEL = 2;

    /**
     * One shared instance serves all screens: one dialog and one listener, and setting a listener
     * replaces the previous one.
     */
    private static final ServerDealUtils INSTANCE = new ServerDealUtils();

    private Dialog mDialog;

    private CallbackListener mCallbackListener;

    public interface CallbackListener {
        void onItem(int index);
    }

    private ServerDealUtils() {
    }

    public static ServerDealUtils getInstance() {
        return INSTANCE;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    public void showDialog(Activity activity, String[] items) {
        // A dialog still open is closed first, so only one exists at a time.
        closeDialog();
        mDialog = new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after an item tap or a button tap, before
                        // the listener needs to.
                        onItem(which);
                    }
                })
                .setNegativeButton(activity.getString(R.string.server_deal_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItem(INDEX_CANCEL);
                    }
                })
                .create();
        mDialog.show();
    }

    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The reference is dropped even when the dialog is not showing, so neither the dialog nor
        // its activity is kept.
        mDialog = null;
    }

    private void onItem(int index) {
        if (mCallbackListener != null) {
            mCallbackListener.onItem(index);
        }
    }
}
