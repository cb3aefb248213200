/*
 * Lets the user add a collection receiver, or edit one passed in as the "collectionInfo" extra,
 * and submits it in stages. The submit button checks the mobile field and opens
 * VerifyWalletCodeActivity, and only a RESULT_OK for REQUEST_UPDATE leads on to openPayment.
 * openPayment posts the form; on success it shows a confirmation dialog whose confirm button calls
 * confirmOpenPayment with the receiver id taken from the first response. The relation field is
 * filled from a picker whose options come from the config bean in GlobalEntities, requested over
 * the network on the first tap. The fields mReceiverId, mReceiverName and mPhonenumber carry data
 * between these asynchronous steps.
 */
package com.evnerex.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.bean.ConfigParamBean;
import com.evnerex.bean.OpenPaymentBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.WheelView;
import com.raltevio.sdk.editview.EditView;
import com.raltevio.sdk.editview.state.EditViewState;
import com.raltevio.sdk.editview.utils.CheckStateUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更新代收账户,代还设置
 */
public class UpdateCollectionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 验证钱包密码页面的请求码
     */

    public static final int REQUEST_UPDATE = 2003;

    private static final String TAG = "UpdateCollectionsActivity";

    private TextView mRelation;

    private TextView mBanner;

    /**
     * Name and ID card are locked in edit mode, so in that mode only the relation and mobile can
     * change.
     */
    private EditView mName, mIdcard, mMobile;

    private TextView mOpenBtn;

    /**
     * 代收人手机号码，拨打电话使用
     */
    private String mPhonenumber;

    /**
     * 从列表页获得的输入框的值（注：修改开通代扣或代还的时候）
     */
    private String mReceiverRelation;
    /**
     * Baseline for onReturnPreviousPage; it is "" in add mode, so any relation picked there counts
     * as a change.
     */
    private String mOldRelation;// 未修改之前的关系
    /**
     * Assigned only from the passed-in info and shown inside the confirmation dialog text.
     */
    private String mReceiverName;
    /**
     * Starts as the existing receiver's id in edit mode and is replaced by the id returned from
     * openPayment; it is the only parameter confirmOpenPayment sends.
     */
    private String mReceiverId;

    /**
     * 从收款账户列表拿到的上个页面传递的数据
     */
    private CollectionsListBean.CollectionsInfo mCollectionsInfo;

    /**
     * 判断是否从列表页取参数（注：修改开通代扣或代还的时候）
     */
    private boolean isGetParams = false;

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_update_collections;
    }

    /**
     * Each validation pattern is read from GlobalConfigUtil by key, with an inline pattern passed
     * alongside it, so the server-side config can change what the fields accept.
     */
    @Override
    protected void initView() {
        mRelation = (TextView) findViewById(R.id.gathering_relation);
        mBanner = (TextView) findViewById(R.id.gathering_banner);
        mName = (EditView) findViewById(R.id.gathering_name);
        mName.setTextColorHint(getResources().getColor(R.color.deep_light));
        mIdcard = (EditView) findViewById(R.id.gathering_idcard);
        mIdcard.setTextColorHint(getResources().getColor(R.color.deep_light));
        mMobile = (EditView) findViewById(R.id.gathering_mobile);
        mMobile.setTextColorHint(getResources().getColor(R.color.deep_light));
        mOpenBtn = (TextView) findViewById(R.id.gathering_btn_open);

        // 设置校验规则
        mName.setMatchRule(GlobalConfigUtil.getInstance().getString("nameReg", "^[.|\u00b7|\\u4e00-\\u9fa5]*$"));
        mIdcard.setMatchRule(GlobalConfigUtil.getInstance().getString("personIDReg",
                "(^[1-9][0-9]{5}(19|20)\\d{2}(0[1-9]|1[0-2])([0-2]\\d|3[01])\\d{3}(\\d|X|x)$)"));
        mMobile.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg",
                "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|75|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));

        mIdcard.setDeleteImageShow(false);
        mName.setDeleteImageShow(false);
        mIdcard.setIconDisplay(false);
        mName.setIconDisplay(false);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mOpenBtn.setOnClickListener(this);
        mRelation.setOnClickListener(this);
    }

    /**
     * Without a collectionInfo extra the screen is in add mode and every field starts blank; with
     * one it is in edit mode and is filled from that object.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mCollectionsInfo = (CollectionsListBean.CollectionsInfo) intent.getSerializableExtra("collectionInfo");
            if (null == mCollectionsInfo) {
                // 新增：关系，名字，证件号，手机号都设置为空
                mOldRelation = "";
                mRelation.setText("");
                mName.saveText("");
                mIdcard.saveText("");
                mMobile.saveText("");
            } else {
                mReceiverId = mCollectionsInfo.getReceiverId();
                String bannerText = getString(R.string.gathering_open);
                // An isAvailable value of "N" switches the banner to the time-out text and colors
                // it with account_money_color; any other value keeps the default open text.
                if (TextUtils.equals(mCollectionsInfo.getIsAvailable(), "N")) {
                    bannerText = getString(R.string.gathering_time_out);
                    mBanner.setTextColor(getResources().getColor(R.color.account_money_color));
                }
                mBanner.setText(bannerText);

                mReceiverRelation = mCollectionsInfo.getReceiverRelation();
                // Null or empty values are turned into "" before display, so the later comparisons
                // and text fields never see null.
                if (StringUtil.emptyString(mReceiverRelation)) {
                    mReceiverRelation = "";
                }
                // The baseline is taken after normalizing, so an untouched relation compares equal
                // to the field text in onReturnPreviousPage.
                mOldRelation = mReceiverRelation;
                mRelation.setText(mReceiverRelation);

                mReceiverName = mCollectionsInfo.getReceiverName();
                if (StringUtil.emptyString(mReceiverName)) {
                    mReceiverName = "";
                }
                mName.saveText(mReceiverName);
                mName.setEnabled(false);// 此处不可以修改

                String mReceiverIdNo = mCollectionsInfo.getReceiverIdNo();
                if (StringUtil.emptyString(mReceiverIdNo)) {
                    mReceiverIdNo = "";
                }
                mIdcard.saveText(mReceiverIdNo);
                mIdcard.setEnabled(false);// 此处不可以修改

                // 此处不赋值,手机号需要用户再次输入
                mMobile.saveText();
            }
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_COLLECTION_UPDATE;
    }

    /**
     * Reports unsaved edits: true if any EditView reports a change or the relation text differs
     * from mOldRelation. Example: editing an entry whose relation was null gives mOldRelation "",
     * so an untouched empty relation field contributes false.
     */
    @Override
    protected boolean onReturnPreviousPage() {
        return mMobile.isTextChanged() || mName.isTextChanged() || mIdcard.isTextChanged()
                || !TextUtils.equals(mOldRelation, mRelation.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gathering_btn_open:
            // The mobile is checked before sending the user through wallet-password verification;
            // openPayment checks it again, because it runs from onActivityResult and not from this
            // button.
            if (CheckStateUtils.checkState(UpdateCollectionsActivity.this, mMobile) != EditViewState.STATE_CORRECT) {
                ToastUtil.showToast(UpdateCollectionsActivity.this, mMobile.getErrorMessage());
                return;
            }
            // 埋点
            StatisticHandler.getInstance()
                    .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_UPDATE_SUBMIT);

            Intent mDeleteIntent = new Intent(this, VerifyWalletCodeActivity.class);
            // The result arrives in onActivityResult, and only RESULT_OK starts the submit.
            startActivityForResult(mDeleteIntent, REQUEST_UPDATE);
            break;
        case R.id.gathering_relation:
            // The first tap fetches the relation dictionary; later taps go straight to
            // showRelationValid, which reads the config bean from GlobalEntities.
            if (isGetParams) {
                showRelationValid();
            } else {
                getConfigParams();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 展示关系选择器
     */
    private void showRelationValid() {
        // The bottom-anchored dialog reuses the valid-time layout. If the config bean or its
        // content list is null, no listeners are set and nothing is shown.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        final View dialogView = View.inflate(this, R.layout.activity_valid_time, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        final WheelView pickerView = (WheelView) dialogView.findViewById(R.id.time_select_ls);
        Button btnCancel = (Button) dialogView.findViewById(R.id.time_select_cancel);
        ConfigParamBean configParamBean = GlobalEntities.getInstance().getConfigParamBean();
        if (configParamBean != null) {
            List<String> relations = configParamBean.getContent();
            if (relations != null) {
                // Preselects the current relation, or the first item when it is not listed.
                int selectItem = 0;
                // Every item is added to the wheel. When several items equal the current text, the
                // last one wins: with [A, B, A] and current text A, selectItem ends at 2.
                for (int i = 0; i < relations.size(); i++) {
                    if (TextUtils.equals(mRelation.getText().toString(), relations.get(i))) {
                        selectItem = i;
                    }
                    pickerView.addData(relations.get(i));
                }
                // The button with the cancel id both closes the dialog and writes the centered
                // item into the relation field, so it is what commits a selection.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mRelation.setText((String) pickerView.getCenterItem());
                    }
                });
                pickerView.setCenterItem(selectItem);
                // Skips showing the dialog when the activity is finishing, which can happen when
                // the network callback arrives late; showing a dialog on a finishing activity can
                // fail.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 拉取数据字典
     */
    private void getConfigParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "receiverRelation");
        // isGetParams is set only on success, before the picker opens. After a failure or a
        // network error it stays false, so the next tap retries the request.
        HttpUtils.getConfigParam(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getConfigParam: onSuccess");
                isGetParams = true;
                showRelationValid();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e(TAG, "getConfigParam: onFailure: code=" + errorCode + ",message=" + errorMessage);
                ToastUtil.showToast(UpdateCollectionsActivity.this, errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "getConfigParam: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(UpdateCollectionsActivity.this, errorMessage);
            }
        }, null, params, true);
    }

    /**
     * 修改代收账户
     */
    private void openPayment() {
        // The relation is trimmed before it is sent. The mobile is validated again here, since
        // this method is reached from onActivityResult.
        mReceiverRelation = mRelation.getText().toString().trim();
        if (CheckStateUtils.checkState(UpdateCollectionsActivity.this, mMobile) != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(UpdateCollectionsActivity.this, mMobile.getErrorMessage());
        } else {
            // Saved here so the dial dialog shown on a code-2 failure can use the number that was
            // just submitted.
            mPhonenumber = mMobile.getValue();
            Map<String, String> mParamsMap = new HashMap<String, String>();
            mParamsMap.put("receiverRelation", mReceiverRelation);
            mParamsMap.put("receiverName", mName.getValue());
            mParamsMap.put("receiverIdNo", mIdcard.getValue());
            mParamsMap.put("receiverMobile", mMobile.getValue());
            HttpUtils.openPayment(UpdateCollectionsActivity.this, new RequestCallbackListener() {

                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "openPayment: onSuccess");
                    // The dialog is shown before mReceiverId is updated, but the id is read only
                    // when the user presses confirm, after this callback has finished.
                    showConfirmPayment();
                    OpenPaymentBean openPaymentBean = GlobalEntities.getInstance().getOpenPaymentBean();
                    OpenPaymentBean.ContentBean openPaymentInfo = openPaymentBean.getContent();
                    if (null != openPaymentInfo) {
                        mReceiverId = openPaymentInfo.getReceiverId();// 拿到id
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.e(TAG, "openPayment: onFailure: code=" + code + ",message=" + message);
                    // code为2时提示开通钱包
                    if (code == 2) {
                        showNoticeDialog();
                    } else {
                        ToastUtil.showToast(UpdateCollectionsActivity.this, message);
                    }
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "openPayment: onNetworkError: message=" + message);
                    ToastUtil.showToast(UpdateCollectionsActivity.this, message);
                }
            }, null, mParamsMap, true);
        }
    }

    /**
     * 显示未开通时的提示
     */
    private void showNoticeDialog() {
        // The first button logs the call click and opens the dialer prefilled with mPhonenumber
        // (ACTION_DIAL does not place the call); the second button only dismisses.
        final DialogManager dialogManager = new DialogManager(this);
        dialogManager.createDialog(0, "", getString(R.string.gather_open_wallet_notice),
                "电话联系", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 点击拨打电话
                        StatisticHandler.getInstance()
                                .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_CALL);
                        dialogManager.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhonenumber));
                        startActivity(intent);
                    }
                }, "我知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 取消
                        dialogManager.dismiss();
                    }
                });
        dialogManager.show();
    }

    /**
     * 确认开通
     */
    private void showConfirmPayment() {
        // Confirm sends only receiverId to confirmOpenPayment; cancel dismisses without any
        // request.
        final DialogManager dialogManager = new DialogManager(this);
        dialogManager.createDialog(0, "",
                "是否确认委托" + mReceiverName + "帮您代收运费？",
                getResources().getString(R.string.dialog_btn_confirm), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        StatisticHandler.getInstance()
                                .onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_OPEN_CONFIRM);
                        dialogManager.dismiss();
                        Map<String, String> mParamsMap = new HashMap<String, String>();
                        mParamsMap.put("receiverId", mReceiverId);
                        HttpUtils.confirmOpenPayment(UpdateCollectionsActivity.this, new RequestCallbackListener() {

                            @Override
                            public void onSuccess() {
                                LogUtil.i(TAG, "openPayment: onSuccess");
                                // On success the collection-list pull flag in SystemContext is
                                // raised before CollectionsListActivity opens; this activity is
                                // not finished here.
                                SystemContext.getInstance().setCollectionListPullEnabled(true);
                                ToastUtil.showToast(UpdateCollectionsActivity.this, "修改成功");
                                Intent intent = new Intent(UpdateCollectionsActivity.this, CollectionsListActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                LogUtil.e(TAG, "confirmOpenPayment: onFailure: code=" + code + ",message=" + message);
                                ToastUtil.showToast(UpdateCollectionsActivity.this, message);
                            }

                            @Override
                            public void onNetworkError(String message) {
                                LogUtil.e(TAG, "confirmOpenPayment: onNetworkError: message=" + message);
                                ToastUtil.showToast(UpdateCollectionsActivity.this, message);
                            }
                        }, null, mParamsMap, true);
                    }
                }, getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogManager.dismiss();
                    }
                });

        dialogManager.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the wallet-code verification result is handled, so a cancelled verification sends
        // nothing and leaves the form as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UPDATE) {
            openPayment();
        }
    }
}
