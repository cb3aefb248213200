/*
 * Carries the reconciliation reply: a ContenBean holding the single count correctnum.
 */
package com.evnerex.bean;

/**
 * 钱包-对账返回实体
 */
public class WalletDrawasBean extends BaseBean {

    public ContenBean content;

    public ContenBean getContent() {
        return content;
    }

    public void setContent(ContenBean content) {
        this.content = content;
    }

    public static class ContenBean {

        /**
         * Stays 0 if never set, and is public, so it can be written without the setter.
         */
        public int correctnum;

        public int getCorrectnum() {
            return correctnum;
        }

        public void setCorrectnum(int correctnum) {
            this.correctnum = correctnum;
        }
    }
}
