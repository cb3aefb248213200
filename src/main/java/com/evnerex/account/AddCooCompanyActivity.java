/*
 * Lets the user add a partner company by name through two server requests run in sequence. The
 * typed name goes to a matching request first. Only when that succeeds are the matched partner's
 * number and name read from the shared GlobalEntities holder and sent in a second request that
 * adds the company. The button stays disabled while either request runs and is re-enabled on any
 * failure or network error. On final success the screen opens the company list and closes itself.
 * The two private partner fields carry the matched values from the first step to the second, so
 * getResultData must run before addCooCompany.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.MatchCooCompanyBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加合作公司操作
 */
public class AddCooCompanyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddCooCompanyActivity";

    private EditView mCompanyNameEdt;
    private Button mAddCompanyBtn;
    /**
     * Partner number and name from the match step. They are reset to empty strings each time
     * getResultData runs, then filled from the global bean when one is present.
     */
    private String mParterNo;
    private String mParterName;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.add_coo_company_layout;
    }

    @Override
    protected void initView() {

        mCompanyNameEdt = (EditView) findViewById(R.id.coo_company_name_edt);
        // Called before any input is typed; onReturnPreviousPage later asks this same field
        // whether its text changed.
        mCompanyNameEdt.saveText();
        mCompanyNameEdt.setTextColorHint(getResources().getColor(R.color.deep_light));
        mAddCompanyBtn = (Button) findViewById(R.id.add_coo_company_btn);

        mAddCompanyBtn.setOnClickListener(this);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // The result tells the base class whether the name field was edited on this screen.
        return mCompanyNameEdt.isTextChanged();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        // No analytics page event is reported for this screen.
        return null;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        switch (v.getId()) {
            case R.id.add_coo_company_btn:
                matchCooCompany();

                break;

        }
    }

    /**
     * 验证合作公司是否存在
     */
    private void matchCooCompany() {
        // The value is read before validation but is only used when the field's state is correct.
        String mCooCompanyName = mCompanyNameEdt.getValue();
        // Any state other than STATE_CORRECT shows the fixed "name required" message rather than
        // the field's own error text, and no request is sent.
        if (CheckStateUtils.checkState(this, mCompanyNameEdt) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, getString(R.string.cooperrate_name_null));
        } else {
            // Disabling here blocks a second submit while the match request is pending. Every
            // failure path of both requests re-enables it. Success leaves it disabled because the
            // activity finishes.
            mAddCompanyBtn.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            // safeString makes the name non-null and trim strips the ends, so "  abc " is sent as
            // "abc".
            params.put("partnerName", StringUtil.safeString(mCooCompanyName).trim());
            HttpUtils.matchCooperateCompany(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "matchCooperateCompany: onSuccess");
                    // Order matters: getResultData copies the matched partner into fields that
                    // addCooCompany reads. The add request therefore carries the server's number
                    // and name, not the typed text.
                    getResultData();
                    addCooCompany();
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e(TAG, "matchCooperateCompany: onFailure: message=" + message);
                    ToastUtil.showToast(AddCooCompanyActivity.this, message);
                    mAddCompanyBtn.setEnabled(true);

                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "matchCooperateCompany: onNetworkError: message=" + message);
                    ToastUtil.showToast(AddCooCompanyActivity.this, message);
                    mAddCompanyBtn.setEnabled(true);
                }
            }, null, params, true);
        }
    }

    /**
     * 获取从后台返回的合作公司详细数据
     */
    private void getResultData() {
        // If the holder returns null, both fields stay empty strings and the add request is sent
        // with empty values.
        MatchCooCompanyBean matchCooCompanyBean = GlobalEntities.getInstance().getMatchCooCompanyBean();
        mParterNo = "";
        mParterName = "";
        if (matchCooCompanyBean != null) {
            mParterNo = matchCooCompanyBean.getPartnerNo();
            mParterName = matchCooCompanyBean.getPartnerName();
        }

    }

    /**
     * 添加合作公司到后台
     */
    private void addCooCompany() {
        Map<String, String> params = new HashMap<>();
        params.put("partnerNo", mParterNo);
        // Only the name is passed through safeString; the partner number is put into the map as
        // stored.
        params.put("name", StringUtil.safeString(mParterName));

        HttpUtils.addCooperateCompany(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addCooperateCompany: onSuccess");
                ToastUtil.showToast(AddCooCompanyActivity.this, "添加成功");
                //添加合作公司成功，跳转到合作公司列表
                Intent intent = new Intent(AddCooCompanyActivity.this, CooCompanyListActivity.class);
                startActivity(intent);
                // finish() after startActivity removes this screen, so going back from the list
                // skips the add form.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addCooperateCompany: onFailure: message=" + message);
                ToastUtil.showToast(AddCooCompanyActivity.this, message);

                mAddCompanyBtn.setEnabled(true);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addCooperateCompany: onNetworkError: message=" + message);
                ToastUtil.showToast(AddCooCompanyActivity.this, message);

                mAddCompanyBtn.setEnabled(true);

            }
        }, null, params, true);
    }
}
