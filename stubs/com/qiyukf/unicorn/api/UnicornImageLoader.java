/*
 * Stand-in for the Qiyu chat SDK's image loader hook (com.qiyukf.unicorn.api), which Maven
 * Central does not serve. The app hands one to Unicorn.init; the stand-in chat shows no images,
 * so nothing calls it here.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /**
     * @return the image at uri scaled to at most width x height, or null when it is not at hand
     */
    Bitmap loadImageSync(String uri, int width, int height);
}
