package com.evnerex.bean;

/**
 * 认证信息：合作方编号
 */
public class CertificationInfoBean extends BaseBean {

    /**
     * Null until set. Check it before calling getPartnerNo.
     */
    private CertificationInfoContent content;

    public CertificationInfoContent getContent() {
        return content;
    }

    public void setContent(CertificationInfoContent content) {
        this.content = content;
    }

    public static class CertificationInfoContent extends BaseContent {
        private String partnerNo;//合作方编号

        public String getPartnerNo() {
            return partnerNo;
        }

        public void setPartnerNo(String partnerNo) {
            this.partnerNo = partnerNo;
        }
    }
}
