/*
 * Runs as a foreground service that turns app-internal broadcasts (call, message, free text, stop)
 * into spoken announcements through TextToSpeech. announceReceiver records the action in
 * lastAction, shuts down the previous engine and hands the intent to a handle* method. That method
 * reads preferences and extras into fields: text, audio stream, repeat count, and headphone and
 * silent flags. It then creates a new TextToSpeech, whose onInit dispatches on lastAction to a
 * speak* method. The speak* method checks the language and the silent-hour grid and calls speak(),
 * which queues the text, writes history and re-queues repeats. A screen-off receiver, the
 * accelerometer shake check and the stop action can cut speech short, and onCreate must run first
 * because it sets up the notification, receivers, sensor, history table and appPref.
 */
package com.sm.announcer.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.datalayers.storage.tables.TblHistory;
import com.sm.announcer.receivers.BatteryStatusReceiver;
import com.sm.announcer.receivers.PackageStatesReceiver;
import com.sm.announcer.receivers.ReminderReceiver;
import com.sm.announcer.receivers.StateDetectorReceiver;
import com.sm.announcer.receivers.TimeReceiver;

import models.HistoryItem;

import app.ads.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import logging.Logger;

public class ForgroundServiceService extends Service implements TextToSpeech.OnInitListener, SensorEventListener {


