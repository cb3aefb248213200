/*
 * First screen of payment-password entry, shared by three modes read from the intent: change (0),
 * set (1, the default) and forget (2). The keypad popup opens after the first layout. When input
 * finishes, the keypad is hidden and the entry is checked with checkPasswordValid. A valid entry
 * starts the confirmation screen, passing the mode, the password and, in change or forget mode,
 * the old password or verification code; the public keys and codes defined here are the ones that
 * screen reads back. A rejected entry gets a toast and is cleared half a second later, which also
 * reopens the keypad.
 */
package com.evnerex.account.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.PopEnterPassword;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * 设置支付密码
 */
public class SetNetPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String TAG = "SetPaymentPasswordActivity";

	/**
	 * Intent keys shared with the confirmation screen; KEY_OLD_PASSWORD is also used there as a
	 * request field name.
	 */
	public static final String KEY_PAYMENT_PASSWORD = "type";
	
	public static final String KEY_PASSWORD = "password";
	
	public static final String KEY_OLD_PASSWORD = "oldPassword";
	
	public static final String KEY_VERIFI_CODE = "verify_code";

	public static final int CODE_SET_PASSWORD = 1;//设置钱包密码（立即开通钱包）
	
	public static final int CODE_CHANGE_PASSWORD = 0;//修改钱包密码
	
	public static final int CODE_FORGET_PASSWORD = 2;//忘记密码（重置钱包密码）

	private String mPassword;
	
	private LinePasswordView mLinePasswordView;
	
	private PopEnterPassword mEnterPassword;

	private int mPasswordType;//0:修改密码 1:钱包设置密码 2:忘记密码，也是修改密码。但走的流程不一样

	private String mOldPassword;//旧密码
	
	private String mVerifiCode;

	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.set_payment_password;
	}
	

	@Override
	protected void initView() {
		Intent intent = getIntent();
		if (intent != null){
			// With no type extra the mode is CODE_SET_PASSWORD; only change mode reads the old
			// password, and only forget mode reads the verification code.
			mPasswordType = intent.getIntExtra(KEY_PAYMENT_PASSWORD, CODE_SET_PASSWORD);
			LogUtil.d(TAG, "initView: mPasswordType="+mPasswordType);
			if (mPasswordType == CODE_CHANGE_PASSWORD){
				mOldPassword = intent.getStringExtra(KEY_OLD_PASSWORD);
			}
			if (mPasswordType == CODE_FORGET_PASSWORD){
				mVerifiCode = intent.getStringExtra(KEY_VERIFI_CODE);
			}
		}
		mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_line_password);
		mLinePasswordView.setOnClickListener(this);
		mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				LogUtil.d(TAG, "onInputFinish");
				mPassword = password;
				hideKeyboard();
				checkPassword();
			}
		});
		mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
	}

	/**
	 * Removes itself after the first layout so later layout passes do not reopen the keypad.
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
	
	/**
	 * This screen does not finish on success, so it stays under the confirmation screen, which
	 * closes it after a successful change or reset.
	 */
	private void checkPassword(){
		if (checkPasswordValid(mPassword)){
			LogUtil.i(TAG, "checkSimplePassword: onSuccess");
			Intent intent = new Intent(this, ConfirmNetPaymentPasswordActivity.class);
			intent.putExtra(KEY_PAYMENT_PASSWORD, mPasswordType);
			intent.putExtra(KEY_PASSWORD, mPassword);
			if (mPasswordType == CODE_CHANGE_PASSWORD){
				intent.putExtra(KEY_OLD_PASSWORD, StringUtil.safeString(mOldPassword));
			}
			if (mPasswordType == CODE_FORGET_PASSWORD){
				intent.putExtra(KEY_VERIFI_CODE, mVerifiCode);
			}
			startActivity(intent);
		} else {
			ToastUtil.showToast(SetNetPaymentPasswordActivity.this, "密码输入过于简单，请重新输入");
			// The 500 ms wait sleeps on a separate thread so the UI thread is not blocked. The
			// clear is posted back with runOnUiThread because views are updated on the UI thread,
			// and any exception it throws is ignored.
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							try {
								clearPassword();
							} catch (Exception e){
								// do nothing
							}
						}
					});
				}
			}).start();
		}
	}

	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_WITHDRAW_PASSWORD_SET;
	}


	/**
	 * Creates the popup once and binds it to the password view, then shows it at the bottom
	 * centre. It is called on first layout, on clicks on the password view and after every clear.
	 */
	private void showKeyboard(){
		LogUtil.d(TAG, "showKeyboard");
		if (mEnterPassword == null){
			mEnterPassword = new PopEnterPassword(this);
			mEnterPassword.setPasswordView(mLinePasswordView);
		}
		mEnterPassword.showAtLocation(mLinePasswordView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * 隐藏键盘
	 * */
	private void hideKeyboard(){
		if (mEnterPassword != null){
			mEnterPassword.dismiss();
		}
	}
	
	/**
	 * 清除密码，重新输入
	 * */
	private void clearPassword(){
		if (mLinePasswordView != null){
			mLinePasswordView.clearPassword();
		}
		showKeyboard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_line_password:
			showKeyboard();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false for null, for anything longer than six characters, for a run ascending by one
	 * from the first digit, for a run descending by one when the first digit is above 5, and for
	 * one repeated character; otherwise it returns true. The first character is parsed with
	 * Integer.parseInt, so it expects a non-empty entry starting with a digit. Example: "123456"
	 * rebuilds as "123456" and fails, and "654321" rebuilds as "654321" and fails. "111111"
	 * matches neither run but never finds a differing character, so it ends at false, while
	 * "135790" returns true at its second character.
	 */
	public boolean checkPasswordValid(String password) {
		if (password != null) {
			char[] chars = password.toCharArray();
			int length = chars.length;
			if (length <= 6) {
				// 排除连续升序或降序的密码，如："123456"、"654321"
				Integer aChar = Integer.parseInt(String.valueOf(chars[0]));
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < length; i++) {
					builder.append(aChar + i);
				}
				if (builder.toString().equals(password)) {
					return false;
				}

				if (aChar > 5) {
					StringBuilder builder2 = new StringBuilder();
					for (int i = 0; i < length; i++) {
						builder2.append(aChar - i);
					}
					if (builder2.toString().equals(password)) {
						return false;
					}
				}
				
				// 排除全部相同的字符
				for (int i = 0; i < length; i++) {
					// The first character differing from the first one proves the entry is not all
					// one character; reaching the end of the loop falls through to false.
					if (chars[0] != chars[i]) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
