/*
 * Binds a bank card for the logged-in user. The holder name comes from cached user details. The
 * card number is typed or filled by photographing the card, and an SMS code must be requested and
 * entered before the add request is sent. A card photo passes through a chain of callbacks: the
 * picker result arrives in onActivityResult, goes to compression through ImageCompressUtil, and
 * the compression callback onSuccess uploads and runs OCR. The recognized number, with spaces
 * removed, is then written into the card field. The SMS button starts a 60-second countdown that
 * restores it when done. A successful add sets the card and wallet refresh flags in SystemContext
 * and closes the screen.
 */
package com.evnerex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.OcrBankCardBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.utils.GlobalConfigUtil;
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
 * 添加银行卡
 */
@SuppressWarnings("unused")
public class AddNetCardActivity extends BaseActivity implements View.OnClickListener, ImageCompressUtil.ImageCompressCallbackListener {
    private static final String TAG = "AddCardActivity";

    public static final String KEY_IS_RESET_PWD = "isResetPwd";
    public static final String KEY_MECHINE_ID = "mechineId";
    public static final String KEY_CARD_NO = "cardNo";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MAC_ADDR = "macAddr";
    private final int REQUIRE_CAMERA_PERMISSION = 2;
    private final int CAMERA_REQUIRE_STORAGE_PERMISSION = 3;
    /**
     * Request code that links the image picker started in onClick to its result in
     * onActivityResult.
     */
    private static final int OCR_SCAN_BANK_CARD_CODE = 200;

    public final static String CODE_CAR_ID = "carId";

    private Button mAddCardBtn;
    private ImageView mAddInfoImg;
    private TextView mCaptchaBtn;
    private TextView mCardNameTv;
    private EditView mCardNoEv;
    private EditView mVerifyCodeEv;

    private String mCardName;
    private String mCardNo;

    /**
     * Card number passed in by the caller under "oldCardNo". When it is non-empty, initView puts
     * it into the card field.
     */
    private String mOldCardNo;
    private String mOldIntroducePhone;

    private boolean mIsForgetPassword;
    private ImageView mOcrImg;
    private String mBankCardType;
    private String mVerificationCode;
    private MyTitleView mCardTitleTv;
    /**
     * Captured in sendVerifyCode and used for the masked number in the success toast and for
     * logging. The add request reads the mobile from SystemContext again instead.
     */
    private String mMobile; //绑定卡手机号码
    /**
     * Built in initView and started by sendVerifyCode. It drives the retry label and re-enables
     * the SMS button when it ends.
     */
    private CountDownTimer mCountDownTimer;

    private String mPageType;
    private int mChannel;

    private ImageView mIVtip;

    @Override
    protected int createView(Bundle savedInstanceState) {
        // Extras are read here before the layout is returned. Each string field stays null when
        // its extra is absent. "forget" defaults to false, and "page" defaults to
        // SetPaymentPasswordActivity.CODE_PAGE_WALLET.
        Intent intent = getIntent();
        if (intent.hasExtra("pageType")) {
            mPageType = intent.getStringExtra("pageType");
        }

        if (intent.hasExtra("oldCardNo")) {
            mOldCardNo = intent.getStringExtra("oldCardNo");
        }

        if (intent.hasExtra("oldIntroducePhone")) {
            mOldIntroducePhone = intent.getStringExtra("oldIntroducePhone");
        }
        mIsForgetPassword = intent.getBooleanExtra("forget", false);
        mChannel = intent.getIntExtra("page", SetPaymentPasswordActivity.CODE_PAGE_WALLET);

        return R.layout.activity_addcard_new;
    }

