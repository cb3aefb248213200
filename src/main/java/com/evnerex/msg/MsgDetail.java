/*
 * Wraps one parsed push message so listeners can read its MsgDetailBean.
 */
package com.evnerex.msg;

public interface MsgDetail {
    MsgDetailBean getMsgDetail();
}
