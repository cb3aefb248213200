/*
 * Android screen where a driver applies for a loan. The amount is capped by a limit from the
 * launching intent, the term comes from another screen, the purpose comes from a list fetched from
 * the server, and a payout bank card is shown. The amount field and the chosen term's service and
 * commission rates feed calculate(), which shows the monthly repayment. Submission is a chain:
 * commit validates and checks the card with the server, gotoSign posts contract data and opens the
 * e-contract screen, and that screen's OK result runs gainMoney, which sends the loan request.
 * Fields such as month, the rates, the date parts, newCardInfo and driverLoanSignConent are filled
 * by earlier steps and read by later ones, so the step order matters.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.DriverLoanUseAdpater;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.BankCardBean;
import com.evnerex.bean.DriverLoanRepayRateBean;
import com.evnerex.bean.DriverLoanSignBean;
import com.evnerex.bean.DriverLoanUseBean;
import com.evnerex.bean.WalletDetailBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.DriverLoanNumberFormateUtil;
import com.evnerex.utils.NumberToCN;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主借款
 */

public class DriverLoanBorrowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DriverLoanBorrowActivity";
    private TextView mTVuse;
    /**
     * Intent extra key that tells the bank card screen whether a card is already bound;
     * gotoBankList sets it from the wallet's bind flag.
     */
    public static final String KEY_IS_BIND_CARD = "isBindCard";
    private CheckBox mProtocolChcekBox;
    /**
     * True only when the wallet detail reports the bind flag exactly "Y"; a null or any other flag
     * gives false.
     */
    private boolean mIsBindCard = false;
    //输入借款数目
    private EditView mETmount;
    //借款时间
    private TextView mTVtime;
    //每期应还款
    private TextView mTVperMount;
    private TextView mBankInfor;
    private ImageView mIVbankLog;
    /**
     * Request code for the term screen; onActivityResult reads the chosen term bean and its "time"
     * millisecond string under this code.
     */
    public static final int REQUEST_CODE_TIEM = 2001;
    /**
     * Request code for the bank card screen; its result carries the chosen card under the "bank"
     * extra.
     */
    public static final int REQUEST_CODE_BANKCARD = 2002;
    /**
     * Request code for the e-contract web screen; an OK result with data from it triggers
     * gainMoney.
     */
    public static final int REQUEST_CODE_FADADA = 2003;
    //服务费率
    public double service;
    //附加利率
    public double commission;
    //年
    public int mYear;
    //月
    public int mMonth;
    //日
    public int mDay;
    //借款期数（月）
    public int month;
    //额度
    double availableMount;
    //fada
    DriverLoanSignBean.ContentBean driverLoanSignConent;
    /**
     * Payout card, set either at startup by getBankCardInfo or later by the bank card screen's
     * result. When it is null, commit, gotoSign and gainMoney leave out every card-related key.
     */
    BankCardBean.NewCardInfo newCardInfo;

    /**
     * Loan date as a millisecond string from the term screen; onActivityResult splits it into
     * mYear, mMonth and mDay for the contract request.
     */
    public String mCurrentTime;
    /**
     * Cache of loan purposes; once it is non-empty, gainUse shows it again without a new request.
     */
    List<DriverLoanUseBean.ContentBean.DataListBean> mThisTypeList = new ArrayList<>();
    /**
     * Created at the end of initView and reused for the notice about supported repayment banks.
     */
    private DialogManager mDialogManager;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.acitivity_driverloan_borrow;
    }

    /**
     * Starts the bank card request so a default payout card can appear before the user picks one.
     */
    @Override
    protected void initData() {
        super.initData();
        getBankCardInfo();
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#f7f7f7"), true);
        mProtocolChcekBox = (CheckBox) findViewById(R.id.driver_loan_protocol);
        mTVuse = (TextView)findViewById(R.id.use);
        mETmount = (EditView) findViewById(R.id.et_loan_amount);
        // The borrowing limit falls back to 30000 when the launching intent has no "mount" extra.
        availableMount = getIntent().getDoubleExtra("mount",30000);
        // The minimum loan is 1000, so a smaller limit is prefilled and locked, forcing the whole
        // amount to be drawn. For example, a limit of 800 shows "800.0" in a disabled field, while
        // a limit of 5000 only sets a hint.
        if(availableMount < 1000){
            mETmount.saveText(availableMount + "");
            mETmount.setEnabled(false);
        }else{
            mETmount.setHint("最高可借" + DriverLoanNumberFormateUtil.format1(availableMount) + "元");
        }
        mETmount.setMaxValue(availableMount,true);
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_select_square_protocol);
        // The 15dp square bounds are needed because setCompoundDrawables draws each drawable with
        // its own bounds and does not measure it.
        drawable.setBounds(0, 0, DisplayUtil.getInstance().dp2px(this,15),DisplayUtil.getInstance().dp2px(this,15));
        mProtocolChcekBox.setCompoundDrawables(drawable,null,null,null);
        mTVtime = (TextView) findViewById(R.id.tv_time);
        mTVperMount = (TextView) findViewById(R.id.perMount);
        mBankInfor = (TextView) findViewById(R.id.carno);
        mIVbankLog = (ImageView) findViewById(R.id.bank_log);
        mETmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recalculates only for amounts of 1000 or more and clears the monthly figure
                // otherwise. For a locked sub-1000 amount this clears the figure, which then
                // appears only when a term result calls calculate().
                if(!TextUtils.isEmpty(mETmount.getValue()) && Double.parseDouble(mETmount.getValue()) >= 1000){
                    calculate();
                }else{
                    mTVperMount.setText("");
                }
            }
        });
        mDialogManager = new DialogManager(this);
    }

    /**
     * Fetches the wallet detail first to learn whether a card is bound, then opens the bank card
     * screen for a result. If the detail or its content is null, nothing opens.
     */
    public void gotoBankList(){
        HttpUtils.getWalletDetail(this,new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getWalletDetail: onSuccess");

                WalletDetailBean walletDetailBean = GlobalEntities.getInstance().getWalletDetail();
                if (walletDetailBean != null && walletDetailBean.getContent() != null) {
                    WalletDetailBean.ContentEntity content = walletDetailBean.getContent();
                    String bindCard = content.getCardBindFlag();

                    mIsBindCard = TextUtils.equals(bindCard, "Y");
                    Intent intent = new Intent(DriverLoanBorrowActivity.this, BankCardActivity.class);
                    intent.putExtra(KEY_IS_BIND_CARD, mIsBindCard);
                    // These extras are passed as strings, not booleans, so the bank card screen
                    // must read them as strings.
                    intent.putExtra("showRepaymentCard", "true");
                    intent.putExtra("tag", "from_driver_wallet");
                    startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                }

            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "getWalletDetail: onFailure: code=" + errorCode+ ",message=" + message);
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getWalletDetail: onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }
        },null,null,true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.line_touse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Purpose selection goes through gainUse, which uses the cache or fetches the
                // list.
                gainUse();
            }
        });
        //借款时间
        findViewById(R.id.line_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same first three amount rules as commit, in the same order: empty,
                // below 1000 when the limit is at least 1000, and below the limit when the limit
                // is under 1000. For example, a limit of 800 with 500 entered shows the
                // draw-everything toast and does not open the term screen.
                if(StringUtil.emptyString(mETmount.getValue())){
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,"请输入借款数目");
                }else if(availableMount >= 1000 && Double.parseDouble(mETmount.getValue()) < 1000){
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,"最低金额不能小于1000");
                }else if(availableMount < 1000 && Double.parseDouble(mETmount.getValue()) < availableMount){
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,"额度小于1000请全部一次提取");
                }else {
                    Intent intent = new Intent(DriverLoanBorrowActivity.this,DriverLoanTimeActivity.class);
                    // The term screen gets the amount as a double under "amount", presumably so it
                    // can price the terms.
                    intent.putExtra("amount",Double.parseDouble(mETmount.getValue()));
                    startActivityForResult(intent,REQUEST_CODE_TIEM);
                }
            }
        });
        //去钱包
        findViewById(R.id.gotowallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverLoanBorrowActivity.this,MyWalletActivity.class));
            }
        });
        //挑转到银行卡
        findViewById(R.id.gotobanklist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any dialog still showing is dismissed before the manager builds a new one, so
                // repeated taps do not stack notices.
                if(mDialogManager != null){
                    mDialogManager.dismiss();
                }
                // The card list opens only after the user taps "好的". setCancelable(false) below
                // makes that button the only way out of the notice.
                mDialogManager.createDialog(0, "", "目前只支持中国银行、农业银行、工商银行和建设银行还款", "好的", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoBankList();
                        if(mDialogManager != null){
                            mDialogManager.dismiss();
                        }
                    }
                });
                mDialogManager.setCancelable(false);
                mDialogManager.show();
            }
        });
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are OK and carry data are handled, so a cancelled screen leaves the
        // current term, card and sign state unchanged.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case REQUEST_CODE_TIEM:
                    // The term bean carries month, service and commission as strings. They are
                    // parsed into the fields that calculate() and the sign and loan requests read,
                    // and the monthly figure is refreshed if an amount is present.
                    DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean mCurrentBean = (DriverLoanRepayRateBean.ContentBean.DataListBean.RepayRateListBean) data.getSerializableExtra("data");
                    mCurrentTime = data.getStringExtra("time");
                    if(mCurrentBean != null){
                        mTVtime.setText(mCurrentBean.getMonth() + "个月");
                        month = Integer.parseInt(mCurrentBean.getMonth());
                        service = Double.parseDouble(mCurrentBean.getService());
                        commission = Double.parseDouble(mCurrentBean.getCommission());
                        if(!TextUtils.isEmpty(mETmount.getValue())){
                            calculate();
                        }
                    }
                    // Without a time string, mYear, mMonth and mDay keep their earlier values,
                    // which are 0 before any term is chosen, and those values go into the contract
                    // request.
                    if(!StringUtil.emptyString(mCurrentTime)){
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(Long.parseLong(mCurrentTime));
                        mYear = cal.get(Calendar.YEAR);
                        //习惯上定义的月，要比系统Calender.Month月加一。
                        mMonth = cal.get(Calendar.MONTH) + 1;
                        mDay = cal.get(Calendar.DAY_OF_MONTH);
                    }
                    break;
                case REQUEST_CODE_BANKCARD:
                    newCardInfo = (BankCardBean.NewCardInfo) data.getSerializableExtra("bank");
                    if(newCardInfo != null){
                        String carNo = newCardInfo.getCardNo();
                        // Keeps only the last four digits for display; for example,
                        // "6222021234567890" becomes "7890". Numbers shorter than four characters
                        // are shown whole.
                        if (carNo != null && carNo.length() >= 4) {
                                carNo = carNo.substring(carNo.length() - 4);
                        }
                        mBankInfor.setText(newCardInfo.getCardName() + "(尾号"+ carNo + ")");
                        loadImage(newCardInfo.getCardIcon());
                    }
                    break;
                // Reaching here means the e-contract screen finished OK, so the loan request is
                // sent using the transaction id saved by gotoSign.
                case  REQUEST_CODE_FADADA:
                    gainMoney();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Reuses the cached purposes when there are any. Otherwise it requests them with an empty
     * parameter map and, on success, replaces the cache and shows the list. A server list that
     * comes back empty leaves the cache empty, so the next tap requests again.
     */
    public void gainUse(){
        if(mThisTypeList.size() > 0){
            showDateStyleSelector(mThisTypeList);
        }else{
            Map<String,String> map = new HashMap<>();
            HttpUtils.getDriverLoanUseType(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    DriverLoanUseBean driverLoanUseBean = GlobalEntities.getInstance().getDriverLoanUseBean();
                    if(driverLoanUseBean != null){
                        DriverLoanUseBean.ContentBean contentBean = driverLoanUseBean.getContent();
                        if(contentBean != null && contentBean.getDataList() != null){
                            mThisTypeList.clear();
                            mThisTypeList.addAll(contentBean.getDataList());
                            showDateStyleSelector(contentBean.getDataList());
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
                }

                @Override
                public void onNetworkError(String message) {
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
                }
            },null,map,true);
        }
    }

    /**
     * 弹出窗选择借款用途
     */
    private void showDateStyleSelector(final List<DriverLoanUseBean.ContentBean.DataListBean> mTypeList) {
        // Bottom-anchored dialog. Picking a row writes that purpose's type into mTVuse, and commit
        // requires mTVuse to be non-empty; cancelling leaves the earlier choice.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View contentView = View.inflate(this, R.layout.activity_howtouse_select, null);
        dialog.setContentView(contentView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        ListView listView = (ListView) contentView.findViewById(R.id.use_dialog_listview);

        listView.setAdapter(new DriverLoanUseAdpater(this, mTypeList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTVuse.setText(mTypeList.get(position).getType());
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void gotoBankCard(View view){

    }

    /**
     * 返回
     * @param view
     */
    public void goBack(View view){
        finish();
    }

    /**
     * 计算
     */
    public void calculate(){

        // Works only when the amount, the term in months and both rates are all positive.
        // Otherwise it returns without touching the text, so a stale monthly figure can remain on
        // screen.
        if(!StringUtil.emptyString(mETmount.getValue())){
            double mLoanAmount = Double.parseDouble(mETmount.getValue());
            if( mLoanAmount > 0 && month > 0 && service > 0 && commission > 0 ){
                //本息总额 = 贷款额 + 服务费总额  + 附加利总额
                double toalAmount = service * mLoanAmount + mLoanAmount + commission * mLoanAmount * month;
                //每个月应还款额
                double perMonthMount = toalAmount/month;
                // Going through Double.toString keeps the short decimal form instead of the exact
                // binary expansion of the double, so HALF_UP rounding to two places acts on the
                // digits a user would expect.
                BigDecimal mBigDecimal = new BigDecimal(new Double(perMonthMount).toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
                perMonthMount = mBigDecimal.doubleValue();
                mTVperMount.setText(DriverLoanNumberFormateUtil.format(perMonthMount));
            }
        }

    }

    /**
     * 加载图片
     *
     * @param url
     */
    private void loadImage(String url) {
        // An empty URL loads nothing. A null bitmap is ignored, and a failed load falls back to
        // the default card icon without changing the view's visibility.
        if (!StringUtil.emptyString(url)) {
            HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(Bitmap response) {
                    if (response != null) {
                        mIVbankLog.setImageBitmap(response);
                        mIVbankLog.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String error) {
                    mIVbankLog.setImageResource(R.mipmap.icon_cardicon);
                }
            });
        }
    }

    /**
     * 提交借款信息 ,进行一键签约
     */
    public void commit(View view) {
        // Validations run in order and only the first failing one is shown as a toast. Term,
        // purpose and card are judged by whether their labels hold any text, and the protocol box
        // must be ticked.
        if(StringUtil.emptyString(mETmount.getValue())){
            ToastUtil.showToast(this,"请输入借款数目");
        }else if(availableMount >= 1000 && Double.parseDouble(mETmount.getValue()) < 1000){
            ToastUtil.showToast(this,"最低金额不能小于1000");
        }else if(availableMount < 1000 && Double.parseDouble(mETmount.getValue()) < availableMount){
            ToastUtil.showToast(this,"额度小于1000请全部一次提取");
        }else if(StringUtil.emptyString(mTVtime.getText() + "")){
            ToastUtil.showToast(this,"请选择借款时间");
        }else if(StringUtil.emptyString(mTVuse.getText() + "")){
            ToastUtil.showToast(this,"请选择借款用途");
        }else if(StringUtil.emptyString(mBankInfor.getText() + "")){
            ToastUtil.showToast(this,"请选择收款账户");
        }else if(!mProtocolChcekBox.isChecked()){
            ToastUtil.showToast(this,"请先同意融资协议");
        }else{
            Map<String,String> map = new HashMap<>();
            // The card number is sent only when a card is known; with no card the check request
            // carries an empty map.
            if(newCardInfo != null){
                map.put("bankNo",newCardInfo.getCardNo());
            }
            //检测银行卡状态
            HttpUtils.getDriverLoanBankCardState(this,new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    //跳去电子合同
                    gotoSign();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
                }

                @Override
                public void onNetworkError(String message) {
                    ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
                }
            },null,map,true);
        }
    }
    public void gotoSign(){

        // The raw amount text goes into a BigDecimal and NumberToCN turns it into the uppAmt
        // string. The same text is also sent unchanged as lowAmt.
        BigDecimal numberOfMoney = new BigDecimal(mETmount.getValue());
        String uppAmt = NumberToCN.number2CNMontrayUnit(numberOfMoney);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("uppAmt",uppAmt);
            //借款金额
            paramObject.put("lowAmt", mETmount.getValue()+"");
            // The term in months is sent twice, as loanTerm and financingPeriod, and the date
            // parts are likewise sent twice under the financing* and the plain year/month/day
            // keys.
            paramObject.put("loanTerm",month +"");
            //借款期限
            paramObject.put("financingPeriod",month+"");
            //借款年月日
            paramObject.put("financingYear",mYear+"");
            paramObject.put("financingMonth",mMonth+"");
            paramObject.put("financingDay",mDay+"");
            //借款账户
            if(newCardInfo != null){
                paramObject.put("accountName",newCardInfo.getName()+"");
                paramObject.put("accountNo",newCardInfo.getCardNo()+"");
                paramObject.put("accountBank",newCardInfo.getCardName()+"");
                //借款姓名
                paramObject.put("applyName",newCardInfo.getName()+"");
            }

            //年月日
            paramObject.put("year",mYear+"");
            paramObject.put("month",mMonth+"");
            paramObject.put("day",mDay+"");
            //服务费率
            paramObject.put("serviceChargeRate",service + "");
            //风险附加
            paramObject.put("factoringRate",commission +"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> map = new HashMap<>();
        // The whole parameter object travels as a single JSON string under "parameter_map" and is
        // not sent as separate form fields.
        map.put("parameter_map",paramObject.toString());
        HttpUtils.signDriverLoan(this,new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                // The sign response is kept in driverLoanSignConent because gainMoney and autoSign
                // later read its transaction id. If the content is null, the contract screen is
                // not opened and the flow stops here.
                DriverLoanSignBean driverLoanSignBean = GlobalEntities.getInstance().getDriverLoanSignBean();
                if(driverLoanSignBean != null){
                    driverLoanSignConent = driverLoanSignBean.getContent();
                    if(driverLoanSignConent != null){
                        //跳的电子合同
                        Intent intent = new Intent(DriverLoanBorrowActivity.this,FadadaWebViewActivity.class);
                        intent.putExtra("data",driverLoanSignConent);
                        startActivityForResult(intent,REQUEST_CODE_FADADA);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }
        },null,map,true);
    }

    /**
     * 借款
     */
    public void gainMoney(){
        // autoSign is started and not awaited; both requests are sent at once and carry the same
        // transaction id when the sign content exists.
        autoSign();
        Map<String,String> map = new HashMap<>();
        if(driverLoanSignConent != null){
            map.put("transaction_id",driverLoanSignConent.getTransaction_id());
        }
        //借款金额
        map.put("loanAmt",mETmount.getValue());
        //借款用途
        map.put("loanDesc",mTVuse.getText() + "");
        //借款期限数量
        map.put("loanDays",month + "");
        //借款期限单位
        map.put("loanDaysUnit","M");
        if(newCardInfo != null){
            map.put("acctName",newCardInfo.getName()+"");
            map.put("bankName",newCardInfo.getCardName()+"");
            map.put("cardNo",newCardInfo.getCardNo()+"");
            // The card name is sent both as bankName and as OpeningBank.
            map.put("OpeningBank",newCardInfo.getCardName()+"");
            map.put("BoundingBankMobile",newCardInfo.getMobile()+"");
        }

        HttpUtils.gainMoney(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addFeedback: onSuccess");
                // On success the result screen opens and this activity finishes, so Back does not
                // return to the filled-in form.
                Intent intent = new Intent(DriverLoanBorrowActivity.this,DriverLoanResultActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
                ToastUtil.showToast(DriverLoanBorrowActivity.this,message);
            }
        }, null, map, true);
    }

    /**
     * Result is only logged and never shown to the user; gainMoney carries on whatever this
     * request returns.
     */
    public void autoSign(){
        Map<String,String> map = new HashMap<>();
        if(driverLoanSignConent != null){
            map.put("transaction_id",driverLoanSignConent.getTransaction_id());
        }
        HttpUtils.autoSing(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addFeedback: onSuccess");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e(TAG, "onFailure: message=" + message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onNetworkError: message=" + message);
            }
        }, null, map, false);
    }

    /**
     * Loads the user's current card as the default payout card. Failures are silent, leaving the
     * label as set in the layout.
     */
    private void getBankCardInfo() {
        LogUtil.d(TAG, "getBankCardInfo");
        HttpUtils.getBankCardInfo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBankCardInfo: onSuccess");
                BankCardBean bankCardBean = GlobalEntities.getInstance().getBankCardBean();
                if (bankCardBean != null) {
                    BankCardBean.BankCardContent content = bankCardBean.getContent();
                    if (content != null) {
                        // newCardInfo is set even when the card number is missing, so later
                        // requests still use this card.
                        newCardInfo = content.getNewCard();
                        if (newCardInfo != null) {
                            String carNo = newCardInfo.getCardNo();
                            if (carNo != null && carNo.length() >= 4) {
                                carNo = carNo.substring(carNo.length() - 4);
                            }
                            // A null or empty card number leaves the label unchanged, but the card
                            // icon is still requested below.
                            if (!StringUtil.emptyString(carNo)) {
                                mBankInfor.setText(newCardInfo.getCardName() + "(尾号" + carNo + ")");
                            }

                            loadImage(newCardInfo.getCardIcon());

                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }

            @Override
            public void onNetworkError(String error) {


            }
        }, null, null, true);

    }
}
