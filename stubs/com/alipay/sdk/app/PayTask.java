/*
 * Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask), which Maven Central
 * does not serve. Alipay can't be reached here, so no order is ever paid: every payment answers
 * resultStatus "4000" (failed), an empty result and a memo saying why.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, never paid.
     *
     * @param orderInfo   the signed order from the app's server
     * @param showLoading whether the SDK would show its loading view
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored; the SDK uses both.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay payment is not available");
        return result;
    }
}
