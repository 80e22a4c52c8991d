/*
 * Turns posted status-bar notifications into speech requests, sent as broadcasts to this app's own
 * package. For each notification it reloads the selected-app list and the silent-hours table, and
 * may start the foreground service. It then drops some notifications, runs the SMS path when
 * enabled, and runs the per-app path for packages in the selected list. The SMS path derives a
 * sender name from the ticker text and the contacts provider, applies contact filters and
 * broadcasts "BROADCAST_ANNOUNCE_MSG". The app path checks the current silent-hour entry and
 * device-state preferences before broadcasting "BROADCAST_ANNOUNCE_SPEEK". onCreate must run
 * first, since it sets the context, table and preferences every other method uses.
 */
package com.sm.announcer.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;

import models.AppInfo;

import app.ads.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    /**
     * Sent with each speech broadcast under the TAG resource key, so the receiver can see which
     * component asked.
     */
    private final String tag = getClass().getSimpleName();
    /**
     * Filled in onCreate and replaced again on every posted notification, so selection changes
     * apply without restarting the listener.
     */
    private List<AppInfo> selectedApps = new ArrayList<>();
    private Context context;
    /**
     * App-path settings: written inside the matching loop of onNotificationPosted and read later
     * by announceText. announceSms uses locals of the same names, so the SMS path leaves these
     * fields untouched.
     */
    private String stream, repeat;
    TblInstalledApplications installedApps;
    private AppPref prefs;
    boolean shoutEnabled;
    private String[] silentHours;

    /**
     * Reads the apps marked selected in the installed-applications table; installedApps must
     * already exist, which onCreate guarantees.
     */
    private List<AppInfo> loadSelectedApps() {
        return installedApps.getDataFromSelected();
    }

    /**
     * matches() needs the whole string to fit Android's PHONE pattern; a name that merely contains
     * digits does not count.
     */
    private boolean isPhoneNumber(String number) {
        return Patterns.PHONE.matcher(number).matches();
    }

    /**
     * Acts only when the notification comes from the default SMS app. It reads the SMS
     * preferences, splits the ticker into sender and body, resolves a display name, applies the
     * saved-contact and selected-contact filters, and broadcasts the result with the device-state
     * flags as "true"/"false" strings.
     */
    private void announceSms(String packageName, Notification notification) {
        if (packageName.equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            // Locals shadow the fields; SMS defaults are stream "5" and repeat "1".
            String stream = prefs.getValue(context.getString(R.string.key_sms_shout_stream), "5");
            String repeat = prefs.getValue(context.getString(R.string.key_sms_shout_repetetion), "1");

            // Both String.format("%s") and + "" turn the boolean into "true" or "false". Screen
            // and headphone states default to on; silent defaults to off.
            String state_Screen_On = String.format("%s", prefs.getValue("msg_state_device_state_screen_on", true));
            String state_Screen_Off = String.format("%s", prefs.getValue("msg_state_device_state_screen_off", true));
            String stateHeadphoneOn = String.format("%s", prefs.getValue("msg_state_device_state_headphone_on", true));
            String stateHeadphoneOff = prefs.getValue("msg_state_device_state_headphone_off", true) + "";
            String stateSilent = prefs.getValue("msg_state_device_state_silent", false) + "";
            boolean savedContactsOnly = prefs.getValue("key_message_shout_saved_contact", false);
            boolean isOnlyShoutSelectedContact = prefs.getValue("key_message_shout_selected_contact", false);

            String msgDisplay = "";
            // Without ticker text there is nothing to parse, so no broadcast is sent.
            if (TextUtils.isEmpty(notification.tickerText)) return;
            String msg = notification.tickerText.toString();
            // Ticker text is "sender:body"; the body itself may contain further colons
            String[] tickerParts = msg.split(":", 2);

            // Example: "Alice: see you: 5pm" gives msgBy "Alice" and body " see you: 5pm", with
            // the leading space kept. Ticker text without a colon becomes the sender, and the body
            // is empty.
            String msgBy = tickerParts[0];
            String msgBody = tickerParts.length == 2 ? tickerParts[1] : "";

            // The lookup yields "" when no contact matches. A sender that does not match the phone
            // pattern is already a name, so it replaces the lookup result.
            String userName = lookupContactName(msgBy);
            if (!isPhoneNumber(msgBy)) {
                userName = msgBy;
            }

            // An empty name means an unsaved number. The read-number preference chooses between
            // speaking the raw sender and "Unknown".
            if (userName.equals("")) {
                if (prefs.getValue(context.getString(R.string.key_sms_shout_read_number), false)) {
                    userName = msgBy;
                } else {
                    userName = "Unknown";
                }
            }
            // readContent is true whenever read-content is on, even if the known-only rule left
            // msgDisplay empty. With known-only on, the body is kept only for a name that is
            // neither "Unknown" nor a global phone number.
            boolean readContent = false;
            if (prefs.getValue(context.getString(R.string.key_read_content), false)) {
                if (prefs.getValue(context.getString(R.string.key_read_known_message), false)) {
                    if (!userName.equalsIgnoreCase("Unknown") && !PhoneNumberUtils.isGlobalPhoneNumber(userName)) {
                        msgDisplay = msgBody;
                    }
                } else {
                    msgDisplay = msgBody;
                }
                readContent = true;
            }
            // Saved-contacts-only drops senders reduced to "Unknown". A raw number kept by the
            // read-number preference is not "Unknown" and passes.
            if (userName.equalsIgnoreCase("Unknown") && savedContactsOnly) {
                return;
            }

            //Check Text Shout Is Enable For Selected Contacts
            if (isOnlyShoutSelectedContact) {
                // The sender passes if a selected contact matches it by number without spaces, by
                // number with the "+countrycode" prefix removed, or by trimmed display name.
                // Otherwise nothing is announced.
                TblMessageContact messageContact = new TblMessageContact(context);

                //Check If Contact is Selected wit Mobile Number or Without country Code Or With Name;
                if (!(messageContact.checkIsDataIsSelected(msgBy.replace(" ", ""))
                        || messageContact.checkIsDataIsSelected(msgBy.replace("+" + AppUtils.getCountryCode(context), ""))
                        || messageContact.checkIsDataIsSelectedFromName(userName.trim()))) return;
            }

            if (userName.equalsIgnoreCase("Unknown") && savedContactsOnly) {
                return;
            }

            // Extras carry the spoken name, the body (possibly empty), the SMS stream and repeat
            // values, and the five device-state strings. The receiver applies these settings.
            Intent intent = new Intent();
            intent.putExtra("contact_name", userName);
            intent.putExtra("isReadMessage", readContent);
            intent.putExtra("message", msgDisplay);

            intent.putExtra("stream", stream);
            intent.putExtra("repeat", repeat);
            intent.putExtra("state_screen_on", state_Screen_On);
            intent.putExtra("state_screen_off", state_Screen_Off);
            intent.putExtra("stateHeadphoneOn", stateHeadphoneOn);
            intent.putExtra("stateHeadphoneOff", stateHeadphoneOff);
            intent.putExtra("stateSilent", stateSilent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            intent.setAction("BROADCAST_ANNOUNCE_MSG");
            // Limiting the broadcast to this package keeps other apps from receiving the message
            // text.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);

        }
    }

    /**
     * Speaks free text through the speech receiver, using whatever stream and repeat the fields
     * currently hold; onNotificationPosted sets them just before calling.
     */
    private void announceText(String textToAnnounce) {
        Intent intent = new Intent();
        intent.putExtra(context.getString(R.string.TAG), tag);
        intent.putExtra(context.getString(R.string.speechText), textToAnnounce);
        intent.putExtra("stream", stream);
        intent.putExtra("repeat", repeat);
        intent.setAction("BROADCAST_ANNOUNCE_SPEEK");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Queries the PhoneLookup filter URI with the URL-encoded number and takes DISPLAY_NAME from
     * the first row. It returns "" when there is no row or when any exception occurs, and the
     * finally block closes the cursor on every path.
     */
    public String lookupContactName(String phoneNumber) {
        Cursor cursor = null;
        String contactName = "";
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactName;
    }

    /**
     * Order matters: the table must exist before loadSelectedApps runs, and context and prefs are
     * needed by every callback.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        installedApps = new TblInstalledApplications(getApplicationContext());
        context = getApplicationContext();
        selectedApps = loadSelectedApps();
        prefs = AppPref.getInstance(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Runs for each posted notification: reloads state, ensures the foreground service,
        // filters, then hands off to the SMS and app paths. The two paths are independent, so one
        // notification can trigger both.
        String pack = sbn.getPackageName();
        selectedApps = loadSelectedApps();
        // Comma-separated list indexed by hour. Each entry holds one character per day index, and
        // '0' means announcing is allowed. Reloaded here for the same reason.
        silentHours = prefs.getValue("silentHours", "").trim().split(",");
        int flags = sbn.getNotification().flags;

        // The foreground service is started only when it is not already running and the SDK is
        // below P. From P upward, nothing is started here.
        if (!AppUtils.isServiceRunning(this, ForgroundServiceService.class)) {
            Intent serviceIntent = new Intent(this, ForgroundServiceService.class);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                startService(serviceIntent);
            }
        }

        // Only a flags value of exactly FLAG_ONLY_ALERT_ONCE is skipped. Any other combination,
        // including that flag together with other bits, continues.
        if (flags == Notification.FLAG_ONLY_ALERT_ONCE) return;
        // Notifications this app posts itself without ticker text are skipped, so they are never
        // announced.
        if (pack.equals(getPackageName()) && TextUtils.isEmpty(sbn.getNotification().tickerText))
            return;

        // The SMS path runs only when both preferences are on.
        boolean isSMSShoutEnable = prefs.getValue(context.getString(R.string.key_sms_shout_enable), false);
        boolean isMasterControlEnable = prefs.getValue(context.getString(R.string.masterControlEnable), true);
        // The SMS path runs only if both preferences are on; the master control defaults to on.
        if (isSMSShoutEnable && isMasterControlEnable)

            announceSms(pack, sbn.getNotification());

        // Packages are compared case-insensitively. Each matching entry runs the whole check, so a
        // package listed twice is checked twice.
        for (AppInfo ai : selectedApps) {
            if (ai.getPackageName().equalsIgnoreCase(pack)) {
                // App defaults are stream "1", repeat "1" and shout on. They are stored in fields
                // for announceText.
                stream = prefs.getValue(context.getString(R.string.key_app_shout_stream), "1");
                repeat = prefs.getValue(context.getString(R.string.key_app_shout_repetetion), "1");
                shoutEnabled = prefs.getValue(context.getString(R.string.key_app_shout_enable), true);

                String state_Screen_On = prefs.getValue("app_state_device_state_screen_on", true) + "";
                String state_Screen_Off = prefs.getValue("app_state_device_state_screen_off", true) + "";
                String stateHeadphoneOn = prefs.getValue("app_state_device_state_headphone_on", true) + "";
                String stateHeadphoneOff = prefs.getValue("app_state_device_state_headphone_off", true) + "";
                String stateSilent = prefs.getValue("app_state_device_state_silent", false) + "";
                Bundle bundle = sbn.getNotification().extras;
                // The prefix and postfix fall back to string resources when unset.
                String prefixMsg = prefs.getValue("app_state_prefix_message", getString(R.string.app_prefixMsg));
                String postfixMsg = prefs.getValue("app_state_postfix_message", getString(R.string.app_postfixMsg));
                String appMsg = "";
                // The notification's main text is appended; it stays empty when EXTRA_TEXT is
                // missing or empty.
                if (!TextUtils.isEmpty(bundle.getCharSequence(Notification.EXTRA_TEXT))) {
                    appMsg = bundle.getCharSequence(Notification.EXTRA_TEXT).toString();
                }

                Date date = Calendar.getInstance().getTime();
                // English day names keep the value handed to getDayIndex the same on any device
                // locale. "HH" gives the 24-hour hour, "00" to "23".
                SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfTheWeek = simpledateformat.format(date);
                SimpleDateFormat sdf = new SimpleDateFormat("HH");
                String currentHour = sdf.format(date);
                int hour = AppUtils.getHourIndex(currentHour);
                int dayNum = AppUtils.getDayIndex(dayOfTheWeek);
                String silentHourCurrently = "";
                // Bounds guard: an hour index past the end of the list leaves the entry empty
                // instead of indexing out of range.
                if (hour <= silentHours.length - 1)
                    silentHourCurrently = silentHours[hour].trim();

                // Example: with the hour's entry "0010000", day index 2 reads '1' and stays
                // silent, while day index 0 reads '0' and may announce.
                if (shoutEnabled && silentHourCurrently.charAt(dayNum) == '0') {
                    // Example: prefix "New from", app "Mail", postfix "says" and text "Hi" give
                    // "New from Mail says Hi". An empty text leaves a trailing space.
                    String textToAnnounce = prefixMsg + " " + ai.getAppName() + " " + postfixMsg + " " + appMsg;

                    // These state checks are not exclusive; any matching state has the notification
                    // announced, once. The wasScreenOn and wasHeadphoneOn preferences default to
                    // true when unset.
                    boolean announce = false;
                    if (state_Screen_Off.equals("true"))
                        if (!prefs.getValue("wasScreenOn", true)) {
                            //Announce If Screen is Off
                            announce = true;
                        }

                    if (state_Screen_On.equals("true"))

                        if (prefs.getValue("wasScreenOn", true)) {
                            //Announce If Screen is On
                            announce = true;
                        }


                    if (stateHeadphoneOn.equals("true") && prefs.getValue("wasHeadphoneOn", true))

                        announce = true;

                    if (stateHeadphoneOff.equals("true") && !prefs.getValue("wasHeadphoneOn", true))

                        announce = true;

                    // The silent state counts only when the ringer stream volume is exactly 0.
                    if (stateSilent.equals("true")) {
                        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        if (mgr.getStreamVolume(AudioManager.STREAM_RING) == 0)
                            announce = true;
                    }
                    // Sent at most once per matching entry, however many states matched.
                    if (announce)
                        announceText(textToAnnounce);
                }

            }
        }
    }


    /**
     * Removals need no action; announcements happen only on posting.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
