/*
 * Listener called on the handler's thread with each MsgDetail that MyMsgMediator delivers.
 */
package com.evnerex.msg;

public interface MsgUpdate {
    void updateMsg(MsgDetail msgDetail);
}
