/*
 * Stand-in for the Qiyu chat SDK's options (com.qiyukf.unicorn.api), which Maven Central does
 * not serve: carries the chat screen's look to Unicorn.init.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public UICustomization uiCustomization;
}
