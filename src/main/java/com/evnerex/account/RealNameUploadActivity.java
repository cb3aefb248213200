/*
 * Collects photos of the front and back of an ID card, compresses each one, runs it through upload
 * and OCR, and forwards the recognised data to a commit screen. Tapping an empty picture view
 * opens a picker. The picked path goes through onActivityResult to goToCompress, then to the
 * compression callback onSuccess, and from there to the OCR listener, which fills the scan fields
 * and upload URLs. Tapping a filled view opens a preview, and a RESULT_OK from the preview clears
 * that side. The params map holds the local compressed paths, which are saved and restored along
 * with the previous network paths when the activity is recreated.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.OcrIdentifyBackBean;
import com.evnerex.bean.OcrIdentifyFrontBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.CallBaiduOcrUtil;
import com.evnerex.views.SelectEditPictureView;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传身份证信息
 */
public class RealNameUploadActivity extends BaseActivity implements View.OnClickListener, SelectEditPictureView.OnClickCallbackListener,
        ImageCompressUtil.ImageCompressCallbackListener {
    private static final String TAG = "RealNameUploadActivity";
    /**
     * Key of the nested Bundle that onSaveInstanceState writes and onRestoreInstanceState reads
     * back.
     */
    private static final String KEY_SAVE_INFO = "saveInfo";
    private static final String PHOTO_ID_FRONT = "photoIdFront";// 提交的照片路径，用于保存和恢复
    private static final String PHOTO_ID_REVERSE = "photoIdReverse";// 提交的照片路径，用户保存和恢复
    private static final String PHOTO_ID_FRONT_OLD = "photoIdFrontOld";// 原照片路径，用于保存和恢复
    private static final String PHOTO_ID_REVERSE_OLD = "photoIdReverseOld";// 原照片路径，用户保存和恢复
    private static final String FAILURE_LOAD = "图片加载失败";

    /**
     * Picker request codes (0 and 1) come back to onActivityResult, where each one starts
     * compression for its side.
     */
    private static final int FIRST_CODE = 0;
    private static final int SECOND_CODE = 1;
    /**
     * Preview request codes (10 and 11): a RESULT_OK for either one clears the matching side.
     */
    private static final int SHOW_IMAGE_FIRST_CODE = 10;
    private static final int SHOW_IMAGE_SECOND_CODE = 11;
    /**
     * Request code for UserInforCommitActivity: a RESULT_OK for it clears both sides.
     */
    protected static final int INTENT_COMMIT_INFORM = 2001;

    private SelectEditPictureView mIdCardFrontImg;
    private SelectEditPictureView mIdCardBackImg;
    private Button mCommit;

    private static final String LONG_TERM = "长期";
    private static final String NO_LONG_TERM = "非长期";

    private String mScanName;// 扫描后得到的姓名
    private String mScanIdNo;// 扫描后得到的身份证号码
    private String mScanDateType; // 性质，分为“长期”和“非长期”
    private String mScanDate; // 如果非长期，需要提交的截止日期
    private String mCommitFontUrl;// 需要提交的身份证正面图片网络路径
    private String mCommitBackUrl;// 需要提交的身份证反面图片网络路径
    /**
     * Network paths of the photos already on the account, set only when the activity is opened
     * with flag 1, and restored after recreation when no new local photo was picked.
     */
    private String oldFrontPath;
    private String oldBackPath;
    /**
     * Maps PHOTO_ID_FRONT or PHOTO_ID_REVERSE to the local compressed image path; the key is the
     * fileName tag that travels through compression.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String[] titles;
    private boolean isEdit = false; // 第一次进入或再次进入
    private long requestTime;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.name_auth_image_upload;
    }

    @Override
    protected void initView() {
        // 身份证正面照片上传
        mIdCardFrontImg = (SelectEditPictureView) findViewById(R.id.auth_image_send_front);
        // 保持长宽比
        mIdCardFrontImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIdCardFrontImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scaleDrawing(mIdCardFrontImg);
            }
        });
        mIdCardFrontImg.setOnClickCallbackListener(this);
        // 身份证反面照片上传
        mIdCardBackImg = (SelectEditPictureView) findViewById(R.id.auth_image_send_back);
        // 保持长宽比
        mIdCardBackImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIdCardBackImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scaleDrawing(mIdCardBackImg);
            }
        });
        mIdCardBackImg.setOnClickCallbackListener(this);
        // 提交
        mCommit = (Button) findViewById(R.id.auth_image_send_commit);
        mCommit.setOnClickListener(this);

        titles = getResources().getStringArray(R.array.id_card_titles);

        // The flag 1 branch also needs the shared user details; without them the screen behaves as
        // a first entry and no old photo paths are kept.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) { // 再次进入预览
            UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
            if (userDetailsBean != null) {
                isEdit = true;
                oldFrontPath = userDetailsBean.getPhotoIdFront();
                oldBackPath = userDetailsBean.getPhotoIdReverse();
            }
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    /*
     * 按比例改变图片的大小
     * @param view 要改变的图片的view
     */
    private void scaleDrawing(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if ((double) width / height != 1.55) {
            height = (int) (width / 1.55);
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_REAL_UPDATE;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d(TAG, "onSaveInstanceState");
        Bundle bundle = new Bundle();
        bundle.putString(PHOTO_ID_FRONT, params.get(PHOTO_ID_FRONT));
        bundle.putString(PHOTO_ID_REVERSE, params.get(PHOTO_ID_REVERSE));
        bundle.putString(PHOTO_ID_FRONT_OLD, oldFrontPath);
        bundle.putString(PHOTO_ID_REVERSE_OLD, oldBackPath);
        if (outState != null) {
            outState.putBundle(KEY_SAVE_INFO, bundle);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d(TAG, "onRestoreInstanceState");
        if (savedInstanceState != null) {
            Bundle bundle = savedInstanceState.getBundle(KEY_SAVE_INFO);
            if (bundle != null) {
                // 身份证正面图片保存路径
                String path = bundle.getString(PHOTO_ID_FRONT);
                if (!StringUtil.emptyString(path)) {
                    params.put(PHOTO_ID_FRONT, path);
                    // 动态设置背景图片
                    mIdCardFrontImg.setBackground(path);
                } else {
                    // 原照片路径
                    String oldPath = bundle.getString(PHOTO_ID_FRONT_OLD);
                    HttpUtils.loadImage(oldPath, new ImageLoadCallbackListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // 动态设置背景图片
                            mIdCardFrontImg.setBackground(bitmap);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.showToast(RealNameUploadActivity.this, FAILURE_LOAD);
                        }
                    });
                }
                // 身份证反面图片保存路径
                path = bundle.getString(PHOTO_ID_REVERSE);
                if (!StringUtil.emptyString(path)) {
                    params.put(PHOTO_ID_REVERSE, path);
                    // 动态设置背景图片
                    mIdCardBackImg.setBackground(path);
                } else {
                    // 原照片路径
                    String oldPath = bundle.getString(PHOTO_ID_REVERSE_OLD);
                    HttpUtils.loadImage(oldPath, new ImageLoadCallbackListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // 动态设置背景图片
                            mIdCardBackImg.setBackground(bitmap);
                        }

                        @Override
                        public void onFailure(String error) {
                            ToastUtil.showToast(RealNameUploadActivity.this, FAILURE_LOAD);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");
        switch (v.getId()) {
            case R.id.auth_image_send_commit:
                sendPicture();
                break;
        }
    }

    @Override
    public void onImageSet(View v) {
        LogUtil.d(TAG, "onImageSet");
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            String url = null;
            int flag = 0;
            int requestCode = SHOW_IMAGE_FIRST_CODE;
            ArrayList<String> imagesVector = new ArrayList<>();
            Intent intent = new Intent(this, ShowImageActivity.class);
            switch (v.getId()) {
                case R.id.auth_image_send_front: // 身份证正面
                    flag = 0;
                    url = params.get(PHOTO_ID_FRONT);
                    if (url == null) {
                        url = userDetailsBean.getPhotoIdFrontOrigin();
                    }
                    requestCode = SHOW_IMAGE_FIRST_CODE;
                    break;
                case R.id.auth_image_send_back: // 身份证反面
                    flag = 1;
                    url = params.get(PHOTO_ID_REVERSE);
                    if (url == null) {
                        url = userDetailsBean.getPhotoIdReverseOrigin();
                    }
                    requestCode = SHOW_IMAGE_SECOND_CODE;
                    break;
            }
            imagesVector.add(url);
            intent.putExtra("flag", flag);
            intent.putExtra("edit", true);
            intent.putExtra("titles", titles);
            intent.putStringArrayListExtra("images", imagesVector);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onImageUnset(View v) {
        LogUtil.d(TAG, "onImageUnset");
        Intent intent = new Intent(this, ImagePickerActivity.class);
        int requestCode = FIRST_CODE;
        switch (v.getId()) {
            case R.id.auth_image_send_front: // 身份证正面
                requestCode = FIRST_CODE;
                intent.putExtra("flag", 1);
                break;
            case R.id.auth_image_send_back: // 身份证反面
                requestCode = SECOND_CODE;
                intent.putExtra("flag", 2);
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    // 压缩图片
    private void goToCompress(String fileName, String oldPath) {
        mCommit.setEnabled(false);
        showProgress();
        // The output goes to a fresh random path from FileHandler, so each pick writes its own
        // file rather than overwriting the picked image.
        ImageCompressUtil.compressImage(this, oldPath, FileHandler.getInstance().getRandomImagePath(), this, fileName, 1200, 1200, 90);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = AppUtil.getImagePath(data);
        switch (requestCode) {
            case FIRST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    if (AppUtil.isPathCorrect(path)) {
                        showProgress();
                        goToCompress(PHOTO_ID_FRONT, path);
                    } else {
                        ToastUtil.showToast(this, "返回路径错误");
                    }

                }
                break;
            case SECOND_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    if (AppUtil.isPathCorrect(path)) {
                        showProgress();
                        goToCompress(PHOTO_ID_REVERSE, path);
                    } else {
                        ToastUtil.showToast(this, "返回路径错误");
                    }
                }
                break;
            case SHOW_IMAGE_FIRST_CODE:
                if (resultCode == RESULT_OK) {
                    // An empty string is enough here, because sendPicture rejects it through
                    // TextUtils.isEmpty, just as it rejects null.
                    mCommitFontUrl = "";
                    mIdCardFrontImg.deleteBackground();
                    params.remove(PHOTO_ID_FRONT);
                }
                break;
            case SHOW_IMAGE_SECOND_CODE:
                if (resultCode == RESULT_OK) {
                    mCommitBackUrl = "";
                    mIdCardBackImg.deleteBackground();
                    params.remove(PHOTO_ID_REVERSE);
                }
                break;
            case INTENT_COMMIT_INFORM:
                // After a successful commit both sides are cleared, so going back from the commit
                // screen shows an empty form.
                if (resultCode == RESULT_OK) {
                    mCommitBackUrl = "";
                    mIdCardBackImg.deleteBackground();
                    params.remove(PHOTO_ID_REVERSE);
                    mCommitFontUrl = "";
                    mIdCardFrontImg.deleteBackground();
                    params.remove(PHOTO_ID_FRONT);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String fileName, String newPath) {
        LogUtil.d(TAG, "SelectPicture: onSuccess: name=" + fileName + ";path=" + newPath);
        // Progress stays visible here; it is stopped only in the OCR listener's onOk or onNo.
        mCommit.setEnabled(true);
        // 压缩成功后调用该方法，将压缩后的图片地址保存
        params.put(fileName, newPath);
        switch (fileName) {
            case PHOTO_ID_FRONT:
                CallBaiduOcrUtil.getInstance().uploadAndIdentify(RealNameUploadActivity.this, newPath, CallBaiduOcrUtil.TYPE_ID_CARD_FRONT, new CallBaiduOcrUtil.onLoadAndRecogListener() {
                    @Override
                    public void onOk(String mLocalUrl, String mParamsUrl) {
                        stopProgress();
                        // The recognised fields are read from the shared GlobalEntities bean, not
                        // from the callback arguments. If the content is null, nothing is set and
                        // the side stays unaccepted.
                        OcrIdentifyFrontBean ocrIdentifyFrontBean = GlobalEntities.getInstance().getOcrIdentifyFrontBean();
                        OcrIdentifyFrontBean.ContentBean rb = ocrIdentifyFrontBean.getContent();
                        if (rb != null) {
                            mScanName = rb.get姓名().getWords();
                            mScanIdNo = rb.get公民身份号码().getWords();
                            UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
                            if (userDetailsBean != null) {
                                String mLocalName = userDetailsBean.getRealName();
                                String mLocalIdCard = userDetailsBean.getIdNo();
                                // The front is accepted only when both the scanned name and the ID
                                // number exactly equal the stored user's values. On a mismatch, or
                                // with no user details, mCommitFontUrl stays unset, so sendPicture
                                // refuses to continue even though mScanName and mScanIdNo were
                                // overwritten.
                                if (mScanName != null && mScanName.equals(mLocalName) && mScanIdNo != null && mScanIdNo.equals(mLocalIdCard)) {   //校验通过
                                    mCommitFontUrl = mParamsUrl;
                                    mIdCardFrontImg.setBackground(mLocalUrl);
                                } else {
                                    ToastUtil.showToast(RealNameUploadActivity.this, "校验结果不通过，请使用本人身份证或重新扫描识别");
                                }
                            }
                        }
                    }

                    @Override
                    public void onNo(String errorMsg) {
                        ToastUtil.showToast(RealNameUploadActivity.this, errorMsg);
                        stopProgress();
                    }
                });
                break;
            case PHOTO_ID_REVERSE:
                CallBaiduOcrUtil.getInstance().uploadAndIdentify(RealNameUploadActivity.this, newPath, CallBaiduOcrUtil.TYPE_ID_CARD_BACK, new CallBaiduOcrUtil.onLoadAndRecogListener() {
                    @Override
                    public void onOk(String mLocalUrl, String mParamsUrl) {
                        stopProgress();
                        OcrIdentifyBackBean ocrIdentifyBackBean = GlobalEntities.getInstance().getOcrIdentifyBackBean();
                        OcrIdentifyBackBean.ContentBean rb = ocrIdentifyBackBean.getContent();
                        if (rb != null) {
                            // The expiry text is compared exactly with LONG_TERM: a match stores
                            // an empty date, and any other text is kept verbatim as the end date.
                            // The back side is not checked against the user's details.
                            String dateStr = rb.get失效日期().getWords();
                            if (LONG_TERM.equals(dateStr)) {
                                mScanDateType = LONG_TERM;
                                mScanDate = "";
                            } else {
                                mScanDateType = NO_LONG_TERM;
                                mScanDate = dateStr;
                            }
                            // The URL returned by the upload is what gets submitted, while the
                            // local path is only shown in the view.
                            mCommitBackUrl = mParamsUrl;
                            mIdCardBackImg.setBackground(mLocalUrl);
                        }
                    }

                    @Override
                    public void onNo(String errorMsg) {
                        ToastUtil.showToast(RealNameUploadActivity.this, errorMsg);
                        stopProgress();
                    }
                });
                break;
        }
    }

    @Override
    public void onFailure(String fileName) {
        LogUtil.d(TAG, "SelectPicture: onFailure");
        ToastUtil.showToast(this, "图片选择失败");
        mCommit.setEnabled(true);
        stopProgress();
    }

    // 提交图片
    private void sendPicture() {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_REAL_SUBMIT);
        if (TextUtils.isEmpty(mCommitFontUrl)) {
            ToastUtil.showToast(this, "请上传身份证正面照片");
            return;
        }
        if (TextUtils.isEmpty(mCommitBackUrl)) {
            ToastUtil.showToast(this, "请上传身份证反面照片");
            return;
        }
        if (TextUtils.isEmpty(mScanName)) {
            ToastUtil.showToast(this, "未获取到姓名");
            return;
        }
        if (TextUtils.isEmpty(mScanIdNo)) {
            ToastUtil.showToast(this, "未获取到身份证号码");
            return;
        }
        // Everything is passed as Intent extras; the commit screen's RESULT_OK comes back under
        // INTENT_COMMIT_INFORM and resets both sides.
        Intent intent = new Intent(this, UserInforCommitActivity.class);
        intent.putExtra("time-type", mScanDateType);
        intent.putExtra("time", mScanDate);
        intent.putExtra("font-url", mCommitFontUrl);
        intent.putExtra("back-url", mCommitBackUrl);
        intent.putExtra("name", mScanName);
        intent.putExtra("id", mScanIdNo);
        startActivityForResult(intent, INTENT_COMMIT_INFORM);
    }

}
