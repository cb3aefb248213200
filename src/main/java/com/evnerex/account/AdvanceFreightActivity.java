/*
 * Runs the freight-advance application screen. On creation it reads the partner number, bill id
 * and a hide-bill-info flag from the intent, then starts three independent steps: a credit-state
 * request, a location lookup that prefills the departure city, and the fee rate. The credit-state
 * reply decides whether the identity block is shown, which protocol documents are offered and
 * which endpoint receives the submission. checkDataInfos gates both the captcha request and the
 * final submit, and stores the field values that applyAdvanceFreight then sends. The submission
 * uploads the compressed transport-protocol photo together with the form fields.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.CreditStateBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.LocationHandler;
import com.evnerex.handler.LocationListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.time.DatePickDialog;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CityDBUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.ServerDealUtils;
import com.evnerex.utils.ServiceUtils;
import com.evnerex.views.SelectPictureView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预支运费
 */
public class AdvanceFreightActivity extends BaseActivity implements OnClickListener,SelectPictureView.OnClickCallbackListener,ImageCompressUtil.ImageCompressCallbackListener{

	private static final String TAG="AdvanceFreightActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: picking a
     * photo, viewing or deleting the chosen photo, and choosing the departure or arrival city.
     */
    private static final int SELECT_CODE=0;
	private static final int SHOW_CODE=1;
    private static final int SELECT_SEND_CITY=2;
    private static final int SELECT_ARRIVE_CITY=3;

    private ScrollView mAdvanceFreightScroll;
	private Context mContext;
	
	private LinearLayout mUserDetailInfoItem;
	private LinearLayout mAdvanceFreightInfoItem;
	private LinearLayout mBillInfoItem;
    private LinearLayout mSendDateItem;
    private LinearLayout mSendCityItem;
    private LinearLayout mArriveCityItem;
    private LinearLayout mPreOilAmountItem;
	private TextView mRealNameTxt;
	private TextView mIdCardTxt;
    private TextView mSendDateTxt;
    private TextView mSendCityTxt;
    private TextView mArriveCityTxt;
    
	private EditView mTotalAmtEdt;
    private EditView mPreAmtEdt;
    private EditView mOilAmtEdt;
	private SelectPictureView mTransferProtoImg;
	private EditView mVerifyCodeEdt;
	private Button commitBtn;
	private TextView captchaTitleTxt;
	private LinearLayout mServerContent;
	private TextView service;
    private TextView mGetCaptchaTxt;
	
	/**
	 * Raw credit-state flag from CreditStateBean; only the exact value "Y" counts as existing
	 * credit. It is read again in onClick to choose the protocol list and the protocol type.
	 */
	String isExistStr="";
	private String mRealName;
    /**
     * Parsed amounts; mTotalAmt is updated on every edit of the total field, while mPreAmt and
     * mOilAmt are set only during validation, just before validatePreOilValue reads them.
     */
    private double mTotalAmt;
    private double mPreAmt;
    private double mOilAmt;
	private String mIdNo;
	/**
	 * Path of the compressed protocol photo; null or empty means no photo, and checkDataInfos then
	 * fails in every mode.
	 */
	private String transProtoImgPath;
	private String verifyCode;
	/**
	 * Form values as strings, captured by checkDataInfos and read again by applyAdvanceFreight;
	 * the provinces are set only from the city picker results.
	 */
	private String sendDate;
	private String sendCity;
    private String sendProvince;
	private String arriveCity;
	private String arriveProvince;
	private String totalAmt;
	private String preAmt;
	private String oilAmt;
	/**
	 * Both default to an empty string when the intent lacks the extra, so later string checks
	 * never see null from the intent.
	 */
	private String mBillId;
    private String mPartnerNo;
    /**
     * True when the server reports existing credit; it switches the submit endpoint from the
     * credit application to the loan application.
     */
    private boolean mIsExist;
	/**
	 * When true, the date, city and amount checks are skipped and only the photo is required.
	 */
	private boolean mIsHideBillInfo;
    /**
     * True for every partner except the one that gets the prepaid and fuel-card fields, so only
     * that partner's amounts are validated and sent.
     */
    private boolean mIsHidePreOilAmtItem;

    /**
     * Opened in createView and used by the location callback to map the located city name to a
     * short name.
     */
    private CityDBUtil mCityDBUtil;
	private CountDownTimer mCountDownTimer;
    private String mLocCity;

    /**
     * Share of the total freight that prepaid plus fuel-card amounts may reach; it stays 1 unless
     * getFeeRatio changes it.
     */
    private double mFeeRate=1;//运费比例
    /**
     * Exclusive upper bound used by validateMoneyValue: 999999.99 passes, 1000000 is rejected.
     */
    public static final double MAX_PRE_OIL_AMOUNT=1000000;//预付金额、油卡金额的上限

