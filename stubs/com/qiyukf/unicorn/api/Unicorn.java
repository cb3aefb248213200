/*
 * Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api), which Maven Central
 * does not serve. The chat service can't be had here: init and the user info are only kept, and
 * opening the chat shows nothing.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void logout() {
        userInfo = null;
    }

    /**
     * Would open the chat screen; there is no chat service here, so nothing opens.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
