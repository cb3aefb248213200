package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.config.SystemContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The home, account and settings screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        AppRunner.logIn();
        // the seeded driver is verified (what login stores)
        SystemContext.getInstance().setRealAuthFlag(true);
        // All four flags are set, not only the real-name one, matching what login stores.
        SystemContext.getInstance().setCarAuthFlag(true);
        SystemContext.getInstance().setRealAuthPhotoFlag(true);
        SystemContext.getInstance().setCarAuthPhotoFlag(true);
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void homeTabShowsTheServersCountsAndEntries() throws Exception {
        final MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
        final TextView all = (TextView) main.findViewById(R.id.count_all);
        final GridView grid = (GridView) main.findViewById(R.id.index_gride);
        // The asserts read the counts and the grid's adapter, so both are waited for.
        AppRunner.await(() -> "7".equals(all.getText().toString()) && grid.getAdapter() != null);
        assertEquals("7", all.getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.count_waiting)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.count_receipt)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void homeTabScrollsTheServersNewsWithoutANetworkErrorToast() throws Exception {
        final MainTabFragment main = Robolectric.buildActivity(MainTabFragment.class).setup().get();
        final TextView news = (TextView) main.findViewById(R.id.top1);
        // The news line stays empty until the server's news has arrived.
        AppRunner.await(() -> news.getText().length() > 0);
        assertEquals("· 司机王**成功借款20000元", news.getText().toString());
        // The news load must not end in the network error toast.
        assertNotEquals("网络异常,请稍后再试", AppRunner.toast());
    }
}
