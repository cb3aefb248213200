package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * The ads of one place (getAdsByType). IndexFragment also builds one from the home page's popup
 * ads, to show them through MyAdsView.
 */
public class MyAdsBean extends BaseBean {

    /**
     * Null when the answer carried no content, so check it before getAdList().
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content extends BaseContent {
        private List<Ads> adList;

        /**
         * null when the server sent no list.
         */
        public List<Ads> getAdList() {
            return adList;
        }

        public void setAdList(List<Ads> adList) {
            this.adList = adList;
        }

        /**
         * One ad, with the same fields as MultAdsBean's PopupAdBean, but id and type are held as
         * text rather than int. Their getters give "" when absent.
         */
        public static class Ads extends BaseContent {
            private String id;
            private String type;
            /**
             * Gson fills statue by field name, so renaming it loses the value even though the
             * getter is isStatue.
             */
            private boolean statue;
            private String adName;
            private String adPictureUrl;
            private String adH5Url;

            public String getId() {
                return StringUtil.safeString(id);
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return StringUtil.safeString(type);
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isStatue() {
                return statue;
            }

            public void setStatue(boolean statue) {
                this.statue = statue;
            }

            public String getAdName() {
                return StringUtil.safeString(adName);
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getAdPictureUrl() {
                return StringUtil.safeString(adPictureUrl);
            }

            public void setAdPictureUrl(String adPictureUrl) {
                this.adPictureUrl = adPictureUrl;
            }

            public String getAdH5Url() {
                return StringUtil.safeString(adH5Url);
            }

            public void setAdH5Url(String adH5Url) {
                this.adH5Url = adH5Url;
            }
        }
    }
}
