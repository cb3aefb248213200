/*
 * View callbacks that receive filter lists for the province, city and area levels.
 */
package com.evnerex.interfaces;

import com.evnerex.bean.FilterBean;

import java.util.List;

public interface CityViewInterface {
    public void showProvinceData(List<FilterBean> filterBeen);
    public void showCityData(List<FilterBean> filterBeen);
    public void showAreaData(List<FilterBean> filterBeen);
}
