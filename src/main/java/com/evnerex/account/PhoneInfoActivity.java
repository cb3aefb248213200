/*
 * Shows the account's current mobile number and leads on to CheckCodeActivity, where the change
 * starts. initData reads the number from SystemContext, spaces it, and puts it into the
 * phone_prefix string. The submit button opens CheckCodeActivity and closes this screen. isUsed
 * sends the number to the server. On success it takes the same step as the button; on error code 2
 * it shows a dialog that closes the screen.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改手机号
 */

public class PhoneInfoActivity extends BaseActivity {
    private final static String TAG = "PhoneInfoActivity";
    /**
     * 手机号
     */
    private TextView mMobileTv;
    /**
     * 手机号
     */
    private String mMobile;
    /**
     * 下一步
     */
    private Button mSubmit;

    /**
     * Starts this screen with no extras, because it reads everything it shows from SystemContext.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context, PhoneInfoActivity.class));
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_phoneinfo;
    }

    @Override
    protected void initView() {
        mMobileTv = (TextView) findViewById(R.id.phoneinfo_mobile);
        mSubmit = (Button) findViewById(R.id.phoneinfo_submit);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // The screen has no editable input, so it always reports false.
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        mMobile = SystemContext.getInstance().getMobile();
        // The number is first spaced by AppUtil.getMobileWithBlank, then put into
        // R.string.phone_prefix with String.format.
        String mobile = String.format(getString(R.string.phone_prefix), AppUtil.getMobileWithBlank(mMobile));
        mMobileTv.setText(mobile);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_MOBILE_DETAIL;
    }

    @Override
    public void initListener() {
        super.initListener();
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接进入到发送验证码页
                startActivity(new Intent(PhoneInfoActivity.this,CheckCodeActivity.class));
                // The click event is recorded after the next screen is started. finish removes
                // this screen, so going back from CheckCodeActivity does not return here.
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_MOBILE_UPDATE);
                finish();
            }
        });
    }

    /**
     * 判断手机号是否被使用
     */
    private void isUsed(){
        LogUtil.d(TAG,"isUsed");
        List<String> strings = new ArrayList<>();
        // The server call takes a list, and here it holds just the one stored number.
        strings.add(mMobile);
        HttpUtils.isUsed(this,new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,"onSuccess");
                startActivity(new Intent(PhoneInfoActivity.this, CheckCodeActivity.class));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG,"onFailure: m="+message);
                // Error code 2 opens a dialog whose only button closes this screen. Any other
                // error code only shows a toast, and the screen stays open.
                if(errorCode==2){
                    showDialogs(message);
                }else{
                    ToastUtil.showToast(PhoneInfoActivity.this,message);
                }
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG,"onNetworkError: m="+message);
                ToastUtil.showToast(PhoneInfoActivity.this,message);
            }
        },strings,null,true);
    }

    private void showDialogs(String msg) {
        mDialogManager = getDialog(0,
                "",msg,"确定",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen is finished first, and the dialog is dismissed only if
                        // mDialogManager is still set.
                        PhoneInfoActivity.this.finish();
                        if(mDialogManager!=null){
                            mDialogManager.dismiss();
                        }
                    }
                });
        mDialogManager.show();
    }
}
