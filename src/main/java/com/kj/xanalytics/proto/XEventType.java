package com.kj.xanalytics.proto;

import com.google.protobuf.Internal;

/**
 * Outer holder for the event code type. It adds only a namespace, so references read
 * XEventType.AnalyticsEvent.EID_..._VALUE.
 */
public final class XEventType {

    /**
     * An enum with no constants, so no instance exists and the codes are reached only as these int
     * fields. Each field is a compile-time constant, so javac inlines its value into every caller.
     * Changing a number takes effect only in code that is recompiled.
     */
    public enum AnalyticsEvent implements Internal.EnumLite {
        /**
         * This lone semicolon ends the empty constant list. Java requires it before an enum body
         * can declare fields, so it must stay even though nothing precedes it.
         */
        ;

        /**
         * Fields are listed by name, not by value, so neighbouring lines are not neighbouring
         * codes. Before adding one, check its value against every field here. The non-click codes
         * span 67174404–67174413 (0x04010004–0x0401000D). The click codes sit in 0x0301xxxx (from
         * 50397184) and 0x0302xxxx (from 50462720). All are far below the int limit of 2147483647.
         */
        public static final int EID_CAR_ACTIVE_VALUE = 67174409;
        public static final int EID_CAR_DEVICES_HARD_VALUE = 67174405;
        public static final int EID_CAR_DEVICES_INFO_VALUE = 67174404;
        public static final int EID_CAR_DRIVER_CUSTOM_SERVER_VALUE = 67174413;
        public static final int EID_CAR_DRIVER_LOAN_APPLY_BACK_RESON_VALUE = 67174412;
        public static final int EID_CAR_LOCATION_VALUE = 67174408;
        public static final int EID_CAR_NET_STATE_VALUE = 67174407;
        public static final int EID_CAR_PUSH_VALUE = 67174411;
        public static final int EID_CAR_SHARE_VALUE = 67174406;
        public static final int EID_CAR_SOURCE_PAGE_VALUE = 67174410;
        /**
         * Nearly the same name as EID_CLK_CAR_ACCOUNT_SETTING_VALUE but a different code. This one
         * is 50462770 (0x03020032), that one 50397263 (0x0301004F). Match events by value, never
         * by a similar-looking name.
         */
        public static final int EID_CLK_ACCOUNT_SETTING_VALUE = 50462770;
        public static final int EID_CLK_ADD_TEMPLATE_SAVE_VALUE = 50462748;
        /**
         * Without CAR in its name but in the same range as the CLK_CAR codes: 50397308 - 50397184
         * = 124, so 0x0301007C.
         */
        public static final int EID_CLK_APP_UPLOAD_LOGIN_VALUE = 50397308;
        public static final int EID_CLK_BANK_CARD_PWD_ENSURE_VALUE = 50397230;
        public static final int EID_CLK_CARPORT_ARRIVE_CITY_VALUE = 50462733;

        /**
         *拨打电话按钮点击
         */
        public static final int EID_CLK_CARPORT_CALL_VALUE = 50462729;

        /**
         * 车型筛选
         */
        public static final int EID_CLK_CARPORT_CAR_FILTER_VALUE = 50462734;
        /**
         * The car-model filter label above is shared with EID_CLK_CAR_CAR_MOULD_FILTER_VALUE. That
         * one is 50397204, this one's neighbour is 50462734, so only the int tells the two events
         * apart.
         */
        public static final int EID_CLK_CARPORT_LOCATION_VALUE = 50462735;
        public static final int EID_CLK_CARPORT_SEARCH_VALUE = 50462730;
        public static final int EID_CLK_CARPORT_SEND_CITY_VALUE = 50462732;

        /**
         * 拟发货按钮点击
         */
        public static final int EID_CLK_CARPORT_DELIVER_GOODS_VALUE = 50462731;
        /**
         * Delete and detail for account notices are consecutive codes, 50397265 and 50397266.
         */
        public static final int EID_CLK_CAR_ACCOUNT_NOTICE_DEL_VALUE = 50397265;

