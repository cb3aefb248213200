package com.evnerex.account;

import static com.evnerex.account.DriverLoanTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.network.GlobalEntities;
import com.evnerex.views.SelectEditPictureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real-name check's ID card upload against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RealNameUploadTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        AppRunner.logIn();
        // storage granted, so that the screens load their data on resume
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Both sides of the ID card read by OCR fill the name, number and validity to confirm. */
    @Test
    public void idCardUploadFillsTheNameFromOcr() throws Exception {
        MyInfoActivity info = AppRunner.launch(MyInfoActivity.class, new Intent());
        info.findViewById(R.id.my_info_layout).performClick();
        // The cast fails unless the next started screen is the upload screen.
        RealNameUploadActivity upload = (RealNameUploadActivity) AppRunner.next();
        // pick comes from DriverLoanTest and gives the picture view a photo.
        pick(upload, R.id.auth_image_send_front, AppRunner.photo("id-front"));
        pick(upload, R.id.auth_image_send_back, AppRunner.photo("id-back"));
        // both sides read (the pictures may already show the server's earlier photos)
        AppRunner.await(() -> GlobalEntities.getInstance().getOcrIdentifyFrontBean().getContent() != null
                && GlobalEntities.getInstance().getOcrIdentifyBackBean().getContent() != null
                && picture(upload, R.id.auth_image_send_front).isSetBackground()
                && picture(upload, R.id.auth_image_send_back).isSetBackground());
        upload.findViewById(R.id.auth_image_send_commit).performClick();
        // Robolectric does not start the confirm screen, so its intent is taken and launched here.
        Intent toConfirm = shadowOf(upload).getNextStartedActivity();
        Object confirm = AppRunner.launch(UserInforCommitActivity.class, toConfirm);
        // The name, number and validity come from the two OCR reads awaited above.
        assertEquals("王师傅", text(confirm, R.id.user_infor_name));
        assertEquals("310101198001011234", text(confirm, R.id.user_infor_id));
        assertEquals("2030-01-01", text(confirm, R.id.user_infor_time));
    }

    private static SelectEditPictureView picture(RealNameUploadActivity upload, int id) {
        return (SelectEditPictureView) upload.findViewById(id);
    }

    private static String text(Object screen, int id) {
        // Screens are passed as Object and cast here.
        return ((TextView) ((android.app.Activity) screen).findViewById(id)).getText().toString();
    }
}
