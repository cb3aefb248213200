package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContext;
import com.raltevio.sdk.editview.EditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver loan screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DriverLoanTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        SystemContext.getInstance().setToken("driver-session-1");
        SystemContext.getInstance().setMobile("13800000001");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The term picked on the time screen, with the server's rates, gives the monthly repayment. */
    @Test
    public void borrowScreenComputesRepaymentFromServerRates() {
        DriverLoanBorrowActivity borrow = AppRunner.launch(DriverLoanBorrowActivity.class,
                new Intent().putExtra("mount", 30000d));
        ((EditView) borrow.findViewById(R.id.et_loan_amount)).saveText("10000");
        borrow.findViewById(R.id.line_time).performClick();
        Intent asked = shadowOf(borrow).getNextStartedActivity();
        DriverLoanTimeActivity time = AppRunner.launch(DriverLoanTimeActivity.class, asked);
        ListView list = (ListView) time.findViewById(R.id.listview);
        // the second term: 6 months, service 0.007, commission 0.015
        ((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chekbox)).performClick();
        time.findViewById(R.id.commit).performClick();
        shadowOf(borrow).receiveResult(asked, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        assertEquals("6个月", ((TextView) borrow.findViewById(R.id.tv_time)).getText().toString());
        // (10000 + 70 + 10000 * 0.015 * 6) / 6
        assertEquals("1,828.33", ((TextView) borrow.findViewById(R.id.perMount)).getText().toString());
    }
}
