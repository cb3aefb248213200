/*
 * Holds one GPS fix (timestamp in milliseconds, longitude, latitude, heading, speed in m/s) as an
 * unchanging value, and converts it to and from org.json objects. Three overloaded static convert
 * methods do the work: one parses a point from a JSON string, one writes a point to a JSONObject,
 * and one wraps a list of points into a payload with a gps_data array and a fixed gps_type label.
 * The list form runs the single-point writer on each element, so both outputs use the same five
 * keys ts, lon, lat, hdg and spd. JSON errors are logged rather than thrown, except that a null
 * input string is rejected outright.
 */
package com.evnerex.data;

import com.raltevio.sdk.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>GpsPoint</p>
 * Gps定位数据类
 *
 */
public class GpsPoint {
    private static final String TAG = "GpsPoint";
    /**
     * 坐标单位
     * 此处使用百度的bd09ll(bd09)坐标
     */
    private static final String COOR_TYPE_BD09LL = "bd09ll";

    private long ts;//时间戳（毫秒）
    private double lon;//经度
    private double lat;//纬度
    private double hdg;//航向
    private double spd;//车速（m/s）

    public long getTimestamp() {
        return ts;
    }

    public double getLongitude() {
        return lon;
    }

    public double getLatitude() {
        return lat;
    }

    public double getHeading() {
        return hdg;
    }

    public double getSpeed() {
        return spd;
    }

    /**
     * Values are stored exactly as given with no range checks, so out-of-range coordinates or a
     * negative speed are accepted.
     */
    public GpsPoint(long timestamp, double longitude, double latitude, double heading, double speed){
        ts = timestamp;
        lon = longitude;
        lat = latitude;
        hdg = heading;
        spd = speed;
    }

    /**
     * 将JSON字符串转换为Bean对象
     * @param json 单个GPS点的JSON字符串，包含ts、lon、lat、hdg、spd字段
     * @return 解析失败时返回null
     */
    public static GpsPoint convert(String json){
        // A null string is treated as a caller error and throws, unlike malformed JSON, which
        // returns null below.
        if(json == null){
            throw new IllegalArgumentException("gps json string is null");
        }
        GpsPoint gpsPoint = null;
        try {
            JSONObject jsonObject   = new JSONObject(json);
            // getLong and getDouble throw JSONException when a key is missing or not numeric, so
            // one bad field gives null rather than a partial point; for example {"ts":1,"lon":2}
            // with no lat fails.
            gpsPoint   = new GpsPoint(jsonObject.getLong("ts"),
                                        jsonObject.getDouble("lon"),
                                        jsonObject.getDouble("lat"),
                                        jsonObject.getDouble("hdg"),
                                        jsonObject.getDouble("spd"));
        } catch (JSONException e) {
            LogUtil.e(TAG, "json: " + json + ", exception: " + e.getMessage());
        }
        return gpsPoint;
    }
    /**
     * 将Bean对象转换为JSONObject对象
     * @param gpsPoint gps点
     * @return 包含ts、lon、lat、hdg、spd字段的JSONObject，gpsPoint为null时为空对象
     */
    public static JSONObject convert(GpsPoint gpsPoint){
        JSONObject jsonObject   = new JSONObject();
        // A null point gives an empty object {} rather than null, so the result can always be put
        // into an array.
        if(gpsPoint != null){
            try {
                jsonObject.put("ts", gpsPoint.getTimestamp());
                jsonObject.put("lon", gpsPoint.getLongitude());
                jsonObject.put("lat", gpsPoint.getLatitude());
                jsonObject.put("hdg", gpsPoint.getHeading());
                jsonObject.put("spd", gpsPoint.getSpeed());
            } catch (JSONException e) {
                LogUtil.e(TAG, "convert: e=" + e.getMessage());
            }
        }
        return jsonObject;
    }
    /**
     * 将GPS点的集合按照特定的规则组装成JSONObject对象
     * @param gpsPoints 需要组装的GPS信息点集合
     * @return 包含gps_data数组和gps_type的JSONObject
     */
    public static JSONObject convert(List<GpsPoint> gpsPoints){
        JSONObject jsonObject   = new JSONObject();
        try {
            JSONArray jsonArray     = new JSONArray();
            // A null or empty list still produces an empty gps_data array, so the payload keeps
            // both keys.
            if(gpsPoints != null && gpsPoints.size() > 0){
                for (GpsPoint gpsPoint : gpsPoints) {
                    // Each element goes through the single-point convert, so a null element in the
                    // list becomes {} in the array.
                    jsonArray.put(convert(gpsPoint));
                }
            }
            jsonObject.put("gps_data", jsonArray);
            //此处固定坐标类型为"bd09ll"类型
            jsonObject.put("gps_type", COOR_TYPE_BD09LL);
        } catch (JSONException e) {
            LogUtil.e(TAG,"convert: e=" + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GpsPoint{");
        sb.append("ts=").append(ts);
        sb.append(", lon=").append(lon);
        sb.append(", lat=").append(lat);
        sb.append(", hdg=").append(hdg);
        sb.append(", spd=").append(spd);
        sb.append('}');
        return sb.toString();
    }
}
