/*
 * Runs a single shared back-camera preview on a TextureView through the legacy
 * android.hardware.Camera API, with tap-to-focus and JPEG capture. initCamera registers this
 * object as the view's surface, touch and click listener and picks the camera id. The camera
 * itself opens only when the surface becomes available, and it is released when the surface is
 * destroyed or a picture has been taken. openCamera chooses picture and preview sizes, flash and
 * focus settings, then restarts the preview; successful focus callbacks run it again to reapply
 * those settings. Results and events go to the one PictureDataCallbackListener set on the
 * instance.
 */
package com.raltevio.sdk.utils.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @describe 根据不同设备优化照片大小，默认最大宽高都是1200
 */

@SuppressWarnings({"unused", "deprecation"})
public class LocalCamera implements TextureView.SurfaceTextureListener, View.OnTouchListener, View.OnClickListener {

    // Default limits for the picture size search; setMaxPictureWidth and setMaxPictureHeight
    // replace them on the instance.
    private final static int MAX_PICTURE_WIDTH = 1200;
    private final static int MAX_PICTURE_HEIGHT = 1200;
    // Half the side of the square focus or metering area, in camera area units where the frame
    // spans -1000 to 1000.
    private final static int RECT_HALF_WIDTH = 40;
    // Serves both as the weight of each Camera.Area and as the edge value 1000 of the area
    // coordinate range in transformPoint.
    private final static int DEFAULT_FOCUS_WEIGHT = 1000;
    private static final float ERROR_RATE = 0.15f;
    // Display rotation applied before each preview start; transformPoint assumes the same 90
    // degree turn.
    final public static int ROTATE_DEGREE = 90;

    private Camera camera;
    private static final String TAG = "LocalCamera";
    private Camera.Parameters parameters = null;
    private static final String CAMERA_SIZE = "cameraSize";
    // Camera id chosen by initCamera; it stays 0 when no camera reports back-facing.
    private int lastCameraId = 0;
    // Indices into the sorted size lists, where -1 means none chosen yet. Because the instance is
    // shared, they keep their values between openCamera calls.
    private int pictureSizeIndex = -1;
    private int previewSizeIndex = -1;
    private int maxPictureWidth = MAX_PICTURE_WIDTH;
    private int maxPictureHeight = MAX_PICTURE_HEIGHT;
    private PictureDataCallbackListener pictureDataCallbackListener;
    private SurfaceTexture surfaceTexture;
    // Last press position in view pixels. It is reset to the view center when the surface becomes
    // available and is used for focus areas and focus callbacks.
    private int pointX;
    private int pointY;
    private TextureView textureView;

    // Hands the JPEG bytes to the listener and then releases the camera, so the preview resumes
    // only after openCamera runs again.
    private Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            LogUtil.d(TAG, "onPictureTaken");

            if (null != pictureDataCallbackListener) {
                pictureDataCallbackListener.onData(data);
            }

