package com.evnerex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.AppRunner;
import com.evnerex.R;
import com.evnerex.account.wallet.WithdrawNetActivity;
import com.evnerex.bean.BankCardBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evnerex.keyboard.LinePasswordView;
import com.evnerex.views.WheelView;
import com.raltevio.sdk.utils.NumberUtil;
import com.raltevio.sdk.editview.EditView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's cards, withdrawals, records and bills against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private AppRunner app;

    @Before
    public void setUp() throws Exception {
        app = new AppRunner();
        AppRunner.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditView) screen.findViewById(id)).getEditText().setText(text);
    }

    /** Binds a card on the AddNetCardActivity that the app started, with the server's code. */
    private void bindCardOnNextScreen() {
        Activity add = AppRunner.next();
        add.findViewById(R.id.get_captcha_txt).performClick();
        AppRunner.await(() -> app.server.issuedCode("BIND") != null);
        type(add, R.id.addcard_cardNo, "6214830000000000033");
        type(add, R.id.verify_code_edt, app.server.issuedCode("BIND"));
        add.findViewById(R.id.add_card_sure).performClick();
        AppRunner.await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    /** The number of the card that the bank card screen lists as the wallet's, or "". */
    private static String loanCard(Activity cards) {
        ListView list = cards.findViewById(R.id.bankcardList);
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? ""
                : ((BankCardBean.NewCardInfo) list.getAdapter().getItem(0)).getCardNo();
    }

    @Test
    public void cardAddedIsListedThenUnboundWithPassword() {
        BankCardActivity cards = AppRunner.launch(BankCardActivity.class, null);
        cards.findViewById(R.id.add_card_btn).performClick();
        bindCardOnNextScreen();

        BankCardActivity listed = AppRunner.launch(BankCardActivity.class, null);
        ListView list = listed.findViewById(R.id.bankcardList);
        assertEquals("6214830000000000033", loanCard(listed));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinePasswordView) window.getContentView().findViewById(R.id.check_payment_password_input)).appendText("258036");
        window.getContentView().findViewById(R.id.check_payment_password_unbunding).performClick();
        assertFalse("6214830000000000033".equals(loanCard(AppRunner.next())));
    }

    @Test
    public void withdrawalIsRecordedInTradingRecords() {
        WithdrawActivity withdraw = AppRunner.launch(WithdrawActivity.class, null);
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinePasswordView) window.getContentView().findViewById(R.id.withdrawals_password_input)).appendText("258036");
        assertEquals(WithdrawCompleteActivity.class, AppRunner.next().getClass());

        TradingRecordActivity records = AppRunner.launch(TradingRecordActivity.class, null);
        records.findViewById(R.id.rb_withdraw).performClick();
        AppRunner.await(() -> AppRunner.texts(records).contains("-" + NumberUtil.formatMoney("3560.5")));
        assertTrue(AppRunner.texts(records).contains("-" + NumberUtil.formatMoney("3560.5")));
    }

    @Test
    public void allTabShowsItsRowsAgainAfterTheWithdrawTab() {
        TradingRecordActivity records = AppRunner.launch(TradingRecordActivity.class, null);
        // a tab at a time: a jump of two pages keeps the first until its scroll ends, and nothing draws it here
        records.findViewById(R.id.rb_income).performClick();
        AppRunner.settle();
        records.findViewById(R.id.rb_withdraw).performClick();
        AppRunner.settle();
        records.findViewById(R.id.rb_all).performClick();
        AppRunner.settle();
        View all = records.getSupportFragmentManager().findFragmentByTag("TradingAllRecordFragment").getView();
        assertTrue("the all tab has no view in the pager", all != null && all.getParent() == records.findViewById(R.id.viewpager));
        assertTrue(AppRunner.texts(all).toString(), AppRunner.texts(all).contains("顺达物流"));
    }

    @Test
    public void wrongWithdrawalPasswordOffersARetryWithTheTriesLeft() {
        WithdrawActivity withdraw = AppRunner.launch(WithdrawActivity.class, null);
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinePasswordView) window.getContentView().findViewById(R.id.withdrawals_password_input)).appendText("111111");
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("重新输入"));
        List<String> texts = AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("支付密码错误，你还可以输入2次") && texts.contains("重新输入"));
    }

    @Test
    public void billsAndRepaymentPlanShowServersAmounts() {
        MyBillsActivity bills = AppRunner.launch(MyBillsActivity.class, null);
        assertEquals("3350.00", ((TextView) bills.findViewById(R.id.carloan_amount)).getText().toString());
        assertEquals("2150.00", ((TextView) bills.findViewById(R.id.shall_repay_amount)).getText().toString());

        RepaymentPlanActivity plan = AppRunner.launch(RepaymentPlanActivity.class, null);
        assertEquals(NumberUtil.formatMoney("10170.00"), ((TextView) plan.findViewById(R.id.surplus_money)).getText().toString());
        assertEquals(NumberUtil.formatMoney("3350.00"), ((TextView) plan.findViewById(R.id.already_repaid_money)).getText().toString());
        // the unpaid tab's list, pulled down (the first answer may come before the pager made it)
        PullToRefreshListView unpaid = (PullToRefreshListView) ((ViewGroup) plan.findViewById(R.id.repayment_plan_viewpager))
                .getChildAt(0).findViewById(R.id.repayment_plan_refresh_list);
        unpaid.setRefreshing();
        AppRunner.await(() -> AppRunner.rowTexts(unpaid.getRefreshableView()).contains("2024-06-15"));
        assertTrue(AppRunner.rowTexts(unpaid.getRefreshableView()).contains("2024-06-15"));
    }

    @Test
    public void overdueCarLoanBillIsRepaid() {
        CarLoanActivity loan = AppRunner.launch(CarLoanActivity.class, null);
        loan.findViewById(R.id.car_loan_exceed_commit).performClick();
        assertTrue("no repayment dialog", AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定还款"));
        AppRunner.await(() -> "还款成功".equals(AppRunner.toast()));
        assertEquals("还款成功", AppRunner.toast());
        assertEquals(View.GONE, loan.findViewById(R.id.car_loan_exceedbill).getVisibility());
    }

    @Test
    public void wrongOldPaymentPasswordIsRefusedWithServersMessage() {
        ChangePasswordActivity change = AppRunner.launch(ChangePasswordActivity.class, null);
        ((LinePasswordView) change.findViewById(R.id.change_password)).appendText("111111");
        AppRunner.await(() -> "支付密码错误".equals(AppRunner.toast()));
        assertEquals("支付密码错误", AppRunner.toast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void collectionsListTheServersPayees() {
        CollectionsListActivity collections = AppRunner.launch(CollectionsListActivity.class, null);
        ListView list = collections.findViewById(R.id.collections_list);
        assertEquals("亲属 — 王小明", AppRunner.texts(list.getAdapter().getView(0, null, list)).get(0));
        list.getAdapter().getView(0, null, list).performClick();
        Activity entrust = AppRunner.next();
        assertTrue(AppRunner.texts(entrust).contains("委托代收已开通"));
    }

    @Test
    public void payeesRelationIsChangedFromTheServersChoices() {
        CollectionsListActivity collections = AppRunner.launch(CollectionsListActivity.class, null);
        ListView list = collections.findViewById(R.id.collections_list);
        list.getAdapter().getView(0, null, list).performClick();
        Activity entrust = AppRunner.next();
        entrust.findViewById(R.id.gathering_btn_update).performClick();
        Activity update = AppRunner.next();
        TextView relation = update.findViewById(R.id.gathering_relation);
        relation.performClick();
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.time_select_ls) != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = picker.findViewById(R.id.time_select_ls);
        assertEquals("亲属", wheel.getCenterItem());
        wheel.setCenterItem(0);
        assertTrue(AppRunner.click(picker, "确定"));
        assertEquals("配偶", relation.getText().toString());
    }

    @Test
    public void alipaySignInIsRefused() {
        ReturnMoneyBaoOpenActivity open = AppRunner.launch(ReturnMoneyBaoOpenActivity.class, null);
        open.findViewById(R.id.iv_open).performClick();
        AppRunner.await(() -> "授权失败".equals(AppRunner.toast()));
        assertEquals("授权失败", AppRunner.toast());
    }

    @Test
    public void walletWithdrawsOnlyOnceACardIsBound() {
        MyWalletActivity wallet = AppRunner.launch(MyWalletActivity.class, null);
        wallet.findViewById(R.id.wallet_withdraw).performClick();
        assertTrue(AppRunner.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去绑卡"));
        bindCardOnNextScreen();

        wallet = AppRunner.launch(MyWalletActivity.class, null);
        wallet.findViewById(R.id.wallet_withdraw).performClick();
        assertEquals(WithdrawNetActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
