package com.evnerex.bean;

import java.util.List;

/**
 * 借款用途
 */
public class DriverLoanUseBean extends BaseBean {
    /**
     * null when the answer carried no content. Check it before reading the purposes.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        /**
         * null when the answer had none. Each item carries one purpose as text.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean extends BaseContent {
            private String type;//用途

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