        /**
         * 详情页面
         */
        public static final int EID_CLK_CAR_ACCOUNT_NOTICE_DETAIL_VALUE = 50397266;
        public static final int EID_CLK_CAR_ACCOUNT_SETTING_VALUE = 50397263;
        public static final int EID_CLK_CAR_ACCOUNT_USER_INFO_VALUE = 50397264;
        public static final int EID_CLK_CAR_ADD_COLLECTION_VALUE = 50397313;
        public static final int EID_CLK_CAR_BANK_CARD_AGREEMENT_VALUE = 50397223;
        public static final int EID_CLK_CAR_BANK_CARD_ENSURE_VALUE = 50397229;

        /**
         * 签约说明
         */
        public static final int EID_CLK_CAR_BANK_CARD_EXPLAIN_VALUE = 50397225;
        public static final int EID_CLK_CAR_BANK_CARD_MANAGE_FORGET_PWD_VALUE = 50397273;
        public static final int EID_CLK_CAR_BANK_CARD_MANAGE_UNBIND_ENSURE_VALUE = 50397272;
        public static final int EID_CLK_CAR_BANK_CARD_MANAGE_UNBIND_VALUE = 50397271;
        public static final int EID_CLK_CAR_BANK_CARD_MANAGE_VALUE = 50397270;
        public static final int EID_CLK_CAR_BANK_CARD_NEXT_VALUE = 50397224;
        public static final int EID_CLK_CAR_BANK_CARD_OCR_VALUE = 50397226;
        public static final int EID_CLK_CAR_BANK_CARD_REBIND_VALUE = 50397222;
        public static final int EID_CLK_CAR_BANK_CARD_VERIFY_TIPS_VALUE = 50397228;
        public static final int EID_CLK_CAR_BANK_CARD_VERIFY_VALUE = 50397227;
        public static final int EID_CLK_CAR_BUY_LOCATION_VALUE = 50397257;
        public static final int EID_CLK_CAR_BUY_SUBMIT_VALUE = 50397258;
        public static final int EID_CLK_CAR_CAR_DETAIL_DRIVING_LICENSE_VALUE = 50397297;
        public static final int EID_CLK_CAR_CAR_DETAIL_UPDATE_VALUE = 50397296;
        /**
         * Length and model filters are consecutive codes, 50397205 and 50397204, though the model
         * filter is listed later by name.
         */
        public static final int EID_CLK_CAR_CAR_LENGTH_FILTER_VALUE = 50397205;

        /**
         * 车型筛选
         */
        public static final int EID_CLK_CAR_CAR_MOULD_FILTER_VALUE = 50397204;
        public static final int EID_CLK_CAR_COLLECTION_CALL_VALUE = 50397311;
        public static final int EID_CLK_CAR_COLLECTION_CLOSE_VALUE = 50397287;
        public static final int EID_CLK_CAR_COLLECTION_CONFIRM_VALUE = 50397284;
        public static final int EID_CLK_CAR_COLLECTION_FORGET_PASSWORD_VALUE = 50397282;
        public static final int EID_CLK_CAR_COLLECTION_LIST_ITEM_VALUE = 50397314;
        public static final int EID_CLK_CAR_COLLECTION_OPEN_CONFIRM_VALUE = 50397312;
        public static final int EID_CLK_CAR_COLLECTION_RELATIONSHIP_VALUE = 50397283;
        public static final int EID_CLK_CAR_COLLECTION_UPDATE_RELATIONSHIP_VALUE = 50397285;
        public static final int EID_CLK_CAR_COLLECTION_UPDATE_SUBMIT_VALUE = 50397300;
        public static final int EID_CLK_CAR_COLLECTION_UPDATE_VALUE = 50397286;
        public static final int EID_CLK_CAR_CONFIRM_PWD_RESET_VALUE = 50397306;
        public static final int EID_CLK_CAR_CONFIRM_PWD_SET_VALUE = 50397307;
        public static final int EID_CLK_CAR_CONFIRM_PWD_UPDATE_VALUE = 50397305;

        /**
         * 勾选同意（确认运单页面）
         */
        public static final int EID_CLK_CAR_CONFIRM_WAYBILL_AGREEMENT_VALUE = 50397301;
        public static final int EID_CLK_CAR_DRIVING_LICENSE_CAMERA_VALUE = 50397206;
        public static final int EID_CLK_CAR_DRIVING_LICENSE_DEL_VALUE = 50397208;
        public static final int EID_CLK_CAR_DRIVING_LICENSE_PICTURE_VALUE = 50397207;
        /**
         * 50397190 is 0x03010006, so codes in this range start at small offsets from 50397184.
         */
        public static final int EID_CLK_CAR_FEEDBACK_SUBMIT_VALUE = 50397190;
        public static final int EID_CLK_CAR_GOODS_LIST_ARRIVE_CITY_VALUE = 50397242;

