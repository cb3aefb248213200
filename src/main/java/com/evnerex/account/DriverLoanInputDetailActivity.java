/*
 * Shows the terms and status of one driver loan, identified by the "demandId" intent extra, and
 * links to its repayment plan, loan contract and expense photos. getDriverLoanDetail fills every
 * field from the detail response held in GlobalEntities. onResume sends the same request again but
 * only refreshes the uploaded photo count, so the count changes after the user returns from the
 * photo page. The loan status decides whether the plan and expense entries are visible, and
 * canGotoPlan guards navigation to the plan.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanInputDetailBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a driver loan.
 */

public class DriverLoanInputDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddRunningRouteActivity";
    private TextView mTVusemonut;
    private TextView mTVperoid;
    private TextView mTVloanMount;
    private TextView mTVdate;
    private TextView mTVrepament;
    private TextView mTVcommission;
    private TextView mTVlixi;
    private TextView mTVfaxi;
    /**
     * Holds the file URL of the first contract entry. It stays null when the response lists no
     * contract, and lookProtocol passes it on either way.
     */
    private String htUrl;
    private TextView mTVpics;
    private TextView mTVsTatus;
    private TextView mTVmountTitle;
    /**
     * Read first from the intent, then replaced by the server's demand id. Later navigation and
     * the onResume refresh use whichever value is current.
     */
    public String demandId;
    public String url;
    /**
     * Starts true and is set to false only for the lending and refuse statuses; any status not
     * handled below leaves it as it was.
     */
    boolean canGotoPlan = true;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_input_detail;
    }

    @Override
    protected void initView() {
        demandId = getIntent().getStringExtra("demandId");
        mTVusemonut = (TextView) findViewById(R.id.tv_use_mount);
        mTVperoid = (TextView) findViewById(R.id.period_time);
        mTVloanMount = (TextView) findViewById(R.id.loan_mount);
        mTVdate = (TextView) findViewById(R.id.date);
        mTVrepament = (TextView) findViewById(R.id.repaymount);
        mTVcommission = (TextView) findViewById(R.id.commission);
        mTVlixi = (TextView) findViewById(R.id.lixi);
        mTVfaxi = (TextView) findViewById(R.id.faxi);
        mTVpics = (TextView) findViewById(R.id.uploan_pics);
        // Underlines the uploaded photo count so that it reads as a link.
        mTVpics.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTVsTatus = (TextView) findViewById(R.id.status);
        mTVmountTitle = (TextView) findViewById(R.id.mount_title);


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
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the result from the shared GlobalEntities holder and not from the callback. Each step
     * checks for null, so a missing bean or content leaves the page unchanged.
     */
    private void getDriverLoanDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("demandId", demandId);
        HttpUtils.getDriverLoanInputDetail(DriverLoanInputDetailActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addRunningRoute: onSuccess");
                DriverLoanInputDetailBean bean = GlobalEntities.getInstance().getDriverLoanInputDetailBean();
                if (bean != null) {
                    DriverLoanInputDetailBean.ContentBean contentBean = bean.getContent();
                    if (contentBean != null) {
                        // The loan amount fills both this field and the loan amount field further
                        // down.
                        mTVusemonut.setText(DriverLoanNumberFormateUtil.format(contentBean.getLoanAmount()));
                        mTVperoid.setText("该笔额度分" + contentBean.getPeriod() + "期还完");
                        mTVloanMount.setText(DriverLoanNumberFormateUtil.format(contentBean.getLoanAmount()));
                        mTVdate.setText(contentBean.getStartDate() + "至" + contentBean.getEndDate());
                        // Repayment shown is repaid amount plus poundage, added as BigDecimal. For
                        // example, 1000 and 25.5 give 1025.5. The poundage alone goes to the lixi
                        // field, and repaid interest goes to the commission field.
                        double mFinalMount = new BigDecimal(contentBean.getRepaidAmount()).add(new BigDecimal(contentBean.getPoundage())).doubleValue();
                        mTVrepament.setText(DriverLoanNumberFormateUtil.format(mFinalMount));
                        mTVcommission.setText(DriverLoanNumberFormateUtil.format(contentBean.getRepaidInterest()));
                        mTVlixi.setText(DriverLoanNumberFormateUtil.format(contentBean.getPoundage()));
                        mTVfaxi.setText(DriverLoanNumberFormateUtil.format(contentBean.getPenalty()));
                        demandId = contentBean.getDemandId();
                        List<DriverLoanInputDetailBean.ContentBean.ContractUrlBean> contractUrl = contentBean.getContractUrl();
                        if (contractUrl != null && contractUrl.size() > 0) {
                            htUrl = contractUrl.get(0).getFileUrl();
                        }
                        if (contentBean.getExpensePhotos() != null) {
                            try {
                                JSONArray mExpensiveArray = new JSONArray(contentBean.getExpensePhotos());
                                int mPicsNum = 0;
                                // Counts the entries flagged isDelete true, which is the same flag
                                // the photo page uses to decide which photos to show. For example,
                                // [{isDelete:true},{isDelete:false},{isDelete:true}] gives 2.
                                for (int i = 0; mExpensiveArray != null && i < mExpensiveArray.length(); i++) {
                                    JSONObject obj = mExpensiveArray.getJSONObject(i);
                                    if (obj != null && obj.optBoolean("isDelete")) {
                                        mPicsNum++;
                                    }
                                }

                                // With a count of zero the label keeps its layout text or an
                                // earlier count.
                                if (mPicsNum != 0) {
                                    mTVpics.setText("已上传" + mPicsNum + "张");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Loans still lending or refused hide the plan and expense entries, block
                        // gotoRepaymentPlan, and retitle the amount as "applied amount (yuan)".
                        // Loans in use or closed allow the plan again.
                        if ("lending".equals(contentBean.getLoanStatus())) {
                            mTVsTatus.setText("（放款中）");
                            mTVsTatus.setTextColor(Color.parseColor("#08b147"));
                            findViewById(R.id.plan).setVisibility(View.INVISIBLE);
                            findViewById(R.id.expensive).setVisibility(View.INVISIBLE);
                            canGotoPlan = false;
                            mTVmountTitle.setText("申请金额（元）");
                        } else if ("refuse".equals(contentBean.getLoanStatus())) {
                            mTVsTatus.setText("（已拒绝）");
                            mTVsTatus.setTextColor(Color.parseColor("#FF6E40"));
                            findViewById(R.id.plan).setVisibility(View.INVISIBLE);
                            findViewById(R.id.expensive).setVisibility(View.INVISIBLE);
                            canGotoPlan = false;
                            mTVmountTitle.setText("申请金额（元）");
                        } else if ("using".equals(contentBean.getLoanStatus())) {
                            mTVsTatus.setText("（使用中）");
                            mTVsTatus.setTextColor(Color.parseColor("#2f81eb"));
                            canGotoPlan = true;
                        } else if ("closed".equals(contentBean.getLoanStatus())) {
                            mTVsTatus.setText("（已结清）");
                            mTVsTatus.setTextColor(Color.parseColor("#666666"));
                            canGotoPlan = true;
                        }

                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(TAG, "addRunningRoute: onFailure" + msg);
                ToastUtil.showToast(DriverLoanInputDetailActivity.this, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                LogUtil.e(TAG, "addRunningRoute: onNetworkError: message=" + msg);
                ToastUtil.showToast(DriverLoanInputDetailActivity.this, msg);
            }
        }, null, params, true);
    }

    @Override
    public void onClick(View v) {

    }

    public void goBack(View view) {
        finish();
    }

    public void gotoRepaymentPlan(View view) {

        // The buttons are only made invisible, so this flag is what stops the plan from opening
        // for lending or refused loans.
        if (canGotoPlan) {
            Intent intent = new Intent(this, DriverLoanRepayPlanActivity.class);
            intent.putExtra("demandId", demandId);
            startActivity(intent);
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_REPAY_PLAN);
        }
    }

    public void lookProtocol(View view) {
        // htUrl may still be null if the detail request has not returned yet or listed no
        // contract.
        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", htUrl);
        intent.putExtra("title", "借款合同");
        startActivity(intent);
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_CONTRACT);
    }

    public void gotoExpensivePhoto(View view) {

        Intent intent = new Intent(this, DriverLoanExpensePhotosActivity.class);
        // The photo page reads this extra as its demandId for both its query and its commit.
        intent.putExtra("demandId", demandId);
        startActivity(intent);
    }

    public void gotoExpensivePhotos(View view) {
    }

    /**
     * Runs each time the page comes back into view, for example after returning from the expense
     * photo page. It repeats the detail request, with false as its last argument instead of true,
     * and updates only the photo count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("demandId", demandId);
        HttpUtils.getDriverLoanInputDetail(DriverLoanInputDetailActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addRunningRoute: onSuccess");
                DriverLoanInputDetailBean bean = GlobalEntities.getInstance().getDriverLoanInputDetailBean();
                if (bean != null) {
                    DriverLoanInputDetailBean.ContentBean contentBean = bean.getContent();
                    if (contentBean != null) {

                        if (contentBean.getExpensePhotos() != null) {
                            try {
                                JSONArray mExpensiveArray = new JSONArray(contentBean.getExpensePhotos());
                                int mPicsNum = 0;
                                for (int i = 0; mExpensiveArray != null && i < mExpensiveArray.length(); i++) {
                                    JSONObject obj = mExpensiveArray.getJSONObject(i);
                                    if (obj != null && obj.optBoolean("isDelete")) {
                                        mPicsNum++;
                                    }
                                }

                                // As in the first load, a zero count leaves the earlier label in
                                // place.
                                if (mPicsNum != 0) {
                                    mTVpics.setText("已上传" + mPicsNum + "张");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(TAG, "addRunningRoute: onFailure" + msg);
                ToastUtil.showToast(DriverLoanInputDetailActivity.this, msg);
            }

            @Override
            public void onNetworkError(String msg) {
                LogUtil.e(TAG, "addRunningRoute: onNetworkError: message=" + msg);
                ToastUtil.showToast(DriverLoanInputDetailActivity.this, msg);
            }
        }, null, params, false);
    }


}
