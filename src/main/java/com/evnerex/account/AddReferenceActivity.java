/*
 * Lets the user submit a referrer's mobile number. The field is validated against a mobile pattern
 * from global config with a built-in fallback, and a valid value is sent as "introducerPhone". The
 * submit button is disabled during the request and re-enabled on failure or network error. Success
 * shows a toast and closes the screen. Whether the field was edited is reported to the base class
 * through onReturnPreviousPage.
 */
package com.evnerex.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddReferenceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddReferenceActivity";
    private EditView mReferenceNoEt;
    private Button mReferenceSubmit;

    /**
     * Holds the last submitted number; it is set only after validation passes.
     */
    private String mReferenceNo;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_add_recommendation;
    }

    @Override
    protected void initView() {
        mReferenceNoEt = (EditView) findViewById(R.id.reference_no);
        mReferenceNoEt.saveText();
        // The fallback pattern applies only when config has no "mobileReg" value. It is anchored
        // at both ends, so padded input fails validation.
        mReferenceNoEt.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mReferenceNoEt.setTextColorHint(getResources().getColor(R.color.deep_light));
        mReferenceSubmit = (Button) findViewById(R.id.reference_submit);

        mReferenceSubmit.setOnClickListener(this);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // The result tells the base class whether the number was edited on this screen.
        return mReferenceNoEt.isTextChanged();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_RECOMMEND_ADD;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reference_submit:
                // The click event is recorded before validation, so taps with invalid input are
                // also counted.
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_RECOMMEND_ADD_SUBMIT);
                submit();
                break;
        }
    }

    /**
     * 提交添加推荐人
     */
    private void submit() {
        LogUtil.d(TAG, "submit");
        if (CheckStateUtils.checkState(this, mReferenceNoEt) != EditViewState.STATE_CORRECT) {
            // Invalid input shows the field's own error message and sends no request.
            ToastUtil.showToast(this, mReferenceNoEt.getErrorMessage());

        } else {
            mReferenceNo = mReferenceNoEt.getValue();

            // Disabled so a second tap cannot send a duplicate request while this one is pending.
            mReferenceSubmit.setEnabled(false);

            Map<String, String> map = new HashMap<>();
            // The value is sent as read, without trimming; with the anchored fallback pattern,
            // surrounding spaces never reach this point.
            map.put("introducerPhone", mReferenceNo);

            LogUtil.d(TAG, "submit : introducerPhone=" + mReferenceNo);

            HttpUtils.addReference(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "onSuccess");
                    ToastUtil.showToast(AddReferenceActivity.this, "保存成功");
                    // On success the screen closes, leaving the button disabled.
                    AddReferenceActivity.this.finish();

                }

                @Override
                public void onFailure(int code, String m) {
                    LogUtil.e(TAG, "onFailure: m=" + m);
                    // Re-enabled on both failure paths so the user can correct the number and
                    // retry.
                    mReferenceSubmit.setEnabled(true);
                    ToastUtil.showToast(AddReferenceActivity.this, m);

                }

                @Override
                public void onNetworkError(String m) {
                    LogUtil.e(TAG, "onNetworkError: m=" + m);
                    mReferenceSubmit.setEnabled(true);
                    ToastUtil.showToast(AddReferenceActivity.this, m);

                }
            }, null, map, true);
        }

    }
}
