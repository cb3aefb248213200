package com.evnerex.bean;

import java.io.Serializable;

/**
 * 城市选择的结果：the picker returns it under "cityData" (see AppUtil.getFilterBean). selectName
 * is the name the picker shows for the choice; a level left open is empty.
 */
public class CityFilterBean implements Serializable {

    /**
     * Fixed because the picker result travels serialized. Keep it when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String province;
    private String city;
    private String area;
    /**
     * selectName is set apart from province, city and area. Changing one does not update the
     * others.
     */
    private String selectName;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }
}
