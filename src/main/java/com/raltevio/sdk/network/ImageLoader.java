package com.raltevio.sdk.network;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.raltevio.sdk.network.handler.HeaderHandlerInterface;

import java.util.Map;
import java.util.TreeMap;

/**
 * ImageDownLoader使用的Volley图片加载：先查ImageCache，未命中时发起ImageRequest；
 * 请求带上HeaderHandlerInterface的header，响应头随图片一起交给ImageCache保存
 */
class ImageLoader {

    private final RequestQueue mRequestQueue;
    private final ImageCache mCache;
    private HeaderHandlerInterface headerHandlerInterface;

    /**
     * 图片缓存，key为图片地址
     */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap, Map<String, String> headers);
    }

    /**
     * 图片加载回调；isImmediate为true表示在get调用中同步回调（缓存命中或先行回调空图）
     */
    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer response, boolean isImmediate);
    }

    /**
     * 一次加载的结果容器
     */
    public class ImageContainer {
        private final Bitmap mBitmap;
        private final String mRequestUrl;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }
    }

    ImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    void setHeaderHandlerInterface(HeaderHandlerInterface headerHandlerInterface) {
        this.headerHandlerInterface = headerHandlerInterface;
    }

    /**
     * 加载前显示默认图，成功显示图片，失败显示错误图（资源id为0时不设置）
     */
    static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                          final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Zero means there is no error image, and the view keeps what it already shows.
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // The bitmap is null only in the immediate callback of a cache miss.
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    /**
     * On a hit the listener is called once, synchronously, and no request is made. On a miss it is
     * called now with null and later with the download. The returned container never gets the
     * downloaded bitmap.
     */
    ImageContainer get(final String requestUrl, final ImageListener listener, int maxWidth, int maxHeight) {
        Bitmap cachedBitmap = mCache.getBitmap(requestUrl);
        if (cachedBitmap != null) {
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl);
            listener.onResponse(container, true);
            return container;
        }

        ImageContainer emptyContainer = new ImageContainer(null, requestUrl);
        listener.onResponse(emptyContainer, true);

        // Header names are case-insensitive, so "Content-type" is found as "Content-Type".
        final Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Read once per call. With no handler or null headers, Volley's default headers are sent.
        final Map<String, String> requestHeaders = headerHandlerInterface != null
                ? headerHandlerInterface.getHeaders() : null;
        // RGB_565 uses 2 bytes per pixel and no alpha, so 100x100 takes 20,000 bytes. A maxWidth
        // and maxHeight of 0 keep the full size.
        ImageRequest request = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Cached before notifying, so a get for this URL from inside the listener hits the
                // cache.
                mCache.putBitmap(requestUrl, response, responseHeaders);
                listener.onResponse(new ImageContainer(response, requestUrl), false);
            }
        }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, listener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return requestHeaders != null ? requestHeaders : super.getHeaders();
            }

            @Override
            protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
                // Volley parses before it delivers onResponse, so responseHeaders is filled before
                // putBitmap reads it.
                if (response.headers != null) {
                    responseHeaders.putAll(response.headers);
                }
                return super.parseNetworkResponse(response);
            }
        };
        mRequestQueue.add(request);
        return emptyContainer;
    }
}
