package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.evnerex.AppRunner;
import com.evnerex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A picked image clipped on its way to the avatar, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClipImageTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        AppRunner.logIn();
        // Both storage permissions are granted: the picked file is read, and the clipped image is
        // written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The gallery image goes through the clip screen as a square, is uploaded and shown. */
    @Test
    public void pickedImageIsClippedUploadedAndShown() throws Exception {
        ShowPhotoActivity avatar = AppRunner.launch(ShowPhotoActivity.class, new Intent());
        avatar.findViewById(R.id.textview_modify).performClick();
        // Robolectric does not run started screens. Each next screen is launched by hand from the
        // intent the last one started, and its result is fed back with receiveResult.
        Intent toPicker = shadowOf(avatar).getNextStartedActivity();
        ImagePickerActivity picker = AppRunner.launch(ImagePickerActivity.class, toPicker);
        picker.findViewById(R.id.choose_image_text).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        // Only the file behind the photo intent's imagePath is used, handed back as the gallery's
        // pick.
        File picked = new File(AppRunner.photo("gallery").getStringExtra("imagePath"));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent toClip = shadowOf(picker).getNextStartedActivity();
        ClipImageActivity clip = AppRunner.launch(ClipImageActivity.class, toClip);
        clip.findViewById(R.id.clip_image_confirm).performClick();
        // The clip result is returned against the same intent toClip that the picker started, so
        // the picker matches it to its request.
        shadowOf(picker).receiveResult(toClip, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(picker.isFinishing());
        String clipped = shadowOf(picker).getResultIntent().getStringExtra("imagePath");
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the size is decoded, without the pixels: outWidth and outHeight.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipped, size);
        assertTrue(size.outWidth > 0);
        assertEquals(size.outWidth, size.outHeight); // the middle square

        shadowOf(avatar).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRunner.await(() -> ((ImageView) avatar.findViewById(R.id.show_photo_image)).getDrawable() != null);
        // The toast's text is read from its view.
        assertEquals("头像上传成功", AppRunner.texts(ShadowToast.getLatestToast().getView()).get(0));
        assertTrue(((ImageView) avatar.findViewById(R.id.show_photo_image)).getDrawable() != null);
    }
}