            //释放相机
            close();
        }
    };

    private Camera.AutoFocusMoveCallback autoFocusMoveCallback = new Camera.AutoFocusMoveCallback() {

        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {
            LogUtil.d(TAG, "onAutoFocusMoving");

            // Reports the stored point only when focus movement starts, not when it ends.
            if (start && null != pictureDataCallbackListener) {
                pictureDataCallbackListener.onFocusChange(pointX, pointY);
            }
        }
    };

    public static LocalCamera getInstance() {

        return LocalCamera.SingletonHolder.instance;
    }

    // The holder class defers creating the shared instance until getInstance is first called.
    private static class SingletonHolder {
        static final LocalCamera instance = new LocalCamera();
    }

    private LocalCamera() {

    }

    // Must run before the surface becomes available, because the listeners set here drive opening
    // the camera. With no camera it shows a toast and returns, but the listeners stay attached.
    // The loop keeps the last back-facing camera found, so the highest such id wins.
    public void initCamera(@NonNull TextureView textureView) {
        LogUtil.d(TAG, "initCamera");

        this.textureView = textureView;
        this.textureView.setSurfaceTextureListener(this);
        this.textureView.setOnTouchListener(this);
        this.textureView.setOnClickListener(this);

        if (null == camera) {
            int numberOfCameras = Camera.getNumberOfCameras();

            LogUtil.d(TAG, "initCamera: numberOfCameras=" + numberOfCameras);

            if (numberOfCameras == 0) {
                Context context = textureView.getContext();

                if (null != context) {
                    ToastUtil.showToast(context, "无摄像头功能，无法开启");
                }

                return;
            } else {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                for (int i = 0; i < numberOfCameras; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);

                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        lastCameraId = i;
                    }
                }
            }
        }
    }

    // Opens the chosen camera if none is open, binds it to the stored texture and then configures
    // it. When a camera is already open, it only re-reads and reapplies the parameters, which is
    // why focus callbacks call it again.
    private void openCamera() {
        LogUtil.d(TAG, "openCamera");

        try {
            if (null == camera) {
                LogUtil.d(TAG, "cid:" + lastCameraId);
                camera = Camera.open(lastCameraId);
                camera.setPreviewTexture(surfaceTexture);
                camera.setAutoFocusMoveCallback(autoFocusMoveCallback);
            }

            parameters = camera.getParameters();
            if (null != parameters) {
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();

                StringBuilder sbPictureSizes = new StringBuilder();
                for (Camera.Size size : pictureSizes) {
                    sbPictureSizes.append(size.width).append("*").append(size.height).append(";");
                }
                LogUtil.d(TAG, CAMERA_SIZE + ": pictureSizes=" + sbPictureSizes.toString());

                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

                sbPictureSizes.setLength(0);
                for (Camera.Size size : previewSizes) {
                    sbPictureSizes.append(size.width).append("*").append(size.height).append(";");
                }
                LogUtil.d(TAG, CAMERA_SIZE + ": previewSizes=" + sbPictureSizes.toString());

                //计算照片和预览的尺寸
                calculateCameraSize(pictureSizes, previewSizes);

                // calculateCameraSize sorted these same list objects by width, so its indices
                // match the get calls here. When no size met the limits the index may still be -1,
                // and the middle entry is used instead: with 7 sizes, index 3.
                if (pictureSizeIndex < 0 || pictureSizeIndex >= pictureSizes.size()) {
                    pictureSizeIndex = pictureSizes.size() / 2;
                }

                LogUtil.d(TAG, "openCamera: pictureSizeIndex=" + pictureSizeIndex + ";previewSizeIndex=" + previewSizeIndex);

                parameters.setPictureSize(pictureSizes.get(pictureSizeIndex).width, pictureSizes.get(pictureSizeIndex).height);

                //下标无效时取中间的预览尺寸
                if (previewSizeIndex < 0 || previewSizeIndex >= previewSizes.size()) {
                    previewSizeIndex = previewSizes.size() / 2;
                }

                parameters.setPreviewSize(previewSizes.get(previewSizeIndex).width, previewSizes.get(previewSizeIndex).height);

                // A non-empty flash mode is taken to mean flash is present, and auto flash is then
                // set.
                if (!StringUtil.emptyString(parameters.getFlashMode())) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }

                List<String> supportedFocusModes = parameters.getSupportedFocusModes();

                if (null != supportedFocusModes && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    //连续对焦
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else {
                    //单拍对焦
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                //支持对焦区域
                if (parameters.getMaxNumFocusAreas() > 0) {
                    // The focus area is centered on the stored point, which at first open is the
                    // view center.
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    Rect focusRect = transformPoint(pointX, pointY);
                    focusAreas.add(new Camera.Area(focusRect, DEFAULT_FOCUS_WEIGHT));
                    parameters.setFocusAreas(focusAreas);
                }

                camera.setParameters(parameters);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "openCamera: e=" + e.getMessage());

            if (null != pictureDataCallbackListener) {
                pictureDataCallbackListener.onOpenCameraFailure();
            }
        } finally {
            // Runs even after a failure, so a camera that opened but could not be configured still
            // gets a rotated preview. cancelAutoFocus clears any focus run left from earlier.
            try {
                if (null != camera) {
                    camera.setDisplayOrientation(ROTATE_DEGREE);
                    camera.startPreview();
                    camera.cancelAutoFocus();
                }
            } catch (Throwable e2) {
                LogUtil.e(TAG, "openCamera: e2=" + e2.getMessage());
            }
        }
    }

    /**
     * 计算照片和预览尺寸的下标，并回调两者的宽高比
     */
    private void calculateCameraSize(List<Camera.Size> pics, List<Camera.Size> pres) {
        LogUtil.d(TAG, "calculateCameraSize");

        // Null or empty lists leave both indices unchanged and send no onResizeView callback.
        if (null == pics || null == pres || pics.isEmpty() || pres.isEmpty()) {
            return;
        }

        Comparator<Camera.Size> comparator = new Comparator<Camera.Size>() {

            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                // Compares by width only; Collections.sort is stable, so sizes of equal width keep
                // their relative order.
                return lhs.width - rhs.width;
            }
        };

        // Sorting is in place and reorders the caller's lists, which openCamera relies on when it
        // indexes them.
        Collections.sort(pics, comparator);
        Collections.sort(pres, comparator);

        double pictureRate = 0.0d;

        //选择大于这个标准的最小值
        int minStandardCamera = maxPictureHeight;

        // Picks the narrowest landscape size whose width is at least maxPictureHeight and height
        // at least maxPictureWidth. With 1280x960, 1600x1200 and 4000x3000 and both limits at
        // 1200, 1280x960 fails on height, so 1600x1200 is chosen with pictureRate 1600/1200 =
        // 1.33. When none qualifies, the index is unchanged and pictureRate stays 0.0.
        for (int i = 0; i < pics.size(); ++i) {
            Camera.Size curSize = pics.get(i);

            if (curSize.width > curSize.height) {
                if (curSize.width >= minStandardCamera && curSize.height >= maxPictureWidth) {
                    pictureRate = (double) curSize.width / curSize.height;
                    pictureSizeIndex = i;
                    break;
                }
            }
        }

        //预览取宽度最大的尺寸
        previewSizeIndex = pres.size() - 1;
        // The preview uses the widest size, last after sorting. Its ratio is reported beside the
        // picture ratio so the listener can resize the view.
        Camera.Size previewSize = pres.get(previewSizeIndex);
        double previewRate = (double) previewSize.width / previewSize.height;

        if (null != pictureDataCallbackListener) {
            pictureDataCallbackListener.onResizeView(pictureRate, previewRate);
        }
    }

    /**
     * 拍照
     */
    public void capture() {
        LogUtil.d(TAG, "capture");

        try {
            if (null != camera) {
                // Does nothing when no camera is open; failures are only logged.
                camera.takePicture(null, null, jpegPictureCallback);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "capture: e=" + e.getMessage());
        }
    }

    public void close() {
        LogUtil.d(TAG, "close");

        try {
            if (null != camera) {
                // Callbacks are cleared and the preview stopped before release. Setting camera to
                // null makes the next openCamera open a fresh one.
                camera.setPreviewCallback(null);
                camera.cancelAutoFocus();
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "close: e=" + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtil.d(TAG, "onSurfaceTextureAvailable");

        // Stores the texture for openCamera and centers the focus point before opening.
        surfaceTexture = surface;
        this.pointX = textureView.getWidth() / 2;
        this.pointY = textureView.getHeight() / 2;
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtil.d(TAG, "onSurfaceTextureSizeChanged");

        if (null != camera) {
            // A successful focus reruns openCamera to reapply sizes and focus settings on the open
            // camera; the focus run is cancelled either way.
            camera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    LogUtil.d(TAG, "onSurfaceTextureSizeChanged: onAutoFocus: success=" + success);

                    if (success) {
                        openCamera();
                    }

                    camera.cancelAutoFocus();
                }
            });
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtil.d(TAG, "onSurfaceTextureDestroyed");

        close();

        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.d(TAG, "onTouch");

        // Only the press position is stored. Returning false leaves the event to the view, so its
        // click listener still fires and onClick reads this point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pointX = (int) event.getX();
            this.pointY = (int) event.getY();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onClick");

        if (null != pictureDataCallbackListener) {
            //立即修改对焦框位置和对焦提示
            pictureDataCallbackListener.onFocusChange(pointX, pointY);
        }

        pointFocus(pointX, pointY);
    }

    // Cancels the running focus, sets a metering area around the point, keeps continuous picture
    // focus when supported, applies the parameters and starts autoFocus. The focus area around the
    // point is set later, when openCamera runs after a successful focus.
    private void pointFocus(int x, int y) {
        try {
            if (null != camera) {
                //停止当前对焦
                camera.cancelAutoFocus();

                parameters = camera.getParameters();

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> areas = new ArrayList<>();
                    Rect area = transformPoint(x, y);
                    areas.add(new Camera.Area(area, DEFAULT_FOCUS_WEIGHT));
                    parameters.setMeteringAreas(areas);
                }

                List<String> focusModes = parameters.getSupportedFocusModes();
                if (null != focusModes && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(parameters);

                autoFocus();
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "pointFocus: e=" + e.getMessage());
        }
    }

    // Maps a view point to a camera area rectangle. Both view dimensions must be non-zero because
    // they are divisors. For a 1080x1920 view, a tap at (540, 960) gives centerY = -1000 + 1000 =
    // 0 and centerX = 1000 - 1000 = 0, so the result is Rect(-40, -40, 40, 40).
    private Rect transformPoint(int x, int y) {
        //视图坐标转换为相机坐标（-1000~1000），并旋转90度
        int centerY = -x * 2000 / textureView.getWidth() + DEFAULT_FOCUS_WEIGHT;
        int centerX = y * 2000 / textureView.getHeight() - DEFAULT_FOCUS_WEIGHT;
        int left, top, right, bottom;

        //防越界
        if (centerX < -900) {
            left = -DEFAULT_FOCUS_WEIGHT;
        } else {
            left = centerX - RECT_HALF_WIDTH;
        }

        if (centerY < -900) {
            top = -DEFAULT_FOCUS_WEIGHT;
        } else {
            top = centerY - RECT_HALF_WIDTH;
        }

        if (centerX > 900) {
            right = DEFAULT_FOCUS_WEIGHT;
        } else {
            right = centerX + RECT_HALF_WIDTH;
        }

        if (centerY > 900) {
            bottom = DEFAULT_FOCUS_WEIGHT;
        } else {
            bottom = centerY + RECT_HALF_WIDTH;
        }

        return new Rect(left, top, right, bottom);
    }

    // Starts focus from a new thread after a 100 ms sleep; an interrupted sleep is logged and
    // focus still starts.
    private void autoFocus() {
        new Thread() {

            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "run: e=" + e.getMessage());
                }

                try {
                    // The field is read once so the null check and the call use the same object
                    // even if close runs meanwhile.
                    Camera cam = camera;
                    if (null != cam) {
                        cam.autoFocus(new Camera.AutoFocusCallback() {

                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                LogUtil.d(TAG, "autoFocus: onAutoFocus: success=" + success);

                                // Success reruns openCamera, which sets the focus area around the
                                // stored point.
                                if (success) {
                                    openCamera();
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "autoFocus: e=" + e.getMessage());
                }
            }
        }.start();
    }

    public void setPictureDataCallbackListener(PictureDataCallbackListener ls) {
        this.pictureDataCallbackListener = ls;
    }

    // Used as the minimum picture height in the size search, from the next openCamera on.
    public void setMaxPictureWidth(int maxPictureWidth) {
        this.maxPictureWidth = maxPictureWidth;
    }

    // Used as the minimum picture width in the size search, from the next openCamera on.
    public void setMaxPictureHeight(int maxPictureHeight) {
        this.maxPictureHeight = maxPictureHeight;
    }

    public interface PictureDataCallbackListener {

        void onData(byte[] data);

        void onFocusChange(int pointX, int pointY);

        /**
         * pictureRate is 0.0 when no landscape picture size met the limits.
         */
        void onResizeView(double pictureRate, double previewRate);

        void onOpenCameraFailure();
    }
}
