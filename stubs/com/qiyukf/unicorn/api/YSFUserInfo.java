/*
 * Stand-in for the Qiyu chat SDK's user info (com.qiyukf.unicorn.api), which Maven Central does
 * not serve: who is chatting, handed to Unicorn.setUserInfo.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    /** The user's details as a JSON array of key/value objects. */
    public String data;
}
