/*
 * Pays a penalty amount for an order. initData fetches the order number and amount from the
 * server, and the pay button stays disabled until the user picks a payment option in the list.
 * Tapping pay asks the server for payment parameters for the chosen channel and passes them to
 * PayHanlder. When PayHanlder reports completion, the order status is queried and
 * PayCompleteActivity opens with the outcome. None of the callbacks receives the response; each
 * onSuccess reads the parsed bean from the GlobalEntities singleton. mOrderNo is shared state:
 * getPenalSum sets it, and the two later requests need it.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.PayAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.OrderNoBean;
import com.evnerex.bean.PaymentparamBean;
import com.evnerex.bean.StatusByOrderNoBean;
import com.evnerex.handler.PayHanlder;
import com.evnerex.handler.PayType;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.OnPayStyleSelectedListener;
import com.evnerex.interfaces.PayOptionsInterface;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PayActivity";
    private Button mBtn;
    private ListView mPayList;
    private PayAdapter mPayAdapter;
    private TextView mDetailText;
    private View mErrorView;
    private View mView;
    /**
     * 订单号
     */
    private String mOrderNo;
    /**
     * 罚没金额
     */
    private String mPenalSum = "100";

    /**
     * 无支付方式
     */
    private static final int PAY_NO = -1;
    /**
     * These are the option indices that PayAdapter.getCurrentOption returns. startToPay maps 0 to
     * WECHAT, and maps 1 or any other value to ALI_PAY.
     */
    private static final int PAY_TX = 0;
    private static final int PAY_ALI = 1;

    /**
     * 支付宝支付
     */
    private static final String PAY_TYPE_ALI = "alipay";
    /**
     * 微信支付
     */
    private static final String PAY_TYPE_WEIXIN = "weixin";

    /**
     * This is the status string the order-status request returns for a settled order. It is also
     * the PAY_RESULT extra value that PayCompleteActivity compares against.
     */
    public static final String PAY_STATUS_PAID = "paid";
    public static final String PAY_RESULT = "pay_result";

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        mPayList = (ListView) findViewById(R.id.pay_list);
        mBtn = (Button) findViewById(R.id.pay_ensure);
        mDetailText = (TextView) findViewById(R.id.pay_detail_text);
        // The default amount is shown in the pay_penal_sum format until getPenalSum replaces it
        // with the server's figure.
        mDetailText.setText(String.format(getString(R.string.pay_penal_sum), mPenalSum));
        mView = findViewById(R.id.pay_detail_view);
        findViewById(R.id.pay_detail_retry).setOnClickListener(this);
        mErrorView = findViewById(R.id.pay_detail_error_view);
        mErrorView.setVisibility(View.GONE);
        mBtn.setOnClickListener(this);
        // The button starts greyed out and not clickable. Only the adapter's onPaySelected
        // callback set in initData enables it.
        mBtn.setBackgroundResource(R.drawable.btn_unable);
        mBtn.setTextColor(getResources().getColor(R.color.background_blue));
        mBtn.setClickable(false);
    }

    @Override
    protected void initData() {
        // The listener only enables the button. The selected option itself is read later from the
        // adapter in startToPay.
        mPayAdapter = new PayAdapter(this, new OnPayStyleSelectedListener() {
            @Override
            public void onPaySelected() {
                mBtn.setBackgroundResource(R.drawable.button_shape);
                mBtn.setTextColor(getResources().getColor(R.color.white));
                mBtn.setClickable(true);
            }
        });
        mPayList.setAdapter(mPayAdapter);
        // This must run after setAdapter, because it measures rows through the adapter. Without an
        // adapter it returns without resizing anything.
        setListViewHeightBasedOnChildren(mPayList);
        getPenalSum();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_DEBIT_PAY;
    }

    /**
     * 获取罚没金额
     */
    private void getPenalSum() {
        HttpUtils.getOrderNo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getOrderNo: onSuccess");
                OrderNoBean orderNoBean = GlobalEntities.getInstance().getOrderNoBean();
                // If the bean or its content is null, neither view changes visibility and mOrderNo
                // keeps its previous value, so an error view from an earlier failure stays shown.
                if (orderNoBean != null) {
                    OrderNoBean.OrderInfo orderInfo = orderNoBean.getContent();
                    if (orderInfo != null) {
                        String penlSum = orderInfo.getPenalSum();
                        mOrderNo = orderInfo.getOrderNo();
                        // 获得罚没金额后设置
                        if (!StringUtil.emptyString(penlSum)) {
                            // An empty amount from the server keeps the figure already on screen.
                            mPenalSum = penlSum;
                            mDetailText.setText(getString(R.string.pay_penal_sum, mPenalSum));
                        }
                        // Hiding the error view here lets a successful retry bring the detail view
                        // back after a failure.
                        mErrorView.setVisibility(View.GONE);
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int errorId, String message) {
                LogUtil.e(TAG, "getOrderNo onFailure: code=" + errorId + "message=" + message);
                // On failure the detail view is replaced by the error view, whose retry button
                // calls getPenalSum again through onClick.
                mView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getOrderNo onNetworkError: message=" + message);
                mView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        }, null, null, true);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_ensure:
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_GOODS_PAY);
                startToPay();
                break;
            case R.id.pay_detail_retry:
                StatisticHandler.getInstance().onClickEvent(
                        XEventType.AnalyticsEvent.EID_CLK_CAR_PAY_NET_ERROR_RELOAD);
                getPenalSum();
                break;
        }
    }

    /**
     * 支付
     */
    private void startToPay() {
        // 在获取订单号后才能进行支付流程
        if (StringUtil.emptyString(mOrderNo)) {
            // The order number arrives asynchronously from getPenalSum, and both the
            // payment-parameter and status requests depend on it, so paying stops here until it is
            // known.
            ToastUtil.showToast(this, getString(R.string.unable_get_order_id));
        } else {
            // The variable is final because the anonymous RequestCallbackListener below captures
            // it and passes it to creatPay.
            final PayType type;
            // Option 0 needs the WeChat client installed; otherwise a toast appears and the method
            // returns before any request is sent. Option 1 and PAY_NO (-1) both end up as ALI_PAY.
            switch (mPayAdapter.getCurrentOption()) {
                case PAY_TX:
                    if (!isWXAppInstalledAndSupported()) {
                        ToastUtil.showToast(this, getString(R.string.no_weichat_app));
                        return;
                    }
                    type = PayType.WECHAT;
                    break;
                case PAY_ALI:
                    type = PayType.ALI_PAY;
                    break;
                default:
                    type = PayType.ALI_PAY;
                    break;

            }
            //获取支付参数、生成支付订单
            Map<String, String> params = new HashMap<>();
            // Any type other than ALI_PAY is sent as weixin, which matches the two cases the
            // switch above can produce.
            String payStyle = type == PayType.ALI_PAY ? PAY_TYPE_ALI : PAY_TYPE_WEIXIN;
            params.put("type", payStyle);
            params.put("orderNo", mOrderNo);
            HttpUtils.getPaymentParam(this, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "getPaymentParam: onSuccess");
                    PaymentparamBean paymentparamBean = GlobalEntities.getInstance().getPaymentparamBean();
                    if (paymentparamBean != null) {
                        PaymentparamBean.PaymentInfo paymentInfo = paymentparamBean.getContent();
                        if (paymentInfo != null) {
                            // If the bean or its content is null, nothing follows: no pay call and
                            // no toast.
                            PayHanlder.getInstance().creatPay(PayActivity.this, paymentInfo, type, new PayOptionsInterface() {
                                @Override
                                public void onPayComplete() {
                                    // 支付结果需要发起请求拿到
                                    mBtn.setOnClickListener(PayActivity.this);
                                    // getPayResult always ends in showPayComplete, whether its
                                    // request succeeds, fails or hits a network error.
                                    getPayResult();
                                }
                                @Override
                                public void onPayError() {
                                    // On error the user stays on this screen with the button still
                                    // enabled, so tapping pay starts a new attempt.
                                    ToastUtil.showToast(PayActivity.this, getString(R.string.pay_error));
                                }
                            });
                        }
                    }
                }
                @Override
                public void onFailure(int errorId, String message) {
                    LogUtil.e(TAG, "getPaymentParam onFailure: code=" + errorId + "message=" + message);
                    ToastUtil.showToast(PayActivity.this, message);
                }

                @Override
                public void onNetworkError(String message) {
                    LogUtil.e(TAG, "getPaymentParam onNetworkError: message=" + message);
                    ToastUtil.showToast(PayActivity.this, message);
                }
            }, null, params, true);
        }
    }

    /**
     * Fixes the ListView's height to the sum of its row heights plus the dividers between rows, so
     * all rows fit without the list scrolling itself.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs for both axes, so each row reports its
            // natural height. getView is given a null convertView, so it builds each row anew.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 2 rows of 120 px with a 1 px divider give
        // 120 + 120 + 1 * (2 - 1) = 241 px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 判断微信客户端是否已安装
     *
     * @return true-是  false-否
     */
    private boolean isWXAppInstalledAndSupported() {
        boolean sIsWXAppInstalledAndSupported;

        // A new IWXAPI is created on every call. The returned value reflects only
        // isWXAppInstalled, that is, whether the client is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 获取支付结果
     */
    private void getPayResult() {
        // The status query is keyed only by the order number that getPenalSum stored.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", mOrderNo);
        HttpUtils.getStatusByOrderNo(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getStatusByOrderNo: onSuccess");
                StatusByOrderNoBean statusByOrderNoBean = GlobalEntities.getInstance().getStatusByOrderNoBean();
                // 支付成功
                boolean success = false;
                if (statusByOrderNoBean != null) {
                    StatusByOrderNoBean.StatusByOrderNo statusByOrderNo = statusByOrderNoBean.getContent();
                    if (statusByOrderNo != null) {
                        // TextUtils.equals returns false for a null status, so a missing status
                        // field opens the unpaid result screen.
                        if (TextUtils.equals(statusByOrderNo.getStatus(), PAY_STATUS_PAID)){
                            success = true;
                        }
                    }
                }

                showPayComplete(success);
            }

            @Override
            public void onFailure(int errorId, String message) {
                LogUtil.e(TAG, "getStatusByOrderNo onFailure: code=" + errorId + "message=" + message);
                ToastUtil.showToast(PayActivity.this, message);
                // Request failures still open the result screen, in its unpaid state, after the
                // toast.
                showPayComplete(false);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getStatusByOrderNo onNetworkError: message=" + message);
                ToastUtil.showToast(PayActivity.this, message);
                showPayComplete(false);
            }
        }, null, params, true);
    }
    /**
     * 展示支付结果
     * @param isSuccess 是否支付成功
     */
    private void showPayComplete(boolean isSuccess) {
        Intent intent = new Intent(this, PayCompleteActivity.class);
        // The extra is added only on success. Without it, PayCompleteActivity keeps its layout's
        // default, non-success content.
        if (isSuccess) {
            intent.putExtra(PAY_RESULT, PAY_STATUS_PAID);
        }
        startActivity(intent);
        // On success this screen finishes, so back skips past it. Otherwise it stays beneath the
        // result screen, and closing that screen returns here to pay again.
        if (isSuccess) {
            finish();
        }
    }
}