        /**
         * 在线接单跳转
         */
        public static final int EID_CLK_CAR_GOODS_LIST_GRAB_VALUE = 50397243;

        /**
         * 添加线路
         */
        public static final int EID_CLK_CAR_GOODS_LIST_LINE_ADD_VALUE = 50397247;
        public static final int EID_CLK_CAR_GOODS_LIST_SEND_CITY_VALUE = 50397241;
        /**
         * Pay and tab-switch codes for goods are 50397253 and 50397267. Alphabetical order puts
         * them next to each other despite the gap of 14.
         */
        public static final int EID_CLK_CAR_GOODS_PAY_VALUE = 50397253;

        /**
         * 货源tab切换
         */
        public static final int EID_CLK_CAR_GOODS_VALUE = 50397267;
        public static final int EID_CLK_CAR_GRAB_ARRIVE_CITY_VALUE = 50397249;

        /**
         * 货主电话
         */
        public static final int EID_CLK_CAR_GRAB_CALL_VALUE = 50397250;
        public static final int EID_CLK_CAR_GRAB_DETAIL_CALL_VALUE = 50397244;
        public static final int EID_CLK_CAR_GRAB_DETAIL_SUBMIT_VALUE = 50397246;
        public static final int EID_CLK_CAR_GRAB_DETAIL_TIME_VALUE = 50397245;
        public static final int EID_CLK_CAR_GRAB_DETAIL_VALUE = 50397251;
        public static final int EID_CLK_CAR_GRAB_SEND_CITY_VALUE = 50397248;
        public static final int EID_CLK_CAR_GRAB_TIME_ENSURE_VALUE = 50397298;
        /**
         * GRAB (50397268) and WAYBILL (50397269) are consecutive, as is GOODS (50397267). Moving
         * one changes the meaning of stored events that carry the old number.
         */
        public static final int EID_CLK_CAR_GRAB_VALUE = 50397268;
        public static final int EID_CLK_CAR_GRAB_WAYBILL_VALUE = 50397252;
        public static final int EID_CLK_CAR_HEAD_MANAGE_CAMERA_VALUE = 50397238;
        public static final int EID_CLK_CAR_HEAD_MANAGE_PICTURE_SAVE_VALUE = 50397240;
        public static final int EID_CLK_CAR_HEAD_MANAGE_PICTURE_VALUE = 50397239;
        public static final int EID_CLK_CAR_HEAD_MANAGE_VALUE = 50397237;
        public static final int EID_CLK_CAR_INFO_DEADLINE_VALUE = 50397276;
        public static final int EID_CLK_CAR_INFO_LOCATION_VALUE = 50397274;
        public static final int EID_CLK_CAR_INFO_NEXT_VALUE = 50397277;
        /**
         * The name prefix does not pick the range. This code is 50462828 (0x0302006C), while the
         * other EID_CLK_CAR_INFO_* codes are 50397274–50397277 (0x0301005A–0x0301005D). A query
         * for the CAR_INFO clicks by range would miss it.
         */
        public static final int EID_CLK_CAR_INFO_SEARCH_VALUE = 50462828;
        /**
         * 50462827 is 0x0302006B, just below INFO_SEARCH, and likewise outside the 0x0301 range of
         * its name-mates.
         */
        public static final int EID_CLK_CAR_INFO_SUMBIT_VALUE = 50462827;
        public static final int EID_CLK_CAR_INFO_TIME_TYPE_VALUE = 50397275;
        public static final int EID_CLK_CAR_LOAN_CURRENT_PAYMENT_VALUE = 50397303;
        public static final int EID_CLK_CAR_LOAN_OVERDUE_PAYMENT_VALUE = 50397304;
        public static final int EID_CLK_CAR_LOAN_PAYMENT_VALUE = 50397262;
        public static final int EID_CLK_CAR_LOAN_RECORD_VALUE = 50397259;
        public static final int EID_CLK_CAR_LOAN_REPAYMENT_PLAN_VALUE = 50397260;
        public static final int EID_CLK_CAR_LOAN_REPAYMENT_VALUE = 50397261;

