/*
 * Lets the user enter a bank card number and reserved mobile number, checks both fields, and
 * submits them along one of three request paths chosen by intent extras. The first path is a plain
 * add-card request. The second binds a repayment card and then makes a signing request. The third
 * is a commit request that opens a returned web page. createView copies the extras into fields
 * that later steer initView, the protocol link and onClick. A picked photo can also fill the card
 * field: onActivityResult sends it to compression, whose callback onSuccess runs OCR and writes
 * the digits back.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.AddCardBean;
import com.evnerex.bean.AddCardForRepaytmentBean;
import com.evnerex.bean.BankCardBean;
import com.evnerex.bean.FoundOpenUrlBean;
import com.evnerex.bean.OcrBankCardBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.LoanProductManager;
import com.evnerex.utils.ServiceUtils;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener for the info icon, the OCR icon and the confirm button. Implements
 * ImageCompressCallbackListener so that compression results arrive in onSuccess and onFailure
 * below.
 */
public class AddCardActivity extends BaseActivity implements View.OnClickListener, ImageCompressUtil.ImageCompressCallbackListener {

    /**
     * Extra key for the server card id handed to CardVerifyActivity by both the plain and the
     * repayment path.
     */
    public static final String CODE_CAR_ID = "carId";
    public static final String CODE_CAR_NO = "carNo";
    /**
     * The KEY_CARD_NO through KEY_MAC_ADDR values serve two roles. They are request parameter
     * names in addCard and also extra names for CardVerifyActivity, so renaming one changes both
     * the request and the next screen's input.
     */
    public static final String KEY_CARD_NO = "cardNo";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MECHINE_ID = "mechineId";
    public static final String KEY_MAC_ADDR = "macAddr";
    public static final String KEY_IS_RESET_PWD = "isResetPwd";
    public static final String CODE_OLD_CAR_ID = "oldCarId";
    private static final String TAG = "AddCardActivity";
    /**
     * Request code for the image picker, matched in onActivityResult. It must stay distinct from
     * the literal 1006 and 2002 codes used there.
     */
    private static final int OCR_SCAN_BANK_CARD_CODE = 200;
    private final int REQUIRE_CAMERA_PERMISSION = 2;
    private final int CAMERA_REQUIRE_STORAGE_PERMISSION = 3;
    /**
     * KEY_ACC_NAME and KEY_ID_NO hold the same strings that signFadada writes as literal extra
     * names.
     */
    public static final String KEY_ACC_NAME = "accname";
    public static final String KEY_ID_NO = "idNo";
    /**
     * Sent as the pageType extra on the repayment path, in place of whatever pageType this screen
     * received.
     */
    public static final String TYPE_BIND_REPAYTMENT_CARD = "bindRepaymentCard";
    /**
     * Extra key that forwards mChageOldCardNo to CardVerifyActivity on the repayment path.
     */
    public static final String KEY_CHANG_OLD_CARD = "changeoldcard";

    private MyTitleView mCardTitleTv;
    private TextView mCardNameTv;
    private EditView mCardNoEv;
    private EditView mMobileEv;
    private Button mAddCardBtn;
    private ImageView mAddInfoImg;
    private ImageView mOcrImg;
    private TextView mAddCardProtoTxt;

    /**
     * Read from the forget extra, defaulting to false. addCard sends it as Y or N and forwards it
     * as a boolean.
     */
    private boolean mIsForgetPassword;
    private String mCardName;
    private String mCardNo;
    private String mMobile;
    /**
     * mOldCardNo and mOldIntroducePhone are only used to prefill the two fields in initView when
     * they are non-empty.
     */
    private String mOldCardNo;
    private String mOldIntroducePhone;
    /**
     * Forwarded unchanged to CardVerifyActivity by addCard. The repayment path sends
     * TYPE_BIND_REPAYTMENT_CARD instead.
     */
    private String mPageType;
    /**
     * Defaults to SetPaymentPasswordActivity.CODE_PAGE_WALLET when no page extra is given, and is
     * forwarded as page.
     */
    private int mChannel;
    /**
     * Filled from the cached user details in initData and sent as id_no. It stays null if no
     * details are cached.
     */
    private String mIdNo;
    /**
     * Shown only in repayment mode, and only that mode requires it to be ticked before submitting.
     */
    private CheckBox mChcekPrtotol;
    private String mBankCardType;
    /**
     * Only the exact string true switches the screen into repayment mode. A missing extra or any
     * other value gives the plain add-card flow.
     */
    private String mBindRepaymentCard;
    private TextView mCardTypeTV;
    private String mChageOldCardNo;

