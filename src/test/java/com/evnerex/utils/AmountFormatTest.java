package com.evnerex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class AmountFormatTest {

    @Test
    public void uppercaseAmountsReadAsWritten() {
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", NumberToCN.number2CNMontrayUnit(new BigDecimal("1234.56")));
        // A run of zeros inside a group reads as a single 零.
        assertEquals("壹万零壹元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("10001")));
        assertEquals("壹拾万元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("100000")));
        // The empty 万 group between 亿 and 伍佰 gives a single 零 too.
        assertEquals("壹亿零伍佰元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("100000500")));
        assertEquals("叁元零伍分", NumberToCN.number2CNMontrayUnit(new BigDecimal("3.05")));
        // With no whole yuan and a nonzero fraction, the yuan part is left out. Zero alone still
        // reads 零元整.
        assertEquals("伍角", NumberToCN.number2CNMontrayUnit(new BigDecimal("0.5")));
        assertEquals("零元整", NumberToCN.number2CNMontrayUnit(BigDecimal.ZERO));
        assertEquals("负壹元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("-1")));
        // 1.005 rounds half up to 1.01.
        assertEquals("壹元零壹分", NumberToCN.number2CNMontrayUnit(new BigDecimal("1.005")));
    }

    @Test
    public void loanAndWaybillAmounts() {
        assertEquals("12,345.60", DriverLoanNumberFormateUtil.format(12345.6));
        // format1 drops the thousands separators that format puts in. Both keep two decimals.
        assertEquals("12345.60", DriverLoanNumberFormateUtil.format1(12345.6));
        assertEquals("950.00", DriverLoanNumberFormateUtil.format1(950));
        // waybillFormat drops trailing zeros, so "1200.50" reads 1,200.5, and empty input reads 0.
        assertEquals("1,200.5元", DriverLoanNumberFormateUtil.waybillFormat("1200.50"));
        assertEquals("0元", DriverLoanNumberFormateUtil.waybillFormat(""));
        assertEquals("1,200.50", DriverLoanNumberFormateUtil.waybillDetialFormat("1200.5"));
        // Text that isn't a number gives 0.00.
        assertEquals("0.00", DriverLoanNumberFormateUtil.waybillDetialFormat("abc"));
    }
}
