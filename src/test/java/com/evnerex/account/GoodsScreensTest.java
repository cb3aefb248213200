package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.config.SystemContext;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The goods sources of the main tab and the quotes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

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

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows without the pull header and footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Picks the names in CityFilterActivity in turn and returns its result. */
    static Intent pickCity(String... names) {
        CitySelectBean select = new CitySelectBean();
        select.setCityLevel(CitySelectBean.CityLevel.THREE_LEVEL);
        Activity picker = Robolectric.buildActivity(CityFilterActivity.class,
                new Intent().putExtra("cityData", select)).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.city_filter_list);
        for (String name : names) {
            for (int i = 0; i < rows(list); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void goodsTabListsTheServersSourcesAndASendCityNarrowsThem() throws Exception {
        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((PullToRefreshListView) main.get().findViewById(R.id.pull_refresh_goods_list_view))
                .getRefreshableView();
        await(() -> rows(list) == 3);
        assertEquals(3, rows(list));

        SourceOfGoodsFragment goods = null;
        for (Object f : main.get().getSupportFragmentManager().getFragments()) {
            goods = f instanceof SourceOfGoodsFragment ? (SourceOfGoodsFragment) f : goods;
        }
        goods.onActivityResult(1, Activity.RESULT_OK, pickCity("上海", "上海市", "宝山区"));
        main.pause().resume();
        await(() -> rows(list) == 1);
        assertEquals(1, rows(list));
    }
}
