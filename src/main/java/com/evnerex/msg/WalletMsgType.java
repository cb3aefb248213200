/*
 * Link in the message type chain that claims type "Q" and opens MessageCenterActivity; other types
 * pass on to its successor, if any.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;

import com.evnerex.account.MessageCenterActivity;

public class WalletMsgType extends MsgType {
    private static final String WALLET_MSG_TYPE = "Q";

    protected WalletMsgType(MsgType successor) {
        super(successor);
    }

    @Override
    protected String getMsgTypeString() {
        return WALLET_MSG_TYPE;
    }

    @Override
    protected Intent getIntent(Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }
}
