/*
 * Gate screen for the companion-car feature: on every resume it reads the cached UserDetailsBean
 * and, for each of the real-name, car and bank-card flags, either turns that button into a
 * disabled "done" label or makes it visible. When all three flags are "Y" it opens
 * CooCompanyListActivity and closes itself. Running the check in onResumeTask means that returning
 * from one of the three auth screens re-evaluates the flags at once.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.network.GlobalEntities;

/**
 * 功能描述：结伴车未认证跳转界面
 **/

public class CooCompanyUnAuthActivity extends BaseActivity implements View.OnClickListener {
  private final static String TAG = "CooCompanyUnAuthActivity";
  private Button authName, authCar, authBank;

@Override protected int createView(Bundle savedInstanceState) {
    return R.layout.coo_company_unauth_layout;
  }

  @Override protected void initView() {
    authName = (Button) findViewById(R.id.coo_company_unauth_name);
    authCar = (Button) findViewById(R.id.coo_company_unauth_car);
    authBank = (Button) findViewById(R.id.coo_company_unauth_bank);
    authName.setOnClickListener(this);
    authCar.setOnClickListener(this);
    authBank.setOnClickListener(this);
  }

  @Override protected void onResumeTask() {
    UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
    if (userDetailsBean != null) {
      // Only the exact string "Y" counts as done; null or any other value leaves the button
      // visible and clickable.
      if ("Y".equals(userDetailsBean.getRealAuthFlag())) {
        setBtnBackGround(authName, "实名认证已完成");
      } else {
        authName.setVisibility(View.VISIBLE);
      }
      if ("Y".equals(userDetailsBean.getCarsAuthFlag())) {
        setBtnBackGround(authCar, "车辆信息已完善");
      } else {
        authCar.setVisibility(View.VISIBLE);
      }
      if ("Y".equals(userDetailsBean.getCardBindFlag())) {
        setBtnBackGround(authBank, "银行卡信息已完善");
      } else {
        authBank.setVisibility(View.VISIBLE);
      }
			// Same three flags checked together; only when every one is "Y" does the user skip on
			// to the list.
			if ("Y".equals(userDetailsBean.getRealAuthFlag()) && "Y".equals(
					userDetailsBean.getCarsAuthFlag()) && "Y".equals(userDetailsBean.getCardBindFlag())) {
        Intent intent = new Intent(this, CooCompanyListActivity.class);
        startActivity(intent);
        finish();
      }
    }
  }

  @Override protected boolean onReturnPreviousPage() {
    return false;
  }

  @Override protected AnalyticsEvent getCurrentPageEvent() {
    return null;
  }

  @Override
  public void onClick(View view) {
    // Built without a target and given its class by the pressed button.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.coo_company_unauth_name:
        intent.setClass(this, RealNameAuthActivity.class);
        break;
      case R.id.coo_company_unauth_car:
        intent.setClass(this, MyCarActivity.class);
        break;
      case R.id.coo_company_unauth_bank:
        intent.setClass(this, AddBankCardInfoActivity.class);
        break;
      default:
        break;
    }
    startActivity(intent);
  }

  /**
   * Disabling the button stops a finished step from being opened again; text color and background
   * mark it as complete.
   */
  public void setBtnBackGround(Button btn, String title) {
    btn.setText(title);
    btn.setEnabled(false);
    btn.setTextColor(getResources().getColor(R.color.blue_title));
    btn.setBackground(getResources().getDrawable(R.drawable.button_shape_company));
  }
}
