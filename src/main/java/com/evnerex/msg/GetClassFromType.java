/*
 * Builds a fresh chain on each call, WaybillMsgType first then WalletMsgType, and returns the
 * first matching link's intent or null.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;

/**
 * GetClassFromType ChainResPon
 */

public class GetClassFromType {
    public static Intent getClassFromType(String type, Context context) {
        MsgType msgTypeChain = new WaybillMsgType(new WalletMsgType(null));
        return msgTypeChain.getIntentByMsgType(type, context);
    }
}
