/*
 * Shows the full waybill list through MyWayBillFragment's list handling and adds departure and
 * arrival city filters on two SearchView widgets. Tapping a filter opens CityFilterActivity with
 * request code 101 or 102. onActivityResult writes a label into the matching SearchView and passes
 * the picked province, city and area to the parent's setSendAddressAndRefresh or
 * setArriveAddressAndRefresh. Clearing a SearchView passes empty strings to the same setter.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.AllWayBillAdapter;
import com.evnerex.adapter.MyWayBillAdapter;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.AppUtil;
import com.evnerex.widget.SearchView;
import com.raltevio.sdk.utils.StringUtil;

/**
* 全部运单
*/

public class AllWayBillFragment extends MyWayBillFragment implements View.OnClickListener , MyWayBillAdapter.WayBillAdapterListener{


    private static final String TAG = "AllWayBillFragment";


    private SearchView startEt;
    private SearchView arriveEt;
    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public String getType() {
        return "type_all_waybill";
    }

    @Override
    public BaseAdapter getAdapter() {
        // Each call builds a new adapter with this fragment as its listener, so commitBtnClick
        // below receives its button events.
        return new AllWayBillAdapter(getContext(),this);
    }
    @Override
    public View getRootView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_all_waybill,null);
    }

    @Override
    public void initview(View view) {
        // The parent's setup runs first; the filter views are then looked up in the same inflated
        // layout.
        super.initview(view);
        startEt=((SearchView) view.findViewById(R.id.startEt));
        arriveEt=((SearchView)view.findViewById(R.id.arriveEt));

        startEt.setOnClickListener(this);
        arriveEt.setOnClickListener(this);
        startEt.setHint("出发城市");


        arriveEt.setHint("到达城市");
        // Clearing resets all three departure fields to empty, with flags (true, false) instead of
        // the (true, true) used after a pick.
        startEt.setmClick(new SearchView.SearchViewClick() {
            @Override
            public void onClearClick() {
                setSendAddressAndRefresh("","","",true,false);
            }
        });

        arriveEt.setmClick(new SearchView.SearchViewClick() {
            @Override
            public void onClearClick() {
                setArriveAddressAndRefresh("","","",true,false);

            }
        });


    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.startEt:
                goSelAddress(101);
                break;
            case R.id.arriveEt:
                goSelAddress(102);
                break;
        }
    }

    /**
     * type becomes the request code, so only 101 (departure) or 102 (arrival) is handled by
     * onActivityResult. The picker has three levels and offers the unrestricted choice only at
     * area level.
     */
    public void goSelAddress(int type){
        Intent mIntent = new Intent(getContext(), CityFilterActivity.class);
        CitySelectBean selectBean = new CitySelectBean();
        selectBean.setTitle("选择省市");
        //是否显示在省级不限
        selectBean.setShowUnlimitedInProvince(false);
        selectBean.setShowUnlimitedInCity(false);
        selectBean.setShowUnlimitedInArea(true);
        selectBean.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
        mIntent.putExtra("cityData", selectBean);
        startActivityForResult(mIntent,type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());

            switch (requestCode) {
                case 101:

                    if (filterBean != null) {
                        String mProvince =StringUtil.safeString( filterBean.getProvince());
                        String mCity = StringUtil.safeString(filterBean.getCity());
                        String district = StringUtil.safeString(filterBean.getArea());
                        startEt.setText(getAddress(mProvince,mCity,district));
                        // A "不限" city or area is sent as an empty string while the label keeps the
                        // raw names; e.g. province A, city B, area "不限" shows "AB" and filters by
                        // A and B only.
                        setSendAddressAndRefresh(mProvince,mCity.equals("不限")?"":mCity,district.equals("不限")?"":district,true,true);
                        StatisticHandler.getInstance().onClickEvent(
                                XEventType.AnalyticsEvent.EID_CLK_DRIVER_ALLLIST_SEARCH);
                    }

                    break;
                case 102:

                    if (filterBean != null) {
                        String mProvince =StringUtil.safeString( filterBean.getProvince());
                        String mCity = StringUtil.safeString(filterBean.getCity());
                        String district = StringUtil.safeString(filterBean.getArea());
                        arriveEt.setText(getAddress(mProvince,mCity,district));
                        setArriveAddressAndRefresh(mProvince,mCity.equals("不限")?"":mCity,district.equals("不限")?"":district,true,true);
                    }

                    break;


            }
        }
    }


    /**
     * When the area is "不限" the label is the province, plus the city only if it differs (province
     * X, city X gives "X"); otherwise it is city plus area, without the province.
     */
    private String getAddress(String mProvince,String mCity,String district){
        String address="";
        if ("不限".equals(district)) {
            if (mProvince.equals(mCity)) {
                address=mProvince;
            } else {
                address=mProvince+mCity;
            }
        } else {
            address =mCity+district;
        }

        return address;
    }

    @Override
    public void commitBtnClick(WayBillInfo wayBillInfo) {

        // The parent's preCommintBtnClick decides; only a true result opens the next screen.
        if(preCommintBtnClick(wayBillInfo)){
            jumpActivity(wayBillInfo);
        }
    }







}
