/*
 * Sends stored GPS points to the server and then settles their state in the DAO according to the
 * reply. upload reads the points, builds one JSON body and posts it through OkHttpUtil with this
 * object as the callback. A reply whose JSON code is 0 purges the points. An HTTP error, a network
 * failure, or any other code resets them with resetGpsPoints. The single instance keeps the DAO
 * made from the first Context but uses the latest Context for each post.
 */
package com.evnerex.utils;

import android.content.Context;

import com.evnerex.dao.GpsDAO;
import com.evnerex.data.GpsPoint;
import com.evnerex.network.HttpUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsUploader implements Callback {
    private static final String TAG = "GpsUploader";

    private static GpsUploader instance;

    /**
     * Bound to the Context of the first getInstance call.
     */
    private GpsDAO gpsDAO;

    /**
     * Overwritten on every getInstance call and used only to obtain OkHttpUtil.
     */
    private Context context;

    private GpsUploader(Context context) {
        gpsDAO = GpsDAO.getInstance(context);
    }

    public static GpsUploader getInstance(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("invalid context");
        }

        if (null == instance) {
            synchronized (GpsUploader.class) {
                // The check is repeated inside the lock, so two threads racing on the first call
                // create one object.
                if (null == instance) {
                    instance = new GpsUploader(context);
                }
            }
        }
        // Runs outside the lock on every call, so later callers replace the Context used for
        // posting.
        instance.context = context;

        return instance;
    }

    /**
     * synchronized keeps two upload calls from reading and posting the stored points at the same
     * time.
     */
    public synchronized void upload(String token) {
        // list gps data
        LogUtil.i(TAG, "upload");
        List<GpsPoint> gpsPoints = gpsDAO.getGpsPoints();

        LogUtil.i(TAG, "upload: gpsPoints.size=" + gpsPoints.size());
        // With no stored points, nothing is posted and no callback follows.
        if (gpsPoints.size() == 0) {
            return;
        }

        // convert gps data
        JSONObject gps = GpsPoint.convert(gpsPoints);

        LogUtil.i(TAG, "upload: gps=" + gps.toString());

        // upload gps data
        uploadLocationData(token, gps.toString());
    }

    private void uploadLocationData(String token, String gps) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance(context);
        String url = HttpUtils.serverUrl("https://app-server.example/app/gps");

        okHttpUtil.post(url, token, gps, this);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Transport failures reset the points through the DAO rather than purging them.
        LogUtil.e(TAG, "onFailure: e=" + e.getMessage());

        // rollback gps data
        gpsDAO.resetGpsPoints();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        LogUtil.i(TAG, "onResponse");

        // A null response returns without purging or resetting anything.
        if (null == response) {
            return;
        }
        LogUtil.i(TAG, "onResponse code:" + response.code());

        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (null != body) {
                // An OkHttp body can be read once, so the text is kept in bodyString for parsing.
                String bodyString = body.string();
                LogUtil.i(TAG, "onResponse bodyString:" + bodyString);

                // Starting at -1 means a reply without a "code" field falls into the reset branch
                // below.
                int code = -1;
                String str = "";
                String result = "";
                try {
                    JSONObject jsonObject = new JSONObject(bodyString);

                    if (jsonObject.has("code")) {
                        code = (Integer) jsonObject.get("code");
                    }
                    if (jsonObject.has("content")) {
                        str = jsonObject.get("content").toString();
                    }
                    if (!StringUtil.emptyString(str)) {
                        JSONObject strObject = new JSONObject(str);
                        if (strObject.has("result")) {
                            result = strObject.get("result").toString();
                        }
                    }

                    // Only code 0 purges. For example, a reply {"code":3} resets the points.
                    if (code == 0) {
                        // ok, purge gps data
                        gpsDAO.purgeGpsPoints();
                    } else {
                        // rollback gps data if request failure
                        gpsDAO.resetGpsPoints();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the points are neither purged
                    // nor reset.
                    LogUtil.e(TAG, "onResponse: e=" + e.getMessage());
                }
            }
        } else {
            // rollback gps data if upload failed
            LogUtil.e(TAG, "onResponse: upload gps failed");
            gpsDAO.resetGpsPoints();
        }
    }
}
