/*
 * Makes the user type the payment password a second time and, when it matches the one handed over
 * in the intent, submits it to one of three server calls chosen by the "type" extra: change (sends
 * the old password), forget (sends a card id) or first-time set. Entry comes through a
 * LinePasswordView fed by a PopEnterPassword popup keyboard, which a one-shot layout listener
 * opens as soon as the view is laid out. mCurrentPassword is the state shared between the input
 * listener, which fills it or blanks it on mismatch, and the confirm button, which reads it.
 * Server and network failures go through clearPassword, which wipes the entry and reopens the
 * keyboard for another try.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.PopEnterPassword;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请确认输入密码界面
 */

public class ConfirmPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "ConfirmPaymentPasswordActivity";
  private LinePasswordView mLinePasswordView;
  private String mPutPassword;
  private String mCurrentPassword;
  /**
   * Compared against the SetPaymentPasswordActivity constants; any value other than change or
   * forget falls through to the first-time set branch in onClick.
   */
  private int mPasswordType;  //  0代表修改密码，1代表设置密码，2代表忘记密码
  private String mOldPassword;
  private String mCardId;
  private DialogManager mDialogManager;
  private PopEnterPassword enterPassword;

  @Override protected int createView(Bundle savedInstanceState) {
    return R.layout.activity_confirm_payment_password;
  }

  @Override protected void initView() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing "type" extra defaults to set mode, so a launch without it behaves as a
      // first-time setup.
      mPasswordType = intent.getIntExtra("type", SetPaymentPasswordActivity.CODE_SET_PASSWORD);
      mPutPassword = intent.getStringExtra("password");
      if (mPasswordType == SetPaymentPasswordActivity.CODE_CHANGE_PASSWORD) {
        mOldPassword = intent.getStringExtra("oldPassword");
      } else if (mPasswordType == SetPaymentPasswordActivity.CODE_FORGET_PASSWORD) {
        // Read under the "carId" key and later sent as the "cardId" request parameter in
        // resetPassword.
        mCardId = intent.getStringExtra("carId");
      }
    }
    findViewById(R.id.btn_confirm_password).setOnClickListener(this);
    mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_confirm_line_password);
    mLinePasswordView.setOnClickListener(this);
    // Runs when the view reports a finished entry; a matching entry simply stays in
    // mCurrentPassword until the confirm button is pressed.
    mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
      @Override public void onInputFinish(String password) {
        mCurrentPassword = password;
        hideKeyboard();
        //先检查 == 再检查后台
        if (!StringUtil.emptyString(mCurrentPassword) && !mCurrentPassword.equals(mPutPassword)) {
          // Blanked so that pressing confirm after a mismatch shows the "incomplete" toast instead
          // of submitting the wrong value.
          mCurrentPassword = "";
          showErrorPasswordDialog();
        }
      }
    });
    // The listener removes itself on its first call, so the keyboard pops up once after the first
    // layout and not on every relayout.
    mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
  }

  @Override protected boolean onReturnPreviousPage() {
    return false;
  }

  @Override protected AnalyticsEvent getCurrentPageEvent() {
    return AnalyticsEvent.EID_PAGE_BANK_CARD_PWD_ENSURE;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.payment_confirm_line_password:
        showKeyboard();
        break;

      case R.id.btn_confirm_password:
        // Covers the state before any input, the blank left after a mismatch and the null left by
        // clearPassword.
        if (StringUtil.emptyString(mCurrentPassword)) {
          //密码为空
          ToastUtil.showToast(this, "请输入完整密码");
        } else {
          if (mPasswordType == SetPaymentPasswordActivity.CODE_CHANGE_PASSWORD) {
            //如果是修改密码
            StatisticHandler.getInstance().onClickEvent(
                AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_UPDATE);
            updatePassword();
          } else if (mPasswordType == SetPaymentPasswordActivity.CODE_FORGET_PASSWORD) {
            //如果是忘记密码
            StatisticHandler.getInstance().onClickEvent(
                AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_RESET);
            resetPassword();
          } else {
            StatisticHandler.getInstance().onClickEvent(
                AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_SET);
            // A first-time set always starts with "N" for isDirectBind; only the code 2 dialog's
            // second button repeats the call with "Y".
            setPassword("N");
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * 设置支付密码(首次设置)
   */

  private void setPassword(String isDirectRegister) {
    // Each of the three submit methods sends the entered password plus device id and MAC address,
    // then adds its own mode-specific field.
    Map<String, String> params = new HashMap<>();
    params.put("password", mCurrentPassword);
    params.put("mechineId", AppUtil.getDeviceID(getApplicationContext()));
    params.put("macAddr", AppUtil.getMacAddress(getApplicationContext()));
    params.put("isDirectBind", isDirectRegister);
    HttpUtils.setPaymentPassword(this,
        new RequestCallbackListener() {
          @Override
          public void onSuccess() {
            LogUtil.i(TAG, "setPaymentPassword: onSuccess");
            // 密码设置成功
            setResult(Activity.RESULT_OK);
            SystemContext.getInstance().setMainTabPullEnabled(true);
            finish();
          }

          @Override
          public void onFailure(int code, String message) {
            LogUtil.e(TAG, "setPaymentPassword: onFailure: code=" + code + ";message=" + message);
            // Code 2 means the ID number already has a wallet account: the user can go and update
            // that account or open the wallet directly; every other code clears the entry and
            // shows the server message.
            if (code == 2) {
              // Held in a local variable so both button listeners below can capture it and dismiss
              // the same dialog.
              DialogManager dialogManager =  new DialogManager(ConfirmPaymentPasswordActivity.this);
              dialogManager.createDialog(0, "", "该身份证号码已经存在钱包账户", "修改原账户", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  StatisticHandler.getInstance()
                      .onClickEvent(AnalyticsEvent.EID_CLK_CAR_OPEN_WALLET_OLD_UPDATE);
                  Intent intent =
                      new Intent(ConfirmPaymentPasswordActivity.this, UpdateWalletListActivity.class);
                  startActivity(intent);
                  dialogManager.dismiss();
                }
              }, "直接开通钱包", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  StatisticHandler.getInstance()
                          .onClickEvent(AnalyticsEvent.EID_CLK_CAR_OPEN_WALLET_DIRECRT);
                  dialogManager.dismiss();
                  // Resends the same mCurrentPassword, which is still set because this failure
                  // path does not call clearPassword.
                  setPassword("Y");
                }
              });

              dialogManager.show();
            } else {
              clearPassword();
              ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            }
          }

          @Override
          public void onNetworkError(String message) {
            LogUtil.i(TAG, "setPaymentPassword: onNetworkError: message=" + message);
            ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            clearPassword();
          }
        }, null, params, true);
  }

  private void showKeyboard() {
    // The popup is created lazily once and reused; setPasswordView ties its keys to the line view.
    if (enterPassword == null) {
      enterPassword = new PopEnterPassword(this);
      enterPassword.setPasswordView(mLinePasswordView);
    }
    enterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private void hideKeyboard() {
    if (enterPassword != null) {
      enterPassword.dismiss();
    }
  }

  /**
   * Resets both the view and mCurrentPassword, then reopens the keyboard so the user can re-enter
   * at once.
   */
  private void clearPassword() {
    if (mLinePasswordView != null) {
      mLinePasswordView.clearPassword();
      mCurrentPassword = null;
    }
    // Runs even when the view is null, so the keyboard reappears after every failure.
    showKeyboard();
  }

  private void showErrorPasswordDialog() {
    String title = "";
    String message = getString(R.string.dialog_check_pwd);
    String btnStr = getString(R.string.confirm_btn);
    // Stored in the field so the button listener can dismiss this dialog.
    mDialogManager = getDialog(0, title, message, btnStr, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mDialogManager != null) {
          mDialogManager.dismiss();
        }
        if (mLinePasswordView != null) {
          // mCurrentPassword was already blanked by the input listener, so only the view needs
          // clearing here.
          mLinePasswordView.clearPassword();
        }
        showKeyboard();
      }
    });
    // Not cancelable, so the only way out is the button, which also clears the view and reopens
    // the keyboard.
    mDialogManager.setCancelable(false);
    mDialogManager.show();
  }

  /**
   * Success path for change and reset only: toast, RESULT_OK for the caller, then close; the set
   * path finishes without this toast.
   */
  private void showToast() {
    ToastUtil.showToast(this, getString(R.string.password_change_success));
    setResult(Activity.RESULT_OK);
    finish();
  }

  /**
   * 修改支付密码
   */

  private void updatePassword() {
    Map<String, String> params = new HashMap<>();
    params.put("password", mCurrentPassword);
    // mOldPassword is only read from the intent in change mode.
    params.put("oldPassword", mOldPassword);
    params.put("mechineId", AppUtil.getDeviceID(getApplicationContext()));
    params.put("macAddr", AppUtil.getMacAddress(getApplicationContext()));
    HttpUtils.updatePaymentPassword(this,
        new RequestCallbackListener() {
          @Override
          public void onSuccess() {
            LogUtil.i(TAG, "updatePaymentPassword: onSuccess");
            showToast();
          }

          @Override
          public void onFailure(int code, String message) {
            LogUtil.e(TAG, "updatePaymentPassword: onFailure: code=" + code + ";message=" + message);
            ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            clearPassword();
          }

          @Override
          public void onNetworkError(String message) {
            LogUtil.e(TAG, "updatePaymentPassword: onNetworkError: message=" + message);
            ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            clearPassword();
          }
        }, null, params, true);
  }

  /**
   * 忘记支付密码
   */

  private void resetPassword() {
    Map<String, String> params = new HashMap<>();
    params.put("password", mCurrentPassword);
    // mCardId is only read from the intent in forget mode.
    params.put("cardId", mCardId);
    params.put("mechineId", AppUtil.getDeviceID(getApplicationContext()));
    params.put("macAddr", AppUtil.getMacAddress(getApplicationContext()));
    HttpUtils.resetPaymentPassword(this,
        new RequestCallbackListener() {
          @Override
          public void onSuccess() {
            LogUtil.i(TAG, "resetPaymentPassword: onSuccess");
            showToast();
          }

          @Override
          public void onFailure(int code, String message) {
            LogUtil.e(TAG, "resetPaymentPassword: onFailure: code=" + code + ";message=" + message);
            ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            clearPassword();
          }

          @Override
          public void onNetworkError(String message) {
            LogUtil.e(TAG, "resetPaymentPassword: onNetworkError: message=" + message);
            ToastUtil.showToast(ConfirmPaymentPasswordActivity.this, message);
            clearPassword();
          }
        }, null, params, true);
  }

  /**
   * The anonymous class can name this field inside its method because onGlobalLayout runs after
   * the field has been assigned.
   */
  private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override public void onGlobalLayout() {
          showKeyboard();
          if (mLinePasswordView != null) {
            // Removing itself here is what makes the keyboard open only once.
            mLinePasswordView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayoutListener);
          }
        }
      };
}