        /**
         * 退出账户
         */
        public static final int EID_CLK_CAR_LOGOUT_VALUE = 50397278;

        /**
         * 完成修改
         */
        public static final int EID_CLK_CAR_MOBILE_UPDATE_SUBMIT_VALUE = 50397211;
        public static final int EID_CLK_CAR_MOBILE_UPDATE_VALUE = 50397209;

        /**
         * 获取验证码
         */
        public static final int EID_CLK_CAR_MOBILE_UPDATE_VERIFY_VALUE = 50397210;
        public static final int EID_CLK_CAR_OCR_VALUE = 50397191;
        public static final int EID_CLK_CAR_OPEN_WALLET_DIRECRT_VALUE = 50397340;
        public static final int EID_CLK_CAR_OPEN_WALLET_LIST_VALUE = 50397342;
        public static final int EID_CLK_CAR_OPEN_WALLET_OLD_UPDATE_VALUE = 50397341;

        /**
         * 重新加载(重新加载)
         */
        public static final int EID_CLK_CAR_PAY_NET_ERROR_RELOAD_VALUE = 50397302;

        /**
         * 取消裁剪
         */
        public static final int EID_CLK_CAR_PHOTO_CUT_CANCEL_VALUE = 50397294;

        /**
         * 使用裁剪
         */
        public static final int EID_CLK_CAR_PHOTO_CUT_USE_VALUE = 50397295;
        public static final int EID_CLK_CAR_REAL_ACCREDIT_VALUE = 50397196;
        public static final int EID_CLK_CAR_REAL_BIG_IMAGE_VALUE = 50397199;
        public static final int EID_CLK_CAR_REAL_CAR_DETAIL_RIGHT_VALUE = 50397332;
        public static final int EID_CLK_CAR_REAL_CAR_LEFT_VALUE = 50397329;
        public static final int EID_CLK_CAR_REAL_CAR_PROVINCE_FILTER_VALUE = 50397202;
        public static final int EID_CLK_CAR_REAL_CAR_RIGHT_VALUE = 50397330;
        public static final int EID_CLK_CAR_REAL_CAR_SAVE_VALUE = 50397203;
        public static final int EID_CLK_CAR_REAL_DELETE_VALUE = 50397200;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_COMMIT_VALUE = 50397328;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_DEADLINE_VALUE = 50397327;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_HEAD_VALUE = 50397322;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_NAME_VALUE = 50397324;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_NEXT_VALUE = 50397331;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_NUM_VALUE = 50397325;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_TAIL_VALUE = 50397323;
        public static final int EID_CLK_CAR_REAL_NAME_IDCARD_TYPE_VALUE = 50397326;
        public static final int EID_CLK_CAR_REAL_NAME_OBJECT_LEFT_VALUE = 50397336;
        public static final int EID_CLK_CAR_REAL_NAME_OBJECT_NEXT_VALUE = 50397335;
        public static final int EID_CLK_CAR_REAL_NAME_OBJECT_PHOTO_VALUE = 50397338;
        public static final int EID_CLK_CAR_REAL_NAME_OBJECT_PIC_VALUE = 50397339;
        public static final int EID_CLK_CAR_REAL_NAME_OBJECT_RIGHT_VALUE = 50397337;
        public static final int EID_CLK_CAR_REAL_OBJECT_ENSURE_VALUE = 50397334;
        public static final int EID_CLK_CAR_REAL_OCR_VALUE = 50397194;
        public static final int EID_CLK_CAR_REAL_PICTURE_VALUE = 50397195;
        public static final int EID_CLK_CAR_REAL_SAVE_VALUE = 50397197;
        public static final int EID_CLK_CAR_REAL_SUBMIT_VALUE = 50397201;
        public static final int EID_CLK_CAR_REAL_UPDATE_VALUE = 50397198;
        public static final int EID_CLK_CAR_REAL_UPLOAD_PIC_1_VALUE = 50397192;
        public static final int EID_CLK_CAR_REAL_UPLOAD_PIC_2_VALUE = 50397193;

        /**
         * 点击确认按钮
         */
        public static final int EID_CLK_CAR_RECEIPT_CONFIRM_VALUE = 50397321;