    /**
     * Protocol type codes appended to the protocol address opened from the service-agreement
     * dialog.
     */
    public static final String PROTOCOL_TYPE_CREDIT_REPORT ="01";//个人征信查询授权书
    public static final String PROTOCOL_TYPE_LOAN_AGREEMENT="02";//预支运费借款协议
    /**
     * Dialog item lists; their order must match the index handling in onClick, where index 0 and 1
     * select documents.
     */
    public static final  String[] serverProtocolCredit = {"预支付运费借款协议"};
    public static  final  String[] serverProtocol = {"个人征信查询授权书","预支付运费借款协议"};
    /**
     * Holds whichever protocol list was last shown in the service-agreement dialog.
     */
    String[] items;
    /**
     * Reads the intent extras and starts the asynchronous work, then returns the layout id. The
     * city database is opened first because the location callback may query it at any time
     * afterwards.
     */
    @Override
	protected int createView(Bundle savedInstanceState) {
		LogUtil.d(TAG, "createView");
		Intent intent=getIntent();
		mContext=this;
        mCityDBUtil=new CityDBUtil(mContext);
        mCityDBUtil.open();
        if(intent.hasExtra("partnerNo")){
            mPartnerNo =intent.getStringExtra("partnerNo");
        }else{
            mPartnerNo ="";
        }
		if(intent.hasExtra("billId")){
			mBillId=intent.getStringExtra("billId");
		}else{
			mBillId="";
		}
		// Without the extra the flag keeps its default of false, so the bill section is shown.
		if(intent.hasExtra("isHideBillInfo")){
			mIsHideBillInfo=intent.getBooleanExtra("isHideBillInfo",false);
		}
		LogUtil.d(TAG, "createView: mPartnerNo="+ mPartnerNo +",mBillId="+ mBillId +",mIsHideBillInfo="+ mIsHideBillInfo);
        //从服务端获取是否已经存在授信信息
        getCreditState();
        //当前定位
        doLocation();
        //获取运费比例
        getFeeRatio();
		// All three requests above run before any view is bound, so their callbacks check or use
		// views that initView has set.
		return R.layout.advance_freight_layout;
	}

    /**
     * 获取运费比例
     */
    private void getFeeRatio() {

        // The partner's default is applied first and a matching key in the global feeRatio config
        // then overrides it. With no config entry the rate stays 0.7 for that partner and 1 for
        // all others.
        JSONObject jsonObject= GlobalConfigUtil.getInstance().getJsonObject("feeRatio");
        try{
            //该合作方默认比例为0.7，全局配置中有该合作方的比例时以配置为准
            if(!StringUtil.emptyString(mPartnerNo)&&mPartnerNo.equals("Pengda")){
                mFeeRate=0.7;
            }
            if(jsonObject!=null&&jsonObject.has(mPartnerNo)){
                mFeeRate=jsonObject.getDouble(mPartnerNo);
            }
        }catch (JSONException e){
            LogUtil.e(TAG, "getFeeRatio: e="+e.getMessage());
        }
    }

