/*
 * Shows a picker that slides up from the bottom and lets the user take a photo with the system
 * camera or a watermark camera, pick an image from the gallery, or download the image at a given
 * URL and save it to the device. Intent extras read in initData decide which buttons are visible
 * and whether a captured or picked image goes through ClipImageActivity first. Each action checks
 * permissions before it runs. When a permission must be requested, onRequestPermissionsResult uses
 * the request code to resume the same action. onActivityResult works out the final file path,
 * checks it, and returns it to the caller as "imagePath" with RESULT_OK. It then finishes, except
 * when it has just handed the image to the clip screen.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.FileUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageSaveUtil;

import java.io.File;

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ImagePickerActivity";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They share values
     * with the permission request codes below (2 and 3 appear in both sets), but each set is read
     * by a different callback, so they never meet.
     */
    private final int TAKE_PHOTO = 0;

    private final int SELECT_PIC = 1;

    private final int CLIP_PIC = 2;

    /**
     * The watermark camera's result is passed back to the caller unchanged, with no path checks.
     */
    private final int WATER_MASK_TAKE_PHOTO = 3;

    //相机Activity的权限检测
    private final int REQUIRE_CAMERA_PERMISSION = 2;
    //相机界面存储权限检测
    private final int CAMERA_REQUIRE_STORAGE_PERMISSION = 3;
    //选择图片存储权限检测
    private final int PHOTO_REQUIRE_STORAGE_PERMISSION = 4;
    //保存图片存储权限检测
    private final int SAVE_REQUIRE_STORAGE_PERMISSION = 5;

    /**
     * The file the camera writes to. doPhoto also copies its path into SystemContext, and
     * onActivityResult uses that copy when this field is null.
     */
    private File savePath;

    private Button takePhoto;

    private Button waterMaskCamera;

    private Button saveImageButton;

    /**
     * Comes from the "url" extra. Only doSave reads it, as the source of the image to download.
     */
    private String imagePath;

    private boolean isClip = false;

    /**
     * Set from the "isSave" extra, not "isShowSave". It controls whether the save button is
     * visible.
     */
    private boolean isShowSave = false;

    private boolean isWaterMask = false;

    private String timeStamp = DateUtil.getStringDate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same animation pair as finish(), so the picker opens and closes with the same
        // bottom slide.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected int createView(Bundle bundle) {
        LogUtil.d(TAG, "createView");
        return R.layout.dialog_image_picker;
    }

    @Override
    protected void initView() {
        takePhoto = (Button) findViewById(R.id.image_take_photo_text);
        takePhoto.setOnClickListener(this);

        findViewById(R.id.choose_image_text).setOnClickListener(this);
        findViewById(R.id.image_cancel_text).setOnClickListener(this);

        saveImageButton = (Button) findViewById(R.id.save_image_text);
        saveImageButton.setOnClickListener(this);

        waterMaskCamera = (Button) findViewById(R.id.image_take_mask_photo_text);
        waterMaskCamera.setOnClickListener(this);

        // A touch outside the window closes the picker. onTouchEvent also finishes on any touch
        // that no view consumes.
        setFinishOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        super.initData();

        // The extras are optional. With no bundle, every flag stays false and imagePath stays
        // null, so the save button is hidden and the plain camera button is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isClip = bundle.getBoolean("isClip", false);
            isShowSave = bundle.getBoolean("isSave", false);
            imagePath = bundle.getString("url");

            isWaterMask = bundle.getBoolean("isWaterMask", false);
        }

        if (isShowSave) {
            saveImageButton.setVisibility(View.VISIBLE);
        } else {
            saveImageButton.setVisibility(View.GONE);
        }

        // Exactly one of the two camera buttons is visible: the watermark button in watermark
        // mode, otherwise the plain one.
        if (isWaterMask) {
            takePhoto.setVisibility(View.GONE);
            waterMaskCamera.setVisibility(View.VISIBLE);
        } else {
            takePhoto.setVisibility(View.VISIBLE);
            waterMaskCamera.setVisibility(View.GONE);
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_PHOTO_SELECTOR;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_take_photo_text: // 拍照
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_HEAD_MANAGE_CAMERA);
                takePhoto();
                break;
            case R.id.image_take_mask_photo_text:
                // Starts the watermark camera directly, with no permission check here. Its result
                // is handled by the WATER_MASK_TAKE_PHOTO branch.
                MaskCameraActivity.startActivityForResult(this, WATER_MASK_TAKE_PHOTO);
                break;
            case R.id.choose_image_text: // 选择图片
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_HEAD_MANAGE_PICTURE);
                selectPic();
                break;
            case R.id.save_image_text:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_HEAD_MANAGE_PICTURE_SAVE);
                savePic();
                break;
            case R.id.image_cancel_text: // 取消
                // Finishes without calling setResult, so the caller receives the default canceled
                // result.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        LogUtil.d(TAG, "takePhoto");

        sendUMEvent("openCamera");
        // The && short-circuits, so storage is checked only when the camera permission is already
        // granted. If the camera check sends a request instead, onRequestPermissionsResult runs
        // the storage check later.
        if (checkCameraPermission() && checkStoragePermission(CAMERA_REQUIRE_STORAGE_PERMISSION)) {
            doPhoto();
        }
    }

    /**
     * 确定了调用相机权限之后，进入相机界面。
     */
    private void doPhoto() {
        LogUtil.d(TAG, "doPhoto");
        sendUMEvent("openSelectPic");

        try {
            // Builds a unique file name in the form <cache path>/<current millis>.jpg.
            savePath = new File(BaseApplication.getCachePath() + "/" + System.currentTimeMillis() + ".jpg");
            // Saved before the camera starts, so onActivityResult can still find the path through
            // SystemContext if savePath is null.
            SystemContext.getInstance().setImagePath(savePath.getPath());

            // 统一使用系统相机：1 为系统相机，2 为自定义相机
            int cameraType = 1;

            switch (cameraType) {
                case 1:
                    nativeCamera();
                    break;
                case 2:
                    customCamera();
                    break;
                default:
                    throw new IllegalArgumentException("unsupported camera type");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "doPhoto: e=" + e.getMessage());
            AppUtil.mobcAgentEvent(this, AppUtil.saveCrashInfo(e));
        }
    }

    private void nativeCamera() {
        LogUtil.d(TAG, "nativeCamera: cameraType: native camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri;
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(savePath);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, savePath.getAbsolutePath());
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }

        // 保存在指定文件目录
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The TAKE_PHOTO result branch reads savePath rather than the returned data.
        startActivityForResult(intent, TAKE_PHOTO);
    }

    private void customCamera() {
        LogUtil.d(TAG, "customCamera: cameraType: custom camera");
        Intent customIntent = new Intent(this, CustomizedCameraActivity.class);
        // The custom camera receives the target path as the string extra "savePath".
        customIntent.putExtra("savePath", savePath.getPath());
        startActivityForResult(customIntent, TAKE_PHOTO);
    }

    private void selectPic() {
        LogUtil.d(TAG, "selectPic");

        if (checkStoragePermission(PHOTO_REQUIRE_STORAGE_PERMISSION)) {
            doPicture();
        }
    }

    /**
     * 确定拥有存储权限之后，进入图片选择界面。
     */
    private void doPicture() {
        // Clears the shared path left by a camera session. If the clip screen then returns no data
        // after a gallery pick, the fallback path is empty and fails the file check in
        // onActivityResult.
        SystemContext.getInstance().setImagePath("");

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC);
    }

    private void savePic() {

        if (checkStoragePermission(SAVE_REQUIRE_STORAGE_PERMISSION)) {
            doSave();
        }
    }

    private void doSave() {
        showProgress();
        // Downloads imagePath as a Bitmap. Success saves it, and every outcome ends in
        // saveBitmapResult.
        HttpUtils.loadImage(imagePath, new ImageLoadCallbackListener() {

            @Override
            public void onSuccess(Bitmap bitmap) {
                LogUtil.i(TAG, "onSuccess");

                try {
                    ImageSaveUtil.saveImage(bitmap, FileHandler.getInstance().getUserPhotoPath(), new ImageSaveUtil.ImageSaveCallbackListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap, String filePath) {
                            // 通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri scannerUri = Uri.fromFile(new File(filePath));
                            scannerIntent.setData(scannerUri);
                            sendBroadcast(scannerIntent);

                            saveBitmapResult("图片保存成功");
                        }

                        @Override
                        public void onFailure(Bitmap bitmap) {
                            saveBitmapResult("图片保存失败");
                        }
                    }, 100);
                } catch (Throwable e) {
                    saveBitmapResult("图片保存失败");
                    LogUtil.e(TAG, "onSuccess: e=" + e.getMessage());
                    AppUtil.mobcAgentEvent(ImagePickerActivity.this, AppUtil.saveCrashInfo(e));
                }
            }

            @Override
            public void onFailure(String e) {
                LogUtil.e(TAG, "onFailure");
                saveBitmapResult("图片保存失败");
            }
        });
    }

    /**
     * Every save outcome ends here: the progress indicator is hidden, the message is shown and the
     * picker closes.
     */
    private void saveBitmapResult(String text) {
        stopProgress();
        ToastUtil.showToast(this, text);
        finish();
    }

    /**
     * 检查是否有相机权限
     */
    private boolean checkCameraPermission() {
        // Returns true only when the camera permission is already granted. Otherwise it requests
        // the permission on API 23 and above, or shows a toast on older versions, and returns
        // false, so the caller must wait for onRequestPermissionsResult.
        boolean isOpen = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUIRE_CAMERA_PERMISSION);
            } else {
                ToastUtil.showToast(this, "获取摄像头权限失败，请打开摄像头权限！");
            }
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * 检查是否有文件系统读写权限
     */
    private boolean checkStoragePermission(int requestCode) {
        // requestCode tells onRequestPermissionsResult which action to resume: 3 for the camera, 4
        // for the gallery, 5 for saving.
        boolean isOpen = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            } else {
                ToastUtil.showToast(this, "获取文件系统权限失败，请打开文件系统权限！");
            }
            isOpen = false;
        }
        return isOpen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);

        // Any result other than OK sets RESULT_CANCELED and falls through to finish(). This covers
        // backing out of the camera, the gallery, the clip screen or the watermark camera.
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            String path = null;
            try {
                switch (requestCode) {
                    // Forwards the watermark camera's data untouched. The return skips the file
                    // checks below.
                    case WATER_MASK_TAKE_PHOTO:
                        setResult(resultCode, data);
                        finish();
                        return;
                    case TAKE_PHOTO:
                        // savePath can be null here, so the path is taken from the SystemContext
                        // copy written in doPhoto.
                        if (savePath == null) {
                            path = SystemContext.getInstance().getImagePath();
                        } else {
                            path = savePath.getPath();
                        }
                        // With clipping on, the path goes to ClipImageActivity and this returns
                        // without finishing. The final path then arrives in the CLIP_PIC branch.
                        if (isClip) {
                            Intent intent = new Intent(this, ClipImageActivity.class);
                            intent.putExtra("imagePath", path);
                            startActivityForResult(intent, CLIP_PIC);
                            return;
                        }
                        break;
                    case SELECT_PIC:
                        // If data is null, path stays null and the not-found toast is shown below.
                        if (data != null) {
                            Uri originalUri = data.getData();
                            // The FileUtil resolver used to turn the gallery Uri into a file path
                            // is chosen by platform version, with the split at API 19.
                            if (Build.VERSION.SDK_INT >= 19) {
                                path = FileUtil.getBigPath(this, originalUri);
                            } else {
                                path = FileUtil.getSmallPath(this, originalUri);
                            }

                            if (isClip) {
                                Intent intent = new Intent(this, ClipImageActivity.class);
                                intent.putExtra("imagePath", path);
                                startActivityForResult(intent, CLIP_PIC);
                                return;
                            }
                        }
                        break;
                    case CLIP_PIC:
                        // The clip screen may return no data. In that case the shared
                        // SystemContext path is used.
                        if (data == null)
                            path = SystemContext.getInstance().getImagePath();
                        else
                            path = data.getStringExtra("clipImagePath");
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                // After an exception, path keeps whatever value it had before the throw, often
                // null, and the checks below handle it.
                LogUtil.e(TAG, "onActivityResult: e=" + e.getMessage());
                AppUtil.mobcAgentEvent(this, AppUtil.saveCrashInfo(e));
            }

            String stringToShow = "";
            File file = null;

            // The checks run in order: missing or not a regular file gives the not-found message;
            // more than 10 * 1024 * 1024 = 10485760 bytes gives the too-large message; zero bytes
            // gives the parse-failure message. Otherwise the path is returned with RESULT_OK.
            if (path != null) {
                file = new File(path);

                if (!file.isFile() || !file.exists()) {
                    stringToShow = "图片不存在";
                } else if (file.length() > 10 * 1024 * 1024) {
                    stringToShow = "图片过大";
                } else if (file.length() == 0) {
                    stringToShow = "图片格式解析失败";
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", path);
                    setResult(Activity.RESULT_OK, intent);
                }
            } else {
                stringToShow = "图片不存在";
            }

            // Only the error branches set a message. On those branches no RESULT_OK is set, so the
            // caller sees a canceled result.
            if (!StringUtil.emptyString(stringToShow)) {
                ToastUtil.showToast(this, stringToShow);
            }
        }

        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);

        // An empty grantResults array counts as denied. Only the first entry is checked because
        // each request asks for a single permission.
        boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            switch (requestCode) {
                // Getting the camera permission is not enough. The storage check may send a second
                // request, with code 3.
                case REQUIRE_CAMERA_PERMISSION:
                    //获取到相机权限，检查是否有文件系统权限
                    if (checkStoragePermission(CAMERA_REQUIRE_STORAGE_PERMISSION)) {
                        doPhoto();
                    }
                    break;
                case CAMERA_REQUIRE_STORAGE_PERMISSION:
                    //相机界面获权成功，进入相机
                    doPhoto();
                    break;
                case PHOTO_REQUIRE_STORAGE_PERMISSION:
                    //照片界面获权成功，进入照片界面
                    doPicture();
                    break;
                case SAVE_REQUIRE_STORAGE_PERMISSION:
                    doSave();
                    break;
            }
        } else {
            // A denial shows a toast and leaves the picker open, so the user can try again.
            ToastUtil.showToast(this, getResources().getString(R.string.get_permission_failure));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the closing transition replaces the default one.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    private void sendUMEvent(String action) {
        // Passes null as the third argument.
        AppUtil.sendUMEvent(this, action, null);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