        /**
         * 单票回单item点击
         */
        public static final int EID_CLK_CAR_RECEIPT_LIST_ITEM_VALUE = 50397319;

        /**
         * 点击添加多张回单按钮
         */
        public static final int EID_CLK_CAR_RECEIPT_SELECT_PIC_VALUE = 50397320;
        public static final int EID_CLK_CAR_RECOMMEND_ADD_SUBMIT_VALUE = 50397212;
        public static final int EID_CLK_CAR_SELECT_APP_UPLOAD_AGREEMENT_VALUE = 50397309;

        /**
         * 勾选登录协议
         */
        public static final int EID_CLK_CAR_SELECT_LOGIN_AGREEMENT_VALUE = 50397280;
        public static final int EID_CLK_CAR_SETTING_UPDATE_VALUE = 50397279;
        public static final int EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_CONFIRM_VALUE = 50397318;
        public static final int EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_NEXT_VALUE = 50397316;
        public static final int EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_VALUE = 50397315;
        public static final int EID_CLK_CAR_UPDATE_ACCOUNT_MOBILE_VERIFY_VALUE = 50397317;
        /**
         * 50397185 is 0x03010001, the lowest code in the 0x0301 range here.
         */
        public static final int EID_CLK_CAR_UPDATE_VALUE = 50397185;

        /**
         * 查看协议
         */
        public static final int EID_CLK_CAR_VIEW_APP_UPLOAD_AGREEMENT_VALUE = 50397310;

        /**
         * 查看协议
         */
        public static final int EID_CLK_CAR_VIEW_LOGIN_AGREEMENT_VALUE = 50397281;
        /**
         * The view-agreement label is used for two codes, APP_UPLOAD (50397310) and LOGIN
         * (50397281). A report keyed on the label would merge them.
         */
        public static final int EID_CLK_CAR_WALLET_OPEN_AGREEMENT_VALUE = 50397289;
        public static final int EID_CLK_CAR_WALLET_OPEN_CONFIRM_VALUE = 50397290;
        public static final int EID_CLK_CAR_WAYBILL_DETAIL_CALL_VALUE = 50397299;

        /**
         * 立即确认
         */
        public static final int EID_CLK_CAR_WAYBILL_DETAIL_ENSURE_VALUE = 50397256;

        /**
         * 展开详情
         */
        public static final int EID_CLK_CAR_WAYBILL_DETAIL_XEPAND_VALUE = 50397333;

        /**
         * 货源点击
         */
        public static final int EID_CLK_CAR_WAYBILL_GOODS_VALUE = 50397254;
        public static final int EID_CLK_CAR_WAYBILL_LIST_ENSURE_VALUE = 50397255;
        public static final int EID_CLK_CAR_WAYBILL_VALUE = 50397269;

        /**
         * 提现确认
         */
        public static final int EID_CLK_CAR_WITHDRAW_CONFIRM_VALUE = 50397292;
        public static final int EID_CLK_COMPLETE_CONFIRM_VALUE = 50462814;
        public static final int EID_CLK_COMPLETE_DETAIL_CONFIRM_VALUE = 50462818;
        public static final int EID_CLK_CREDIT_CALL_VALUE = 50462737;
        public static final int EID_CLK_CREDIT_CAR_DETAIL_VALUE = 50462741;
        public static final int EID_CLK_CREDIT_DIALOG_OPEN_LOCATION_VALUE = 50462739;
        public static final int EID_CLK_CREDIT_GRADE_VALUE = 50462742;
        public static final int EID_CLK_CREDIT_LOCATION_VALUE = 50462740;
        public static final int EID_CLK_CREDIT_OPEN_LOCATION_VALUE = 50462738;
        public static final int EID_CLK_DELIVER_GOODS_START_VALUE = 50462744;
        public static final int EID_CLK_DELIVER_GOODS_TEMPLATE_VALUE = 50462743;
        public static final int EID_CLK_DRIVER_AD_MAIN_VALUE = 50397357;
        /**
         * 50397389 is 0x030100CD (50397184 + 205), the highest code in the 0x0301 range here.
         */
        public static final int EID_CLK_DRIVER_AD_MINE_SHARE_VALUE = 50397389;
        public static final int EID_CLK_DRIVER_AD_MINE_VALUE = 50397358;
        public static final int EID_CLK_DRIVER_ALLLIST_DETAIL_VALUE = 50397365;
        public static final int EID_CLK_DRIVER_ALLLIST_SEARCH_VALUE = 50397364;

