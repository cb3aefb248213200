package com.raltevio.sdk.statistic.bean;

import com.raltevio.sdk.statistic.StatisticContent;

/**
 * 自定义事件的一项属性：键、值与值类型
 */
public class CustomInfoBean<T> extends BaseInfoBean {

    private String key;
    private T value;
    private StatisticContent.ValueType type;

    /**
     * Fields are private, are set only here and have no setters, so a bean keeps its key, value
     * and type once built.
     */
    public CustomInfoBean(String key, T value, StatisticContent.ValueType type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public StatisticContent.ValueType getType() {
        return type;
    }
}
