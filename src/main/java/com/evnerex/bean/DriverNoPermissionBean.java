package com.evnerex.bean;

import java.util.List;

/**
 * 司机无权使用的服务：权限编码列表
 */
public class DriverNoPermissionBean extends BaseBean {

    /**
     * null when the answer had no content. Then no list of codes is known.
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
         * Returned as stored, null when the answer had none.
         */
        private List<String> noPermissions;

        public List<String> getNoPermissions() {
            return noPermissions;
        }

        public void setNoPermissions(List<String> noPermissions) {
            this.noPermissions = noPermissions;
        }
    }
}
