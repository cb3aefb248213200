/*
 * Assembles the HTTP headers for a request. A fresh map is built on each call from the cookie and
 * tokens held in SystemContext, plus fixed product, version and client values.
 */
package com.evnerex.handler;

import com.evnerex.config.SystemContext;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class HeaderHandler implements HeaderHandlerInterface {

    private HeaderHandler() {
    }

    public static HeaderHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        SystemContext instance = SystemContext.getInstance();
        // preToken wins whenever it is non-empty: preToken "" with token "abc" sends YD_OAUTH
        // "abc", while preToken "p1" sends "p1" whatever the token is.
        String token = StringUtil.emptyString(instance.getPreToken()) ? instance.getToken()
                : instance.getPreToken();
        headers.put("productId", "YOUR_PRODUCT_ID");
        headers.put("Cookie", instance.getCookie());
        headers.put("YD_OAUTH", token);
        headers.put("YD_VERSION", "3.18");
        headers.put("YD_CLIENT", "driver");
        return headers;
    }

    private static class SingletonHolder {

        static final HeaderHandler INSTANCE = new HeaderHandler();
    }
}
