package com.evnerex.bean;

import com.raltevio.sdk.utils.StringUtil;

/**
 * The car of the user's last violation query: plate (hphm), frame number (classno), engine number
 * (engineno) and city code.
 */
public class ViolationCarBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean extends BaseContent {
        private String hphm;
        /**
         * The frame and engine numbers are kept as text, so letters and leading zeros survive.
         */
        private String classno;
        private String engineno;
        /**
         * This is a city code, not a city name. Pass it back as it came.
         */
        private String city;

        public String getHphm() {
            return StringUtil.safeString(hphm);
        }

        public void setHphm(String hphm) {
            this.hphm = hphm;
        }

        public String getClassno() {
            return StringUtil.safeString(classno);
        }

        public void setClassno(String classno) {
            this.classno = classno;
        }

        public String getEngineno() {
            return StringUtil.safeString(engineno);
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        public String getCity() {
            return StringUtil.safeString(city);
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
