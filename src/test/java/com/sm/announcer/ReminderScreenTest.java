/*
 * Drives the reminder screen through Robolectric by clicks alone, then checks the results in the
 * reminder table, the shared preferences, toasts and view visibility. Each test opens home and
 * taps its reminder tile, then rebuilds the started MainFragmentsControlActivity from the recorded
 * intent. From there it works the reminder list and its create and edit dialog. setUp fixes the
 * clock, grants notification permission, cuts the network and empties the database before every
 * test, and tearDown puts the clock back. The helpers idle the main looper or force a layout pass,
 * so that posted work has run and list rows exist before an assertion reads them.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.MainFragmentsControlActivity;
import com.sm.announcer.datalayers.storage.tables.TblReminder;
import com.sm.announcer.fragments.ReminderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import models.Reminder;

/**
 * The reminder screen and its list, opened from the home tile, with "now" Wednesday 14:00.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreenTest {

    /**
     * The single Robolectric application for this test; the preferences and the reminder table are
     * both read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The refusal tests depend on this hour: 13:30 and 13:00 fall before 14:00 today and are
        // refused, while 15:45 falls after it and is accepted.
        LocalClock.set(Calendar.WEDNESDAY, 14, 0);
        // Granted before any activity is built, so every screen that checks POST_NOTIFICATIONS
        // finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Offline: no ad-server reply (from whatever listens on this machine) sends home on to its demo.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The database helper outlives a test: start with no reminders.
        FreshDatabase.clear();
    }

    @After
    public void tearDown() {
        LocalClock.reset();
    }

    /**
     * Home is built through its whole lifecycle and its tile is clicked. Robolectric records the
     * intent that click starts, and building the fragment host from that intent gives it the same
     * extras home sent.
     */
    private MainFragmentsControlActivity openReminders() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home, R.id.rlReminder);
        return Robolectric.buildActivity(MainFragmentsControlActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks the ids in the order given and idles the main looper after each click, so a dialog or
     * fragment posted by one click exists before the next id is looked up.
     */
    private static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills the reminder dialog: message, a time from its time picker, then Save. */
    private static void saveReminder(Dialog dialog, String message, int hour, int minute) {
        ((EditText) dialog.findViewById(R.id.edtReminderMsg)).setText(message);
        // This click opens the time picker as the newest dialog, so it is fetched at once, before
        // anything else can open a dialog.
        dialog.findViewById(R.id.ivEditTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button passes the picked time back to the reminder dialog. Save is pressed
        // only after this, so the new time is part of what gets saved.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.findViewById(R.id.cvSave).performClick();
        // Runs the work the save posted, such as the list refresh, before the caller asserts on
        // the table or the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out. An exact 1000 by 2000
     * pass makes child 0 the first row, so that row's edit and delete icons can be clicked.
     */
    private static View firstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvReminders);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /**
     * Flattens each stored reminder to "message time ampm date", for example "Take pills 03:45
     * P.M" followed by the date, so the whole table can be compared with a single assertEquals.
     */
    private List<String> storedReminders() {
        List<String> rows = new ArrayList<>();
        for (Reminder reminder : new TblReminder(app).getAllReminders()) {
            rows.add(reminder.getMessage() + " " + reminder.getTime() + " " + reminder.getAmPm() + " " + reminder.getDate());
        }
        return rows;
    }

    /**
     * Takes alternating key and value arguments and compares each value with the raw entry in the
     * "AppPref" file. getAll keeps the stored type, so true must match a Boolean and "2" a String.
     * Each key is also the failure message.
     */
    private void assertStored(Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals((String) keysAndValues[i], keysAndValues[i + 1],
                    app.getSharedPreferences("AppPref", 0).getAll().get(keysAndValues[i]));
        }
    }

    @Test
    public void remindersAreSetUpCreatedEditedAndDeleted() {
        MainFragmentsControlActivity screen = openReminders();
        // The four clicks run in order; the last one opens the repeat dialog, which the next line
        // answers.
        tap(screen, R.id.swReminderAnnouncer, R.id.swSendAnnouncementNoti, R.id.rlHeadphoneOn, R.id.rlRepeatAnnouncement);
        // The assertion below expects this repeat-once choice to be stored as the string "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.rbRepeatOnce).performClick();
        assertStored("key_reminder_shout_enable", true, "key_send_notification", false,
                "_device_state_headphone_on", false, "key_reminder_shout_repetetion", "2");

        // The empty view shows here because setUp cleared the table.
        tap(screen, R.id.rlReminderList);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());
        tap(screen, R.id.cvCreateReminder);
        // 15:45 is later than the fixed 14:00, so the reminder is accepted for today and stored in
        // 12-hour form as 03:45 P.M.
        saveReminder(ShadowDialog.getLatestDialog(), "Take pills", 15, 45);
        // Today's date is formatted the same way as the stored date, so the expected row matches
        // whatever day the test runs on.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(List.of("Take pills 03:45 P.M " + today), storedReminders());
        assertEquals(View.GONE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());

        // The edit icon reopens the dialog on the existing reminder; the table still holding
        // exactly one row afterwards shows it was changed, not added.
        firstRow(screen).findViewById(R.id.ivReminderUpdate).performClick();
        // The hour is stored zero-padded with its suffix: 9:05 becomes 09:05 A.M.
        saveReminder(ShadowDialog.getLatestDialog(), "Call mom", 9, 5);
        assertEquals(List.of("Call mom 09:05 A.M " + today), storedReminders());

        // The delete icon opens a confirmation, and only its tvDelete removes the row. The idle
        // then lets the list refresh, so the empty view comes back.
        firstRow(screen).findViewById(R.id.ivReminderDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), storedReminders());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());

        // Back from the list returns the same container to ReminderFragment rather than closing
        // the activity.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frag_container) instanceof ReminderFragment);
    }

    @Test
    public void reminderWithoutMessageOrForAnEarlierTimeTodayIsRefused() {
        // The same dialog takes two saves. The empty message sets an error on the field and stores
        // nothing. 13:30 is half an hour before the fixed 14:00, so it gets the invalid-time
        // toast, and the dialog stays open.
        MainFragmentsControlActivity screen = openReminders();
        tap(screen, R.id.rlReminderList, R.id.cvCreateReminder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is still open after this first refusal, which lets the second saveReminder
        // reuse it.
        saveReminder(dialog, "", 15, 45);
        assertEquals("Please Enter Value", ((EditText) dialog.findViewById(R.id.edtReminderMsg)).getError().toString());
        saveReminder(dialog, "Take pills", 13, 30);
        assertEquals("Please Select Valid Date And Time", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(List.of(), storedReminders());
    }

    @Test
    public void earlierTimeTodayIsRefusedAfterAnotherDialogPickedTomorrow() {
        // A first dialog sets tomorrow's date and saves 09:05. A second dialog opened afterwards
        // must start from today again, so 13:00 is refused and the table still holds one row.
        MainFragmentsControlActivity screen = openReminders();
        tap(screen, R.id.rlReminderList, R.id.cvCreateReminder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivEditDate).performClick();
        // Calendar.add carries over into month and year, so the last day of a month gives the
        // first day of the next.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's callback set the date in the reminder dialog before the time is picked
        // and Save is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        saveReminder(dialog, "Call mom", 9, 5);
        assertEquals(1, storedReminders().size());

        tap(screen, R.id.cvCreateReminder);
        saveReminder(ShadowDialog.getLatestDialog(), "Take pills", 13, 0);
        assertEquals("Please Select Valid Date And Time", ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedReminders().size());
    }
}
