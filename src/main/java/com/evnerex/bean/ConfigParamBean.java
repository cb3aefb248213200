package com.evnerex.bean;

import java.util.List;

/**
 * 配置参数：收款人与本人关系的可选项
 */
public class ConfigParamBean extends BaseBean {

    /**
     * Stored as the answer gave it. An empty list and a missing list are different, so callers
     * check for null first.
     */
    private List<String> content;

    /**
     * Returns the stored list itself; null when the answer had none.
     */
    public List<String> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getContent.
     */
    public void setContent(List<String> content) {
        this.content = content;
    }
}
