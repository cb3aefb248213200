package com.evnerex.handler;

/**
 * The ways to pay that PayHanlder offers.
 */
public enum PayType {
    WECHAT,
    /**
     * creatPay sends every value other than WECHAT to Alipay.
     */
    ALI_PAY
}
