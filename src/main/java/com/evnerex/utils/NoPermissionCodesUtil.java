/*
 * Collects seven-digit string codes for jump points, grouped by their leading digits. It also
 * declares a source-only annotation that lets lint check code parameters, and a helper that joins
 * a code with a view id. No two constants share a value.
 */
package com.evnerex.utils;

import android.support.annotation.IdRes;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 跳转权限控制
 * 用于集中管理当前类里的code
 */
public class NoPermissionCodesUtil {
    /**
     * 广告
     */
    public static final String ADS = "1001000";

    /**
     * 货源
     */
    public static final String SOURCE_GOODS = "1001001";
    /**
     * Values within a group run consecutively, for example 1001000 to 1001005; the middle digits
     * mark the group.
     */
    public static final String SOURCE_DETAIL = "1001002";
    // detail page
    public static final String CONTACT_BOSS = "1001003";
    public static final String QUERY_INFO = "1001004";

    /**
     * 运单
     */
    public static final String WAY_BILL_LIST = "1001005";

    /**
     * The 2002 group is declared before the 2001 group; declaration order has no effect on the
     * values.
     */
    public static final String CHANGXING_DAI_REPLY_NOW = "2002001";
    public static final String GOUCHE_DAI_COMMIT = "2002002";

    public static final String KAITONG_NOW = "2001001";
    public static final String REPLY_NOW = "2001002";
    public static final String GOTO_REPAYMNET = "2001003";

    /* part 3 我的 */
    /**
     * 设置
     */
    public static final String SETTING = "3001001";
    /**
     * 上传图像
     */
    public static final String MODIFY_AVATAR = "3001003";
    /**
     * 个人信息
     */
    public static final String PERSONAL_INFO = "3001002";
    /**
     * checking money notice
     */
    public static final String CHECK_MONEY_NOTICE = "3001004";
    /**
     * checking goods notice *查看货源列表的提示
     */
    public static final String CHECK_GOODS_MSG = "3001005";
    /**
     * 查看运单的提示
     */
    public static final String CHECK_WALLBILL_NOTICE = "3001006";
    /**
     * 个人钱包
     */
    public static final String MY_WALLET = "3001007";
    /**
     * 常用路线
     */
    public static final String GENERAL_WAYS = "3001008";
    /**
     * 点击消息进入活动页面
     */
    public static final String CLICK_MSG_TO_ACTIVITY = "3001009";
    /**
     * 我的运单
     */
    public static final String MY_BILLS = "3001010";
    /**
     * 我的司机卡
     */
    public static final String MY_BANK_CARD = "3001011";
    /**
     * 邀请车友
     */
    public static final String INVITE_CAR_MATE = "3001012";

    /*setting */
    /**
     * 意见反馈
     */
    public static final String SETTING_FEED_BACK = "3002001";
    /**
     * 关于我们
     */
    public static final String ABOUT_US = "3002002";
    /**
     * 退出登录
     */
    public static final String EXIT_LOGIN = "3002003";
    /**
     * 添加常用路线
     */
    public static final String ADD_GENERAL_WAYS = "3002004";

    public static final String SETTING_COMMIT = "3003001";


    @StringDef({
            ADS,
            SOURCE_GOODS,
            SOURCE_DETAIL ,
            CHANGXING_DAI_REPLY_NOW,
            GOUCHE_DAI_COMMIT,
            KAITONG_NOW,
            REPLY_NOW,
            GOTO_REPAYMNET,
            SETTING,
            MODIFY_AVATAR,
            PERSONAL_INFO,
            CHECK_MONEY_NOTICE,
            CHECK_GOODS_MSG,
            CHECK_WALLBILL_NOTICE,
            MY_WALLET,
            GENERAL_WAYS,
            CLICK_MSG_TO_ACTIVITY,
            MY_BILLS
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Code {
    }

    /**
     * 生成唯一的code
     * code+当前的id
     */
    public static String getQueryCode(@IdRes int id, @Code String code) {
        // Joins code and id with "&"; for example, ADS with id 42 gives "1001000&42".
        return code + "&" + id;
    }

}
