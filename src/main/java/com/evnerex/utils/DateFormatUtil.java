package com.evnerex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message times: today "HH:mm", yesterday "昨天 HH:mm", earlier "yyyy-MM-dd HH:mm" (calendar days
 * in the device's time zone).
 */
public class DateFormatUtil {

    public static String getMsgDate(long timeMillis) {
        Calendar msg = Calendar.getInstance();
        msg.setTimeInMillis(timeMillis);
        Calendar day = Calendar.getInstance();
        Date date = new Date(timeMillis);
        if (isSameDay(msg, day)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Calendar.add also rolls the year, so on 1 January the previous 31 December still counts
        // as yesterday.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(msg, day)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Both fields are compared, because DAY_OF_YEAR alone would match the same day of another
        // year.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
