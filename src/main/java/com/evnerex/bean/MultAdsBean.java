package com.evnerex.bean;

import com.google.gson.annotations.SerializedName;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

/**
 * The home page's contents, asked for by types "1,2,3,4" and sent back under those keys: "1" the
 * popup ads, "2" the scrolling news, "3" the banner ads and "4" the service icons.
 */
public class MultAdsBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        @SerializedName("1")
        private List<PopupAdBean> popupAds;
        @SerializedName("2")
        private List<NewsMessage> mNewsMessageList;
        @SerializedName("3")
        private List<BannerAdBean> bannerAds;
        @SerializedName("4")
        private List<ServiceIconBean> serviceIcons;

        /**
         * Each list is null when its key was not sent.
         */
        public List<PopupAdBean> getPopupAds() {
            return popupAds;
        }

        public void setPopupAds(List<PopupAdBean> popupAds) {
            this.popupAds = popupAds;
        }

        public List<NewsMessage> getmNewsMessageList() {
            return mNewsMessageList;
        }

        public void setmNewsMessageList(List<NewsMessage> mNewsMessageList) {
            this.mNewsMessageList = mNewsMessageList;
        }

        public List<BannerAdBean> getBannerAds() {
            return bannerAds;
        }

        public void setBannerAds(List<BannerAdBean> bannerAds) {
            this.bannerAds = bannerAds;
        }

        public List<ServiceIconBean> getServiceIcons() {
            return serviceIcons;
        }

        public void setServiceIcons(List<ServiceIconBean> serviceIcons) {
            this.serviceIcons = serviceIcons;
        }

        /**
         * A popup ad: a banner ad's picture, name and page, with its id and type (numbers) and its
         * state (true or false).
         */
        public static class PopupAdBean extends BannerAdBean {
            private int id;
            private int type;
            private boolean statue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isStatue() {
                return statue;
            }

            public void setStatue(boolean statue) {
                this.statue = statue;
            }
        }

        /**
         * A banner ad: its picture, its name and the page it opens.
         */
        public static class BannerAdBean extends BaseContent {
            private String adName;
            private String adPictureUrl;
            private String adH5Url;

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

        /**
         * A service icon of the home grid, with a banner ad's fields. adH5Url is a page, or one of the keywords "gcd",
         * "syxj" and "wzcx" that open the app's own screens.
         */
        public static class ServiceIconBean extends BannerAdBean {
        }

        /**
         * A news line; createTime is in milliseconds.
         */
        public static class NewsMessage extends BaseContent {
            private String messageText;
            private long createTime;

            public String getMessageText() {
                return StringUtil.safeString(messageText);
            }

            public void setMessageText(String messageText) {
                this.messageText = messageText;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
