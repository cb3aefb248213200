/*
 * Opens the Alipay-backed service. A tap on the open button fetches an auth info string from the
 * server. AuthTask.authV2 runs on a new thread, and its result map is posted to mHandler. The
 * handler accepts only resultStatus "9000" with result code "200", pulls user_id out of the
 * &-separated result and passes it to saveAuthInfo. When the server accepts it, saveAuthInfo sets
 * the HKB state update flag in SystemContext and closes the page.
 */
package com.evnerex.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.AuthTask;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.AliSignBean;
import com.evnerex.bean.AuthResult;
import com.evnerex.config.SystemContext;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ReturnMoneyBaoOpenActivity extends BaseActivity {

    /**
     * Message tag for the auth result; the handler acts only on this value.
     */
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        String mAuthResult = authResult.getResult();

                        if (!StringUtil.emptyString(mAuthResult)) {
                            // 从授权结果中取出user_id并保存
                            String[] mSplitResult = mAuthResult.split("&");
                            for (String param : mSplitResult) {
                                if (param != null){
                                    if(param.contains("user_id")) {
                                        String[] mUserIdArr = param.split("=");
                                        // The length check skips "user_id" and "user_id=", because
                                        // split drops trailing empty strings and both give a
                                        // one-element array.
                                        if (mUserIdArr.length > 1){
                                            String mUserId = mUserIdArr[1].trim();
                                            saveAuthInfo(mUserId);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Shown when authorization reports success but returns an empty result
                            // string.
                            ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, "未获取到userid");
                        }

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_return_money_bao_open;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAlipaySignInfo();

            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    @Override
    public boolean shouldSetUiFullScreen() {
        return true;
    }

    public void back(View view) {
        finish();
    }

    private void getAlipaySignInfo(){
        HttpUtils.getAlipaySignInfo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                AliSignBean aliSignBean = GlobalEntities.getInstance().getAliSignBean();
                // With no sign bean, the tap ends here with no message.
                if (aliSignBean != null) {
                   // Final so the background runnable can capture it.
                   final String authInfo = aliSignBean.getContent();

                    // 支付宝授权需在子线程中调用
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AuthTask authTask = new AuthTask(ReturnMoneyBaoOpenActivity.this);
                            // authV2 blocks this worker thread until Alipay returns its result
                            // map.
                            Map<String, String> result = authTask.authV2(authInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            // The map travels as msg.obj to the handler, which unpacks it into
                            // AuthResult.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, message);
            }
        }, null, null, true, false);
    }

    private void saveAuthInfo(String userId){
        Map<String, String> param = new HashMap<String, String>();
        param.put("memberType", "P");
        param.put("userId", userId);

        HttpUtils.saveAuthInfo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // The HKB state update flag is set only after the server accepts the user id, and
                // it is set before the page finishes.
                SystemContext.getInstance().setHKBStateUpdate(true);
                ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, "开通成功");
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the page stays open, so the user can tap open again and repeat the
                // whole authorization.
                ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(ReturnMoneyBaoOpenActivity.this, message);
            }
        }, null, param, true, false);
    }
}
