package com.evnerex.account;

import android.app.Activity;
import android.content.Intent;

import com.evnerex.handler.FileHandler;

/**
 * The camera that the home page's camera entry and ImagePickerActivity open: the app's own
 * camera (CustomizedCameraActivity) saving to a new file in the cache, whose path comes back as
 * "imagePath".
 */
public class MaskCameraActivity extends CustomizedCameraActivity {

    /**
     * Opens the camera on its own; fromIndex tells that the home page opened it.
     */
    public static void startActivity(Activity activity, boolean fromIndex) {
        // Only this route sets fromIndex; the for-result route leaves it out.
        activity.startActivity(newIntent(activity).putExtra("fromIndex", fromIndex));
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(newIntent(activity), requestCode);
    }

    private static Intent newIntent(Activity activity) {
        Intent intent = new Intent(activity, MaskCameraActivity.class);
        // Each start asks FileHandler for a new save path.
        intent.putExtra("savePath", FileHandler.getInstance().getRandomImagePath());
        return intent;
    }

    @Override
    public boolean shouldSetTitleGray() {
        return false;
    }
}
