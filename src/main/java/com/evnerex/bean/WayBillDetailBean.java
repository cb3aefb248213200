/*
 * Wraps one WayBillInfo as the reply content, with a plain getter and setter.
 */
package com.evnerex.bean;

public class WayBillDetailBean extends BaseBean {

    private WayBillInfo content;

    public WayBillInfo getContent() {
        return content;
    }

    public void setContent(WayBillInfo content) {
        this.content = content;
    }

}
