/*
 * Lets a user attach receipt photos to a bill and submit them with optional abnormality flags and
 * a memo. Picked images come back from an image picker, are compressed by ImageCompressUtil and
 * join the picture grid in the success callback. Tapping a thumbnail opens a viewer, and an OK
 * result from it removes that picture. The submit button first makes sure fine-location permission
 * is held on Android 6.0 and later. submit then validates the inputs, builds form params and a
 * picture map, and uploads through ImageUploadUtils.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.MultiPictureBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.ImageUploadUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.PictureUtil;
import com.evnerex.widget.MultiSelectPictureView;
import com.evnerex.widget.NumLimitInputView;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiptUploadActivity extends BaseActivity implements MultiSelectPictureView.PictureViewClickListener,
        ImageCompressUtil.ImageCompressCallbackListener, CompoundButton.
        OnCheckedChangeListener,
        View.OnClickListener {

    private static final String TAG = "ReceiptUploadActivity";

    /**
     * Request codes for the picker and the viewer, told apart in onActivityResult.
     */
    private static final int CODE_SELECT_PICTURE = 0;
    private static final int CODE_SHOW_PICTURE = 1;

    /**
     * Thumbnail last opened in the viewer; onActivityResult deletes this bean when the viewer
     * returns OK, so it must be set before the viewer starts.
     */
    private MultiPictureBean mCurrentBean;
    private MultiSelectPictureView mMultiSelectPictureView;
    /**
     * Holds the torn and lost checkboxes and the memo input, and is visible only while the
     * abnormal checkbox is checked.
     */
    private View mNoticeLayout;
    private CheckBox mNoticeTornView;
    private CheckBox mNoticeLoseView;
    private NumLimitInputView mNoticeInputView;
    /**
     * 是否异常
     */
    private String mIsAbnormal = KEY_NO;
    /**
     * 是否破损
     */
    private String mIsTorn = KEY_NO;
    /**
     * 是否丢失
     */
    private String mIsLose = KEY_NO;

    /**
     * Values written to the abnormal, damaged and losted params; the flag fields can use them
     * before this declaration because they are compile-time constants.
     */
    private static final String KEY_YES = "Y";
    private static final String KEY_NO = "N";

    /**
     * Sent as the "id" param; stays null if there is no intent or no "id" extra.
     */
    private String mBillId;

    /**
     * Request code used both for the first location request and for the re-request made from
     * showDialog.
     */
    private static final int ALL_PERMISSION = 1004;

    private TextView mPictureCheckTitle;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_receipt_upload;
    }

    @Override
    protected void initView() {
        findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.MATCH_PARENT);
        mMultiSelectPictureView = (MultiSelectPictureView) findViewById(R.id
                .receipt_upload_picture_view);
        mMultiSelectPictureView.setWhich(2001);
        mMultiSelectPictureView.setViewClickListener(this);
        // The abnormal checkbox is not stored in a field; its state reaches the code only through
        // onCheckedChanged, which sets mIsAbnormal.
        mNoticeLayout = findViewById(R.id.receipt_upload_picture_notice);
        ((CheckBox) findViewById(R.id.receipt_upload_picture_check)).setOnCheckedChangeListener
                (this);
        mNoticeTornView = (CheckBox) findViewById(R.id.receipt_upload_picture_torn);
        mNoticeLoseView = (CheckBox) findViewById(R.id.receipt_upload_picture_lose);
        mNoticeTornView.setOnCheckedChangeListener(this);
        mNoticeLoseView.setOnCheckedChangeListener(this);
        mNoticeInputView = (NumLimitInputView) findViewById(R.id
                .receipt_upload_picture_input);
        findViewById(R.id.receipt_upload_picture_submit).setOnClickListener
                (this);
        mPictureCheckTitle = (TextView) findViewById(R.id.receipt_upload_picture_check_title);
    }
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mBillId = intent.getStringExtra("id");
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Reports unsaved input when the picture grid changed or the abnormal box is checked;
        // torn, lost and memo matter only through the abnormal box, since they are reset whenever
        // it toggles.
        return mMultiSelectPictureView.isChange() || KEY_YES.equals(mIsAbnormal);
    }

    @Override
    protected AnalyticsEvent getCurrentPageEvent() {
        return AnalyticsEvent.EID_PAGE_CAR_RECEIPT_COMMIT;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Toggling the abnormal box either way clears the sub-choices so a hidden section
            // carries no stale values; the setChecked(false) calls re-enter this method for
            // checked torn or lost boxes and reset mIsTorn and mIsLose to "N".
            case R.id.receipt_upload_picture_check:
                mIsAbnormal = isChecked ? KEY_YES : KEY_NO;
                mNoticeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mNoticeTornView.setChecked(false);
                mNoticeLoseView.setChecked(false);
                mNoticeInputView.clearInputText();
                mPictureCheckTitle.setTextColor(
                        getResources().getColor(isChecked ? R.color.tab_unselected_color : R.color
                                .global_text_color));
                break;
            case R.id.receipt_upload_picture_torn:
                mIsTorn = isChecked ? KEY_YES : KEY_NO;
                break;
            case R.id.receipt_upload_picture_lose:
                mIsLose = isChecked ? KEY_YES : KEY_NO;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_upload_picture_submit:
                StatisticHandler.getInstance().onClickEvent(AnalyticsEvent
                        .EID_CLK_CAR_RECEIPT_CONFIRM);
                // Before Android 6.0 permissions are granted at install, so submit runs at once;
                // from 6.0 on, a missing fine-location grant defers submit to
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = ContextCompat.checkSelfPermission(this, Manifest.permission
                            .ACCESS_FINE_LOCATION);

                    boolean permissionGranted = permission == PackageManager.PERMISSION_GRANTED;

                    if (!permissionGranted) {
                        // We do not have this permission. Let's ask the user
                        requestPermissions(
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                ALL_PERMISSION);
                    } else {
                        submit();
                    }

                } else {
                    submit();
                }
                break;
        }
    }

    @Override
    public void onItemClick(MultiPictureBean bean, int position) {
        if (bean != null) {
            // Remembered so the viewer's result removes this exact bean.
            mCurrentBean = bean;

            Intent intent = new Intent(this, ShowImageActivity.class);
            intent.putExtra("edit", true);
            intent.putExtra("titles", new String[]{"回单照片"});
            // Single-element list built by an anonymous ArrayList subclass, so the viewer gets
            // only the tapped picture, in edit mode.
            intent.putStringArrayListExtra("images", new ArrayList<String>
                    () {{
                add(bean.getPath());
            }});
            startActivityForResult(intent, CODE_SHOW_PICTURE);
        }
    }

    @Override
    public void onSelectClick() {
        StatisticHandler.getInstance().onClickEvent(AnalyticsEvent
                .EID_CLK_CAR_RECEIPT_SELECT_PIC);
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("isWaterMask", true);
        // The chosen image returns to onActivityResult under CODE_SELECT_PICTURE.
        startActivityForResult(intent, CODE_SELECT_PICTURE);
    }

    private void goToCompress(String prefix, String path) {
        // The progress shown here is stopped in onSuccess or onFailure, which ImageCompressUtil
        // calls with this activity as listener; output goes to a fresh random path from
        // FileHandler.
        showProgress();
        ImageCompressUtil.compressImage(this, path, FileHandler.getInstance().getRandomImagePath
                (), this, prefix, 1200, 1200, 90);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored: no picture is added and a viewed picture is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_SELECT_PICTURE:
                    String realPath = AppUtil.getImagePath(data);
                    try {
                        // If resolving the original file throws, the path taken from the intent is
                        // kept and still checked below.
                        realPath = PictureUtil.GetOriginalPicFile(realPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An invalid path stops here, before any progress is shown.
                    if (!AppUtil.isPathCorrect(realPath)) {
                        break;
                    }
                    goToCompress("receipt", realPath);
                    break;
                case CODE_SHOW_PICTURE:
                    mMultiSelectPictureView.deleteItem(mCurrentBean);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String prefix, String resultPath) {
        LogUtil.i(TAG, "onSuccess: path=" + resultPath);
        stopProgress();
        // The compressed copy, not the picked original, enters the grid and so is what gets
        // uploaded.
        mMultiSelectPictureView.addItem(new MultiPictureBean(resultPath));
    }

    @Override
    public void onFailure(String message) {
        LogUtil.e(TAG, "onFailure: message=" + message);
        stopProgress();
    }

    private void submit() {
        LogUtil.d(TAG, "submit");
        Map<String, String> files = getPictureFile();
        // At least one picture is required.
        if (files.size() == 0) {
            ToastUtil.showToast(this, "请上传回单照片");
            return;
        }
        // When marked abnormal, at least one of torn, lost or a memo is required; e.g. abnormal
        // "Y", torn "N", lost "N" and an empty memo show the toast and nothing is sent.
        if (KEY_YES.equals(mIsAbnormal) && KEY_NO.equals(mIsTorn)
                && KEY_NO.equals(mIsLose)
                && StringUtil.emptyString(mNoticeInputView.getInputText())) {
            ToastUtil.showToast(this, "请选择异常类型或填写备注");
            return;
        }
        // Each upload callback below stops this progress.
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtil.safeString(mBillId));
        params.put("abnormal", StringUtil.safeString(mIsAbnormal));
        params.put("damaged", StringUtil.safeString(mIsTorn));
        params.put("losted", StringUtil.safeString(mIsLose));
        params.put("memo", StringUtil.safeString(mNoticeInputView.getInputText()));
        params.put("type", "C");

        ImageUploadUtils.getInstance().receiptUpload(new ImageCallbackListener() {
            @Override
            public void onProgress(int hasFinished, int totalNumbers) {
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "receiptUpload: onSuccess");
                stopProgress();
                // 重新获取运单列表
                SystemContext.getInstance().setReceiptUploadPullEnabled(true);
                // Flags in SystemContext ask the receipt-upload list and the all-waybill list to
                // reload before the activity closes.
                SystemContext.getInstance().setAllWaybillPullEnabled(true);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "receiptUpload: onFailure: code=" + code + "; message=" + message);
                // On a failure or network error the message is toasted and the screen stays open,
                // so the user can retry with the same inputs.
                ToastUtil.showToast(ReceiptUploadActivity.this, message);
                stopProgress();
            }

            @Override
            public void onNetworkError(String error) {
                LogUtil.e(TAG, "receiptUpload: onNetworkError: message=" + error);
                ToastUtil.showToast(ReceiptUploadActivity.this, error);
                stopProgress();
            }
        }, this, params, files);
    }

    private Map<String, String> getPictureFile() {
        final String receipt = "receipt";
        // Keys are "receipt_" plus the list index; null beans are skipped but still use up an
        // index, so [a, null, c] gives receipt_0 and receipt_2.
        Map<String, String> files = new HashMap<>();
        if (mMultiSelectPictureView != null) {
            List<MultiPictureBean> beans = mMultiSelectPictureView.getPictures();
            if (beans != null) {
                for (int i = 0; i < beans.size(); i++) {
                    MultiPictureBean bean = beans.get(i);
                    if (bean != null) {
                        files.put(receipt + "_" + i, StringUtil.safeString(bean.getPath()));
                    }
                }
            }
        }
        return files;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionsOk = true;
        switch (requestCode) {
            case ALL_PERMISSION:
                // An empty result array, as when the request is interrupted, leaves
                // allPermissionsOk true and leads to submit.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsOk = false;

                            if (i < permissions.length) {
                                String permission = permissions[i];
                                if (!StringUtil.emptyString(permission)) {
                                    boolean showRequestPermission = ActivityCompat
                                            .shouldShowRequestPermissionRationale(this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION);
                                    // the user chose not to be asked again
                                    if (!showRequestPermission) {
                                        // Once the system will no longer show the prompt, only the
                                        // settings screen can grant it, so this dialog is shown
                                        // and the method returns without the analytics event or
                                        // the retry dialog.
                                        showDialog(getString(R.string
                                                .open_storage_permission_location), "去设置", true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                if (allPermissionsOk) {
                    submit();
                } else {
                    // An ordinary denial logs the event and offers a dialog whose positive button
                    // asks again.
                    StatisticHandler.getInstance().onClickEvent(AnalyticsEvent
                            .EID_CLK_DRIVER_LOAN_JURISDICTION_CANCEL);
                    showDialog(getString(R.string.open_storage_permission_location), "确定", false);
                }
                break;
        }
    }

    /**
     * Builder and shown dialog are kept in fields; each showDialog call replaces both.
     */
    AlertDialog.Builder normalDialog;
    Dialog dialog;

    /**
     * positiveStr labels the positive button; toSetting true opens system settings, while false
     * re-requests location with ALL_PERMISSION, looping back into onRequestPermissionsResult.
     */
    public void showDialog(String content, String positiveStr, final boolean toSetting) {
        normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(content);
        normalDialog.setPositiveButton(positiveStr,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (toSetting) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            StatisticHandler.getInstance().onClickEvent(AnalyticsEvent
                                    .EID_CLK_DRIVER_LOAN_JURISDICTION_SETTING);
                        } else {
                            ActivityCompat.requestPermissions(ReceiptUploadActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    ALL_PERMISSION);
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        // Not cancelable, so back presses and outside taps do not dismiss it; only the two buttons
        // close it.
        normalDialog.setCancelable(false);
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            dialog = normalDialog.show();
        }
    }
}
