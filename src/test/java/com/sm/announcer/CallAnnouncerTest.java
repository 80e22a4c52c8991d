/*
 * Drives caller announcements through PHONE_STATE_CHANGED broadcasts. Each test empties the
 * database, installs Ann Lee at "+1 555 0100" as a device contact and starts the speech service.
 * phoneState() sends a state with the incoming number, and Announcements.spoken() returns what the
 * new engine said. AppPref values set the prefix and postfix texts, reading the number instead of
 * the name, and the saved-only and selected-only filters.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.common.module.storage.AppPref;
import com.sm.announcer.datalayers.storage.tables.TblCallContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;

import app.ads.AppUtils;

/**
 * Incoming calls: the system's PHONE_STATE broadcast reaches PhoneReceiver, which has the service
 * announce the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAnnouncerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref prefs = AppPref.getInstance(app);

    @Before
    public void start() {
        FreshDatabase.clear();
        DeviceContacts.install("Ann Lee", "+1 555 0100");
        Announcements.startService();
    }

    @After
    public void clearTables() {
        FreshDatabase.clear();
    }

    /**
     * The number travels in EXTRA_INCOMING_NUMBER, as the system sends it.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    @Test
    public void ringingSaysTheContactWithTheCustomTextsOrTheNumberAndOffHookStops() {
        prefs.setValue("call_state_prefix_message", "Pick up,");
        prefs.setValue("call_state_postfix_message", "wants you");
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0100");
        // Prefix, contact name and postfix are joined with spaces: "Pick up," + "Ann Lee" + "wants
        // you".
        assertEquals(Arrays.asList("Pick up, Ann Lee wants you"), Announcements.spoken());

        // With read-number on, the number is spoken in place of a name; "+1 555 0199" is no device
        // contact.
        prefs.setValue(app.getString(R.string.key_call_shout_read_number), true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0199");
        assertEquals(Arrays.asList("Pick up, +1 555 0199 wants you"), Announcements.spoken());

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+1 555 0199");
        // Called only to run the clock so the off-hook handling happens; the stop is checked on
        // the last engine.
        Announcements.spoken();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }

    @Test
    public void unknownCallerIsUnknownAndSilentWhenOnlySavedOrSelectedContactsAreRead() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0199");
        // With the default texts, a number with no contact is spoken as "Unknown".
        assertEquals(Arrays.asList("Incoming call, Unknown is calling"), Announcements.spoken());

        // Saved-contacts-only makes the unknown number silent.
        prefs.setValue("key_call_shout_saved_contact", true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0199");
        assertEquals(Collections.emptyList(), Announcements.spoken());

        prefs.setValue("key_call_shout_saved_contact", false);
        prefs.setValue("key_call_shout_selected_contact", true);
        // Selected-only: Ann Lee is a device contact, but the emptied TblCallContact has her
        // unselected, so she is silent.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0100");
        assertEquals(Collections.emptyList(), Announcements.spoken());
    }

    @Test
    public void selectedContactsOnlySpeaksPickedContactsByEitherNumberFormAndNoOtherStoredOne() {
        // Replaces the contacts from start() with three, whose numbers are stored in different
        // forms.
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "555 0101", "Cat", "555 0102");
        // Sets the network country before the table is filled from the device contacts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        TblCallContact contacts = new TblCallContact(app);
        contacts.insertBulkData(AppUtils.getContacts(app));
        // Ann is stored as "+1 555 0100" and selected by "+15550100"; Cat is stored as "555 0102"
        // and selected by "5550102".
        contacts.updateDataUsingNumber("+15550100", 1);
        contacts.updateDataUsingNumber("5550102", 1);
        prefs.setValue("key_call_shout_selected_contact", true);

        // Bob is stored but not selected, so his call is silent.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550101");
        assertEquals(Collections.emptyList(), Announcements.spoken());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0100");
        assertEquals(Arrays.asList("Incoming call, Ann Lee is calling"), Announcements.spoken());
        // Cat's ringing number "+15550102" matches her stored "555 0102", so she is spoken.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550102");
        assertEquals(Arrays.asList("Incoming call, Cat is calling"), Announcements.spoken());
    }

    @Test
    public void callSwitchOffIsSilentWhileTheMasterIsOn() {
        // The call switch off wins even with the master switch on.
        prefs.setValue(app.getString(R.string.key_call_shout_enable), false);
        prefs.setValue(app.getString(R.string.masterControlEnable), true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+1 555 0100");
        assertEquals(Collections.emptyList(), Announcements.spoken());
    }
}
