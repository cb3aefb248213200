/*
 * Pairs a local file path with a server URL, both set by the constructor. The fields are public
 * and also have getters and setters, so either route changes the same values.
 */
package com.evnerex.bean;

public class LocalExpensiveKeyValueBean {
    public String mLocalPth;
    public String mServerUrl;

    public LocalExpensiveKeyValueBean(String localPath, String serverUrl) {
        mLocalPth = localPath;
        mServerUrl = serverUrl;
    }

    public String getmLocalPth() {
        return mLocalPth;
    }

    public void setmLocalPth(String mLocalPth) {
        this.mLocalPth = mLocalPth;
    }

    public String getmServerUrl() {
        return mServerUrl;
    }

    public void setmServerUrl(String mServerUrl) {
        this.mServerUrl = mServerUrl;
    }
}
