/*
 * Shows the driver's loan credit page: available and total limit, the amount due, an unread marker
 * and an entry to the borrow records. Pulling down refreshes it. gainLoanMoneyNum writes the
 * amounts into the views and availableMount, then calls getBorrowRecordData to decide whether the
 * records entry is shown. When the launching intent carries the flag "overdue", every outcome of
 * that load ends in setYuQiState, which blanks the limits and blocks borrowing through
 * mCanGotoLoan. Tapping borrow checks the remaining limit, then checkPermmison requests whichever
 * of the SMS, call log and contacts read permissions are missing. onRequestPermissionsResult then
 * opens the borrow screen or shows a dialog to retry or go to system settings.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverLoanInputBean;
import com.evnerex.bean.DriverLoanMount;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverLoanMainPageActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTVavailableMount;
    private TextView mTVtotalMount;
    private TextView mTVshallToPay;
    private ImageView mTVredHot;
    private RelativeLayout mBorrowRecordLayout;
    /**
     * Available limit from the last successful amount load. It stays 0.0 until then, so gotoBorrow
     * refuses before the first load completes; jummp passes it on as the "mount" extra.
     */
    double availableMount;
    private static final int ALL_PERMISSION = 1004;
    private static final String TAG = "DriverLoanMainPageActivity";

    /**
     * Starts true and is only set to false by setYuQiState, so once the overdue state is applied,
     * borrowing stays blocked for this activity instance.
     */
    public boolean mCanGotoLoan = true;


    public String flag;
    PullToRefreshScrollView mScrollView;
    AlertDialog.Builder normalDialog;
    //短信 日志 通讯录 权限
    boolean mNoSMSPermission;
    boolean mNoCallLogPermission;
    boolean mNoContactsPermission;
    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_driverloan_mainpage;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"),true);
        mTVavailableMount = (TextView) findViewById(R.id.tv_available_mount);
        mTVtotalMount = (TextView) findViewById(R.id.tv_total_mount);
        mTVshallToPay = (TextView) findViewById(R.id.tv_shall_to_pay);
        mTVredHot = (ImageView) findViewById(R.id.redhot);
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh);
        mBorrowRecordLayout = (RelativeLayout) findViewById(R.id.borrow_record_layout);
        // Only pull-down is enabled, which is why the pull-up callback below is empty.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                gainLoanMoneyNum();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        // Opens the amount detail screen; getBorrowRecordData controls whether this row is
        // visible.
        mBorrowRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Driver_loan_点击进入入款记录列表页面
                Intent intent = new Intent(DriverLoanMainPageActivity.this, DriverLoanMountDetailActivity.class);
                startActivity(intent);
            }
        });

        // The first load happens here; later loads come from pull-down.
        gainLoanMoneyNum();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Requests the limit figures with an empty parameter map and the dialog argument set to true.
     * All three callbacks stop the refresh indicator and reapply the overdue state when the flag
     * is set.
     */
    private void gainLoanMoneyNum() {
        Map<String, String> map = new HashMap<>();
        HttpUtils.getDriverAmountLimit(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addRunningRoute: onSuccess");
                mScrollView.onRefreshComplete();
                // As with the record list, the result is read from the GlobalEntities holder
                // rather than passed to the callback.
                DriverLoanMount driverLoanMount = GlobalEntities.getInstance().getDriverLoanMount();
                if (driverLoanMount != null) {
                    DriverLoanMount.ContentBean contentBean = driverLoanMount.getContent();
                    if (contentBean != null) {

                        // Kept as a number for the borrow checks, while the views get formatted
                        // text.
                        availableMount = contentBean.getAvailableAmount();// 可用额度
                        mTVavailableMount.setText(DriverLoanNumberFormateUtil.format(contentBean.getAvailableAmount()));
                        mTVtotalMount.setText(DriverLoanNumberFormateUtil.format(contentBean.getTotalAmount()));

                        mTVshallToPay.setText("已出账单应还金额（元）：" + DriverLoanNumberFormateUtil.format1(contentBean.getShallRepayAmount()));

                        // Any positive unread count shows the red marker; zero or a negative count
                        // hides it.
                        int temp = contentBean.getUnreadNumber();
                        if (temp > 0) {
                            mTVredHot.setVisibility(View.VISIBLE);
                        } else {
                            mTVredHot.setVisibility(View.GONE);
                        }
                        // The records check runs only when the amounts loaded with content, so a
                        // failed amount request leaves the records row untouched.
                        getBorrowRecordData();//借款记录
                    }
                }
                // The overdue check runs after the amounts are written, so on an overdue page
                // setYuQiState overwrites the new texts on every successful refresh.
                String driverLoanFlag = getIntent().getStringExtra("flag");
                if ("overdue".equals(driverLoanFlag)) {
                    setYuQiState();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addRunningRoute: onFailure" + message);
                ToastUtil.showToast(DriverLoanMainPageActivity.this, message);
                mScrollView.onRefreshComplete();

                // Failure paths apply the overdue state too, so an overdue driver stays blocked
                // even when the amounts could not be loaded.
                String driverLoanFlag = getIntent().getStringExtra("flag");
                if ("overdue".equals(driverLoanFlag)) {
                    setYuQiState();
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addRunningRoute: onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanMainPageActivity.this, message);
                mScrollView.onRefreshComplete();

                String driverLoanFlag = getIntent().getStringExtra("flag");
                if ("overdue".equals(driverLoanFlag)) {
                    setYuQiState();
                }
            }
        }, null, map, true);
    }

    /**
     * Requests the first page of ten records only to test whether any exist. A non-empty page
     * shows the records row, an empty one leaves its visibility as it was, and any failure hides
     * it.
     */
    public void getBorrowRecordData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", 1 + "");
        map.put("rows", 10 + "");
        HttpUtils.getDriverLoanInputList(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                DriverLoanInputBean driverLoanInputBean = GlobalEntities.getInstance().getDriverLoanInputBean();
                DriverLoanInputBean.ContentBean contentBean = driverLoanInputBean.getContent();
                if (contentBean != null) {
                    List<DriverLoanInputBean.ContentBean.DataListBean> mThisList = contentBean.getDataList();
                    if (mThisList != null && mThisList.size() > 0) {
                        mBorrowRecordLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mBorrowRecordLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(String message) {
                mBorrowRecordLayout.setVisibility(View.GONE);
            }
        }, null, map, true);
    }
    public void gotoMessage(View view) {


    }
    public void goBack(View view) {
        this.finish();
    }

    /**
     * The borrow screen receives availableMount as a double extra named "mount".
     */
    public void jummp() {
        Intent intent = new Intent(this, DriverLoanBorrowActivity.class);
        intent.putExtra("mount", availableMount);
        startActivity(intent);
    }

    /**
     * The click event is logged before any check, so taps while overdue or out of limit are
     * counted too; when mCanGotoLoan is false the tap does nothing else.
     */
    public void gotoBorrow(View view) {
        //Driver_loan_点击借款按钮跳转到提款页面
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_DRAW);
        //判断剩余额度
        if (mCanGotoLoan) {
            // An availableMount of 0 or less shows a toast and stops; any positive value, such as
            // 500.0, moves on to the permission check.
            if (availableMount <= 0) {
                ToastUtil.showToast(this, "您没有额度了");
                return;
            }else {
                checkPermmison();
            }

        }
    }

    public void goPupWindow(View view) {

        Intent intent = new Intent(this, DriverLoanQuestionWebViewActivity.class);
        startActivity(intent);
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_QUESTION);
    }

    //逾期
    public void setYuQiState() {
        // Blocks gotoBorrow first, then replaces the limit texts with placeholders, shrinks the
        // text and darkens the borrow button.
        mCanGotoLoan = false;
        mTVtotalMount.setText("--");
        mTVavailableMount.setText("额度已经过期，正在审批中");
        mTVavailableMount.setTextSize(DisplayUtil.getInstance().sp2px(this, 7));//设置大小
        findViewById(R.id.borrow).setBackgroundColor(Color.parseColor("#333333"));//设置背景
    }

    /**
     * Works out which of the three read permissions are missing. The flags are recomputed on every
     * call, including the retry from showDialog.
     */
    public void checkPermmison() {
        mNoSMSPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;
        mNoCallLogPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED;
        mNoContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;


        // With nothing missing, the borrow screen opens at once and none of the request branches
        // below match.
        if (!mNoSMSPermission && !mNoCallLogPermission && !mNoContactsPermission) {
            jummp();
        }

        // The seven branches cover every non-empty combination of missing permissions, so only the
        // missing ones are requested, always under ALL_PERMISSION.
        if (mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {
            // Every one of these requests is handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
        } else if (mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG}, ALL_PERMISSION);
        } else if (mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
        } else if (!mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
        } else if (!mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
        } else if (!mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, ALL_PERMISSION);
        } else if (mNoSMSPermission && !mNoCallLogPermission && !mNoContactsPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, ALL_PERMISSION);
        }


    }

    /**
     * Holds the most recently shown dialog; the click listeners' own dialog parameter shadows it.
     */
    Dialog dialog;
    /**
     * toSetting decides what the positive button does: open the system settings screen, or rerun
     * checkPermmison to ask again. The negative button only closes the dialog.
     */
    public void showDialog(String message, final String action, final boolean toSetting) {
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton(action,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (toSetting) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        } else {
                            checkPermmison();
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        // Not cancelable, so back presses and outside taps cannot dismiss it; one of the two
        // buttons must be pressed.
        normalDialog.setCancelable(false);
        dialog = normalDialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ALL_PERMISSION:
                // Starts true and turns false on any denied entry; each denied result is matched
                // to its permission name by the same index.
                boolean isPermissionOk = true;
                if (grantResults.length > 0) {
                    for (int i=0; i<grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermissionOk = false;
                            if (i < permissions.length) {
                                String permission = permissions[i];
                                if (!StringUtil.emptyString(permission)) {
                                    if (permissions[i].contains("READ_SMS")) {
                                        // For each of the three names,
                                        // shouldShowRequestPermissionRationale returning false
                                        // right after a denial means the system will not prompt
                                        // again. The user is then sent toward settings, and the
                                        // method stops at the first such permission.
                                        boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS);
                                        if (!hasDeny) {
                                            showDialog(getString(R.string.open_permission_way_all), "去设置", true);
                                            return;
                                        }
                                    }
                                    if (permissions[i].contains("READ_CALL_LOG")) {
                                        boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG);
                                        if (!hasDeny) {
                                            showDialog(getString(R.string.open_permission_way_all), "去设置", true);
                                            return;
                                        }
                                    }
                                    if (permissions[i].contains("READ_CONTACTS")) {
                                        boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                                        if (!hasDeny) {
                                            showDialog(getString(R.string.open_permission_way_all), "去设置", true);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: SMS and contacts granted, call log denied but still promptable. No
                // early return happens, and the dialog's 确定 button lets checkPermmison request
                // only the call log again.
                if (isPermissionOk) {
                    // Reached when no result was denied.
                    jummp();
                } else {
                    showDialog(getString(R.string.open_permission_way_all), "确定", false);
                }
        }
    }
}
