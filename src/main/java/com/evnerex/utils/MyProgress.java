package com.evnerex.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgress {
    private static ProgressDialog pd;

    public static void showProgress(Context context, String text) {
        // Any earlier dialog is closed first, so only one is open at a time. The user cannot cancel
        // it.
        if(pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = ProgressDialog.show(context, null, text, false, false);
    }

    public static void dismiss() {
        if(pd != null) {
            pd.dismiss();
        }
    }
}
