package com.evnerex.bean;

/**
 * 违章查询城市的参数：该城市要求的车架号、发动机号位数和城市编码
 */
public class CityParamBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * classa and engine are "1" when the city needs the frame or engine number, "0" when not;
     * classno and engineno are how many trailing characters it needs, "0" for all of them.
     */
    public static class ContentBean extends BaseContent {
        /**
         * All four values are strings, so compare them with equals("1") or equals("0"), not as
         * numbers or with ==.
         */
        private String classa;
        /**
         * For a 17-character frame number, classno "6" means sending the last 6 characters, and
         * "0" means sending all 17. engineno works the same way on the engine number.
         */
        private String classno;
        private String engine;
        private String engineno;
        /**
         * The city code sent along with the numbers for the query.
         */
        private String city_code;

        public String getClassa() {
            return classa;
        }

        public void setClassa(String classa) {
            this.classa = classa;
        }

        public String getClassno() {
            return classno;
        }

        public void setClassno(String classno) {
            this.classno = classno;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getEngineno() {
            return engineno;
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }
    }
}
