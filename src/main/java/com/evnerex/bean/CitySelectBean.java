package com.evnerex.bean;

import java.io.Serializable;

/**
 * 城市选择的设置：screens hand it to the picker under "cityData". title is the picker's title,
 * the showUnlimited flags add a 不限 entry at that level, and cityLevel says how many levels it
 * offers: THREE_LEVEL adds the area; null (unset) offers province and city.
 */
public class CitySelectBean implements Serializable {

    /**
     * Fixed because the bean is handed to the picker serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two levels have no constant here. They are the null default, so THREE_LEVEL is the only
     * value that changes the levels offered.
     */
    public enum CityLevel {
        /** 省、市、区 */
        THREE_LEVEL
    }

    private String title;
    /**
     * All three flags default to false, so no 不限 entry appears unless a screen sets one.
     */
    private boolean showUnlimitedInProvince;
    private boolean showUnlimitedInCity;
    private boolean showUnlimitedInArea;
    /**
     * Null until set, which means province and city only.
     */
    private CityLevel cityLevel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowUnlimitedInProvince() {
        return showUnlimitedInProvince;
    }

    public void setShowUnlimitedInProvince(boolean showUnlimitedInProvince) {
        this.showUnlimitedInProvince = showUnlimitedInProvince;
    }

    public boolean isShowUnlimitedInCity() {
        return showUnlimitedInCity;
    }

    public void setShowUnlimitedInCity(boolean showUnlimitedInCity) {
        this.showUnlimitedInCity = showUnlimitedInCity;
    }

    public boolean isShowUnlimitedInArea() {
        return showUnlimitedInArea;
    }

    public void setShowUnlimitedInArea(boolean showUnlimitedInArea) {
        this.showUnlimitedInArea = showUnlimitedInArea;
    }

    public CityLevel getCityLevel() {
        return cityLevel;
    }

    public void setCityLevel(CityLevel cityLevel) {
        this.cityLevel = cityLevel;
    }
}
