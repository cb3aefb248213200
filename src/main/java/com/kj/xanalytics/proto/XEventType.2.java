package com.kj.xanalytics.proto;

import com.google.protobuf.Internal;

/**
 * Holds the AnalyticsEvent enum, which maps analytics event names to their numeric IDs.
 */
public final class XEventType {

    /**
     * AnalyticsEvent declares no constants, so it has no instances and values() returns an empty
     * array. The IDs are reachable only through the int fields below. Each field is a static final
     * int set from a literal, so Java copies the number into every class that reads it. After
     * changing a value, recompile every caller, or callers keep the old number. Callers also name
     * each field directly, so renaming a field breaks every reference even if its number stays the
     * same.
     */
    public enum AnalyticsEvent
            implements Internal.EnumLite {
        /**
         * This lone semicolon closes an empty constant list. Java requires it before any field in
         * an enum body, so removing it stops the fields below from compiling.
         */
        ;
        /**
         * Every value in this file is distinct, and no two names share a number; a new event must
         * keep it that way. This first run lies in the block based at 0x03010000 (50397184). For
         * example, 50397355 is 0x030100AB, offset 171, and the largest offset used is 224
         * (50397408). Fields are not in numeric order: 50397353 is declared after 50397355. Search
         * the whole block before picking a number, because gaps such as 50397389 are not used
         * anywhere here.
         */
        public static final int EID_CLK_DRIVER_LOAN_REPAY_RECOND_VALUE = 50397355;
        public static final int EID_CLK_DRIVER_LOAN_REPAY_TO_BORROW_VALUE = 50397356;
        public static final int EID_CLK_DRIVER_LOAN_REPAY_PLAN_VALUE = 50397353;
        public static final int EID_CLK_DRIVER_MINE_BANKCARD_ADD_VALUE = 50397382;
        public static final int EID_CLK_DRIVER_MYCARD_ADDREPAYCARD_VALUE = 50397384;
        public static final int EID_CLK_DRIVER_PRODUCT_ADDCARD_VALUE = 50397383;
        public static final int EID_CLK_DRIVER_MINE_BANKCARD_REPAY_ADD_VALUE = 50397385;
        public static final int EID_CLK_DRIVER_MINE_BANKCARD_REPAY_DEL_VALUE = 50397386;
        public static final int EID_CLK_DRIVER_MINE_INVATE_VALUE = 50397387;
        public static final int EID_CLK_DRIVER_MINE_INVATE_SHARE_VALUE = 50397388;
        public static final int EID_CLK_DRIVER_MINE_LOGINOUT_VALUE = 50397390;
        public static final int EID_CLK_DRIVER_MINE_ABOUT_VALUE = 50397391;
        public static final int EID_CLK_DRIVER_MINE_SUGGEST_VALUE = 50397392;
        public static final int EID_CLK_DRIVER_MINE_SUGGEST_CONFIRM_VALUE = 50397393;
        public static final int EID_CLK_DRIVER_MESSAGE_FINANCE_VALUE = 50397394;
        public static final int EID_CLK_DRIVER_MESSAGE_REMIND_VALUE = 50397395;
        public static final int EID_CLK_DRIVER_REAL_RESUMBIT_VALUE = 50397396;
        public static final int EID_CLK_DRIVER_MINE_CARINFO_UPDATE_CONFIRM_VALUE = 50397397;
        public static final int EID_CLK_DRIVER_MAIN_BANNER_VALUE = 50397398;
        public static final int EID_CLK_DRIVER_MAIN_CAMERA_VALUE = 50397399;
        public static final int EID_CLK_DRIVER_MAIN_CARLOAN_VALUE = 50397400;
        public static final int EID_CLK_WZCX_SEARCH_VALUE = 50397407;
        public static final int EID_CLK_WZCX_SEARCH_SUCCESS_VALUE = 50397408;
        public static final int EID_CLK_DRIVER_WALLET_COLLECTION_VALUE = 50397376;
        public static final int EID_CLK_DRIVER_WALLET_PWD_UPDATE_NEXT_VALUE = 50397380;
        public static final int EID_CLK_DRIVER_WALLET_PWD_FORGET_NEXT_VALUE = 50397381;
        public static final int EID_CLK_WITHDRAW_PASSWORD_CHECK_VALUE = 50397219;
        public static final int EID_CLK_WITHDRAW_PASSWORD_SET_ONE_VALUE = 50397220;
        public static final int EID_CLK_WITHDRAW_PASSWORD_SET_TWO_VALUE = 50397221;
        public static final int EID_CLK_DRIVER_WALLET_CASH_CONFIRM_VALUE = 50397375;
        public static final int EID_CLK_DRIVER_WAYBILL_DETAIL_MORE_VALUE = 50397371;
        public static final int EID_CLK_WALLET_MANAGE_VALUE = 50397213;
        public static final int EID_CLK_WALLET_MANAGE_UPDATE_VALUE = 50397214;
        public static final int EID_CLK_WALLET_MANAGE_FORGET_VALUE = 50397215;
        public static final int EID_CLK_WALLET_MANAGE_RECORD_VALUE = 50397216;
        public static final int EID_CLK_WALLET_BANK_CARD_LIST_VALUE = 50397217;
        public static final int EID_CLK_WALLET_WITHDRAW_VALUE = 50397218;

        /**
         * These line, login and permission IDs continue the 0x0301 block at offsets 2 to 52
         * (50397186 to 50397236), below the offsets of the run above.
         */
        public static final int EID_CLK_LINE_ADD_VALUE = 50397231;
        public static final int EID_CLK_LINE_UPDATE_VALUE = 50397232;
        public static final int EID_CLK_LINE_DEL_VALUE = 50397233;
        public static final int EID_CLK_LINE_SEND_CITY_FILTER_VALUE = 50397234;
        public static final int EID_CLK_LINE_ARRIVE_CITY_FILTER_VALUE = 50397235;
        public static final int EID_CLK_LINE_ADD_SUBMIT_VALUE = 50397236;
        public static final int EID_CLK_LOGIN_VERIFY_VALUE = 50397188;
        public static final int EID_CLK_LOGIN_SUBMIT_VALUE = 50397189;
        public static final int EID_CLK_PERMISSION_LOCATION_ENSURE_VALUE = 50397186;
        public static final int EID_CLK_PERMISSION_LOCATION_CANCEL_VALUE = 50397187;
        /**
         * The goods IDs use the next block, based at 0x03020000 (50462720); 50462723 is offset 3.
         * An offset of 0x10000 in the previous block would equal this base, so offsets there must
         * stay below 65536 to keep the two blocks apart. Offsets in this block run from 1 to 110
         * (50462830).
         */
        public static final int EID_CLK_GOODS_PASSWORD_SWITCH_VALUE = 50462723;
        public static final int EID_CLK_GOODS_LOGIN_VALUE = 50462724;
        public static final int EID_CLK_GOODS_LOGIN_FORGET_PASSWORD_VALUE = 50462725;
        public static final int EID_CLK_GOODS_FIND_PASSWORD_VERIFY_VALUE = 50462726;
        public static final int EID_CLK_GOODS_FIND_PASSWORD_NEXT_VALUE = 50462727;
        public static final int EID_CLK_GOODS_FIND_PASSWORD_COMPLETE_VALUE = 50462728;
        public static final int EID_CLK_GOODS_UPDATE_NOW_VALUE = 50462722;
        public static final int EID_CLK_GOODS_UPDATE_REMIND_VALUE = 50462721;
        public static final int EID_CLK_OPINION_SUBMIT_VALUE = 50462780;
        public static final int EID_CLK_PASSWORD_CHANGE_NEXT_VALUE = 50462781;
        public static final int EID_CLK_PASSWORD_CHANGE_FORGET_VALUE = 50462782;
        public static final int EID_CLK_PASSWORD_CHANGE_COMPLETE_VALUE = 50462783;
        public static final int EID_CLK_HEAD_CHANGE_PICTURE_VALUE = 50462784;
        public static final int EID_CLK_HEAD_CHANGE_CAMERA_VALUE = 50462785;
        public static final int EID_CLK_HEAD_CHANGE_SAVE_VALUE = 50462786;
        public static final int EID_CLK_REAL_PERSONAL_VALUE = 50462787;
        public static final int EID_CLK_REAL_PERSONAL_SUBMIT_VALUE = 50462788;
        public static final int EID_CLK_REAL_COMPANY_VALUE = 50462789;
        public static final int EID_CLK_REAL_COMPANY_SUBMIT_VALUE = 50462790;
        public static final int EID_CLK_RECOMMEND_SHARE_SMS_VALUE = 50462791;
        public static final int EID_CLK_RECOMMEND_SHARE_WX_VALUE = 50462792;
        public static final int EID_CLK_RECOMMEND_SHARE_FR_VALUE = 50462793;
        public static final int EID_CLK_GOODS_BANKCARD_ADD_NEXT_VALUE = 50462794;
        public static final int EID_CLK_GOODS_BANKCARD_ADD_VERIFY_VALUE = 50462795;
        public static final int EID_CLK_GOODS_BANKCARD_ADD_ENSURE_VALUE = 50462796;
        public static final int EID_CLK_GOODS_BANKCARD_ADD_CARD_VALUE = 50462797;
        public static final int EID_CLK_GOODS_BANKCARD_LIST_ADD_VALUE = 50462798;
        public static final int EID_CLK_GOODS_BANKCARD_DETAIL_CHANGE_VALUE = 50462799;
        public static final int EID_CLK_GOODS_BANKCARD_CHANGE_SAVE_VALUE = 50462800;
        public static final int EID_CLK_GOODS_ACCOUNT_HEAD_PICTURE_VALUE = 50462771;
        public static final int EID_CLK_GOODS_ACCOUNT_CERTIFICATE_VALUE = 50462772;
        public static final int EID_CLK_GOODS_ACCOUNT_SHARE_VALUE = 50462773;
        public static final int EID_CLK_GOODS_ACCOUNT_LOAN_APPLY_VALUE = 50462774;
        public static final int EID_CLK_GOODS_ACCOUNT_BANKCARD_VALUE = 50462775;
        public static final int EID_CLK_LOAN_RECORD_LOAN_VALUE = 50462804;
        public static final int EID_CLK_LOAN_RECORD_REPAYMENT_VALUE = 50462805;

        /**
         * This run continues the 0x0302 block. Names that read alike still carry separate numbers.
         * For example, EID_CLK_WAYBILL_ARRIVE_VALUE is 50462819 and
         * EID_CLK_WAYBILL_CONFIRM_ARRIVE_VALUE is 50462812. Check the number, not the name, before
         * reusing either. Offsets 48, 94, 98 and 99 (50462768 is used, but 50462748, 50462814,
         * 50462818 and 50462819's neighbour 50462818 are not) show the list has gaps.
         */
        public static final int EID_CLK_TEMPLATE_ARRIVE_CITY_VALUE = 50462746;
        public static final int EID_CLK_TEMPLATE_DELETE_VALUE = 50462747;
        public static final int EID_CLK_TEMPLATE_SEND_CITY_VALUE = 50462745;
        public static final int EID_CLK_SETTING_LOGOUT_VALUE = 50462776;
        public static final int EID_CLK_SETTING_OPINION_VALUE = 50462777;
        public static final int EID_CLK_SETTING_ABOUT_VALUE = 50462778;
        public static final int EID_CLK_SETTING_PASSWORD_CHANGE_VALUE = 50462779;
        public static final int EID_CLK_SEARCH_SCREEN_VALUE = 50462736;
        public static final int EID_CLK_WAYBILL_FIND_VALUE = 50462752;
        public static final int EID_CLK_WAYBILL_FIND_CANCEL_VALUE = 50462756;
        public static final int EID_CLK_WAYBILL_FIND_CALL_VALUE = 50462757;
        public static final int EID_CLK_WAYBILL_FIND_SELECT_ENSURE_VALUE = 50462758;
        public static final int EID_CLK_WAYBILL_FIND_SELECT_CALL_VALUE = 50462759;
        public static final int EID_CLK_WAYBILL_NOW_LOCATION_VALUE = 50462760;
        public static final int EID_CLK_WAYBILL_DETAIL_CALL_VALUE = 50462761;
        public static final int EID_CLK_WAYBILL_DETAIL_CANCEL_ENSURE_VALUE = 50462762;
        public static final int EID_CLK_WAYBILL_DETAIL_CHANGE_VALUE = 50462763;
        public static final int EID_CLK_WAYBILL_DETAIL_LOCATION_VALUE = 50462764;
        public static final int EID_CLK_WAYBILL_MAP_CALL_VALUE = 50462765;
        public static final int EID_CLK_WAYBILL_MAP_LOCATION_SEND_VALUE = 50462766;
        public static final int EID_CLK_WAYBILL_ADD_ADD_VALUE = 50462769;
        public static final int EID_CLK_WAYBILL_ADD_CAMERA_VALUE = 50462768;
        public static final int EID_CLK_WAYBILL_ADD_PICTURE_VALUE = 50462767;
        public static final int EID_CLK_WAYBILL_NOW_VALUE = 50462754;
        public static final int EID_CLK_WAYBILL_WAIT_VALUE = 50462753;
        public static final int EID_CLK_WAYBILL_COMPLETE_VALUE = 50462755;
        public static final int EID_CLK_WAYBILL_ARRIVE_CITY_VALUE = 50462750;
        public static final int EID_CLK_WAYBILL_SEND_CITY_VALUE = 50462749;
        public static final int EID_CLK_WAYBILL_ADD_VALUE = 50462751;
        public static final int EID_CLK_WAIT_WAYBILL_CONFIRM_SEND_VALUE = 50462808;
        public static final int EID_CLK_WAIT_WAYBILL_CALL_DRIVER_VALUE = 50462809;
        public static final int EID_CLK_NOW_CONFIRM_ARRIVE_VALUE = 50462810;
        public static final int EID_CLK_NOW_CALL_DRIVER_VALUE = 50462811;
        public static final int EID_CLK_NOW_WAYBILL_CALL_DRIVER_VALUE = 50462813;
        public static final int EID_CLK_WAYBILL_ARRIVE_VALUE = 50462819;
        public static final int EID_CLK_WAYBILL_CONFIRM_ARRIVE_VALUE = 50462812;
        public static final int EID_CLK_RECEIPT_COMMIT_VALUE = 50462816;
        public static final int EID_CLK_RECEIPT_CONFIRM_VALUE = 50462817;
        public static final int EID_CLK_RECEIPT_SELECT_PIC_VALUE = 50462815;
        public static final int EID_CLK_GOODS_WAIT_CONFIRM_SEND_VALUE = 50462806;
        public static final int EID_CLK_GOODS_WAIT_CALL_DRIVER_VALUE = 50462807;
        public static final int EID_CLK_LOAN_APPLY_RECORD_VALUE = 50462801;
        public static final int EID_CLK_LOAN_APPLY_COMPACT_VALUE = 50462802;
        public static final int EID_CLK_LOAN_APPLY_ENSURE_VALUE = 50462803;
        public static final int EID_CLK_NEWORDER_CAR_SPEC_VALUE = 50462821;
        public static final int EID_CLK_NEWORDER_SUPPLIER_VALUE = 50462822;
        public static final int EID_CLK_NEWORDER_CAR_INFO_VALUE = 50462823;
        public static final int EID_CLK_NEWORDER_PROJECT_VALUE = 50462824;
        public static final int EID_CLK_NEWORDER_GOODS_NAME_VALUE = 50462825;
        public static final int EID_CLK_PROJECT_SUMBIT_VALUE = 50462830;
        public static final int EID_CLK_SUPPLIER_SUMBIT_VALUE = 50462829;
        public static final int EID_CLK_GOODS_NAME_SUMBIT_VALUE = 50462826;
        public static final int EID_CLK_GOODS_WAYBILL_DETAIL_EXPAND_VALUE = 50462820;

        /**
         * The network IDs draw on two further blocks, 0x01010000 (16842752) and 0x01020000
         * (16908288), mixed in one list. 16908316 is 0x0102001C, offset 28, and 16842789 is
         * 0x01010025, offset 37. The block does not follow the name prefix: EID_NET_CAR_ADD_VALUE
         * sits in 0x0102, while most EID_NET_CAR_ names sit in 0x0101. Read the number itself when
         * choosing a free neighbour.
         */
        public static final int EID_NET_APPLY_RECORDS_VALUE = 16908316;
        public static final int EID_NET_CAR_BALANCE_CARD_INFO_VALUE = 16842789;
        public static final int EID_NET_CAR_BANK_ADD_VALUE = 16842762;
        public static final int EID_NET_CAR_BANK_TYPE_VALUE = 16842763;
        public static final int EID_NET_CAR_CANCEL_PUSH_VALUE = 16842781;//取消推送
        public static final int EID_NET_CAR_CARS_VALUE = 16842766;//车列表
        public static final int EID_NET_CAR_CERTIFICATE_UPLOAD_VALUE = 16842758;//车证照更新
        public static final int EID_NET_CAR_CERTIFICATE_VALUE = 16842759;//车证照查询
        public static final int EID_NET_CAR_CONFIRM_WAYBILL_VALUE = 16842780;
        public static final int EID_NET_CAR_CREDIT_VALIDATE_VALUE = 16842768;//授信判断
        public static final int EID_NET_CAR_DEMAND_LIST_VALUE = 16842797;
        public static final int EID_NET_CAR_FEEDBACK_VALUE = 16842760;//反馈信息录入
        public static final int EID_NET_CAR_GET_LINE_LIST_VALUE = 16842793;
        public static final int EID_NET_CAR_GET_TRANSPORT_VALUE = 16842791;
        public static final int EID_NET_CAR_GLOBAL_CONFIG_VALUE = 16842776;//全局配置
        public static final int EID_NET_CAR_GPS_VALUE = 16842753;//GPS
        public static final int EID_NET_CAR_IS_USED_VALUE = 16842774;
        public static final int EID_NET_CAR_LINE_ADD_VALUE = 16842794;
        public static final int EID_NET_CAR_LINE_DELETE_VALUE = 16842796;
        public static final int EID_NET_CAR_LINE_UPDATE_VALUE = 16842795;
        public static final int EID_NET_CAR_LOAN_APPLY_VALUE = 16842801;
        public static final int EID_NET_CAR_LOAN_VERIFY_CODE_VALUE = 16842769;//发送验证码
        public static final int EID_NET_CAR_LOGISTICS_ADD_VALUE = 16842770;//班次录入
        public static final int EID_NET_CAR_LOGISTICS_LIST_VALUE = 16842765;//班次查询
        public static final int EID_NET_CAR_LOG_VALUE = 16842822;
        public static final int EID_NET_CAR_MOBILE_VALUE = 16842764;//手机号查询
        public static final int EID_NET_CAR_MY_WALLET_VALUE = 16842788;
        public static final int EID_NET_CAR_ORDER_NO_VALUE = 16842808;
        public static final int EID_NET_CAR_PAYMENT_PARAM_VALUE = 16842809;
        public static final int EID_NET_CAR_PAYMENT_PLAN_VALUE = 16842798;
        public static final int EID_NET_CAR_PWD_CHECK_VALUE = 16842817;
        public static final int EID_NET_CAR_PWD_RESET_VALUE = 16842818;
        public static final int EID_NET_CAR_BUY_CAR_REPAYMENT_VALUE = 16842805;
        public static final int EID_NET_CAR_BUY_CAR_TRANSACTION_VALUE = 16842806;
        public static final int EID_NET_CAR_PERSON_CENTER_VALUE = 16842777;
        public static final int EID_NET_CAR_LOGIN_VALUE = 16842755;//车加登录
        public static final int EID_NET_CAR_LOGIN_NO_VERIFY_VALUE = 16842757;//车加免验证码登录
        public static final int EID_NET_CAR_LOGIN_VERIFY_VALUE = 16842754;//验证码
        public static final int EID_NET_CAR_LOGIN_TOKEN_VALUE = 16842802;//token登录
        public static final int EID_NET_CAR_NOTICE_LIST_VALUE = 16842803;
        public static final int EID_NET_CAR_NOTICE_CLOSE_VALUE = 16842804;
        public static final int EID_NET_CAR_OVERDUE_REPAYMENT_VALUE = 16842799;
        public static final int EID_NET_CAR_CARD_INFO_VALUE = 16842783;
        /**
         * These bank card and limit IDs switch to the 0x0102 block, spanning 16908290 to 16908320
         * (offsets 2 to 32) across the next few groups.
         */
        public static final int EID_NET_AMOUNT_LIMIT_VALUE = 16908311;
        public static final int EID_NET_BANKCARD_CHANGE_VALUE = 16908291;
        public static final int EID_NET_BANKCARD_GET_CODE_VALUE = 16908294;
        public static final int EID_NET_BANKCARD_INFO_VALUE = 16908293;
        public static final int EID_NET_BANKCARD_VERIFY_CODE_VALUE = 16908295;
        public static final int EID_NET_BANKCARD_VERIFY_VALUE = 16908290;

        public static final int EID_NET_BANK_LIST_VALUE = 16908315;
        public static final int EID_NET_CAR_ADD_VALUE = 16908292;
        public static final int EID_NET_CARPORT_LIST_VALUE = 16908302;

        public static final int EID_NET_BORROWED_LIST_VALUE = 16908320;

        /**
         * Back in the 0x0101 block. Offsets here reach 87 (16842839), the highest in that block.
         * Gaps such as 16842828 and 16842834 are not used in this file.
         */
        public static final int EID_NET_CAR_OPEN_PAYMENT_VALUE = 16842825;
        public static final int EID_NET_CAR_CLOSE_PAYMENT_VALUE = 16842827;
        public static final int EID_NET_CAR_CASH_VALUE = 16842820;
        public static final int EID_NET_CAR_BANK_CARD_VERIFY_VALUE = 16842784;
        public static final int EID_NET_CAR_BANK_CARD_CONFIRM_VALUE = 16842785;
        public static final int EID_NET_CAR_ADD_CARD_VALUE = 16842782;
        public static final int EID_NET_CAR_ADD_REFERENCE_VALUE = 16842772;
        public static final int EID_NET_CAR_GET_PARTNER_LOGO_VALUE = 16842771;
        public static final int EID_NET_CAR_CONFIRM_PAYMENT_VALUE = 16842826;
        public static final int EID_NET_CAR_PAYMENT_CHECK_VALUE = 16842821;
        public static final int EID_NET_CAR_CARD_DEL_VALUE = 16842819;
        public static final int EID_NET_CAR_CONFIG_PARAM_VALUE = 16842812;
        public static final int EID_NET_CAR_MY_MESSAGE_VALUE = 16842778;
        public static final int EID_NET_CAR_DEMAND_DETAIL_VALUE = 16842810;
        public static final int EID_NET_CAR_GRAB_SINGLE_VALUE = 16842811;
        public static final int EID_NET_CAR_COUNTNEWLIST_VALUE = 16842838;
        public static final int EID_NET_CAR_COUNT_CALL_VALUE = 16842837;
        public static final int EID_NET_CAR_GET_WALLET_LIST_VALUE = 16842836;
        public static final int EID_NET_CAR_HAS_CERTIFACATE_WALLET_VALUE = 16842835;
        public static final int EID_NET_CAR_BIND_LL_CARD_VALUE = 16842833;
        public static final int EID_NET_CAR_GET_RECEIVER_LIST_VALUE = 16842830;
        public static final int EID_NET_CAR_GET_CHECKING_STATUS_VALUE = 16842829;
        public static final int EID_NET_CAR_IMAGE_TIME_VALUE = 16842839;
    }
}
