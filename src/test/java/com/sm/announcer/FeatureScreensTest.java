/*
 * Drives the call, message, app-notification, time and battery screens, each a fragment hosted by
 * MainFragmentsControlActivity, as a user would, and checks the raw entries in the "AppPref"
 * shared preferences. setUp grants the phone, contacts and notification permissions, marks the
 * app's listener as enabled, drops the network and empties the database, so the tiles open their
 * screens directly. A test opens a screen from a fresh home, taps rows and switches with tap,
 * answers each dialog with fillDialog and round-trips pickers with selectAllIn. The screen is kept
 * as a controller so its lifecycle can be stepped by hand. Tap order matters, because fillDialog
 * always acts on the newest dialog.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.AppSelectionActivity;
import com.sm.announcer.activities.ContactsSelectionActivity;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.MainFragmentsControlActivity;
import com.sm.announcer.activities.MessageContactsSelectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The call, message, app notification, time and battery screens, opened from the home tiles; each
 * setting must land under the key its announcer reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {

    /**
     * The test's application; its shadow records every started activity, which the helpers pop one
     * at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The pickers load in AsyncTasks: run them in line, their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With these grants and the listener entry below, the tiles start their screens instead of
        // asking for permission or access first.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        // The entry is the package name and the listener service class joined by a slash, which is
        // the form the app checks for access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.sm.announcer.services.NotificationListenerService");
        // Offline: no ad-server reply (from whatever listens on this machine) sends home on to its demo.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Runs before any screen opens, so no screen reads rows that an earlier test wrote.
        FreshDatabase.clear();
    }

    @After
    public void tearDown() {
        // Drops the inline executor set in setUp, so it does not carry over into later tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Builds a new home for each call, taps the tile, and builds the screen from the intent home
     * started. setup() runs create, start and resume. The controller is returned rather than the
     * activity, so selectAllIn and leaveAndReturn can drive pause, stop and restart.
     */
    private ActivityController<MainFragmentsControlActivity> open(int tile) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(home, tile);
        return Robolectric.buildActivity(MainFragmentsControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static void tap(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            // Idling after each click lets a dialog or posted work from one tap settle before the
            // next tap; a dialog-opening row is therefore passed last, as with
            // rlRepeatAnnouncement.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Types into the open dialog's fields (id, text, ...), then presses the given button. */
    private static Dialog fillDialog(int button, Object... idsAndTexts) {
        // Only the newest dialog is filled, so the tap that opened it must come just before this
        // call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Arguments come in id/text pairs, for example (R.id.edtPrefixMessage, "Call from"). With
        // no pairs it only presses the button, which is how the radio choices such as
        // rbRepeatTwice are picked.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * The picker the screen started: select all, back, and the screen comes to the front again
     * (with the picker's result first when it was started for one).
     */
    private void selectAllIn(Class<? extends Activity> picker, ActivityController<MainFragmentsControlActivity> screen, boolean forResult) {
        // The screen's first started activity must be the picker; reading it also removes it from
        // the queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Pausing and stopping the screen mirrors it going behind the picker.
        screen.pause().stop();
        ActivityController<? extends Activity> pick = Robolectric.buildActivity(picker, started).setup();
        // The picker's AsyncTask load runs inline, but its result is posted, so the looper must
        // run before the rows exist.
        shadowOf(Looper.getMainLooper()).idle();
        tap(pick.get(), R.id.tvSelection);
        pick.get().onBackPressed();
        // The picker is destroyed before the screen restarts, which is the order the platform uses
        // when back closes the top activity.
        pick.pause().stop().destroy();
        screen.restart().start();
        if (forResult) {
            // Delivered between start and resume, where onActivityResult falls. Back sets no
            // result, so the code is RESULT_CANCELED with no data, and the screen must act on the
            // selection it stored itself.
            shadowOf(screen.get()).receiveResult(started, Activity.RESULT_CANCELED, null);
        }
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void leaveAndReturn(ActivityController<MainFragmentsControlActivity> screen) {
        // One full background and foreground cycle, so whatever the screen reads again in onStart
        // or onResume overwrites its switches.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStored(Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // getAll().get returns null for a key that was never written, so a null expected value
            // asserts that the key is absent. Values compare with equals, so the string "3" does
            // not match the integer 3. The key is used as the failure message.
            assertEquals((String) keysAndValues[i], keysAndValues[i + 1],
                    app.getSharedPreferences("AppPref", 0).getAll().get(keysAndValues[i]));
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertRefused(Dialog dialog) {
        // A refusal shows this toast and leaves the dialog open, so nothing is stored.
        assertEquals("Enter proper voice message", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void callScreenSetsWhatTheCallAnnouncerReads() {
        // Two name/number pairs, so selecting all gives the "2 contacts selected" label checked
        // below.
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob Ray", "+1 555 0101");
        ActivityController<MainFragmentsControlActivity> call = open(R.id.rlCall);
        // One tap each flips the defaults: the switches end true and both headphone rows end
        // false.
        tap(call.get(), R.id.swCallAnnouncer, R.id.swReadNumber, R.id.swSavedContacts, R.id.swSelectedContacts,
                R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlRepeatAnnouncement);
        fillDialog(R.id.rbRepeatTwice);
        tap(call.get(), R.id.rlCustomCallMsg);
        fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "Call from", R.id.edtPostfixMessage, "is on the line");
        tap(call.get(), R.id.rlSelectContacts);
        selectAllIn(ContactsSelectionActivity.class, call, false);

        // The repeat choice is stored as a string one above the spoken count in these cases:
        // "Repeat twice" is stored as "3". The headphone keys start with an underscore and are
        // shared with the time and battery screens.
        assertStored("key_call_shout_enable", true, "key_call_shout_read_number", true, "key_call_shout_saved_contact", true,
                "key_call_shout_selected_contact", true, "_device_state_headphone_on", false, "_device_state_headphone_off", false,
                "key_call_shout_repetetion", "3", "call_state_prefix_message", "Call from", "call_state_postfix_message", "is on the line");
        assertEquals("Repeat twice", text(call.get(), R.id.tvRepeat));
        assertEquals("2 contacts selected", text(call.get(), R.id.tvSelectedContacts));
    }

    @Test
    public void callMessageTooShortIsRefused() {
        ActivityController<MainFragmentsControlActivity> call = open(R.id.rlCall);
        tap(call.get(), R.id.rlCustomCallMsg);
        // The two-letter prefix "Hi" is refused, while "Call from" in the test above is kept.
        assertRefused(fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "Hi"));
        assertStored("call_state_prefix_message", null);
    }

    @Test
    public void messageScreenSetsWhatTheMessageAnnouncerReads() {
        // Three contacts this time, which matches the "3 contacts selected" label.
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob Ray", "+1 555 0101", "Cy Ode", "+1 555 0102");
        ActivityController<MainFragmentsControlActivity> message = open(R.id.rlMessage);
        tap(message.get(), R.id.swMessageAnnouncer, R.id.swReadNumber, R.id.swSavedContacts, R.id.swSelectedContacts,
                R.id.swReadMessage, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlRepeatAnnouncement);
        // "Repeat once" is stored as "2", the same offset of one as on the call screen.
        fillDialog(R.id.rbRepeatOnce);
        tap(message.get(), R.id.rlCustomMessageMsg);
        fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "Text from", R.id.edtPostfixMessage, "and it reads");
        tap(message.get(), R.id.rlSelectContacts);
        selectAllIn(MessageContactsSelectionActivity.class, message, false);

        // The enable key comes from a string resource rather than a literal. The null for
        // "key_call_shout_saved_contact" proves that the message screen's saved-contacts switch
        // writes only its own key.
        assertStored(app.getString(R.string.key_sms_shout_enable), true, "key_sms_shout_read_number", true,
                "key_message_shout_saved_contact", true, "key_call_shout_saved_contact", null,
                "key_message_shout_selected_contact", true, "key_read_content", true,
                "msg_state_device_state_headphone_on", false, "msg_state_device_state_headphone_off", false,
                "key_sms_shout_repetetion", "2", "msg_state_prefix_msg", "Text from", "msg_state_postfix_msg", "and it reads");
        assertEquals("3 contacts selected", text(message.get(), R.id.tvSelectedContacts));
    }

    @Test
    public void appNotificationScreenWithNoListenerEverEnabledSendsToTheListenerSettings() {
        // A null entry means the setting was never written, which is different from the empty
        // string used elsewhere.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", null);
        AppPref.getInstance(app).setValue("notificationAccessEnable", true);
        // Opens the fragment directly through the "open_fragment" extra, so home's own access
        // check is skipped and only the screen's check runs.
        Robolectric.buildActivity(MainFragmentsControlActivity.class, new Intent().putExtra("open_fragment", "AppNotificationFragment")).setup();

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Besides sending the user to the listener settings, the screen resets the stored flag
        // that claimed access was on.
        assertStored("notificationAccessEnable", false);
    }

    @Test
    public void messageTextTooShortIsRefused() {
        ActivityController<MainFragmentsControlActivity> message = open(R.id.rlMessage);
        tap(message.get(), R.id.rlCustomMessageMsg);
        // A short postfix is refused too, so the check is not only on the prefix.
        assertRefused(fillDialog(R.id.cvOk, R.id.edtPostfixMessage, "Says"));
        assertStored("msg_state_postfix_msg", null);
    }

    @Test
    public void appNotificationsTurnOnOnceAppsAreSelected() {
        ActivityController<MainFragmentsControlActivity> apps = open(R.id.rlAppNotification);
        tap(apps.get(), R.id.swAppNotification);
        // Turning the switch on first shows a confirmation whose message asks the user to pick
        // apps.
        assertEquals(app.getString(R.string.app_selection_msg), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMsg)).getText().toString());
        fillDialog(R.id.tvDelete);
        // Confirming starts AppSelectionActivity for a result, so the result is delivered before
        // resume.
        selectAllIn(AppSelectionActivity.class, apps, true);
        // After the return, the switch is stored as on and the label counts the single app that
        // was listed.
        assertStored("key_app_shout_enable", true);
        assertEquals("1 apps selected", text(apps.get(), R.id.tvSelectedApps));

        tap(apps.get(), R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlRepeatAnnouncement);
        fillDialog(R.id.rbRepeatOnce);
        tap(apps.get(), R.id.rlCustomAppMsg);
        fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "News from", R.id.edtPostfixMessage, "which says");
        assertStored("app_state_device_state_headphone_on", false, "app_state_device_state_headphone_off", false,
                "key_app_shout_repetetion", "2", "app_state_prefix_message", "News from", "app_state_postfix_message", "which says");

        // The user's choice holds when the screen comes back to the front.
        tap(apps.get(), R.id.swAppNotification);
        // Each toggle is followed by a full leave and return, so the stored value and the shown
        // switch must survive the screen reloading its state.
        leaveAndReturn(apps);
        assertStored("key_app_shout_enable", false);
        tap(apps.get(), R.id.swAppNotification);
        leaveAndReturn(apps);
        // Turning on again with apps already selected fills no confirmation, and the key still
        // reads true.
        assertStored("key_app_shout_enable", true);
        assertTrue(((Checkable) apps.get().findViewById(R.id.swAppNotification)).isChecked());
    }

    @Test
    public void appNotificationsStayOffWhenAppSelectionIsDeclined() {
        ActivityController<MainFragmentsControlActivity> apps = open(R.id.rlAppNotification);
        tap(apps.get(), R.id.swAppNotification);
        // Cancelling the confirmation must leave the switch off, write false, and start no picker.
        fillDialog(R.id.tvCancel);
        assertStored("key_app_shout_enable", false);
        assertFalse(((Checkable) apps.get().findViewById(R.id.swAppNotification)).isChecked());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void timeScreenSetsWhatTheTimeAnnouncerReads() {
        ActivityController<MainFragmentsControlActivity> time = open(R.id.rlTime);
        tap(time.get(), R.id.swTimeAnnouncer, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlPlans);
        // The 15-minute plan is stored under "key_schedule" as "4", and its description reads
        // "Every 15 minutes".
        fillDialog(R.id.rb15Minutes);
        tap(time.get(), R.id.rlRepeatAnnouncement);
        fillDialog(R.id.rbRepeatOnce);
        tap(time.get(), R.id.rlCustomTimeMsg);
        fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "The time is");

        // Only the prefix was entered here, so no postfix key is asserted.
        assertStored("key_time_shout_enable", true, "_device_state_headphone_on", false, "_device_state_headphone_off", false,
                "key_schedule", "4", "key_time_shout_repetetion", "2", "time_state_prefix_message", "The time is");
        assertEquals("Every 15 minutes", text(time.get(), R.id.tvPlanDescrp));
    }

    @Test
    public void timePrefixTooShortIsRefused() {
        ActivityController<MainFragmentsControlActivity> time = open(R.id.rlTime);
        tap(time.get(), R.id.rlCustomTimeMsg);
        // A three-letter prefix is refused as well.
        assertRefused(fillDialog(R.id.cvOk, R.id.edtPrefixMessage, "Now"));
        assertStored("time_state_prefix_message", null);
    }

    @Test
    public void batteryScreenSetsWhatTheBatteryAnnouncerReads() {
        ActivityController<MainFragmentsControlActivity> battery = open(R.id.rlBatteryStatus);
        // The stored keys do not follow the switch ids. After one tap each, two of the five
        // battery keys end false and three end true.
        tap(battery.get(), R.id.swPowerConnected, R.id.swPowerDisconnected, R.id.swLowBattery, R.id.swFullBattery,
                R.id.swAnnounceBatteryLevel, R.id.rlHeadphoneOn, R.id.rlHeadphoneOff, R.id.rlWhenToAnnounce);
        fillDialog(R.id.rb50Percent);
        tap(battery.get(), R.id.rlRepeatAnnouncement);
        fillDialog(R.id.rbRepeatTwice);

        // The 50% choice is stored as "3" under "announceTime", and "Repeat twice" is stored as
        // "3", as on the call screen.
        assertStored("power_connected", true, "power_disconnected", true, "low_battery", false, "remove_charger", true,
                "battery_status", false, "_device_state_headphone_on", false, "_device_state_headphone_off", false,
                "announceTime", "3", "key_status_shout_repetition", "3");
        assertEquals("Every 50%", text(battery.get(), R.id.tvWhenToAnnounce));
    }
}
