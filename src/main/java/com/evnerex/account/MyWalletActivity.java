/*
 * Shows the user's wallet balance from the server and sends taps to the transaction records, the
 * collections list, a bottom sheet of payment-password actions, or withdrawal. A shared
 * SystemContext flag is set in initView and cleared in onResume right after the fetch starts, so
 * the wallet detail is requested only on a resume that finds the flag set. The fetch callback
 * stores the balance string and card-binding state in fields that withdrawClick later reads to
 * pick a dialog or open the withdrawal screen. The withdraw button gets its click listener only
 * after a response with a positive balance.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.wallet.WithdrawNetActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.WalletDetailNetBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.ToastUtil;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	private final static String TAG = "MyWalletActivity";

	private LinearLayout mLineWalletBg;
	private TextView mWalletBalance;
	private TextView mWithDraw;

	public static final String KEY_IS_BIND_CARD = "isBindCard";

	/**
	 * True only when the server's card-bind flag equals "Y"; it stays false until a successful
	 * fetch, so withdrawClick treats a page with no data as having no bound card.
	 */
	private boolean mIsBindCard = false;
	/**
	 * Raw balance string from the server, kept unformatted so withdrawClick can parse it again;
	 * empty until fetched, and set to empty when the server sends null.
	 */
	private String mBalance = "";
	private boolean mIsShowAddress = true;
	private boolean mIsShowDeadline = true;
	/** 余额返回 -999 时提示系统维护 */
	private boolean mIsShowSystemDialog;

	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.activity_wallet;
	}

	@Override
	protected void initView() {
		mLineWalletBg = (LinearLayout) findViewById(R.id.lineBg);
		mWalletBalance = (TextView) findViewById(R.id.wallet_balance);
		mWithDraw = (TextView) findViewById(R.id.wallet_withdraw);

		findViewById(R.id.wallet_detail).setOnClickListener(this);
		findViewById(R.id.pay_setting).setOnClickListener(this);
		findViewById(R.id.pay_select_collection).setOnClickListener(this);

		// Arms the one-shot fetch that onResume consumes, so the first resume after creation loads
		// the wallet detail.
		SystemContext.getInstance().setWalletPullEnabled(true);

		// Scaling waits for the first layout pass, when the background has its measured size; the
		// listener removes itself so the 1.75 scale is applied once, not on every later layout.
		mLineWalletBg.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mLineWalletBg.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						AppUtil.scaleDrawing(mLineWalletBg, 1.75f);
					}
				});
	}

	/**
	 * 显示支付设置的底部弹窗
	 */
	private void showDateStyleSelector() {
		// A new dialog is built on each tap, and all three button handlers close over it so each
		// can dismiss it after acting.
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		View view = View.inflate(this, R.layout.activity_pay_setting, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		view.findViewById(R.id.pay_select_change).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticHandler.getInstance().onClickEvent(
								XEventType.AnalyticsEvent.EID_CLK_WALLET_MANAGE_UPDATE);
						startActivity(new Intent(MyWalletActivity.this,
								ChangePasswordActivity.class));
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

		view.findViewById(R.id.pay_select_forget).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticHandler.getInstance().onClickEvent(
								XEventType.AnalyticsEvent.EID_CLK_WALLET_MANAGE_FORGET);
						startActivity(new Intent(MyWalletActivity.this,
								ResetPassVerifyActivity.class));
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});

		Button cancelBtn = (Button) view.findViewById(R.id.pay_select_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	// 获取钱包详情
	private void getWalletDetail() {

		HttpUtils.getWalletDetailNet(
				MyWalletActivity.this,
				new RequestCallbackListener() {

					@Override
					public void onSuccess() {
						LogUtil.i(TAG, "getWalletDetail: onSuccess");
						// No response object is passed to onSuccess, so the bean is read from the
						// shared GlobalEntities store, and either null level skips all UI updates.
						WalletDetailNetBean walletDetailNetBean = GlobalEntities
								.getInstance().getWalletDetailNetBean();
						if (null != walletDetailNetBean
								&& null != walletDetailNetBean.getContent()) {
							WalletDetailNetBean.ContentEntity contentEntity = walletDetailNetBean
									.getContent();
							// 可提现余额
							mBalance = contentEntity.getAvailBalance();
							// 银行卡标识
							String cardBindFlag = contentEntity
									.getCardBindFlag();
							if (mBalance == null)
								mBalance = "";
							// TextUtils.equals is null-safe, so a missing flag counts as not
							// bound.
							mIsBindCard = TextUtils.equals(cardBindFlag, "Y");

							// 判断返回状态及相应的处理
							if ("-999".equals(mBalance)) {
								mIsShowSystemDialog = true;
								mWalletBalance.setText("--.--");
							} else {
								mIsShowSystemDialog = false;
								findViewById(R.id.icon_money).setVisibility(
										View.VISIBLE);
								// Double.parseDouble throws NumberFormatException for a
								// non-numeric or empty balance, for example when the server sent
								// null and mBalance became empty; the catch turns that into a
								// toast.
								try {
									mWalletBalance.setText(NumberUtil
											.formatMoney(mBalance));
									// Only a positive balance enables withdrawal: "12.50" attaches
									// the click listener and the blue background, while "0" or
									// "-3" replaces the formatted text with 0.00 and attaches
									// nothing.
									if (Double.parseDouble(mBalance) > 0) {
										mWithDraw
												.setOnClickListener(MyWalletActivity.this);
										mWithDraw
												.setBackgroundResource(R.drawable.blue_gradient_angle_blue);
									} else {
										mWalletBalance.setText("0.00");
									}
								} catch (Exception e) {
									ToastUtil.showToast(MyWalletActivity.this,
											"余额返回格式错误");
								}
							}
						}
					}

					@Override
					public void onFailure(int code, String message) {
						LogUtil.e(TAG, "getWalletDetail: onFailure: code="
								+ code + ",message=" + message);
						ToastUtil.showToast(MyWalletActivity.this, message);
					}

					@Override
					public void onNetworkError(String message) {
						LogUtil.e(TAG,
								"getWalletDetail: onNetworkError: message="
										+ message);
						ToastUtil.showToast(MyWalletActivity.this, message);
					}
				}, null, null, true);
	}

	/**
	 * Shared handler for the page rows and the withdraw button; each case sends an analytics click
	 * event before acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_detail:
			StatisticHandler.getInstance().onClickEvent(
					XEventType.AnalyticsEvent.EID_CLK_WALLET_MANAGE_RECORD);
			Intent intent = new Intent(this, TradingRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.pay_select_collection:
			StatisticHandler.getInstance().onClickEvent(
					XEventType.AnalyticsEvent.EID_CLK_DRIVER_WALLET_COLLECTION);
			Intent collectIntent = new Intent(this, CollectionsListActivity.class);
			startActivity(collectIntent);
			break;
		case R.id.pay_setting:
			StatisticHandler.getInstance().onClickEvent(
					XEventType.AnalyticsEvent.EID_CLK_WALLET_MANAGE);
			showDateStyleSelector();
			break;
		// Reached only after getWalletDetail attached this listener for a positive balance.
		case R.id.wallet_withdraw:
			StatisticHandler.getInstance().onClickEvent(
					XEventType.AnalyticsEvent.EID_CLK_WALLET_WITHDRAW);
			withdrawClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击提现按钮时的回调方法
	 */
	private void withdrawClick() {
		// Checks run in this order: maintenance, then card binding, then balance. So an unbound
		// card with a zero balance shows the bind-card dialog, not the no-balance one.
		if (mIsShowSystemDialog) {
			final DialogManager dialogManager = new DialogManager(this);
			dialogManager.createDialog(0,
					"", getString(R.string.system_fixing),
					getString(R.string.confirm_btn),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogManager.dismiss();
						}
					});
			dialogManager.show();
		} else if (!mIsBindCard){
			final DialogManager dialogManager = new DialogManager(this);
			dialogManager.createDialog(getString(R.string.wallet_card_notice),
					getString(R.string.bind_card),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(MyWalletActivity.this, AddNetCardActivity.class));
							dialogManager.dismiss();
						}
					},
					getString(R.string.dialog_btn_cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogManager.dismiss();
						}
					});
			dialogManager.show();
		} else if (NumberUtil.parseDouble(mBalance) <= 0) {
			final DialogManager dialogManager = new DialogManager(this);
			dialogManager.createDialog(0,
					"", getString(R.string.no_balance),
					getString(R.string.dialog_btn_confirm),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogManager.dismiss();}
					});
			dialogManager.show();
		} else {
			Intent intent = new Intent(this, WithdrawNetActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_WALLET;
	}

	@Override
	public boolean shouldSetTitleGray() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared right after the request starts, so returning from a child screen
		// does not fetch again unless the flag is set again.
		if (SystemContext.getInstance().isWalletPullEnabled()) {
			getWalletDetail();
			SystemContext.getInstance().setWalletPullEnabled(false);
		}
	}

	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}
}
