/*
 * Wraps a response whose content carries a single haveBackTrack string, with nested toString
 * output for logging.
 */
package com.evnerex.bean;

public class RecommendTrackingBean extends BaseBean {
    private RecommendTrackingInfo content;

    public RecommendTrackingInfo getContent() {
        return content;
    }

    public void setContent(RecommendTrackingInfo content) {
        this.content = content;
    }


    @Override
    public String toString() {
        // Produces text like
        // RecommendTrackingBean{content=RecommendTrackingInfo{haveBackTrack='x'}}, or content=null
        // when content is unset.
        final StringBuilder sb = new StringBuilder("RecommendTrackingBean{");
        sb.append("content=").append(content);
        sb.append('}');
        return sb.toString();
    }

    public static class RecommendTrackingInfo {
        /**
         * Held as a raw string; any comparison against a flag value is left to the caller.
         */
        private String haveBackTrack;

        public String getHaveBackTrack() {
            return haveBackTrack;
        }

        public void setHaveBackTrack(String haveBackTrack) {
            this.haveBackTrack = haveBackTrack;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RecommendTrackingInfo{");
            sb.append("haveBackTrack='").append(haveBackTrack).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
