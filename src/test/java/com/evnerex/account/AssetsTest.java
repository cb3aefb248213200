package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContextService;
import com.evnerex.h5.util.UtilsLibrary;
import com.evnerex.handler.LocationHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The assets: the H5 package that the first start unzips, and the city database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetsTest.ShanghaiGeocoder.class)
public class AssetsTest {

    /** Android's geocoder, which names the located city. */
    @Implements(Geocoder.class)
    public static class ShanghaiGeocoder {
        /**
         * The geocoder reports itself present, so the app asks it for a city.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Every coordinate gives the locality "上海市". The screen is expected to show it as "上海",
         * without the last character.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            return Collections.singletonList(address);
        }
    }

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void firstStartUnzipsThePagesAndAdvanceFreightShowsTheCitysShortName() throws Exception {
        AppRunner.launch(SplashActivity.class, new Intent());
        for (String page : new String[]{"buyCarLoanIndex", "buyCarLoanRepaymentPlan", "driverLoanRecords"}) {
            assertTrue(page, new File(UtilsLibrary.WWW_PATH + "/views/" + page + ".html").exists());
        }
        // The files existing is not enough on its own. The unzip must also not have shown its
        // failure toast.
        assertNotEquals("h5包解压失败", AppRunner.toast());

        Application app = RuntimeEnvironment.getApplication();
        // The location is set before startLocation, so the first fix already has it.
        AppRunner.locate();
        // as the waybill tab (SendCarFragment) starts the location
        SystemContextService.getInstance().init(app);
        LocationHandler.getInstance(app).startLocation();

        AppRunner.logIn();
        AdvanceFreightActivity freight = AppRunner.launch(AdvanceFreightActivity.class,
                new Intent().putExtra("isHideBillInfo", true).putExtra("billId", "B101"));
        TextView city = freight.findViewById(R.id.send_city_txt);
        // The city is filled in after the location and geocoder answer, so the test waits for it.
        AppRunner.await(() -> "上海".equals(city.getText().toString()));
        assertEquals("上海", city.getText().toString());
    }
}
