/*
 * Contract for a message hub that registers, removes and notifies MsgUpdate listeners.
 */
package com.evnerex.msg;

public interface MsgMediator {

    // 向消息中心注册一条消息
    void createMsgMediator(MsgUpdate msgColleague);

    // 从消息中心移除一条消息
    void removeMsgMediator(MsgUpdate msgColleague);

    // 向所有注册了消息的类，更新消息
    void updateAll(MsgDetail msgDetail);

}
