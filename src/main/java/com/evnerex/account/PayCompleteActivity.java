/*
 * Shows the outcome of a payment started in PayActivity. By default it keeps the layout's content.
 * When the launching Intent carries PAY_RESULT equal to PayActivity.PAY_STATUS_PAID, it swaps in
 * the success text, image and button label. Its only button closes the screen in both cases.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;

public class PayCompleteActivity extends BaseActivity {

    private Button mBtn;

    private TextView mPayResultText;
    private ImageView mPayResultImage;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_pay_complete;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mPayResultText = (TextView) findViewById(R.id.pay_complete_text);
        mPayResultImage = (ImageView) findViewById(R.id.pay_complete_result_image);
        mBtn = (Button) findViewById(R.id.pay_complete_btn);
        // The button only finishes this screen, whatever the outcome. In the unpaid case this
        // returns to PayActivity, which is still open.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra is handled twice: hasExtra skips the lookup, and TextUtils.equals treats
        // a null value as not paid.
        if (intent != null) {
            if (intent.hasExtra(PayActivity.PAY_RESULT)) {
                String payResult = intent.getStringExtra(PayActivity.PAY_RESULT);
                if (TextUtils.equals(payResult, PayActivity.PAY_STATUS_PAID)) {
                    // 支付成功
                    showPaySuccess();
                }
            }
        }
    }

    /**
     * 展示支付成功界面
     */
    private void showPaySuccess() {
        // Only the text, image and label change here. The button's click still just finishes the
        // screen.
        mPayResultText.setText(getString(R.string.pay_text_success));
        mPayResultImage.setImageResource(R.mipmap.pay_success);
        mBtn.setText("查看货源");
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_DETAIL_PAY_RESULT;
    }
}
