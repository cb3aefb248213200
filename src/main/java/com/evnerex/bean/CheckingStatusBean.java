package com.evnerex.bean;

import java.util.List;

/**
 * 收款账户列表：content 为可选的收款人
 */
public class CheckingStatusBean extends BaseBean {

    /**
     * The elements are CheckingStatusInfo, which screens also build themselves.
     */
    private List<CheckingStatusInfo> content;

    /**
     * Returns the stored list itself; null when the answer had none.
     */
    public List<CheckingStatusInfo> getContent() {
        return content;
    }

    /**
     * The caller's list is stored by reference, not copied.
     */
    public void setContent(List<CheckingStatusInfo> content) {
        this.content = content;
    }
}
