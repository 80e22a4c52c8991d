/*
 * Taps the home tiles of a Robolectric MainActivity and checks what each one starts, named by
 * component and "open_fragment" extra, or which permission request or dialog appears when phone
 * permissions or notification-listener access are missing. home() grants notification posting plus
 * any listed permissions, writes the listener setting and drops the network before building the
 * activity. tap returns the intent that the tap started, or null when it only showed a dialog. The
 * listener setting is tested as set, empty ("") and never set (null).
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
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;
import com.sm.announcer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ads.PermissionHelper;

import java.util.Arrays;

/**
 * The home screen's tiles, as a user taps them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * POST_NOTIFICATIONS is always granted; the phone and contacts permissions are granted only
     * when passed.
     */
    private MainActivity home(String enabledListeners, String... granted) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).grantPermissions(granted);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", enabledListeners);
        // Offline: no ad-server reply (from whatever listens on this machine) sends home on to its demo.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the intent off the queue means each tap sees only the start it caused.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Gives, for example, ".activities.MainFragmentsControlActivity:CallFragment": the class name
     * relative to the package, plus the fragment extra when there is one.
     */
    private static String opened(Intent intent) {
        String fragment = intent.getStringExtra("open_fragment");
        return intent.getComponent().getShortClassName() + (fragment == null ? "" : ":" + fragment);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity home = home(app.getPackageName() + "/com.sm.announcer.services.NotificationListenerService",
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);

        assertEquals(".activities.MainFragmentsControlActivity:CallFragment", opened(tap(home, R.id.rlCall)));
        assertEquals(".activities.MainFragmentsControlActivity:MessageFragment", opened(tap(home, R.id.rlMessage)));
        assertEquals(".activities.MainFragmentsControlActivity:AppNotificationFragment", opened(tap(home, R.id.rlAppNotification)));
        assertEquals(".activities.MainFragmentsControlActivity:TimeFragment", opened(tap(home, R.id.rlTime)));
        assertEquals(".activities.MainFragmentsControlActivity:ReminderFragment", opened(tap(home, R.id.rlReminder)));
        assertEquals(".activities.MainFragmentsControlActivity:BatteryStatusFragment", opened(tap(home, R.id.rlBatteryStatus)));
        assertEquals(".activities.MasterControlActivity", opened(tap(home, R.id.rlMasterControl)));
        assertEquals(".activities.SettingActivity", opened(tap(home, R.id.rlSettings)));
        assertEquals(".activities.VoiceHistoryActivity", opened(tap(home, R.id.ivEnd)));
        // The app-center tile starts nothing; it opens the rating dialog checked next.
        assertNull(tap(home, R.id.ivAppCenter));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ratingView) instanceof SmileRating);
        home.onBackPressed();
        assertEquals(".activities.ExitActivity", opened(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void withoutPermissionsOrListenerAccessHomeAsksInstead() {
        // No listener access and no phone permissions, so both tiles below must ask before they
        // open anything.
        MainActivity home = home("");

        // Call: the system asks for both permissions; a denial brings the rationale, not the screen.
        tap(home, R.id.rlCall);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 111 asks for both permissions, in this order.
        assertEquals(111, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        // One denial out of the two is enough to show the rationale instead of the call screen.
        home.onRequestPermissionsResult(111, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(app.getString(R.string.phone_permission_msg), ((TextView) rationale.findViewById(R.id.tvPermissionMsg)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Message: no listener access, so the access dialog, whose yes opens the listener settings.
        assertNull(tap(home, R.id.rlMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void listenerSettingNeverSetCountsAsNoAccessForMessageAndAppTiles() {
        // Permissions are granted, so only the missing listener setting can stop these two tiles.
        MainActivity home = home(null, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);

        for (int tile : new int[]{R.id.rlMessage, R.id.rlAppNotification}) {
            assertNull(tap(home, tile));
            ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
            assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void returningFromTheListenerSettingsWithAccessOpensTheAppNotificationScreen() {
        // The app-notification tile reaches the access dialog without the phone permissions.
        MainActivity home = home(null);
        assertNull(tap(home, R.id.rlAppNotification));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // Access is written before the result arrives, because the result handler checks it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.sm.announcer.services.NotificationListenerService");

        // the settings screen returns no data
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The result alone opens the screen that was tapped before the detour, with no second tap.
        assertEquals(".activities.MainFragmentsControlActivity:AppNotificationFragment", opened(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aPermissionDialogsButtonClosesThatDialogEvenWhenANewerOneIsOpen() {
        MainActivity home = home("");
        // Two dialogs are stacked, each with no-op listeners, so only the dialog's own dismissal
        // is under test.
        PermissionHelper.showPermissionDialog(home, "Phone", "To say who calls", v -> { }, v -> { });
        Dialog first = ShadowDialog.getLatestDialog();
        PermissionHelper.showPermissionDialog(home, "Contacts", "To say names", v -> { }, v -> { });
        Dialog second = ShadowDialog.getLatestDialog();

        // Skip on the older dialog closes that one, not the newest.
        first.findViewById(R.id.tvSkip).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        second.findViewById(R.id.tvAllow).performClick();
        assertFalse(second.isShowing());
    }
}
