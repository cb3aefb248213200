/*
 * Static helpers that load an image URL with Glide, either into an ImageView or as a Bitmap
 * delivered to a target. Each helper does nothing when the context is null or the URL is empty, so
 * the view keeps whatever it showed before.
 */
package com.evnerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.raltevio.sdk.utils.StringUtil;

public class GlidUtil {

    /**
     * Uses Glide's defaults, with no placeholder or error image.
     */
    public static void loadImage(Context context, String url, ImageView img) {
        if (null != context && !StringUtil.emptyString(url)) {
            Glide.with(context).load(url).into(img);
        }
    }

    public static void loadImage(Context context, String url, ImageView img,int loadErr,int err) {
        if (null != context && !StringUtil.emptyString(url)) {
            // loadErr is shown while loading and err on failure; both are drawable resource ids.
            Glide.with(context).load(url).placeholder(loadErr).error(err).into(img);
        }
    }

    public static void loadImageOverride(Context context, String url, ImageView img, int loadErr,int err,int w,int h) {
        if (null != context && !StringUtil.emptyString(url)) {
            // override makes Glide decode at w by h instead of the view's measured size.
            Glide.with(context).load(url).placeholder(loadErr).override(w,h).error(err).into(img);
        }
    }

    /**
     * Builds the same request chain as loadImageOverride.
     */
    public static void loadImageAnima(Context context, String url, ImageView img, int loadErr,int err,int w,int h) {
        if (null != context && !StringUtil.emptyString(url)) {
            Glide.with(context).load(url).placeholder(loadErr).override(w,h).error(err).into(img);
        }
    }

    /**
     * Decodes to a Bitmap sized by the SimpleTarget's width and height and hands it to callback; a
     * null callback drops both the result and the failure.
     */
    public static void loadImage(Context context, String url, int width, int height, final RequestBitmapCallback callback) {
        if (null != context && !StringUtil.emptyString(url)) {

            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (null != callback) {
                        callback.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (null != callback) {
                        callback.onFailed(e, errorDrawable);
                    }
                }
            });
        }
    }

    /**
     * Like the callback variant, but sets the decoded Bitmap straight on view; a null Bitmap is
     * ignored.
     */
    public static void loadImage(Context context, String url, int width, int height, final ImageView view) {
        if (null != context && !StringUtil.emptyString(url)) {
            Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (null != resource) {
                        view.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure the view shows whatever drawable Glide passes in.
                    view.setImageDrawable(errorDrawable);
                }
            });
        }
    }

    /**
     * Receives the outcome of the Bitmap-loading loadImage; one of the two methods is called per
     * load.
     */
    public interface RequestBitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(Exception e, Drawable errorDrawable);
    }

}
