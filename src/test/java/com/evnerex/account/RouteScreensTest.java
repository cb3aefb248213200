package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.bean.CitySelectBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The running routes and the violation query against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    /**
     * Each test builds its own AppRunner and stops it afterwards, so one test's server data never
     * reaches the next.
     */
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

    @Test
    public void anAddedRouteIsListedAndADeletedOneRemoved() throws Exception {
        ActivityController<RunningRouteActivity> routes = Robolectric.buildActivity(RunningRouteActivity.class).setup();
        final ListView list = (ListView) routes.get().findViewById(R.id.list_running);
        // The server's data starts with one route, which is the baseline for the count of two
        // after adding.
        AppRunner.await(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());

        AddRunningRouteActivity add = AppRunner.launch(AddRunningRouteActivity.class,
                new Intent().putExtra("route", RunningRouteActivity.ROUTE_ADD));
        CitySelectBean select = new CitySelectBean();
        // Request code 1 carries one city and 2 the other; the refusal test below shows a route
        // with only code 1 is not saved.
        add.onActivityResult(1, Activity.RESULT_OK, GoodsScreensTest.pickCity(select, "浙江", "杭州市"));
        add.onActivityResult(2, Activity.RESULT_OK, GoodsScreensTest.pickCity(select, "安徽", "合肥市"));
        add.findViewById(R.id.complete).performClick();
        AppRunner.await(add::isFinishing);
        assertTrue(add.isFinishing());

        // Pausing and resuming runs onResume again, which is where this test relies on the list
        // reloading from the server.
        routes.pause().resume();
        AppRunner.await(() -> list.getCount() == 2);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("杭州市"));

        // The adapter builds row 0 afresh because no layout pass draws the list's children here.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        // Deleting happens only once the dialog's confirm button, found by its text, is clicked.
        assertTrue(AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), routes.get().getString(R.string.dialog_determine)));
        AppRunner.await(() -> list.getCount() == 1);
        // Reloading after the local removal shows the count of one is also the server's.
        routes.pause().resume();
        AppRunner.settle();
        assertEquals(1, list.getCount());
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains("合肥市"));
    }

    @Test
    public void aRoutesEditButtonOpensItForEditing() {
        RunningRouteActivity routes = AppRunner.launch(RunningRouteActivity.class, new Intent());
        ListView list = (ListView) routes.findViewById(R.id.list_running);
        AppRunner.await(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_edit).performClick();
        Intent asked = AppRunner.asked();
        assertNotNull("no screen opened", asked);
        assertEquals(AddRunningRouteActivity.class.getName(), asked.getComponent().getClassName());
        // The edit button opens the add screen in "edit" mode instead of ROUTE_ADD.
        assertEquals("edit", asked.getStringExtra("route"));
    }

    @Test
    public void aViolationQueryListsTheServersViolations() throws Exception {
        // the home tab fetches the driver's details, whose first car the query is for
        Robolectric.buildActivity(MainTabFragment.class).setup();
        // Settling lets the driver's details arrive before the query screen reads the first car.
        AppRunner.settle();
        WZqueryActivity query = AppRunner.launch(WZqueryActivity.class, new Intent());
        ((EditText) query.findViewById(R.id.classa)).setText("123456");
        ((EditText) query.findViewById(R.id.enginino)).setText("654321");
        query.findViewById(R.id.wz_query_commit).performClick();
        // next() is the screen the click just started.
        Activity pre = AppRunner.next();
        assertTrue(pre instanceof WZqueryPreActivity);
        pre.findViewById(R.id.wz_query_pre_commit).performClick();
        Activity result = AppRunner.next();
        assertTrue(result instanceof WZqueryResultListActivity);
        assertTrue(AppRunner.texts(result).toString(), AppRunner.texts(result).contains("违章行为：超速行驶"));
    }

    @Test
    public void aRouteWithoutItsCitiesIsRefusedWithTheScreensMessage() throws Exception {
        AddRunningRouteActivity add = AppRunner.launch(AddRunningRouteActivity.class,
                new Intent().putExtra("route", RunningRouteActivity.ROUTE_ADD));
        add.onActivityResult(1, Activity.RESULT_OK, GoodsScreensTest.pickCity(new CitySelectBean(), "浙江", "杭州市"));
        add.findViewById(R.id.complete).performClick();
        AppRunner.await(() -> add.getString(R.string.input_city_name).equals(AppRunner.toast()));
        assertEquals(add.getString(R.string.input_city_name), AppRunner.toast());
        // Still open after the refusal, so nothing was saved.
        assertFalse(add.isFinishing());
    }
}
