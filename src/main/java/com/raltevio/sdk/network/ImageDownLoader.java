/*
 * Loads images through an ImageLoader built over a caller-supplied Volley RequestQueue, with a
 * two-level BitmapCache: memory first, then an optional disk folder from the FileHandlerInterface.
 * There is one shared instance: init must run once before any load, and header and file handlers
 * can be set at any time, because each load reads them again. Both load methods give the loader a
 * listener. One passes a Bitmap or a readable error message to an ImageLoadCallbackListener. The
 * other fills an ImageView with default and error resources. Volley error classes are turned into
 * short user messages.
 */
package com.raltevio.sdk.network;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.raltevio.sdk.network.handler.FileHandlerInterface;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;
import com.raltevio.sdk.utils.ImageUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 图片下载类，单例
 *
 * 图片加载特点：
 * 先从内存中取，如果没有，从文件中取，如果没有，重新下载，
 * 可参考 BitmapCache
 */
public class ImageDownLoader {

    private static final int DEFAULT_IMAGE_QUALITY = 100;//默认保存图片的品质

    private static final String TAG = "ImageDownLoader";

    /**
     * Null until init runs; both load methods call it with no null check, so calling load before
     * init fails before the try block.
     */
    private ImageLoader imageLoader;
    private HeaderHandlerInterface headerHandlerInterface;//header处理接口
    private FileHandlerInterface fileHandlerInterface;//文件处理接口

    private ImageDownLoader() {
    }

    /**
     * The JVM creates the holder's instance the first time getInstance touches the holder class,
     * so creation is lazy and happens once.
     */
    private static class SingletonHolder {
        static final ImageDownLoader INSTANCE = new ImageDownLoader();
    }

    public static ImageDownLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化图片加载类
     * @param queue
     */
    public void init(RequestQueue queue) {
        // Only the first call builds the loader; later calls, even with a different queue, are
        // ignored.
        if(imageLoader == null) {
            // 使用自己实现的cache
            imageLoader = new ImageLoader(queue, new BitmapCache());
        }
    }

    /**
     * 加载图片
     * @param url 图片请求链接
     * @param loadCallbackListener 网络请求回调
     * @param maxWidth 图片的最大宽度
     * @param maxHeight 图片的最大高度
     */
    public void load(String url, final ImageLoadCallbackListener loadCallbackListener, int maxWidth, int maxHeight) {

        LogUtil.d(TAG,"load: url=" + url);

        if(StringUtil.emptyString(url)) {//过滤空链接
            return;
        }

        // A response with a null bitmap is skipped, so onSuccess fires only once a bitmap is
        // actually present.
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                LogUtil.d(TAG,"onResponse: isImmediate=" + isImmediate);

                if(loadCallbackListener != null) {
                    if (response.getBitmap() != null) {
                        loadCallbackListener.onSuccess(response.getBitmap());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if(loadCallbackListener != null) {
                    loadCallbackListener.onFailure(getMessage(volleyError));
                }
            }
        };

        // Copied into the loader on every load, so a header handler set after init still takes
        // effect on the next request.
        imageLoader.setHeaderHandlerInterface(headerHandlerInterface);

        // Only exceptions thrown synchronously by get land here; errors that come later arrive
        // through onErrorResponse.
        try {
            imageLoader.get(url, listener, maxWidth, maxHeight);
        }catch (Exception e){
            LogUtil.e(TAG,"load: e=" + e.getMessage());
            if(loadCallbackListener != null) {
                loadCallbackListener.onFailure("图片加载失败");
            }
        }
    }

    /**
     * 加载图片，自带失败图片处理
     * @param url 图片请求链接
     * @param imageView 加载到此控件上
     * @param maxWidth 图片的最大宽度
     * @param maxHeight 图片的最大高度
     * @param defaultImage 默认图片地址
     * @param errorImage 失败图片地址
     */
    public void load(String url, ImageView imageView, int maxWidth, int maxHeight, int defaultImage, int errorImage) {

        LogUtil.d(TAG,"load: url=" + url);

        if(StringUtil.emptyString(url)) {//过滤空链接
            return;
        }

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImage, errorImage);

        imageLoader.setHeaderHandlerInterface(headerHandlerInterface);

