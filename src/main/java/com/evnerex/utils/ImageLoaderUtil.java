/*
 * Static helpers that fetch an image by URL through HttpUtils and show it in an ImageView. If the
 * fetch fails, a fixed icon is shown instead. The sized variant rescales the bitmap with
 * PictureUtil before display, and upLoadImage sends one local file through ImageUploadUtils.
 */
package com.evnerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evnerex.R;
import com.evnerex.network.HttpUtils;
import com.evnerex.network.ImageUploadUtils;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.utils.StringUtil;

import java.util.HashMap;

public class ImageLoaderUtil {
    public static void loadImage(String url, final ImageView imageView) {
        // An empty URL sends no request and leaves the view showing whatever it had, not the
        // fallback icon.
        if (!StringUtil.emptyString(url)) {
            HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap on success leaves the view unchanged. Only onFailure sets the
                    // fallback icon.
                    if (null != bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    imageView.setImageResource(R.mipmap.icon_cardicon);
                }
            });
        }
    }


    public static void loadImage(String url, final ImageView imageView, final int width, final int height) {
        if (!StringUtil.emptyString(url)) {
            HttpUtils.loadImage(url, new ImageLoadCallbackListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (null != bitmap) {
                        // 按指定宽高处理图片
                        Bitmap requestBimap = PictureUtil.getRequestBimap(bitmap, width, height);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(requestBimap);
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    imageView.setImageResource(R.mipmap.icon_cardicon);
                }
            });
        }
    }

    public static void upLoadImage(Context context, String mFilePath, ImageCallbackListener listener) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> files = new HashMap<>();
        // The file goes under the single key fileNameKey1 with no other form fields. The listener
        // receives the upload result.
        files.put("fileNameKey1", mFilePath);
        ImageUploadUtils.getInstance().driverLoanUpload(listener, context, params, files);
    }
}
