/*
 * Wraps a location client. startLocation begins periodic fixes at an interval read from the global
 * config, updateLocationParameter applies a changed interval to the client, and stopLocation halts
 * it. Each fix goes to the listener registered through getCurrentLocation and is also recorded as
 * a custom statistics event. Fixes that arrive before any listener is registered are dropped.
 */
package com.evnerex.handler;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.config.SystemContextService;
import com.raltevio.sdk.statistic.StatisticContent;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.utils.JSONUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHandler {

    private static final String TAG = "LocationHandler";

    private static LocationHandler instance;

    private LocationClient mLocationClient;

    private LocationListener mListener;

    /**
     * Interval in seconds. It is both the fallback when the config gives no value and the last
     * interval applied by updateLocationParameter.
     */
    private int locationInitialValue = 600;

    class BDLocationListenerImpl implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only the listener from the most recent getCurrentLocation call receives fixes,
            // including the periodic ones started by startLocation.
            if (bdLocation != null && mListener != null) {
                mListener.onLocationReceived(bdLocation);
                List<CustomInfoBean> customInfoBeenList = new ArrayList<>();
                CustomInfoBean mLocation = new CustomInfoBean<String>("",
                        "", StatisticContent.ValueType.TYPE_STRING);
                customInfoBeenList.add(mLocation);
                StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_CAR_ACTIVE, customInfoBeenList);
            }
        }
    }

    private LocationHandler(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(new BDLocationListenerImpl());
    }

    /**
     * The instance is created on the first call. The context passed on later calls is ignored, and
     * a null context on the first call throws IllegalArgumentException.
     */
    public static LocationHandler getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHandler(context);
        }
        return instance;
    }

    public void getCurrentLocation(LocationListener listener) {
        LogUtil.d(TAG, "getCurrentLocation");
        if (listener == null) {
            throw new IllegalArgumentException("invalid listener");
        }
        mListener = listener;
        mLocationClient.requestLocation();
    }

    public void startLocation() {
        LogUtil.d(TAG, "startLocation");
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // The config holds seconds and the scan span is set in milliseconds, so a "loc" of 30
        // gives 30000.
        option.setScanSpan(getLocationParameter() * 1000);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public void updateLocationParameter() {
        int locationNewValue = getLocationParameter();
        // startLocation does not record its interval in this field. If the config already says 30,
        // the first update still sees 30 != 600 and reapplies 30 once; after that the client
        // changes only when the value moves.
        if ((locationInitialValue != locationNewValue)) {
            LocationClientOption option = mLocationClient.getLocOption();
            option.setScanSpan(locationNewValue * 1000);
            mLocationClient.setLocOption(option);
            locationInitialValue = locationNewValue;
        }
    }

    public int getLocationParameter() {
        String globalConfig = SystemContextService.getInstance().getGlobalConfig();
        JSONObject gpsJson = null;
        try {
            if (!StringUtil.emptyString(globalConfig)) {
                // A missing "gps" object or malformed config raises JSONException, which is logged
                // and leaves gpsJson null for JSONUtil.getInt, with the current field value as the
                // default.
                gpsJson = new JSONObject(StringUtil.safeString(globalConfig)).getJSONObject("gps");
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return JSONUtil.getInt(gpsJson, "loc", locationInitialValue);
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
