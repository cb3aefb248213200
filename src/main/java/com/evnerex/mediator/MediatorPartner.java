/*
 * Business side of Mediator: names the result types it needs, then receives doTask or retry.
 */
package com.evnerex.mediator;

/**
 * 中介者的Partner 接口
 */
public interface MediatorPartner {

    // 获取所有任务列表
    MediatorPartnerType[] getMediatorPartnerTypes();

    // 中介者调用,实现业务跳转
    void doTask();

    void retry();
}
