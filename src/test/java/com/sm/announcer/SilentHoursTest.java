/*
 * Silences one grid cell, then fires each announcer's trigger: the minute tick for time and
 * reminders, a charging broadcast, a ringing-call broadcast, and notifications posted to
 * NotificationListenerService for SMS and for a selected app. Announcements records what is
 * spoken, so an empty list after a trigger means that announcer stayed quiet. Both tests read
 * spoken() as the text said since the previous call. Tables are cleared before and after each
 * test, and the clock is reset after it.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.common.module.storage.AppPref;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblReminder;
import com.sm.announcer.services.NotificationListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import models.AppInfo;
import models.Reminder;

/**
 * A '1' in the silentHours cell of the current hour and weekday keeps every announcer quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class SilentHoursTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref prefs = AppPref.getInstance(app);

    @Before
    public void clearTables() {
        FreshDatabase.clear();
    }

    @After
    public void reset() {
        LocalClock.reset();
        FreshDatabase.clear();
    }

    /**
     * The ringing number matches the contact installed in the first test, so an announced call
     * names that contact.
     */
    private void ring() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
                TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+1 555 0100"));
    }

    /**
     * Reports charging at level 37 of scale 100.
     */
    private void charge() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_CHARGING).putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Builds a new listener service for each post; the second test keeps a single listener
     * instead.
     */
    private void post(String pkg, String ticker) {
        post(Robolectric.buildService(NotificationListenerService.class).create().get(), pkg, ticker);
    }

    private void post(NotificationListenerService listener, String pkg, String ticker) {
        // The app announcement reads the content text, as in "Notification from Mail says Hi"; the
        // ticker may be null.
        Notification notification = new Notification.Builder(app, "c").setTicker(ticker).setContentText("Hi").build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
    }

    /**
     * Reads the stored grid, replaces one hour's row and writes it back joined with commas,
     * leaving the other rows as they were.
     */
    private void silence(int hour, String row) {
        String[] rows = prefs.getValue("silentHours", "").split(",");
        rows[hour] = row;
        prefs.setValue("silentHours", String.join(",", rows));
    }

    @Test
    public void silentCellMutesTimeReminderBatteryCallSmsAndAppButNotTheNextDay() {
        // Row 14 with only Wednesday's flag set: the one cell this test silences.
        silence(14, "140010000");
        prefs.setValue(app.getString(R.string.key_schedule), "2");
        prefs.setValue("power_connected", true);
        // A reminder at 02:00 P.M matches the fixed 14:00, so the minute tick would announce it if
        // the cell were not silent.
        Reminder reminder = new Reminder();
        reminder.setMessage("Meeting");
        reminder.setTime("02:00");
        reminder.setAmPm("P.M");
        new TblReminder(app).insertData(reminder);
        AppInfo mail = new AppInfo();
        mail.setAppName("Mail");
        mail.setPackageName("com.example.mail");
        mail.setIsSelected(1);
        new TblInstalledApplications(app).insertData(mail);
        // This number matches the one ring() sends, so Thursday's call is announced by name.
        DeviceContacts.install("Ann Lee", "+1 555 0100");
        // The SMS notification is posted from this package, which is made the default SMS app.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        // The clock is set after the data is stored and before the service starts.
        LocalClock.set(Calendar.WEDNESDAY, 14, 0);
        Announcements.startService();

        Runnable[] announcers = {Announcements::minuteTick, this::charge, this::ring,
                () -> post("com.android.messaging", "+1 555 0100: Hi"), () -> post("com.example.mail", null)};
        // Each trigger runs in turn, and spoken() must be empty after every one.
        for (Runnable announcer : announcers) {
            announcer.run();
            assertEquals(Collections.emptyList(), Announcements.spoken());
        }

        // Thursday's flag in row 14 is '0', so the same hour on the next day lets the call
        // through.
        LocalClock.set(Calendar.THURSDAY, 14, 0);
        ring();
        assertEquals(Arrays.asList("Incoming call, Ann Lee is calling"), Announcements.spoken());
    }

    @Test
    public void hourTickedAfterTheListenerStartedMutesAppNotifications() {
        AppInfo mail = new AppInfo();
        mail.setAppName("Mail");
        mail.setPackageName("com.example.mail");
        mail.setIsSelected(1);
        new TblInstalledApplications(app).insertData(mail);
        LocalClock.set(Calendar.WEDNESDAY, 14, 0);
        Announcements.startService();
        // A single listener receives both posts, which shows that a silent cell written after the
        // listener was created still takes effect.
        NotificationListenerService listener = Robolectric.buildService(NotificationListenerService.class).create().get();
        post(listener, "com.example.mail", null);
        assertEquals(Arrays.asList("Notification from Mail says Hi"), Announcements.spoken());

        // Writing the cell after the first post needs no restart of the listener or service.
        silence(14, "140010000");
        post(listener, "com.example.mail", null);
        assertEquals(Collections.emptyList(), Announcements.spoken());
    }
}
