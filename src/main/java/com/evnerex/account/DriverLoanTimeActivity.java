/*
 * Lets the user choose an installment term for a loan amount and returns the choice to the calling
 * screen. initView reads the "amount" extra, and initData requests the repayment rates. On
 * success, a DriverLoanPercentageAdapter is built from the rate list, the amount and the server
 * timestamp. The commit button takes the adapter's selected row and returns it with that timestamp
 * as a RESULT_OK result. The callback and the button share the adapter and mCurrentTime fields.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanPercentageAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanRepayRateBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DriverLoanTimeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DriverLoanTimeActivity";
    private ListView mListView;
    DriverLoanPercentageAdapter driverLoanPercentageAdapter;
    public double mLoanAmount;
    /**
     * This holds the timestamp from the rate response, which is handed to the adapter and returned
     * with the selection.
     */
    String mCurrentTime;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.acitivity_driverloan_time;
    }

    @Override
    protected void initView() {
        // This defaults to 0.0 when the caller passes no amount, and the adapter receives it
        // unchanged.
        mLoanAmount = getIntent().getDoubleExtra("amount", 0.0d);
        mListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        gainRepayRate();
    }


    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Until the rates have loaded, or when the request failed or returned no list, the
                // adapter is null and tapping commit does nothing, not even a toast.
                if (driverLoanPercentageAdapter != null) {

                    DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean temList = driverLoanPercentageAdapter.getmCurrentBean();
                    // A null selection means the user has not picked a row yet.
                    if (temList == null) {
                        ToastUtil.showToast(DriverLoanTimeActivity.this, "请选择分期时间");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", temList);
                        intent.putExtra("time", mCurrentTime);
                        // The caller reads "data" and "time" from this intent in its result
                        // callback. Leaving through goBack sets no result, so the caller sees the
                        // canceled code instead.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }
    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    public void onClick(View v) {

    }

    private void gainRepayRate() {
        // The map is left empty, so this screen adds no request parameters.
        Map<String, String> reqMap = new HashMap<>();
        HttpUtils.getDriverLoanRepayRate(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                DriverLoanRepayRateBean tempBean = GlobalEntities.getInstance().getDriverLoanRepayRateBean();
                if (tempBean != null) {
                    DriverLoanRepayRateBean.ContentBean contentBean = tempBean.getContent();
                    if (contentBean != null) {
                        DriverLoanRepayRateBean.ContentBean.DataListBean data = contentBean.getDataList();
                        // The timestamp is stored even when the rate list is missing, but it is
                        // only used once an adapter exists.
                        mCurrentTime =  contentBean.getTimestamp();
                        if (data != null && data.getRepayRateList() != null) {
                            // A new adapter replaces any earlier one, which also discards any
                            // selection made in it.
                            driverLoanPercentageAdapter = new DriverLoanPercentageAdapter(DriverLoanTimeActivity.this, data.getRepayRateList(), mLoanAmount, mCurrentTime);
                            mListView.setAdapter(driverLoanPercentageAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(DriverLoanTimeActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(DriverLoanTimeActivity.this, message);
            }
        }, null, reqMap, true);
    }
    public void goBack(View view) {
        finish();
    }
}
