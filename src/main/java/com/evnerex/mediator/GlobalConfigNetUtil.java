/*
 * Requests the global configuration over the network and spreads the result. The raw JSON is
 * stored in SystemContext, handed to the statistics and runtime-log handlers, and pushed to the
 * remote service over AIDL when one is bound. A requesting flag in SystemContext is raised before
 * the call and lowered in each of the three callbacks, so it drops on success, on server failure
 * and on network error alike. When asked to, the outcome is reported to Mediator as the
 * GLOBAL_CONFIG result, which can let Mediator go on to doTask or retry.
 */
package com.evnerex.mediator;

import android.content.Context;
import android.os.RemoteException;

import com.evnerex.config.SystemContext;
import com.evnerex.handler.LogHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.service.IServiceAidl;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.ServiceAidlUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;

import org.json.JSONObject;

public class GlobalConfigNetUtil {
    private static final String TAG = "GlobalConfigNetUtil";

    /**
     * isRegister decides whether the outcome counts toward Mediator's set of startup results; with
     * false the config is still fetched and applied, but Mediator is never told.
     */
    public static void getGlobalConfig(Context context, final boolean isRegister) {
        SystemContext.getInstance().setIsRequestingGlobal(true);
        HttpUtils.getGlobalConfig(context, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getGlobalConfig: onSuccess");
                SystemContext.getInstance().setIsRequestingGlobal(false);
                if (isRegister) {
                    // addStatus can run the partner's doTask or retry right away, before the
                    // config below is stored and passed on.
                    Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.GLOBAL_CONFIG, MediatorPartnerStatus.STATUS_SUCCESS));
                }
                // The success callback carries no data, so the config is read back from
                // GlobalConfigUtil; if that gives null, success is still reported but nothing is
                // stored or forwarded.
                JSONObject globalConfig = GlobalConfigUtil.getInstance().getGlobalConfigJsonObject();
                if (globalConfig != null) {
                    SystemContext.getInstance().setGlobalConfig(globalConfig.toString());
                    // The statistics upload reads its settings from the config's top level, the
                    // runtime-log upload from its "log" object.
                    StatisticHandler.getInstance().handStatisticData(globalConfig);
                    LogHandler.getInstance().handleLogMessage(globalConfig.optJSONObject("log"));
                    IServiceAidl iServiceAidl = ServiceAidlUtil.getInstance().getServiceAidl();
                    if (iServiceAidl != null) {
                        try {
                            iServiceAidl.setGlobalConfig(globalConfig.toString());
                        } catch (RemoteException e) {
                            // A failed remote call is only logged; the local copy stored above
                            // stays in place.
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "getGlobalConfig: onFailure: code=" + errCode + ",message=" + errMsg);
                SystemContext.getInstance().setIsRequestingGlobal(false);
                if (isRegister) {
                    Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.GLOBAL_CONFIG, MediatorPartnerStatus.STATUS_FAILURE));
                }
            }

            @Override
            public void onNetworkError(String errMsg) {
                LogUtil.e(TAG, "getGlobalConfig: onNetworkError: message=" + errMsg);
                SystemContext.getInstance().setIsRequestingGlobal(false);
                if (isRegister) {
                    Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.GLOBAL_CONFIG, MediatorPartnerStatus.STATUS_FAILURE));
                }
            }
        }, null, null, false);
    }
}
