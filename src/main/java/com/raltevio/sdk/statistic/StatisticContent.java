/*
 * Defines the ValueType enum, whose constants carry codes 1 to 10, and package-level statistic
 * setting keys with default values.
 */
package com.raltevio.sdk.statistic;

public class  StatisticContent{

    public enum ValueType {
        /**
         * 值类型 - Double
         */
        TYPE_DOUBLE(1),
        /**
         * 值类型 - Float
         */
        TYPE_FLOAT(2),
        /**
         * 值类型 - Long
         */
        TYPE_LONG(3),
        /**
         * 值类型 - Integer
         */
        TYPE_INTEGER(4),
        /**
         * 值类型 - Boolean
         */
        TYPE_BOOL(5),
        /**
         * 值类型 - String
         */
        TYPE_STRING(6),
        /**
         * 值类型 - Byte
         */
        TYPE_BYTES(7),
        /**
         * 值类型 - Message
         */
        TYPE_MESSAGE(8),
        /**
         * 值类型 - JSONObject
         */
        TYPE_JSON(9),
        /**
         * 值类型 - NULL
         */
        TYPE_NULL(10);

        /**
         * Numeric code assigned to each constant; no accessor exists in this enum.
         */
        private int type;

        ValueType(int type) {
            this.type = type;
        }
    }

    /**
     * Each KEY_ name pairs with the VALUE_ default of the same suffix: maxDay is 7, maxCount is
     * 1000, minCount is 100 and intval is 5.
     */
    static final String KEY_STATISTIC_MAX_DAY = "maxDay";
    static final String KEY_STATISTIC_MAX_COUNT = "maxCount";
    static final String KEY_STATISTIC_MIN_COUNT = "minCount";
    static final String KEY_STATISTIC_INTERVAL = "intval";

    static final int VALUE_STATISTIC_MAX_DAY = 7;
    static final int VALUE_STATISTIC_MAX_COUNT = 1000;
    static final int VALUE_STATISTIC_MIN_COUNT = 100;
    static final int VALUE_STATISTIC_INTERVAL = 5;
}
