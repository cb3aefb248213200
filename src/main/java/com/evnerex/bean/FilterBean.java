package com.evnerex.bean;

/**
 * One choice of a filter list (a car length, a car model or "不限"), shown by its name.
 */
public class FilterBean {

    /**
     * Public and not final, so callers may read or replace it directly.
     */
    public String name;

    public FilterBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