    @Override
    protected void initView() {


        mIVtip = (ImageView) findViewById(R.id.title_add_img);
        mIVtip.setVisibility(View.VISIBLE);
        mIVtip.setImageResource(R.mipmap.icon_bindcard_tip);
        // The tip icon in the title bar opens a web page in CommonWebViewActivity with a fixed
        // address and title extra.
        mIVtip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNetCardActivity.this, CommonWebViewActivity.class);
                intent.putExtra("url", "https://web.example/pub/pages/bindcard_tip");
                intent.putExtra("title", "null");
                startActivity(intent);
            }
        });
        SystemContext.getInstance().setWaybillPullEnabled(true);
        mVerifyCodeEv = (EditView) findViewById(R.id.verify_code_edt);
        // Match rules come from global config with a local fallback. For example, when no
        // "vCordReg" value is configured, the code must be 4 to 8 digits.
        mVerifyCodeEv.setMatchRule(GlobalConfigUtil.getInstance().getString("vCordReg", "^[0-9]{4,8}$"));
        mVerifyCodeEv.setTextColorHint(getResources().getColor(R.color.deep_light));
        mCaptchaBtn = (TextView) findViewById(R.id.get_captcha_txt);
        mCaptchaBtn.setOnClickListener(this);
        mCardTitleTv = (MyTitleView) findViewById(R.id.addcard_title);
        mCardNameTv = (TextView) findViewById(R.id.addcard_cardholder);
        mCardNoEv = (EditView) findViewById(R.id.addcard_cardNo);
        mAddInfoImg = (ImageView) findViewById(R.id.add_info_img);
        mAddInfoImg.setOnClickListener(this);
        mOcrImg = (ImageView) findViewById(R.id.ocr_img);
        mOcrImg.setOnClickListener(this);
        mAddCardBtn = (Button) findViewById(R.id.add_card_sure);
        mAddCardBtn.setOnClickListener(this);
        mCardNoEv.saveText();
        mCardNoEv.setTextColorHint(getResources().getColor(R.color.deep_light));

        // Length limit and pattern both come from config. The defaults allow 15 to 26 digits, so
        // with the defaults a valid number is never cut off by the 26-character limit.
        mCardNoEv.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("bankCardMaxLen", 26));
        mCardNoEv.setMatchRule(GlobalConfigUtil.getInstance().getString("bankCardReg", "^[0-9]{15,26}$"));
        mCardNoEv.setDeleteImageShow(false);
        mCardNoEv.setIconDisplay(false);
        // A non-empty card number from the caller is placed in the field through saveText.
        if(!StringUtil.emptyString(mOldCardNo)){
            mCardNoEv.saveText(mOldCardNo);
        }

        // 60000 ms total with a 1000 ms tick. Each tick shows the retry text with whole seconds
        // left, using integer division: 42500 ms remaining displays 42. onFinish restores the
        // original label and enables the button.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCaptchaBtn.setText(getString(R.string.retry_captcha) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                enableCaptchaButton(true);
            }
        };
    }

    /**
     * @param isEnable ：true:可用
     * @function 控制获取验证码按钮是否可用
     *
     */
    private void enableCaptchaButton(boolean isEnable) {
        // Only enabling restores the label. Disabling leaves whatever text the countdown last
        // wrote.
        if (isEnable) {
            mCaptchaBtn.setText(getString(R.string.login_get_captcha));
        }
        mCaptchaBtn.setEnabled(isEnable);
    }

    @Override
    protected void initData() {
        // When no user details are cached, the holder name stays blank and mCardName stays null.
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (null != userDetailsBean) {
            mCardName = userDetailsBean.getRealName().toString();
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
                //ocr调用
                Intent intent = new Intent(this, ImagePickerActivity.class);
                // The picked image comes back to onActivityResult with OCR_SCAN_BANK_CARD_CODE as
                // the request code.
                startActivityForResult(intent, OCR_SCAN_BANK_CARD_CODE);
                break;
            case R.id.add_card_sure:

                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_NEXT);

                addCard();

                break;
            case R.id.get_captcha_txt:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * 检查银行卡是否存在，并进行下一步
     */
    private void addCard() {
        LogUtil.d(TAG, "addCard");
        // Both values are read first and then validated in order: card number, then code. Only the
        // first failing field's error message is shown, and nothing is sent.
        mCardNo = mCardNoEv.getValue();
        mVerificationCode = mVerifyCodeEv.getValue();
        LogUtil.i(TAG, "addCard: mCardNo=" + mCardNo + ",mMobile=" + mMobile);

        if (CheckStateUtils.checkState(this, mCardNoEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mCardNoEv.getErrorMessage());
        } else if (CheckStateUtils.checkState(this, mVerifyCodeEv) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(this, mVerifyCodeEv.getErrorMessage());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("cardNo", StringUtil.safeTrimString(mCardNo));
            // The reserved mobile is taken from SystemContext at submit time, not from mMobile
            // captured when the code was requested.
            map.put("reservedMobile", StringUtil.safeTrimString(SystemContext.getInstance().getMobile()));
            map.put("verificationCode", StringUtil.safeTrimString(mVerificationCode));

            // The add button is not disabled around this request, so the failure and network-error
            // callbacks only show the message.
            HttpUtils.addBankCardNet(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "addBankCard: onSuccess");

                    //刷新银行卡返回状态,
                    SystemContext.getInstance().setCardPullEnabled(true);
                    SystemContext.getInstance().setWalletPullEnabled(true);
                    ToastUtil.showToast(AddNetCardActivity.this, getString(R.string.add_bankcard_success));
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_BANKCARD_ADD);
                    AddNetCardActivity.this.finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e(TAG, "addBankCard: onFailure: code=" + code + ",message=" + message);
                    ToastUtil.showToast(AddNetCardActivity.this, message);
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "addBankCard: onNetworkError: message=" + message);
                    ToastUtil.showToast(AddNetCardActivity.this, message);
                }
            }, null, map, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick does nothing. A path that fails
        // AppUtil.isPathCorrect shows an error toast and starts no compression.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case OCR_SCAN_BANK_CARD_CODE:
                    String path = AppUtil.getImagePath(data);
                    if (AppUtil.isPathCorrect(path)) {
                        // Progress shown here is stopped in onOk, onNo or the compression
                        // onFailure, whichever ends the chain.
                        showProgress();
                        goToCompress(path);//压缩图片
                    } else {
                        ToastUtil.showToast(AddNetCardActivity.this, "路径返回错误");
                    }
            }
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return mCardNoEv.isTextChanged();
    }

    /**
     * 显示dialog
     */
    private void showTipsDialog(Context context) {
        // Returns without building a dialog when there is no context or the activity is finishing,
        // so no dialog is attached to a closing window.
        if (context == null || isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.dialog_tips, null);
        dialog.setContentView(view);
        TextView okTxt = (TextView) view.findViewById(R.id.dialog_ok);
        okTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Not cancelable, so only the OK text inside the layout closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 请求短信验证码
     */
    public void sendVerifyCode() {
        mMobile = SystemContext.getInstance().getMobile();
        // The countdown starts and the button is disabled before the request is sent. Neither
        // failure callback re-enables it, so after an error the button returns only when the
        // countdown finishes.
        mCountDownTimer.start();
        mCaptchaBtn.setEnabled(false);

        Map<String, String> params = new HashMap<String, String>();
        // Only the code type is sent; the params carry no phone number.
        params.put("codeType", "BIND");

        HttpUtils.sendCommonVerifyCode(AddNetCardActivity.this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "sendCommonVerifyCode: onSuccess");
                ToastUtil.showToast(AddNetCardActivity.this, "验证码已发送至手机：" + AppUtil.getMaskMobile(mMobile) + getString(R.string.notice_bankcard_text2));
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "sendCommonVerifyCode: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(AddNetCardActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "sendCommonVerifyCode: onNetworkError: message=" + message);
                ToastUtil.showToast(AddNetCardActivity.this, message);
            }
        }, null, params, true);
    }

    // 图片压缩完成后上传并进行银行卡ocr识别
    @Override
    public void onSuccess(String uploadTaskUrl, String uploadUrl) {
        // Compression callback. The second argument is passed to the OCR helper with the bank-card
        // type, and the outcome arrives in onOk or onNo.
        CallBaiduOcrUtil.getInstance().uploadAndIdentify(this, uploadUrl, CallBaiduOcrUtil.TYPE_BANK_CARD, new CallBaiduOcrUtil.onLoadAndRecogListener() {
            @Override
            public void onOk(String mLocalUrl, String mParamsUrl) {
                AddNetCardActivity.this.stopProgress();
                // The OCR result is read from the global holder, not from the callback arguments.
                // Only a non-empty number is applied, with spaces stripped: "1234 5678 9012"
                // becomes "123456789012".
                OcrBankCardBean ocrBankCardBean = GlobalEntities.getInstance().getOcrBankCardBean();
                OcrBankCardBean.ContentBean contentBean = ocrBankCardBean.getContent();
                if (null != contentBean) {
                    String cardNO = contentBean.getBank_card_number();
                    if (!StringUtil.emptyString(cardNO)) {
                        cardNO = cardNO.replace(" ", "");
                        mCardNoEv.saveText(cardNO);
                    }
                }
            }

            @Override
            public void onNo(String mMessage) {
                AddNetCardActivity.this.stopProgress();
                ToastUtil.showToast(AddNetCardActivity.this, mMessage);
            }
        });
    }

    @Override
    public void onFailure(String message) {
        // Compression failed: the progress started before compression is stopped and the message
        // is shown.
        stopProgress();
        ToastUtil.showToast(this, message);
    }

    /**
     * 进入图片压缩策略
     */
    private void goToCompress(String uploadUrl) {
        //去压缩
        showProgress();
        // Compresses into a fresh random path from FileHandler with limits of 1200 by 1200 and
        // quality 90. The result returns through this activity's onSuccess or onFailure.
        ImageCompressUtil.compressImage(this, uploadUrl, FileHandler.getInstance().getRandomImagePath(), this, "", 1200, 1200, 90);
    }

}
