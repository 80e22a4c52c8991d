/*
 * Turns battery broadcasts into spoken announcements. onReceive reads the settings from AppPref
 * and checks a silent-hours grid for the current hour and weekday. It then builds messages for
 * charger connected, charger removed, low battery, full battery and battery-percentage steps. Each
 * message goes through announceIfEnabled, which applies the headphone and silent-mode settings,
 * and then through sendSpeechBroadcast, which drops empty or repeated text and sends a
 * BROADCAST_ANNOUNCE_SPEEK broadcast. onReceive must set context and prefs before either helper
 * runs.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;

import app.ads.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

public class BatteryStatusReceiver extends BroadcastReceiver {
    AppPref prefs;
    /**
     * The three state fields hold the text "true" or "false", built from boolean preferences in
     * onReceive.
     */
    String headphoneOnState = "";
    String headphoneOffState = "";
    String silentState = "";
    String hourText = "";
    String minuteText = "";
    String dateText = "";
    /**
     * These flags alternate, so only the first charging broadcast and the first discharging
     * broadcast after a change are announced. They live only in this object and are not saved to
     * preferences.
     */
    boolean charger_connected_announced = true;
    boolean charger_removed_announced = true;
    private Context context;

    /**
     * The three checks are independent, so one message can be passed on up to three times. E.g.
     * with the headphone-on and silent settings both set, wasHeadphoneOn true and ring volume 0,
     * sendSpeechBroadcast runs twice, and the second call is dropped as a repeat.
     */
    private void announceIfEnabled(String statusTextMsg, String stream, String repeatationTime) {
        if (headphoneOnState.equals("true")) {
            if (prefs.getValue("wasHeadphoneOn", true)) {
                sendSpeechBroadcast(statusTextMsg, stream, repeatationTime);
            }
        }
        if (headphoneOffState.equals("true")) {
            if (!prefs.getValue("wasHeadphoneOn", true)) {
                sendSpeechBroadcast(statusTextMsg, stream, repeatationTime);
            }
        }
        if (silentState.equals("true")) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

            if (ringVolume == 0) {
                sendSpeechBroadcast(statusTextMsg, stream, repeatationTime);
            }
        }

    }

    private void sendSpeechBroadcast(String statusTextMsg, String stream, String repeatationTime) {
        // Because the text is compared with the stored "oldMessage", the same text is not spoken
        // twice in a row until some other text has been spoken, and this holds across broadcasts.
        if (TextUtils.isEmpty(statusTextMsg)|| prefs.getValue("oldMessage", "").equals(statusTextMsg)) {
            return;
        }
        prefs.setValue("oldMessage", statusTextMsg);

        Intent i = new Intent();
        i.putExtra(context.getString(R.string.TAG), "StatusReceiver");
        i.putExtra(context.getString(R.string.speechText), statusTextMsg);
        i.putExtra("stream", stream);
        i.putExtra("repeat", repeatationTime);
        i.setAction("BROADCAST_ANNOUNCE_SPEEK");
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Status is -1 when the broadcast carries no status extra, and -1 matches none of the
        // charging states below.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

        String action = intent.getAction();

        prefs = AppPref.getInstance(context);
        boolean masterControlState = prefs.getValue(context.getString(R.string.masterControlEnable), true);

        boolean shouldSpeak;

        // The stream defaults to "5" and the repetition to "1"; both are passed on as strings.
        String stream = prefs.getValue(context.getString(R.string.key_status_shout_stream), "5");
        String repeatationTime = prefs.getValue(context.getString(R.string.key_status_shout_repetition), "1");
        headphoneOnState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_on", true);
        headphoneOffState = "" + AppPref.getInstance(context).getValue("_device_state_headphone_off", true);
        silentState = "" + AppPref.getInstance(context).getValue("_device_state_silent", false);


        shouldSpeak = prefs.getValue("speakflag", true);
        // silentHours holds one comma-separated row per hour, and each row holds one character per
        // weekday. A '0' at the current hour and day allows announcements.
        String[] silentHours = prefs.getValue("silentHours", "").trim().split(",");
        if (masterControlState) {
            boolean battery_status_power_connected = prefs.getValue("power_connected", false);
            boolean battery_status_power_disconnected = prefs.getValue("power_disconnected", false);
            boolean low_battery = prefs.getValue("low_battery", true);
            boolean full_battery = prefs.getValue("remove_charger", false);    // remove charger message
            boolean battery_status = prefs.getValue("battery_status", true);

            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            hourText = (new SimpleDateFormat("HH")).format(new Date(c.getTimeInMillis()));
            minuteText = (new SimpleDateFormat("mm")).format(new Date(c.getTimeInMillis()));
            String dayText = (new SimpleDateFormat("EEEE", Locale.ENGLISH)).format(date);
            dateText = (new SimpleDateFormat("dd/MM/yyyy")).format(date);

            int hour = AppUtils.getHourIndex(hourText);
            int day = AppUtils.getDayIndex(dayText);
            String timeFlag = null;
            // A row index past the end of silentHours leaves timeFlag null, and then nothing is
            // announced for this broadcast.
            try {
                timeFlag = silentHours[hour].trim();
            } catch (Exception ex) {
            }
            if(timeFlag!= null && timeFlag.charAt(day) == '0')
            {

            boolean isFull = status == BatteryManager.BATTERY_STATUS_FULL;
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The percentage is an integer and is truncated; e.g. level 199 with scale 200 gives
            // 99.
            int percentage = (level * 100) / scale;

            String tts = "";
            // After a connected announcement, the connected flag is cleared and the removed flag
            // is re-armed. The next discharging or not-charging broadcast then announces the
            // removal and re-arms the connected flag.
            if (battery_status_power_connected && status == BatteryManager.BATTERY_STATUS_CHARGING && charger_connected_announced) {
                String connectedMessage = context.getString(R.string.charger_connected_message);
                announceIfEnabled(connectedMessage, stream, repeatationTime);
                charger_connected_announced = false;
                charger_removed_announced = true;
            }

            if (battery_status_power_disconnected && (status == BatteryManager.BATTERY_STATUS_DISCHARGING || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) && charger_removed_announced) {
                String removedMessage = context.getString(R.string.charger_remove_message);
                announceIfEnabled(removedMessage, stream, repeatationTime);
                Logger.log("connection", "disconnected");
                charger_removed_announced = false;
                charger_connected_announced = true;
            }
            // shouldSpeak comes from "speakflag" and is cleared only in this local variable after
            // a low or full announcement. This method writes only true back to "speakflag",
            // whenever the low-battery or full condition is not met.
            if (low_battery) {
                if (action.equals(Intent.ACTION_BATTERY_LOW)) {
                    if (shouldSpeak) {
                        String lowMessage = context.getString(R.string.low_battery_message);
                        announceIfEnabled(lowMessage, stream, repeatationTime);
                        shouldSpeak = false;
                    }
                } else {
                    prefs.setValue("speakflag", true);
                    shouldSpeak = true;
                }
            }

            if (full_battery) {
                if (isFull) {
                    if (shouldSpeak) {
                        String fullMessage = context.getString(R.string.full_battery_message);
                        announceIfEnabled(fullMessage, stream, repeatationTime);
                        shouldSpeak = false;
                    }
                } else {
                    prefs.setValue("speakflag", true);
                    shouldSpeak = true;
                }
            }

            if (battery_status) {
                String announceTimeCondition = prefs.getValue("announceTime", "2");
                // The level is stored before anything is spoken, so later broadcasts at the same
                // percentage do nothing.
                if (prefs.getValue("BatteryLeval", 0) != percentage) {
                    prefs.setValue("BatteryLeval", percentage);
                    // announceTime "1" speaks every 10%, "2" (the default) speaks every 20%, and
                    // "3" speaks only at 50% and 100%. Any other value leaves tts empty, and
                    // sendSpeechBroadcast ignores empty text.
                    switch (announceTimeCondition) {
                        case "1":
                            if (percentage == 10 || percentage == 20 || percentage == 30 || percentage == 40 || percentage == 50 || percentage == 60 || percentage == 70 || percentage == 80 || percentage == 90 || percentage == 100) {
                                if (shouldSpeak) {
                                    String msgPrefix = prefs.getValue("battery_status_prefix_message", context.getString(R.string.battery_prefix_message));
                                    String msgPostfix = prefs.getValue("battery_status_postfix_message", context.getString(R.string.battery_postfix_message));
                                    // The text is the prefix, then the number and "%", then the
                                    // postfix, with no spaces added; e.g. at 40% the middle part
                                    // is "40%".
                                    tts = msgPrefix + percentage + "%" + msgPostfix;

                                }
                            } else
                                prefs.setValue("speakflag", true);

                            break;
                        case "2":
                            if (percentage == 20 || percentage == 40 || percentage == 60 || percentage == 80 || percentage == 100) {
                                if (shouldSpeak) {
                                    String msgPrefix = prefs.getValue("battery_status_prefix_message", context.getString(R.string.battery_prefix_message));
                                    String msgPostfix = prefs.getValue("battery_status_postfix_message", context.getString(R.string.battery_postfix_message));
                                    tts = msgPrefix + percentage + "%" + msgPostfix;

                                }
                            } else
                                prefs.setValue("speakflag", true);

                            break;
                        case "3":
                            if (percentage == 50 || percentage == 100) {
                                if (shouldSpeak) {
                                    String msgPrefix = prefs.getValue("battery_status_prefix_message", context.getString(R.string.battery_prefix_message));
                                    String msgPostfix = prefs.getValue("battery_status_postfix_message", context.getString(R.string.battery_postfix_message));
                                    tts = msgPrefix + percentage + "%" + msgPostfix;

                                }
                            } else
                                prefs.setValue("speakflag", true);

                            break;
                    }
                    // At a level that is not a step, tts is still "" here, so this call sends
                    // nothing.
                    announceIfEnabled(tts, stream, repeatationTime);
                }
                }
            }
        }
    }
}
