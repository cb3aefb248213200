/*
 * Compresses an image file to a target size and quality on the shared ThreadPool and reports the
 * outcome on the main thread. compressImage builds a WorkRunnable, sets its size and quality, and
 * queues it. The runnable calls ImageUtil.compressBitmap and posts a message, which a main-looper
 * Handler turns into onSuccess or onFailure. If queuing fails, onFailure is called at once on the
 * caller's thread.
 */
package com.raltevio.sdk.utils.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ThreadPool;
import com.raltevio.sdk.utils.ThreadPoolException;

/**
 * 图片压缩工具类
 */

public class ImageCompressUtil {

    private static final String TAG = "ImageCompressUtil";

    /**
     * Synchronized on the class, so concurrent callers build and queue their tasks one at a time;
     * the compression itself runs later on the pool.
     */
    public static synchronized void compressImage(Context context, String imagePath, String compressPath,
                                                 ImageCompressCallbackListener listener, String name,
                                                 int compressWidth, int compressHeight, int compressQuality) {
        LogUtil.d(TAG, "compressImage: imagePath=" + imagePath);
        LogUtil.d(TAG, "compressImage: compressPath=" + compressPath);

        WorkRunnable runnable = new WorkRunnable(context, imagePath, compressPath, listener, name);
        runnable.setCompressWidth(compressWidth);
        runnable.setCompressHeight(compressHeight);
        runnable.setCompressQuality(compressQuality);

        // 加入到线程池
        try {
            ThreadPool.getInstance().addTask(runnable);
        } catch (ThreadPoolException e) {
            LogUtil.e(TAG, "compressImage: e=" + e.getMessage());
            if (listener != null) {
                // This path passes the exception message as the argument, where the handler's
                // failure path passes name.
                listener.onFailure(e.getMessage());
            }
        }
    }

    private static class WorkRunnable implements Runnable {

        private Context context;

        private String compressPath;

        private String imagePath;

        private String name;

        private ImageCompressCallbackListener listener;

        private Handler handler;

        private int compressWidth;

        private int compressHeight;

        /**
         * Defaults to 100, but compressImage always replaces it with the caller's value.
         */
        private int compressQuality = 100;

        WorkRunnable(Context context, String path, String compressPath,
                     ImageCompressCallbackListener listener, String name) {
            this.context = context;
            this.imagePath = path;
            this.compressPath = compressPath;
            this.listener = listener;
            this.name = name;

            // Bound to the main looper, so listener callbacks run on the main thread whichever
            // thread builds the runnable.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (WorkRunnable.this.listener != null) {
                        // Codes set by run: 0 is success, with the output path in obj; 1 is
                        // failure. Other codes are ignored.
                        switch (msg.what) {
                            case 0:
                                WorkRunnable.this.listener.onSuccess(WorkRunnable.this.name, (String) msg.obj);
                                break;
                            case 1:
                                WorkRunnable.this.listener.onFailure(WorkRunnable.this.name);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }

        @Override
        public void run() {
            boolean isOk = false;
            Message message = Message.obtain();
            // A null context, or a path that StringUtil reports as empty, counts as failure
            // without calling compressBitmap.
            if (context != null && !StringUtil.emptyString(imagePath) && !StringUtil.emptyString(compressPath)) {
                isOk = ImageUtil.compressBitmap(context, imagePath,
                        compressWidth, compressHeight, compressQuality, compressPath);
                if (!isOk) {
                    message.what = 1;
                } else {
                    message.obj = compressPath;
                    message.what = 0;
                }
            } else {
                message.what = 1;
            }

            handler.sendMessage(message);
        }

        public void setCompressWidth(int compressWidth) {
            this.compressWidth = compressWidth;
        }

        public void setCompressHeight(int compressHeight) {
            this.compressHeight = compressHeight;
        }

        public void setCompressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
        }
    }

    public interface ImageCompressCallbackListener {

        void onSuccess(String name, String result);

        void onFailure(String name);
    }
}
