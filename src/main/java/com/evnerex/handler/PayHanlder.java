package com.evnerex.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.evnerex.bean.PaymentparamBean;
import com.evnerex.interfaces.PayOptionsInterface;
import com.raltevio.sdk.utils.LogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 支付: pays an order with the parameters the server gave (getPaymentParam), through WeChat Pay
 * or Alipay. onPayComplete means the payment app has taken the order; whether it is paid is then
 * asked of the server. onPayError means it could not be handed over or was refused.
 */
public class PayHanlder {

    private static final String TAG = "PayHanlder";

    /**
     * Alipay's result status of a paid order.
     */
    private static final String ALI_PAY_SUCCESS = "9000";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayHanlder() {
    }

    public static PayHanlder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void creatPay(Activity activity, PaymentparamBean.PaymentInfo paymentInfo, PayType type,
            PayOptionsInterface listener) {
        // Any other type, null included, goes to Alipay.
        if (type == PayType.WECHAT) {
            weChatPay(activity, paymentInfo, listener);
        } else {
            aliPay(activity, paymentInfo, listener);
        }
    }

    private void weChatPay(Activity activity, PaymentparamBean.PaymentInfo paymentInfo,
            PayOptionsInterface listener) {
        // The same appid must go to createWXAPI, registerApp and the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, paymentInfo.getAppid());
        api.registerApp(paymentInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = paymentInfo.getAppid();
        req.partnerId = paymentInfo.getPartnerid();
        req.prepayId = paymentInfo.getPrepayid();
        req.packageValue = paymentInfo.getPackageValue();
        req.nonceStr = paymentInfo.getNoncestr();
        req.timeStamp = paymentInfo.getTimestamp();
        req.sign = paymentInfo.getSign();
        // true only means WeChat accepted the request; the payment's outcome is not seen here.
        boolean sent = api.sendReq(req);
        LogUtil.i(TAG, "weChatPay: sent=" + sent);
        if (sent) {
            // Unlike aliPay, the listener is called at once on the caller's thread.
            listener.onPayComplete();
        } else {
            listener.onPayError();
        }
    }

    /**
     * Alipay's PayTask blocks, so it runs on its own thread; the result comes back on the main
     * thread.
     */
    private void aliPay(final Activity activity, final PaymentparamBean.PaymentInfo paymentInfo,
            final PayOptionsInterface listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the user leaves the Alipay screen; true lets Alipay show its
                // loading view.
                Map<String, String> result = new PayTask(activity).payV2(paymentInfo.getOrderInfo(), true);
                // A null result or any other status, cancelling included, counts as an error.
                final boolean paid = result != null
                        && TextUtils.equals(result.get("resultStatus"), ALI_PAY_SUCCESS);
                LogUtil.i(TAG, "aliPay: result=" + result);
                // The listener runs on the main thread so it can touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            listener.onPayComplete();
                        } else {
                            listener.onPayError();
                        }
                    }
                });
            }
        }).start();
    }

    private static class SingletonHolder {

        static final PayHanlder INSTANCE = new PayHanlder();
    }
}
