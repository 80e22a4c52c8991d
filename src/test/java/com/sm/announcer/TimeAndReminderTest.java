/*
 * Tests the announcements made once a minute under a pinned clock: LocalClock fixes the weekday
 * and the time. Setup clears the tables, installs WorkManager's test instance and starts the
 * speech service. The time tests save a schedule preference and build MainActivity, then read what
 * was spoken. The reminder tests instead store a reminder and run one tick through
 * Announcements.minuteTick, then check both the speech and the posted notifications.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.datalayers.storage.tables.TblReminder;
import com.sm.announcer.services.TimerJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import models.Reminder;

/**
 * The per-minute tick, from MainActivity's start (ReminderWork, then TimerJobService each minute),
 * reaching TimeReceiver and ReminderReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAndReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        FreshDatabase.clear();
        // The test instance runs the work MainActivity enqueues on WorkManager's synchronous test
        // executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        Announcements.startService();
    }

    @After
    public void reset() {
        // LocalClock is set through static calls, so the pinned time is undone here to keep it out
        // of other tests.
        LocalClock.reset();
        FreshDatabase.clear();
    }

    /**
     * Pins the clock to a Wednesday at hour:minute in 24-hour form and saves the schedule under
     * key_schedule. Then it takes MainActivity through setup (create, start, resume) and returns
     * what was spoken.
     */
    private List<String> startAppAt(int hour, int minute, String schedule) {
        LocalClock.set(Calendar.WEDNESDAY, hour, minute);
        AppPref.getInstance(app).setValue(app.getString(R.string.key_schedule), schedule);
        Robolectric.buildActivity(MainActivity.class).setup();
        return Announcements.spoken();
    }

    /**
     * Stores the time in 12-hour form with a separate P.M or A.M mark; the date is the word Today.
     */
    private void storeReminder(String text, String time, String amPm) {
        Reminder reminder = new Reminder();
        reminder.setMessage(text);
        reminder.setTime(time);
        reminder.setAmPm(amPm);
        reminder.setDate("Today");
        new TblReminder(app).insertData(reminder);
    }

    private List<Notification> posted() {
        // Every notification the shadow manager holds, so the tests filter this list or compare
        // its size instead of expecting exactly one.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void startTicksAndSpeaksTheTimeAtAMinuteOfThePlanThenSchedulesTheNextTick() {
        // 15:30 is spoken in 12-hour form as 3:30 PM.
        assertEquals(Arrays.asList("The time is 3:30 PM"), startAppAt(15, 30, "3"));

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job is the next tick, and TimerJobService runs it.
        assertEquals(TimerJobService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
        // its work is done when onStartJob returns, so the job does not stay running
        assertFalse(Robolectric.buildService(TimerJobService.class).create().get().onStartJob(null));
    }

    @Test
    public void minuteOutsideThePlanIsSilent() {
        // The same minute under schedule "2" is silent, so the schedule value decides, not the
        // clock alone.
        assertEquals(Collections.emptyList(), startAppAt(15, 30, "2"));
    }

    @Test
    public void reminderIsSpokenAtItsTimeAndPostsANotificationThatOpensTheApp() {
        // 21:45 matches the stored 09:45 P.M, since 21 - 12 = 9.
        LocalClock.set(Calendar.WEDNESDAY, 21, 45);
        storeReminder("Take the pills", "09:45", "P.M");

        // Runs a single tick instead of starting MainActivity.
        Announcements.minuteTick();

        assertEquals(Arrays.asList("Take the pills"), Announcements.spoken());
        // Picks the notification that carries a title, as the reminder's does.
        Notification reminder = posted().stream().filter(n -> n.extras.containsKey(Notification.EXTRA_TITLE)).findFirst().get();
        assertEquals("Reminder Message", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take the pills", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderWithNotificationsOffIsOnlySpoken() {
        LocalClock.set(Calendar.WEDNESDAY, 21, 45);
        storeReminder("Take the pills", "09:45", "P.M");
        AppPref.getInstance(app).setValue(app.getString(R.string.key_send_notification), false);
        // Counted before the tick, so that only notifications the tick adds are compared.
        int before = posted().size();

        Announcements.minuteTick();

        assertEquals(Arrays.asList("Take the pills"), Announcements.spoken());
        assertEquals(before, posted().size());
    }
}
