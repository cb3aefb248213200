/*
 * Signature response bean whose content is a plain String rather than a nested object, returned
 * exactly as stored. The other three fields are typed Object, so they hold whatever value the
 * response carries, and callers check the runtime type before using them.
 */
package com.evnerex.bean;

/**
 * 支付宝签名实体类
 */

public class AliSignBean extends BaseBean {

    private String content;
    private Object bussCode;
    private Object associationId;
    private Object additionalInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getBussCode() {
        return bussCode;
    }

    public void setBussCode(Object bussCode) {
        this.bussCode = bussCode;
    }

    public Object getAssociationId() {
        return associationId;
    }

    public void setAssociationId(Object associationId) {
        this.associationId = associationId;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Object additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
