/*
 * Shows the detail of one repayment, identified by the repaidId extra of the launching intent.
 * initView reads that id and finds the views, and initData sends the id as the request's only
 * parameter. The success callback reads the parsed result from the GlobalEntities singleton and
 * fills in the current-stage amount, the arrival date and a list of entries.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanBorrowDetailAdpater;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanOutputDetailBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DriverLoanOutputDetailActivity
 * @Description: 司机借款还款详情
 */
public class DriverLoanOutputDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddRunningRouteActivity";

    public TextView mTVshallPay;
    private TextView mTVdate;
    public String url;
    public String repaidId;
    private ListView listview;


    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_output_detail;
    }

    @Override
    protected void initView() {
        // Read here, so the request in getDriverLoanDetail depends on initView having run first.
        // Without the extra the value is null and still goes into the request map.
        repaidId = getIntent().getStringExtra("repaidId");
        mTVshallPay = (TextView) findViewById(R.id.shall_repay);
        listview=(ListView)findViewById(R.id.listview);
        mTVdate=(TextView)findViewById(R.id.date);
    }

    @Override
    protected void initData() {
        super.initData();
        getDriverLoanDetail();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    /**
     * Public with a single View parameter, as an android:onClick layout attribute needs; it closes
     * the screen.
     */
    public void goBack(View view) {
        finish();
    }

    /**
     * 获取还款详情
     */
    private void getDriverLoanDetail() {
        Map<String, String> map = new HashMap<>();
        // repaidId is the only parameter, sent under the same key that the intent extra uses.
        map.put("repaidId", repaidId);
        HttpUtils.getDriverLoanRepayDetail(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addRunningRoute: onSuccess");
                // onSuccess carries no data, so the response is taken from the GlobalEntities
                // singleton. A null bean or null content leaves every view unchanged.
                DriverLoanOutputDetailBean driverLoanOutputDetailBean = GlobalEntities.getInstance()
                        .getDriverLoanOutputDetailBean();
                if (driverLoanOutputDetailBean != null) {
                    DriverLoanOutputDetailBean.ContentBean contentBean = driverLoanOutputDetailBean.getContent();
                    if (contentBean != null) {
                        mTVshallPay.setText(DriverLoanNumberFormateUtil.format(contentBean.getCurrStagesRepayt()));
                       mTVdate.setText("还款到账日期："+contentBean.getTransAccountDate());

                        List<DriverLoanOutputDetailBean.ContentBean.DataListBean> mlist=contentBean.getDataList();
                        // An adapter is set only when the list has at least one entry. A null or
                        // empty list therefore leaves the ListView with no adapter on first load.
                        if(mlist!=null && mlist.size()>0) {
                            listview.setAdapter(new DriverLoanBorrowDetailAdpater(DriverLoanOutputDetailActivity.this, mlist));
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addRunningRoute: onFailure" + message);
                // Failures and network errors only log and toast the message; the views keep their
                // previous content.
                ToastUtil.showToast(DriverLoanOutputDetailActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addRunningRoute: onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanOutputDetailActivity.this, message);
            }
        }, null, map, true);
    }
}
