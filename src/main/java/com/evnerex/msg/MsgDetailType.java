/*
 * Names three message count kinds: badge number, wallet count and waybill count.
 */
package com.evnerex.msg;

public enum MsgDetailType {

    BADGE_NUMBER,

    WALLET_COUNT,

    WAYBILL_COUNT
}
