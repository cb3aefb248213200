package com.kj.xanalytics.proto;

/**
 * Holder class for the analytics event enum. It is final and has only static nested members, so it
 * is never extended.
 */
public final class XEventType {

    /**
     * Event ids for analytics, used through protobuf lite's EnumLite interface. Each id is a
     * 32-bit int, and ids must stay distinct because protobuf rejects two enum entries with the
     * same number unless aliasing is enabled.
     */
    public enum AnalyticsEvent
    implements com.google.protobuf.Internal.EnumLite {
        ;
        /**
         * Wire number returned by getNumber. It is fixed per constant and never changes after
         * construction.
         */
        private final int value;
        /**
         * Protobuf lite calls this to get the number it writes when serializing, so the value here
         * is what other readers see on the wire.
         */
        @Override
        public final int getNumber() { return value; }
        /**
         * The _VALUE fields are compile-time int constants, so javac copies them into every class
         * that uses them, including switch case labels. After changing one, recompile all code
         * that refers to it, or old copies keep the old number. In hex these ids fall into blocks
         * that line up with the name prefixes. Every EID_NET_ id here is either 0x0101xxxx or
         * 0x0102xxxx, for example 16908289 = 0x01020001. The constants are not listed in numeric
         * order, so check the whole list for a clash before adding one.
         */
        public static final int EID_NET_GOODS_LOG_VALUE = 16908289;
        /**
         * First id in the 0x0101xxxx block: 16842756 = 0x01010004, low 16 bits = 4. Ids in this
         * block run up to 16842834 (low part 82) and leave gaps.
         */
        public static final int EID_NET_CAR_USR_VALUE = 16842756;
        public static final int EID_NET_CAR_VERIFY_CODE_VALUE = 16842761;
        public static final int EID_NET_GOODS_LOGIN_VALUE = 16908329;
        public static final int EID_NET_CAR_WAYBILL_VALUE = 16842767;
        public static final int EID_NET_CAR_WAYBILL_LIST_VALUE = 16842779;
        public static final int EID_NET_CAR_SEARCH_LOGISTICS_VALUE = 16842773;
        public static final int EID_NET_CAR_UPLOAD_FILE_VALUE = 16842775;
        public static final int EID_NET_CAR_SAVE_INFO_VALUE = 16842790;
        public static final int EID_NET_CAR_PWD_SET_VALUE = 16842815;
        public static final int EID_NET_CAR_REPAYMENT_VALUE = 16842800;
        public static final int EID_NET_CAR_QUOTE_AUTHORITY_VALUE = 16842807;
        public static final int EID_NET_CAR_RECOMMEND_TRACKING_VALUE = 16842814;
        public static final int EID_NET_CAR_STATUS_ORDER_NO_VALUE = 16842813;
        public static final int EID_NET_CAR_PWD_UPDATE_VALUE = 16842816;
        public static final int EID_NET_CAR_WAYBILL_DETAIL_VALUE = 16842792;
        public static final int EID_NET_CAR_VALIDAT_PAYMENT_VALUE = 16842824;
        public static final int EID_NET_CAR_UPDATE_VALUE = 16842823;
        public static final int EID_NET_CAR_UPLOAD_VALUE = 16842828;
        public static final int EID_NET_GOODS_UPDATE_PWD_TWO_VALUE = 16908336;
        public static final int EID_NET_GOODS_GET_RECEIPTMSG_VALUE = 16908344;
        public static final int EID_NET_GOODS_REGISTER_PWD_SET_VALUE = 16908337;
        public static final int EID_NET_GOODS_CONFIRM_WAYCOMPLETE_VALUE = 16908342;
        public static final int EID_NET_GOODS_FIND_PWD_ONE_VALUE = 16908333;
        public static final int EID_NET_GOODS_REGISTER_VERIFY_VALUE = 16908330;
        public static final int EID_NET_GOODS_REGISTER_VALUE = 16908332;
        public static final int EID_NET_GOODS_FIND_PWD_TWO_VALUE = 16908334;
        public static final int EID_NET_CERTIFICATION_INFO_VALUE = 16908335;
        public static final int EID_NET_GOODS_LOGIN_TOKEN_VALUE = 16908338;
        public static final int EID_NET_GOODS_GET_CARS_VALUE = 16908339;
        public static final int EID_NET_GOODS_TMS_CONFIRMWAYBILL_VALUE = 16908341;
        public static final int EID_NET_GOODS_APP_UPDATE_VALUE = 16908340;
        public static final int EID_NET_GOODS_UPLOAD_RECEIPT_VALUE = 16908343;
        public static final int EID_NET_GOODS_CONFIRM_RECEIPT_VALUE = 16908345;
        public static final int EID_NET_GOODS_SUPPLIER_LIST_VALUE = 16908346;
        public static final int EID_NET_GOODS_GOODS_LIST_VALUE = 16908347;
        public static final int EID_NET_GOODS_PROJECT_LIST_VALUE = 16908348;
        public static final int EID_NET_GOODS_COMPANY_CAR_LIST_VALUE = 16908349;
        public static final int EID_NET_GETDRIVEINFO_VALUE = 16908350;
        public static final int EID_NET_LOAN_REPAYMENT_LIST_VALUE = 16908296;
        public static final int EID_NET_REAL_VALUE = 16908297;
        public static final int EID_NET_LINE_DELETE_VALUE = 16908299;
        public static final int EID_NET_LINE_LIST_VALUE = 16908298;
        public static final int EID_NET_LINE_ADD_VALUE = 16908300;
        public static final int EID_NET_GOODS_UPDATE_VALUE = 16908326;
        public static final int EID_NET_CAR_WALLET_DETAIL_VALUE = 16842787;
        public static final int EID_NET_VALID_OLD_PWD_VALUE = 16908327;
        public static final int EID_NET_GLOBAL_CONFIG_VALUE = 16908325;
        public static final int EID_NET_FEEDBACK_VALUE = 16908328;
        public static final int EID_NET_GOODS_FIND_PWD_VALUE = 16908331;
        public static final int EID_NET_GARAGE_CAR_LIST_VALUE = 16908322;
        public static final int EID_NET_WAYBILL_TRAJECTORY_VALUE = 16908321;
        public static final int EID_NET_WAYBILL_DETAIL_VALUE = 16908323;
        public static final int EID_NET_WAYBILL_CHANGE_VALUE = 16908306;
        public static final int EID_NET_FIND_CAR_CANCEL_VALUE = 16908308;
        public static final int EID_NET_CAR_WALLET_VERIFY_VALUE = 16842786;
        public static final int EID_NET_WAYBILL_ADD_VALUE = 16908305;
        public static final int EID_NET_OPEN_POSITION_VALUE = 16908304;
        public static final int EID_NET_QUOTE_VALID_VALUE = 16908309;
        public static final int EID_NET_RECOMMEND_DRIVER_LIST_VALUE = 16908307;
        public static final int EID_NET_WAYBILL_LIST_VALUE = 16908324;
        public static final int EID_NET_DRIVER_CREDIT_VALUE = 16908303;
        public static final int EID_NET_FIND_CAR_DEMAND_VALUE = 16908319;
        public static final int EID_NET_DEL_WAYBILL_VALUE = 16908318;
        public static final int EID_NET_CONFIG_PARAM_CANCEL_FIND_VALUE = 16908317;
        public static final int EID_NET_DRIVER_ATTENTION_VALUE = 16908301;
        public static final int EID_NET_DEMAND_LIST_VALUE = 16908310;
        public static final int EID_NET_HEAD_UPLOAD_VALUE = 16908314;
        public static final int EID_NET_IS_BIND_BANK_VALUE = 16908313;
        public static final int EID_NET_LOAN_APPLY_VALUE = 16908312;
        public static final int EID_NET_CAR_UPDATE_MOBILE_FORLL_VALUE = 16842831;
        public static final int EID_NET_CAR_VALID_VERIFY_CODE_FORLL_VALUE = 16842832;
        public static final int EID_NET_CAR_UPLOAD_Re_DRECEIPT_VALUE = 16842834;
        /**
         * EID_PAGE_ ids begin at 33619969 = 0x02010001 and rise by one per constant up to 33620058
         * (low part 90). Every id at this size is at least 2^21 and below 2^28, so each one takes
         * four bytes as a protobuf varint.
         */
        public static final int EID_PAGE_CAR_LOADING_VALUE = 33619969;
        public static final int EID_PAGE_CAR_LOGIN_VALUE = 33619970;
        public static final int EID_PAGE_FEED_BACK_VALUE = 33619971;
        public static final int EID_PAGE_CAR_REAL_NAME_VALUE = 33619972;
        public static final int EID_PAGE_CAR_REAL_UPDATE_VALUE = 33619973;
        public static final int EID_PAGE_CAR_REAL_CAR_VALUE = 33619974;
        public static final int EID_PAGE_CAR_MOULD_FILTER_VALUE = 33619975;
        public static final int EID_PAGE_CAR_LENGTH_FILTER_VALUE = 33619976;
        public static final int EID_PAGE_DRIVING_LICENSE_PIC_VALUE = 33619977;
        public static final int EID_PAGE_MOBILE_DETAIL_VALUE = 33619978;
        public static final int EID_PAGE_MOBILE_UPDATE_VALUE = 33619979;
        public static final int EID_PAGE_RECOMMEND_ADD_VALUE = 33619980;
        public static final int EID_PAGE_REMIND_CASH_VALUE = 33619981;
        public static final int EID_PAGE_REMIND_GOODS_VALUE = 33619982;
        public static final int EID_PAGE_REMIND_WAYBILL_VALUE = 33619983;
        public static final int EID_PAGE_WALLET_VALUE = 33619984;
        public static final int EID_PAGE_WITHDRAW_PASSWORD_VALUE = 33619985;
        public static final int EID_PAGE_WITHDRAW_PASSWORD_SET_VALUE = 33619986;
        public static final int EID_PAGE_WITHDRAW_PASSWORD_ENSURE_VALUE = 33619987;
        public static final int EID_PAGE_WITHDRAW_PASSWORD_FORGET_VALUE = 33619988;
        public static final int EID_PAGE_CAR_BANK_CARD_ADD_VALUE = 33619989;
        public static final int EID_PAGE_BANK_CARD_VERIFY_VALUE = 33619990;
        public static final int EID_PAGE_BANK_CARD_PWD_SET_VALUE = 33619991;
        public static final int EID_PAGE_BANK_CARD_PWD_ENSURE_VALUE = 33619992;
        public static final int EID_PAGE_WALLET_RECORD_VALUE = 33619993;
        public static final int EID_PAGE_CAR_LINE_VALUE = 33619994;
        public static final int EID_PAGE_CAR_LINE_ADD_VALUE = 33619995;
        public static final int EID_PAGE_CITY_FILTER_VALUE = 33619996;
        public static final int EID_PAGE_CAR_HEAD_VALUE = 33619997;
        public static final int EID_PAGE_CAR_GOODS_DETAIL_VALUE = 33619998;
        public static final int EID_PAGE_CAR_GRAB_DETAIL_VALUE = 33619999;
        public static final int EID_PAGE_CAR_GRAB_VALUE = 33620000;
        public static final int EID_PAGE_CAR_DEBIT_PAY_VALUE = 33620001;
        public static final int EID_PAGE_CAR_WAYBILL_VALUE = 33620002;
        public static final int EID_PAGE_CAR_FREIGHT_APPLY_VALUE = 33620003;
        public static final int EID_PAGE_CAR_MY_RECOMMEND_VALUE = 33620004;
        public static final int EID_PAGE_BUY_CAR_APPLY_VALUE = 33620005;
        public static final int EID_PAGE_CAR_LOAN_VALUE = 33620006;
        public static final int EID_PAGE_CAR_LOAN_RECORD_VALUE = 33620007;
        public static final int EID_PAGE_CAR_LOAN_REPAYMENT_VALUE = 33620008;
        public static final int EID_PAGE_CAR_ACCOUNT_VALUE = 33620009;
        public static final int EID_PAGE_CAR_SETTING_VALUE = 33620010;
        public static final int EID_PAGE_CAR_USER_VALUE = 33620011;
        public static final int EID_PAGE_CAR_NOTICE_DETAIL_VALUE = 33620012;
        public static final int EID_PAGE_CAR_BANK_CARD_VALUE = 33620013;
        public static final int EID_PAGE_CAR_INFO_PERFECT_VALUE = 33620014;
        public static final int EID_PAGE_CAR_DATE_FILTER_VALUE = 33620015;
        public static final int EID_PAGE_CAR_DETAIL_PAY_RESULT_VALUE = 33620016;
        public static final int EID_PAGE_CAR_COLLECTION_PASSWORD_VALUE = 33620017;
        public static final int EID_PAGE_CAR_COLLECTION_OPEN_VALUE = 33620018;
        public static final int EID_PAGE_CAR_COLLECTION_UPDATE_VALUE = 33620019;
        public static final int EID_PAGE_CAR_ABOUT_VALUE = 33620020;
        public static final int EID_PAGE_CAR_WITHDRAW_COMPLETE_VALUE = 33620021;
        public static final int EID_PAGE_CAR_WITHDRAW_NOTICE_VALUE = 33620022;
        public static final int EID_PAGE_CAR_WITHDRAW_VALUE = 33620023;
        public static final int EID_PAGE_CAR_WALLET_OPEN_VALUE = 33620024;
        public static final int EID_PAGE_CAR_PHOTO_CUT_VALUE = 33620025;
        public static final int EID_PAGE_CAR_CAR_DETAIL_VALUE = 33620026;
        public static final int EID_PAGE_CAR_REPAYMENT_COMPLETE_VALUE = 33620027;
        public static final int EID_PAGE_CAR_REPAYMENT_LOAN_VALUE = 33620028;
        public static final int EID_PAGE_CAR_GRAB_TIME_VALUE = 33620029;
        public static final int EID_PAGE_CAR_PHOTO_SELECTOR_VALUE = 33620030;
        public static final int EID_PAGE_CAR_WAYBILL_DETAIL_VALUE = 33620031;
        public static final int EID_PAGE_CAR_APPLANCHER_VALUE = 33620032;
        public static final int EID_PAGE_CAR_OCR_VALUE = 33620033;
        public static final int EID_PAGE_CAR_REAL_DETAIL_VALUE = 33620034;
        public static final int EID_PAGE_CAR_COLLECTION_LIST_VALUE = 33620035;
        public static final int EID_PAGE_CAR_UPDATE_ACCOUNT_MOBILE_VALUE = 33620036;
        public static final int EID_PAGE_CAR_UPDATE_GET_VERIFY_CODE_VALUE = 33620037;
        public static final int EID_PAGE_CAR_UPDATE_MOBILE_CONFIRM_VALUE = 33620038;
        public static final int EID_PAGE_CAR_RECEIPT_COMMIT_VALUE = 33620039;
        public static final int EID_PAGE_CAR_NEW_REAL_NAME_VALUE = 33620040;
        public static final int EID_PAGE_CAR_NEW_REAL_CAR_VALUE = 33620041;
        public static final int EID_PAGE_CAR_NEW_REAL_NAME_COMMIT_VALUE = 33620042;
        public static final int EID_PAGE_CAR_OPEN_WALLET_LIST_VALUE = 33620043;
        public static final int EID_PAGE_CAR_REAL_NAME_UPDATE_VALUE = 33620044;
        public static final int EID_PAGE_CAR_REAL_CAR_UPDATE_VALUE = 33620045;
        public static final int EID_PAGE_OCR_TIME_VALUE = 33620046;
        public static final int EID_PAGE_DRIVER_LOAN_STATUS_VALUE = 33620047;
        public static final int EID_PAGE_DRIVER_LOAN_APPLY_INFO_VALUE = 33620048;
        public static final int EID_PAGE_DRIVER_LOAN_APPLY_PHOTO_VALUE = 33620049;
        public static final int EID_PAGE_DRIVER_LOAN_MAIN_VALUE = 33620050;
        public static final int EID_PAGE_DRIVER_LOAN_MESSAGE_VALUE = 33620051;
        public static final int EID_PAGE_DRIVER_LOAN_DRAW_VALUE = 33620052;
        public static final int EID_PAGE_DRIVER_LOAN_RECOND_VALUE = 33620053;
        public static final int EID_PAGE_DRIVER_LOAN_BORROW_DETAIL_VALUE = 33620054;
        public static final int EID_PAGE_DRIVER_LOAN_REPAY_DETAIL_VALUE = 33620055;
        public static final int EID_PAGE_DRIVER_LOAN_PLAN_VALUE = 33620056;
        public static final int EID_PAGE_DRIVER_LOAN_SIGN_VALUE = 33620057;
        public static final int EID_PAGE_DRIVER_LOAN_SPEND_PHOTO_VALUE = 33620058;
        /**
         * Second page block, starting at 33685505 = 0x02020001 and running without gaps to
         * 33685555 (low part 51). It sits 65536 above the previous block's base: 33685504 −
         * 33619968 = 65536.
         */
        public static final int EID_PAGE_GOODS_LOADING_VALUE = 33685505;
        public static final int EID_PAGE_GOODS_LOGIN_VALUE = 33685506;
        public static final int EID_PAGE_GOODS_GET_VERIFY_CODE_VALUE = 33685507;
        public static final int EID_PAGE_GOODS_SET_PASSWORD_VALUE = 33685508;
        public static final int EID_PAGE_CARPORT_VALUE = 33685509;
        public static final int EID_PAGE_SEARCH_CAR_VALUE = 33685510;
        public static final int EID_PAGE_CREDIT_PIC_VALUE = 33685511;
        public static final int EID_PAGE_DELIVER_GOODS_VALUE = 33685512;
        public static final int EID_PAGE_GOODS_TEMPLATE_VALUE = 33685513;
        public static final int EID_PAGE_GOODS_TEMPLATE_ADD_VALUE = 33685514;
        public static final int EID_PAGE_CITY_SELECT_VALUE = 33685515;
        public static final int EID_PAGE_GOODS_NAME_SELECT_VALUE = 33685516;
        public static final int EID_PAGE_GOODS_CAR_FILTER_VALUE = 33685517;
        public static final int EID_PAGE_MEMO_VALUE = 33685518;
        public static final int EID_PAGE_GOODS_WAYBILL_VALUE = 33685519;
        public static final int EID_PAGE_WAYBILL_FIND_CAR_VALUE = 33685520;
        public static final int EID_PAGE_WAYBILL_WAIT_VALUE = 33685521;
        public static final int EID_PAGE_WAYBILL_NOW_VALUE = 33685522;
        public static final int EID_PAGE_WAYBILL_COMPLETE_VALUE = 33685523;
        public static final int EID_PAGE_FIND_CAR_VALUE = 33685524;
        public static final int EID_PAGE_GOODS_WAYBILL_DETAIL_VALUE = 33685525;
        public static final int EID_PAGE_WAYBILL_MAP_VALUE = 33685526;
        public static final int EID_PAGE_WAYBILL_ADD_VALUE = 33685527;
        public static final int EID_PAGE_GOODS_MY_ACCOUNT_VALUE = 33685528;
        public static final int EID_PAGE_GOODS_SETTING_VALUE = 33685529;
        public static final int EID_PAGE_GOODS_OPINION_VALUE = 33685530;
        public static final int EID_PAGE_GOODS_ABOUT_VALUE = 33685531;
        public static final int EID_PAGE_INPUT_OLD_VALUE = 33685532;
        public static final int EID_PAGE_INPUT_NEW_VALUE = 33685533;
        public static final int EID_PAGE_HEAD_PORTRAIT_VALUE = 33685534;
        public static final int EID_PAGE_REAL_NAME_VALUE = 33685535;
        public static final int EID_PAGE_REAL_NAME_COMPLETE_VALUE = 33685536;
        public static final int EID_PAGE_REAL_COMPANY_COMPLETE_VALUE = 33685537;
        public static final int EID_PAGE_RECOMMEND_VALUE = 33685538;
        public static final int EID_PAGE_BANK_CARD_ADD_VALUE = 33685539;
        public static final int EID_PAGE_GOODS_BANK_CARD_VERIFY_VALUE = 33685540;
        public static final int EID_PAGE_GOODS_BANK_CARD_LIST_VALUE = 33685541;
        public static final int EID_PAGE_GOODS_BANK_CARD_DETAIL_VALUE = 33685542;
        public static final int EID_PAGE_GOODS_BANK_CARD_CHANGE_VALUE = 33685543;
        public static final int EID_PAGE_LOAN_APPLY_VALUE = 33685544;
        public static final int EID_PAGE_LOAN_RECORD_VALUE = 33685545;
        public static final int EID_PAGE_GOODS_BIG_PIC_VALUE = 33685546;
        public static final int EID_PAGE_GOODS_RECEIPT_COMMIT_VALUE = 33685547;
        public static final int EID_PAGE_GOODS_RECEIPT_CONFIRM_VALUE = 33685548;
        public static final int EID_PAGE_GOODS_WAYBILL_COMPLETE_VALUE = 33685549;
        public static final int EID_PAGE_GOODS_SUPPLIER_NAME_VALUE = 33685550;
        public static final int EID_PAGE_GOODS_CAR_INFO_VALUE = 33685551;
        public static final int EID_PAGE_GOODS_GOODS_NAME_VALUE = 33685552;
        public static final int EID_PAGE_GOODS_PROJECT_VALUE = 33685553;
        public static final int EID_PAGE_ROTE_SELECTED_VALUE = 33685554;
        public static final int EID_PAGE_RECEIPT_ADDRESS_VALUE = 33685555;
        /**
         * EID_PMS_ ids use a high byte of 0x04: 67174401 = 0x04010001. At about 6.7e7 they are
         * still below 2^28 = 268435456, so they also encode in four varint bytes. An id at or
         * above 2^28 would need five.
         */
        public static final int EID_PMS_CAR_CAMERA_VALUE = 67174401;
        public static final int EID_PMS_CAR_LOCATION_VALUE = 67174402;
        public static final int EID_PMS_CAR_SD_CARD_VALUE = 67174403;
        /**
         * Kept only for callers of the int-based lookup. It returns exactly what forNumber returns
         * for the same number, so new code should call forNumber directly.
         */
        @Deprecated
        public static AnalyticsEvent valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Number-to-enum map that protobuf lite uses when it parses a field of this type. It holds
         * no state, so one shared instance is enough.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
            AnalyticsEvent> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<AnalyticsEvent>() {
                    // Delegates to forNumber, so parsing and direct lookups always resolve a
                    // number to the same constant.
                    @Override
                    public AnalyticsEvent findValueByNumber(int number) {
                        return AnalyticsEvent.forNumber(number);
                    }
                };
    }

}
