/*
 * Fetches and shows the repayment schedule for one loan demand. initView reads the "demandId"
 * extra, looks up the views and starts getRepayPlanList. That method sends the id through
 * HttpUtils.getDriverLoanRepayPlan. On success it reads the parsed result from the GlobalEntities
 * singleton, fills in the card-ending notice and sets the schedule list. Failures and network
 * errors only log and show the server or network message as a toast.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanRepayPlanAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanRepayPlanBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverLoanRepayPlanActivity extends BaseActivity implements  View.OnClickListener {
    private static final String TAG = "DriverLoanRepayPlanActivity";
    private TextView mTVbankCode;
    private ListView mListView;
    private String demandId;
    DriverLoanRepayPlanAdapter adaper;


    @Override
    protected int createView(Bundle savedInstanceState) {
            return R.layout.acitivity_driverloan_repay_plan;
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.listview);
        // This is null if the extra is missing, and it is still sent as the request parameter.
        demandId = getIntent().getStringExtra("demandId");
        mTVbankCode = (TextView)findViewById(R.id.tv_bank_code);
        // This must run after both views are looked up, because the success callback writes to
        // mTVbankCode and mListView.
        getRepayPlanList();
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

    private void getRepayPlanList() {
        // The map has a single entry, demandId, which is the only parameter this request sends.
        Map<String, String> deleteMap = new HashMap<>();
        deleteMap.put("demandId", demandId);
        HttpUtils.getDriverLoanRepayPlan(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "updateRunningRoute: onSuccess");
                // onSuccess carries no payload, so the result is taken from the shared
                // GlobalEntities instance.
                DriverLoanRepayPlanBean tempBean = GlobalEntities.getInstance().getDriverLoanRepayPlanBean();
                if(tempBean != null) {
                    DriverLoanRepayPlanBean.ContentBean content = tempBean.getContent();
                    if(content != null) {
                        String  cardCode = content.getAccountNo();
                        // only the last four digits of the card are shown
                        if(cardCode != null && cardCode.length() >= 4) {
                            // For example, "6222020200112233" has length 16, so substring(12)
                            // gives "2233". A shorter number is shown whole, and a null number is
                            // concatenated as "null".
                            cardCode = cardCode .substring((cardCode.length()-4));
                        }
                       mTVbankCode.setText("保证还款日当天，尾号为" + cardCode + "的银行卡中资金充足，以免自动扣款失败");
                        List<DriverLoanRepayPlanBean.ContentBean.DataListBean> data =   content.getDataList();
                        // With a null or empty list, no adapter is set and the list stays blank
                        // while the card notice is still shown.
                        if(data  != null && data.size() > 0) {
                            mListView.setAdapter(new DriverLoanRepayPlanAdapter(DriverLoanRepayPlanActivity.this, data));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "updateRunningRoute: onFailure" + message);
                ToastUtil.showToast(DriverLoanRepayPlanActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "updateRunningRoute: onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanRepayPlanActivity.this, message);
            }
        }, null, deleteMap, true);
    }

    public void goBack(View view) {
        finish();
    }
}
