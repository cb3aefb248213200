/*
 * Collects a bank card number and a new mobile number for linking an old user to a new phone. It
 * sends them, with device identifiers, to updateMobileForLL and on success forwards mobile, card
 * and loginId to UpdateValidVerifyCodeActivity. The card number can also be filled by OCR:
 * ImagePickerActivity returns an image, onActivityResult checks its path and compresses it, and
 * the compress callback onSuccess uploads the file for bank-card recognition. onOk then writes the
 * recognized number, with spaces removed, into the card field. A progress indicator is shown
 * before compression and stopped in onOk, onNo and the compress onFailure.
 */
package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.OcrBankCardBean;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.utils.GlobalConfigUtil;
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
 * 关联用户，更换手机号
 * 
 * 修改更换手机号关联旧用户时 提交银行卡号和新手机号
 *
 */
public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener,
        ImageCompressUtil.ImageCompressCallbackListener {

    public static final String TAG = "UpdateMobileActivity";

    /**
     * 银行卡号
     */
    private EditView mCardNo;
    /**
     * 新手机号
     */
    private EditView mMobile;
    /**
     * 上个页面传递过来的loginId
     */
    private String mLoginId;

    /**
     * Matched in onActivityResult to recognize the image picker's result.
     */
    private static final int OCR_SCAN_BANK_CARD_CODE = 200;// 选择银行卡图片的请求码

    private static final int REQUIRE_CAMERA_PERMISSION = 2;
    // 获取权限-拍照需要访问相机和写权限
    private static final int CAMERA_REQUIRE_STORAGE_PERMISSION = 3;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_update_mobile;
    }

    /**
     * The card's maximum length and both field patterns come from GlobalConfigUtil keys, each with
     * an inline value passed alongside. Click listeners for the OCR and next buttons are set here
     * rather than in initListener.
     */
    @Override
    protected void initView() {
        mCardNo = (EditView) findViewById(R.id.update_cardNo);
        mMobile = (EditView) findViewById(R.id.update_mobile);
        // 设置字体
        mCardNo.setTextColorHint(getResources().getColor(R.color.deep_light));
        mCardNo.setMaxTextLength(GlobalConfigUtil.getInstance().getInt("bankCardMaxLen", 26));
        // 正则

        mCardNo.setMatchRule(GlobalConfigUtil.getInstance().getString("bankCardReg", "^[0-9]{15,26}$"));

        mMobile.setTextColorHint(getResources().getColor(R.color.deep_light));
        // 正则
        mMobile.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg",
                "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));

        // 点击监听
        findViewById(R.id.update_btn_ocr).setOnClickListener(this);
        findViewById(R.id.update_next_button).setOnClickListener(this);

        mCardNo.saveText();
        mMobile.saveText();
        // 上个页面传递过来的登陆Id
        Intent intent = getIntent();
        // mLoginId stays null when the extra is absent; it is then put into the request map as
        // resetLoginId and forwarded as null.
        if (intent != null && intent.hasExtra("loginId")) {
            mLoginId = intent.getStringExtra("loginId");
        }
    }

    /**
     * True if either the card or the mobile field has been edited.
     */
    @Override
    protected boolean onReturnPreviousPage() {
        return mCardNo.isTextChanged() || mMobile.isTextChanged();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_UPDATE_ACCOUNT_MOBILE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.update_btn_ocr:
            // 选择银行卡图片
            Intent intentFromCapture = new Intent(this, ImagePickerActivity.class);
            startActivityForResult(intentFromCapture, OCR_SCAN_BANK_CARD_CODE);
            break;
        case R.id.update_next_button:

            // 埋点
            StatisticHandler.getInstance()
                    .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_NEXT);
            // 进行下一步
            updateMobileForLL();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker, or one that returns no data, is ignored. A path that fails
        // isPathCorrect shows a toast and starts no progress.
        if (resultCode == Activity.RESULT_OK && requestCode == OCR_SCAN_BANK_CARD_CODE && intent != null) {
            String filePath = AppUtil.getImagePath(intent);
            if (AppUtil.isPathCorrect(filePath)) {
                showProgress();
                goToCompress(filePath);
            } else {
                ToastUtil.showToast(UpdateMobileActivity.this, "路径返回错误");
            }
        }

    }

    /**
     * 点击下一步
     */

    private void updateMobileForLL() {
        // The card is checked before the mobile, so only the first invalid field's error message
        // is shown.
        if (CheckStateUtils.checkState(UpdateMobileActivity.this, mCardNo) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(UpdateMobileActivity.this, mCardNo.getErrorMessage());
        } else if (CheckStateUtils.checkState(UpdateMobileActivity.this, mMobile) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(UpdateMobileActivity.this, mMobile.getErrorMessage());
        } else {
            // Device ID and MAC address are read at submit time and sent with the form.
            String mechineId = AppUtil.getDeviceID(getApplicationContext());
            String macAddr = AppUtil.getMacAddress(getApplicationContext());
            Map<String, String> mParamsMap = new HashMap<>();
            mParamsMap.put("cardNo", mCardNo.getValue());
            mParamsMap.put("mobile", mMobile.getValue());
            mParamsMap.put("mechineId", mechineId);
            mParamsMap.put("macAddr", macAddr);
            mParamsMap.put("isResetPwd", "Y");// 走更换手机流程,默认是Y
            mParamsMap.put("isModifyMobile", "Y");// 修改手机号
            mParamsMap.put("resetLoginId", mLoginId);
            HttpUtils.updateMobileForLL(this, new RequestCallbackListener() {

                @Override
                public void onSuccess() {
                    // The forwarded mobile and card are read from the fields when the callback
                    // runs, not when the request was sent.
                    LogUtil.i(TAG, "updateMobileForLL: onSuccess");
                    // 成功
                    Intent intent = new Intent(UpdateMobileActivity.this, UpdateValidVerifyCodeActivity.class);
                    // 新手机号
                    intent.putExtra("updateMobile", mMobile.getValue());
                    // 银行卡号
                    intent.putExtra("updateCardno", mCardNo.getValue());
                    intent.putExtra("loginId", mLoginId);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e(TAG, "updateMobileForLL: onFailure: code=" + code + ",message=" + message);
                    ToastUtil.showToast(UpdateMobileActivity.this, message);
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "updateMobileForLL: onNetworkError: message=" + message);
                    ToastUtil.showToast(UpdateMobileActivity.this, message);
                }
            }, null, mParamsMap, true);
        }
    }

    /********************** 关于OCR的代码 ****************************/

    @Override
    public void onSuccess(String newFileName, String newFilePath) {
        // 银行卡号识别
        CallBaiduOcrUtil.getInstance().uploadAndIdentify(this, newFilePath, CallBaiduOcrUtil.TYPE_BANK_CARD,
                new CallBaiduOcrUtil.onLoadAndRecogListener() {

                    // Recognition fills the card field only. A null content bean or an empty
                    // number leaves the field unchanged, though the progress is still stopped.
                    @Override
                    public void onOk(String localUrl, String paramsUrl) {
                        stopProgress();
                        // 识别成功,回填数据
                        OcrBankCardBean ocrBankCardBean = GlobalEntities.getInstance().getOcrBankCardBean();
                        final OcrBankCardBean.ContentBean contentBean = ocrBankCardBean.getContent();
                        if (null != contentBean) {
                            String mCardNO = contentBean.getBank_card_number();
                            if (!StringUtil.emptyString(mCardNO)) {
                                // Spaces from the OCR result are removed so the number can match
                                // the digits-only card pattern; for example "1234 5678 9012"
                                // becomes "123456789012".
                                mCardNO = mCardNO.replace(" ", "");
                                // 反显到输入框
                                mCardNo.saveText(mCardNO);
                            }
                        }
                    }

                    @Override
                    public void onNo(String message) {
                        stopProgress();
                        ToastUtil.showToast(UpdateMobileActivity.this, message);
                    }
                });

    }

    /**
     * Compression failed, so no recognition runs; the progress started before compression is
     * stopped here.
     */
    @Override
    public void onFailure(String errorMsg) {
        stopProgress();
        ToastUtil.showToast(this, errorMsg);
    }

    /**
     * Compresses into a new file at a random path from FileHandler, with this activity as the
     * callback, so the outcome arrives in onSuccess or onFailure above.
     */
    private void goToCompress(String rightImageFilePath) {
        showProgress();
        ImageCompressUtil.compressImage(UpdateMobileActivity.this, rightImageFilePath,
                FileHandler.getInstance().getRandomImagePath(), this, "", 1200, 1200, 90);
    }

}
