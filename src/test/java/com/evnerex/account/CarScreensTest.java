package com.evnerex.account;

import static com.evnerex.account.DriverLoanTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContext;
import com.evnerex.mediator.GlobalConfigNetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        AppRunner.logIn();
        // the server's settings (car types among them), as the splash screen loads them
        GlobalConfigNetUtil.getGlobalConfig(RuntimeEnvironment.getApplication(), false);
        // The test waits until the settings request is no longer in flight. Screens opened earlier
        // could find the settings not yet loaded.
        AppRunner.await(() -> !SystemContext.getInstance().getIsRequestingGlobal());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The car changed from its details screen, with a licence photo whose OCR reads the plate, is
     * what the details screen shows afterwards.
     */
    @Test
    public void carSavedWithLicencePhotoIsShownInItsDetails() throws Exception {
        MyCarDetailsActivity details = AppRunner.launch(MyCarDetailsActivity.class, new Intent());
        // The seeded car reads "否" here, and "是" after rb_isDriver is clicked and the car is
        // saved.
        assertEquals("否", ((TextView) details.findViewById(R.id.tv_car_isowner)).getText().toString());
        details.findViewById(R.id.textview_modify).performClick();
        UpdateMyCarActivity update = (UpdateMyCarActivity) AppRunner.next();
        TextView plate = (TextView) update.findViewById(R.id.tv_car_number);
        // The plate is cleared, so the value checked below can only come from reading the photo.
        plate.setText("");
        update.findViewById(R.id.rb_isDriver).performClick();
        pick(update, R.id.car_info_first_pic, AppRunner.photo("licence-front"));
        pick(update, R.id.car_info_second_pic, AppRunner.photo("licence-back"));
        // The test waits for the plate to be filled and for the second photo to be uploaded; the
        // first photo's upload is not awaited.
        AppRunner.await(() -> plate.length() > 0 && DriverLoanTest.uploaded(update, R.id.car_info_second_pic));
        assertEquals("沪A12345", plate.getText().toString()); // read from the photo
        update.findViewById(R.id.btn_car_info_save).performClick();
        AppRunner.await(update::isFinishing);

        details = AppRunner.launch(MyCarDetailsActivity.class, new Intent());
        assertEquals("沪A12345", ((TextView) details.findViewById(R.id.tv_car_no)).getText().toString());
        assertEquals("是", ((TextView) details.findViewById(R.id.tv_car_isowner)).getText().toString());
        details.findViewById(R.id.car_img_first).performClick();
        // Opening the first image starts a viewer, and its first "images" entry is the photo being
        // checked.
        String shown = shadowOf(details).getNextStartedActivity().getStringArrayListExtra("images").get(0);
        assertTrue(shown, shown.contains("/files/")); // the photo uploaded, not the seeded one
    }
}
