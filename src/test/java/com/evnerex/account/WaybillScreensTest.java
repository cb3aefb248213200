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
        HttpURLConnection call = (HttpURLConnection) new URL(HttpUtils.getBaseUrl() + path).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        call.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The list of the waybill tab's fragment of the given type. */
    static ListView billList(MainTabFragment main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWayBillMainFragment) {
                for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(tab) && tab.getView() != null) {
                        return ((PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_bill_list_view))
                                .getRefreshableView();
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void confirmingAWaybillWithAPhotoTakesItOffTheSendCarTab() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRunner.locate();

        ActivityController<MainTabFragment> main = Robolectric.buildActivity(MainTabFragment.class).setup();
        main.get().findViewById(R.id.tab_waybill).performClick();
        AppRunner.await(() -> billList(main.get(), SendCarFragment.class) != null
                && GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)) == 1);
        assertEquals(1, GoodsScreensTest.rows(billList(main.get(), SendCarFragment.class)));

        ConfirmWayBillActivity confirm = AppRunner.launch(ConfirmWayBillActivity.class,
                new Intent().putExtra("billId", "B101"));
        confirm.onActivityResult(0, Activity.RESULT_OK, AppRunner.photo("photo"));
        AppRunner.await(() -> "上传成功".equals(AppRunner.toast()));
        ViewGroup payees = confirm.findViewById(R.id.line_account_container);
        AppRunner.await(() -> payees.getChildCount() > 0);
        payees.getChildAt(0).performClick();
        confirm.findViewById(R.id.commit_button).performClick();
        AppRunner.await(() -> "运单确认成功".equals(AppRunner.toast()));
        assertEquals("运单确认成功", AppRunner.toast());
        String bill = answer("getWayBillDetail", "billId=B101");
        assertTrue(bill, bill.contains("\"lat\":\"31.2\"") && bill.contains("photoAirWay"));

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

        ReceiptUploadActivity upload = AppRunner.launch(ReceiptUploadActivity.class, new Intent().putExtra("id", "B104"));
        upload.onActivityResult(0, Activity.RESULT_OK, AppRunner.photo("photo"));
        MultiSelectPictureView pictures = upload.findViewById(R.id.receipt_upload_picture_view);
        AppRunner.await(() -> !pictures.getPictures().isEmpty());
        upload.findViewById(R.id.receipt_upload_picture_submit).performClick();
        AppRunner.await(upload::isFinishing);
        assertTrue(upload.isFinishing());

        main.pause().resume();
        AppRunner.await(() -> GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)) == 0);
        assertEquals(0, GoodsScreensTest.rows(billList(main.get(), ReceiptUploadFragment.class)));
    }

    @Test
    public void aWaybillWithoutItsPhotoIsNotConfirmed() throws Exception {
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
        assertTrue(answer("getWayBillDetail", "billId=B101").contains("\"billStatus\":\"W\""));
    }
}
