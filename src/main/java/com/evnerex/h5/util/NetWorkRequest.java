/*
 * Routes requests from the H5 page, which arrive as a JSON message, to native HTTP calls and
 * reports results back through the page's response callback. callRequest parses the message and
 * picks a handler by matching fragments of its "url" field. Any other url sends the "data" object
 * as a generic POST. Each handler turns "data" into a parameter map and calls an HttpUtils method.
 * On success it calls the callback, while failures only show a toast. All handlers share one
 * instance and the static Activity last passed to getInstance.
 */
package com.evnerex.h5.util;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.bean.BaseBean;
import com.evnerex.bean.DriverLoanSignBean;
import com.evnerex.h5.WVJBWebViewClient;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkRequest {

    /**
     * Static and read only when each callback fires, so a later getInstance call with another
     * Activity also changes which Activity earlier pending requests toast on or, for the expense
     * upload, finish.
     */
    private static Activity mContext;
    /**
     * Created eagerly; getInstance hands out this same object on every call.
     */
    private static NetWorkRequest netWorkRequest = new NetWorkRequest();
    private String TAG = "NetWorkRequest";

    private NetWorkRequest() {

    }

    /**
     * Must be called before callRequest because it is the only place that sets the shared
     * Activity, and it replaces that Activity for every earlier caller as well.
     */
    public static NetWorkRequest getInstance(Activity context) {
        mContext = context;
        return netWorkRequest;
    }

    /**
     * The branches are checked in order and the first url fragment found anywhere in the url wins.
     * The page is called back only on success; on failure it hears nothing and the user sees a
     * toast.
     */
    public void callRequest(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) {
        try {
            JSONObject messageObj = new JSONObject(messageStr);
            if (messageObj.optString("url").contains("/electricSign/driverLoadSignAgreement")) {// 签章的接口
                driverLoanSign(messageStr, mCallback);

            } else if (messageObj.optString("url").contains("/electricSign/driverLoadConfirmDrawings")) {// 提交司机党新的接口
                commitDriverLoan(messageStr, mCallback);
            } else if (messageObj.optString("url").contains("/driverLoan/openDriverLoan")) {//提交 司机贷款的接口
                commitDriverLoanApply(messageStr, mCallback);
            } else if (messageObj.optString("url").contains("riverLoan/updateExpensePhoto")) {//提交 司机上传费用申请的上传单据图片的接口
                commitDriverLoanExpenseImg(messageStr, mCallback);
            } else if (messageObj.optString("url").contains("driver/carLoanRepay")) {//提交 购车贷，提前还款的接口
                commitBuyCarloanRepay(messageStr, mCallback);
            } else {
                boolean entry;
                // Only the exact string "0" turns encryption off; a missing key gives "" from
                // optString, so entry ends up true.
                if ("0".equals(messageObj.optString("isEncrypt"))) {
                    entry = false;
                } else {
                    entry = true;
                }
                // If the message has no "data" object, objData is null and the steps below throw,
                // which lands in the catch and shows the generic failure toast.
                JSONObject objData = messageObj.optJSONObject("data");
                Map map = JSON.parseObject("" + objData);
                // otherInfo 以原始字符串形式传递
                if (objData.has("otherInfo")) {
                    map.remove("otherInfo");
                    String childObj = objData.getString("otherInfo");
                    Log.e("jian", childObj);
                    map.put("otherInfo", childObj);
                }

                // Every request that reaches this generic branch passes the same analytics event
                // id, EID_NET_CAR_GET_WALLET_LIST, and its own isEncrypt-derived flag.
                HttpUtils.postForH5(mContext, new RequestCallbackListener() {

                    @Override
                    public void onSuccess() {
                        if (mCallback != null) {
                            // The page only learns that the call succeeded; no response body is
                            // passed back.
                            mCallback.callback(new Object());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(mContext, message);
                    }

                    @Override
                    public void onNetworkError(String message) {
                        ToastUtil.showToast(mContext, message);
                    }
                }, messageObj.optString("url"), map, BaseBean.class, XEventType.AnalyticsEvent.EID_NET_CAR_GET_WALLET_LIST, entry);
            }
        } catch (Exception e) {
            // Handles JSON errors from parsing and from the handlers, which declare JSONException,
            // plus any other exception raised while building a request. It shows one generic toast
            // and never calls the page back.
            ToastUtil.showToast(mContext, "请求失败");
        }
    }

    /**
     * h5调用原生调用签章接口
     *
     * @param messageStr
     * @param mCallback
     * @throws JSONException
     */
    private void driverLoanSign(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) throws JSONException {
        Log.e("loan", "H5请求原生调用签章接口");
        // The raw message is parsed again here; a missing data object throws a
        // NullPointerException before the request starts, which reaches callRequest's catch.
        JSONObject messageObj = new JSONObject(messageStr);
        Map<String, String> paramsData = new HashMap<>();
        // Only parameter_map is forwarded, as text, and a missing key is sent as an empty string.
        paramsData.put("parameter_map", "" + messageObj.optJSONObject("data").optString("parameter_map"));
        HttpUtils.signDriverLoan(mContext, new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                // onSuccess carries no data, so the sign result is read from the GlobalEntities
                // singleton, which must hold the DriverLoanSignBean by the time this runs.
                DriverLoanSignBean bean = GlobalEntities.getInstance().getDriverLoanSignBean();
                // When the bean or its content is null, the page gets no callback at all.
                if (bean != null) {
                    DriverLoanSignBean.ContentBean beanConent = bean.getContent();
                    if (beanConent != null) {
                        JSONObject js = new JSONObject();
                        try {
                            // Only transaction_id and sign_url go back to the page, and mCallback
                            // is used without a null check, so this route needs a non-null
                            // callback.
                            js.put("transaction_id", bean.getContent().getTransaction_id());
                            js.put("sign_url", bean.getContent().getSign_url());
                            mCallback.callback(js);
                            Log.e("loan", "签章调用成功，回传H5");
                        } catch (Exception e) {
                            // A JSONException from put or an exception from the callback is only
                            // printed, and the page receives nothing.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mContext, message);
            }
        }, null, paramsData, true);

    }

    /**
     * h5调用原生调用提交借款参数
     *
     * @param messageStr
     * @param mCallback
     * @throws JSONException
     */
    private void commitDriverLoan(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) throws JSONException {
        JSONObject messageObj = new JSONObject(messageStr);
        JSONObject objData = messageObj.optJSONObject("data");
        // The entire data object becomes the parameter map, with its keys passed through
        // unchanged.
        Map paramsData = JSON.parseObject("" + objData);
        Log.e("loan", "H5调用原生提交借款参数");
        HttpUtils.gainMoney(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addFeedback: onSuccess");
                // There is no null check here, so this route needs a non-null callback; the page
                // receives an empty object.
                mCallback.callback(new Object());
                Log.e("loan", "借款接口调用成功，回传H5，页面跳转");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                ToastUtil.showToast(mContext, message);
            }
        }, null, paramsData, true);

    }


    /**
     * h5调用原生开通司机贷接口
     *
     * @param messageStr
     * @param mCallback
     * @throws JSONException
     */
    private void commitDriverLoanApply(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) throws JSONException {
        JSONObject messageObj = new JSONObject(messageStr);
        JSONObject objData = messageObj.optJSONObject("data");
        // As in commitDriverLoan, the whole data object is sent, but here a null callback is
        // tolerated.
        Map paramsData = JSON.parseObject("" + objData);
        HttpUtils.openDriverLoan(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                if (mCallback != null) {
                    mCallback.callback(new Object());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mContext, message);
            }
        }, null, paramsData, true);

    }


    /**
     * h5调用原生 调用 提交 司机上传费用申请的上传单据图片的接口
     *
     * @param messageStr
     * @param mCallback
     * @throws JSONException
     */
    private void commitDriverLoanExpenseImg(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) throws JSONException {
        JSONObject messageObj = new JSONObject(messageStr);
        JSONObject objData = messageObj.optJSONObject("data");
        Map<String, String> paramsData = new HashMap<>();
        // A missing demandId is sent as an empty string.
        paramsData.put("demandId", objData.optString("demandId"));
        // "" + opt turns a JSON array of photos into its JSON text, e.g. ["a.jpg","b.jpg"], and a
        // missing key into the text "null".
        paramsData.put("expensePhotos", "" + objData.opt("expensePhotos"));
        HttpUtils.updateExpensePhoto(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(mContext, "上传成功");
                // Finishes the Activity last passed to getInstance before the callback runs;
                // mCallback must not be null on this route.
                mContext.finish();
                mCallback.callback(new Object());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mContext, message);
            }
        }, null, paramsData, true);

    }


    /**
     * h5调用原生 调用 提交 购车贷提前还款
     *
     * @param messageStr
     * @param mCallback
     * @throws JSONException
     */
    private void commitBuyCarloanRepay(String messageStr, final WVJBWebViewClient.WVJBResponseCallback mCallback) throws JSONException {
        JSONObject messageObj = new JSONObject(messageStr);
        JSONObject objData = messageObj.optJSONObject("data");
        Map<String, String> paramsData = new HashMap<>();
        // Both values go through "" + opt, so a number such as 1500.5 is sent as "1500.5" and a
        // missing key as "null".
        paramsData.put("demandId", "" + objData.opt("demandId"));
        paramsData.put("repayAmt", "" + objData.opt("repayAmt"));
        HttpUtils.commitBuyCarloanRepay(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // There is no null check, so this route needs a callback; the page gets an empty
                // object.
                mCallback.callback(new Object());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(mContext, message);
            }
        }, null, paramsData, true);

    }
}