    /**
     * 获取到当前所在的城市
     */
   private void doLocation(){
       // Prefills the departure city from the current position; a null location or an empty city
       // leaves the field as it is.
       LocationHandler.getInstance(this).getCurrentLocation(new LocationListener() {
           @Override
           public void onLocationReceived(BDLocation location) {
               LogUtil.d(TAG, "onLocationReceived");
               if(location!=null){
                   Address address=location.getAddress();
                   if(address!=null&&!StringUtil.emptyString(address.city)){
                       // Converts the located city into the short form stored in the city
                       // database, so it matches the picker's format.
                       mLocCity=mCityDBUtil.queryShortName(address.city);
                       // The view can still be unbound when the fix arrives; mLocCity then keeps
                       // the value, but the text view is not updated later.
                       if(mSendCityTxt!=null){
                           mSendCityTxt.setText(mLocCity);
                       }
                   }
                   LogUtil.d(TAG, "onLocationReceived: mLocCity="+mLocCity);
               }

           }
       });
   }
	/**
	 * Binds views and listeners, shows or hides the bill section and the prepaid/fuel rows from
	 * the intent flags, and builds the 60-second captcha countdown. Views start as clickable,
	 * before the credit state is known.
	 */
	@Override
	protected void initView() {
		mAdvanceFreightScroll=(ScrollView) findViewById(R.id.advance_freight_scroll);
		mUserDetailInfoItem=(LinearLayout) findViewById(R.id.user_detail_info_item);
		mAdvanceFreightInfoItem=(LinearLayout) findViewById(R.id.advance_freight_detail_item);
		mBillInfoItem=(LinearLayout) findViewById(R.id.bill_info_item);
        mPreOilAmountItem=(LinearLayout) findViewById(R.id.pre_oil_amoumt_item);
		mRealNameTxt=(TextView) findViewById(R.id.real_name_text_view);
		mIdCardTxt=(TextView) findViewById(R.id.id_card_text_view);
		
		mSendDateItem=(LinearLayout) findViewById(R.id.send_date_item);
		mSendDateItem.setOnClickListener(this);
		mSendDateTxt=(TextView) findViewById(R.id.send_date_text_view);

        mSendCityItem=(LinearLayout) findViewById(R.id.send_city_item);
        mSendCityItem.setOnClickListener(this);
        mSendCityTxt=(TextView)findViewById(R.id.send_city_txt);

        mArriveCityItem=(LinearLayout) findViewById(R.id.arrive_city_item);
        mArriveCityItem.setOnClickListener(this);
        mArriveCityTxt=(TextView)findViewById(R.id.arrive_city_txt);

        mTotalAmtEdt=(EditView) findViewById(R.id.total_amount_edt);
        mTotalAmtEdt.saveText();
        mTotalAmtEdt.setTextColorHint(getResources().getColor(R.color.deep_light));

        mPreAmtEdt=(EditView) findViewById(R.id.pre_amount_edt);
		mPreAmtEdt.setTextColorHint(getResources().getColor(R.color.deep_light));

        mOilAmtEdt=(EditView) findViewById(R.id.oil_amount_edt);
        mOilAmtEdt.setTextColorHint(getResources().getColor(R.color.deep_light));

		mTransferProtoImg=(SelectPictureView) findViewById(R.id.transfer_proto_image);
		mTransferProtoImg.setOnClickCallbackListener(this);
		
		commitBtn=(Button) findViewById(R.id.commit_button);
		commitBtn.setOnClickListener(this);
		
		mVerifyCodeEdt=(EditView) findViewById(R.id.verify_code_edt);
		mVerifyCodeEdt.saveText();
        mVerifyCodeEdt.setTextColorHint(getResources().getColor(R.color.deep_light));;
		mVerifyCodeEdt.setIconDisplay(false);

		mGetCaptchaTxt=(TextView) findViewById(R.id.get_captcha_tv);
		mGetCaptchaTxt.setOnClickListener(this);
		
		captchaTitleTxt=(TextView) findViewById(R.id.get_captcha_title_txt);
		mServerContent=(LinearLayout)findViewById(R.id.ll_server_content);
		mServerContent.setOnClickListener(this);
		service=(TextView)findViewById(R.id.tv_service_agreement);
		service.setOnClickListener(this);
		
		if(mIsHideBillInfo){
			mBillInfoItem.setVisibility(View.GONE);
		}else{
			mBillInfoItem.setVisibility(View.VISIBLE);
		}

        // Only this partner sees the prepaid and fuel-card rows; the same check drives
        // calculateAmount and the validation branch.
        if("Pengda".equals(mPartnerNo)){
            mPreOilAmountItem.setVisibility(View.VISIBLE);
            mIsHidePreOilAmtItem=false;
        }else{
            mPreOilAmountItem.setVisibility(View.GONE);
            mIsHidePreOilAmtItem=true;
        }
		// Ticks once per second and shows the remaining seconds, for example "(59 s)". onFinish
		// re-enables the captcha button, and getCaptcha cancels the timer early on failure.
		mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			 	mGetCaptchaTxt.setText("(" + (millisUntilFinished / 1000) + " s)");
			}
			@Override
			public void onFinish() {
				enableCaptchaButton(true);
			}
		};
	}
	
	/**
	 * Returns true once the total amount text has changed or a protocol photo is set, so the base
	 * class can treat leaving the page differently.
	 */
	@Override
	protected boolean onReturnPreviousPage() {
		return 	mTotalAmtEdt.isTextChanged()||
                mTransferProtoImg.isSetBackground();
	}
	
	/**
	 * Fills the identity fields from the cached user details and fetches them from the server only
	 * when the name or ID number is missing. Also shows the masked mobile number, defaults the
	 * send date to today and wires the total-amount watcher.
	 */
	@Override
	public void initData() {
		UserDetailsBean userDetailsBean=GlobalEntities.getInstance().getUserDetailsBean();
		if(userDetailsBean!=null){
			mRealName=userDetailsBean.getRealName();
			mIdNo=userDetailsBean.getIdNo();
		}
        // 初始化身份证姓名
        if(StringUtil.emptyString(mRealName)||StringUtil.emptyString(mIdNo)){
            getUserDetailInfo();
        }

		String mobile= AppUtil.getMaskMobile(SystemContext.getInstance().getMobile());
		captchaTitleTxt.setText(getString(R.string.get_captcha_title_head)+mobile+getString(R.string.get_captcha_title_end));
		if(!StringUtil.emptyString(mRealName)){
			mRealNameTxt.setText(mRealName);
		}
		if(!StringUtil.emptyString(mIdNo)){
			mIdCardTxt.setText(mIdNo);
		}
        // 初始化发车日期
        String currentDate = DateUtil.getStringDateShort();//系统当前的时间
        // The date defaults to today, so the send-date check later never sees an empty field
        // unless the date picker returns one.
        mSendDateTxt.setText(currentDate);
        // 总运费变化时重新计算预付金额和油卡金额
        mTotalAmtEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strTotalAmt = s.toString();
                // Recalculates on every keystroke; the field is set first because calculateAmount
                // reads mTotalAmt, not its parameter.
                mTotalAmt= NumberUtil.parseDouble(strTotalAmt);
                calculateAmount(mTotalAmt);
            }
        });

	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return null;
	}

	/**
     * 获取客户授信信息，判断是否已经授信
     */
    private void getCreditState(){
        // The params map is passed to HttpUtils together with this listener; a successful reply is
        // read from GlobalEntities in getResultData.
        Map<String,String> params=new HashMap<String,String>();
        params.put("partenerNo",  mPartnerNo);
        HttpUtils.getCreditState(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getCreditState: onSuccess");
                getResultData();
            }

            @Override
            public void onFailure(int httpStatusCode, String message) {
                LogUtil.e(TAG, "getCreditState: onFailure: m=" + message);
                // An empty server message is replaced with a fixed text, so the dialog never shows
                // a blank message.
                String m=message;
                if(StringUtil.emptyString(m)){
                    m="获取授信状态失败";
                }
                showCreditFailDialog(m);
            }

            // Network errors, unlike server failures, get a retry dialog instead of a dialog that
            // can only close the page.
            @Override
            public void onNetworkError(String imessage) {
                LogUtil.e(TAG, "getCreditState: onNetworkError: m="+imessage);
                showCreditRetryDialog(imessage);
            }
        }, null, params, true);
    }
	
	/**
	 * 授信信息获取失败弹框
	 * @param m
	 */
	private void showCreditFailDialog(String m){
		// Blocking dialog for a credit-state failure reported by the server; its only button
		// dismisses it and finishes the activity, because the form cannot be used without the
		// credit state.
		final Dialog dialog = new Dialog(AdvanceFreightActivity.this, R.style.loading_dialog);//创建一个Dialog
		View view = View.inflate(this,R.layout.dialog_alert_return, null);//装载dialog的布局文件
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));//设置View界面大小
		TextView contentTxt=(TextView) view.findViewById(R.id.dialog_msg);
		contentTxt.setText(m);
		Button returnBtn=(Button)view.findViewById(R.id.return_button);
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AdvanceFreightActivity.this.finish();
			}
		});
		// Not cancelable, so back or an outside tap cannot skip the choice and leave the page
		// without a credit state.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * 授信信息请求失败弹框
	 * @param m
	 */
	private void showCreditRetryDialog(String m){
		// Same blocking dialog for network errors, but with a second button that repeats
		// getCreditState; each retry that fails again opens a new dialog.
		final Dialog dialog = new Dialog(AdvanceFreightActivity.this, R.style.loading_dialog);//创建一个Dialog
		View view = View.inflate(this,R.layout.dialog_alter2, null);//装载dialog的布局文件
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));//设置View界面大小
		TextView contentTxt=(TextView) view.findViewById(R.id.dialog_msg);
		contentTxt.setText(m);
		Button cancelBtn=(Button) view.findViewById(R.id.dialog_cancel);
		cancelBtn.setText("返 回");
		Button retryBtn=(Button) view.findViewById(R.id.dialog_sure);
		retryBtn.setText("重 试");
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				AdvanceFreightActivity.this.finish();
			}
		});
		// Retrying dismisses first, so only one dialog is open while the request runs.
		retryBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getCreditState();
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Reads the credit state stored by the successful request, sets mIsExist and shows the
	 * identity block only when credit does not exist yet. A null bean leaves isExistStr unchanged.
	 */
	private void getResultData(){
		CreditStateBean creditStateBean=GlobalEntities.getInstance().getCreditStateBean();
		if(creditStateBean!=null){
			isExistStr=creditStateBean.getIsExist();
		}
		if(!StringUtil.emptyString(isExistStr)&&isExistStr.equals("Y")){
			mIsExist=true;
			mUserDetailInfoItem.setVisibility(View.GONE);
		}else{
			mIsExist=false;
			mUserDetailInfoItem.setVisibility(View.VISIBLE);
		}
		// The scroll view is made visible only here, after a successful credit-state response.
		mAdvanceFreightScroll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Routes every click registered in initView; the photo, city and date items open pickers whose
	 * results come back through onActivityResult or callbacks.
	 */
	@Override
	public void onClick(View v) {
		LogUtil.d(TAG, "onClick");
		switch(v.getId()){
            case R.id.transfer_proto_image:
                Intent intent=new Intent(mContext,ImagePickerActivity.class);
                startActivityForResult(intent,SELECT_CODE);
                break;
            case R.id.tv_service_agreement:
                // With existing credit only the loan agreement is listed, otherwise both the
                // credit-report authorization and the loan agreement.
                if(!StringUtil.emptyString(isExistStr)&&isExistStr.equals("Y")){
                    items=serverProtocolCredit;
                }else{
                    items=serverProtocol;
                }
                // A shared instance; the callback set here replaces any earlier one, so the index
                // handling always matches the list just shown.
                final ServerDealUtils service=ServerDealUtils.getInstance();
                service.showDialog(this,items);
                service.setCallbackListener(new ServerDealUtils.CallbackListener() {
                    @Override
                    public void onItem(int index) {
                        String serviceUrl;
                        switch (index) {
                            // Index 0 is the first listed document: the loan agreement when credit
                            // exists, otherwise the credit-report authorization. Example: with
                            // isExistStr "Y" the address ends in "/02".
                            case 0:
                                String protocolType;
                                if(!StringUtil.emptyString(isExistStr)&&isExistStr.equals("Y")){
                                    protocolType= PROTOCOL_TYPE_LOAN_AGREEMENT;
                                }else{
                                    protocolType= PROTOCOL_TYPE_CREDIT_REPORT;
                                }
                                serviceUrl=  "https://api.freight-app.example/app/showBlankProtocol/"+ mPartnerNo +"/"+protocolType;
                                LogUtil.d(TAG,"serviceUrl 1="+serviceUrl);
                                new ServiceUtils(AdvanceFreightActivity.this,serviceUrl);
                                break;
                            // Index 1 exists only in the two-item list, where it is the loan
                            // agreement.
                            case 1:
                                serviceUrl=  "https://api.freight-app.example/app/showBlankProtocol/"+ mPartnerNo +"/"+PROTOCOL_TYPE_LOAN_AGREEMENT;
                                LogUtil.d(TAG,"serviceUrl 2="+serviceUrl);
                                new ServiceUtils(AdvanceFreightActivity.this,serviceUrl);
                                break;
                            case 2:
                                service.closeDialog();
                                break;
                            default:
                        }
                    }
                });
                break;
			// Submission runs the full validation again through getDataFromPage before sending.
			case R.id.commit_button:
				applyAdvanceFreight();
				break;
            case R.id.send_date_item:
                showTime();
                break;
            // The picker is told not to offer the unlimited province or city choices, so the
            // result is always a single city.
            case R.id.send_city_item:
                Intent i=new Intent(this,CityFilterActivity.class);
                CitySelectBean citySelectBean=new CitySelectBean();
                citySelectBean.setTitle("请选择发货城市");
                citySelectBean.setShowUnlimitedInProvince(false);
                citySelectBean.setShowUnlimitedInCity(false);
                i.putExtra("cityData", citySelectBean);
                startActivityForResult(i,SELECT_SEND_CITY);
                break;
            case R.id.arrive_city_item:
                Intent it=new Intent(this,CityFilterActivity.class);
                CitySelectBean citySelectBeanA=new CitySelectBean();
                citySelectBeanA.setTitle("请选择到达城市");
                citySelectBeanA.setShowUnlimitedInProvince(false);
                citySelectBeanA.setShowUnlimitedInCity(false);
                it.putExtra("cityData", citySelectBeanA);
                startActivityForResult(it,SELECT_ARRIVE_CITY);
                break;
            case R.id.get_captcha_tv:
                // The captcha is requested only when the whole form validates, so an incomplete
                // form does not start the countdown.
                if(checkDataInfos()){
                    getCaptcha();
                }

                break;
		}
	}

    /**
     * 调起时间选择器
     */
    private void showTime() {
        // The selected date string goes straight into the send-date text, which checkDataInfos
        // then reads.
        DatePickDialog datePickDialog = new DatePickDialog(this, "日期选择", "确定" ,"取消",new DatePickDialog.ShowTimeLister() {
            @Override
            public void showTime(String time) {
                mSendDateTxt.setText(time);
            }
        });
        datePickDialog.show();
    }

    /**
	 * 获取手机验证码
	 */
	private void getCaptcha(){
		// The button is disabled and the countdown started before the request, which blocks repeat
		// taps while it runs.
		enableCaptchaButton(false);
		//开始读秒
		mCountDownTimer.start();
		// Sends the mobile number held in SystemContext; success only logs, and the countdown
		// keeps running until it finishes.
		Map<String,String> params=new HashMap<String,String>();
		params.put("mobile",SystemContext.getInstance().getMobile());
		HttpUtils.getAdvanceFreightCaptcha(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "getCaptcha: onSuccess");
			}

			@Override
			public void onFailure(int httpStatusCode, String message) {
				LogUtil.e(TAG,"getCaptcha: onFailure: m="+message);
                // On failure the countdown stops at once and the button is restored, so the user
                // can ask again without waiting 60 seconds.
                mCountDownTimer.cancel();
                enableCaptchaButton(true);
			}

			@Override
			public void onNetworkError(String imessage) {
				LogUtil.e(TAG,"getCaptcha: onNetworkError: m="+imessage);
                mCountDownTimer.cancel();
                enableCaptchaButton(true);
			}
		}, null, params, false);
	}
	
	/**
	 * 必填数据的校验
	 * @return
	 */
	private boolean checkDataInfos(){
		// Captures the form into the string fields and returns true only when every applicable
		// rule passes. Each failing rule shows its own toast and stops at the first failure.
		boolean isOk=false;
        sendDate=mSendDateTxt.getText().toString();
		totalAmt=mTotalAmtEdt.getValue();
		preAmt=mPreAmtEdt.getValue();
		oilAmt=mOilAmtEdt.getValue();
        sendCity=mSendCityTxt.getText().toString();
        arriveCity=mArriveCityTxt.getText().toString();

		mVerifyCodeEdt.requestFocus();
        // Fee rate formatted as a percentage for the error toast, for example 0.7 becomes 70%.
        NumberFormat nf = NumberFormat.getPercentInstance();
        String perFeeRate = nf.format(mFeeRate);
        // With bill info hidden all date, city and amount rules are skipped and only the photo
        // rule below applies.
        if(!mIsHideBillInfo){
            if(StringUtil.emptyString(sendCity)){
                ToastUtil.showToast(this, getString(R.string.choose_send_city_null));
                return isOk;
            }
            if(StringUtil.emptyString(arriveCity)){
                ToastUtil.showToast(this, getString(R.string.choose_arrive_city_null));
                return isOk;
            }

            // The total must be a valid entry in the EditView and then at least 1, so "0.5" is
            // rejected while "1" passes.
            if(CheckStateUtils.checkState(this, mTotalAmtEdt)!= EditViewState.STATE_CORRECT){
                ToastUtil.showToast(this, getString(R.string.choose_total_amount_null));
                return isOk;
            }
            //金额小于1元，不给予通过
            if(!StringUtil.emptyString(totalAmt))
                if( NumberUtil.parseDouble(totalAmt) < 1){
                    ToastUtil.showToast(this, getString(R.string.choose_total_amount_invalid));
                    return isOk;
                }
            // Prepaid and fuel-card rules apply only to the partner whose rows are visible.
            if(!mIsHidePreOilAmtItem){
                // Parsed before the empty checks; the values are needed later by
                // validatePreOilValue.
                mPreAmt=NumberUtil.parseDouble(preAmt);
                mOilAmt=NumberUtil.parseDouble(oilAmt);
                if(StringUtil.emptyString(preAmt)){
                    ToastUtil.showToast(this, getString(R.string.choose_pre_amount_null));
                    return isOk;
                }
                if(StringUtil.emptyString(oilAmt)){
                    ToastUtil.showToast(this, getString(R.string.choose_oil_amount_null));
                    return isOk;
                }
                // Both amounts must be below one million and may not both be zero; each helper
                // shows its own toast.
                if(!validateMoneyValue(mPreAmtEdt,"预付金额")||!validateMoneyValue(mOilAmtEdt,"油卡金额")
                        ||!validateZeroValue(mPreAmtEdt,mOilAmtEdt)){
                    return isOk;
                }
                // Rejects a sum above the fee-rate share of the total and shows the allowed
                // percentage in the toast.
                if(!validatePreOilValue()){
                    ToastUtil.showToast(this, getString(R.string.choose_pre_oil_amount_too_more)+perFeeRate);
                    return isOk;
                }
            }

        }
		// The photo rule applies in every mode; isOk becomes true only when a compressed photo
		// path exists.
		if(StringUtil.emptyString(transProtoImgPath)){
			ToastUtil.showToast(this, getString(R.string.choose_transfer_proto_image_null));
		}else{
			isOk=true;
		}
		return isOk;
	}

    /**
     * 计算预付金额、油卡金额
     */
    private void calculateAmount(double totalAmt){
        LogUtil.d(TAG,"calculateAmount");
        // Suggests prepaid and fuel-card amounts for one partner only; other partners leave both
        // fields untouched.
        if("Pengda".equals(mPartnerNo)){
            // Fixed US locale and two fraction digits without grouping, so the filled text always
            // uses a dot and no separators, for example "1200.00".
            NumberFormat    df   = NumberFormat.getInstance(Locale.US);
            df.setGroupingUsed(false);//去掉千位分割符
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);

            // 油卡金额取运费的一半并向上取整到百位，预付金额为运费乘以运费比例再减去油卡金额

            double oilAmt=Math.ceil(mTotalAmt*0.5/100)*100;
            // Example with total 2345 and rate 0.7: fuel = ceil(1172.5/100)*100 = 1200 and prepaid
            // = 1641.5 - 1200 = 441.5, shown as "441.50".
            double preAmt=mTotalAmt*mFeeRate-oilAmt;
            // A negative result is clamped to zero; an empty or zero total gives fuel 0 and
            // prepaid 0.
            if(preAmt<0){
                preAmt=0;
            }
            mPreAmtEdt.saveText(df.format(preAmt));
            if(oilAmt<0){
                oilAmt=0;
            }
            mOilAmtEdt.saveText(df.format(oilAmt));
        }
    }

    /**
     * 验证预付金额+油卡金额是否超过总运费乘以运费比例
     * @return
     */
    private boolean validatePreOilValue(){
        // Compares prepaid plus fuel with rate times total after rounding both to two decimals, so
        // tiny floating-point differences cannot cause a rejection.
        LogUtil.d(TAG,"validatePreOilValue");
        NumberFormat    df   = NumberFormat.getInstance(Locale.US);
        df.setGroupingUsed(false);//去掉千位分割符
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // The formatted strings are parsed back into BigDecimal so that the comparison is exact at
        // cent precision.
        BigDecimal preOilAmount=new BigDecimal(df.format(mPreAmt+mOilAmt));
        BigDecimal totalFac=new BigDecimal(df.format(mFeeRate*mTotalAmt));
        // Only a strictly greater sum fails: 441.50 + 1200.00 against 0.7 × 2345 = 1641.50 passes
        // because the two are equal.
        if(preOilAmount.compareTo(totalFac)==1){
            return false;
        }
        return true;
    }

	/**
	 * Runs validation and, when it passes, also captures the verification code for submission.
	 */
	private boolean getDataFromPage(){
		boolean isOk=false;
		if(!checkDataInfos()){

		}else{
			verifyCode=mVerifyCodeEdt.getValue();
			isOk=true;
		}
		return isOk;
	}
	/**
	 * 提交预支运费申请
	 */
	private void applyAdvanceFreight(){
        // Validates, locks the commit button and uploads the form with the photo to the loan or
        // credit endpoint, depending on the stored credit state.
        LogUtil.d(TAG, "applyAdvanceFreight");
        //提交前校验请求数据
		if(!getDataFromPage()){
			return;
		}
		// The progress indicator and the disabled button stay until one of the upload callbacks
		// restores or leaves the page.
		showProgress();
		commitBtn.setEnabled(false);
        // Read again so the latest city text is sent even if it changed after validation.
        sendCity=mSendCityTxt.getText().toString();
        arriveCity=mArriveCityTxt.getText().toString();
		Map<String,String> params=new HashMap<String,String>();
		params.put("realName", StringUtil.safeTrimString(mRealName));
		params.put("idNo", StringUtil.safeTrimString(mIdNo));
        params.put("partnerNo", mPartnerNo);
		if(!StringUtil.emptyString(sendDate)){
			params.put("sendDate",sendDate);
		}
        params.put("sendProvince", StringUtil.safeString(sendProvince));
		if(!StringUtil.emptyString(sendCity)){
			params.put("sendCity",sendCity);
		}
        params.put("arriveProvince",StringUtil.safeString(arriveProvince));
        if(!StringUtil.emptyString(arriveCity)){
			params.put("arriveCity",arriveCity);
		}
		if(!StringUtil.emptyString(totalAmt)){
			params.put("totalAmt",totalAmt);
		}

        // Prepaid and fuel amounts are sent only for the partner that shows those fields.
        if(!mIsHidePreOilAmtItem){
            if(!StringUtil.emptyString(preAmt)){
                params.put("preAmt",preAmt);
            }
            if(!StringUtil.emptyString(oilAmt)){
                params.put("oilAmt",oilAmt);
            }
        }
		if(!StringUtil.emptyString(mBillId)){
			params.put("billId", mBillId);
		}
		params.put("photoTransProt",transProtoImgPath);
		params.put("verifyCode",StringUtil.safeString(verifyCode));
		String uploadUrl;
		// Existing credit means a loan request; otherwise the request goes to the credit
		// application endpoint.
		if(mIsExist){
            uploadUrl="https://api.freight-app.example/app/loan";
		}else{
			uploadUrl="https://api.freight-app.example/app/credit";
		}
		//图片
		Map<String,String> imageMap=new HashMap<String,String>();
		imageMap.put("photoTransProt", transProtoImgPath);
        // The photo path is in both the form params and the image map given to the uploader.
        params.putAll(imageMap);
		ImageUploadUtils.getInstance().upLoadImage(new ImageCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "upLoadImage: onSuccess");
				stopProgress();
				ToastUtil.showToast(AdvanceFreightActivity.this, AdvanceFreightActivity.this.getResources().getString(R.string.save_success));
                //跳转
                Intent intent = new Intent(AdvanceFreightActivity.this, AdvanceFreightSuccessActivity.class);
                // On success the page opens the success screen and finishes itself, so back does
                // not return to a submitted form.
                startActivity(intent);
                AdvanceFreightActivity.this.finish();
			}

			// On either failure the button is re-enabled and the message shown, so the user can
			// correct the form and submit again.
			@Override
			public void onFailure(int httpStatusCode, String message) {
				LogUtil.e(TAG, "upLoadImage: onFailure: message=" + message);
				stopProgress();
				commitBtn.setEnabled(true);
				ToastUtil.showToast(AdvanceFreightActivity.this, message);
			}

			@Override
			public void onNetworkError(String imessage) {
				LogUtil.e(TAG, "upLoadImage: onNetworkError: message="+imessage);
				stopProgress();
				commitBtn.setEnabled(true);
				ToastUtil.showToast(AdvanceFreightActivity.this,imessage);
			}

			@Override
			public void onProgress(int progress, int networkSpeed) {

			}
		},this, uploadUrl, params, imageMap,null);
	}
	/**
	 * 控制按钮状态位
	 * @param flag
	 */
	private void enableCaptchaButton(boolean flag) {
		// Enabled shows the "get captcha" text in the highlight colour; disabled only changes the
		// colour, because the countdown writes the text.
		if (flag) {
			mGetCaptchaTxt.setEnabled(true);
			mGetCaptchaTxt.setText(getString(R.string.login_get_captcha));
			mGetCaptchaTxt.setTextColor(Color.parseColor("#ffbb00"));
		} else {
			mGetCaptchaTxt.setEnabled(false);
			mGetCaptchaTxt.setTextColor(Color.parseColor("#000000"));
		}
	}
	
	@Override
	protected void onResume() {
		LogUtil.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogUtil.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onImageSet(View parent) {
		// Tapping a set photo opens the viewer in edit mode with the current path; an OK result
		// with data comes back as SHOW_CODE and removes the photo.
		Intent intent=new Intent(mContext,ShowImageActivity.class);
		intent.putExtra("edit", true);
		intent.putExtra("titles", new String[]{"运输协议照片"});
		intent.putStringArrayListExtra("images", new ArrayList<String>(){
			{
				add(transProtoImgPath);
			}
		});
		startActivityForResult(intent,SHOW_CODE);
	}

	@Override
	public void onImageUnset(View parent) {
		// With no photo set, a tap opens the image picker just like the photo item's own click.
		Intent intent=new Intent(mContext,ImagePickerActivity.class);
		startActivityForResult(intent,SELECT_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(TAG, "onActivityResult: requestCode="+requestCode+",resultCode="+resultCode+",data="+data);
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers or results without data are ignored, so existing values stay as they
		// are.
		if(resultCode==RESULT_OK&&data!=null){
			switch (requestCode) {
			case SELECT_CODE:
				//运输协议照片
				String path=data.getStringExtra("imagePath");
				// A null path is ignored; otherwise the picked image is compressed to a new random
				// path, with commit disabled until a compress callback arrives.
				if(path!=null){
					showProgress();
					commitBtn.setEnabled(false);
					ImageCompressUtil.compressImage(this, path, FileHandler.getInstance().getRandomImagePath(), this, "", 1200, 1200, 90);
				}
				break;
			case SHOW_CODE:
				//运输协议照片删除
				mTransferProtoImg.deleteBackground();
				// The background and path are cleared together, so checkDataInfos then asks for a
				// photo again.
				transProtoImgPath=null;

				break;

                case SELECT_SEND_CITY:
                    // Stores both city and province; the province is sent separately and stays
                    // null until a city is chosen in the picker.
                    CityFilterBean cityFilterBean=AppUtil.getFilterBean(data.getExtras());
                    if(cityFilterBean!=null){
                        mSendCityTxt.setText(cityFilterBean.getCity());
                        sendProvince=cityFilterBean.getProvince();
                    }
                    break;
                case SELECT_ARRIVE_CITY:
                    CityFilterBean cityFilterBeanA=AppUtil.getFilterBean(data.getExtras());
                    if(cityFilterBeanA!=null){
                        mArriveCityTxt.setText(cityFilterBeanA.getCity());
                        arriveProvince=cityFilterBeanA.getProvince();
                    }
                    break;
			default:
				break;
			}
		}
	}

	@Override
	public void onSuccess(String imgName, String path) {
		stopProgress();
		commitBtn.setEnabled(true);
		// The compressed file path, not the original pick, is what gets validated and uploaded.
		transProtoImgPath=path;
		mTransferProtoImg.setBackground(transProtoImgPath);
	}

	/**
	 * Compression failed: the old photo, if any, stays, and the button is re-enabled.
	 */
	@Override
	public void onFailure(String imgName) {
		ToastUtil.showToast(this, "图片选择失败");
		stopProgress();
		commitBtn.setEnabled(true);
	}

    /**
     * 验证填写的金额是否在规定范围内
	 * @param editView 验证当前值
	 * @param editName 金额名
     * @return
     */
    public Boolean validateMoneyValue(EditView editView,String editName){
        // Returns false with a toast when the field is empty or the amount is one million or more.
        // In the second case it also focuses the field.
        Boolean hasChecked=false;
        String money =editView.getValue();
        double tPreMoney ;
        if(StringUtil.emptyString(money)) {
            ToastUtil.showToast(this, "请输入"+editName);
            hasChecked = false;
        }else{
             tPreMoney = NumberUtil.parseDouble(money);
            if(tPreMoney>=MAX_PRE_OIL_AMOUNT){
                EditText tPopEditText=editView.getEditText();
                tPopEditText.requestFocus();
                ToastUtil.showToast(this,editName+"应小于100万");
                hasChecked = false;
            }else{
                hasChecked=true;
            }
        }
        return hasChecked;
    }
    /**
     * 预付和油卡金额不能同时0
     * @param preEdt 预付金额文本框
     * @param oilEdt 油卡金额文本框
     * @return
     */
    private Boolean validateZeroValue(EditView preEdt,EditView oilEdt){
        // Compares the raw field texts as BigDecimal, so "0" and "0.00" both count as zero; the
        // check fails only when both are zero.
        Boolean hasChecked;
        String preMoney=preEdt.getValue();
        String oilMoney=oilEdt.getValue();
        BigDecimal preAmount=new BigDecimal(preMoney);
        BigDecimal oilAmount=new BigDecimal(oilMoney);
        BigDecimal zeroAmount=BigDecimal.valueOf(0);
        if(preAmount.compareTo(zeroAmount)==0&&oilAmount.compareTo(zeroAmount)==0){
            preEdt.requestFocus();
            ToastUtil.showToast(this,"预付金额和油卡金额不能同时为0");
            hasChecked=false;
        }else{
            hasChecked=true;
        }
        return hasChecked;
    }

	/**
	 * 获取客户详细信息
	 */
	private void getUserDetailInfo(){

		HttpUtils.getUserDetails(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "getUserDetails: onSuccess");
				getUserDetailResult();
			}

			@Override
			public void onFailure(int httpStatusCode, String message) {
				LogUtil.e(TAG,"getUserDetails: onFailure: m="+message);
				ToastUtil.showToast(AdvanceFreightActivity.this, message);
				//登录失效，重新登录
				if(httpStatusCode==1){
					// Status code 1 is treated as an expired login: the token is cleared, every
					// activity is closed and the login page opens.
					SystemContext.getInstance().setToken(null);
					AppManager.getInstance().finishAllActivity();
					startActivity(new Intent(AdvanceFreightActivity.this,LoginActivity.class));
				}
			}

			@Override
			public void onNetworkError(String imessage) {
				LogUtil.e(TAG,"getUserDetails: onNetworkError: m="+imessage);
				ToastUtil.showToast(AdvanceFreightActivity.this, imessage);
			}
		}, null, null, true,false);
	}
	
	/**
	 * 获取客户数据之后的逻辑
	 */
	private void getUserDetailResult(){
		// Updates the fields and both text views from the freshly fetched details; a null bean
		// leaves them unchanged.
		UserDetailsBean userDetailsBean=GlobalEntities.getInstance().getUserDetailsBean();
		if(userDetailsBean!=null){
			LogUtil.i(TAG, "getUserDetailResult: userDetailsBean="+userDetailsBean);
			mRealName=userDetailsBean.getRealName();
			mIdNo=userDetailsBean.getIdNo();
			mRealNameTxt.setText(mRealName);
			mIdCardTxt.setText(mIdNo);
		}
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.d(TAG, "onDestroy");
		super.onDestroy();
	}

	
}
