/*
 * Full-screen popup that takes the withdrawal password on its own virtual keyboard and submits a
 * withdrawal as soon as a complete non-empty password is entered. show stores the amount, clears
 * the entry, displays the formatted amount and opens the popup; the stored amount and the entry
 * then form the request. On success it raises the wallet refresh flag, opens the completion screen
 * and finishes the host activity before dismissing. On failure it clears the entry and shows a
 * toast, or for failure code 3 a two-button dialog. Both forget-password routes open the reset
 * verification screen and dismiss the popup.
 */
package com.evnerex.account.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.account.ResetPassVerifyActivity;
import com.evnerex.account.WithdrawCompleteActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.keyboard.VirtualKeyboardView;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DialogTools;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class NetWithdrawalPasswordWindow extends PopupWindow implements View.OnClickListener{

	private static final String TAG = "WithdrawalPasswordWindow";
	
	private BaseActivity mActivity;
	
	private LinePasswordView mLinePasswordView;
	
	private String mCurrentPassword;
	
	private TextView mBalanceView;
	
	/**
	 * Set only by show; gotoWithdrawal sends it unchanged as the balance field, so the popup must
	 * be opened through show rather than showAtLocation.
	 */
	private String mBalance;
	
	private Dialog mDialog;
	
	public NetWithdrawalPasswordWindow(BaseActivity activity) {
		super(activity);
		this.mActivity = activity;
		
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.layout_withdrawals_password, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, so the popup takes input focus from the host activity; full width and height,
		// so its background drawable covers the whole window.
		setFocusable(true);
		setAnimationStyle(R.style.Animation);
		setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.popup_window_bg)));
		
		contentView.findViewById(R.id.withdrawals_password_close).setOnClickListener(this);
		contentView.findViewById(R.id.withdrawals_password_forget).setOnClickListener(this);
		mBalanceView = (TextView) contentView.findViewById(R.id.withdrawals_password_balance);
		mLinePasswordView = (LinePasswordView) contentView.findViewById(R.id.withdrawals_password_input);
		mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				// Every finished non-empty entry sends a request immediately; there is no separate
				// submit button.
				mCurrentPassword = password;
				if (!StringUtil.emptyString(mCurrentPassword)){
					gotoWithdrawal();
				}
			}
		});
		VirtualKeyboardView keyboardView = (VirtualKeyboardView) contentView.findViewById(R.id.withdrawals_password_keyboard);
		keyboardView.setPasswordView(mLinePasswordView);
	}

	private void showConfirmDialog(String msg){
		mDialog = DialogTools.createDialog(mActivity, R.mipmap.icon_logo, "退出确认", msg,
				"忘记密码", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// Each button dismisses the dialog only if it is still showing. Forget
						// then leaves for the reset screen, while re-enter only clears the entry
						// and keeps the popup open.
						if (mDialog != null && mDialog.isShowing()){
							mDialog.dismiss();
						}
						forgetPaymentPassword();
					}
				}, "重新输入", new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if (mDialog != null && mDialog.isShowing()){
							mDialog.dismiss();
						}
						mLinePasswordView.clearPassword();
					}
				});
		mDialog.show();
	}

	public void show(View view, String balance) {
		mBalance = balance;
		// Clearing before showing means a reopened popup never displays digits from a previous
		// attempt.
		clearPassword();
		mBalanceView.setText(mActivity.getString(R.string.withdrawals_instruction, NumberUtil.formatMoney(balance)));
		showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void clearPassword(){
		if (mLinePasswordView != null){
			mLinePasswordView.clearPassword();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdrawals_password_close:
			dismiss();
			mLinePasswordView.clearPassword();
			break;
		case R.id.withdrawals_password_forget:
			forgetPaymentPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * 忘记支付密码
	 * */
	private void forgetPaymentPassword(){
		Intent intent = new Intent(mActivity, ResetPassVerifyActivity.class);
		mActivity.startActivity(intent);
		dismiss();
	}
	
	/**
	 * 提现
	 * */
	private void gotoWithdrawal() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("balance", mBalance);
		params.put("password", mCurrentPassword);
		HttpUtils.walletNetWithDrawals(mActivity, new RequestCallbackListener() {
			
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "walletNetWithDrawals: onSuccess");
				SystemContext.getInstance().setWalletPullEnabled(true);
				// The completion screen is started before the host activity finishes, and the
				// popup is dismissed last.
				mActivity.startActivity(new Intent(mActivity, WithdrawCompleteActivity.class));
				mActivity.finish();
				dismiss();
			}
			
			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "gotoWithdrawals: onFailure: code="+code+";message="+message);
				clearPassword();
				// Failure code 3 gets the dialog; any other code gets a toast with the server's
				// message.
				if(code==3){
					showConfirmDialog(message);
				}else{
					ToastUtil.showToast(mActivity, message);
				}
			}

			@Override
			public void onNetworkError(String errorMessage) {
				LogUtil.e(TAG, "gotoWithdrawals: onNetworkError: message=" + errorMessage);
				ToastUtil.showToast(mActivity, errorMessage);
				clearPassword();
			}
		}, null, params, true);
	}
}