        try {
            imageLoader.get(url, listener, maxWidth, maxHeight);
        }catch (Exception e){
            LogUtil.e(TAG,"load: e=" + e.getMessage());
            // On a synchronous failure the view shows errorImage directly, because the listener
            // above may never be called.
            if(imageView != null) {
                imageView.setImageResource(errorImage);
            }
        }
    }


    /**
     * 根据错误类型获取提示信息
     *
     * @param error
     * @return
     */
    private String getMessage(VolleyError error) {

        if (error != null) {
            LogUtil.e(TAG, "onErrorResponse: error=" + error.getMessage());
        }

        //提示信息
        String NETWORK_ERROR = "无网络连接";//无网络
        String SERVER_ERROR = "服务器连接失败";//服务器异常
        String TIMEOUT_ERROR = "连接超时，请重试";//连接超时
        String COMMON_ERROR = "网络异常,请稍后再试";//网络异常


        // Order matters only for readability here; NoConnectionError is a subclass of
        // NetworkError, and a null error matches no instanceof check and falls through to
        // COMMON_ERROR.
        if (error instanceof TimeoutError) {//超时
            return TIMEOUT_ERROR;
        } else if (error instanceof ServerError
                || error instanceof AuthFailureError) {
            return SERVER_ERROR;
        } else if (error instanceof NoConnectionError
                || error instanceof NetworkError) {
            return NETWORK_ERROR;
        } else {
            return COMMON_ERROR;
        }
    }

    /**
     * 设置文件处理接口，如有需要支持文件缓存，可设置缓存文件夹路径
     * @param fileHandlerInterface
     * @return
     */
    public ImageDownLoader setFileHandlerInterface(FileHandlerInterface fileHandlerInterface) {
        this.fileHandlerInterface = fileHandlerInterface;
        return this;
    }

    /**
     * 设置网络请求需要处理header的接口
     * @param headerHandlerInterface
     * @return
     */
    public ImageDownLoader setHeaderHandlerInterface(HeaderHandlerInterface headerHandlerInterface) {
        this.headerHandlerInterface = headerHandlerInterface;
        return this;
    }

    /**
     * 图片内存缓存
     */
    public class BitmapCache implements ImageLoader.ImageCache {

        private LruCache<String, Bitmap> mCache;

        /**
         * LruCache measures its budget in the units sizeOf returns, here bytes. For example, a 256
         * MB heap limit gives a 32 MB cache, and a 1000×500 bitmap with 4000-byte rows counts as
         * 2,000,000.
         */
        public BitmapCache() {
            //获取程序APP最大允许内存
            int maxMemory = (int) Runtime.getRuntime().maxMemory();
            LogUtil.d(TAG,"BitmapCache: maxMemory=" + maxMemory);

            //获取内存的1/8作为缓存用途
            int maxSize = maxMemory / 8;
            mCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    //缓存体积计算规则
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        /**
         * 内存中没有缓存时,从文件中查找
         * @param url
         * @return
         */
        @Override
        public Bitmap getBitmap(String url) {

            LogUtil.d(TAG,"getBitmap: url = "+ url);

            // A bitmap found on disk is returned but not put back into mCache here.
            Bitmap bitmap = mCache.get(url);

            if(bitmap == null) {
                if(fileHandlerInterface != null) {
                    bitmap = ImageUtil.getBitmap(fileHandlerInterface.getCachePath(), url);
                }
            }
            return bitmap;
        }

        /**
         * 内存缓存
         * @param url
         * @param bitmap
         * @param headers
         */
        @Override
        public void putBitmap(String url, Bitmap bitmap, Map<String, String> headers) {
            LogUtil.d(TAG,"putBitmap: url="+url);
            // The memory entry is stored before the disk write, so an IOException from saving is
            // only logged and the in-memory copy stays usable.
            mCache.put(url, bitmap);

            //本地保存
            try {
                if(fileHandlerInterface != null){
                    ImageUtil.saveBitmap(fileHandlerInterface.getCachePath(),
                            url,
                            bitmap,
                            headers,
                            DEFAULT_IMAGE_QUALITY);
                }

            } catch (IOException e) {
                LogUtil.e(TAG,"putBitmap: e="+e.getMessage());
            }
        }
    }
}
