package com.evnerex.bean;

/**
 * 上次的贷款申请：地址、联系人和车辆照片，用于回填申请页
 */
public class DriverLoanhistoryApllyBean extends BaseBean {

    /**
     * null when there is no earlier application to fill the page from.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * All values are text as sent, null when absent. The photos are image addresses.
     */
    public static class ContentBean extends BaseContent {
        /**
         * Province, city and district are separate fields. Joining them with + prints "null" for a
         * missing part, so skip nulls first.
         */
        private String addressProvince;
        private String addressCity;
        private String addressDistrict;
        private String addressDetail;
        private String contact;//联系人
        /**
         * Text, so leading zeros and a + sign survive as sent.
         */
        private String contactPhone;
        /**
         * The relationship as text, as sent. It is not checked against any list here.
         */
        private String relationship;//与联系人关系
        private String managerPhone;//客户经理电话
        /**
         * headstockPhoto and tailstockPhoto are image addresses, null when no photo was stored.
         */
        private String headstockPhoto;//车头照
        private String tailstockPhoto;//车尾照

        public String getAddressProvince() {
            return addressProvince;
        }

        public void setAddressProvince(String addressProvince) {
            this.addressProvince = addressProvince;
        }

        public String getAddressCity() {
            return addressCity;
        }

        public void setAddressCity(String addressCity) {
            this.addressCity = addressCity;
        }

        public String getAddressDistrict() {
            return addressDistrict;
        }

        public void setAddressDistrict(String addressDistrict) {
            this.addressDistrict = addressDistrict;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getManagerPhone() {
            return managerPhone;
        }

        public void setManagerPhone(String managerPhone) {
            this.managerPhone = managerPhone;
        }

        public String getHeadstockPhoto() {
            return headstockPhoto;
        }

        public void setHeadstockPhoto(String headstockPhoto) {
            this.headstockPhoto = headstockPhoto;
        }

        public String getTailstockPhoto() {
            return tailstockPhoto;
        }

        public void setTailstockPhoto(String tailstockPhoto) {
            this.tailstockPhoto = tailstockPhoto;
        }
    }
}
