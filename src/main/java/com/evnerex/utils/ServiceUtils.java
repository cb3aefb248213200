package com.evnerex.utils;

import android.content.Context;

import com.evnerex.account.MainIndexWebViewActivity;

/**
 * Opens a service agreement page in the app's web page screen; the page's own title is shown.
 */
public class ServiceUtils {

    public ServiceUtils(Context context, String url) {
        // The screen is started as soon as this object is constructed.
        MainIndexWebViewActivity.startActivity(url, null, context);
    }
}
