package com.evnerex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转人民币大写, e.g. 1234.56 -> "壹仟贰佰叁拾肆元伍角陆分", 10001 -> "壹万零壹元整".
 */
public class NumberToCN {

    private static final String[] CN_NUMBER = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    private static final String[] CN_UNIT = {"", "拾", "佰", "仟"};

    private static final String[] CN_SECTION = {"", "万", "亿", "万亿"};

    /**
     * The amount is rounded half up to fen. Zero gives "零元整", a negative amount starts with "负".
     */
    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        // Rounding comes first, so 0.005 becomes 0.01 ("壹分") and 0.004 becomes 0 ("零元整").
        BigDecimal money = numberOfMoney.setScale(2, RoundingMode.HALF_UP);
        if (money.signum() == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (money.signum() < 0) {
            sb.append("负");
            money = money.negate();
        }
        String integer = money.toBigInteger().toString();
        // Whole fen taken modulo 100: 12.34 gives 1234 % 100 = 34, so jiao 3 and fen 4.
        long fraction = money.movePointRight(2).longValue() % 100;
        int jiao = (int) (fraction / 10);
        int fen = (int) (fraction % 10);

        boolean hasInteger = !"0".equals(integer);
        if (hasInteger) {
            // zero records skipped zeros, so a single 零 is written before the next non-zero digit:
            // 1005 gives "壹仟零伍元".
            boolean zero = false;
            boolean sectionHasDigit = false;
            int len = integer.length();
            for (int i = 0; i < len; i++) {
                int digit = integer.charAt(i) - '0';
                int pos = len - 1 - i;
                if (digit != 0) {
                    if (zero) {
                        sb.append(CN_NUMBER[0]);
                        zero = false;
                    }
                    sb.append(CN_NUMBER[digit]).append(CN_UNIT[pos % 4]);
                    sectionHasDigit = true;
                } else {
                    zero = true;
                }
                // At each section's last digit, its name (万, 亿) is added only if the section had a
                // digit, so 100000000 gives "壹亿元整" with no 万.
                if (pos % 4 == 0) {
                    if (sectionHasDigit) {
                        sb.append(CN_SECTION[pos / 4]);
                    }
                    sectionHasDigit = false;
                }
            }
            sb.append("元");
        }

        if (jiao == 0 && fen == 0) {
            sb.append("整");
        } else {
            if (jiao != 0) {
                sb.append(CN_NUMBER[jiao]).append("角");
            } else if (hasInteger) {
                sb.append(CN_NUMBER[0]);
            }
            if (fen != 0) {
                sb.append(CN_NUMBER[fen]).append("分");
            }
        }
        return sb.toString();
    }
}
