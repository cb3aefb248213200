/*
 * Checks whether the GPS provider is on and whether fine-location permission is granted, reports
 * both as one custom analytics event, and returns the permission result. The returned value
 * depends only on permission. GPS state goes into the event but never changes the result.
 */
package com.evnerex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.handler.StatisticHandler;
import com.raltevio.sdk.statistic.StatisticContent;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;

import java.util.ArrayList;
import java.util.List;

public class LocationCheckUtil {

    /**
     * Reassigned from the given Context on every call.
     */
    private static LocationManager lm;

    public static boolean check(Context mContext) {

        boolean result;

        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean ok1 = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); // 判断GPS是否正常启动
        // Permission is checked twice, through PermissionChecker and ContextCompat. Both must
        // report granted for the "enable" status and a true result.
        boolean ok2 = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Log.e("keking_ok2", "" + ok2);//需要动态申请权限
        boolean ok3 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Log.e("keking_ok3", "" + ok3);//需要动态申请权限

        List<CustomInfoBean> customInfoBeenList = new ArrayList<>();

        CustomInfoBean mSvg;
        CustomInfoBean mStatus;

        // The "svc" entry records only whether the GPS provider is enabled.
        if (ok1) {
            mSvg = new CustomInfoBean<>("svc", "open", StatisticContent.ValueType.TYPE_STRING);
        } else {
            mSvg = new CustomInfoBean<>("svc", "close", StatisticContent.ValueType.TYPE_STRING);
        }

        if (ok2 && ok3) {
            mStatus = new CustomInfoBean<>("status", "enable", StatisticContent.ValueType.TYPE_STRING);
        } else {
            mStatus = new CustomInfoBean<>("status", "disable", StatisticContent.ValueType.TYPE_STRING);
        }

        customInfoBeenList.add(mSvg);
        customInfoBeenList.add(mStatus);

        // The event is sent on every call, before the result is returned.
        StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_PMS_CAR_LOCATION, customInfoBeenList);

        // Example: GPS off but permission granted gives svc "close", status "enable", and a return
        // value of true.
        if (!ok2 || !ok3) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

}
