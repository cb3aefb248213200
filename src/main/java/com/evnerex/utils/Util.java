package com.evnerex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * WeChat share helper.
 */
public class Util {

    /**
     * The bitmap as PNG bytes (e.g. a share thumbnail); with needRecycle the bitmap is recycled
     * afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycled only after the bytes are written. The caller must not use bmp after this.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
