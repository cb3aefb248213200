/*
 * Writes a Bitmap to a file path on the shared ThreadPool through ImageUtil.saveBitmap and reports
 * success or failure to a listener. The result travels as a Message to a handler bound to the
 * looper of the thread that called saveImage. That handler reaches the runnable through a weak
 * reference to find the listener and the bitmap. If queuing fails, onFailure is reported at once
 * on the caller's thread.
 */
package com.raltevio.sdk.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;

import java.lang.ref.WeakReference;

/**
 * 图片保存工具类
 */

public class ImageSaveUtil {

    private static final String TAG = "ImageSaveUtil";

    public static void saveImage(Bitmap bitmap, String path, ImageSaveCallbackListener listener, int saveQuality) {
        LogUtil.d(TAG, "saveImage: path=" + path);

        // The constructor creates the handler with no looper argument, so saveImage must run on a
        // thread that has a Looper, and the callbacks return to that thread.
        WorkRunnable runnable = new WorkRunnable(bitmap, path, listener);
        runnable.setSaveQuality(saveQuality);

        try {
            ThreadPool.getInstance().addTask(runnable);
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "saveImage: e=" + e.getMessage());
            if (listener != null) {
                listener.onFailure(bitmap);
            }
        }
    }

    private static class WorkRunnable implements Runnable {

        private Bitmap bitmap;

        private String imagePath;

        private ImageSaveCallbackListener listener;

        /**
         * Defaults to 0; saveImage always sets it before queuing.
         */
        private int saveQuality;

        private WorkRunnable.StaticHandler handler;

        public WorkRunnable(Bitmap bitmap, String path, ImageSaveCallbackListener listener) {
            this.bitmap = bitmap;
            this.imagePath = path;
            this.listener = listener;

            handler = new WorkRunnable.StaticHandler(this);
        }

        @Override
        public void run() {

            boolean isOk = false;
            Message message = Message.obtain();

            // If saveBitmap throws, what is set to 1 and obj stays null.
            try {
                // An empty path fails without touching the bitmap.
                if (StringUtil.emptyString(imagePath)) {
                    message.what = 1; // 失败
                } else {
                    isOk = ImageUtil.saveBitmap(imagePath, bitmap, saveQuality);
                    if (!isOk) {
                        message.what = 1; // 失败
                    } else {
                        // The saved path becomes the result argument of onSuccess.
                        message.obj = imagePath;
                        message.what = 0; // 成功
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "run: e=" + e.getMessage());
                message.what = 1; // 失败
            }

            handler.sendMessage(message);
        }

        public void setSaveQuality(int saveQuality) {
            this.saveQuality = saveQuality;
        }

        static class StaticHandler extends Handler {

            /**
             * Weak, so the handler does not keep the runnable alive. If the runnable has been
             * collected when the message arrives, the result is dropped with no callback.
             */
            WeakReference<WorkRunnable> runnableRef;

            public StaticHandler(WorkRunnable runnable) {
                runnableRef = new WeakReference<>(runnable);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                WorkRunnable runnable = runnableRef.get();
                if (runnable != null && runnable.listener != null) {
                    // 0 is success and 1 is failure, as set in run; both hand back the original
                    // bitmap.
                    switch (msg.what) {
                        case 0:
                            runnable.listener.onSuccess(runnable.bitmap, (String) msg.obj);
                            break;
                        case 1:
                            runnable.listener.onFailure(runnable.bitmap);
                            break;
                        default:
                            break;
                    }
                }

            }
        }

    }

    public interface ImageSaveCallbackListener {

        void onSuccess(Bitmap bitmap, String result);

        void onFailure(Bitmap bitmap);
    }

}
