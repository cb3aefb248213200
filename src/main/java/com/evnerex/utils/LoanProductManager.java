/*
 * Fetches loan status from the server and turns it into two static flags that other code reads.
 * gainLoanProtectState asks HttpUtils for all loan statuses. On success it reads the parsed bean
 * from GlobalEntities, sets the driver-loan flag from the apply status and the car-loan flag from
 * the payment-plan flag, then calls the caller's listener. On a server error or network error it
 * only shows a toast, so neither flag changes and the listener is not called.
 */
package com.evnerex.utils;

import android.content.Context;

import com.evnerex.bean.AllLoanStatuBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.ToastUtil;

public class LoanProductManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no lock.
     */
    private static LoanProductManager loanProductManager = new LoanProductManager();

    public static LoanProductManager getInstance() {
        return loanProductManager;
    }

    /**
     * Static, so any class can read it. It stays false until a successful response sets it, and
     * later responses can set it back to false.
     */
    public static boolean mHaveOpenBuyCarLoan = false;// false表示没有购车金融产品的相关权限

    public static boolean mHaveOpenDriverLoan = false;// false表示没有借款金融产品的相关权限

    public static abstract interface OnGainLoanStateSuccess {
        abstract void onGainLoanStateSuccess();
    }

    /**
     * Holds the most recent listener passed in. The callback below uses the method parameter of
     * the same name.
     */
    private OnGainLoanStateSuccess onGainLoanStateSuccess;

    public void gainLoanProtectState(final Context mContext, final OnGainLoanStateSuccess onGainLoanStateSuccess) {
        this.onGainLoanStateSuccess = onGainLoanStateSuccess;
        HttpUtils.getAllLoanStatus(mContext, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                AllLoanStatuBean allLoanStatuBean = GlobalEntities.getInstance().getAllLoanStatuBean();
                // Each level is null-checked. A missing level leaves the flag it would set at its
                // previous value, and the listener is still called.
                if (null != allLoanStatuBean) {
                    AllLoanStatuBean.ContentBeanXX contentBean = allLoanStatuBean.getContent();
                    if (null != contentBean) {
                        AllLoanStatuBean.ContentBeanXX.DriverLoanApplyStatusBean driverLoanApplyStatusBean = contentBean.getDriverLoanApplyStatus();
                        if (null != driverLoanApplyStatusBean) {
                            AllLoanStatuBean.ContentBeanXX.DriverLoanApplyStatusBean.ContentBean statusBean = driverLoanApplyStatusBean.getContent();
                            if (null != statusBean) {
                                String status = driverLoanApplyStatusBean.getContent().getStatus();
                                // Only the exact text "success" grants access. Any other status,
                                // including null, clears the flag.
                                if ("success".equals(status)) {
                                    mHaveOpenDriverLoan = true;
                                } else {
                                    mHaveOpenDriverLoan = false;
                                }
                            }
                        }
                        AllLoanStatuBean.ContentBeanXX.AppCarLoanBean appCarLoanBean = contentBean.getAppCarLoan();
                        if (null != appCarLoanBean) {
                            String paymentPlanFlag = appCarLoanBean.getPaymentPlanFlag();
                            // Only "Y" sets the car-loan flag. Any other value, including null,
                            // clears it.
                            if ("Y".equals(paymentPlanFlag)) {
                                mHaveOpenBuyCarLoan = true;
                            } else {
                                mHaveOpenBuyCarLoan = false;
                            }
                        }
                    }
                }

                // Called after both flags are updated, so the listener sees the new values.
                if (null != onGainLoanStateSuccess) {
                    onGainLoanStateSuccess.onGainLoanStateSuccess();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtil.showToast(mContext, errMsg);
            }

            @Override
            public void onNetworkError(String errMsg) {
                ToastUtil.showToast(mContext, errMsg);
            }
        }, null, null, true);
    }
}
