/*
 * Checks how the speech service reacts to device broadcasts and sensor events. start() adds an
 * accelerometer before starting the service, so the service can find one when it starts. send()
 * idles the main looper after each broadcast, so the receivers' work is done before any assertion.
 * The tests check AppPref flags, the time announcement at a clock set with LocalClock, whether
 * ongoing speech is stopped, and TblInstalledApplications rows. SpeakingEngine reports speech as
 * ongoing between speak and stop, which gives the mute paths something to stop.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.common.module.storage.AppPref;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import models.AppInfo;

/**
 * The device broadcasts the speech service registers for: screen, headset, shake and packages.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref prefs = AppPref.getInstance(app);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Added to the SensorManager in start(), before the service starts.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * An engine that is speaking from the moment it is given text until it is stopped; Robolectric's
     * TextToSpeech is never bound, so it always answers not speaking.
     */
    @Implements(TextToSpeech.class)
    public static class SpeakingEngine extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // Speaking once any text was given, and until it is stopped or shut down.
            return getLastSpokenText() != null && !isStopped() && !isShutdown();
        }
    }

    @Before
    public void start() {
        FreshDatabase.clear();
        shadowOf(sensors).addSensor(accelerometer);
        Announcements.startService();
    }

    @After
    public void reset() {
        // Restores the clock so a later test gets the time it expects.
        LocalClock.reset();
        FreshDatabase.clear();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> timeAtThreePm() {
        // Wednesday 15:00 is spoken as "The time is 3:0 PM": the minutes are not padded.
        LocalClock.set(Calendar.WEDNESDAY, 15, 0);
        Announcements.minuteTick();
        return Announcements.spoken();
    }

    private TextToSpeech speaking() {
        // The extras are sent as strings; the returned engine is the one that spoke "Long story".
        app.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_SPEEK").putExtra("speechText", "Long story").putExtra("stream", "5").putExtra("repeat", "1"));
        Announcements.spoken();
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    private void shake() {
        // Two readings with gravity on z; x jumps from 0 to 15 between them, which the service
        // takes as a shake.
        for (float x : new float[]{0f, 15f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, 0f, 9.8f}).build());
        }
    }

    @Test
    public void screenAndHeadsetStateIsStoredAndHeadphonesOutSpeakOnlyAsTheOptionsSay() {
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(prefs.getValue("wasScreenOn", true));
        audio.setWiredHeadsetOn(true);
        send(new Intent(Intent.ACTION_HEADSET_PLUG));
        assertTrue(prefs.getValue("wasHeadphoneOn", false));
        audio.setWiredHeadsetOn(false);
        send(new Intent(Intent.ACTION_HEADSET_PLUG));
        assertFalse(prefs.getValue("wasHeadphoneOn", true));

        // With the headphone-off option false and the headset out, the time is not spoken.
        prefs.setValue("_device_state_headphone_off", false);
        assertEquals(Collections.emptyList(), timeAtThreePm());

        // With the silent option on and the ring volume at 0, the time is spoken.
        prefs.setValue("_device_state_silent", true);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        assertEquals(Arrays.asList("The time is 3:0 PM"), timeAtThreePm());
    }

    @Test
    @Config(shadows = SpeakingEngine.class)
    public void screenOffAndShakeStopSpeechWhenTheirMuteSwitchesAreOn() {
        prefs.setValue("mute_screen_off", true);
        prefs.setValue("mute_device_shake", true);

        TextToSpeech tts = speaking();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(shadowOf(tts).isStopped());

        tts = speaking();
        shake();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    @Config(shadows = SpeakingEngine.class)
    public void screenOffAndShakeLeaveSpeechWithTheMuteSwitchesOff() {
        // The mute switches default off, so neither the screen going off nor a shake stops the
        // speech.
        TextToSpeech tts = speaking();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        shake();
        assertFalse(shadowOf(tts).isStopped());
    }

    @Test
    public void installedAppIsAddedOnceUnselectedAndRemovedWithItsPackage() {
        // Installed in the package manager so the receiver can read the label "Chat".
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        TblInstalledApplications table = new TblInstalledApplications(app);

        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        // A repeated ADDED broadcast for the same package still leaves one row.
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        List<AppInfo> rows = table.getAllDataFromInstallApps();
        assertEquals(1, rows.size());
        assertEquals("Chat", rows.get(0).getAppName());
        assertEquals("com.example.chat", rows.get(0).getPackageName());
        assertEquals(0, rows.get(0).getIsSelected());

        // an update removes and adds the package again: the row and its selection stay
        table.updateData("com.example.chat", 1);
        // EXTRA_REPLACING on both broadcasts keeps the row, and its selected value 1 survives.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")).putExtra(Intent.EXTRA_REPLACING, true));
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")).putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(1, table.getDataFromPackageName("com.example.chat").getIsSelected());

        // A plain removal deletes the row.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        assertTrue(table.getAllDataFromInstallApps().isEmpty());
    }
}
