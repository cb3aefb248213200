/*
 * Stand-in for the Alipay SDK's sign-in task (com.alipay.sdk.app.AuthTask), which Maven Central
 * does not serve. Alipay can't be reached here, so every sign-in answers "not authorised": the
 * result map has resultStatus "4000" (failed), an empty result and a memo saying why.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Answers at once, never authorised.
     *
     * @param authInfo    the signed sign-in request from the app's server
     * @param showLoading whether the SDK would show its loading view
     * @return resultStatus, result and memo
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        // authInfo and showLoading are ignored; the SDK uses both.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay sign-in is not available");
        return result;
    }
}