        /**
         * 申请接入车贷
         */
        public static final int EID_CLK_DRIVER_CARLOAN_APPLY_VALUE = 50397372;
        public static final int EID_CLK_DRIVER_CARLOAN_CONFIRM_VALUE = 50397373;
        public static final int EID_CLK_DRIVER_CARLOAN_LOOKBILL_VALUE = 50397374;
        public static final int EID_CLK_DRIVER_COLLECTION_ADD_CONFIRM_VALUE = 50397379;

        /**
         * 新增
         */
        public static final int EID_CLK_DRIVER_COLLECTION_ADD_VALUE = 50397377;

        /**
         * 删除
         */
        public static final int EID_CLK_DRIVER_COLLECTION_DEL_VALUE = 50397378;

        /**
         * 拨打电话
         */
        public static final int EID_CLK_DRIVER_CUSTOMER_SERVICE_VALUE = 50397359;

        /**
         * 认证
         */
        public static final int EID_CLK_DRIVER_DEPARTLIST_AUTH_CONFIRM_VALUE = 50397361;
        public static final int EID_CLK_DRIVER_DEPARTLIST_ENSURE_VALUE = 50397363;

        /**
         * 重新加载
         */
        public static final int EID_CLK_DRIVER_DEPARTLIST_RELOAD_PROTOCOL_VALUE = 50397362;

        /**
         * 认证
         */
        public static final int EID_CLK_DRIVER_DEPART_DETAIL_AUTH_CONFIRM_VALUE = 50397369;
        /**
         * MORE is 50397370, the highest DEPART_DETAIL code. The detail codes run from 50397366 to
         * 50397370.
         */
        public static final int EID_CLK_DRIVER_DEPART_DETAIL_MORE_VALUE = 50397370;
        public static final int EID_CLK_DRIVER_DEPART_DETAIL_PROTOCOL_VALUE = 50397367;

        /**
         * 重新加载
         */
        public static final int EID_CLK_DRIVER_DEPART_DETAIL_REPROTOCOL_VALUE = 50397368;
        /**
         * The reload label is on two codes, DEPARTLIST_RELOAD_PROTOCOL (50397362) and
         * DEPART_DETAIL_REPROTOCOL (50397368). The auth label is likewise on 50397361 and
         * 50397369.
         */
        public static final int EID_CLK_DRIVER_DEPART_DETAIL_VALUE = 50397366;
        public static final int EID_CLK_DRIVER_DEPART_UPLOAD_PROTOCOL_VALUE = 50397360;
        public static final int EID_CLK_DRIVER_LOAN_APPLY_VALUE = 50397348;

        /**
         * 查看借款记录
         */
        public static final int EID_CLK_DRIVER_LOAN_BORROW_RECOND_VALUE = 50397352;

        /**
         * 点击查看协议
         */
        public static final int EID_CLK_DRIVER_LOAN_CONTRACT_VALUE = 50397354;
        public static final int EID_CLK_DRIVER_LOAN_DRAW_VALUE = 50397343;
        public static final int EID_CLK_DRIVER_LOAN_JURISDICTION_CANCEL_VALUE = 50397347;

        /**
         * 借款权限设置
         */
        public static final int EID_CLK_DRIVER_LOAN_JURISDICTION_SETTING_VALUE = 50397346;
        public static final int EID_CLK_DRIVER_LOAN_JURISDICTION_VALUE = 50397345;
        public static final int EID_CLK_DRIVER_LOAN_MESSAGE_VALUE = 50397350;
        public static final int EID_CLK_DRIVER_LOAN_QUESTION_VALUE = 50397351;
        public static final int EID_CLK_DRIVER_LOAN_REAPPLY_VALUE = 50397349;
        /**
         * 50397344 is the lowest of the DRIVER_LOAN click codes listed (50397343 for DRAW sits one
         * lower). The group runs up to 50397354.
         */
        public static final int EID_CLK_DRIVER_LOAN_RECOND_VALUE = 50397344;
    }
}
