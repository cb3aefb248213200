package com.evnerex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevio.sdk.utils.LogUtil;

/**
 * Logs each broadcast it receives and does no other work.
 */
public class GuardServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "GuardServiceReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive");
    }


}
