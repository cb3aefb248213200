package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.handler.FileHandler;
import com.evnerex.utils.PictureUtil;
import com.evnerex.views.ClipZoomImageView;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.io.FileOutputStream;

/**
 * 图片裁剪：the clip step of ImagePickerActivity. Shows the image of the extra imagePath, which the
 * driver moves and zooms; on confirm the square in the middle of the view is saved as a new file
 * and handed back as clipImagePath with RESULT_OK.
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ClipImageActivity";

    private ClipZoomImageView mClipImageView;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        mClipImageView = (ClipZoomImageView) findViewById(R.id.clip_image_view);
        findViewById(R.id.clip_image_confirm).setOnClickListener(this);
        findViewById(R.id.clip_image_cancel).setOnClickListener(this);
        // With no bitmap the screen closes without setResult, so the caller gets RESULT_CANCELED.
        Bitmap bitmap = PictureUtil.getSmallBitmap(getIntent().getStringExtra("imagePath"));
        if (bitmap == null) {
            ToastUtil.showToast(this, "图片加载失败");
            finish();
            return;
        }
        mClipImageView.setImageBitmap(bitmap);
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_PHOTO_CUT;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_image_confirm:
                String path = clip();
                // The screen stays open after a failed clip so the driver can try again.
                if (path == null) {
                    ToastUtil.showToast(this, "图片裁剪失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("clipImagePath", path);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.clip_image_cancel:
                finish();
                break;
        }
    }

    // 裁剪控件中间的正方形区域并保存，返回保存路径
    private String clip() {
        int width = mClipImageView.getWidth();
        int height = mClipImageView.getHeight();
        // For a 1080×1920 view the side is 1080 and the square starts at (0, 420).
        int side = Math.min(width, height);
        // Zero while the view has not been laid out.
        if (side <= 0) {
            return null;
        }
        // The view is drawn as shown, so the square holds what the driver panned and zoomed to,
        // not the source bitmap's pixels.
        Bitmap view = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mClipImageView.draw(new Canvas(view));
        Bitmap square = Bitmap.createBitmap(view, (width - side) / 2, (height - side) / 2, side, side);
        // Each confirm asks FileHandler for a new path.
        String path = FileHandler.getInstance().getRandomImagePath();
        // The stream is closed by the try block both on success and on failure.
        try (FileOutputStream out = new FileOutputStream(path)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            LogUtil.e(TAG, "clip: e=" + e.getMessage());
            return null;
        }
        return path;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
