/*
 * Robolectric tests that drive the real screens with clicks and typed text, reaching each picker
 * by clicking its opener on the screen that opens it. Rows are read back from the list views, and
 * their stored effects are checked in the tables and in the AppPref counters. The helper open
 * walks the queue of started activities until it finds the wanted screen, then builds that screen
 * from the intent. The helpers rows, texts and row locate list rows through one of their text
 * views. Every action is followed by idling the main looper, so posted work and AsyncTask results
 * have landed before the assertions run.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.AppSelectionActivity;
import com.sm.announcer.activities.ContactsSelectionActivity;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.MainFragmentsControlActivity;
import com.sm.announcer.activities.MasterControlActivity;
import com.sm.announcer.activities.MessageContactsSelectionActivity;
import com.sm.announcer.activities.SilentHoursActivity;
import com.sm.announcer.activities.VoiceHistoryActivity;
import com.sm.announcer.datalayers.storage.tables.TblCallContact;
import com.sm.announcer.datalayers.storage.tables.TblHistory;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;
import com.sm.announcer.services.ForgroundServiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.AppUtils;

/**
 * The pickers and lists, each opened from the screen that opens it: call and message contacts,
 * apps, silent hours and the voice history.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersAndListsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the pickers' AsyncTasks run their background part at once; results still come through the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts with empty tables, so counts such as the selected total reflect only
        // that test's clicks.
        FreshDatabase.clear();
    }

    @After
    public void tearDown() {
        // The voice history test moves LocalClock, and resetting it here puts later tests back on
        // the real clock.
        LocalClock.reset();
        FreshDatabase.clear();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including AsyncTask results and list updates.
        // Both click and type call it, so the next assertion sees the finished state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static ActivityController<MainFragmentsControlActivity> featureScreen(String fragment) {
        // The "open_fragment" extra chooses which feature screen MainFragmentsControlActivity
        // shows. setup() takes the activity through to resumed.
        return Robolectric.buildActivity(MainFragmentsControlActivity.class,
                new Intent().putExtra("open_fragment", fragment)).setup();
    }

    /** Clicks the opener and launches the activity it started. */
    private <T extends Activity> T open(Activity from, int opener, Class<T> screen) {
        // The click may start other activities as well, and activities started earlier stay
        // queued. The loop therefore pops intents in order and skips any that are not for the
        // wanted screen.
        click(from.findViewById(opener));
        Intent started;
        do {
            // Once the queue is empty this returns null, so a screen that was never started makes
            // the loop fail with a NullPointerException.
            started = shadowOf(app).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(screen.getName()));
        // Building from the started intent hands the screen the same extras the opener put in it.
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return opened;
    }

    private static List<View> rows(Activity screen, int list) {
        ViewGroup group = screen.findViewById(list);
        List<View> rows = new ArrayList<>();
        // For a RecyclerView these are the rows it has laid out, in on-screen order, not every
        // item in its adapter.
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(group.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(Activity screen, int list, int text) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen, list)) {
            texts.add(((TextView) row.findViewById(text)).getText().toString());
        }
        return texts;
    }

    private static View row(Activity screen, int list, int text, String value) {
        // A value that is not shown gives index -1, and get then throws, which fails the test.
        return rows(screen, list).get(texts(screen, list, text).indexOf(value));
    }

    private static void type(Activity screen, String text) {
        ((TextView) screen.findViewById(R.id.edtSearch)).setText(text);
        idle();
    }

    private static void answerConfirm(int button) {
        // The latest dialog is the confirmation the previous click opened. Tests pass tvDelete to
        // confirm or tvCancel to back out.
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    private int pref(String key) {
        // The default of -1 tells a counter that was never written apart from one set to 0.
        return AppPref.getInstance(app).getValue(key, -1);
    }

    private void installLauncherApp(String label, String packageName) {
        // Builds an installed package with a label and one activity carrying a MAIN and LAUNCHER
        // filter, so the package appears among launcher activities.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // addIntentFilterForActivity declares a checked exception, and wrapping it in
            // AssertionError fails the test instead of forcing every caller to declare it.
            packageManager.addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void callPickerStoresEachChoiceAndKeepsItWhenReopened() {
        DeviceContacts.install("Zed", "+1 555 0103", "Ann Lee", "+1 555 0100", "Bob", "+1 555 0101");
        Activity callScreen = featureScreen("CallFragment").get();
        Activity picker = open(callScreen, R.id.rlSelectContacts, ContactsSelectionActivity.class);
        // The contacts were installed as Zed, Ann Lee, Bob but are listed by name.
        assertEquals(Arrays.asList("Ann Lee", "Bob", "Zed"), texts(picker, R.id.rvSelectedContactList, R.id.tvName));

        // "bo" matches "Bob" despite the capital B.
        type(picker, "bo");
        assertEquals(Arrays.asList("Bob"), texts(picker, R.id.rvSelectedContactList, R.id.tvName));
        click(row(picker, R.id.rvSelectedContactList, R.id.tvName, "Bob").findViewById(R.id.swSelectContact));
        // The table holds the number with its spaces removed: "+1 555 0101" becomes "+15550101".
        assertTrue(new TblCallContact(app).checkIsDataIsSelected("+15550101"));
        assertEquals(1, pref("selected_contacts_size"));
        // Back first clears the filter; the selected contact sorts first
        picker.onBackPressed();
        // After Back, this idle lets the cleared filter redraw the list before it is read.
        idle();
        // Because Back only cleared the filter, the picker is still open.
        assertFalse(picker.isFinishing());
        // The selected contact now comes first, and the rest follow by name.
        assertEquals(Arrays.asList("Bob", "Ann Lee", "Zed"), texts(picker, R.id.rvSelectedContactList, R.id.tvName));

        // re-opened with a new contact read before the known ones and one renamed
        DeviceContacts.install("Cat", "+1 555 0104", "Zed Lee", "+1 555 0103", "Bob", "+1 555 0101", "Ann Lee", "+1 555 0100");
        // Reopening reads the device contacts again. Cat is read first and "Zed Lee" replaces
        // "Zed" for the same number.
        picker = open(callScreen, R.id.rlSelectContacts, ContactsSelectionActivity.class);
        // Only the first three rows are checked: the selected Bob, then Ann Lee and Cat by name.
        assertEquals(Arrays.asList("Bob", "Ann Lee", "Cat"), texts(picker, R.id.rvSelectedContactList, R.id.tvName).subList(0, 3));
        assertTrue(new TblCallContact(app).checkIsDataIsSelected("+15550101"));
        // The new contact joins the table unselected.
        assertFalse(new TblCallContact(app).checkIsDataIsSelected("+15550104"));

        // Select all covers the four device contacts now known, Cat, Zed Lee, Bob and Ann Lee, and
        // the counter follows the table.
        click(picker.findViewById(R.id.tvSelection));
        assertEquals(4, new TblCallContact(app).getSelectedCount());
        assertEquals(4, pref("selected_contacts_size"));
        // The renamed contact's stored name follows the device's new name. The test expects it at
        // index 0 of getDataFromSelected.
        assertEquals("Zed Lee", new TblCallContact(app).getDataFromSelected().get(0).getName());
    }

    @Test
    public void callPickerKeepsTheChoicesWhenUnselectAllIsCancelled() {
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "+1 555 0101");
        Activity picker = open(featureScreen("CallFragment").get(), R.id.rlSelectContacts, ContactsSelectionActivity.class);
        // The first click selects every contact. The second asks for confirmation to unselect them
        // all, and Cancel leaves both selected.
        click(picker.findViewById(R.id.tvSelection));

        click(picker.findViewById(R.id.tvSelection));
        answerConfirm(R.id.tvCancel);

        assertEquals(2, new TblCallContact(app).getSelectedCount());
        assertEquals(2, pref("selected_contacts_size"));
    }

    @Test
    public void messagePickerStoresTheChoicesAndTheCountTheMessageScreenShows() {
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "+1 555 0101");
        ActivityController<MainFragmentsControlActivity> messageScreen = featureScreen("MessageFragment");
        Activity picker = open(messageScreen.get(), R.id.rlSelectContacts, MessageContactsSelectionActivity.class);
        // The message screen is paused and stopped, as when the picker covers it, so the restart
        // further down runs its return path.
        messageScreen.pause().stop();
        click(row(picker, R.id.rvSelectedContactList, R.id.tvName, "Bob").findViewById(R.id.swSelectContact));
        assertTrue(new TblMessageContact(app).checkIsDataIsSelected("+15550101"));
        assertEquals(1, pref("selected_message_contacts_size"));
        // ivBack closes the picker and returns to the message screen.
        click(picker.findViewById(R.id.ivBack));
        // The screen is brought back through restart, start and resume. The test expects the
        // selected-count label to be refreshed on that return.
        messageScreen.restart().start().resume();
        idle();
        assertEquals("1 contacts selected", ((TextView) messageScreen.get().findViewById(R.id.tvSelectedContacts)).getText().toString());

        // re-opened with a new contact read first: the choice stays
        DeviceContacts.install("Cat", "+1 555 0104", "Bob", "+1 555 0101", "Ann Lee", "+1 555 0100");
        // Cat is read before the known contacts, yet Bob's stored choice is kept.
        picker = open(messageScreen.get(), R.id.rlSelectContacts, MessageContactsSelectionActivity.class);
        assertTrue(new TblMessageContact(app).checkIsDataIsSelected("+15550101"));
        // Select all brings the count to all three contacts. The next click with tvDelete confirms
        // unselecting all, and the counter drops to 0.
        click(picker.findViewById(R.id.tvSelection));
        assertEquals(3, pref("selected_message_contacts_size"));
        click(picker.findViewById(R.id.tvSelection));
        answerConfirm(R.id.tvDelete);
        assertEquals(0, new TblMessageContact(app).getSelectedCount());
        assertEquals(0, pref("selected_message_contacts_size"));
    }

    @Test
    public void messagePickerKeepsTheChoicesWhenUnselectAllIsCancelled() {
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "+1 555 0101");
        Activity picker = open(featureScreen("MessageFragment").get(), R.id.rlSelectContacts, MessageContactsSelectionActivity.class);
        click(picker.findViewById(R.id.tvSelection));

        click(picker.findViewById(R.id.tvSelection));
        answerConfirm(R.id.tvCancel);

        assertEquals(2, new TblMessageContact(app).getSelectedCount());
        assertEquals(2, pref("selected_message_contacts_size"));
    }

    @Test
    public void messagePickerTogglesTheTappedContactOnceASearchIsErasedAndRelabelsSelectAll() {
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "+1 555 0101");
        Activity picker = open(featureScreen("MessageFragment").get(), R.id.rlSelectContacts, MessageContactsSelectionActivity.class);
        // Typing "bo" and then erasing it restores the full list. The tap below must toggle the
        // tapped row, Ann Lee, and not the contact that was shown during the search.
        type(picker, "bo");
        type(picker, "");
        click(row(picker, R.id.rvSelectedContactList, R.id.tvName, "Ann Lee").findViewById(R.id.swSelectContact));
        assertTrue(new TblMessageContact(app).checkIsDataIsSelected("+15550100"));
        assertFalse(new TblMessageContact(app).checkIsDataIsSelected("+15550101"));

        // Select all, followed by turning off one contact, puts the label back to the select-all
        // text. Pressing it again selects both contacts.
        click(picker.findViewById(R.id.tvSelection));
        click(row(picker, R.id.rvSelectedContactList, R.id.tvName, "Bob").findViewById(R.id.swSelectContact));
        assertEquals(app.getString(R.string.select_all), ((TextView) picker.findViewById(R.id.tvSelection)).getText().toString());
        click(picker.findViewById(R.id.tvSelection));
        assertEquals(2, new TblMessageContact(app).getSelectedCount());
    }

    /**
     * Installs three launcher apps before opening the picker from the app notification screen, so
     * the apps are listed when the picker opens.
     */
    private AppSelectionActivity openAppPicker() {
        installLauncherApp("Maps", "com.example.maps");
        installLauncherApp("Mail", "com.example.mail");
        installLauncherApp("Clock", "com.example.clock");
        return open(featureScreen("AppNotificationFragment").get(), R.id.rlSelectApps, AppSelectionActivity.class);
    }

    @Test
    public void appPickerMovesAppsBetweenTheListsAndStoresThem() {
        Activity picker = openAppPicker();
        TblInstalledApplications table = new TblInstalledApplications(app);
        // "Announcer" is listed along with the three installed apps, and all four are sorted by
        // name.
        assertEquals(Arrays.asList("Announcer", "Clock", "Mail", "Maps"), texts(picker, R.id.rvALLAppsList, R.id.ctvAppName));
        // The selected list stays hidden while it is empty.
        assertFalse(picker.findViewById(R.id.crvSelectedAppsList).isShown());

        // Switching an app on moves it from the all-apps list to the selected list, stores its
        // flag as 1 and sets the counter to 1.
        click(row(picker, R.id.rvALLAppsList, R.id.ctvAppName, "Mail").findViewById(R.id.swSelectContact));
        assertEquals(Arrays.asList("Mail"), texts(picker, R.id.crvSelectedAppsList, R.id.ctvSelectedAppName));
        assertEquals(1, table.getDataFromPackageName("com.example.mail").getIsSelected());
        assertEquals(1, pref("selected_apps_size"));

        // "ma" matches Mail and Maps. Only Maps is shown, because Mail now sits in the selected
        // list.
        type(picker, "ma");
        assertEquals(Arrays.asList("Maps"), texts(picker, R.id.rvALLAppsList, R.id.ctvAppName));
        // the selected list's switch moves the app back
        click(row(picker, R.id.crvSelectedAppsList, R.id.ctvSelectedAppName, "Mail").findViewById(R.id.swUnSelectApp));
        // Turning the switch off in the selected list stores 0 and lowers the counter back to 0.
        assertEquals(0, table.getDataFromPackageName("com.example.mail").getIsSelected());
        assertEquals(0, pref("selected_apps_size"));
        // The search is cleared so that select all acts on the full list.
        type(picker, "");

        // Select all shows a dialog holding a progress bar. The dialog has closed by the time the
        // looper is idle, and all four apps, "Announcer" included, are stored as selected.
        click(picker.findViewById(R.id.tvSelection));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.progressBar));
        assertEquals(4, table.getDataFromSelected().size());
        assertEquals(4, pref("selected_apps_size"));

        // Confirming unselect all with tvDelete leaves all four rows in the table, but as not
        // selected.
        click(picker.findViewById(R.id.tvSelection));
        answerConfirm(R.id.tvDelete);
        assertEquals(4, table.getDataFromNotSelected().size());
        assertEquals(0, pref("selected_apps_size"));
    }

    @Test
    public void appPickerListsAnAppInstalledWhileAnotherWasRemoved() {
        // The first opening fills the table. Afterwards Clock is removed and Notes installed, and
        // reopening must list the newly installed app.
        click(openAppPicker().findViewById(R.id.ivBack));
        shadowOf(app.getPackageManager()).deletePackage("com.example.clock");
        installLauncherApp("Notes", "com.example.notes");

        Activity picker = open(featureScreen("AppNotificationFragment").get(), R.id.rlSelectApps, AppSelectionActivity.class);
        assertTrue(texts(picker, R.id.rvALLAppsList, R.id.ctvAppName).contains("Notes"));
    }

    @Test
    public void appPickerKeepsTheAppsWhenDeselectAllIsCancelled() {
        // The first click selects all four apps. The second asks for confirmation to unselect
        // them, and Cancel keeps them.
        Activity picker = openAppPicker();
        click(picker.findViewById(R.id.tvSelection));

        click(picker.findViewById(R.id.tvSelection));
        answerConfirm(R.id.tvCancel);

        assertEquals(4, new TblInstalledApplications(app).getDataFromSelected().size());
        assertEquals(4, pref("selected_apps_size"));
    }

    private static char cell(String grid, String hour, String day) {
        // The grid holds one comma-separated row per hour. Each row is the two-digit hour followed
        // by seven day flags, as the reset check below shows with "03" plus "0000000".
        // getHourIndex picks the row and getDayIndex picks the character within it.
        return grid.split(",")[AppUtils.getHourIndex(hour)].charAt(AppUtils.getDayIndex(day));
    }

    @Test
    public void silentHoursStoreTheGridTheAnnouncersRead() {
        AppPref prefs = AppPref.getInstance(app);
        // Sets the last flag of the 01:00 row. The asserts below expect that flag to show as
        // Sunday and the others, Monday included, to stay off.
        prefs.setValue("silentHours", prefs.getValue("silentHours", "").replace("010000000", "010000001"));
        Activity grid = open(Robolectric.buildActivity(MasterControlActivity.class).setup().get(), R.id.rlSilentHours, SilentHoursActivity.class);
        // The adapter holds 24 rows, one per hour, although only the laid-out rows are read.
        assertEquals(24, ((RecyclerView) grid.findViewById(R.id.crvTimeCheckboxes)).getAdapter().getItemCount());
        assertTrue(((CheckBox) row(grid, R.id.crvTimeCheckboxes, R.id.ctvTime, "01:00").findViewById(R.id.cbSunday)).isChecked());
        assertFalse(((CheckBox) row(grid, R.id.crvTimeCheckboxes, R.id.ctvTime, "01:00").findViewById(R.id.cbMonday)).isChecked());

        // A single checkbox sets one flag: 02:00 Wednesday becomes '1' while Thursday stays '0'.
        // The select-all button on the 03:00 row sets all seven flags, giving "031111111".
        click(row(grid, R.id.crvTimeCheckboxes, R.id.ctvTime, "02:00").findViewById(R.id.cbWednesday));
        click(row(grid, R.id.crvTimeCheckboxes, R.id.ctvTime, "03:00").findViewById(R.id.ivSelectAll));
        String stored = prefs.getValue("silentHours", "");
        assertEquals('1', cell(stored, "02", "Wednesday"));
        assertEquals('0', cell(stored, "02", "Thursday"));
        assertEquals("031111111", stored.split(",")[3]);

        // The preset stores a fixed pattern. 23:00 Monday and 05:00 Sunday are expected on, and
        // 08:00 Friday off.
        click(grid.findViewById(R.id.ctvPreset));
        stored = prefs.getValue("silentHours", "");
        assertEquals('1', cell(stored, "23", "Monday"));
        assertEquals('1', cell(stored, "05", "Sunday"));
        assertEquals('0', cell(stored, "08", "Friday"));

        // Reset writes all 24 rows back to their hour followed by seven zeros.
        click(grid.findViewById(R.id.ctvReset));
        String[] reset = prefs.getValue("silentHours", "").split(",");
        assertEquals(24, reset.length);
        for (int hour = 0; hour < 24; hour++) {
            assertEquals(String.format("%02d0000000", hour), reset[hour]);
        }
    }

    private void serviceSays(int hour, int minute, String text) {
        // The clock is set to Monday at the given time, so the history entry records that day and
        // time.
        LocalClock.set(Calendar.MONDAY, hour, minute);
        // The text, stream and repeat count travel as string extras on the announce broadcast.
        app.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_SPEEK").putExtra("speechText", text)
                .putExtra("stream", "3").putExtra("repeat", "1"));
        idle();
        // the speech engine reports ready; the spoken text is done on the next loop
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Speaking and writing history happen after onInit, so the looper is idled once more.
        idle();
    }

    @Test
    public void voiceHistoryListsWhatWasSpokenNewestFirstAndDeletesRows() {
        // The shadow speech engine reports English as available.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        // The service is created before serviceSays sends its broadcasts, and the test expects it
        // to receive them.
        Robolectric.buildService(ForgroundServiceService.class).create();
        serviceSays(9, 30, "Battery is full");
        serviceSays(10, 15, "Ann Lee is calling");
        // The expected date is the real current date, while the weekday and time in the label come
        // from LocalClock.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        // The ivEnd button on the main screen opens the voice history.
        Activity history = open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.ivEnd, VoiceHistoryActivity.class);
        // The newer announcement, made at 10:15, is listed first.
        assertEquals(Arrays.asList("Ann Lee is calling", "Battery is full"), texts(history, R.id.rvAnnouncementHistory, R.id.ctvHistoryText));
        // The expected label is "At 10:15 AM, Monday", then four spaces, then "On" and today's
        // date in dd/MM/yyyy.
        assertEquals("At 10:15 AM, Monday    On " + today, texts(history, R.id.rvAnnouncementHistory, R.id.tvAnnouncementTime).get(0));

        // Deleting the top row removes the newest entry and leaves "Battery is full". Deleting
        // once more empties the table, and the empty view appears.
        click(rows(history, R.id.rvAnnouncementHistory).get(0).findViewById(R.id.ivDeleteHistory));
        assertEquals(1, new TblHistory(app).getAllDataFromDetails().size());
        assertEquals("Battery is full", new TblHistory(app).getAllDataFromDetails().get(0).getText());
        click(rows(history, R.id.rvAnnouncementHistory).get(0).findViewById(R.id.ivDeleteHistory));
        assertTrue(new TblHistory(app).getAllDataFromDetails().isEmpty());
        assertTrue(history.findViewById(R.id.llEmptyViewMain).isShown());
    }
}
