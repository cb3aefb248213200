/*
 * Holds the single isExist value that CreditStateBean reads; its setter is package-private.
 */
package com.evnerex.bean;

public class CreditStateContent extends BaseContent {
    private String isExist;

    public String getIsExist() {
        return isExist;
    }

    void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
