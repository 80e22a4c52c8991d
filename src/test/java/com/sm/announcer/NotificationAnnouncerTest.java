/*
 * Robolectric tests that build a StatusBarNotification by hand and pass it straight to
 * NotificationListenerService.onNotificationPosted, then compare what Announcements.spoken()
 * reports with the expected sentence. Every test starts from a cleared database, one device
 * contact, a fixed default SMS package and the message announcer switched on. Each test then
 * changes preferences or the installed-applications table to steer a notification down the message
 * path or the app path.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.common.module.storage.AppPref;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;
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
import java.util.Collections;

import app.ads.AppUtils;
import models.AppInfo;

/**
 * Posted notifications reach NotificationListenerService: the default SMS app's become message
 * announcements, selected apps' become app announcements.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAnnouncerTest {

    /**
     * The start method makes this the default SMS package, and sms() posts under it, so those
     * notifications take the message path rather than the app path.
     */
    private static final String SMS_APP = "com.android.messaging";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref prefs = AppPref.getInstance(app);

    @Before
    public void start() {
        // Clearing before each test keeps rows left by an earlier test, such as picked contacts or
        // selected apps, from changing which notifications are announced.
        FreshDatabase.clear();
        // The SMS tickers below use this number, so "Ann Lee" is the name the tests expect in
        // announcements.
        DeviceContacts.install("Ann Lee", "+1 555 0100");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_APP);
        // the message announcer is switched on, as from its screen
        prefs.setValue(app.getString(R.string.key_sms_shout_enable), true);
        Announcements.startService();
    }

    @After
    public void clearTables() {
        FreshDatabase.clear();
    }

    private void post(String pkg, Notification.Builder notification) {
        // Each post creates a new service instance, so nothing held in that instance's fields
        // carries over from one post to the next. The StatusBarNotification uses id 1, a null tag,
        // uid and pid 0, this process's user and post time 0.
        Robolectric.buildService(NotificationListenerService.class).create().get().onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification.build(), Process.myUserHandle(), null, 0));
    }

    private void sms(String ticker) {
        // The ticker holds "number: text", and the content text is a fixed "body". The first test
        // expects the spoken content "See you at 5", which comes from the ticker, not from "body".
        post(SMS_APP, new Notification.Builder(app, "sms").setTicker(ticker).setContentText("body"));
    }

    /**
     * The row stores 1 or 0 as its selected flag, and the tests expect only apps stored with 1 to
     * be announced.
     */
    private void selectApp(String name, String pkg, int selected) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setPackageName(pkg);
        info.setIsSelected(selected);
        new TblInstalledApplications(app).insertData(info);
    }

    @Test
    public void smsFromAContactSaysTheSenderAndWithReadContentWhatItSays() {
        // With reading content off, only the sender is spoken. The spaced number "+1 555 0100" is
        // matched to the stored contact.
        sms("+1 555 0100: See you at 5");
        assertEquals(Arrays.asList("Message received from Ann Lee"), Announcements.spoken());

        prefs.setValue(app.getString(R.string.key_read_content), true);
        prefs.setValue("msg_state_postfix_msg", "and it reads");
        // There is no space after the colon this time, yet the expected text is the same. The
        // sentence is assembled as "Message received from Ann Lee", then the postfix "and it
        // reads", then the content.
        sms("+1 555 0100:See you at 5");
        assertEquals(Arrays.asList("Message received from Ann Lee and it reads See you at 5"), Announcements.spoken());
    }

    @Test
    public void smsFromAnUnknownNumberIsSilentWhenOnlySavedOrSelectedContactsAreRead() {
        // Only the saved-contacts setting is on, and "+1 555 0199" is not a device contact.
        prefs.setValue("key_message_shout_saved_contact", true);
        sms("+1 555 0199: Hi");
        assertEquals(Collections.emptyList(), Announcements.spoken());

        prefs.setValue("key_message_shout_saved_contact", false);
        // Only the selected-contacts setting is on, and no contact has been picked because the
        // tables were cleared. Even the known contact stays silent.
        prefs.setValue("key_message_shout_selected_contact", true);
        sms("+1 555 0100: Hi");
        assertEquals(Collections.emptyList(), Announcements.spoken());
    }

    @Test
    public void smsFromAStoredContactNotPickedIsSilentWhenOnlySelectedContactsAreRead() {
        DeviceContacts.install("Ann Lee", "+1 555 0100", "Bob", "555 0101");
        // The country is set before getContacts reads the device contacts. The selection and
        // tickers below use numbers in the "+15550100" form, including Bob's, which is stored
        // without a country code.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        TblMessageContact contacts = new TblMessageContact(app);
        contacts.insertBulkData(AppUtils.getContacts(app));
        contacts.updateDataUsingNumber("+15550100", 1);
        prefs.setValue("key_message_shout_selected_contact", true);

        // Bob is stored in the message-contact table but not picked, so nothing is spoken.
        sms("+15550101: Hi");
        assertEquals(Collections.emptyList(), Announcements.spoken());
        sms("+15550100: Hi");
        assertEquals(Arrays.asList("Message received from Ann Lee"), Announcements.spoken());
    }

    @Test
    public void selectedAppSaysPrefixAppPostfixAndText() {
        selectApp("Mail", "com.example.mail", 1);

        // The content title "Bob" is not part of the announcement. The expected sentence is
        // "Notification from", then the stored app name, then "says", then the content text.
        post("com.example.mail", new Notification.Builder(app, "mail").setContentTitle("Bob").setContentText("Lunch at noon?"));

        assertEquals(Arrays.asList("Notification from Mail says Lunch at noon?"), Announcements.spoken());
        // screen on and headphones on (both defaults) match, and it is announced once
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> "BROADCAST_ANNOUNCE_SPEEK".equals(i.getAction())).count());
    }

    @Test
    public void smsSwitchOffIsSilentWhileTheMasterIsOn() {
        // The SMS switch is off while the master switch is on. The test expects the master switch
        // not to override the SMS switch.
        prefs.setValue(app.getString(R.string.key_sms_shout_enable), false);
        prefs.setValue(app.getString(R.string.masterControlEnable), true);
        sms("+1 555 0100: Hi");
        assertEquals(Collections.emptyList(), Announcements.spoken());
    }

    @Test
    public void appNotSelectedIsSilent() {
        // The app is in the table, but with the selected flag 0.
        selectApp("Maps", "com.example.maps", 0);

        post("com.example.maps", new Notification.Builder(app, "maps").setContentText("Turn left"));

        assertEquals(Collections.emptyList(), Announcements.spoken());
    }
}
