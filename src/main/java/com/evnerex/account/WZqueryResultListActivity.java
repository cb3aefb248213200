/*
 * Runs the violation lookup for the vehicle handed over in the intent and lists the records found.
 * The request gets the city code, plate, engine number and identification code. On success the
 * result is read from GlobalEntities, counted in a heading and given to WZResultAdapter for the
 * list. A successful lookup also closes WZqueryPreActivity and WZqueryActivity, so going back
 * skips the form screens, and it reports the vehicle through updateViolationCar.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.WZResultAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.ViolationBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WZqueryResultListActivity extends BaseActivity {
    private String TAG = "WZqueryActivity";
    private TextView mTVcardNo;
    private EditText mETclassa;
    private EditText mETengineno;
    private ListView mListView;

    private WZResultAdapter wzResultAdapter;
    private TextView mTVwzNumber;

    private String mCarNo;
    private String mCarId;
    private String mCarMache;
    private String mCityCode;

    @Override
    protected int createView(Bundle saveInstanceState) {
        return R.layout.activity_wz_query_result;
    }

    @Override
    protected void initView() {
        mTVwzNumber = (TextView) findViewById(R.id.tv_wz_number);

        mCarNo = getIntent().getStringExtra("carno");
        mCarId = getIntent().getStringExtra("carId");
        mCarMache = getIntent().getStringExtra("carmache");
        mCityCode = getIntent().getStringExtra("mCityCode");

        mListView = (ListView) findViewById(R.id.listview);
        // The lookup starts as soon as the views are found. The argument order maps the engine
        // number to engineno and the identification code to classno, matching the keys in
        // updateViolationCar.
        queryViolationCar(mCityCode, mCarNo, mCarMache, mCarId);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    private void queryViolationCar(String city, String hphm, String engineno, String classno) {
        HttpUtils.queryViolationCar(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "queryViolationCar: onSuccess");
                // The search is counted as successful before the response body is checked.
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_WZCX_SEARCH_SUCCESS);
                ViolationBean violationBean = GlobalEntities.getInstance().getViolationBean();
                // Any non-null list counts as a result, even an empty one. With zero records this
                // block still sets a heading of 0 and the adapter, closes the earlier screens and
                // reports the vehicle; the next block then hides the heading and list.
                if (violationBean.getContent() != null && violationBean.getContent().getLists() != null) {
                    // For example, 3 records give "查询到3条违章记录", which means 3 violation records
                    // were found.
                    mTVwzNumber.setText("查询到" + violationBean.getContent().getLists().size() + "条违章记录");
                    wzResultAdapter = new WZResultAdapter(WZqueryResultListActivity.this, violationBean.getContent().getLists());
                    mListView.setAdapter(wzResultAdapter);

                    AppManager.getInstance().finishActivity(WZqueryPreActivity.class);
                    AppManager.getInstance().finishActivity(WZqueryActivity.class);
                    //上报查询的车辆信息
                    updateViolationCar();
                }
                if (violationBean.getContent() != null && violationBean.getContent().getLists() != null
                        && violationBean.getContent().getLists().size() < 1) {
                    // For an empty list, the heading and list are hidden and the rl_no_wz view is
                    // shown in their place.
                    mListView.setVisibility(View.GONE);
                    mTVwzNumber.setVisibility(View.GONE);
                    findViewById(R.id.rl_no_wz).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "queryViolationCar: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(WZqueryResultListActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "queryViolationCar: onNetworkError: message=" + message);
                ToastUtil.showToast(WZqueryResultListActivity.this, message);
            }
        }, null, null, city, hphm, engineno, classno, true,false);
    }

    /**
     * 上报违章查询的车辆信息
     */
    public void updateViolationCar() {
        // The map holds the same four values the lookup used, read from the fields set in
        // initView.
        Map<String, String> map = new HashMap<>();
        map.put("city", mCityCode);
        map.put("hphm", mCarNo);
        map.put("engineno", mCarMache);
        map.put("classno", mCarId);
        // The callbacks do nothing, so the outcome of this report never reaches the user.
        HttpUtils.updateViolationCar(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError(String message) {
            }
        }, null, map, false,false);
    }
}
