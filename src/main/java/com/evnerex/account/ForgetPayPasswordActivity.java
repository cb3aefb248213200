package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

/**
 * 忘记支付密码：先验证已绑定的银行卡（添加银行卡的找回密码流程），再重设支付密码
 */
public class ForgetPayPasswordActivity extends BaseActivity {

    /** 重设后返回的页面，见 SetPaymentPasswordActivity 的 CODE_PAGE_* */
    private int mChannel;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_forget_pay_password;
    }

    @Override
    protected void initView() {
        // Without the extra, the reset ends on the wallet page.
        mChannel = getIntent().getIntExtra(SetPaymentPasswordActivity.KEY_BACK_PAGE, SetPaymentPasswordActivity.CODE_PAGE_WALLET);
        findViewById(R.id.forget_password_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPayPasswordActivity.this, AddCardActivity.class);
                intent.putExtra("forget", true);
                // Passed on so the page after the reset is the one this screen was given.
                intent.putExtra(SetPaymentPasswordActivity.KEY_BACK_PAGE, mChannel);
                startActivity(intent);
                // Closed so that back from the card check does not land here.
                finish();
            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_WITHDRAW_PASSWORD_FORGET;
    }
}
