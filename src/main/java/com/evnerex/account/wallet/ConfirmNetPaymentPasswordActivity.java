/*
 * Second screen of payment-password entry: the user retypes the password passed in the intent, and
 * the confirm button sends it to the server in one of three modes also read from the intent. If a
 * finished entry differs from the passed password, it is discarded and a non-cancelable error
 * dialog is shown. The keypad popup opens once the password view is first laid out, and again
 * after each clear. Change mode also sends the old password, forget mode sends a verification
 * code, and set mode sends only the new password. Every request failure or network error shows a
 * toast, clears the entry and reopens the keypad.
 */
package com.evnerex.account.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.WalletOpenActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.PopEnterPassword;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认支付密码
 */
public class ConfirmNetPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "ConfirmPaymentPasswordActivity";
	
	/**
	 * Password typed on the first screen, read from the intent; the retyped entry must equal it
	 * before anything can be submitted.
	 */
	private String mPutPassword;//输入的密码
	
	/**
	 * Retyped entry, set by the input-finish listener. It is blanked to "" on a mismatch and set
	 * to null by clearPassword, so the confirm button rejects it until a complete matching entry
	 * arrives.
	 */
	private String mCurrentPassword;//确认的密码
	
	private LinePasswordView mLinePasswordView;
	
	private DialogManager mDialogManager;
	
	/**
	 * A missing extra falls back to CODE_SET_PASSWORD, so only the change and forget values select
	 * the other two requests.
	 */
	private int mPasswordType;

	/**
	 * Read only in change mode and sent with the update request.
	 */
	private String mOldPassword;
	
	/**
	 * Read only in forget mode and sent as verificationCode with the reset request.
	 */
	private String mVerifiCode;
	
	/**
	 * Keypad popup, created on the first showKeyboard call and reused afterwards.
	 */
	private PopEnterPassword enterPassword;


	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.activity_confirm_payment_password;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		if (intent != null){
			// Example: an intent carrying type 0 selects change mode; an intent with no type extra
			// yields 1, the set mode.
			mPasswordType = intent.getIntExtra(SetNetPaymentPasswordActivity.KEY_PAYMENT_PASSWORD, SetNetPaymentPasswordActivity.CODE_SET_PASSWORD);
			mPutPassword = intent.getStringExtra(SetNetPaymentPasswordActivity.KEY_PASSWORD);
			if (mPasswordType == SetNetPaymentPasswordActivity.CODE_CHANGE_PASSWORD){
				mOldPassword = intent.getStringExtra(SetNetPaymentPasswordActivity.KEY_OLD_PASSWORD);
			} else if (mPasswordType == SetNetPaymentPasswordActivity.CODE_FORGET_PASSWORD){
				mVerifiCode = intent.getStringExtra(SetNetPaymentPasswordActivity.KEY_VERIFI_CODE);
			}
		}

		findViewById(R.id.btn_confirm_password).setOnClickListener(this);
		mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_confirm_line_password);
		mLinePasswordView.setOnClickListener(this);
		mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				mCurrentPassword = password;
				hideKeyboard();
				// Only a non-empty entry is compared. On a mismatch the stored value is blanked
				// before the dialog opens, so a wrong entry can never reach a request.
				if (!StringUtil.emptyString(mCurrentPassword) && !mCurrentPassword.equals(mPutPassword)){
					mCurrentPassword = "";
					showErrorPasswordDialog();
				}
			}
		});
		// 布局完成后弹出密码键盘
		mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}


	/**
	 * Fires on the first layout pass and shows the keypad anchored to the now laid-out password
	 * view. It then unregisters itself so later layout passes do not reopen the keypad.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			showKeyboard();
			if (mLinePasswordView != null){
				mLinePasswordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
	};


	private void showKeyboard() {
		if (enterPassword == null) {
			enterPassword = new PopEnterPassword(this);
			enterPassword.setPasswordView(mLinePasswordView);
		}
		// Anchored at the bottom centre of the window that holds the password view, with zero
		// offsets.
		enterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 隐藏键盘
	 * */
	private void hideKeyboard(){
		if (enterPassword != null){
			enterPassword.dismiss();
		}
	}

	/**
	 * 清除密码，重新输入
	 * */
	private void clearPassword(){
		if (mLinePasswordView != null){
			mLinePasswordView.clearPassword();
			// The stored entry is reset only when the view exists, but the keypad is reopened
			// either way.
			mCurrentPassword = null;
		}
		showKeyboard();
	}
	
	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}


	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_BANK_CARD_PWD_ENSURE;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_confirm_line_password:
			showKeyboard();
			break;
		case R.id.btn_confirm_password://确认按钮
			// mCurrentPassword is filled only when input finishes with a match. An empty value
			// here therefore means no complete matching entry has been accepted since the last
			// clear.
			if (StringUtil.emptyString(mCurrentPassword)) {
				ToastUtil.showToast(this, "请输入完整密码");
				return;
			}
			// The mode picks both the analytics event and the request; any value other than change
			// or forget, including an unknown one, takes the set path.
			if (mPasswordType == SetNetPaymentPasswordActivity.CODE_CHANGE_PASSWORD){
				//修改支付密码
				StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_UPDATE);
				updatePassword();
			} else if (mPasswordType == SetNetPaymentPasswordActivity.CODE_FORGET_PASSWORD){
				//忘记支付密码的重新设置
				StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_RESET);
				resetPassword();
			} else {
				//设置支付密码
				StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_CONFIRM_PWD_SET);
				setPassword();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置支付密码
	 * */
	private void setPassword() {
		Map<String, String> params = new HashMap<String, String>();
		// Set mode sends only the new password, under the key "password".
		params.put("password", mCurrentPassword);
		HttpUtils.setNetPaymentPassword(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "setPaymentPassword: onSuccess");
				// setResult must come before finish for RESULT_OK to reach the caller. Both
				// SystemContext flags are raised and WalletOpenActivity is closed before this
				// screen finishes.
				ConfirmNetPaymentPasswordActivity.this.setResult(Activity.RESULT_OK);
				SystemContext.getInstance().setMainTabPullEnabled(true);
				AppManager.getInstance().finishActivity(WalletOpenActivity.class);
				SystemContext.getInstance().setWalletStateUpdate(true);
				ConfirmNetPaymentPasswordActivity.this.finish();
			}
			
			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "setPaymentPassword: onFailure: code="+code+";message="+message);
				clearPassword();
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, message);
			}

			@Override
			public void onNetworkError(String errorMessage) {
				LogUtil.i(TAG, "setPaymentPassword: onNetworkError: message=" + errorMessage);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, errorMessage);
				clearPassword();
			}
		}, null, params, true);
	}
	
	/**
	 * 显示确认密码出错提示
	 * */
	private void showErrorPasswordDialog(){
		// The dialog cannot be cancelled, so its single button is the only way out; that button
		// clears the view and reopens the keypad. The caller has already blanked mCurrentPassword.
		mDialogManager = getDialog(0, "",
				getString(R.string.dialog_check_pwd), 
				getString(R.string.confirm_btn),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDialogManager != null){
							mDialogManager.dismiss();
						}
						if (mLinePasswordView != null){
							mLinePasswordView.clearPassword();
						}
						showKeyboard();
					}
				});
		mDialogManager.setCancelable(false);
		mDialogManager.show();
	}

	/**
	 * 修改支付密码
	 * */
	private void updatePassword() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", mCurrentPassword);
		// The form key reuses the intent extra constant, so renaming KEY_OLD_PASSWORD also renames
		// this request field.
		params.put(SetNetPaymentPasswordActivity.KEY_OLD_PASSWORD, mOldPassword);
		HttpUtils.updatePaymentPasswordNet(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "updatePaymentPassword: onSuccess");
				// Also closes the first entry screen, which stays on the stack under this one
				// because it does not finish itself.
				AppManager.getInstance().finishActivity(SetNetPaymentPasswordActivity.class);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, 
						ConfirmNetPaymentPasswordActivity.this.getString(R.string.password_change_success));
				StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_WALLET_PWD_UPDATE_NEXT);
				ConfirmNetPaymentPasswordActivity.this.finish();
			}
			
			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "updatePaymentPassword: onFailure: code="+code+";message="+message);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, message);
				clearPassword();
			}

			@Override
			public void onNetworkError(String errorMessage) {
				LogUtil.e(TAG, "updatePaymentPassword: onNetworkError: message=" + errorMessage);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, errorMessage);
				clearPassword();
			}
		}, null, params, true);
	}
	
	/**
	 * 重新设置支付密码
	 * */
	private void resetPassword(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", mCurrentPassword);
		// mVerifiCode comes straight from the intent and is null if the extra was absent.
		params.put("verificationCode", mVerifiCode);
		HttpUtils.resetPaymentPasswordNet(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "resetPaymentPassword: onSuccess");
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, "密码重置成功");
				AppManager.getInstance().finishActivity(SetNetPaymentPasswordActivity.class);
				StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_WALLET_PWD_FORGET_NEXT);
				ConfirmNetPaymentPasswordActivity.this.finish();
			}
			
			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "resetPaymentPassword: onFailure: code="+code+";message="+message);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, message);
				clearPassword();
			}

			@Override
			public void onNetworkError(String errorMessage) {
				LogUtil.e(TAG, "resetPaymentPassword: onNetworkError: message=" + errorMessage);
				ToastUtil.showToast(ConfirmNetPaymentPasswordActivity.this, errorMessage);
				clearPassword();
			}
		}, null, params, true);
	}
}
