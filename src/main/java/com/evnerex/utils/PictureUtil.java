package com.evnerex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: upright originals, small bitmaps for display and bitmaps of a requested size.
 */
public class PictureUtil {

    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /**
     * The picture upright: a photo whose EXIF orientation says it is turned is written turned back
     * as "<name>_original.jpg" beside it, and that path is returned; any other picture keeps its
     * path.
     */
    public static String GetOriginalPicFile(String path) throws IOException {
        // Only 90, 180 and 270 count. Every other orientation, mirrored ones included, reads as 0
        // and keeps the original path.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return path;
        }
        // A file that cannot be decoded keeps its own path instead of failing.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // The suffix replaces the extension: /a/b.png becomes /a/b_original.jpg. A name with no
        // dot, or one starting with a dot, keeps the whole name. An existing file of that name is
        // overwritten.
        File target = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_original.jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            // Bitmap.compress writes no EXIF, so the new file reads as upright.
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return target.getPath();
    }

    /**
     * The picture decoded at a reduced size, about 480 x 800 at least; null when it can't be read.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A 3000 x 4000 photo halves to 1500 x 2000, then to 750 x 1000. Halving again would drop
        // below 480 in width, so the sample size is 4.
        options.inSampleSize = calculateInSampleSize(options, SMALL_WIDTH, SMALL_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap scaled to width x height; a size of 0 or less keeps the bitmap as it is.
     */
    public static Bitmap getRequestBimap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // The aspect ratio is not kept. The source bitmap is neither recycled nor changed.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Only powers of two are used, and the loop stops before either side would fall below the
        // request. A picture already smaller than the request keeps sample size 1.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static int readPictureDegree(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
