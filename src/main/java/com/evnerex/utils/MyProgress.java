package com.evnerex.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgress {
    private static ProgressDialog pd;

    public static void showProgress(Context context, String text) {
        // Only the latest dialog is kept, so dismiss closes that one alone. The user cannot cancel
        // it.
        pd = ProgressDialog.show(context, null, text, false, false);
    }

    public static void dismiss() {
        if(pd != null) {
            pd.dismiss();
        }
    }
}