    @Override
    protected int createView(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent.hasExtra("pageType")) {
            mPageType = intent.getStringExtra("pageType");
        }
        if (intent.hasExtra("oldCardNo")) {
            mOldCardNo = intent.getStringExtra("oldCardNo");
        }
        if (intent.hasExtra("oldIntroducePhone")) {
            mOldIntroducePhone = intent.getStringExtra("oldIntroducePhone");
        }
        if (intent.hasExtra("bindrepaymentcard")) {
            mBindRepaymentCard = intent.getStringExtra("bindrepaymentcard");
        }
        if(intent.hasExtra("oldChangeCardNo")){
            mChageOldCardNo = intent.getStringExtra("oldChangeCardNo");
        }

        mIsForgetPassword = intent.getBooleanExtra("forget", false);
        // The returned layout id is what the base class inflates for this screen.
        mChannel = intent.getIntExtra("page", SetPaymentPasswordActivity.CODE_PAGE_WALLET);
        return R.layout.activity_addcard;
    }

    @Override
    protected void initView() {
        SystemContext.getInstance().setWaybillPullEnabled(true);
        mCardTypeTV = (TextView) findViewById(R.id.car_type_name);
        mChcekPrtotol = (CheckBox) findViewById(R.id.chekbox);
        // setCompoundDrawables draws using the drawable's own bounds, so the 15dp square must be
        // set first or the checkbox icon would not appear.
        Drawable drawables = getResources().getDrawable(R.drawable.checkbox_select_round);
        drawables.setBounds(0, 0, DisplayUtil.getInstance().dp2px(this, 15), DisplayUtil.getInstance().dp2px(this, 15));
        mChcekPrtotol.setCompoundDrawables(drawables, null, null, null);

        mCardTitleTv = (MyTitleView) findViewById(R.id.addcard_title);
        mCardNameTv = (TextView) findViewById(R.id.addcard_cardholder);
        mCardNoEv = (EditView) findViewById(R.id.addcard_cardNo);
        mMobileEv = (EditView) findViewById(R.id.addcard_mobile);
        mAddInfoImg = (ImageView) findViewById(R.id.add_info_img);
        mAddInfoImg.setOnClickListener(this);
        mOcrImg = (ImageView) findViewById(R.id.ocr_img);
        mOcrImg.setOnClickListener(this);
        mAddCardProtoTxt = (TextView) findViewById(R.id.add_card_protocol_txt);
        initCardProTxt();
        mAddCardBtn = (Button) findViewById(R.id.add_card_sure);
        mAddCardBtn.setOnClickListener(this);

        // 记录初始值
        mMobileEv.saveText();
        mCardNoEv.saveText();
        mCardNoEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mMobileEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        // Length limit and pattern both come from remote config. Their defaults agree: the pattern
        // allows 15 to 26 digits, and the limit is 26. For example, a 16-digit number passes while
        // 14 digits fails the match.
        mCardNoEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("bankCardMaxLen", 26));
        mCardNoEv.setMatchRule(GlobalConfigUtil.getInstance().getString("bankCardReg", "^[0-9]{15,26}$"));
        // The default mobile pattern accepts 11 digits: a leading 1, one of the listed two-digit
        // groups, then eight more digits.
        mMobileEv.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|75|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
        mCardNoEv.setDeleteImageShow(false);
        mCardNoEv.setIconDisplay(false);
        mMobileEv.setDeleteImageShow(false);
        mMobileEv.setIconDisplay(false);

        // Prefills come from extras, so a retry can reopen the screen with earlier input; empty or
        // missing extras leave the fields as they were.
        if (!StringUtil.emptyString(mOldCardNo)) {
            mCardNoEv.saveText(mOldCardNo);
        }
        if (!StringUtil.emptyString(mOldIntroducePhone)) {
            mMobileEv.saveText(mOldIntroducePhone);
        }
        // protocolClickListener and signFadada read LoanProductManager's static loan flags at
        // click time rather than at this point.
        LoanProductManager.getInstance().gainLoanProtectState(this, null);
    }


    /**
     * Logs the agreement click, then opens one of three protocol pages through ServiceUtils. In
     * repayment mode it opens one page when both loan flags are set and another otherwise. The
     * plain flow always opens its own fixed page.
     */
    private View.OnClickListener protocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_AGREEMENT);
            if ("true".equals(mBindRepaymentCard)) {
                if (LoanProductManager.mHaveOpenBuyCarLoan && LoanProductManager.mHaveOpenDriverLoan) {
                    new ServiceUtils(AddCardActivity.this, "http://h5.api.lender.example/appwx/WebRoot/protocol/protocolTwo.html");
                } else {
                    new ServiceUtils(AddCardActivity.this, "http://h5.api.lender.example/appwx/WebRoot/protocol/protocolOne.html");
                }
            } else {
                new ServiceUtils(AddCardActivity.this, "https://web.lender.example/pub/pages/LCKC/FuWuXieYi.html");
            }


        }
    };


    /**
     * Makes the tail of the protocol text tappable. The span starts at character 11 or 14 of the
     * string resource, so editing that resource's leading text requires moving these offsets. A
     * transparent highlight hides the tap flash. LinkMovementMethod is needed, or the
     * ClickableSpan never receives taps.
     */
    private void initCardProTxt() {
        if ("true".equals(mBindRepaymentCard)) {
            SpannableString text = new SpannableString(getString(R.string.add_card_protocol_new));
            mAddCardProtoTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
            text.setSpan(new TextClickSpan(protocolClickListener), 11, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAddCardProtoTxt.setText(text);
            mAddCardProtoTxt.setMovementMethod(LinkMovementMethod.getInstance());
            mChcekPrtotol.setVisibility(View.VISIBLE);
            // When commit is true, onClick skips the checkbox check and calls commitCardInfor, so
            // the protocol row is hidden as well.
            if ("true".equals(getIntent().getStringExtra("commit"))) {
                findViewById(R.id.line_protocol_addcard).setVisibility(View.GONE);
            }
        } else {
            SpannableString text = new SpannableString(getString(R.string.add_card_protocol));
            mAddCardProtoTxt.setHighlightColor(getResources().getColor(android.R.color.transparent));
            text.setSpan(new TextClickSpan(protocolClickListener), 14, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mAddCardProtoTxt.setText(text);
            mAddCardProtoTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Forwards span taps to a plain click listener. updateDrawState sets only the colour and does
     * not call super, so the link keeps the text's own underline setting instead of the default
     * link style.
     */
    class TextClickSpan extends ClickableSpan {
        private final View.OnClickListener mListener;

        public TextClickSpan(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(AddCardActivity.this, R.color.background_blue));

        }
    }

    @Override
    public void onSuccess(String resultCode, String resultMsg) {
        CallBaiduOcrUtil.getInstance().uploadAndIdentify(this, resultMsg, CallBaiduOcrUtil.TYPE_BANK_CARD, new CallBaiduOcrUtil.onLoadAndRecogListener() {
            @Override
            public void onOk(String mLocalUrl, String mParamsUrl) {
                stopProgress();
                OcrBankCardBean ocrBankCardBean = GlobalEntities.getInstance().getOcrBankCardBean();
                OcrBankCardBean.ContentBean content = ocrBankCardBean.getContent();
                if (content != null) {
                    String cardNO = content.getBank_card_number();
                    if (!StringUtil.emptyString(cardNO)) {
                        // OCR output may contain grouping spaces, such as 1234 5678 9012 3456,
                        // which becomes 1234567890123456. Without this it would fail the
                        // digits-only card pattern.
                        cardNO = cardNO.replace(" ", "");
                        mCardNoEv.saveText(cardNO);
                    }
                }
            }

            @Override
            public void onNo(String error) {
                stopProgress();
                ToastUtil.showToast(AddCardActivity.this, error);
            }
        });
    }


    @Override
    public void onFailure(String errorMsg) {
        stopProgress();
        ToastUtil.showToast(this, errorMsg);
    }

    @Override
    protected void initData() {
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            mCardName = userDetailsBean.getRealName().toString();
            mIdNo = userDetailsBean.getIdNo();
            mCardNameTv.setText(mCardName);
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_BANK_CARD_ADD;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(TAG, "onClick");
        switch (v.getId()) {
            case R.id.add_info_img:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_EXPLAIN);
                showTipsDialog(this);
                break;
            case R.id.ocr_img:
                Intent intent = new Intent(this, ImagePickerActivity.class);
                startActivityForResult(intent, OCR_SCAN_BANK_CARD_CODE);
                break;
            case R.id.add_card_sure:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_NEXT);
                if ("true".equals(mBindRepaymentCard)) {
                    if ("true".equals(getIntent().getStringExtra("commit"))) {
                        commitCardInfor();
                        return;
                    }
                    if (!mChcekPrtotol.isChecked()) {
                        ToastUtil.showToast(this, "请先同意集中代收委托扣款授权书");
                        return;
                    }
                    addCardForRepayment();

                } else {
                    addCard();
                }
                break;
        }

    }

    /**
     * 添加银行卡
     */
    private void addCard() {
        // Card is validated before mobile, so only the first failing field's message is shown.
        // Device id and MAC are read once and used both in the request and in the
        // CardVerifyActivity extras, so the verification step sees the same values. A success
        // whose bean or content is null does nothing and shows no message.
        LogUtil.d(TAG, "addCard");
        mCardNo = mCardNoEv.getValue();
        mMobile = mMobileEv.getValue();
        LogUtil.i(TAG, "addCard: mCardNo=" + mCardNo + ",mMobile=" + mMobile);
        if (CheckStateUtils.checkState(this, mCardNoEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mCardNoEv.getErrorMessage());
            return;
        }
        if (CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mMobileEv.getErrorMessage());
            return;
        }

        final String mechineId = AppUtil.getDeviceID(getApplicationContext());
        final String macAddr = AppUtil.getMacAddress(getApplicationContext());

        Map<String, String> params = new HashMap<>();
        params.put(KEY_CARD_NO, StringUtil.safeTrimString(mCardNo));
        params.put(KEY_MOBILE, StringUtil.safeTrimString(mMobile));
        params.put(KEY_MECHINE_ID, mechineId);
        params.put(KEY_MAC_ADDR, macAddr);
        params.put(KEY_IS_RESET_PWD, mIsForgetPassword ? "Y" : "N");

        HttpUtils.addBankCard(this, new RequestCallbackListener(){

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addBankCard: onSuccess");
                AddCardBean addCardBean = GlobalEntities.getInstance().getAddCardBean();
                if(addCardBean != null){
                    AddCardBean.AddCardContent addCardContent = addCardBean.getContent();
                    if(addCardContent != null){
                        String cardId = addCardContent.getCardId();
                        Intent intent = new Intent(AddCardActivity.this, CardVerifyActivity.class);
                        intent.putExtra(KEY_CARD_NO, mCardNo);
                        intent.putExtra(KEY_MOBILE, mMobile);
                        intent.putExtra(KEY_MECHINE_ID, mechineId);
                        intent.putExtra(KEY_MAC_ADDR, macAddr);
                        intent.putExtra(CODE_CAR_ID, StringUtil.safeString(cardId));
                        intent.putExtra("forget", mIsForgetPassword);
                        intent.putExtra("page", mChannel);
                        intent.putExtra("pageType", mPageType);
                        // Request code 1006 returns to onActivityResult, which finishes this
                        // screen with RESULT_OK.
                        startActivityForResult(intent, 1006);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addBankCard: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * Validation matches addCard, but the parameter names differ and include holder name and id
     * number. The map is final because signFadada later adds contractType to the same map and
     * reads the card and mobile values back from it.
     */
    private void addCardForRepayment() {
        mCardNo = mCardNoEv.getValue();
        mMobile = mMobileEv.getValue();
        LogUtil.i(TAG, "addCard: mCardNo=" + mCardNo + ",mMobile=" + mMobile);
        if (CheckStateUtils.checkState(this, mCardNoEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mCardNoEv.getErrorMessage());
            return;
        }
        if (CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mMobileEv.getErrorMessage());
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("card_no", StringUtil.safeTrimString(mCardNo));
        params.put("bind_mob", StringUtil.safeTrimString(mMobile));
        params.put("acct_name", StringUtil.safeTrimString(mCardName));
        params.put("id_no", mIdNo);

        HttpUtils.addBankCardForReapayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "addBankCard: onSuccess");
                AddCardForRepaytmentBean addCardBean = GlobalEntities.getInstance().getAddCardForRepaymentBean();
                if (addCardBean != null) {
                    AddCardForRepaytmentBean.AddCardContent addCardContent = addCardBean.getContent();
                    if (addCardContent != null) {
                        String cardId = addCardContent.getCardId();
                        // The new card id from the bind response is carried into the signing step,
                        // which reuses the bind parameters.
                        signFadada(params, cardId);
                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_BANKCARD_REPAY_ADD);

                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addBankCard: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * Adds contractType from the two loan flags: A when both are set, G for the first alone, C for
     * the second alone. If neither flag is set, no contractType is sent. On success it opens
     * CardVerifyActivity using the trimmed values stored in params, not the raw fields.
     */
    private void signFadada(final Map<String, String> params, final String newCardId) {
        if (LoanProductManager.mHaveOpenBuyCarLoan & LoanProductManager.mHaveOpenDriverLoan) {
            params.put("contractType", "A");
        } else if (LoanProductManager.mHaveOpenBuyCarLoan) {
            params.put("contractType", "G");
        } else if (LoanProductManager.mHaveOpenDriverLoan) {
            params.put("contractType", "C");
        }
        HttpUtils.signFdadaForBandcard(this, new RequestCallbackListener(){

            @Override
            public void onSuccess() {
                Intent intent = new Intent(AddCardActivity.this, CardVerifyActivity.class);
                intent.putExtra(CODE_CAR_ID, StringUtil.safeString(newCardId));
                intent.putExtra("idNo", StringUtil.safeString(params.get("id_no")));
                intent.putExtra("mobile", StringUtil.safeString(params.get("bind_mob")));
                intent.putExtra("accname", StringUtil.safeString(params.get("acct_name")));
                intent.putExtra("cardNo", StringUtil.safeString(params.get("card_no")));
                intent.putExtra(KEY_CHANG_OLD_CARD,mChageOldCardNo);
                intent.putExtra("pageType", TYPE_BIND_REPAYTMENT_CARD);
                // A caller that set chooseBankCard waits for the chosen card through request 2002.
                // Otherwise this screen hands off and closes.
                if ("true".equals(getIntent().getStringExtra("chooseBankCard"))) {
                    intent.putExtra("chooseBankCard", "true");
                    startActivityForResult(intent, 2002);
                } else {
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "addBankCard: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                ToastUtil.showToast(AddCardActivity.this, message);
            }
        }, null, params, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OCR_SCAN_BANK_CARD_CODE) {
            String imagePath = AppUtil.getImagePath(data);
            if (AppUtil.isPathCorrect(imagePath)) {
                showProgress();
                goToCompress(imagePath);
            } else {
                ToastUtil.showToast(AddCardActivity.this, "路径返回错误");
            }
        }
        if (resultCode == RESULT_OK && requestCode == 2002) {
            BankCardBean.RepaymentCard bank = (BankCardBean.RepaymentCard) data.getSerializableExtra("bank");
            // If the verification screen returns no bank entry, this screen stays open and sets no
            // result.
            if (bank != null) {
                Intent mReturnIntent = new Intent();
                mReturnIntent.putExtra("bank", bank);
                setResult(RESULT_OK, mReturnIntent);
                finish();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 1006) {
            Intent mReturnIntent = new Intent();
            setResult(RESULT_OK, mReturnIntent);
            finish();
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return mCardNoEv.isTextChanged() || mMobileEv.isTextChanged();
    }

    /**
     * Showing a dialog on a finishing activity can throw a window token error, hence the early
     * return. The dialog ignores back presses, so only its OK button dismisses it.
     */
    private void showTipsDialog(Context context) {

        if (context == null || this.isFinishing()) {
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.dialog_tips, null);
        dialog.setContentView(view);

        TextView tv = (TextView) view.findViewById(R.id.dialog_ok);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Validates the same way as the other flows but sends the mobile under mobileNo. On success it
     * opens the returned URL in a web view and closes. If no URL comes back, the screen stays open
     * without a message.
     */
    private void commitCardInfor() {
        mCardNo = mCardNoEv.getValue();
        mMobile = mMobileEv.getValue();
        LogUtil.i(TAG, "addCard: mCardNo=" + mCardNo + ",mMobile=" + mMobile);
        if (CheckStateUtils.checkState(this, mCardNoEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mCardNoEv.getErrorMessage());
            return;
        }
        if (CheckStateUtils.checkState(this, mMobileEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mMobileEv.getErrorMessage());
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(KEY_CARD_NO, StringUtil.safeTrimString(mCardNo));
        params.put("mobileNo", StringUtil.safeTrimString(mMobile));

        HttpUtils.commitBankCard(this, new RequestCallbackListener() {

            @Override
            public void onSuccess() {
                LogUtil.i("gainThirdUrl", "onSuccess");
                FoundOpenUrlBean foundOpenUrlBean = GlobalEntities.getInstance().getFoundOpenUrlBean();
                FoundOpenUrlBean.ContentBean foundContent = foundOpenUrlBean.getContent();
                if (foundContent != null && !TextUtils.isEmpty(foundContent.getUrl())) {
                    Intent intentWeb = new Intent(AddCardActivity.this, CommonWebViewActivity.class);
                    intentWeb.putExtra("title", "     ");
                    intentWeb.putExtra("url", foundContent.getUrl());
                    startActivity(intentWeb);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(AddCardActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                ToastUtil.showToast(AddCardActivity.this, message);
            }
        }, null, params, true);
    }

    /**
     * Writes the compressed copy to a fresh random path. The outcome is delivered to this
     * activity's onSuccess or onFailure.
     */
    private void goToCompress(String filePath) {
        showProgress();
        ImageCompressUtil.compressImage(this, filePath, FileHandler.getInstance().getRandomImagePath(), this, "", 1200, 1200, 90);
    }


}
