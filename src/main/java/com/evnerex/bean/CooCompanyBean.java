/*
 * Holds a list of SingleCompany entries as content. The setter is package-private, so only this
 * package can replace the list.
 */
package com.evnerex.bean;

import java.util.List;

public class CooCompanyBean extends BaseBean {
    private List<SingleCompany> content;

    public List<SingleCompany> getContent() {
        return content;
    }

    void setContent(List<SingleCompany> content) {
        this.content = content;
    }

}
