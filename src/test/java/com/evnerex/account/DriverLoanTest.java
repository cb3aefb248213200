package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.network.HttpUtils;
import com.evnerex.widget.MultiSelectPictureView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.editview.EditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The driver loan screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DriverLoanTest {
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

    /** Whether the picture view (of either picture view class) shows a picture. */
    static boolean uploaded(Activity screen, int pictureId) {
        View view = screen.findViewById(pictureId);
        try {
            // The method is looked up by name because it is called on either picture view class.
            // It must be public for getMethod, and its absence fails the test.
            return (Boolean) view.getClass().getMethod("isSetBackground").invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and answers the screen it starts with the given result. */
    static void pick(Activity screen, int viewId, Intent result) {
        screen.findViewById(viewId).performClick();
        // The result answers AppRunner.asked(), the request the click just made.
        shadowOf(screen).receiveResult(AppRunner.asked(), Activity.RESULT_OK, result);
    }

    /**
     * An application typed on both steps (ID card and licence front already on the server, car
     * photos and licence back picked) reaches the server, which hands it back when the screen
     * reopens to re-apply.
     */
    @Test
    public void loanApplicationWithItsInputsReachesTheServer() throws Exception {
        // A one-slot array lets the callback set the flag that the lambda reads.
        final boolean[] loaded = {false};
        // The user's details are loaded and awaited before the screen opens.
        HttpUtils.getUserDetails(RuntimeEnvironment.getApplication(), new Done(loaded), null, null, false, false);
        AppRunner.await(() -> loaded[0]);
        DriverLoanApplicationInputActivity input = AppRunner.launch(DriverLoanApplicationInputActivity.class, new Intent());
        CityFilterBean city = new CityFilterBean();
        city.setProvince("江苏");
        city.setCity("南京市");
        city.setArea("鼓楼区");
        pick(input, R.id.rl_choose_place, new Intent().putExtra("cityData", city));
        ((EditView) input.findViewById(R.id.address_detial)).saveText("中山路1号");
        ((EditView) input.findViewById(R.id.name)).saveText("李四");
        ((EditView) input.findViewById(R.id.contact_num)).saveText("13900000009");
        ((TextView) input.findViewById(R.id.tv_relationship)).setText("朋友");
        // The first commit passes step one. The photos are picked on step two.
        input.findViewById(R.id.commit).performClick();
        pick(input, R.id.select_one, AppRunner.photo("head"));
        pick(input, R.id.select_two, AppRunner.photo("tail"));
        pick(input, R.id.select_driver_two, AppRunner.photo("licence-back")); // the seeded car has none
        // All three uploads must finish before the second commit, or it would be made without
        // them.
        AppRunner.await(() -> uploaded(input, R.id.select_one) && uploaded(input, R.id.select_two)
                && uploaded(input, R.id.select_driver_two));
        input.findViewById(R.id.commit).performClick();
        AppRunner.await(input::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        DriverLoanApplicationInputActivity again = AppRunner.launch(DriverLoanApplicationInputActivity.class,
                new Intent().putExtra("type", "reApply"));
        // The reopened place joins province, city and area with spaces: "江苏 南京市 鼓楼区".
        assertEquals("江苏 南京市 鼓楼区", ((TextView) again.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("李四", ((EditView) again.findViewById(R.id.name)).getValue());
        assertEquals("朋友", ((TextView) again.findViewById(R.id.tv_relationship)).getText().toString());
    }

    /**
     * The back licence photo picked and uploaded on the application screen is still there when
     * the screen is made anew (as after a rotation), from the state it saved.
     */
    @Test
    public void aPickedLicencePhotoOutlivesTheScreensRecreation() throws Exception {
        // The screen is built through a controller so it can be recreated. recreate() makes a new
        // instance, so controller.get() is read again after it rather than kept.
        ActivityController<DriverLoanApplicationInputActivity> controller =
                Robolectric.buildActivity(DriverLoanApplicationInputActivity.class, new Intent()).setup();
        pick(controller.get(), R.id.select_driver_two, AppRunner.photo("licence-back"));
        AppRunner.await(() -> uploaded(controller.get(), R.id.select_driver_two));
        assertTrue(uploaded(controller.get(), R.id.select_driver_two));
        controller.recreate();
        // The picture is awaited again, because the new instance restores it from the saved state.
        AppRunner.await(() -> uploaded(controller.get(), R.id.select_driver_two));
        assertTrue(uploaded(controller.get(), R.id.select_driver_two));
    }

    /** The "no more records" row that each loan record list ends with opens nothing. */
    @Test
    public void tappingTheNoMoreRecordsRowOpensNothing() {
        DriverLoanMountDetailActivity records = AppRunner.launch(DriverLoanMountDetailActivity.class, new Intent());
        Activity bao = AppRunner.launch(ReturnMoneyBaoIndexActivity.class, new Intent());
        for (View page : new View[]{records.mInputDetialFragment.getView(), records.mOutputDetialFragment.getView(),
                bao.findViewById(R.id.return_money_detail)}) {
            ListView list = ((PullToRefreshListView) page.findViewById(R.id.refresh_listview)).getRefreshableView();
            // The "no more" row is the last one, at index count - 1.
            int last = list.getAdapter().getCount() - 1;
            View row = list.getAdapter().getView(last, null, list);
            assertTrue(AppRunner.texts(row).toString(), AppRunner.texts(row).get(0).startsWith("无更多"));
            shadowOf(records).clearNextStartedActivities(); // the screens' permission requests
            list.performItemClick(row, last, last);
            assertNull(shadowOf(records).getNextStartedActivity());
        }
    }

    /** The expense photos (a JSON array's text) that the server keeps for loan D1. */
    private String expensePhotos() {
        // The first loan row in the server's table is loan D1.
        return app.server.table("loans").get(0).getAsJsonObject().get("expensePhotos").getAsString();
    }

    /**
     * Expense vouchers: two photos picked through the add cell of the page that the loan details
     * open are uploaded and committed; the page shows them again, and one removed is gone.
     */
    @Test
    public void expenseVouchersAreUploadedCommittedAndRemoved() throws Exception {
        DriverLoanInputDetailActivity details = AppRunner.launch(DriverLoanInputDetailActivity.class,
                new Intent().putExtra("demandId", "D1"));
        assertTrue(AppRunner.click(details.getWindow().getDecorView(), "上传消费凭证"));
        Activity page = AppRunner.next();
        MultiSelectPictureView pictures = (MultiSelectPictureView) page.findViewById(R.id.expensive_upload_picture_view);
        GridView grid = (GridView) pictures.getChildAt(0);
        for (String name : new String[]{"fuel", "toll"}) {
            // shown is taken anew on each pass, so the lambda below sees that pass's count.
            int shown = pictures.getPictures().size();
            assertEquals(shown + 1, grid.getAdapter().getCount()); // the add cell
            // Position shown is the add cell. With 0 pictures it is cell 0; after one picture it
            // is cell 1.
            grid.performItemClick(null, shown, shown);
            shadowOf(page).receiveResult(AppRunner.asked(), Activity.RESULT_OK, AppRunner.photo(name));
            AppRunner.await(() -> pictures.getPictures().size() > shown);
        }
        ((DriverLoanExpensePhotosActivity) page).commit(null); // the layout's android:onClick="commit"
        AppRunner.await(() -> "上传成功".equals(AppRunner.toast()));
        // Splitting on the marker gives n + 1 pieces for n occurrences while the text does not end
        // with it: two marked photos give 3 pieces.
        assertEquals(2, expensePhotos().split("\"isDelete\":true").length - 1);

        DriverLoanExpensePhotosActivity again = AppRunner.launch(DriverLoanExpensePhotosActivity.class,
                new Intent().putExtra("demandId", "D1"));
        MultiSelectPictureView kept = (MultiSelectPictureView) again.findViewById(R.id.expensive_upload_picture_view);
        assertEquals(2, kept.getPictures().size());
        GridView keptGrid = (GridView) kept.getChildAt(0);
        // The close button of the first cell asks to remove that picture, and the dialog's "确定"
        // confirms it.
        keptGrid.getAdapter().getView(0, null, keptGrid).findViewById(R.id.multi_select_item_close).performClick();
        assertTrue(AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The server's text is kept before the commit, and the wait ends when it changes.
        String before = expensePhotos();
        again.commit(null);
        AppRunner.await(() -> !before.equals(expensePhotos()));
        assertEquals(1, AppRunner.launch(DriverLoanExpensePhotosActivity.class, new Intent().putExtra("demandId", "D1"))
                .<MultiSelectPictureView>findViewById(R.id.expensive_upload_picture_view).getPictures().size());
    }

    private static class Done extends RequestCallbackListener {
        final boolean[] done;

        Done(boolean[] done) {
            this.done = done;
        }

        @Override
        public void onSuccess() {
            done[0] = true;
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure or a network error becomes an AssertionError instead of leaving the flag
            // unset.
            throw new AssertionError(message);
        }

        @Override
        public void onNetworkError(String message) {
            throw new AssertionError(message);
        }
    }

    /** Opens the borrow screen, types the amount and picks the given term on the time screen. */
    private static DriverLoanBorrowActivity borrow(String amount, int term) {
        DriverLoanBorrowActivity borrow = AppRunner.launch(DriverLoanBorrowActivity.class,
                new Intent().putExtra("mount", 30000d));
        ((EditView) borrow.findViewById(R.id.et_loan_amount)).saveText(amount);
        borrow.findViewById(R.id.line_time).performClick();
        Intent asked = shadowOf(borrow).getNextStartedActivity();
        DriverLoanTimeActivity time = AppRunner.launch(DriverLoanTimeActivity.class, asked);
        ListView list = (ListView) time.findViewById(R.id.listview);
        ((CheckBox) list.getAdapter().getView(term, null, list).findViewById(R.id.chekbox)).performClick();
        time.findViewById(R.id.commit).performClick();
        shadowOf(borrow).receiveResult(asked, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        return borrow;
    }

    /** The term picked on the time screen, with the server's rates, gives the monthly repayment. */
    @Test
    public void borrowScreenComputesRepaymentFromServerRates() {
        // the second term: 6 months, service 0.007, commission 0.015
        DriverLoanBorrowActivity borrow = borrow("10000", 1);
        // Service 10000 × 0.007 = 70 and commission 10000 × 0.015 × 6 = 900 give 10970 / 6 =
        // 1828.33, shown grouped with two decimals.
        assertEquals("6个月", ((TextView) borrow.findViewById(R.id.tv_time)).getText().toString());
        // (10000 + 70 + 10000 * 0.015 * 6) / 6
        assertEquals("1,828.33", ((TextView) borrow.findViewById(R.id.perMount)).getText().toString());
    }

    /** A drawing signed on the contract page reaches the server, and the result screen follows. */
    @Test
    public void signedDrawingReachesTheServerAndShowsTheResult() throws Exception {
        DriverLoanBorrowActivity borrow = borrow("10000", 0);
        ((TextView) borrow.findViewById(R.id.use)).setText("油费");
        ((CheckBox) borrow.findViewById(R.id.driver_loan_protocol)).setChecked(true);
        borrow.commit(null); // the layout's android:onClick="commit"
        // Each getNextStartedActivity() call takes one intent. The wait keeps taking until it
        // finds one with a component and keeps that one in the array for later use.
        Intent[] started = {null};
        AppRunner.await(() -> (started[0] = shadowOf(borrow).getNextStartedActivity()) != null && started[0].getComponent() != null);
        Intent sign = started[0];
        FadadaWebViewActivity page = AppRunner.launch(FadadaWebViewActivity.class, sign);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // Loading a URL that carries a transaction_id is what makes the page finish with its
        // result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cloud.company.example/?transaction_id=T1");
        shadowOf(borrow).receiveResult(sign, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AppRunner.await(borrow::isFinishing);
        assertTrue(AppRunner.texts(AppRunner.next()).contains("借款申请已提交，请等待审核"));
        DriverLoanMainPageActivity main = AppRunner.launch(DriverLoanMainPageActivity.class, new Intent());
        assertEquals("28,000.00", ((TextView) main.findViewById(R.id.tv_available_mount)).getText().toString());
    }

    /** Step one stops at the first missing or wrong field with its own message. */
    @Test
    public void applicationStepOneRefusesMissingOrWrongFields() throws Exception {
        DriverLoanApplicationInputActivity input = AppRunner.launch(DriverLoanApplicationInputActivity.class, new Intent());
        input.findViewById(R.id.commit).performClick();
        // From an empty form, the place is the first field checked.
        assertEquals("请选择省市", AppRunner.toast());
        CityFilterBean city = new CityFilterBean();
        city.setProvince("江苏");
        city.setCity("南京市");
        // No area is set, and the place check still passes without it.
        pick(input, R.id.rl_choose_place, new Intent().putExtra("cityData", city));
        ((EditView) input.findViewById(R.id.address_detial)).saveText("中山路1号");
        ((EditView) input.findViewById(R.id.name)).saveText("李四");
        ((EditView) input.findViewById(R.id.contact_num)).saveText("1390000");
        input.findViewById(R.id.commit).performClick();
        assertEquals("请输入正确的联系人号码", AppRunner.toast());
    }

    /** Below 1000 is refused while the quota allows more; a smaller quota is borrowed whole. */
    @Test
    public void borrowAmountRules() {
        DriverLoanBorrowActivity borrow = AppRunner.launch(DriverLoanBorrowActivity.class,
                new Intent().putExtra("mount", 30000d));
        ((EditView) borrow.findViewById(R.id.et_loan_amount)).saveText("500");
        // The minimum is checked when the term row is clicked, before the time screen opens.
        borrow.findViewById(R.id.line_time).performClick();
        assertEquals("最低金额不能小于1000", AppRunner.toast());
        EditView small = (EditView) AppRunner.launch(DriverLoanBorrowActivity.class,
                new Intent().putExtra("mount", 800d)).findViewById(R.id.et_loan_amount);
        // A quota of 800, below the 1000 minimum, is filled in whole as the amount and cannot be
        // edited.
        assertEquals(800d, Double.parseDouble(small.getValue()), 0);
        assertFalse(small.getEditText().isFocusable()); // locked
    }
}
