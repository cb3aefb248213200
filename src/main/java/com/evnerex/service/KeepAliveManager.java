/*
 * A lazily created singleton that launches KeepAliveActivity and later finishes it. The activity
 * must register itself through setAliveActivity, or stopAliveActivity has nothing to finish.
 */
package com.evnerex.service;

import android.content.Context;
import android.content.Intent;

import com.evnerex.account.KeepAliveActivity;
import com.raltevio.sdk.utils.LogUtil;

public class KeepAliveManager {
    private static final String TAG = "KeepAliveManager";

    private KeepAliveManager() {

    }

    public static KeepAliveManager getInstance() {
        if (instance == null) {
            instance = new KeepAliveManager();
        }
        return instance;
    }

    private static KeepAliveManager instance;

    public void startAliveActivity(Context context) {
        LogUtil.d(TAG, "startAliveActivity");
        // 开启1个保活的页面
        if (context != null) {
            Intent intent = new Intent(context, KeepAliveActivity.class);
            // NEW_TASK is required because the context may not be an activity, such as a
            // receiver's context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void stopAliveActivity() {
        LogUtil.d(TAG, "stopAliveActivity");
        // Finishes the last registered activity. The reference is kept afterwards, so a later stop
        // calls finish on that same instance again.
        if (mAliveActivity != null) {
            mAliveActivity.finish();
        }
    }

    private KeepAliveActivity mAliveActivity;

    public void setAliveActivity(KeepAliveActivity activity) {
        LogUtil.d(TAG, "setAliveActivity");
        // A null argument is ignored and keeps the previously registered activity.
        if (activity != null) {
            mAliveActivity = activity;
        }
    }

}
