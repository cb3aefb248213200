package com.evnerex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltevio.sdk.utils.LogUtil;

/**
 * Opens the one-pixel page (KeepAliveManager) when the screen goes off and closes it on any other
 * broadcast: the screen on (MessageService registers both) or the user present.
 */
public class GuardServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "GuardServiceReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "onReceive");
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            KeepAliveManager.getInstance().startAliveActivity(context);
        } else {
            KeepAliveManager.getInstance().stopAliveActivity();
        }
    }


}
