/*
 * Drives the entrust-collection screen, in two modes chosen by the intent: adding a new receiver,
 * or managing an existing one that is shown read-only with a close button. Opening runs in this
 * order: validate the inputs, verify the wallet code in another activity, validate again and call
 * openPayment, show a confirm dialog, then call confirmOpenPayment with the receiverId returned by
 * the first call. Closing shows a confirm dialog, verifies the wallet code, then calls
 * closeOpenPayment. onActivityResult connects each verification result back to its request through
 * the request codes. The relation picker is filled from a data-dictionary request that is made
 * only once, on first use.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.CheckingStatusInfo;
import com.evnerex.bean.CollectionsListBean;
import com.evnerex.bean.ConfigParamBean;
import com.evnerex.bean.OpenPaymentBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;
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

import org.greenrobot.eventbus.EventBus;

public class EntrustCollectionsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "EntrustCollectionsActivity";
    /**
     * Intent extra key for the existing receiver; when present the screen opens in management
     * mode, and the same key forwards the record to UpdateCollectionsActivity.
     */
    public static final String COLLECTION_INFO = "collectionInfo";
    /**
     * Intent extra flag: true shows the tip area and its explain link, false shows the banner and
     * hides the tip text.
     */
    public static final String IS_ADD_RECIVER = "is_add_reciver";
    /**
     * Request code for the wallet-code check before closing; onActivityResult maps it to
     * closePayMent.
     */
    public static final int REQUEST_DELETE = 2001;
    /**
     * Request code for the wallet-code check before opening; onActivityResult maps it to
     * OpenPayment.
     */
    public static final int REQUEST_OPEN = 2002;
    private MyTitleView mTitleView;
    private TextView mBanner;
    private TextView mRelation;
    private EditView mName;
    private EditView mIdcard;
    private EditView mMobile;
    private TextView mOpenBtn;
    private TextView mUpdateBtn;
    private TextView mCloseBtn;
    private View mRelationArea;

    /**
     * Stays null in add mode; when set, it supplies the locked field values, the receiverId and
     * the availability flag.
     */
    private CollectionsListBean.CollectionsInfo mCollectionsInfo;
    private String mReceiverId;             // 委托收款 的receiverId
    private String mReceiverName;           // 委托收款 的receiverName
    private String mReceiverRelation;       // 委托收款 的receiverRelation
    private boolean isOpenPayment = false;  // 是否开通委托收款
    private ImageView mRelationImage;
    private Object mGlobalConfig;           // 数据字典
    /**
     * Once true, later relation taps reuse the relation list cached in GlobalEntities instead of
     * requesting it again.
     */
    private boolean isGetParams = false;    // 是否拉取部分字典项
    /**
     * Receiver mobile, taken from the existing record or from the validated input in OpenPayment;
     * used in the close event and as the number to dial.
     */
    private String mPhonenumber;
    /**
     * The relation loaded at start ("" in add mode), kept so onReturnPreviousPage can tell whether
     * the user changed it.
     */
    private String mOldRelation = "";


    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_entrus_collections;
    }

    @Override
    protected void initView() {
        mTitleView = (MyTitleView) findViewById(R.id.gathering_title);
        mBanner = (TextView) findViewById(R.id.gathering_banner);
        mRelation = (TextView) findViewById(R.id.gathering_relation);
        mName = (EditView) findViewById(R.id.gathering_name);
        mName.setTextColorHint(getResources().getColor(R.color.deep_light));
        mIdcard = (EditView) findViewById(R.id.gathering_idcard);
        mIdcard.setTextColorHint(getResources().getColor(R.color.deep_light));
        mMobile = (EditView) findViewById(R.id.gathering_mobile);
        mMobile.setTextColorHint(getResources().getColor(R.color.deep_light));
        mOpenBtn = (TextView) findViewById(R.id.gathering_btn_open);
        mUpdateBtn = (TextView) findViewById(R.id.gathering_btn_update);
        mCloseBtn = (TextView) findViewById(R.id.gathering_btn_close);
        mRelationArea = findViewById(R.id.gathering_relation_area);
        mRelationImage = (ImageView) findViewById(R.id.gathering_relation_image);

        // Each pattern is looked up in global config by key, and the literal passed as the second
        // argument is the default for that lookup.
        mName.setMatchRule(GlobalConfigUtil.getInstance().getString("nameReg", "^[.|·|\\u4E00-\\u9FA5]*$"));
        mIdcard.setMatchRule(GlobalConfigUtil.getInstance().getString("personIDReg", "(^[1-9][0-9]{5}(19|20)\\d{2}(0[1-9]|1[0-2])([0-2]\\d|3[01])\\d{3}(\\d|X|x)$)"));
        mMobile.setMatchRule(GlobalConfigUtil.getInstance().getString("mobileReg", "(^1(30|31|32|33|34|35|36|37|38|39|45|47|50|51|52|53|55|56|57|58|59|70|73|75|76|77|78|80|81|82|83|84|85|86|87|88|89)[0-9]{8}$)"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRelationArea.setOnClickListener(this);
        mOpenBtn.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With no intent, neither mode is set up and every field stays at its layout default.
        Intent intent = getIntent();
        if (intent != null) {
            boolean isAddReceiver = intent.getBooleanExtra(IS_ADD_RECIVER, false);
            if (isAddReceiver) {
                findViewById(R.id.gathering_banner_space).setVisibility(View.VISIBLE);
                findViewById(R.id.goTip).setOnClickListener(this);
                findViewById(R.id.tipText).setVisibility(View.VISIBLE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                findViewById(R.id.tipText).setVisibility(View.GONE);
            }
            mCollectionsInfo = (CollectionsListBean.CollectionsInfo) intent.getSerializableExtra(COLLECTION_INFO);
            // Add mode: fields start empty, so the change check in onReturnPreviousPage compares
            // against blanks.
            if (mCollectionsInfo == null) {
                mRelation.setText("");
                mName.saveText("");
                mIdcard.saveText("");
                mMobile.saveText("");
            } else {
                // Management mode: marking the payment as open also disables the relation picker
                // in onClick.
                mReceiverId = mCollectionsInfo.getReceiverId();
                isOpenPayment = true;
                mTitleView.setTitle("管理委托代收");
                String bannerText = getString(R.string.gathering_open);
                // An availability of "N" means the entrust has lapsed: the banner shows the
                // time-out text and the update button appears. Any other value keeps the open text
                // in the success colour.
                if (TextUtils.equals(mCollectionsInfo.getIsAvailable(), "N")) {
                    bannerText = getString(R.string.gathering_time_out);
                    mUpdateBtn.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setTextColor(getResources().getColor(R.color.trading_sub_success));
                }
                mBanner.setText(bannerText);

                mReceiverRelation = mCollectionsInfo.getReceiverRelation();
                // Null or empty values become "" so the text setters and the later
                // TextUtils.equals comparison always get a real string.
                if (StringUtil.emptyString(mReceiverRelation)) {
                    mReceiverRelation = "";
                }
                mOldRelation =  mReceiverRelation;
                mRelation.setText(mReceiverRelation);

                mReceiverName = mCollectionsInfo.getReceiverName();
                if (StringUtil.emptyString(mReceiverName)) {
                    mReceiverName = "";
                }
                mName.saveText(mReceiverName);
                // Existing records cannot be edited here, so each field is disabled and its icon
                // and delete image are hidden below.
                mName.setEnabled(false);

                String receiverIdNo = mCollectionsInfo.getReceiverIdNo();
                if (StringUtil.emptyString(receiverIdNo)) {
                    receiverIdNo = "";
                }
                mIdcard.saveText(receiverIdNo);
                mIdcard.setEnabled(false);

                String receiverMobile = mCollectionsInfo.getReceiverMobile();
                if (StringUtil.emptyString(receiverMobile)) {
                    receiverMobile = "";
                }
                mMobile.saveText(receiverMobile);
                // Stored so the CheckingStatusInfo event posted after closing carries the
                // receiver's phone.
                mPhonenumber = receiverMobile;
                mMobile.setEnabled(false);

                mIdcard.setIconDisplay(false);
                mName.setIconDisplay(false);
                mMobile.setIconDisplay(false);

                mIdcard.setDeleteImageShow(false);
                mName.setDeleteImageShow(false);
                mMobile.setDeleteImageShow(false);

                // The open button is swapped for the close button, and the relation arrow is
                // hidden because the picker no longer opens.
                mOpenBtn.setVisibility(View.GONE);
                mCloseBtn.setVisibility(View.VISIBLE);
                mRelationImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_COLLECTION_OPEN;
    }

    @Override
    protected boolean onReturnPreviousPage() {
        // Returns true when any of the three inputs or the relation text differs from what was
        // loaded. In add mode, for example, picking any relation counts as a change, because
        // mOldRelation is "".
        return mMobile.isTextChanged() || mName.isTextChanged()
                || mIdcard.isTextChanged() || !TextUtils.equals(mOldRelation, mRelation.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.goTip :
                ReceiveExplainActivity.startActivity(EntrustCollectionsActivity.this);
                break;

            case R.id.gathering_relation_area:
                // The picker is only available in add mode; in management mode the tap is ignored.
                if (!isOpenPayment) {
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_RELATIONSHIP);

                    // The first tap fetches the dictionary and getConfigParams opens the picker
                    // when it succeeds; later taps open it straight away.
                    if (isGetParams) {
                        showRelationValid();
                    } else {
                        getConfigParams();
                    }
                }
                break;

            case R.id.gathering_btn_open:
                // Checks run in order: relation, name, ID number, mobile. The first failure shows
                // a toast and breaks out, so the wallet-code check starts only when all four pass.
                mReceiverRelation = mRelation.getText().toString().trim();
                if (StringUtil.emptyString(mReceiverRelation)) {
                    ToastUtil.showToast(EntrustCollectionsActivity.this, getString(R.string.gather_relation_notice));
                    break;
                }

                EditViewState editViewState = CheckStateUtils.checkState(this, mName);
                if (editViewState != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(EntrustCollectionsActivity.this, mName.getErrorMessage());
                    break;
                } else {
                    mReceiverName = mName.getValue();
                }
                editViewState = CheckStateUtils.checkState(this, mIdcard);
                if (editViewState != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(EntrustCollectionsActivity.this, mIdcard.getErrorMessage());
                    break;
                }

                editViewState = CheckStateUtils.checkState(this, mMobile);
                if (editViewState != EditViewState.STATE_CORRECT) {
                    ToastUtil.showToast(EntrustCollectionsActivity.this, mMobile.getErrorMessage());
                    break;
                }
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_COLLECTION_ADD_CONFIRM);
                // Opening is not sent from here; the RESULT_OK returned for REQUEST_OPEN triggers
                // OpenPayment.
                Intent mDeleteIntent = new Intent(EntrustCollectionsActivity.this, VerifyWalletCodeActivity.class);
                startActivityForResult(mDeleteIntent, REQUEST_OPEN);

                break;
            case R.id.gathering_btn_update:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_UPDATE);
                Intent intent = new Intent(EntrustCollectionsActivity.this, UpdateCollectionsActivity.class);
                intent.putExtra(COLLECTION_INFO, mCollectionsInfo);
                startActivity(intent);
                break;
            case R.id.gathering_btn_close:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_COLLECTION_DEL);
                // Closing needs two steps, this confirm dialog and then the wallet-code check,
                // before onActivityResult calls closePayMent.
                final DialogManager dialogManager = new DialogManager(EntrustCollectionsActivity.this);
                dialogManager.createDialog(0,
                        "", "是否确认删除？",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.dismiss();
                                Intent mDeleteIntent = new Intent(EntrustCollectionsActivity.this, VerifyWalletCodeActivity.class);
                                startActivityForResult(mDeleteIntent, REQUEST_DELETE);
                            }
                        }, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogManager.dismiss();
                            }
                        });
                dialogManager.show();
                break;
        }
    }

    // 关闭委托代收
    private void closePayMent() {
        Map<String, String> params = new HashMap<>();
        // The close button is visible only in management mode, so mReceiverId here comes from the
        // record loaded in initData.
        params.put("receiverId", mReceiverId);
        HttpUtils.closeOpenPayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "closeOpenPayment: onSuccess");
                ToastUtil.showToast(EntrustCollectionsActivity.this, EntrustCollectionsActivity.this.getString(R.string.close_open_payment));
                // On success, other screens are told through EventBus which receiver was closed,
                // the collection-list pull flag is set, and the screen finishes.
                EventBus.getDefault().post(new CheckingStatusInfo(mReceiverName, mReceiverId, mPhonenumber));
                SystemContext.getInstance().setCollectionListPullEnabled(true);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e(TAG, "closeOpenPayment: onFailure: code=" + errorCode + ",message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "closeOpenPayment: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }
        }, null, params, true);
    }


    /**
     * Runs after wallet verification succeeds. It repeats the onClick validation on the current
     * field values and also stores the validated mobile in mPhonenumber, because the notice
     * dialog's dial action needs it.
     */
    private void OpenPayment() {

        mReceiverRelation = mRelation.getText().toString().trim();
        if (StringUtil.emptyString(mReceiverRelation)) {
            ToastUtil.showToast(EntrustCollectionsActivity.this, getString(R.string.gather_relation_notice));
            return;
        }

        EditViewState editViewState = CheckStateUtils.checkState(this, mName);
        if (editViewState != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(EntrustCollectionsActivity.this, mName.getErrorMessage());
            return;
        } else {
            mReceiverName = mName.getValue();
        }
        editViewState = CheckStateUtils.checkState(this, mIdcard);
        if (editViewState != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(EntrustCollectionsActivity.this, mIdcard.getErrorMessage());
            return;
        }

        editViewState = CheckStateUtils.checkState(this, mMobile);
        if (editViewState != EditViewState.STATE_CORRECT) {
            ToastUtil.showToast(EntrustCollectionsActivity.this, mMobile.getErrorMessage());
            return;
        } else {
            mPhonenumber = mMobile.getValue();
        }

        // 调用委托收款接口，开通委托收款
        Map<String, String> params = new HashMap<>();
        params.put("receiverRelation", mReceiverRelation);
        params.put("receiverName", mReceiverName);
        params.put("receiverIdNo", mIdcard.getValue());
        params.put("receiverMobile", mMobile.getValue());
        // A successful first step opens the confirm dialog and then reads the new receiverId from
        // GlobalEntities. The id is stored before the user can tap confirm, so confirmOpenPayment
        // sends it.
        HttpUtils.openPayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "openPayment: onSuccess");
                showConfirmPayment();
                OpenPaymentBean openPaymentBean = GlobalEntities.getInstance().getOpenPaymentBean();
                if (openPaymentBean != null) {
                    OpenPaymentBean.ContentBean openPaymentInfo = openPaymentBean.getContent();
                    if (openPaymentInfo != null) {
                        mReceiverId = openPaymentInfo.getReceiverId();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e(TAG, "openPayment: onFailure: code=" + errorCode + ",message=" + errorMessage);
                // Error code 2 opens a dialog that offers to dial the entered mobile; any other
                // code only shows the server message.
                if (errorCode == 2) {   // 钱包未开通
                    showNoticeDialog();
                } else {
                    ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
                }
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "openPayment: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }
        }, null, params, true);

    }

    private void showNoticeDialog() {
        final DialogManager dialogManager = new DialogManager(EntrustCollectionsActivity.this);
        dialogManager.createDialog(0,
                "", getString(R.string.gather_open_wallet_notice),
                "电话联系", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_CALL);
                        dialogManager.dismiss();
                        // Only opens the dialer with the number filled in; no call is placed
                        // without the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhonenumber));
                        startActivity(intent);
                    }
                }, "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.dismiss();
                    }
                });
        dialogManager.show();
    }

    private void showConfirmPayment() {
        final DialogManager dialogManager = new DialogManager(EntrustCollectionsActivity.this);
        // The prompt names the receiver using mReceiverName as set by the last validation.
        dialogManager.createDialog(0,
                "", "是否确认委托" + mReceiverName + "帮您代收运费？",
                getResources().getString(R.string.dialog_btn_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_COLLECTION_OPEN_CONFIRM);
                        // Only the confirm button sends the second step; cancel leaves the
                        // receiver created but not confirmed.
                        confirmOpenPayment();
                        dialogManager.dismiss();
                    }
                }, getResources().getString(R.string.dialog_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogManager.dismiss();
                    }
                });
        dialogManager.show();
    }

    private void confirmOpenPayment() {
        Map<String, String> params = new HashMap<>();
        // mReceiverId is null here if the openPayment response had no content or no id.
        params.put("receiverId", mReceiverId);
        HttpUtils.confirmOpenPayment(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "confirmOpenPayment: onSuccess");
                // On success the collection-list pull flag is set, a toast shows, and the screen
                // finishes.
                SystemContext.getInstance().setCollectionListPullEnabled(true);
                ToastUtil.showToast(EntrustCollectionsActivity.this, "开通成功");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e(TAG, "confirmOpenPayment: onFailure: code=" + errorCode + ",message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "confirmOpenPayment: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }
        }, null, params, true);
    }

    /**
     * 展示关系选择器
     */
    private void showRelationValid() {
        // Builds a bottom-anchored dialog with a wheel of relations from the dictionary cached by
        // getConfigParams. Nothing is shown if that cache or its list is null.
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
                // The wheel starts on the last entry equal to the current relation, otherwise on
                // index 0. For example, with the list [A, B, C] and current relation B, selectItem
                // is 1; with no relation chosen, no entry matches and it stays 0.
                int selectItem = 0;
                for (int i = 0; i < relations.size(); i++) {
                    if (TextUtils.equals(mReceiverRelation, relations.get(i))) {
                        selectItem = i;
                    }
                    pickerView.addData(relations.get(i));
                }
                // This button both closes the dialog and commits the centred entry as the relation
                // text. Dismissing the dialog any other way keeps the old value.
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mReceiverRelation = (String) pickerView.getCenterItem();
                        mRelation.setText(mReceiverRelation);
                    }
                });
                pickerView.setCenterItem(selectItem);
                // This can run from a network callback after the user has left the screen, so the
                // dialog is shown only while the activity is not finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 拉取数据字典
     */
    public void getConfigParams() {
        // Requests the dictionary entries of type receiverRelation; the result is read back
        // through GlobalEntities.getConfigParamBean in showRelationValid.
        Map<String, String> params = new HashMap<>();
        params.put("type", "receiverRelation");
        HttpUtils.getConfigParam(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getConfigParam: onSuccess");
                // The flag is set before the picker opens, so even an empty result is not fetched
                // again on later taps.
                isGetParams = true;
                showRelationValid();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e(TAG, "getPaymentParam: onFailure: code=" + errorCode + ",message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }

            @Override
            public void onNetworkError(String errorMessage) {
                LogUtil.e(TAG, "getPaymentParam: onNetworkError: message=" + errorMessage);
                ToastUtil.showToast(EntrustCollectionsActivity.this, errorMessage);
            }
        }, null, params, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues the flow; a cancelled or failed verification leaves the screen
        // as it was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DELETE) {
            closePayMent();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_OPEN) {
            OpenPayment();
        }
    }
}
