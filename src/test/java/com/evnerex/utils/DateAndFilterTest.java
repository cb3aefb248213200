package com.evnerex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateAndFilterTest {

    private static long at(int daysAgo, int hour, int minute) {
        // Seconds and milliseconds are kept from the current time. Days are counted on the
        // calendar, not in 24-hour steps.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void messageDatesByCalendarDay() {
        // Just after midnight today still shows only the time.
        assertEquals("00:05", DateFormatUtil.getMsgDate(at(0, 0, 5)));
        // Yesterday is named by calendar day, even when it was under 24 hours ago.
        assertEquals("昨天 23:59", DateFormatUtil.getMsgDate(at(1, 23, 59)));
        long older = at(2, 9, 30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(older) + " 09:30",
                DateFormatUtil.getMsgDate(older));
    }

    @Test
    public void onlyTheObserverAtTheIndexIsNotified() {
        final List<String> seen = new ArrayList<>();
        FilterObservable observable = new FilterObservable();
        for (int i = 0; i < 3; i++) {
            final int n = i;
            FilterObserver observer = new FilterObserver() {
                @Override
                public void update(boolean isClick) {
                    seen.add(n + ":" + isClick);
                }
            };
            observable.addObserver(observer);
            // Each observer is added twice. Index 2 still reaches the third observer, so a
            // repeated add doesn't take another index.
            observable.addObserver(observer);
        }
        observable.notifyOneObserver(2, true);
        observable.notifyOneObserver(1, false);
        // Indexes out of range, below 0 or at the count, reach nobody and don't throw.
        observable.notifyOneObserver(-1, false);
        observable.notifyOneObserver(3, true);
        assertEquals("[2:true, 1:false]", seen.toString());
        observable.deleteObservers();
        // With all observers removed, index 0 reaches nobody.
        observable.notifyOneObserver(0, true);
        assertEquals(2, seen.size());
    }
}
