/*
 * Decodes image files into Bitmaps scaled down toward a target size, writes Bitmaps to disk as
 * JPEG or PNG, and reads them back. compressBitmap chains the scaled decode into the file save.
 * The folder-based saveBitmap and getBitmap name files by the MD5 of a source string: on save they
 * add an extension taken from an HTTP Content-Type header, and on read they probe for one.
 * Failures are logged and reported as null or false rather than thrown.
 */
package com.raltevio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 图片操作工具
 *
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    private static final String KEYWORD_CONTENT_TYPE = "Content-Type";

    /**
     * 根据缩放比例读取文件生成Bitmap对象
     *
     * @param context
     * @param imageFile
     * @param width
     * @param height
     * @return
     */
    public static Bitmap saveImageFile2Bitmap(Context context,
                                              File imageFile, int width, int height) {
        Bitmap bitmap = null;
        // A null context or file, a missing file, or any Throwable during decoding, including
        // running out of memory, gives null.
        if (context == null || imageFile == null) {
            return bitmap;
        }
        try {
            if (imageFile.exists()) {
                String imagePath = imageFile.getAbsolutePath();
                if (!StringUtil.emptyString(imagePath)) {
                    bitmap = decodeSampledBitmapFromResource(imagePath, width, height);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "saveImageFile2Bitmap: e = " + e.getMessage());
        }

        return bitmap;
    }

    /**
     * 计算图片资源的缩放比例
     *
     * @param options
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 缩放比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 1 means full size; it is kept when options are null, when a target side is 0, or when
        // the image is not larger than the target on both sides.
        int inSampleSize = 1;
        if (options == null) {
            return inSampleSize;
        }
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (width > reqWidth && height > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the larger ratio as inSampleSize value
            inSampleSize = Math.max(heightRatio, widthRatio);
        }
        LogUtil.d(TAG, "calculateInSampleSize: inSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    /**
     * 根据目标大小缩放图片
     *
     * @param path
     * @param reqWidth  目标宽
     * @param reqHeight 目标高
     * @return
     */
    private static Bitmap decodeSampledBitmapFromResource(String path,
                                                          int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (StringUtil.emptyString(path)) {
            return bitmap;
        }
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds has to be reset before this call, or decodeFile would again return no
        // Bitmap.
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * 按目标大小读取图片并压缩保存
     *
     * @param context
     * @param path
     * @param width        目标宽度
     * @param height       目标高度
     * @param quality      压缩质量
     * @param compressPath 压缩后保存路径
     * @return
     */
    public static boolean compressBitmap(Context context, String path,
                                         int width, int height, int quality,
                                         String compressPath) {
        boolean resultb = false;
        try {
            // A null path throws inside the try and yields false. The decoded Bitmap is recycled
            // after saving whether or not the save succeeded, so its pixels are not held.
            Bitmap rawBitmap = saveImageFile2Bitmap(context, new File(
                    path), width, height);
            if (rawBitmap != null) {
                // The output format follows compressPath's extension, not the source file's.
                resultb = saveBitmap(compressPath, rawBitmap, quality);
                if (!rawBitmap.isRecycled()) {
                    rawBitmap.recycle();
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "compressBitmap: e=" + e.getMessage());
        }
        return resultb;
    }

    /**
     * 保存Bitmap
     *
     * @param path    文件夹路径
     * @param urlPath 用于获取保存的文件名,MD5加密
     * @param bitmap  bitmap object
     * @return
     * @throws IOException
     */
    public static boolean saveBitmap(String path, String urlPath, Bitmap bitmap, int quality) throws IOException {
        return saveBitmap(path, urlPath, bitmap, null, quality);
    }

    /**
     * 保存Bitmap
     *
     * @param path            文件夹路径
     * @param urlPath         用于获取保存的文件名,MD5加密
     * @param bitmap          bitmap object
     * @param responseHeaders header
     * @return
     * @throws IOException
     */
    public static boolean saveBitmap(String path, String urlPath, Bitmap bitmap, Map<String, String> responseHeaders, int quality) throws IOException {
        boolean resultb = false;
        if (StringUtil.emptyString(path) || StringUtil.emptyString(urlPath) || bitmap == null) {
            return resultb;
        }
        // Nothing is written when FileUtil.createDirectory reports failure.
        boolean createDirResult = FileUtil.createDirectory(path);
        if (createDirResult) {
            // The file name is the MD5 of urlPath plus an extension, e.g. folder/<md5>.png for a
            // Content-Type of image/png; that extension later selects the compress format.
            String bitmapFullPath = new StringBuilder().append(path).append(File.separator).append(MD5Util.getMD5Str(urlPath)).append(getImageTypeFromResponseHeaders(responseHeaders)).toString();
            resultb = saveBitmap(bitmapFullPath, bitmap, quality);
        }
        return resultb;
    }

    private static String getImageTypeFromResponseHeaders(Map<String, String> responseHeaders) {
        // Defaults to .jpg for missing headers, a missing or empty Content-Type, and any image
        // type other than PNG. The value is lowercased before matching, so image/PNG gives .png.
        String imageTypeExt = ".jpg";
        if (responseHeaders != null) {
            String contentTypeString = responseHeaders.get(KEYWORD_CONTENT_TYPE);
            if (!StringUtil.emptyString(contentTypeString)) {
                contentTypeString = contentTypeString.toLowerCase();
                if (contentTypeString.contains("image")) {
                    if (contentTypeString.contains("image/jpeg")) {
                        imageTypeExt = ".jpg";
                    } else if (contentTypeString.contains("image/png")) {
                        imageTypeExt = ".png";
                    }
                }

            }
        }
        return imageTypeExt;
    }

    /**
     * 保存Bitmap
     *
     * @param bitmapFullPath 图片存储全路径
     * @param bitmap         图片
     * @return
     */
    public static boolean saveBitmap(String bitmapFullPath, Bitmap bitmap, int quality) {
        LogUtil.d(TAG, "saveBitmap: path=" + bitmapFullPath);
        FileOutputStream out = null;
        boolean resultb = false;
        if (StringUtil.emptyString(bitmapFullPath) || bitmap == null) {
            return resultb;
        }
        try {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // Only a .png ending, in any case, selects PNG; every other path is written as JPEG,
            // where quality applies.
            if (bitmapFullPath.toLowerCase().endsWith(".png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            // The file is created first through FileUtil; if that fails, false is returned without
            // opening a stream.
            resultb = FileUtil.createFile(bitmapFullPath);
            if (resultb) {
                out = new FileOutputStream(new File(bitmapFullPath));
                resultb = bitmap.compress(format, quality, out);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "saveBitmap: e= " + e.getMessage());
        } finally {
            // Flushing and closing happen even when compress throws; a close error is only logged
            // and does not change the result.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e2) {
                    LogUtil.e(TAG, "saveBitmap: e2= " + e2.getMessage());
                }
            }
        }
        return resultb;
    }

    /**
     * 读取图片
     *
     * @param path       文件夹路径
     * @param originPath 原始路径
     * @return
     */
    public static Bitmap getBitmap(String path, String originPath) {
        if (path == null || originPath == null) {
            return null;
        }
        // No extension is added here, so the lookup relies on getBitmap(String) probing for the
        // .png or .jpg name that saveBitmap writes.
        String file = path + File.separator + MD5Util.getMD5Str(originPath);
        return getBitmap(file);
    }

    /**
     * 读取图片
     *
     * @param bitmapFullPath 图片存储路径
     * @return
     */
    public static Bitmap getBitmap(String bitmapFullPath) {
        Bitmap bitmap = null;
        if (StringUtil.emptyString(bitmapFullPath)) {
            return bitmap;
        }
        String file = bitmapFullPath;
        File bmpFile = new File(file);
        // Tries the exact path, then with .png, then with .jpg. The .jpg path is used without
        // checking that it exists, and BitmapFactory returns null when it cannot decode a file.
        if (!bmpFile.exists()) {
            file += ".png";
            bmpFile = new File(file);
            if (!bmpFile.exists()) {
                file = bitmapFullPath + ".jpg";
            }
        }
        bitmap = BitmapFactory.decodeFile(file);
        return bitmap;
    }

}
