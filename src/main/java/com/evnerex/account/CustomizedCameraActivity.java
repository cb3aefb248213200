/*
 * Runs a full-screen custom camera that previews on a TextureView, takes a picture when the
 * capture button is pressed, and returns the saved image path to the caller. Captured bytes arrive
 * in the LocalCamera picture callback, where they are decoded, rotated 90 degrees and passed to
 * saveImage. saveImage writes the result through ImageSaveUtil to the optional "savePath" extra
 * and finishes with RESULT_OK or RESULT_CANCELED. The same callback object also handles
 * camera-open failure and tap-to-focus, which it shows as a scaling indicator. Each step logs an
 * analytics event stamped with one timestamp taken when the activity is created.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.utils.DateUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.camera.LocalCamera;
import com.raltevio.sdk.utils.image.ImageSaveUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 自定义照相机Activity
 *
 */
public class CustomizedCameraActivity extends BaseActivity {
    private static final String TAG = "CustomizedCameraActivity";

    /**
     * Taken once when the activity is constructed, so every event this screen sends carries the
     * same "time" value.
     */
    private String timeStamp = DateUtil.getStringDate();

    private LocalCamera localCamera;

    /**
     * Stays null when the caller passes no "savePath" extra, and is then handed to ImageSaveUtil
     * as null.
     */
    private String savePath;

    //照相机打开提示框
    private Dialog cameraOpenFailureDialogManager;

    //自动聚焦按钮
    private View autoView;
    //自动聚焦动画
    private Animation scaleAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int createView(Bundle savedInstanceState) {
        LogUtil.d(TAG, "createView");
        return R.layout.activity_customized_camera;
    }

    @Override
    protected void initView() {
        LogUtil.d(TAG, "initView");
        sendUMEvent("initView");
        // Only overwrites savePath when the extra exists, so a missing extra leaves it null.
        if(getIntent().hasExtra("savePath")) {
            savePath = getIntent().getStringExtra("savePath");
        }
        TextureView cameraTextureView = (TextureView) findViewById(R.id.customized_camera_preview);
        localCamera = LocalCamera.getInstance();
        localCamera.initCamera(cameraTextureView);
        // The listener is registered before the capture button is wired, so results from the first
        // capture already reach onData.
        localCamera.setPictureDataCallbackListener(new LocalCamera.PictureDataCallbackListener() {
            @Override
            public void onData(byte[] data) {
                LogUtil.d(TAG, "onData");
                sendUMEvent("onData");
                // With no picture bytes there is nothing to decode, so the screen cancels at once
                // with a toast instead of trying to save.
                if(data == null || data.length == 0) {
                    ToastUtil.showToast(CustomizedCameraActivity.this, "拍照失败");
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                try {
                    // If decodeByteArray cannot decode the bytes it returns null, and then nothing
                    // is saved and the activity stays open.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if(bitmap != null) {
                        // A 90 degree rotation swaps the dimensions, so a 1920x1080 capture
                        // becomes a 1080x1920 bitmap; filter=true smooths the resampling.
                        Matrix m = new Matrix();
                        m.setRotate(90);;
                        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        // The source is recycled only after the rotated copy has been created from
                        // it, releasing its pixel memory before the save.
                        bitmap.recycle();
                        saveImage(resultBitmap);
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "onData: e=" + e.getMessage());
                    AppUtil.mobcAgentEvent(CustomizedCameraActivity.this, AppUtil.saveCrashInfo(e));
                }
            }

            @Override
            public void onOpenCameraFailure() {
                sendUMEvent("onOpenCameraFailure");
                // The dialog is kept in a field so its own button listener can dismiss it. The
                // field is assigned before show, so it is set by the time the button can be
                // pressed.
                cameraOpenFailureDialogManager = getDialog(R.mipmap.icon_logo,
                        "提示", "打开摄像头失败，请检查摄像头"
                                + "权限是否开启！", "确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                LogUtil.d(TAG, "onClick");
                                if (cameraOpenFailureDialogManager != null) {
                                    cameraOpenFailureDialogManager.dismiss();
                                    finish();
                                }
                            }

                        });
                // Not cancelable, so the only way out is the button, which dismisses the dialog
                // and also finishes the activity.
                cameraOpenFailureDialogManager.setCancelable(false);
                cameraOpenFailureDialogManager.show();
            }

            @Override
            public void onFocusChange(int left, int top) {
                LogUtil.d(TAG, "onFocusChange");
                // The margins centre the indicator on the focus point. For example, a 100x100
                // indicator focused at (500, 300) gets left and top margins of 450 and 250.
                // Copying the current params keeps its width and height.
                ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(autoView.getLayoutParams());
                margin.setMargins(left - autoView.getWidth() / 2, top - autoView.getHeight() / 2, 0, 0);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(margin);
                autoView.setLayoutParams(layoutParams);

                // Clearing first lets a new focus event restart the scale animation from the
                // beginning even while a previous one is running.
                autoView.clearAnimation();
                autoView.startAnimation(scaleAnimation);
                autoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResizeView(double pictureRate, double previewRate) {
                LogUtil.d(TAG, "onResizeView: pictureRate=" + pictureRate + ";previewRate=" + previewRate);
            }

        });
        findViewById(R.id.customized_camera_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(localCamera != null) {
                    localCamera.capture();
                }
            }
        });
        // Must run in initView, because onFocusChange dereferences autoView and scaleAnimation.
        initAutoView();
    }

    /**
     *
     * 初始化自动聚焦
     */
    private void initAutoView() {
        autoView = findViewById(R.id.customized_camera_auto);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.auto_focus_scale);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The visibility toggles in this listener make the indicator appear for exactly
                // one animation pass and then go GONE.
                autoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                autoView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 保存照片
     */
    private void saveImage(Bitmap resultBitmap) {
        LogUtil.d(TAG, "saveImage");
        sendUMEvent("saveImage");
        if(resultBitmap != null) {
            // The progress indicator shown here is stopped in both onSuccess and onFailure before
            // the activity finishes.
            showProgress();
            ImageSaveUtil.saveImage(resultBitmap, this.savePath, new ImageSaveUtil.ImageSaveCallbackListener() {
                @Override
                public void onSuccess(Bitmap bitmap, String imagePath) {
                    LogUtil.d(TAG, "onSuccess");
                    sendUMEvent("onSuccess");
                    stopProgress();
                    // The returned bitmap is recycled unless it already has been, since the
                    // activity finishes immediately afterwards.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // The saved photo's path goes back as "imagePath".
                    Intent intent = new Intent(CustomizedCameraActivity.this, ImagePickerActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Bitmap bitmap) {
                    LogUtil.d(TAG, "onFailure");
                    sendUMEvent("onFailure");
                    stopProgress();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }, 100);
        } else {
            // A null bitmap finishes without calling setResult, so the caller receives Android's
            // default RESULT_CANCELED.
            finish();
        }
    }

    private void sendUMEvent(String param) {
        // LinkedHashMap keeps "time" ahead of "param" in insertion order for the analytics
        // payload.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("time", timeStamp);
        map.put("param", param);
        AppUtil.sendUMEvent(CustomizedCameraActivity.this, "CustomizedCameraActivity", map);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
        // The null check covers destruction before initView has created the camera. The camera is
        // released after the base class's own teardown.
        if(localCamera != null) {
            localCamera.close();
        }
    }

}
