/*
 * Unit checks of the AppUtils helpers the announcers share. The first helpers handle the
 * silent-hours grid, stored as 24 comma-joined rows, each a two-digit hour followed by seven day
 * flags. The others convert between 12- and 24-hour clocks for reminders. No screen is built.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AppUtils;
import models.Reminder;

/**
 * The rules the announcers share: where a weekday and an hour sit in the stored silent-hours grid,
 * and the 12/24-hour clock that reminders are stored and matched in.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentHoursAndClockRulesTest {

    @Test
    public void dayAndHourPickTheirCellOfTheStoredGrid() {
        // Each row is its two-digit hour followed by seven '0' flags; hour 7, for example, gives
        // "070000000".
        String[] rows = new String[24];
        for (int hour = 0; hour < 24; hour++) {
            rows[hour] = String.format("%02d0000000", hour);
        }
        // Wednesday 14:00 silent, as SilentHoursActivity writes it (Monday is the first flag)
        rows[14] = "140010000";
        // join must produce comma-separated rows, since splitting on "," has to give all 24 back.
        String stored = AppUtils.join(rows);

        String[] read = stored.split(",");
        assertEquals(24, read.length);
        // Row 14 is selected, and Wednesday's index is 4, the only '1' in "140010000"; Thursday,
        // at 5, is '0'.
        assertEquals('1', read[AppUtils.getHourIndex("14")].charAt(AppUtils.getDayIndex("Wednesday")));
        assertEquals('0', read[AppUtils.getHourIndex("14")].charAt(AppUtils.getDayIndex("Thursday")));
        assertEquals('0', read[AppUtils.getHourIndex("07")].charAt(AppUtils.getDayIndex("Wednesday")));
        // Day flags start after the two hour digits: Monday at 2 through Sunday at 8.
        assertEquals(2, AppUtils.getDayIndex("Monday"));
        assertEquals(8, AppUtils.getDayIndex("Sunday"));
    }

    @Test
    public void twelveHourClockRoundTripsInBothSuffixForms() {
        // 0 and 12 both become 12, and afternoon hours drop by 12: 13 gives 1 and 23 gives 11.
        assertEquals(12, AppUtils.to12Hour(0));
        assertEquals(12, AppUtils.to12Hour(12));
        assertEquals(1, AppUtils.to12Hour(13));
        assertEquals(11, AppUtils.to12Hour(23));

        // Both suffix forms, "A.M" and "AM", are accepted. 12 A.M gives 0, 12 P.M stays 12, and 9
        // PM gives 21.
        assertEquals(0, AppUtils.to24Hour(12, "A.M"));
        assertEquals(12, AppUtils.to24Hour(12, "P.M"));
        assertEquals(21, AppUtils.to24Hour(9, "PM"));
        assertEquals(9, AppUtils.to24Hour(9, "AM"));
        // Every hour from 0 to 23 survives the round trip, with P.M chosen from 12 onward.
        for (int hour = 0; hour < 24; hour++) {
            assertEquals(hour, AppUtils.to24Hour(AppUtils.to12Hour(hour), hour > 11 ? "P.M" : "A.M"));
        }
    }

    @Test
    public void storedReminderTimeGivesTheHourItIsMatchedAt() {
        Reminder evening = new Reminder();
        evening.setTime("09:30");
        evening.setAmPm("P.M");
        Reminder midnight = new Reminder();
        midnight.setTime("12:05");
        midnight.setAmPm("AM");

        // The first two characters of "09:30" give 9, and with the P.M reminder's offset
        // adjustHour returns 21. "12:05" with AM gives 0.
        assertEquals(21, AppUtils.adjustHour(Integer.parseInt(evening.getTime().substring(0, 2)), evening.getOffset()));
        assertEquals(0, AppUtils.adjustHour(Integer.parseInt(midnight.getTime().substring(0, 2)), midnight.getOffset()));
    }
}
