/*
 * Runs a car-purchase loan form with four inputs: vehicle count, purchase place, brand and amount.
 * When the screen loads it requests the payment plan and reads the resulting CarLoanBean from
 * GlobalEntities; if that bean reports an existing application, the form shows the earlier values
 * as hints and locks itself. The commit button only logs an event and passes a code to
 * mNavigation; validation and submission start from the doNormal callback. The place is picked in
 * CityFilterActivity, and its result fills mProvince and mCity. A successful submit locks the form
 * and shows a dialog.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CarLoanBean;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.h5.util.ThirUrlUtil;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;

public class CarProductActivity extends BaseActivity implements View.OnClickListener,ViewCallbackListener {
	/**
	 * Request code for the city picker, matched against requestCode in onActivityResult before the
	 * picked city is applied.
	 */
	private static final int CODE_SELECT_CITY = 0;
	private static final String TAG = "CarProductActivity";
	
	private LinearLayout mLineGotoThird;
	private EditView mNumberView;
	private EditView mBrandView;
	private EditView mMoneyView;
	private TextView mPlaceView;
	private Button mCommitView;
	
	/**
	 * mProvince and mCity are written only from the city picker result and stay null until then.
	 */
	private String mProvince;
	private String mCity;
	/**
	 * Set when a city is picked and cleared by formatPlaceView, so onReturnPreviousPage reports a
	 * pending place change only while it is unsaved.
	 */
	private boolean mIsPlaceChanged = false;
	

	@Override
	protected int createView(Bundle savedInstanceState) {
		// On Lollipop and above, content is laid out under a transparent status bar; older
		// versions keep the default window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decor = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decor.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		return R.layout.activity_car_product;
	}

	@Override
	protected void initView() {
        mLineGotoThird = (LinearLayout) findViewById(R.id.gotoThirdPage);
		mNumberView = (EditView) findViewById(R.id.car_product_number);
		initEditView(mNumberView);
		mPlaceView = (TextView) findViewById(R.id.car_product_place);
		mPlaceView.setOnClickListener(this);
		mBrandView = (EditView) findViewById(R.id.car_product_brand);
		initEditView(mBrandView);
		mMoneyView = (EditView) findViewById(R.id.car_product_money);
		initEditView(mMoneyView);
		mCommitView = (Button) findViewById(R.id.car_product_commit);
		mCommitView.setOnClickListener(this);
		mNavigation.setListener(this);
		mLineGotoThird.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ThirUrlUtil.gainThirdUrl(CarProductActivity.this);
            }
        });
		// A transparent title background lets the full-screen layout show through behind the title
		// bar.
		findViewById(R.id.title_inner).setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	/**
	 * Gives each input the unselected-tab hint colour; formatEditView later switches to the darker
	 * global text colour once values are known.
	 */
	private void initEditView(EditView editView){
		int color = getResources().getColor(R.color.tab_unselected_color);
		editView.setTextColorHint(color);
		editView.saveText();
	}

	@Override
	protected void initData() {
		gainBuyCarLoanState();
	}
	
	@Override
	protected void onResume(){
	    super.onResume();
	    // Checked on every resume, so the third-party entry shows or hides according to the latest
	    // state reported by the callback.
	    ThirUrlUtil.getCompleteInforState(this, new ThirUrlUtil.OnThirdStateListener() {
            
            @Override
            public void OnStateCallBack(boolean isCallBack) {
                if (isCallBack) {
                    mLineGotoThird.setVisibility(View.VISIBLE);
                } else {
                    mLineGotoThird.setVisibility(View.GONE);
                }
            }
        });
	}
	
	public void gainBuyCarLoanState() {
			HttpUtils.getPaymentPlan(this, new RequestCallbackListener() {
	            @Override
	            public void onSuccess() {
	            	LogUtil.i(TAG, "onSuccess");
	            	// Only the exact value "Y" counts as already applied; a null bean or any other
	            	// value leaves the form editable.
	            	CarLoanBean bean = GlobalEntities.getInstance().getCarLoanBean();
	            	if (bean == null || !"Y".equals(bean.getIsApplyLoanBuyCar())) {
	                    return ;
	                }
	                // Each earlier value becomes part of a hint while the field text is cleared,
	                // so the locked form shows values without holding input.
	                formatEditView(mNumberView, R.string.car_product_number, bean.getPurchaseNum());
	                formatEditView(mBrandView, R.string.car_product_brand, bean.getBrand());
	                formatEditView(mMoneyView, R.string.car_product_money, bean.getFeeAmt());
	                formatPlaceView(bean.getPurchaseAddr());
	                mPlaceView.setTextColor(getResources().getColor(R.color.black));
	                disableView();
	            }
	
	            @Override
	            public void onFailure(int code, String message) {
	            	LogUtil.e(TAG, "onFailure: code=" + code + ";message=" + message);
	            	ToastUtil.showToast(CarProductActivity.this, message);
	            }
	
	            @Override
	            public void onNetworkError(String message) {
	            	LogUtil.e(TAG, "onFailure: message=" + message);
	            	ToastUtil.showToast(CarProductActivity.this, message);
	            }
	        }, null, null, true);
	}
	
	
	@Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_BUY_CAR_APPLY;
    }

	
	/**
	 * Clears the text first, then builds the hint from the resource format string; a null
	 * hintValue is formatted by %s as the text "null". The suffix is removed so only the hint
	 * remains.
	 */
	private void formatEditView(EditView editView,int hintId,String hintValue){
		editView.saveText("");
		editView.setHint(String.format(getString(hintId), hintValue));
		editView.setTextColorHint(getResources().getColor(R.color.global_text_color));
		editView.setSuffixText("");
	}
	
	private void formatPlaceView(String city){
		mPlaceView.setText(String.format(getString(R.string.car_product_place), city));
		// Removing the compound drawables also drops any picker arrow, since the place can no
		// longer be chosen after disableView.
		mPlaceView.setCompoundDrawables(null, null, null, null);
		mIsPlaceChanged = false;
	}
	
	
	/**
	 * Locks every input and the commit button, and relabels the button to the applied string; the
	 * form is never re-enabled later.
	 */
	private void disableView(){
		mNumberView.setEnabled(false);
		mPlaceView.setClickable(false);
		mBrandView.setEnabled(false);
		mMoneyView.setEnabled(false);
		mCommitView.setEnabled(false);
		mCommitView.setText(getString(R.string.car_loan_applied));
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.car_product_place:
            	StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BUY_LOCATION);
                selectCity();
                break;
                
            case R.id.car_product_commit:
            	StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_CARLOAN_CONFIRM);
            	// The commit button does not submit directly; submission happens later when
            	// doNormal runs.
            	mNavigation.setCodes(v, "2002002");
                break;
                
            default:
                break;
        }
	}
	
	private void selectCity() {
        CitySelectBean bean = new CitySelectBean();
        bean.setTitle("选择购车地点");
        // Both "unlimited" options are turned off, so the picker offers only a concrete province
        // and city.
        bean.setShowUnlimitedInProvince(false);
        bean.setShowUnlimitedInCity(false);
        Intent intent = new Intent(this, CityFilterActivity.class);
        intent.putExtra("cityData", bean);
        startActivityForResult(intent, CODE_SELECT_CITY);
    }
	
	@Override
	protected boolean onReturnPreviousPage() {
		// Returns true to the base class when any field's text or the picked place differs from
		// what was last saved.
		return mNumberView.isTextChanged() || mBrandView.isTextChanged() || mMoneyView.isTextChanged()
				|| mIsPlaceChanged;
	}
	
	/**
	 * Checks run in form order and stop at the first failure, which shows its toast. The place
	 * check fails only when both province and city are empty. commit runs only if every check
	 * passes.
	 */
	private void checkEditView(){
		if(CheckStateUtils.checkState(this, mNumberView) != EditViewState.STATE_CORRECT){
			ToastUtil.showToast(this, mNumberView.getErrorMessage());
		}else if(StringUtil.emptyString(mProvince) && StringUtil.emptyString(mCity)){
			ToastUtil.showToast(this, "请选择购车地点");
		}else if(CheckStateUtils.checkState(this, mBrandView) != EditViewState.STATE_CORRECT){
			ToastUtil.showToast(this, mBrandView.getErrorMessage());
		}else if(CheckStateUtils.checkState(this, mMoneyView) != EditViewState.STATE_CORRECT){
			ToastUtil.showToast(this, mMoneyView.getErrorMessage());
		}else{
			commit();
		}
	}
	
	
	private void commit(){
		// Disabled before sending to block repeat taps; failure and network-error callbacks
		// re-enable it, while success leaves it locked through disableView.
		mCommitView.setEnabled(false);
		HashMap<String, String> paramsHashMap = new HashMap<String, String>();
		paramsHashMap.put("purchaseNum", StringUtil.safeString(mNumberView.getValue()));
		// Province and city are null if no city was picked, so they go through
		// AppUtil.getFilterValue instead of safeString.
		paramsHashMap.put("purchaseProvince", AppUtil.getFilterValue(mProvince));
        paramsHashMap.put("purchaseCity", AppUtil.getFilterValue(mCity));
        paramsHashMap.put("feeAmt", StringUtil.safeString(mMoneyView.getValue()));
        paramsHashMap.put("brand", StringUtil.safeString(mBrandView.getValue()));
		HttpUtils.applyCarLoan(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
            	LogUtil.i(TAG, "onSuccess");
                disableView();
                // getValue is evaluated as an argument before formatEditView clears the text, so
                // each submitted value survives into the hint.
                formatEditView(mNumberView, R.string.car_product_number, mNumberView.getValue());
                formatEditView(mBrandView, R.string.car_product_brand, mBrandView.getValue());
                formatEditView(mMoneyView, R.string.car_product_money, mMoneyView.getValue());
                // At this point the place view holds the city name set in onActivityResult, and
                // that name is placed into the place format string.
                formatPlaceView(mPlaceView.getText().toString());
                showCommitDialog();
            }

            @Override
            public void onFailure(int code, String message) {
            	LogUtil.e(TAG, "onFailure: code=" + code + ";message=" + message);
            	ToastUtil.showToast(CarProductActivity.this, message);
            	mCommitView.setEnabled(true);
            }

            @Override
            public void onNetworkError(String message) {
            	LogUtil.e(TAG, "onNetworkError: message=" + message);
            	ToastUtil.showToast(CarProductActivity.this, message);
            	mCommitView.setEnabled(true);
            }
        }, null, paramsHashMap, true);
	}
	
	private void showCommitDialog() {
        mDialogManager = getDialog(0, "", getString(R.string.car_loan_apply_success),
                "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogManager != null) {
                    mDialogManager.dismiss();
                }
            }
        });
        
        // Back and outside taps cannot close the success dialog; only its button dismisses it.
        mDialogManager.setCanceledOnTouchOutside(false);
        mDialogManager.setCancelable(false);
        mDialogManager.show();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only RESULT_OK with non-null data and the city request code is handled; a null filter
	    // bean is ignored and leaves the earlier choice in place.
	    switch(resultCode) {
        case Activity.RESULT_OK:
            if (data != null) {
                if (requestCode == CODE_SELECT_CITY) {
                    CityFilterBean bean = AppUtil.getFilterBean(data.getExtras());
                    if (bean != null) {
                    	mIsPlaceChanged = true;
                        mProvince = bean.getProvince();
                        mCity = bean.getCity();
                        // Only the city name is shown, although both province and city are stored
                        // for the request.
                        mPlaceView.setText(mCity);
                        mPlaceView.setTextColor(getResources().getColor(R.color.global_text_color));
                    }
                }
            }
            break;
        default:
            break;
        }
	}


	@Override
	public void doNormal(View view, String account) {
		StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BUY_SUBMIT);
		checkEditView();
	}


	@Override
	public void showAuthDialog() {
		showTipsDialog(this, 0);
	}
	
	@Override
	public boolean shouldSetTitleGray() {  

        return false;  

    }
}
