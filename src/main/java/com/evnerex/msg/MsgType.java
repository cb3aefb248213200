/*
 * Chain of responsibility that maps a message type string to the intent to open. Each link
 * compares the type with its own; on a mismatch it forwards to its successor, but only for a
 * non-empty type. Example: type "Z" reaching WalletMsgType, the last link, fails to match "Q" and
 * returns null.
 */
package com.evnerex.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raltevio.sdk.utils.StringUtil;

public abstract class MsgType {

    protected String msgTypeString;

    protected MsgType successor;

    protected MsgType(MsgType successor) {
        this.successor = successor;
    }

    protected abstract String getMsgTypeString();

    protected abstract Intent getIntent(Context context);

    public Intent getIntentByMsgType(String msgTypeString, Context context) {
        if (TextUtils.equals(getMsgTypeString(), msgTypeString)) {
            return getIntent(context);
        } else if (successor != null && !StringUtil.emptyString(msgTypeString)) {
            return successor.getIntentByMsgType(msgTypeString, context);
        } else {
            return null;
        }
    }
}
