/*
 * Announces incoming callers. On each phone-state broadcast it starts ForgroundServiceService
 * below Android O when the service is not running, reads the call settings, resolves the caller
 * name from contacts, and applies the saved-contacts and selected-contacts filters. A ringing
 * state stores the name in "caller_name" and sends BROADCAST_ANNOUNCE_CALL with stream, repeat and
 * device-state extras. Any other state sends BROADCAST_ANNOUNCE_STOP.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.datalayers.storage.tables.TblCallContact;
import com.sm.announcer.services.ForgroundServiceService;

import app.ads.AppUtils;

import logging.Logger;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * This field is set at the start of onReceive, and lookupContactName reads it, so it must be
     * assigned before any lookup.
     */
    Context context = null;
    String callerName = "";

    /**
     * Returns the display name of the first contact that matches the number. It returns "" when
     * there is no match, when the query gives no cursor, or when the query throws. The cursor is
     * closed on every path.
     */
    public String lookupContactName(String phoneNumber) {
        String contactName = "";
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));

        ContentResolver cr = this.context.getContentResolver();

        Cursor cursorNameLookup = null;
        try {
            cursorNameLookup = cr.query(lookupUri, null, null, null, null);
            if (cursorNameLookup != null) {
                if (cursorNameLookup.getCount() > 0) {
                    cursorNameLookup.moveToNext();
                    contactName = cursorNameLookup.getString(cursorNameLookup.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursorNameLookup != null) {
                cursorNameLookup.close();
            }
        }
        return contactName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        Logger.log("Income", "Income");

        // The service check runs before any setting is read, so it happens even when call
        // announcements are off.
        if (!AppUtils.isServiceRunning(context, ForgroundServiceService.class)) {
            Intent serviceIntent = new Intent(context, ForgroundServiceService.class);
            // On Android O and later, nothing is started here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(serviceIntent);
            }
        }

        AppPref appPref = AppPref.getInstance(context);
        boolean callEnabled = appPref.getValue(context.getString(R.string.key_call_shout_enable), true);
        boolean masterControlState = appPref.getValue(context.getString(R.string.masterControlEnable), true);
        // The stream defaults to "2" and the repetition to "1".
        String stream = appPref.getValue(context.getString(R.string.key_call_shout_stream), "2");
        String repeatationTime = appPref.getValue(context.getString(R.string.key_call_shout_repetetion), "1");
        String headphoneOnState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_on", true);
        String headphoneOffState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_off", true);
        String silentState = "" + AppPref.getInstance(context).getValue("_device_state_silent", false);

        boolean readContactNameOnly = appPref.getValue("key_call_shout_saved_contact", false);
        boolean readSelectedContactOnly = appPref.getValue("key_call_shout_selected_contact", false);

        // Both the call switch and the master switch must be on.
        if (callEnabled && masterControlState) {

            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            callerName = lookupContactName(incomingNumber);

            // When there is no contact name and read-number is on, the raw number is used.
            // Otherwise "Unknown" is used, unless saved-contacts-only is on. With
            // saved-contacts-only on and read-number off, the name stays "", and the check below
            // skips the call entirely, so neither broadcast is sent.
            if (callerName.equals("")) {
                boolean readUnknownNumber = appPref.getValue(context.getString(R.string.key_call_shout_read_number), false);
                if (readUnknownNumber) {
                    callerName = incomingNumber;
                } else if (!readContactNameOnly)
                    callerName = "Unknown";
            }

            if (callerName != null && !((callerName.equals("") && readSelectedContactOnly)
                    || (callerName.equals("") && readContactNameOnly))) {

                // With the selected-contacts filter on, the number without spaces is checked
                // against the selection, and so is the number without "+" and the country code.
                // If neither matches, the method returns without any stop
                // broadcast. A missing number is announced as "Unknown".
                if (readSelectedContactOnly) {
                    TblCallContact callContact = new TblCallContact(context);
                    if (!TextUtils.isEmpty(incomingNumber)) {
                        boolean isSelectedContact = callContact.checkIsDataIsSelected(incomingNumber.replace(" ", ""));
                        // E.g. if the country code is "1", the number "+15550100" is also checked
                        // as "5550100".
                        if (!isSelectedContact && !callContact.checkIsDataIsSelected(incomingNumber
                                .replace("+" + AppUtils.getCountryCode(context), ""))) {
                            return;
                        }
                    } else {
                        callerName = "Unknown";
                    }
                }
                // Only the ringing state sends the announce broadcast. Offhook, idle or a missing
                // state send the stop broadcast instead.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
                    // The call broadcast carries no name extra; the name is passed only through
                    // this preference.
                    appPref.setValue("caller_name", callerName);
                    Intent i = new Intent();
                    i.putExtra("stream", stream);
                    i.putExtra("repeat", repeatationTime);
                    // The device-state flags travel as "true"/"false" strings. The battery and
                    // reminder receivers, by contrast, check these flags themselves.
                    i.putExtra("state_headphone_on", headphoneOnState);
                    i.putExtra("state_headphone_off", headphoneOffState);
                    i.putExtra("state_silent", silentState);

                    i.putExtra("isRinging", true);
                    i.putExtra("isCaller", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    i.setAction("BROADCAST_ANNOUNCE_CALL");
                    context.sendBroadcast(i);

                } else {
                    context.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_STOP"));
                }
            }
        }
    }
}
