package com.evnerex.bean;

import com.google.gson.annotations.SerializedName;
import com.raltevio.sdk.utils.StringUtil;

/**
 * The parameters of paying an order, as the server makes them for the chosen way: WeChat Pay's
 * request fields, or Alipay's signed order text (orderInfo).
 */
public class PaymentparamBean extends BaseBean {

    private PaymentInfo content;

    public PaymentInfo getContent() {
        return content;
    }

    public void setContent(PaymentInfo content) {
        this.content = content;
    }

    public static class PaymentInfo extends BaseContent {
        /**
         * The fields appid through sign are WeChat Pay's request fields, and orderInfo is
         * Alipay's.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Since package is a Java keyword, the field takes another name, and the annotation keeps
         * the JSON key "package".
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        /**
         * Kept as the server sent it. The sign covers these WeChat Pay values, so passing any of
         * them on altered fails the signature check.
         */
        private String timestamp;
        private String sign;
        /**
         * Alipay's order text is signed as a whole, so it must be passed on unchanged.
         */
        private String orderInfo;

        public String getAppid() {
            return StringUtil.safeString(appid);
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return StringUtil.safeString(partnerid);
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return StringUtil.safeString(prepayid);
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return StringUtil.safeString(packageValue);
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return StringUtil.safeString(noncestr);
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return StringUtil.safeString(timestamp);
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return StringUtil.safeString(sign);
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderInfo() {
            return StringUtil.safeString(orderInfo);
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }
    }
}
