/*
 * A message type whose type code is the fixed string "Y" and whose intent opens the message center
 * screen; the constructor passes an existing MsgType to the parent.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;

import com.evnerex.account.MessageCenterActivity;

/**
 * Description : 运单维护进度消息
 */
public class WaybillMsgType extends MsgType {
    private static final String WAYBILL_MSG_TYPE = "Y";


    protected WaybillMsgType(MsgType msgType) {
        super(msgType);
    }

    @Override
    protected Intent getIntent(Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }

    @Override
    protected String getMsgTypeString() {

        return WAYBILL_MSG_TYPE;
    }
}
