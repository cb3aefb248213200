/*
 * Shows the user's pending car-loan and driver-loan repayments, and gates the driver-loan
 * repayment-records web page behind a runtime permission flow. initView finds the section views
 * and calls loadData. The bills request's success callback reads the shared bills bean and fills
 * each section with addCarLoanLayout and addDriverLoanLayout. It then calls showNoDataPage, which
 * reads the visibility those two methods left behind. Tapping the driver-loan records row leads
 * through a suggestion dialog into checkPermmison, then into onRequestPermissionsResult and
 * showDialog, which can loop back into checkPermmison. All of these share the four mNo* flags.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.MyBillsBean;
import com.evnerex.h5.H5Activity;
import com.evnerex.h5.LoanH5Util;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.evnerex.utils.PermissionSuggestDialogManager;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

public class MyBillsActivity extends BaseActivity {

    private LinearLayout mNoDataLayout;
    private RelativeLayout mBuyCarLayout;
    private RelativeLayout mDriverLoanLayout;

    /**
     * Each flag is true when the matching permission is NOT granted. checkPermmison and the
     * records-row click handler both overwrite them on every check, so they only reflect the most
     * recent check.
     */
    boolean mNoSMSPermission;
    boolean mNoContactsPermission;
    boolean mNoCallLogPermission;
    boolean mNoLocationPermission;
    /**
     * Request code passed to every requestPermissions call here; onRequestPermissionsResult only
     * acts on results carrying this code.
     */
    private static final int ALL_PERMISSION = 1004;
    /**
     * Holds the dialog last shown by showDialog; each call replaces it.
     */
    Dialog dialog;
    AlertDialog.Builder normalDialog;

    @Override
    protected int createView(Bundle savedInstanceState) {
        // Layout resource inflated for this screen; it must contain every view id looked up below.
        return R.layout.activity_my_bills_layout;
    }

    @Override
    protected void initView() {
        // The section views are looked up before loadData runs, because the request callbacks and
        // showNoDataPage read them.
        mBuyCarLayout = findViewById(R.id.buycar_layout);
        mDriverLoanLayout = findViewById(R.id.driver_loan_layout);
        mNoDataLayout = findViewById(R.id.no_data);
        modifyTitleView();

        loadData();
    }

    private void modifyTitleView() {
        MyTitleView myTitleView = (MyTitleView) findViewById(R.id.titleView);

    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Returns false for this screen; what the base class does with that value is decided
        // there.
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        // Returns null, so this page supplies no analytics page event of its own.
        return null;
    }

    /**
     * The car-loan section is shown only when the payment-plan flag is exactly "Y" and the
     * repayment amount is above zero; every other combination hides it. For example, flag "Y" with
     * amount 0 hides it, and flag "N" with amount 500 hides it too.
     */
    private void addCarLoanLayout(final MyBillsBean.ContentBean.CarLoanShallRepayBean carLoanShallRepayBean) {
        boolean flag = "Y".equals(carLoanShallRepayBean.getPaymentPlanFlag()) ? true : false;
        if (flag) {
            if (carLoanShallRepayBean.getRepaymentAmt() > 0) {
                mBuyCarLayout.setVisibility(View.VISIBLE);
                TextView repaymentAmountTv = findViewById(R.id.carloan_amount);
                RelativeLayout repaymentRecordsLayout = findViewById(R.id.check_carloan_bill_layout);
                TextView repaymentDateTv = findViewById(R.id.carloan_date);
                TextView checkDetailTv = findViewById(R.id.repayment_now);
                TextView repaymentTipsTv = findViewById(R.id.carloan_tips);

                repaymentAmountTv.setText(DriverLoanNumberFormateUtil.format1(carLoanShallRepayBean.getRepaymentAmt()));
                String date;
                // An empty due date gives an empty label; otherwise the date is prefixed with the
                // due-date caption.
                if (StringUtil.emptyString(carLoanShallRepayBean.getDueDate())) {
                    date = "";
                } else {
                    date = "应还日期：" + carLoanShallRepayBean.getDueDate();
                }

                // The exceed-fee string must parse as a number. Any non-zero fee hides the due
                // date and shows the tips line; for example "12.5" hides the date, while "0" or
                // "0.00" shows it.
                if (Float.parseFloat(carLoanShallRepayBean.getExceedFee()) != 0) {
                    repaymentDateTv.setVisibility(View.GONE);
                } else {
                    repaymentDateTv.setVisibility(View.VISIBLE);
                }

                repaymentDateTv.setText(date);

                if (Float.parseFloat(carLoanShallRepayBean.getExceedFee()) != 0) {
                    repaymentTipsTv.setVisibility(View.VISIBLE);
                } else {
                    repaymentTipsTv.setVisibility(View.GONE);
                }

                // Both taps open the shared H5Activity with a page path resolved through
                // LoanH5Util, and pass isHome=true. This button opens the car-loan index page, and
                // the records row below opens the repayment-plan page.
                checkDetailTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyBillsActivity.this, H5Activity.class);
                        String url = LoanH5Util.getInstance().getFullUrl("/views/buyCarLoanIndex.html");
                        intent.putExtra("url", url);
                        intent.putExtra("isHome", true);
                        startActivity(intent);
                    }
                });

                repaymentRecordsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyBillsActivity.this, H5Activity.class);
                        String url = LoanH5Util.getInstance().getFullUrl("/views/buyCarLoanRepaymentPlan.html");
                        intent.putExtra("url", url);
                        intent.putExtra("isHome", true);
                        startActivity(intent);
                    }
                });
            } else {
                mBuyCarLayout.setVisibility(View.GONE);
            }
        } else {
            mBuyCarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The driver-loan section is shown only when the loan status is exactly "success" and the
     * amount string parses to a value above zero; otherwise it is hidden. The amount is kept as a
     * string, so it must be numeric or Double.parseDouble throws.
     */
    private void addDriverLoanLayout(final MyBillsBean.ContentBean.DriverLoanShallRepayBean driverLoanShallRepayBean) {
        final String loanStatus = driverLoanShallRepayBean.getDriverLoanStatus();
        if ("success".equals(loanStatus)) {
            if (Double.parseDouble(driverLoanShallRepayBean.getShallRepayAmount()) > 0) {
                mDriverLoanLayout.setVisibility(View.VISIBLE);
                TextView repaymentAmountTv = findViewById(R.id.shall_repay_amount);
                TextView repaymentDateTv = findViewById(R.id.shall_repay_date);
                TextView repaymentTipsTv = findViewById(R.id.shall_repay_tips);
                RelativeLayout repaymentRecordsLayout = findViewById(R.id.check_shall_bill_layout);
                TextView shallRepayNumberTv = findViewById(R.id.shallRepayNumber);
                // A count of 0 hides the count label. A count of 3 shows it as "(共3笔)".
                shallRepayNumberTv.setVisibility(driverLoanShallRepayBean.getShallRepayNumber() == 0 ? View.GONE : View.VISIBLE);
                shallRepayNumberTv.setText("(共" + driverLoanShallRepayBean.getShallRepayNumber() + "笔)");

                repaymentAmountTv.setText(DriverLoanNumberFormateUtil.format1(Double.parseDouble(driverLoanShallRepayBean.getShallRepayAmount())));

                repaymentDateTv.setVisibility(StringUtil.emptyString(driverLoanShallRepayBean.getShallRepayDate()) ? View.GONE : View.VISIBLE);
                // The date label uses the same rule as the car-loan section: it is hidden and
                // blanked when the date is empty, and otherwise gets the due-date caption.
                repaymentDateTv.setText(StringUtil.emptyString(driverLoanShallRepayBean.getShallRepayDate()) ? "" : "应还日期：" + driverLoanShallRepayBean.getShallRepayDate());

                // Unlike the car-loan section, a non-zero exceed fee here only toggles the tips
                // line; the due date stays visible whenever it is non-empty.
                repaymentTipsTv.setVisibility(Float.parseFloat(driverLoanShallRepayBean.getExceedFee()) != 0 ? View.VISIBLE : View.GONE);

                repaymentRecordsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runtime permissions only exist from API 23. Below that, the records page
                        // opens directly, as in the else branch.
                        if (Build.VERSION.SDK_INT >= 23) {
                            //判断权限
                            mNoSMSPermission = ActivityCompat.checkSelfPermission(MyBillsActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;
                            mNoCallLogPermission = ActivityCompat.checkSelfPermission(MyBillsActivity.this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED;
                            mNoContactsPermission = ActivityCompat.checkSelfPermission(MyBillsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
                            mNoLocationPermission = ActivityCompat.checkSelfPermission(MyBillsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
                            // The current denial flags are passed to the suggestion dialog. Both
                            // commit and skip continue into checkPermmison, so the user reaches
                            // the permission request whichever button is pressed.
                            PermissionSuggestDialogManager.geInstance(MyBillsActivity.this).showAdsDialog(mNoSMSPermission, mNoCallLogPermission, mNoContactsPermission, mNoLocationPermission, false, new PermissionSuggestDialogManager.OnCommitListener() {

                                @Override
                                public void commit() {
                                    checkPermmison();
                                }

                                @Override
                                public void skip() {
                                    checkPermmison();
                                }
                            });
                        } else {
                            Intent intent = new Intent(MyBillsActivity.this, H5Activity.class);
                            String url = LoanH5Util.getInstance().getFullUrl("/views/driverLoanRecords.html");
                            intent.putExtra("url", url);
                            intent.putExtra("isHome", true);
                            startActivity(intent);
                        }

                    }
                });
            } else {
                mDriverLoanLayout.setVisibility(View.GONE);
            }
        } else {
            mDriverLoanLayout.setVisibility(View.GONE);
        }
    }


    /**
     * This only ever reveals the empty-state view and never hides it. If a section's bean was
     * null, that section was never updated and keeps the visibility it was inflated with.
     */
    private void showNoDataPage() {
        if (mDriverLoanLayout.getVisibility() == View.GONE
                && mBuyCarLayout.getVisibility() == View.GONE) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {

        // The success callback receives no data itself. It reads the bills bean from the
        // GlobalEntities singleton, so it depends on the request having stored the result there
        // first.
        RequestCallbackListener callback = new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                MyBillsBean myBillsBean = GlobalEntities.getInstance().getBillsBean();
                MyBillsBean.ContentBean content = myBillsBean.getContent();
                // A null content object skips both sections and the empty-state check entirely;
                // each loan bean is also optional, and a null one leaves its section untouched.
                if (content != null) {
                    final MyBillsBean.ContentBean.CarLoanShallRepayBean carLoanShallRepay = content.getCarLoanShallRepay();
                    if (carLoanShallRepay != null) {
                        addCarLoanLayout(carLoanShallRepay);
                    }
                    final MyBillsBean.ContentBean.DriverLoanShallRepayBean driverLoanShallRepay = content.getDriverLoanShallRepay();
                    if (driverLoanShallRepay != null) {
                        addDriverLoanLayout(driverLoanShallRepay);
                    }
                    showNoDataPage();
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                // Failure and network errors only show the message as a toast; neither path
                // touches the section or empty-state views.
                ToastUtil.showToast(MyBillsActivity.this, errMsg);
            }

            @Override
            public void onNetworkError(String errMsg) {
                ToastUtil.showToast(MyBillsActivity.this, errMsg);
            }
        };
        // Starts the bills request with this activity as context and the callback above.
        HttpUtils.getMyBills(this, callback, null, null, true);
    }

    /**
     * Logs the permission-click event on every call, including retries from the dialog's confirm
     * button. It then opens the records page if nothing is missing, or otherwise requests exactly
     * the missing permissions under ALL_PERMISSION.
     */
    public void checkPermmison() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_JURISDICTION);
        if (Build.VERSION.SDK_INT >= 23) {
            //判断权限
            mNoSMSPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED;
            mNoCallLogPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED;
            mNoContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
            mNoLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            // When all four permissions are granted, the page opens here. Control then falls into
            // the !mNoLocationPermission branch, where every else-if needs at least one missing
            // permission, so no request is made.
            if (!(mNoSMSPermission || mNoCallLogPermission || mNoContactsPermission || mNoLocationPermission)) {
                Intent intent = new Intent(this, H5Activity.class);
                String url = LoanH5Util.getInstance().getFullUrl("/views/driverLoanRecords.html");
                intent.putExtra("url", url);
                intent.putExtra("isHome", true);
                startActivity(intent);
            }

            // With location granted, the seven branches cover every non-empty combination of
            // missing SMS, call-log and contacts permissions. For example, SMS granted but call
            // log and contacts missing requests just those two.
            if (!mNoLocationPermission) {
                if (mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
                } else if (mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG}, ALL_PERMISSION);
                } else if (mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, ALL_PERMISSION);
                } else if (mNoSMSPermission && !mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS}, ALL_PERMISSION);
                }
            } else {
                // With location missing, the same combinations are tried with ACCESS_FINE_LOCATION
                // appended. The final else covers the case where location is the only missing
                // permission.
                if (mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {//获取短信、通话记录、通讯录权限
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && !mNoCallLogPermission && mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (!mNoSMSPermission && mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else if (mNoSMSPermission && !mNoCallLogPermission && !mNoContactsPermission) {
                    requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                }

            }
        } else {
            // Below API 23, permissions are granted at install time, so the records page opens
            // directly.
            Intent intent = new Intent(this, H5Activity.class);
            String url = LoanH5Util.getInstance().getFullUrl("/views/driverLoanRecords.html");
            intent.putExtra("url", url);
            intent.putExtra("isHome", true);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as true and turns false on the first result that is not granted; it decides
        // whether the page opens or the retry dialog shows.
        boolean permissionOk = true;
        switch (requestCode) {
            case ALL_PERMISSION:
                // An empty result array skips the loop, leaving permissionOk true, so the records
                // page opens.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionOk = false;
                            // For each denied permission, shouldShowRequestPermissionRationale
                            // returning false means the system will no longer show its own prompt.
                            // In that case the dialog sends the user to system settings, and the
                            // method returns at once without logging the cancel event.
                            if (i < permissions.length && !StringUtil.emptyString(permissions[i])) {
                                if (permissions[i].contains("READ_SMS")) {
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS);
                                    if (!hasDeny) {
                                        showDialog(getString(R.string.open_permission_way_all_root), "去设置", true);
                                        return;
                                    }
                                }
                                if (permissions[i].contains("READ_CALL_LOG")) {
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALL_LOG);
                                    if (!hasDeny) {
                                        showDialog(getString(R.string.open_permission_way_all_root), "去设置", true);
                                        return;
                                    }
                                }
                                if (permissions[i].contains("READ_CONTACTS")) {
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                                    if (!hasDeny) {
                                        showDialog(getString(R.string.open_permission_way_all_root), "去设置", true);
                                        return;
                                    }
                                }
                                if (permissions[i].contains("ACCESS_FINE_LOCATION")) {
                                    boolean hasDeny = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (!hasDeny) {
                                        showDialog(getString(R.string.open_permission_way_all_root), "去设置", true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // This point is reached only when every denied permission can still be requested
                // in-app. The cancel event is logged and a dialog is shown whose confirm button
                // calls checkPermmison again.
                if (!permissionOk) {
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_JURISDICTION_CANCEL);
                    showDialog(getString(R.string.open_permission_way_all_root), "确定", false);
                } else {
                    Intent intent = new Intent(MyBillsActivity.this, H5Activity.class);
                    String url = LoanH5Util.getInstance().getFullUrl("/views/driverLoanRecords.html");
                    intent.putExtra("url", url);
                    intent.putExtra("isHome", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * isSetting picks the confirm action: true opens the system settings screen and logs the
     * settings event, and false re-runs checkPermmison. The button labels are passed in by the
     * caller.
     */
    public void showDialog(String msg, String txt, final boolean isSetting) {
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(msg);
        normalDialog.setPositiveButton(txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog is the click-callback parameter, not the field of the same name;
                // dismissing it closes the dialog that was clicked.
                if (dialog != null) {
                    dialog.dismiss(); //权限说明弹框消失
                }

                if (isSetting) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_JURISDICTION_SETTING);
                } else {
                    checkPermmison();
                }
            }
        });
        // The cancel button only dismisses the dialog, so the records page stays unopened and no
        // further request is made.
        normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Not cancelable, so back or an outside tap cannot close it; one of the two buttons must
        // be pressed.
        normalDialog.setCancelable(false);
        // 显示
        dialog = normalDialog.show();
    }


}
