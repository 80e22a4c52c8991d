/*
 * Speaks the time when a broadcast arrives, and starts the foreground service after boot.
 * onReceive reads the settings into fields, then checks the silent-hours grid for the current hour
 * and weekday. If reminders are on and that cell is '0', it calls announceTime. announceTime and
 * announceIfEnabled read the fields onReceive set, so onReceive must run first. sendAnnouncement
 * hands the text off as a broadcast.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.services.ForgroundServiceService;

import app.ads.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeReceiver extends BroadcastReceiver {
    private AppPref prefs;
    private Context context;

    /**
     * The device-state flags are kept as the strings "true" or "false", built from booleans, and
     * are later compared by string equality.
     */
    private String headphoneOnEnabled = "", headphoneOffEnabled = "", silentModeEnabled = "", stream, repeat, schedule, currentHour = "";
    private Calendar calendar;

    protected ServiceConnection serviceConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {

        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {

        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        prefs = AppPref.getInstance(context);
        boolean masterControlEnable = prefs.getValue(context.getString(R.string.masterControlEnable), true);
        boolean timeRemindersEnable = prefs.getValue(context.getString(R.string.key_time_shout_enable), true);
        stream = prefs.getValue(context.getString(R.string.key_time_shout_stream), "4");
        repeat = prefs.getValue(context.getString(R.string.key_time_shout_repetetion), "1");
        // Appending "" turns the stored boolean into its text form.
        headphoneOnEnabled = prefs.getValue("_device_state_headphone_on", true) + "";
        headphoneOffEnabled = prefs.getValue("_device_state_headphone_off", true) + "";
        silentModeEnabled = prefs.getValue("_device_state_silent", false) + "";
        schedule = prefs.getValue(context.getString(R.string.key_schedule), "1");
        String silentHours = prefs.getValue("silentHours", "");
        silentHours = silentHours.trim();
        // silentHours is a comma-separated list of rows, one per hour index. The character at a
        // weekday's index in a row marks whether that hour is muted on that day.
        String[] hourRows = silentHours.split(",");
        calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // The English locale keeps the day name the same whatever the device language is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String day = sdf.format(date);
        // "HH" gives a two-digit 24-hour value such as "07" or "15", which announceTime later
        // parses back to an int.
        SimpleDateFormat df = new SimpleDateFormat("HH");
        currentHour = df.format(new Date(calendar.getTimeInMillis()));

        int currentHourIndex = AppUtils.getHourIndex(currentHour);
        int dayIndex = AppUtils.getDayIndex(day);
        String silentHoursString = "";

        // A row is taken only when the hour index falls inside the list. Otherwise
        // silentHoursString stays empty.
        if (currentHourIndex <= hourRows.length - 1) {
            silentHoursString = hourRows[currentHourIndex].trim();
        }

        if (timeRemindersEnable && silentHoursString.charAt(dayIndex) == '0') {
            announceTime(context);
        }

        // The boot check runs after any announcement, and it starts the service only if AppUtils
        // reports it is not already running.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, ForgroundServiceService.class);
            if (!AppUtils.isServiceRunning(context, ForgroundServiceService.class)) {
                context.startService(serviceIntent);
            }
        }
    }

    private void announceTime(Context context) {
        int minute = Integer.parseInt(new SimpleDateFormat("mm").format(new Date(calendar.getTimeInMillis())));
        int hour = Integer.parseInt(currentHour);

        String am_pm = new SimpleDateFormat("a").format(calendar.getTime());


        // Schedules: "1" speaks on the hour every third hour from midnight; "2" speaks every hour;
        // "3" speaks on the hour and half hour; "4" speaks every quarter hour. Other values say
        // nothing.
        switch (schedule) {
            case "1":
                if (minute == 0 && (hour == 0 || hour == 3 || hour == 6 || hour == 9 || hour == 12 || hour == 15 || hour == 18 || hour == 21)) {
                    hour = AppUtils.to12Hour(hour);
                    // minute is joined as an int, so 15:00 yields ":0" rather than ":00". The hour
                    // is the AppUtils.to12Hour result, followed by the locale's AM/PM marker.
                    announceIfEnabled(prefs.getValue("time_state_prefix_message", context.getString(R.string.time_prefix)) + " " + hour + ":" + minute + " " + am_pm);
                }
                break;
            case "2":
                if (minute == 0) {
                    hour = AppUtils.to12Hour(hour);

                    announceIfEnabled(prefs.getValue("time_state_prefix_message", context.getString(R.string.time_prefix)) + " " + hour + ":" + minute + " " + am_pm);
                }
                break;
            case "3":
                if (minute == 30 || minute == 0) {

                    hour = AppUtils.to12Hour(hour);

                    announceIfEnabled(prefs.getValue("time_state_prefix_message", context.getString(R.string.time_prefix)) + " " + hour + ":" + minute + " " + am_pm);
                }
                break;
            case "4":
                if (minute == 15 || minute == 30 || minute == 45 || minute == 0) {
                    hour = AppUtils.to12Hour(hour);
                    announceIfEnabled(prefs.getValue("time_state_prefix_message", context.getString(R.string.time_prefix)) + " " + hour + ":" + minute + " " + am_pm);
                }
                break;

        }
    }

    private void announceIfEnabled(String msg) {
        // The two headphone checks read the same wasHeadphoneOn value, so at most one of them
        // sends.
        if (headphoneOnEnabled.equals("true") && prefs.getValue("wasHeadphoneOn", true)) {
            sendAnnouncement(msg);
        }
        if (headphoneOffEnabled.equals("true") && !prefs.getValue("wasHeadphoneOn", true)) {

            sendAnnouncement(msg);
        }
        // This check does not depend on the headphone checks, so a ring volume of 0 can make the
        // same message go out a second time.
        if (silentModeEnabled.equals("true")) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            if (ringVolume == 0) {
                sendAnnouncement(msg);
            }

        }
    }

    private void sendAnnouncement(String msg) {
        // The intent names no target component, so it reaches any receiver registered for this
        // action string.
        Intent mIntent = new Intent();
        mIntent.putExtra(context.getString(R.string.TAG), "TimeReceiver");
        mIntent.putExtra(context.getString(R.string.speechText), msg);
        mIntent.putExtra("stream", stream);
        mIntent.putExtra("repeat", repeat);
        mIntent.setAction("BROADCAST_ANNOUNCE_SPEEK");
        context.sendBroadcast(mIntent);
    }


}
