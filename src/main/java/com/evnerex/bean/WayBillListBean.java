/*
 * Wraps a list of SingleWayBillBean items as reply content.
 */
package com.evnerex.bean;

import java.util.List;

public class WayBillListBean extends BaseBean {

    private List<SingleWayBillBean> content;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<SingleWayBillBean> getContent() {
        return content;
    }

    public void setContent(List<SingleWayBillBean> content) {
        this.content = content;
    }

}
