/*
 * Shows the user's loan card and repayment card in two lists and lets the user add either kind, or
 * unbind or change a card through a password window. When opened for choosing, it returns the
 * chosen card to the caller. initView picks which of the two containers is visible from intent
 * extras and arms a one-shot flag in SystemContext. onResume consumes that flag, asks
 * LoanProductManager for the loan state, and only then calls getBankCardInfo. That request fills
 * the fields newCardInfo and repaymentCard, which the adapter callbacks onDeleteItem and
 * clickItemLayout later read.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.BankCardAdapter;
import com.evnerex.adapter.BankCardForRepaymentAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.BankCardBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.SwiptLayoutDeleteItemListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.LoanProductManager;
import com.evnerex.views.BankUnBindPasswordWindow;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "银行卡界面"
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener, SwiptLayoutDeleteItemListener<Object> {
    private static final String TAG = "BankCardActivity";

    /**用于跳转到BankCardActivity判断界面显示的类型 为TAG_FROM_WALLET表示从钱包中跳转过来，即显示借款银行卡 */
    public static final String TAG_FROM_WALLET = "from_driver_wallet";
    /**用于显示借款银行卡 */
    public static final String KEY_SHOW_LAON_CARD = "showLoanCard";
    /**用于显示借款还款卡 */
    public static final String KEY_SHOW_REPAYMENT_CARD = "showRepaymentCard";
    /**用于跳转到BankCardActivity判断绑定还款卡 */
    public static final String KEY_REPAYMENT_BIND = "bindrepaymentcard";
    /**用于跳转到BankCardActivity判断选择的银行卡 */
    public static final String KEY_CAN_CHOOSE_BANKCARD = "chooseBankCard";

    /*解绑借款银行卡*/
    public static final int TYPE_LOAN = 2001;
    /*解绑还款银行卡*/
    public static final int TYPE_REPAYMENT = 2002;
    /*更换还款银行卡*/
    public static final int TYPE_CHANGE_CARD = 2003;


    /**用户点击更换银行卡时，认证的老卡 */
    public static final String KEY_CHANGE_OLD_CARD_NO = "oldChangeCardNo";
    /**用户点击更换银行卡时，认证的老卡 */
    public static final String KEY_OLD_CARD_NO = "oldCardNo";
    /**用户点击更换银行卡时，认证老卡的预留手机号 */
    public static final String KEY_OLD_INTRODUCE_PHONE = "oldIntroducePhone";

    /**用于判断展示借款银行卡或者还款银行卡 */
    private ListView listViewForLoan, listviewForRepayment;

    /**用于展示可以绑定的借款银行卡*/
    private LinearLayout mShowNoLoanBankCardLine;

    /**用于展示可以绑定的还款银行卡对应的线*/
    private LinearLayout mShowNoRepaymentBankCardLine;

    /**用于展示借款银行卡 */
    BankCardBean.NewCardInfo newCardInfo;
    /**
     * Holds at most one card: getBankCardInfo clears it and then adds newCardInfo only when both
     * its number and name are non-empty.
     */
    List<BankCardBean.NewCardInfo> newCardInfosList = new ArrayList<>();

    /**用于展示还款银行卡 */
    public BankCardBean.RepaymentCard repaymentCard;
    /**
     * Holds at most one card, added only when the loaded repayment card is complete and bound. An
     * empty list here is how closePage and onKeyUp tell, in choose mode, that there is no card to
     * return.
     */
    List<BankCardBean.RepaymentCard> bankCardForRepaymentList = new ArrayList<>();

    private BankCardAdapter mAdapter;
    private BankCardForRepaymentAdapter mAdapterForRepayment;
    private BankUnBindPasswordWindow passwordWindow;
    /**
     * Read from the isBindCard extra in initView; false when the extra is absent.
     */
    private boolean mIsBindCard;
    /**
     * The old card's number and reserved phone from the last successful load; both stay unchanged
     * when a response has no old card.
     */
    private String mOldCardNo;
    private String mOldIntroducePhone;

    @Override
    protected int createView( Bundle savedInstanceState) {
        DisplayUtil.setWindowStatusBarColor(this, R.color.bankcard_bg);
        return R.layout.activity_bank_card;
    }

    @Override
    public void closePage() {
        if (!onReturnPreviousPage()) {
            // In choose mode with no repayment card loaded, the caller gets RESULT_OK with
            // list=empty instead of a card. The list also stays empty after a failed load, because
            // it is cleared before each request.
            if ("true".equals(getIntent().getStringExtra(KEY_CAN_CHOOSE_BANKCARD)) && bankCardForRepaymentList != null && bankCardForRepaymentList.size() < 1){

                Intent intent = new Intent();
                intent.putExtra("list","empty");
                setResult(RESULT_OK, intent);

            }
            finish();
        } else {
            showConfirmDialog();
        }
    }

    @Override
    protected void initView() {
        mIsBindCard = getIntent().getBooleanExtra("isBindCard", false);
        // The loan-only extra wins over the repayment-only extra, and with neither set both
        // containers show. Extras are compared as the string "true", so a boolean extra does not
        // match.
        if ("true".equals(getIntent().getStringExtra(KEY_SHOW_LAON_CARD))){
            findViewById(R.id.repayment_bankcard_container).setVisibility(View.GONE);
            findViewById(R.id.loan_bankcard_container).setVisibility(View.VISIBLE);
        } else if ("true".equals(getIntent().getStringExtra(KEY_SHOW_REPAYMENT_CARD))){
            findViewById(R.id.repayment_bankcard_container).setVisibility(View.VISIBLE);
            findViewById(R.id.loan_bankcard_container).setVisibility(View.GONE);

        } else {
            findViewById(R.id.repayment_bankcard_container).setVisibility(View.VISIBLE);
            findViewById(R.id.loan_bankcard_container).setVisibility(View.VISIBLE);
        }

        if ("true".equals(getIntent().getStringExtra(KEY_CAN_CHOOSE_BANKCARD))){
            // Swipe-back is turned off while choosing, which leaves closePage and the back key as
            // the exits that set the empty-list result.
            getSwipeBackLayout().setEnableGesture(false);
        }

        mShowNoLoanBankCardLine=(LinearLayout)findViewById(R.id.line_show_no_loan_bancard);
        mShowNoRepaymentBankCardLine=(LinearLayout)findViewById(R.id.line_show_no_repayment_bancard);
        listViewForLoan = (ListView) findViewById(R.id.bankcardList);
        listviewForRepayment = (ListView) findViewById(R.id.bankcardList_repaytment);
        findViewById(R.id.add_card_btn).setOnClickListener(this);
        findViewById(R.id.add_card_btn_repayment).setOnClickListener(this);

        // Arms a one-shot load so that the first onResume after creation fetches the cards.
        SystemContext.getInstance().setCardPullEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared right after the request starts, so later resumes, such as coming
        // back from an add-card page, do not reload unless the flag is set to true again.
        if (SystemContext.getInstance().getCardPullEnabled()) {
            LoanProductManager.getInstance().gainLoanProtectState(this, new LoanProductManager.OnGainLoanStateSuccess() {
                @Override
                public void onGainLoanStateSuccess() {
                    // Cards are fetched only after the loan state is known, because the success
                    // handler reads LoanProductManager.mHaveOpenBuyCarLoan and mHaveOpenDriverLoan
                    // to decide whether to hide the repayment container.
                    getBankCardInfo();
                }
            });
            SystemContext.getInstance().setCardPullEnabled(false);
        }
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_BANK_CARD;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_card_btn:
                Intent intent = new Intent(this, AddNetCardActivity.class);
                startActivity(intent);
                break;
            // Repayment cards are added in AddCardActivity with bindrepaymentcard set to the
            // string "true", the same text as the KEY_REPAYMENT_BIND value. Loan cards go to
            // AddNetCardActivity with no extras.
            case R.id.add_card_btn_repayment:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MYCARD_ADDREPAYCARD);
                Intent intent2 = new Intent(this, AddCardActivity.class);
                intent2.putExtra("bindrepaymentcard","true");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void getBankCardInfo() {
        LogUtil.d(TAG, "getBankCardInfo");

        // Both lists are cleared before the request, so a failed or partial load leaves them empty
        // rather than showing stale cards.
        newCardInfosList.clear();
        bankCardForRepaymentList.clear();

        HttpUtils.getBankCardInfo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getBankCardInfo: onSuccess");
                // The parsed response is read from the GlobalEntities singleton rather than from
                // the callback. A null bean or null content leaves the list views' visibility as
                // it was.
                BankCardBean bankCardBean = GlobalEntities.getInstance().getBankCardBean();

                if (null != bankCardBean) {
                    BankCardBean.BankCardContent content = bankCardBean.getContent();

                    if (null != content) {
                        newCardInfo = content.getNewCard();
                        BankCardBean.OldCardInfo oldCardInfo = content.getOldCard();

                        // A loan card counts only with a non-empty number and name; otherwise the
                        // empty-state line replaces the list. A new adapter is built on each load
                        // over the same list instance.
                        if (newCardInfo != null && !StringUtil.emptyString(newCardInfo.getCardNo())&& !StringUtil.emptyString(newCardInfo.getCardName())) {
                            listViewForLoan.setVisibility(View.VISIBLE);
                            mShowNoLoanBankCardLine.setVisibility(View.GONE);
                            newCardInfosList.add(newCardInfo);
                            mAdapter = new BankCardAdapter(BankCardActivity.this, newCardInfosList, BankCardActivity.this);
                            listViewForLoan.setAdapter(mAdapter);
                        } else {
                            listViewForLoan.setVisibility(View.GONE);
                            mShowNoLoanBankCardLine.setVisibility(View.VISIBLE);
                        }

                        if (oldCardInfo != null){
                            mOldCardNo = oldCardInfo.getCardNo();
                            mOldIntroducePhone = oldCardInfo.getMobile();
                        }

                        repaymentCard = content.getRepaymentCard();
                        // A repayment card is listed only when number, name and id are all
                        // non-empty and isBind is true. For example, a card with all three fields
                        // but isBind false shows the empty-state line. canUnBindCard is fixed into
                        // the adapter when it is constructed.
                        if (repaymentCard != null && !StringUtil.emptyString(repaymentCard.getCardNo()) && !StringUtil.emptyString(repaymentCard.getCardName()) && !StringUtil.emptyString(repaymentCard.getCardId())) {
                            if (repaymentCard.getIsBind()){
                                mShowNoRepaymentBankCardLine.setVisibility(View.GONE);
                                listviewForRepayment.setVisibility(View.VISIBLE);
                                bankCardForRepaymentList.add(repaymentCard);
                                mAdapterForRepayment = new BankCardForRepaymentAdapter(BankCardActivity.this,  bankCardForRepaymentList, BankCardActivity.this, repaymentCard.getCanUnBindCard());
                                listviewForRepayment.setAdapter(mAdapterForRepayment);
                            } else {
                                mShowNoRepaymentBankCardLine.setVisibility(View.VISIBLE);
                                listviewForRepayment.setVisibility(View.GONE);
                            }
                        } else {
                            mShowNoRepaymentBankCardLine.setVisibility(View.VISIBLE);
                            listviewForRepayment.setVisibility(View.GONE);
                        }
                    }
                }

                //都没开通直接黄掉还款卡
                if (!LoanProductManager.mHaveOpenBuyCarLoan && !LoanProductManager.mHaveOpenDriverLoan){
                    // Runs after every successful load, even when the bean is null, and overrides
                    // the visibility chosen in initView when neither loan kind is open.
                    findViewById(R.id.repayment_bankcard_container).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                LogUtil.e(TAG, "getBankCardInfo: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(BankCardActivity.this, message);

                // On failure, and likewise on a network error below, both sections show their
                // empty-state lines after the message is toasted.
                listViewForLoan.setVisibility(View.GONE);
                mShowNoLoanBankCardLine.setVisibility(View.VISIBLE);

                mShowNoRepaymentBankCardLine.setVisibility(View.VISIBLE);
                listviewForRepayment.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getBankCardInfo: onNetworkError: message=" + message);
                ToastUtil.showToast(BankCardActivity.this, message);
                listViewForLoan.setVisibility(View.GONE);
                mShowNoLoanBankCardLine.setVisibility(View.VISIBLE);

                mShowNoRepaymentBankCardLine.setVisibility(View.VISIBLE);
                listviewForRepayment.setVisibility(View.GONE);
            }
        }, null, null, true);
    }

    private void showPasswordWindow(View v, final String mCardNo, final int mCashCardId, String bankName) {
        // Each call builds a new window and replaces the previous reference. The second argument
        // is the card number for a loan card but the card id for a repayment card, and the third
        // argument receives one of the TYPE_ constants.
        passwordWindow = new BankUnBindPasswordWindow(this, mCardNo, mCashCardId, bankName);
        passwordWindow.show(v);
    }

    @Override
    public void onDeleteItem(View v, Object data, int cardType) {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_BANK_CARD_MANAGE);
        // The loan path reads the field newCardInfo rather than data, so it needs a load to have
        // set that field. A repayment card that allows unbinding opens the window with
        // TYPE_REPAYMENT and its card number in the bankName slot; any other repayment card opens
        // it with TYPE_CHANGE_CARD.
        if (cardType == TYPE_LOAN){
            LogUtil.d(TAG, "start to unband loan card");
            showPasswordWindow(v, newCardInfo.getCardNo(), TYPE_LOAN, "");
        } else {
            BankCardBean.RepaymentCard repaymentCard = (BankCardBean.RepaymentCard) data;
            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_MINE_BANKCARD_REPAY_DEL);
            if (null != repaymentCard) {
                if (repaymentCard.getCanUnBindCard()){
                    LogUtil.d(TAG, "start to unband repayment card");
                    showPasswordWindow(v, repaymentCard.getCardId(), TYPE_REPAYMENT, repaymentCard.getCardNo());
                } else {
                    showPasswordWindow(v, repaymentCard.getCardId(), TYPE_CHANGE_CARD, "");
                }
            }
        }
    }

    @Override
    public void clickItemLayout(Object data, int cardType) {
        if (cardType == TYPE_LOAN){
            // Tapping the loan card returns it as the bank extra and closes the page only when the
            // tag extra equals TAG_FROM_WALLET; in every other case the tap does nothing.
            if (getIntent() != null && TAG_FROM_WALLET.equals(getIntent().getStringExtra("tag"))) {
                Intent intent = new Intent();
                intent.putExtra("bank", newCardInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if(cardType == TYPE_REPAYMENT){
            // Repayment cards are returned only in choose mode. The card sent back is the
            // repaymentCard field from the last load, not the tapped data.
            if ("true".equals(getIntent().getStringExtra(KEY_CAN_CHOOSE_BANKCARD))){

                Intent mReturnIntent = new Intent();
                mReturnIntent.putExtra("bank", repaymentCard);
                setResult(RESULT_OK, mReturnIntent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the same empty-list result as closePage. Because onReturnPreviousPage returns
            // false here, the back key then falls through to super.onKeyUp.
            if ("true".equals(getIntent().getStringExtra(KEY_CAN_CHOOSE_BANKCARD)) && bankCardForRepaymentList != null && bankCardForRepaymentList.size() < 1){
                Intent intent = new Intent();
                intent.putExtra("list","empty");
                setResult(RESULT_OK, intent);
            }
            if (onReturnPreviousPage()) {
                showConfirmDialog();
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    public void showOpenWalletDialog() {
        // A new DialogManager is created on each call and kept in the inherited mDialogManager
        // field, so the button handler can dismiss it before opening WalletOpenActivity with the
        // stored mobile.
        mDialogManager = new DialogManager(this);
        mDialogManager.createDialog(0, "", getString(R.string.dialog_unopen_account_text_net), getString(R.string.dialog_open_card), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogManager != null) {
                    mDialogManager.dismiss();
                }

                Intent walletIntent = new Intent(BankCardActivity.this, WalletOpenActivity.class);
                walletIntent.putExtra("mobile", SystemContext.getInstance().getMobile());
                startActivity(walletIntent);
            }
        }, false);
        mDialogManager.show();
    }
}
