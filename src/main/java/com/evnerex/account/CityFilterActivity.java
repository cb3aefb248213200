package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：shows the provinces, then the chosen province's cities, then (THREE_LEVEL) the city's
 * areas, as the CitySelectBean under "cityData" asks, and hands the choice back as a
 * CityFilterBean under "cityData" with RESULT_OK. A 不限 entry fills its own level with 不限 and
 * ends the choice; levels below it, or not offered, stay empty. The regions are the array
 * city_regions: "province|city:area,area;city:area".
 */
public class CityFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String UNLIMITED = "不限";

    private CitySelectBean mSelectBean;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private final List<String> mItems = new ArrayList<>();
    private String[] mRegions;
    private int mLevel;
    private String mProvince = "";
    private String mCity = "";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_city_filter;
    }

    @Override
    protected AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    protected void initView() {
        Object data = getIntent().getSerializableExtra("cityData");
        // A missing extra, or one of another type, falls back to a new CitySelectBean, so the
        // picker still opens.
        mSelectBean = data instanceof CitySelectBean ? (CitySelectBean) data : new CitySelectBean();
        if (mSelectBean.getTitle() != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(mSelectBean.getTitle());
        }
        mRegions = getResources().getStringArray(R.array.city_regions);
        mListView = (ListView) findViewById(R.id.city_filter_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        showLevel(0);
    }

    /**
     * Rebuilds the list for level 0 (provinces), 1 (the cities of mProvince) or 2 (the areas of
     * mCity), with 不限 first when the bean offers it at that level. For an entry "P|C1:a,b;C2:c",
     * level 0 lists P, level 1 lists C1 and C2, and level 2 for C1 lists a and b.
     */
    private void showLevel(int level) {
        mLevel = level;
        mItems.clear();
        boolean unlimited = level == 0 ? mSelectBean.isShowUnlimitedInProvince()
                : level == 1 ? mSelectBean.isShowUnlimitedInCity() : mSelectBean.isShowUnlimitedInArea();
        if (unlimited) {
            mItems.add(UNLIMITED);
        }
        for (String region : mRegions) {
            // Each entry needs a '|' and each city a ':' before its areas, since levels 1 and 2
            // read index 1 of the split.
            String[] provinceCities = region.split("\\|");
            if (level == 0) {
                mItems.add(provinceCities[0]);
            } else if (provinceCities[0].equals(mProvince)) {
                for (String cityAreas : provinceCities[1].split(";")) {
                    String[] parts = cityAreas.split(":");
                    if (level == 1) {
                        mItems.add(parts[0]);
                    } else if (parts[0].equals(mCity)) {
                        for (String area : parts[1].split(",")) {
                            mItems.add(area);
                        }
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = mItems.get(position);
        if (mLevel == 0) {
            mProvince = name;
            // Province 不限 ends the choice with 不限 as both the province and the shown name.
            if (UNLIMITED.equals(name)) {
                finishWith(name, "", "", name);
            } else {
                showLevel(1);
            }
        } else if (mLevel == 1) {
            mCity = name;
            if (UNLIMITED.equals(name)) {
                // City 不限 shows the province's name.
                finishWith(mProvince, name, "", mProvince);
            } else if (mSelectBean.getCityLevel() == CitySelectBean.CityLevel.THREE_LEVEL) {
                showLevel(2);
            } else {
                // With two levels only, the area stays empty and the city is the shown name.
                finishWith(mProvince, name, "", name);
            }
        } else {
            // Area 不限 keeps 不限 as the area but shows the city's name.
            finishWith(mProvince, mCity, name, UNLIMITED.equals(name) ? mCity : name);
        }
    }

    private void finishWith(String province, String city, String area, String selectName) {
        CityFilterBean filterBean = new CityFilterBean();
        filterBean.setProvince(province);
        filterBean.setCity(city);
        filterBean.setArea(area);
        filterBean.setSelectName(selectName);
        Intent intent = new Intent();
        intent.putExtra("cityData", filterBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes up one level before it leaves the picker.
        if (mLevel > 0) {
            // mProvince and mCity keep their old values; the next tap at that level overwrites
            // them.
            showLevel(mLevel - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }
}