    /**
     * Stream choice for call announcements as a string map, written by setCallStreamVolume;
     * speak() passes speechParams to the engine instead.
     */
    private final HashMap<String, String> callParams = new HashMap<String, String>();
    /**
     * Bundle given to every tts.speak call. Both stream setters overwrite its KEY_PARAM_STREAM
     * entry, so the most recent handler decides which stream every later utterance plays on.
     */
    private final Bundle speechParams = new Bundle(1);
    private final HashMap<String, String> msgParams = new HashMap<String, String>();
    /**
     * Result of the last setLanguage call, made only when the locale reports LANG_AVAILABLE (value
     * 0, the initial value). When the locale is missing, the field keeps its previous value, and
     * the speak* checks compare that older result.
     */
    int languageStatus = 0;
    String callMessage = "";
    /**
     * Repeat setting from the intent, parsed to a number in speak(). The value "4" takes a
     * separate path that re-queues the text after every finished utterance.
     */
    String repeatText = "";
    int[] volumeHolder = {0};
    /**
     * Rows of the "silentHours" preference split on commas. A row is picked by the hour index, and
     * the character at the day index must be '0' for the call to be announced.
     */
    private String[] callSilentHours;
    private String[] msgSilentHours;
    private TextToSpeech tts;
    /**
     * Headphone flags compared against "true"; handleCallIntent fills them from extras or defaults
     * before the engine is created.
     */
    String callPlayOnHeadphone = "";
    String callPlayOffHeadphone = "";
    String callPlaySilent = "";
    /**
     * One-element holder for the volume of the stream read by the stream setters at selection
     * time.
     */
    final int[] savedVolume = new int[1];
    /**
     * Each announce action first stops and shuts down the current engine, because every handler
     * creates its own new TextToSpeech. lastAction is stored before dispatch because onInit reads
     * it later, asynchronously, to pick the speak* method.
     */
    BroadcastReceiver announceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
            lastAction = intent.getAction();
            switch (lastAction) {
                case "BROADCAST_ANNOUNCE_TIME": {
                    handleTimeIntent(intent);
                }
                break;
                case "BROADCAST_ANNOUNCE_CALL": {
                    // The call case waits for a one-shot 1000 ms timer before handleCallIntent
                    // runs; ticks are ignored. lastAction is already set, so if another action
                    // arrives within that second, the call's engine will dispatch on the newer
                    // action.
                    new CountDownTimer(1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {

                            handleCallIntent(intent);
                        }
                    }.start();
                }
                break;
                case "BROADCAST_ANNOUNCE_MSG": {
                    handleMsgIntent(intent);
                }
                break;
                case "BROADCAST_ANNOUNCE_REMINDER": {
                    handleReminderIntent(intent);
                }
                break;
                case "BROADCAST_ANNOUNCE_NOTIFICATION": {
                    handleNotificationIntent(intent);
                }
                break;
                case "BROADCAST_ANNOUNCE_SPEEK": {
                    handleSpeechIntent(intent);
                }
                break;
                case "BROADCAST_ANNOUNCE_STOP": {
                    stopSpeaking();
                }
                break;
                default:
                    break;
            }
        }
    };
    String speechText = "";
    String lastAction;
    BroadcastReceiver screenOffReceiver;
    String msgText = "";
    String msgPlayOnHeadphone = "";
    String msgPlayOffHeadphone = "";
    String msgPlaySilent = "";
    AudioManager audioManager;
    TimeReceiver timeReceiver;
    ReminderReceiver reminderReceiver;
    private NotificationManager notificationManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private boolean hasSensorReading;
    private float lastX;
    private float lastY;
    private float lastZ;
    private StateDetectorReceiver stateDetectorReceiver;
    private PackageStatesReceiver packageStatesReceiver;
    boolean isRinging;
    private AppPref appPref;
    TblHistory history;
    BatteryStatusReceiver batteryReceiver;
    int repeatCount = 0;

    /**
     * Builds the ongoing low-importance notification that keeps the service in the foreground. On
     * Android O and later, the channel whose id is the package name plus "ANDROID" must exist
     * before startForeground, and the builder uses the same id.
     */
    private void showForegroundNotification(Context ctx) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            if (notificationManager != null) {
                channel = new NotificationChannel(ctx.getPackageName() + "ANDROID", getString(R.string.scheduled_notification),
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ctx.getPackageName() + "ANDROID");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The service_start string is split on commas and indexed at 0 and 1, so it must contain
        // at least one comma or this throws ArrayIndexOutOfBoundsException.
        String[] notificationText = getString(R.string.service_start).split(",");
        String bigText = notificationText[0];
        String text = notificationText[1];
        bigTextStyle.bigText(bigText);
        bigTextStyle.bigText(text);

        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setShowWhen(false);

        builder.setStyle(bigTextStyle);
        builder.setVibrate(new long[]{0});
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        Intent i = new Intent(this, SplashActivity.class);
        // Tapping the notification opens SplashActivity. Android S and later require an explicit
        // mutability flag, which is why the flag depends on the SDK level.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Start foreground service.
        startForeground(100, notification);
    }


    /**
     * Stops the current utterance without shutting the engine down, based on the screen state
     * stored in preferences. Speech stops when mute-on-screen-off is set and the stored state is
     * off, or when mute-on-screen-on is set and the stored state is on. The default for
     * mute_screen_off is true here but false in the screen-off receiver.
     */
    private void stopOnScreenState() {
        if (isSpeaking()) {
            boolean muteOnScreenOn = appPref.getValue("mute_screen_on", false);
            boolean muteOnScreenOff = appPref.getValue("mute_screen_off", true);
            boolean screenOnState = appPref.getValue("wasScreenOn", true);


            if (muteOnScreenOff) {
                if (!screenOnState) {
                    tts.stop();
                }
            }
            if (muteOnScreenOn) {
                if (screenOnState) {
                    tts.stop();
                }
            }
        }
    }

    /**
     * Registers the receivers for screen, headset, package and battery broadcasts; onDestroy
     * unregisters each one that was created.
     */
    private void registerStateReceivers() {
        stateDetectorReceiver = new StateDetectorReceiver();
        packageStatesReceiver = new PackageStatesReceiver();

        IntentFilter stateIntentFilter = new IntentFilter();
        stateIntentFilter.addAction("android.intent.action.SCREEN_ON");
        stateIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        stateIntentFilter.addAction("android.intent.action.HEADSET_PLUG");


        IntentFilter appInstallIntentFilter = new IntentFilter();
        appInstallIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        appInstallIntentFilter.addAction("android.intent.action.INSTALL_PACKAGE");
        appInstallIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        appInstallIntentFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        appInstallIntentFilter.addDataScheme("package");

        if (stateDetectorReceiver != null) registerReceiver(stateDetectorReceiver, stateIntentFilter);

        if (packageStatesReceiver != null) registerReceiver(packageStatesReceiver, appInstallIntentFilter);

        batteryReceiver = new BatteryStatusReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is sticky, so registering for it delivers the current battery
        // state to the receiver right away.
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);

    }

    /**
     * The filter also matches SCREEN_ON, but only SCREEN_OFF acts. When the mute_screen_off
     * preference (default false here) is set and speech is in progress, the engine is shut down
     * and set to null, so the next announcement builds a new one.
     */
    private void registerScreenOffReceiver() {
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    boolean isMuteOnScreenOff = AppPref.getInstance(getApplicationContext()).getValue("mute_screen_off", false);
                    if (isMuteOnScreenOff) {
                        if (tts != null) {
                            if (isSpeaking()) {
                                tts.stop();
                                tts.shutdown();
                                tts = null;
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOffReceiver, intentFilter);
    }

    /**
     * Listens to the accelerometer only when the device has one; onSensorChanged uses the readings
     * for the shake-to-mute check.
     */
    private void registerShakeSensor() {
        sensorManager = (SensorManager)
                getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(this, accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Covers every action the announceReceiver switch handles.
     */
    private void registerAnnounceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ANNOUNCE_MSG");
        intentFilter.addAction("BROADCAST_ANNOUNCE_CALL");
        intentFilter.addAction("BROADCAST_ANNOUNCE_NOTIFICATION");
        intentFilter.addAction("BROADCAST_ANNOUNCE_REMINDER");
        intentFilter.addAction("BROADCAST_ANNOUNCE_SPEEK");
        intentFilter.addAction("BROADCAST_ANNOUNCE_TIME");
        intentFilter.addAction("BROADCAST_ANNOUNCE_STOP");

        registerAppReceiver(announceReceiver, intentFilter);
    }

    /**
     * On Android 13 (TIRAMISU) and later, dynamic receivers must declare export status;
     * RECEIVER_NOT_EXPORTED limits them to broadcasts from this app and the system.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Registers ReminderReceiver for the app's own reminder action; onDestroy unregisters it
     * without a null check, so this must run in onCreate.
     */
    private void registerReminderReceiver() {
        reminderReceiver = new ReminderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ANNOUNCE_REMINDER_RECEIVER");
        registerAppReceiver(reminderReceiver, intentFilter);
    }

    /**
     * Maps the stream code to an audio stream and stores it in callParams and speechParams, saving
     * a current volume into savedVolume. For example, "2" selects STREAM_MUSIC and "3" selects
     * STREAM_RING, while an unknown code plays on STREAM_MUSIC but saves the ring volume.
     * callStream must not be null, because a switch on a null String throws NullPointerException.
     */
    private void setCallStreamVolume(String callStream) {
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        switch (callStream) {
            case "1"://notification
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
                break;
            case "2"://music
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                break;
            case "3"://phone
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_RING));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_RING);
                break;
            case "4"://alarm
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_ALARM);
                break;
            case "5"://notification
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
                break;


            default:
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                callParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                break;
        }
    }

    /**
     * Same mapping as setCallStreamVolume, written into msgParams and speechParams;
     * handleMsgIntent defaults the code to "5" (notification). handleSpeechIntent also calls it,
     * passing "" when the intent has no extras, which falls to the default music stream.
     */
    private void setMsgStreamVolume(String msgStream) {
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        switch (msgStream) {
            case "1"://notification
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
                break;
            case "2"://music
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                break;
            case "3"://phone
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_RING));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_RING);
                break;
            case "4"://alarm
                if (audioManager != null) {
                    savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                }
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_ALARM);
                break;
            case "5"://notification
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_NOTIFICATION);
                break;

            default:
                savedVolume[0] = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                msgParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                speechParams.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                break;
        }
    }

    /**
     * Registers TimeReceiver for the app's own time action, mirroring registerReminderReceiver.
     */
    private void registerTimeReceiver() {
        timeReceiver = new TimeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ANNOUNCE_TIME_RECEIVER");
        registerAppReceiver(timeReceiver, intentFilter);
    }

    /**
     * Queues one utterance, then sets a progress listener that handles repeats. repeatText must
     * hold an integer, or parseInt throws. The first utterance id is the service's hash code; ids
     * inside onDone come from the listener's own hashCode, because there this refers to the
     * listener.
     */
    private void speak(final String text) {
        final int[] counter = {0};
        repeatCount = Integer.parseInt(repeatText);
        final String myUtteranceID = "" + this.hashCode();

        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, speechParams, myUtteranceID);

        }
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            // Runs after every finished utterance, including repeats, so each spoken copy adds one
            // history row. The row's date looks like 05/03/2024 and its time like "07:05 PM,
            // Monday", with the weekday always in English.
            @Override
            public void onDone(String s) {
                Log.e("done", s);
                counter[0]++;
                boolean isHistoryEnabled = appPref.getValue("historyEnable", true);
                Calendar c = Calendar.getInstance();
                Date date = c.getTime();
                SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfWeek = df.format(date);
                SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
                String time = sdfTime.format(date);
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
                String currentDate = sdfDate.format(date);
                if (isHistoryEnabled && !TextUtils.isEmpty(text)) {
                    HistoryItem historyItem = new HistoryItem();
                    historyItem.setText(text);
                    historyItem.setDate(currentDate);
                    historyItem.setTime(time + ", " + dayOfWeek);
                    history.insertData(historyItem);
                }
                // Repeat trace for repeatText "3" (repeatCount 3): the first onDone has counter 1,
                // so the loop queues a copy and drops repeatCount to 2, then queues another and
                // drops it to 1, then stops. Later onDone calls have counter at least 2 and add
                // nothing, giving 3 utterances in all. With "4", every finish queues one more copy
                // until the engine is stopped.
                if (!repeatText.equals("4")) {
                    while (counter[0] < repeatCount) {
                        repeatCount--;
                        String myUtteranceID = "" + this.hashCode();

                        if (tts != null) {
                            tts.speak(text, TextToSpeech.QUEUE_ADD, speechParams, myUtteranceID);

                        }
                        stopOnScreenState();
                    }
                } else {
                    String myUtteranceID = "" + this.hashCode();

                    if (tts != null) {
                        tts.speak(text, TextToSpeech.QUEUE_ADD, speechParams, myUtteranceID);

                    }
                    stopOnScreenState();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * Acts only while the engine is speaking; an idle engine is left in place. Shutting down and
     * nulling the engine makes later calls skip it until a handler creates a new one.
     */
    private void stopSpeaking() {
        if (tts != null) {
            if (isSpeaking()) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }
    }

    /**
     * Runs from onInit once the engine is ready. The "ttsLang" preference is cut to its language
     * code ("en_US" becomes "en"), and the pitch preference is divided by 10, so 10 gives normal
     * pitch 1.0 and 15 gives 1.5. If the locale reports missing data or no support, the engine
     * falls back to English, while languageStatus keeps its earlier value.
     */
    private void speakCall() {
        String ttsLang = appPref.getValue("ttsLang", "en_US");
        String language = ttsLang.length() > 2 ? ttsLang.substring(0, 2) : ttsLang;
        int pitch = appPref.getValue("voice_pitch", 10);
        tts.setPitch(pitch / 10f);
        Locale locale = new Locale(language);
        int result = tts.isLanguageAvailable(locale);
        if (result == TextToSpeech.LANG_AVAILABLE) {
            languageStatus = tts.setLanguage(locale);

        } else if (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                || tts.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            tts.setLanguage(Locale.ENGLISH);
        }
        if (languageStatus != TextToSpeech.LANG_NOT_SUPPORTED && languageStatus != TextToSpeech.LANG_MISSING_DATA) {
            if (!TextUtils.isEmpty(callMessage)) {
                Calendar c = Calendar.getInstance();
                Date date = c.getTime();
                SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfWeek = df.format(date);
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH");
                String time = sdfTime.format(date);
                int hour = AppUtils.getHourIndex(time);
                int day = AppUtils.getDayIndex(dayOfWeek);
                // announce only when the current hour and weekday are not marked silent
                if (callSilentHours[hour].trim().charAt(day) == '0') {
                    // The three conditions are checked independently, so one call can be spoken
                    // more than once. For example, with all three flags "true", headphones
                    // recorded on and ring volume 0, speak runs twice. wasHeadphoneOn defaults to
                    // true when unset.
                    if (callPlayOnHeadphone.equals("true")) {
                        boolean wasHeadphoneOn = appPref.getValue("wasHeadphoneOn", true);
                        if (wasHeadphoneOn)
                            speak(callMessage);
                    }
                    if (callPlayOffHeadphone.equals("true")) {
                        boolean wasHeadphoneOn = appPref.getValue("wasHeadphoneOn", true);
                        if (!wasHeadphoneOn)
                            speak(callMessage);
                    }
                    if (callPlaySilent.equals("true")) {
                        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audio.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                            speak(callMessage);
                        }
                    }
                }
            }

        } else {
            tts.setLanguage(Locale.ENGLISH);
        }
    }

    /**
     * Same language, pitch, silent-hour and headphone flow as speakCall, using msgText,
     * msgSilentHours and the msg* flags set by handleMsgIntent.
     */
    private void speakMsg() {
        String ttsLang = appPref.getValue("ttsLang", "en_US");
        String language = ttsLang.length() > 2 ? ttsLang.substring(0, 2) : ttsLang;
        int pitch = appPref.getValue("voice_pitch", 10);
        tts.setPitch(pitch / 10f);
        Locale locale = new Locale(language);
        int result = tts.isLanguageAvailable(locale);
        if (result == TextToSpeech.LANG_AVAILABLE) {
            languageStatus = tts.setLanguage(locale);

        } else if (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                || tts.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            tts.setLanguage(Locale.ENGLISH);
        }
        if (languageStatus != TextToSpeech.LANG_NOT_SUPPORTED && languageStatus != TextToSpeech.LANG_MISSING_DATA) {
            if (!TextUtils.isEmpty(msgText)) {
                Calendar c = Calendar.getInstance();
                Date date = c.getTime();
                SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfWeek = df.format(date);
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH");
                String time = sdfTime.format(date);
                int hour = AppUtils.getHourIndex(time);
                int day = AppUtils.getDayIndex(dayOfWeek);
                // announce only when the current hour and weekday are not marked silent
                if (msgSilentHours[hour].trim().charAt(day) == '0') {
                    if (msgPlayOnHeadphone.equals("true")) {
                        boolean wasHeadphoneOn = appPref.getValue("wasHeadphoneOn", true);
                        if (wasHeadphoneOn)
                            speak(msgText);
                    }
                    if (msgPlayOffHeadphone.equals("true")) {
                        boolean wasHeadphoneOn = appPref.getValue("wasHeadphoneOn", true);
                        if (!wasHeadphoneOn)
                            speak(msgText);
                    }
                    if (msgPlaySilent.equals("true")) {
                        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        if (audio.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                            speak(msgText);
                        }
                    }
                }
            }

        } else {
            tts.setLanguage(Locale.ENGLISH);
        }
    }

    private void speakTime() {

    }

    private void speakReminder() {

    }

    private void speakNotification() {

    }

    /**
     * Free-text path: after the language check it speaks speechText directly, with no silent-hour,
     * headphone or ring-volume check. It returns early if the engine was cleared in the meantime.
     */
    private void speakSpeech() {
        AppPref appPref = AppPref.getInstance(getApplicationContext());

        int pitch = appPref.getValue("voice_pitch", 10);
        if (tts == null) return;
        tts.setPitch(pitch / 10f);
        String ttsLang = appPref.getValue("ttsLang", "en_US");
        Locale locale = null;
        if (ttsLang.length() > 2) {
            String language = ttsLang.substring(0, 2);
            locale = new Locale(language);
        } else {
            locale = new Locale(ttsLang);
        }


        int result = tts.isLanguageAvailable(locale);
        if (result == TextToSpeech.LANG_AVAILABLE) {
            languageStatus = tts.setLanguage(locale);

        } else if (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA
                || tts.isLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED) {
            tts.setLanguage(Locale.ENGLISH);
        }

        if (languageStatus != TextToSpeech.LANG_NOT_SUPPORTED && languageStatus != TextToSpeech.LANG_MISSING_DATA) {

            speak(speechText);

        } else {
            tts.setLanguage(Locale.ENGLISH);
        }

    }

    private void handleTimeIntent(Intent intent) {

    }

    private void handleReminderIntent(Intent intent) {

    }

    private void handleNotificationIntent(Intent intent) {

    }

    /**
     * Collects everything speakCall needs, then creates the engine last, because onInit runs
     * asynchronously and reads these fields. The caller name comes from the "caller_name"
     * preference, not the intent. The defaults are: speak with headphones on and off, do not force
     * speech on silent, and repeat "1".
     */
    private void handleCallIntent(Intent intent) {
        appPref = AppPref.getInstance(getApplicationContext());
        String callPrefixMsg = appPref.getValue("call_state_prefix_message", getString(R.string.call_prefixMsg));
        String callPostFixMsg = appPref.getValue("call_state_postfix_message", getString(R.string.call_postfixMsg));
        String silentHours = appPref.getValue("silentHours", "");
        silentHours = silentHours.trim();
        callSilentHours = silentHours.split(",");
        String callerName = appPref.getValue("caller_name", "unknown");
        String callStream = intent.getStringExtra("stream");
        if (intent.hasExtra("state_headphone_on")) {
            this.callPlayOnHeadphone = intent.getStringExtra("state_headphone_on");
        } else {
            this.callPlayOnHeadphone = "true";
        }
        if (intent.hasExtra("state_headphone_off")) {
            this.callPlayOffHeadphone = intent.getStringExtra("state_headphone_off");
        } else {
            this.callPlayOffHeadphone = "true";
        }
        if (intent.hasExtra("state_silent")) {
            this.callPlaySilent = intent.getStringExtra("state_silent");
        } else {
            this.callPlaySilent = "false";
        }
        // Without the extra, isRinging keeps its value from the previous call.
        if (intent.hasExtra("isRinging")) {
            isRinging = intent.getBooleanExtra("isRinging", false);
        }
        if (intent.hasExtra("repeat")) {
            repeatText = intent.getStringExtra("repeat");
        } else {
            repeatText = "1";
        }
        // A ringing call with an empty name gives an empty message, which speakCall skips. A
        // non-ringing call always produces a missed-call sentence, which becomes "You missed a
        // call from unknown" when no name is stored.
        if (isRinging) {
            if (!callerName.equals(""))
                callMessage = callPrefixMsg + " " + callerName + " " + callPostFixMsg;
            else
                callMessage = "";
        } else {
            callMessage = "You missed a call from " + callerName;
        }
        setCallStreamVolume(callStream);
        tts = new TextToSpeech(this, this);

    }

    /**
     * Builds msgText and the message flags, then selects the stream and creates the engine last so
     * onInit sees the finished state. The extra keys here are camelCase (stateHeadphoneOn), unlike
     * the snake_case keys in the call path.
     */
    private void handleMsgIntent(Intent intent) {
        appPref = AppPref.getInstance(getApplicationContext());
        String msgPrefixMsg = appPref.getValue("msg_state_prefix_msg", "Message received from");
        String msgPostfixMsg = appPref.getValue("msg_state_postfix_msg", "It Says");
        String silentHours = appPref.getValue("silentHours", "");
        silentHours = silentHours.trim();
        msgSilentHours = silentHours.split(",");
        String contactName = "";
        if (intent.hasExtra("contact_name")) {
            contactName = intent.getStringExtra("contact_name");
        }
        String msgStream = "5";
        if (intent.hasExtra("stream")) {
            msgStream = intent.getStringExtra("stream");
        }
        boolean isReadMessage = intent.getBooleanExtra("isReadMessage", false);
        if (intent.hasExtra("repeat")) {
            repeatText = intent.getStringExtra("repeat");
        } else {
            repeatText = "1";
        }

        if (intent.hasExtra("stateHeadphoneOn")) {
            this.msgPlayOnHeadphone = intent.getStringExtra("stateHeadphoneOn");
        } else {
            this.msgPlayOnHeadphone = "true";
        }
        if (intent.hasExtra("stateHeadphoneOff")) {
            this.msgPlayOffHeadphone = intent.getStringExtra("stateHeadphoneOff");
        } else {
            this.msgPlayOffHeadphone = "true";
        }
        if (intent.hasExtra("stateSilent")) {
            this.msgPlaySilent = intent.getStringExtra("stateSilent");
        } else {
            this.msgPlaySilent = "false";
        }


        // Trace: with isReadMessage set and both name and body present, the result is "<prefix>
        // <name> <postfix> <body>", for example "Message received from <name> It Says <body>".
        // Otherwise only "<prefix> <name>" is spoken, which ends in a space when no contact name
        // was sent.
        if (isReadMessage) {
            String message = intent.getStringExtra("message");

            if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(message)) {
                msgText = msgPrefixMsg + " " + contactName + " " + msgPostfixMsg + " " + message;
            } else {
                msgText = msgPrefixMsg + " " + contactName;
            }
        } else {
            msgText = msgPrefixMsg + " " + contactName;
        }

        setMsgStreamVolume(msgStream);
        tts = new TextToSpeech(this, this);


    }
    /**
     * Extra keys come from string resources. When the intent has no extras, speechText and
     * repeatText keep their previous values and the stream falls back to the default. A missing
     * repeat extra leaves repeatText null, and parseInt in speak() then throws.
     */
    private void handleSpeechIntent(Intent intent) {

        String speechStream = "";
        if (intent.getExtras() != null) {
            speechText = intent.getStringExtra(getString(R.string.speechText));
            speechStream = intent.getStringExtra(getString(R.string.stream));
            repeatText = intent.getStringExtra(getString(R.string.repeat));
        }
        setMsgStreamVolume(speechStream);
        try {
            tts = new TextToSpeech(this, this);
        } catch (Exception ex) {
            Logger.log("service_leaked", ex.getMessage());
        }
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Dereferences tts directly, so callers must check it for null first, as every caller here
     * does except stopOnScreenState, which is reached only from speak's listener.
     */
    private boolean isSpeaking() {
        return tts.isSpeaking();

    }

    /**
     * history must exist before any onDone writes to it, and every receiver unregistered in
     * onDestroy is registered here. registerShakeSensor has to come before the direct
     * registerListener call, because it assigns sensorManager.
     */
    @Override
    public void onCreate() {
        history = new TblHistory(getApplicationContext());
        showForegroundNotification(getApplicationContext());
        registerScreenOffReceiver();
        registerAnnounceReceiver();
        registerReminderReceiver();
        registerTimeReceiver();
        registerShakeSensor();
        registerStateReceivers();
        sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_NORMAL);
        appPref = AppPref.getInstance(getApplicationContext());

        super.onCreate();
    }

    /**
     * The screen-off, announce, time and reminder receivers are unregistered unconditionally
     * because onCreate always registers them; the others are guarded by null checks.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (accelerometer != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(announceReceiver);
        unregisterReceiver(timeReceiver);
        unregisterReceiver(reminderReceiver);
        if (stateDetectorReceiver != null) unregisterReceiver(stateDetectorReceiver);

        if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
        if (packageStatesReceiver != null) unregisterReceiver(packageStatesReceiver);
        super.onDestroy();
    }

    /**
     * Called once for each engine a handler creates, and dispatches on lastAction as it stands
     * when initialization finishes. On failure it only logs, leaving the prepared fields for the
     * next announcement.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            switch (lastAction) {
                case "BROADCAST_ANNOUNCE_TIME": {
                    speakTime();
                }
                break;
                case "BROADCAST_ANNOUNCE_CALL": {
                    speakCall();
                }
                break;
                case "BROADCAST_ANNOUNCE_MSG": {
                    speakMsg();
                }
                break;
                case "BROADCAST_ANNOUNCE_REMINDER": {
                    speakReminder();
                }
                break;
                case "BROADCAST_ANNOUNCE_NOTIFICATION": {
                    speakNotification();
                }
                break;
                case "BROADCAST_ANNOUNCE_SPEEK": {
                    speakSpeech();
                }
                break;
                default:
                    break;

            }


        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Shake-to-mute. The first event only stores a baseline. After that, each axis change below 7
     * m/s² is treated as 0, and the X change minus the Y change must exceed 7. For example, X
     * going from 0.5 to 9.0 with Y steady gives 8.5, which triggers; if Y also jumped by 8, the
     * difference would be 0.5 and nothing happens.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float diffX = 0;
        float diffY = 0;
        float diffZ = 0;
        if (!hasSensorReading) {
            lastX = x;
            lastY = y;
            lastZ = z;
            hasSensorReading = true;
            return;
        }
        diffX = Math.abs(lastX - x);
        diffY = Math.abs(lastY - y);
        diffZ = Math.abs(lastZ - z);
        if (diffX < 7) {
            diffX = 0;
        }
        if (diffY < 7) {
            diffY = 0;
        }
        if (diffZ < 7) {
            diffZ = 0;
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        // Only the X and Y differences decide; diffZ is computed but plays no part in the test.
        // When the "mute_device_shake" preference is set, the engine is shut down and nulled only
        // if it is speaking.
        if (diffX - diffY > 7) {
            Log.e("diffX - diffY", String.valueOf(diffX - diffY));
            boolean isMuteOnShake = AppPref.getInstance(getApplicationContext()).getValue("mute_device_shake", false);
            if (isMuteOnShake) {
                if (tts != null) {
                    if (isSpeaking()) {
                        tts.stop();
                        tts.shutdown();
                        tts = null;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Returns the base Service default, which on current target SDKs is START_STICKY, so the
     * system may recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}
