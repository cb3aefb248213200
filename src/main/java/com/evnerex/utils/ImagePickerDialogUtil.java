/*
 * Shows a three-option dialog for getting a picture and remembers where a camera shot will be
 * saved. The take-photo option builds a timestamped JPEG path under external storage and stores it
 * in mFilePath. It then starts the camera with that path as its output, using
 * REQUEST_IMAGE_CAPTURE, so the activity's result handling can read the file back through
 * getFilePath. clearFilePath resets that stored path, and the cancel option only closes the
 * dialog.
 */
package com.evnerex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePickerDialogUtil
{
    private static final String TAG = "ImagePickerDialogUtil";

    /**
     * Request code given to startActivityForResult. The activity sees it again in onActivityResult
     * for the camera result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;

    public static final int REQUEST_CHOOSE_IMAGE = 2;

    private static ImagePickerDialogUtil instance;

    /**
     * Set each time the photo option runs and kept across dialogs because the instance is shared.
     * It is null after clearFilePath.
     */
    private Uri mFilePath;

    /**
     * 构造方法
     */
    private ImagePickerDialogUtil() {
    }

    /**
     * 获得ImagePickerDialogUtil类的对象
     * @return ImagePickerDialogUtil类的对象
     */
    public static ImagePickerDialogUtil getInstance() {
        if (null == instance) {
            instance = new ImagePickerDialogUtil();
        }

        return instance;
    }

    /**
     * 显示图片选择弹出框
     *
     * @param context 上下文对象
     */
    public void showImagePickerDialog(final Activity context) {
        LogUtil.d(TAG, "showImagePickerDialog");

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The layout is installed after show(), because AlertDialog sets up its own content when
        // shown. The findViewById calls below depend on that order.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_image_picker);

        TextView takePhotoTxt = (TextView) dialog.findViewById(R.id.image_take_photo_text);
        takePhotoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用系统的拍照功能
                Intent takePhotoIntent = new Intent();
                takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); //设置拍照action
                try {
                    // If building the path throws, the camera is not started, but the dialog is
                    // still dismissed below.
                    Uri storePath = buildFilePath();
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, storePath);
                    context.startActivityForResult(takePhotoIntent, REQUEST_IMAGE_CAPTURE);
                }
                catch(IOException ex) {
                    LogUtil.e(TAG, "onClick: e=" + ex.getMessage());
                }

                dialog.dismiss();
            }
        });

        TextView chooseImageTxt = (TextView) dialog.findViewById(R.id.choose_image_text);
        chooseImageTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView cancelTxt = (TextView) dialog.findViewById(R.id.image_cancel_text);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private Uri buildFilePath() throws IOException {
        LogUtil.d(TAG, "buildFilePath");

        // Names have one-second resolution in yyyyMMdd_HHmmss form, prefixed with JPEG_ and ending
        // in .jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/lckc/media/picture");
        LogUtil.d(TAG, "buildFilePath: storageDir=" + storageDir + ",storageDir exists=" + storageDir.exists());

        if (!storageDir.exists()) {
            // The result of mkdirs is only logged. The path is returned even when the directory
            // could not be created.
            boolean ret = storageDir.mkdirs();
            LogUtil.d(TAG, "buildFilePath: ret=" + ret);
        }

        File image = new File(storageDir, imageFileName + ".jpg");
        // Uri.fromFile yields a file: URI, which is placed in EXTRA_OUTPUT for the camera.
        mFilePath = Uri.fromFile(image);

        LogUtil.d(TAG, "buildFilePath: mFilePath=" + mFilePath);
        return mFilePath;
    }

    public Uri getFilePath() {
        return mFilePath;
    }

    public void clearFilePath() {
        mFilePath = null;
    }
}
