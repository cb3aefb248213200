package com.raltevio.sdk.network.ssl;

import com.android.volley.toolbox.HurlStack;

/**
 * NetworkManager交给Volley的HurlStack：http直连，https使用系统默认的SSLSocketFactory与证书校验
 */
public class TTHurlStack extends HurlStack {

    /**
     * Adds nothing to HurlStack, so Volley's own connection handling applies unchanged.
     */
    public TTHurlStack() {
        super();
    }
}
