package com.sm.announcer;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Sets the local time the app reads (Calendar and date formats in the default time zone): a time
 * zone whose offset makes this instant the wanted weekday, hour and minute, five seconds in.
 */
public class LocalClock {

    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    /**
     * dayOfWeek as Calendar.MONDAY ... Calendar.SUNDAY.
     */
    public static void set(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        target.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        target.set(Calendar.HOUR_OF_DAY, hour);
        target.set(Calendar.MINUTE, minute);
        target.set(Calendar.SECOND, 5);
        target.set(Calendar.MILLISECOND, 0);
        TimeZone.setDefault(new SimpleTimeZone((int) (target.getTimeInMillis() - now), "test"));
    }

    public static void reset() {
        TimeZone.setDefault(ORIGINAL);
    }
}
