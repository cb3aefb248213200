/*
 * Stand-in for the banner library's image loader (com.youth.banner.loader), which Maven Central
 * does not serve: the app's own code that makes each page's ImageView and loads an image into
 * it; Banner calls it for every page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * Loads the image at path (whatever was handed to Banner.setImages) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * @return the view of one page; a plain ImageView unless overridden
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
