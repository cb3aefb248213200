package com.evnerex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The traffic violations (违章) found for a car.
 */
public class ViolationBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private List<ListsBean> lists;

        /**
         * null when the server sent no list; an empty list means no violation.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One violation: when, where, what, its code, the points (fen) and the fine (money). Values
         * are returned as sent, null when absent.
         */
        public static class ListsBean extends BaseContent {
            /**
             * Unlike most beans here, these getters skip StringUtil.safeString.
             */
            private String date;
            private String area;
            private String act;
            /**
             * Gson fills codeX from the JSON key "code". The field may be renamed freely, but the
             * annotation's value must stay the server's key, or the code stays null.
             */
            @SerializedName("code")
            private String codeX;
            /**
             * Points and fine come as text and are null when absent. Check for null before
             * parsing, as Integer.parseInt(null) throws NumberFormatException.
             */
            private String fen;
            private String money;
            private String archiveno;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAct() {
                return act;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public String getCodeX() {
                return codeX;
            }

            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public String getFen() {
                return fen;
            }

            public void setFen(String fen) {
                this.fen = fen;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getArchiveno() {
                return archiveno;
            }

            public void setArchiveno(String archiveno) {
                this.archiveno = archiveno;
            }
        }
    }
}
