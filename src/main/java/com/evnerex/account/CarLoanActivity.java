/*
 * Shows a car loan's repayment status and lets the user pay an overdue bill or the current month's
 * bill. initData requests the payment plan, and on success the CarLoanBean held by GlobalEntities
 * decides which bill sections appear; it also supplies the card number and the remaining repayment
 * count. A pay tap goes through onClick, the checks in checkRecentBillCommit and allowNumCheck,
 * and a confirmation dialog, then exceedBillCommit or recentBillCommit posts that bill's
 * parameters as JSON. After a successful call, handleBillLayoutState reads the RepaymentBean from
 * GlobalEntities to refresh the count and hide settled sections. The three has-bill flags are
 * shared state that decide when the success layout is shown.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CarLoanBean;
import com.evnerex.bean.RepaymentBean;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.GsonUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车贷页面
 */
public class CarLoanActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "CarLoanActivity";
	
	/**
	 * These codes travel through allowNumCheck and onBillCommit to choose which repayment request
	 * runs; getCommitParam treats any value other than CODE_EXCEED_BILL as the current bill.
	 */
	private static final int CODE_EXCEED_BILL = 0;
	private static final int CODE_RECENT_BILL = 1;
	
	private LinearLayout mExceedBillLayout;
	private LinearLayout mRecentBillLayout;
	
	private TextView mExceedFeeView;
	private TextView mExceedPrincipalView;
	private TextView mExceedInterestView;

	private TextView mRecentFeeView;
	private TextView mDueDateView;

	private Button mExceedBillButton;
	private Button mRecentBillButton;
	
	private TextView mRecentTitleView;
	private TextView mNoExceedBillView;
	//提交还款模块布局
	private LinearLayout mCommitLayout;
	//提交还款成功
	private LinearLayout mRepaymentLayout;
	//车贷还款计划
	private TextView mCarLoanPlan;
	
	/**
	 * Set from GlobalEntities only when the plan request succeeds and null before that, in which
	 * case getCommitParam sends an empty JSON list.
	 */
	private CarLoanBean mCarLoanBean;
	//借记卡号
	private String mCardNum;
	//还款剩余次数
	private int mAllowCount;
	//是否有逾期账单
	private boolean mIsHasExceedBill = false;
	//是否有月账单
	private boolean mIsHasMonthRecentBill = false;

	/**
	 * Whether a next-period bill exists; handleBillLayoutState reads it after the current bill is
	 * paid to show the next bill instead of hiding the section.
	 */
	private boolean mIsHasProximoBill = false;
	
	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.activity_car_loan;
	}

	@Override
	protected void initView() {
		// The title-bar text view is reused as a link to transaction records, handled in onClick
		// under R.id.textview_modify.
		TextView titleView = (TextView)findViewById(R.id.textview_modify);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("交易记录");
		titleView.setOnClickListener(this);
		
		mExceedBillLayout = (LinearLayout)findViewById(R.id.car_loan_exceedbill);
		mRecentBillLayout = (LinearLayout)findViewById(R.id.car_loan_recentbill);
		
		mExceedFeeView = (TextView)findViewById(R.id.car_loan_exceed_fee);
		mExceedPrincipalView = (TextView)findViewById(R.id.car_loan_exceed_principal);
		mExceedInterestView = (TextView)findViewById(R.id.car_loan_exceed_interest);
		
		mRecentFeeView = (TextView)findViewById(R.id.car_loan_recent_fee);
		mDueDateView = (TextView)findViewById(R.id.car_loan_recent_date);
		
		mExceedBillButton = (Button)findViewById(R.id.car_loan_exceed_commit);
		mRecentBillButton = (Button)findViewById(R.id.car_loan_recent_commit);
		mExceedBillButton.setOnClickListener(this);
		mRecentBillButton.setOnClickListener(this);
		
		mRecentTitleView = (TextView)findViewById(R.id.car_loan_recent_title);
		mNoExceedBillView = (TextView)findViewById(R.id.car_loan_no_exceed_bill);
		mCommitLayout = (LinearLayout)findViewById(R.id.car_loan_commit_layout);
		mRepaymentLayout = (LinearLayout)findViewById(R.id.car_loan_repayment_success);
		
		mCarLoanPlan = (TextView)findViewById(R.id.car_loan_plan);
		mCarLoanPlan.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	    goToCarLoan();
	}

    /**
     * The response body is not passed to the callback: onSuccess reads the parsed CarLoanBean from
     * GlobalEntities, so it depends on HttpUtils storing it there before onSuccess runs.
     */
    private void goToCarLoan() {
        HttpUtils.getPaymentPlan(CarLoanActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                mCarLoanPlan.setVisibility(View.VISIBLE);
                mCarLoanBean = GlobalEntities.getInstance().getCarLoanBean();
                // If the bean is null only the plan link becomes visible, and mCardNum and
                // mAllowCount keep their earlier values, which allowNumCheck then checks.
                if (mCarLoanBean != null) {
                    mIsHasExceedBill = mCarLoanBean.isHasExceedBill();
                    mIsHasMonthRecentBill = mCarLoanBean.isHasMonthRecentBill();
                    mIsHasProximoBill = mCarLoanBean.isHasProximoRecentBill();
                    //逾期未还
                    mExceedBillLayout.setVisibility(mIsHasExceedBill ? View.VISIBLE : View.GONE);
                    mRecentBillLayout.setVisibility(mIsHasMonthRecentBill  ? View.VISIBLE : View.GONE);
                    //逾期未还
                    if(mIsHasExceedBill){
                        mExceedFeeView.setText(mCarLoanBean.getExceedFee());
                        mExceedPrincipalView.setText(mCarLoanBean.getExceedPrincipalAndInterest());
                        mExceedInterestView.setText(mCarLoanBean.getExceedInterest());
                        // The overdue pay button is hidden when the bean reports a negative
                        // overdue fee, leaving only the amounts visible.
                        mExceedBillButton.setVisibility(mCarLoanBean.isExceedFeeNegative() ? View.GONE :View.VISIBLE);
                    }else{
                        mNoExceedBillView.setVisibility(View.VISIBLE);
                    }
                    
                    // Branch order matters: a current month bill wins over a next-period bill, and
                    // the last branch runs only when no bill of any of the three kinds exists.
                    // Example: overdue false, month false, next-period true leads to
                    // setPromixoData, which shows the next bill without a pay button.
                    if (mIsHasMonthRecentBill) {
                        mRecentFeeView.setText(mCarLoanBean.getFee());
                        mDueDateView.setText(mCarLoanBean.getDueDate());
                        mRecentBillButton.setVisibility(mCarLoanBean.isFeeNegative() ? View.GONE: View.VISIBLE );
                    } else if(mIsHasProximoBill) {
                        setPromixoData();
                    }  else if(!mIsHasExceedBill) {
                        //没有本期近期近期账单
                        mNoExceedBillView.setVisibility(View.GONE);
                        // With no bills at all the no-overdue message is hidden again and the
                        // repayment success layout is shown in its place.
                        mRepaymentLayout.setVisibility(View.VISIBLE);
                        mRecentBillButton.setVisibility(mCarLoanBean.isProximoFeeNegative() ? View.GONE: View.VISIBLE );
                    }
                    
                    //获取已绑卡信息
                    mCardNum = mCarLoanBean.getRepaymentCardNo();
                    //获取当日还款次数
                    mAllowCount = mCarLoanBean.getAllowCount();
                }
            }
            
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.e(TAG, "onFailure: code=" + errorCode + ";message=" + errorMsg);
                // On either failure the plan link is hidden and the bill sections keep their
                // layout defaults; there is no retry here.
                mCarLoanPlan.setVisibility(View.GONE);
                ToastUtil.showToast(CarLoanActivity.this, errorMsg);
            }
            
            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
                mCarLoanPlan.setVisibility(View.GONE);
                ToastUtil.showToast(CarLoanActivity.this, message);
            }
        }, null, null ,true );
    }
	
    @Override
	protected boolean onReturnPreviousPage() {
		return false;
	}
	
	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_CAR_LOAN;
	}
	
	//设置下期账单数据
	private void setPromixoData() {
	    // Reuses the current-bill section for the next-period bill: it swaps the amount, date and
	    // title, then hides the commit layout so this bill cannot be paid from this screen.
	    if (mCarLoanBean != null) {
	        mRecentFeeView.setText(mCarLoanBean.getProximoFee());
	        mDueDateView.setText(mCarLoanBean.getProximoDueDate());
	        mRecentTitleView.setText(getString(R.string.car_loan_next_bill));
	        mRecentBillLayout.setVisibility(View.VISIBLE);
	        mCommitLayout.setVisibility(View.GONE);
	    }
	}
	
	@Override
	public void onClick(View v) {
		// Every handled click first records an analytics event, then performs its action.
		switch (v.getId()) {
		case R.id.car_loan_exceed_commit: //逾期账单还款
			StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_LOAN_OVERDUE_PAYMENT);
			allowNumCheck(CODE_EXCEED_BILL);
			break;
		case R.id.car_loan_recent_commit: //本期账单还款
			StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_LOAN_CURRENT_PAYMENT);
			// Paying the current bill goes through checkRecentBillCommit, which blocks it while an
			// overdue bill exists; the overdue button goes straight to allowNumCheck.
			checkRecentBillCommit();
			break;
		case R.id.car_loan_plan: //车贷还款计划
			StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_LOAN_REPAYMENT_PLAN);
			startActivity(new Intent(this, RepaymentPlanActivity.class));
			break;
		case R.id.textview_modify: //交易记录
		    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_LOAN_RECORD);
			startActivity(new Intent(this, TransactionRecordActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the confirmation dialog in the shared mDialogManager field. The repayment_notice
	 * string is formatted with the masked card number first and the remaining count second, so its
	 * placeholders must follow that order. Confirm dismisses the dialog and then dispatches on id;
	 * cancel only dismisses.
	 */
	private void onBillCommit(final int id) {
		String message = StringUtil.safeString(getString(R.string.repayment_notice));
		mDialogManager = getDialog(0, "",String.format(message, AppUtil.getMaskBankCardNumber(mCardNum), mAllowCount), "确定还款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialogManager != null) {
                	mDialogManager.dismiss();
                }
                if(id == CODE_EXCEED_BILL) {
                    exceedBillCommit();
                } else if(id == CODE_RECENT_BILL) {
                    recentBillCommit();
                }
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDialogManager != null) {
                    mDialogManager.dismiss();
                }
            }
        });
		mDialogManager.show();
	}
	
	//检查银行卡和还款次数
	private void allowNumCheck(int id) {
		// The card is checked before the count, so a missing card shows its message even when the
		// count is zero. Only a count of exactly zero blocks payment.
		if(StringUtil.emptyString(mCardNum)){ //银行卡检查
		    ToastUtil.showToast(this, getString(R.string.no_support_line_repayment));
		}else if (mAllowCount == 0) { //还款次数检查
		    ToastUtil.showToast(this, getString(R.string.immediate_repayment_limit));
		} else { //还款弹框
		    onBillCommit(id);
		}
	}
	
	//还逾期账单
	private void exceedBillCommit() {
	    // The button is disabled before the request to stop a second tap. Failure callbacks
	    // re-enable it, and on success handleBillLayoutState decides.
	    changeButton(mExceedBillButton ,false);
        HashMap<String, String> body = new HashMap<String, String>();
        // The server expects the bill's parameter list as a JSON string under the key
        // "repayMentParam".
        body.put("repayMentParam", getCommitParam(CODE_EXCEED_BILL));
        HttpUtils.overdueRepayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                //还款成功，更新状态
                handleBillLayoutState(mExceedBillLayout , mExceedBillButton);
            }
            
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.e(TAG, "onFailure: code=" + errorCode + ";message=" + errorMsg);
                ToastUtil.showToast(CarLoanActivity.this, errorMsg);
                //失败恢复button状态
                changeButton(mExceedBillButton ,true);
            }
            
            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                ToastUtil.showToast(CarLoanActivity.this, message);
                //失败恢复button状态
                changeButton(mExceedBillButton ,true);
            }
        } ,null , body , true);
	}
	
	//检查本期账单是否可以提交还款
	private void checkRecentBillCommit() {
		if(mIsHasExceedBill) {
		    // While an overdue bill is unpaid, a one-button notice asks the user to settle it
		    // first, and no request is sent.
		    mDialogManager = getDialog(0, "", getString(R.string.handle_exceed_first), getString(R.string.dialog_determine), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogManager != null) {
                        mDialogManager.dismiss();
                    }
                }
            });
		    mDialogManager.show();
		} else {//直接去提交
			allowNumCheck(CODE_RECENT_BILL);
		}
	}
	
	//还本期账单
    private void recentBillCommit() {
        // Same flow as exceedBillCommit, but it calls monthRepayment and on success updates the
        // current-bill section.
        changeButton(mRecentBillButton ,false);
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("repayMentParam", getCommitParam(CODE_RECENT_BILL));
        HttpUtils.monthRepayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                //还款成功，更新状态
                handleBillLayoutState(mRecentBillLayout , mRecentBillButton);
            }
            
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtil.e(TAG, "onFailure: code=" + errorCode + ";message=" + errorMsg);
                ToastUtil.showToast(CarLoanActivity.this, errorMsg);
                //失败恢复button状态
                changeButton(mRecentBillButton ,true);
            }
            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                ToastUtil.showToast(CarLoanActivity.this, message);
                //失败恢复button状态
                changeButton(mRecentBillButton ,true);
            }
        } , null , body, true);
    }
	
	//获取提交参数
	private String getCommitParam(int id) {
	    // Picks the overdue or current parameter list from the bean and falls back to an empty
	    // list. The body then always carries a JSON array, for example "[]" when the bean or list
	    // is null.
	    List<Object> params = null;
	    if (mCarLoanBean != null) {
	        if (id == CODE_EXCEED_BILL) {
	            params = mCarLoanBean.getExceedRepayMentParam();
	        } else { 
	            params = mCarLoanBean.getRecentRepayMentParam();
	        }
	    } 
	    
	    if (params == null) {
	        params = new ArrayList<Object>();
	    }
	    
		return GsonUtil.toJson(params);
	}
	
	/**
	 * Reads the repayment outcome stored in GlobalEntities by the request. If that bean is null
	 * nothing changes, and the button stays disabled because only the "Y" check below or a failure
	 * callback re-enables it.
	 */
	private void handleBillLayoutState(LinearLayout layout , Button button) {
	    RepaymentBean bean = GlobalEntities.getInstance().getRepaymentBean();
	    if(bean != null) {
	        String msg = bean.getRepayMsg();
	        if(!StringUtil.emptyString(msg)) {
	            ToastUtil.showToast(CarLoanActivity.this, msg);
	        }
	        // The remaining count comes from the response whether or not the payment succeeded, so
	        // the next allowNumCheck uses the server's figure.
	        mAllowCount = bean.getAllowCount();
	        if("Y".equals(bean.getState())){ //还款成功，移除对应View
	            // The layout is compared by reference to the two section fields to tell which bill
	            // was paid.
	            if (layout == mExceedBillLayout) {
	                mIsHasExceedBill = false;
	                layout.setVisibility(View.GONE);
	            } else if (layout == mRecentBillLayout) {
	                mIsHasMonthRecentBill = false;
	                // After the current bill is paid, an existing next-period bill takes over the
	                // section through setPromixoData instead of the section being hidden.
	                if (mIsHasProximoBill) {
	                    setPromixoData();
	                } else {
	                    mRecentBillLayout.setVisibility(View.GONE);
	                }
	            }
	            
	            // The success layout appears only once all three flags are false.
	            // mIsHasProximoBill is never cleared in this method, so with a next-period bill it
	            // stays hidden.
	            if (!mIsHasExceedBill && !mIsHasMonthRecentBill && !mIsHasProximoBill) {
	                mRepaymentLayout.setVisibility(View.VISIBLE);
	            }
	        }else{//失败还原Button状态
	            // Any state other than "Y" counts as not paid, and the button is re-enabled for
	            // another attempt.
	            changeButton(button ,true);
	        }
	    }
	}
	
	//改变button状态
	private void changeButton(Button button , boolean isEnable) {
	    // A disabled button gets the selected background with blue text; an enabled one gets the
	    // normal background with white text.
	    if(button != null) {
	        button.setEnabled(isEnable);
	        button.setBackgroundResource(isEnable ? R.drawable.car_loan_button_bg : R.drawable.car_loan_button_select_bg);
	        button.setTextColor(getResources().getColor(isEnable ? R.color.white : R.color.waybill_adapter_blue));
	    }
	}
	
}
