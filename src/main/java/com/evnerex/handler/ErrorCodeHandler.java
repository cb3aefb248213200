/*
 * Reacts to server result codes that the network layer routes here: getCodes tells it which codes
 * to forward, and onCode turns 401 into a return to the login screen while other codes are only
 * logged. init must supply a Context first, because reLogin does nothing while the context is
 * null.
 */
package com.evnerex.handler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evnerex.account.LoginActivity;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.handler.ErrorCodeHandlerInterface;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class ErrorCodeHandler implements ErrorCodeHandlerInterface {

    private static final String TAG = "ErrorCodeHandler";

    private static final int CODE_RE_LOGIN = 401;
    private static final int CODE_RE_VERSION = 402;

    /**
     * getCodes returns this same set object on every call.
     */
    private static final Set<Integer> codes = new HashSet<Integer>() {
        {
            add(CODE_RE_LOGIN);
            add(CODE_RE_VERSION);
        }
    };

    private Context context;

    private ErrorCodeHandler() {
    }

    public synchronized static ErrorCodeHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void onCode(int code) {
        LogUtil.d(TAG, "onCode: code=" + code);
        switch (code) {
            case CODE_RE_LOGIN: {
                reLogin();
                break;
            }
            default: {

            }
        }
    }

    @Override
    public Set<Integer> getCodes() {
        return codes;
    }

    private void reLogin() {
        // The LoginActivity check keeps repeated 401 responses from restarting login while the
        // login screen is already in front.
        if (!(AppManager.getInstance().currentActivity() instanceof LoginActivity) && context != null) {
            AppUtil.exitApp(context);
            Intent intent = new Intent(context, LoginActivity.class);
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity, which the context given to init may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static class SingletonHolder {

        static final ErrorCodeHandler INSTANCE = new ErrorCodeHandler();
    }
}
