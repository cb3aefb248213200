/*
 * Receives push messages from the push SDK service and parses each payload into a MsgDetailBean.
 * It hands the bean to NotifyManager, with this service as the source of display rules, then
 * records an analytics event for it. The parsed message and the context are kept in fields. Rule
 * methods such as isShowToAll, isShowNotification and getSkipIntent therefore answer for the most
 * recent message and need onReceiveMessageData to have run first. The other SDK callbacks only log
 * or do nothing.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.LoginActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.StatisticHandler;
import com.raltevio.sdk.statistic.StatisticContent;
import com.raltevio.sdk.statistic.bean.CustomInfoBean;
import com.raltevio.sdk.utils.GsonUtil;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GeTuiIntentService extends GTIntentService {
    private static final String TAG = "GeTuiIntentService";

    private Context mContext;
    private MsgDetailBean msgDetailBean;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.d(TAG, "onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // 接受消息内容
        LogUtil.d(TAG, "receiver payload : 消息收到了");
        mContext = context;
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload == null) {
            return;
        }
        // The bytes are decoded with the platform default charset before being parsed as JSON into
        // the bean.
        String data = new String(payload);
        LogUtil.d(TAG, "receiver payload : " + data.toString());

        msgDetailBean = GsonUtil.fromJson(data, MsgDetailBean.class);
        // A null bean, or one without type or content, is dropped with no notification and no
        // analytics event.
        if (msgDetailBean != null && msgDetailBean.getType() != null && msgDetailBean.getContent() != null) {
            NotifyManager.getInstance().judgeMsgOptions(context, msgDetailBean, this);
            List<CustomInfoBean> customInfoBeenList = new ArrayList<>();

            if (msgDetailBean.getContent() != null) {
                // The event records the message id, turned into a string, as key and the message
                // text as value, under the push event id.
                CustomInfoBean mSourceEvent = new CustomInfoBean<>(msgDetailBean.getId() + "", msgDetailBean.getContent().getMessage(), StatisticContent.ValueType.TYPE_STRING);
                customInfoBeenList.add(mSourceEvent);
                StatisticHandler.getInstance().onCustomEvent(XEventType.AnalyticsEvent.EID_CAR_PUSH, customInfoBeenList);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // 接收 clientId
        LogUtil.d(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        // 在线状态变化
        LogUtil.d(TAG, "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil.d(TAG, "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    public int getIconRes() {
        return R.mipmap.icon_msg_log;
    }

    /**
     * Type "A" marks a message for everyone, which NotifyManager handles even when no user is
     * logged in.
     */
    public boolean isShowToAll() {
        return msgDetailBean != null && TextUtils.equals(msgDetailBean.getType(), "A");
    }

    // 对于 notice 信息 不需要 显示到通知栏中
    public boolean isShowNotification() {
        // Also false when no message has been parsed yet.
        return msgDetailBean != null && !TextUtils.equals(msgDetailBean.getType(), "notice");
    }

    public boolean isLogin() {
        // Logged in means SystemContext holds a non-empty token.
        String token = SystemContext.getInstance().getToken();
        return !StringUtil.emptyString(token);
    }

    // 是否是当前用户的信息
    public boolean isCurrentUser() {
        // Compares the stored user id with the message's user id; false when no message has been
        // parsed.
        return msgDetailBean != null && TextUtils.equals(SystemContext.getInstance().getUserId(), msgDetailBean.getUserId());
    }

    public Intent getSkipIntent() {
        // 处理跳转
        Intent intent = GetClassFromType.getClassFromType(msgDetailBean.getType(), mContext);
        if (intent != null) {
            return intent;
        } else {
            return new Intent(mContext, LoginActivity.class);
        }
    }

    public Intent getMsgFirstActivityIntent() {
        // Always LoginActivity, whatever the message type; NotifyManager uses this intent for
        // every notification it posts.
        return new Intent(mContext, LoginActivity.class);
    }

}
