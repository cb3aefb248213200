package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.network.HttpUtils;
import com.evnerex.widget.MultiSelectPictureView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The waybill screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WaybillScreensTest {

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

    /** The stand-in server's answer to a call, as JSON text. */
    static String answer(String path, String form) throws Exception {
        // This calls the server directly, apart from the app's screens, so tests can check what it
        // stored.
        HttpURLConnection call = (HttpURLConnection) new URL(HttpUtils.getBaseUrl() + path).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is sent as given, so callers must pass it already URL-encoded.
        call.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // An error status makes getInputStream throw, which fails the test.
        return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The pull-to-refresh list of the waybill tab's fragment of the given type. */
    static PullToRefreshListView billPull(MainTabFragment main, Class<? extends Fragment> type) {
        // Returns null until the waybill container and the wanted tab both exist with views, so
        // callers wait for a non-null list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWayBillMainFragment) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                    // The pager keeps views only for some tabs, so a tab without one is passed
                    // over.
                    if (type.isInstance(tab) && tab.getView() != null) {
                        return (PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_bill_list_view);
                    }
                }
            }
        }
        return null;
    }

    /** The list of the waybill tab's fragment of the given type. */
    static ListView billList(MainTabFragment main, Class<? extends Fragment> type) {
        PullToRefreshListView pull = billPull(main, type);
        return pull == null ? null : pull.getRefreshableView();
    }

    @Test
    public void confirmingAWaybillWithAPhotoTakesItOffTheSendCarTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set here so the confirmation sends a location; the bill's stored lat of 31.2 is checked
        // below.
        AppRunner.locate();

        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_waybill).performClick();
        AppRunner.await(() -> billList(main.get(), SendCarFragment.class) != null
                && GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)) == 1);
        assertEquals(1, GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)));

        ConfirmWayBillActivity confirm = AppRunner.launch(ConfirmWayBillActivity.class,
                new Intent().putExtra("billId", "B101"));
        // A photo result with request code 0 starts the upload, which ends in the success toast.
        confirm.onActivityResult(0, Activity.RESULT_OK, AppRunner.photo("photo"));
        AppRunner.await(() -> "上传成功".equals(AppRunner.toast()));
        ViewGroup payees = confirm.findViewById(R.id.line_account_container);
        // Payees load asynchronously, and one must be chosen before committing.
        AppRunner.await(() -> payees.getChildCount() > 0);
        payees.getChildAt(0).performClick();
        confirm.findViewById(R.id.commit_button).performClick();
        AppRunner.await(() -> "运单确认成功".equals(AppRunner.toast()));
        assertEquals("运单确认成功", AppRunner.toast());
        String bill = answer("getWayBillDetail", "billId=B101");
        // The server's copy of the bill must hold both the location and the photo.
        assertTrue(bill, bill.contains("\"lat\":\"31.2\"") && bill.contains("photoAirWay"));

        // Resuming reloads the tabs, and the confirmed bill leaves the send-car tab.
        main.pause().resume();
        AppRunner.await(() -> GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)) == 0);
        assertEquals(0, GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)));
    }

    @Test
    public void anUploadedReceiptReachesTheServerAndLeavesTheReceiptTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_waybill).performClick();
        AppRunner.await(() -> billList(main.get(), ReceiptUploadFragment.class) != null
                && GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)) == 1);
        assertEquals(1, GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)));

        // This screen takes the bill under "id", while the confirm screen uses "billId".
        ReceiptUploadActivity upload = AppRunner.launch(ReceiptUploadActivity.class, new Intent().putExtra("id", "B104"));
        upload.onActivityResult(0, Activity.RESULT_OK, AppRunner.photo("photo"));
        MultiSelectPictureView pictures = upload.findViewById(R.id.receipt_upload_picture_view);
        // Submit is pressed only once the photo shows in the picture view.
        AppRunner.await(() -> !pictures.getPictures().isEmpty());
        upload.findViewById(R.id.receipt_upload_picture_submit).performClick();
        AppRunner.await(upload::isFinishing);
        assertTrue(upload.isFinishing());

        main.pause().resume();
        AppRunner.await(() -> GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)) == 0);
        assertEquals(0, GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)));
    }

    /**
     * A send city chosen in the all-waybills list after paging past its end (page 2 is empty, so
     * the list shows that there are no more) lists the bills from that city.
     */
    @Test
    public void aSendCityChosenAfterTheLastPageNarrowsTheAllWaybillsList() {
        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_waybill).performClick();
        // The first page holds seven bills.
        AppRunner.await(() -> billList(main.get(), AllWayBillFragment.class) != null
                && GoodsScreensTest.rows(billList(main.get(), AllWayBillFragment.class)) == 7);
        main.get().findViewById(R.id.all_way_bill_layout).performClick();
        ListView list = billList(main.get(), AllWayBillFragment.class);
        assertEquals(7, GoodsScreensTest.rows(list));
        billPull(main.get(), AllWayBillFragment.class).setRefreshing(); // the list pulls only from its end
        AppRunner.settle();
        assertEquals(7, GoodsScreensTest.rows(list));

        main.get().findViewById(R.id.startEt).performClick();
        Intent asked = AppRunner.asked();
        // The picked city goes back to the screen that asked, built on the CitySelectBean it sent.
        shadowOf(main.get()).receiveResult(asked, Activity.RESULT_OK, GoodsScreensTest.pickCity(
                (CitySelectBean) asked.getSerializableExtra("cityData"), "上海", "上海市", "宝山区"));
        // Only one bill comes from that district.
        AppRunner.await(() -> GoodsScreensTest.rows(list) == 1);
        assertEquals(1, GoodsScreensTest.rows(list));
    }

    /** A bill from another app offers only the loan agreement, and choosing it opens that one. */
    @Test
    public void anotherAppsBillOpensTheLoanAgreement() {
        ConfirmWayBillActivity confirm = AppRunner.launch(ConfirmWayBillActivity.class,
                new Intent().putExtra("third_id", "B101").putExtra("is_from_third_app", true));
        confirm.findViewById(R.id.tv_service_agreement).performClick();
        // For another app's bill, item 0 is the loan agreement.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent page = AppRunner.asked();
        assertEquals(MainIndexWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/P01/02"));
    }

    @Test
    public void aWaybillWithoutItsPhotoIsNotConfirmed() throws Exception {
        // Both permissions are granted so the missing photo is the only reason to refuse.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfirmWayBillActivity confirm = AppRunner.launch(ConfirmWayBillActivity.class,
                new Intent().putExtra("billId", "B101"));
        ViewGroup payees = confirm.findViewById(R.id.line_account_container);
        AppRunner.await(() -> payees.getChildCount() > 0);
        payees.getChildAt(0).performClick();
        confirm.findViewById(R.id.commit_button).performClick();
        AppRunner.await(() -> confirm.getString(R.string.choose_transfer_proto_image_null).equals(AppRunner.toast()));
        assertEquals(confirm.getString(R.string.choose_transfer_proto_image_null), AppRunner.toast());
        // The bill's status on the server is still W, so nothing was confirmed.
        assertTrue(answer("getWayBillDetail", "billId=B101").contains("\"billStatus\":\"W\""));
    }
}
