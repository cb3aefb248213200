/*
 * Shows the name, ID number and mobile held in the cached UpdateMobileBean from GlobalEntities
 * and, on confirm, sends a bind-card request with that bean's card id, the device id and MAC, and
 * the login id passed in the intent. On success it stores the token from the cached TokenBean in
 * SystemContext and opens SetPaymentPasswordActivity. The screen works only from data that
 * GlobalEntities already holds; when the bean is absent the button gets no listener and the login
 * id is not read.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.TokenBean;
import com.evnerex.bean.UpdateMobileBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新手机号信息确认界面
 */

public class ConfirmUpdateMobileActivity extends BaseActivity {

  private static final String TAG = "ConfirmUpdateMobileActivity";

  /**
   * 新的或重置的登陆账号
   */
  public static final String LOGIN_ID = "loginId";

  /**
   * 绑定的卡 ID
   */
  private String mBindCardId;
  /**
   * 登录账号
   */
  private String mLoginId;

  @Override
  protected int createView(Bundle savedInstanceState) {
    return R.layout.activity_confirm_update_mobile;
  }

  @Override
  protected void initView() {
    TextView nametv = (TextView) findViewById(R.id.confirm_open_name);
    TextView idnotv = (TextView) findViewById(R.id.confirm_open_idno);
    TextView mobiletv = (TextView) findViewById(R.id.confirm_open_mobile);
    UpdateMobileBean updateMobileBean = GlobalEntities.getInstance().getUpdateMobileBean();
    // The button listener and the LOGIN_ID read both sit inside this check, so without a cached
    // bean the button does nothing.
    if (updateMobileBean != null) {
      UpdateMobileBean.ContentBean content = updateMobileBean.getContent();
      if (content != null) {
        String idNo = content.getIdNo();
        // Empty values leave whatever text the layout already shows.
        if (!StringUtil.emptyString(idNo)) {
          idnotv.setText(idNo);
        }
        String mobile = content.getMobile();
        if (!StringUtil.emptyString(mobile)) {
          mobiletv.setText(mobile);
        }
        String name = content.getName();
        if (!StringUtil.emptyString(name)) {
          nametv.setText(name);
        }
        // Stays null when the bean has no content, and is then sent as is.
        mBindCardId = content.getCardId();
      }
      Button validBtn = (Button) findViewById(R.id.valid_btn);
      validBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          StatisticHandler.getInstance().onClickEvent
              (AnalyticsEvent.EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_CONFIRM);
          bindLLCard();
        }
      });

      Intent intent = getIntent();
      // Without the extra, mLoginId stays null.
      if (intent != null && intent.hasExtra(LOGIN_ID)) {
        mLoginId = intent.getStringExtra(LOGIN_ID);
      }
    }
  }

  /**
   * 绑定连连卡，成功后进入设置支付密码界面
   */

  private void bindLLCard() {
    Map<String, String> params = new HashMap<>();
    String mechineId = AppUtil.getDeviceID(getApplicationContext());
    String macAddr = AppUtil.getMacAddress(getApplicationContext());
    params.put("cardId", mBindCardId);
    params.put("mechineId", mechineId);
    params.put("macAddr", macAddr);
    params.put("resetLoginId", mLoginId);
    HttpUtils.bindLLCard(this, new RequestCallbackListener() {
      @Override
      public void onSuccess() {
        LogUtil.i(TAG, "bindLLCard: onSuccess");
        // 连连卡绑定成功
        setResult(Activity.RESULT_OK);
        SystemContext.getInstance().setMainTabPullEnabled(true);
        TokenBean tokenBean = GlobalEntities.getInstance().getTokenBean();
        // The password screen opens only when a cached token is present; without one the success
        // path just sets the result.
        if (tokenBean != null) {
          TokenBean.ContentBean content = tokenBean.getContent();
          if (content != null) {
            SystemContext.getInstance().setToken(content.getToken());
            Intent intent = new Intent(ConfirmUpdateMobileActivity.this,
                SetPaymentPasswordActivity.class);
            startActivity(intent);
          }
        }
      }

      @Override
      public void onFailure(int code, String message) {
        LogUtil.e(TAG, "bindLLCard: onFailure: code=" + code + ",message=" + message);
        // Failures only show the server message; no local state needs resetting for another
        // attempt.
        ToastUtil.showToast(ConfirmUpdateMobileActivity.this, message);
      }

      @Override
      public void onNetworkError(String message) {
        LogUtil.e(TAG, "bindLLCard: onNetworkError: message=" + message);
        ToastUtil.showToast(ConfirmUpdateMobileActivity.this, message);
      }
    }, null, params, true);
  }

  @Override
  protected boolean onReturnPreviousPage() {
    return false;
  }

  @Override
  protected AnalyticsEvent getCurrentPageEvent() {
    return AnalyticsEvent.EID_PAGE_CAR_UPDATE_MOBILE_CONFIRM;
  }
}
