/*
 * Keeps one shared Dialog for wallet prompts behind a lazily created singleton, so at most one of
 * its bottom-styled wallet dialogs is on screen at a time. Each show method builds a fresh Dialog
 * only when none exists or the last one is no longer showing. It wires the single button to the
 * caller's OnSubmitListener, makes the dialog non-cancelable, and shows it only if the host
 * Activity is not finishing. dismissDialog closes whichever dialog was built last.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evnerex.R;

public class WalletDialogManager {

    /**
     * Holds the most recently built dialog; the show methods replace it, and the click handlers
     * and dismissDialog act on it.
     */
    private Dialog dialog = null;
    private static WalletDialogManager walletDialogManager;

    /**
     * The instance is created on the first call and reused afterwards; the private constructor
     * makes this the only way to get one.
     */
    public static WalletDialogManager getInstance() {
        if (walletDialogManager == null) {
            walletDialogManager = new WalletDialogManager();
        }
        return walletDialogManager;
    }

    private WalletDialogManager() {

    }

    public void showWalletSilentOpenDialog(Activity mContext, final OnSubmitListener onSubmitListener) {
        // A dialog that is still showing blocks a new one, so a second call while a prompt is up
        // is ignored, listener included.
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
            View view = View.inflate(mContext, R.layout.dialog_wallet_open, null);
            dialog.setContentView(view);
            view.findViewById(R.id.wallet_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubmitListener != null) {
                        onSubmitListener.onSubmit();
                    }
                    dialog.dismiss();
                }
            });
            // Neither the back key nor an outside touch closes it, so the button or dismissDialog
            // is the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // On a finishing Activity the dialog is still built and stored in the field but not
            // shown.
            if (mContext != null && !mContext.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Same flow as the silent-open dialog, plus the remaining amount text; when dismiss is false
     * the button only fires the listener and the dialog stays open until dismissDialog is called.
     */
    public void showWalletLeftWithDrawDialog(String mLeftMount, final boolean dismiss, Activity mContext, final OnSubmitListener onSubmitListener) {
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
            View view = View.inflate(mContext, R.layout.dialog_wallet_withdraw, null);
            TextView mMountTv = (TextView) view.findViewById(R.id.left_mount);
            // The amount is concatenated as given, so a null mLeftMount shows as the text "null".
            mMountTv.setText("原示例钱包余额为：" + mLeftMount + "元");
            dialog.setContentView(view);
            view.findViewById(R.id.wallet_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubmitListener != null) {
                        onSubmitListener.onSubmit();
                    }
                    if (dismiss) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (mContext != null && !mContext.isFinishing()) {
                dialog.show();
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public interface OnSubmitListener {
        public void onSubmit();
    }
}
