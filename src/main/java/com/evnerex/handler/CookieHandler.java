/*
 * Receives cookie strings from the network layer and stores each non-empty one in SystemContext,
 * where HeaderHandler reads it back for the Cookie header; an empty cookie leaves the stored value
 * unchanged.
 */
package com.evnerex.handler;

import com.evnerex.config.SystemContext;
import com.raltevio.sdk.network.handler.CookieHandlerInterface;
import com.raltevio.sdk.utils.StringUtil;

public class CookieHandler implements CookieHandlerInterface {

    private CookieHandler() {
    }

    public static CookieHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void cookie(String cookie) {
        if (!StringUtil.emptyString(cookie)) {
            SystemContext.getInstance().setCookie(cookie);
        }
    }

    /**
     * Holder class so the instance is created only when getInstance first loads it.
     */
    private static class SingletonHolder {

        static final CookieHandler INSTANCE = new CookieHandler();
    }
}
