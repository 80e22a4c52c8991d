/*
 * Speaks reminders that fall due in the current minute and can also post them as notifications.
 * onReceive loads the stream, repetition, device-state flags, silent-hours grid and notification
 * setting into fields. Then, when reminder announcements are enabled, checkReminders compares
 * every stored reminder with the current hour and minute. A due reminder inside an allowed hour is
 * spoken through BROADCAST_ANNOUNCE_SPEEK according to the headphone and silent-mode flags. It is
 * also posted as a notification with the reminder's id when notifications are on.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.datalayers.storage.tables.TblReminder;

import models.Reminder;

import app.ads.AppUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * onReceive fills these fields, and checkReminders and speakReminder read them, so both
     * helpers depend on onReceive running first.
     */
    private Context context;
    private AppPref prefs;
    TblReminder reminderTable;
    private String stream;
    private String repetition;
    private boolean sendNotification;
    private String[] silentHours;
    String headphoneOnState = "";
    String headphoneOffState = "";
    String silentState = "";
    String channelId = null;

    /**
     * The title is always "Reminder Message". The channel id is the package name with "ANDROID"
     * appended, the same channel id the periodic notification worker builds.
     */
    private void showReminderNotification(Context context, String message, int id) {

        String packageName = context.getPackageName();
        channelId = packageName.concat("ANDROID");
        Intent intent = AppUtils.createLaunchIntent(context);
        AppUtils.showNotification(context, channelId, id, "Reminder Message", message, intent);
    }

    private void checkReminders(Context context) {
        List<Reminder> reminderList = reminderTable.getAllReminders();
        Calendar c = Calendar.getInstance();

        String hourText = (new SimpleDateFormat("HH")).format(new Date(c.getTimeInMillis()));
        String minuteText = (new SimpleDateFormat("mm")).format(new Date(c.getTimeInMillis()));
        Log.e("Time", "Hours" + hourText + "Minit" + minuteText);
        if (reminderList.size() > 0) {
            for (Reminder reminder : reminderList) {

                // The stored time is read as two hour digits at positions 0-1 and two minute
                // digits at positions 3-4. The hour is shifted by AppUtils.adjustHour with the
                // reminder's offset and zero-padded; e.g. an adjusted 7 becomes "07" to match the
                // "HH" text.
                if (hourText.equals("" + new DecimalFormat("00").format(AppUtils.adjustHour(Integer.parseInt(reminder.getTime().substring(0, 2)), reminder.getOffset())))) {
                    if (minuteText.equals(reminder.getTime().substring(3, 5))) {

                        Date date = c.getTime();
                        String dayText = (new SimpleDateFormat("EEEE", Locale.ENGLISH)).format(date);
                        int hour = AppUtils.getHourIndex(hourText);
                        int day = AppUtils.getDayIndex(dayText);

                        // This uses the same grid as the battery receiver: the character for today
                        // in this hour's row must be '0'. The notification is also inside this
                        // check, so silent hours suppress it too.
                        if (silentHours[hour].trim().charAt(day) == '0') {
                            // There is no repeat check here, unlike the battery receiver. When
                            // several flags apply, one reminder can be spoken more than once, and
                            // every broadcast within the due minute fires it again.
                            if (headphoneOnState.equals("true")) {
                                if (prefs.getValue("wasHeadphoneOn", true)) {
                                    speakReminder(reminder.getMessage());
                                }
                            }
                            if (headphoneOffState.equals("true")) {
                                if (!prefs.getValue("wasHeadphoneOn", true)) {
                                    speakReminder(reminder.getMessage());
                                }
                            }
                            if (silentState.equals("true")) {
                                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                                int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

                                if (ringVolume == 0)
                                    speakReminder(reminder.getMessage());
                            }
                            if (sendNotification)
                                showReminderNotification(context, reminder.getMessage(), reminder.getId());
                        }
                    }
                }
            }
        }
    }

    private void speakReminder(String msg) {
        Logger.log("speek now", "speek now");
        Intent i = new Intent();
        i.putExtra(context.getString(R.string.TAG), "ReminderReceiver");
        i.putExtra(context.getString(R.string.speechText), msg);
        i.putExtra("stream", stream);
        i.putExtra("repeat", repetition);
        i.setAction("BROADCAST_ANNOUNCE_SPEEK");
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        prefs = AppPref.getInstance(context);
        reminderTable = new TblReminder(context);

        // The stream defaults to "4" and the repetition to "1".
        stream = prefs.getValue(context.getString(R.string.key_reminder_shout_stream), "4");
        repetition = prefs.getValue(context.getString(R.string.key_reminder_shout_repetetion), "1");
        headphoneOnState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_on", true);
        headphoneOffState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_off", true);
        silentState = "" + AppPref.getInstance(context).getValue("_device_state_silent", false);
        silentHours = prefs.getValue("silentHours", "").trim().split(",");
        boolean masterControlState = prefs.getValue(context.getString(R.string.masterControlEnable), true);
        boolean enableFlag = prefs.getValue(context.getString(R.string.key_reminder_shout_enable), true);
        sendNotification = prefs.getValue(context.getString(R.string.key_send_notification), true);

        if (enableFlag) {
            checkReminders(context);
        }
    }
}
