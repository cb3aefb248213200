package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.h5.util.NetWorkRequest;
import com.evnerex.network.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;


/** The goods sources of the main tab and the quotes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        AppRunner.logIn();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The list's rows without the pull header and footer. */
    static int rows(ListView list) {
        // -1 while the list has no adapter, so an await on a row count cannot pass before data is
        // bound. The pull list's header and footer count in getCount() and are subtracted.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks the names in CityFilterActivity in turn and returns its result. */
    static Intent pickCity(String... names) {
        CitySelectBean select = new CitySelectBean();
        select.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
        select.setShowUnlimitedInProvince(true);
        return pickCity(select, names);
    }

    static Intent pickCity(CitySelectBean select, String... names) {
        Activity picker = Robolectric.buildActivity(CityFilterActivity.class,
                new Intent().putExtra("cityData", select)).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.city_filter_list);
        for (String name : names) {
            // The row count is read again on each pass, because a click can replace the rows with
            // the next level's names.
            for (int i = 0; i < rows(list); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                    // Stop at the first match. Once the click has changed the rows, later indexes
                    // belong to the next level.
                    break;
                }
            }
        }
        // Fails unless the clicks led the picker to set RESULT_OK, so a name missing from a level
        // shows up here.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void goodsTabListsTheServersSourcesAndASendCityNarrowsThem() throws Exception {
        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_goods).performClick();
        // Runs the work posted by the tab switch before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.pull_refresh_goods_list_view))
                .getRefreshableView();
        AppRunner.await(() -> rows(list) == 3);
        assertEquals(3, rows(list));

        SourceOfGoodsFragment goods = null;
        // Keeps the last SourceOfGoodsFragment found. If there is none, goods stays null and the
        // call below throws.
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            goods = f instanceof SourceOfGoodsFragment ? (SourceOfGoodsFragment) f : goods;
        }
        // Hands the picked city over as the picker's result, before the pause and resume that make
        // the screen load again.
        goods.onActivityResult(1, Activity.RESULT_OK, pickCity("上海", "上海市", "宝山区"));
        main.pause().resume();
        AppRunner.await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
    }

    /**
     * The details screen shows the source; the quote on it is posted the way the app posts it
     * (the H5 page's call through NetWorkRequest), and the already quoted list then shows it. No
     * screen of the app hosts AlreadyQuotedFragment, so it is hosted in the main screen here.
     */
    @Test
    public void aQuoteOnASourceIsListedUnderAlreadyQuoted() throws Exception {
        Activity details = AppRunner.launch(SourceOfGoodsDetailsActivity.class,
                new Intent().putExtra(SourceOfGoodsDetailsActivity.DEMAND_ID, "5001"));
        assertTrue(AppRunner.texts(details).toString(), AppRunner.texts(details).containsAll(
                Arrays.asList("顺达物流", "9.6米,厢式车", "2024-05-02 08:00-18:00")));
        // Built on HttpUtils.getBaseUrl(), so the quote reaches the same server the lists read
        // from. No callback is given.
        NetWorkRequest.getInstance(details).callRequest("{\"url\":\"" + HttpUtils.getBaseUrl()
                + "grabSingle\",\"isEncrypt\":\"0\",\"data\":{\"sourceGoodsId\":\"5001\"}}", null);
        // The quote must be stored before the quoted list loads.
        AppRunner.settle();

        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        AlreadyQuotedFragment quoted = new AlreadyQuotedFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(R.id.main_tab_content, quoted).commitNow();
        // The pick is delivered before the resume below, so the reload uses it.
        quoted.onActivityResult(1, Activity.RESULT_OK, pickCity("不限"));
        main.pause().resume();
        final ListView list = ((PullToRefreshListView) quoted.getView().findViewById(R.id.pull_refresh_offer_list_view))
                .getRefreshableView();
        AppRunner.await(() -> rows(list) == 2);
        assertEquals(2, rows(list));
        // This is the start of the time window shown on the details screen, so one row is the
        // source just quoted.
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("2024-05-02 08:00"));
    }
}
