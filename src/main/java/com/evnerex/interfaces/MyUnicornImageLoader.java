package com.evnerex.interfaces;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.raltevio.sdk.utils.LogUtil;

/**
 * Loads the customer-service chat's images with Glide.
 */
public class MyUnicornImageLoader implements UnicornImageLoader {
    private static final String TAG = "MyUnicornImageLoader";

    private final Context context;

    public MyUnicornImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Blocks until loaded, so not for the main thread; null when the image can't be loaded.
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        try {
            // A width or height of 0 or less loads the original size; get() blocks until done.
            return Glide.with(context).load(uri).asBitmap()
                    .into(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            // Any failure, interruption included, gives null.
            LogUtil.e(TAG, "loadImageSync: e=" + e.getMessage());
            return null;
        }
    }
}
