/*
 * Drives the speech service under Robolectric: Announcements.startService starts
 * ForgroundServiceService, and broadcasts then carry the text, stream and repeat count to it as
 * string extras. Each test checks what the shadow TextToSpeech engine was told, the foreground
 * notification, and the rows written to TblHistory. FreshDatabase.clear runs both before and after
 * every test, so each test starts from the state it leaves.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.datalayers.storage.tables.TblHistory;
import com.sm.announcer.services.ForgroundServiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

/**
 * The speech service: its foreground notification, and the speak and stop broadcasts the dialogs
 * and receivers send it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {

    /**
     * The Robolectric application that every broadcast, preference and table in these tests goes
     * through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void clearTables() {
        FreshDatabase.clear();
    }

    /**
     * Stream and repeat go as strings, so the service has to parse them: below, "4" is checked as
     * AudioManager.STREAM_ALARM and "2" as two utterances.
     */
    private void say(String text, String stream, String repeat) {
        app.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_SPEEK").putExtra("speechText", text)
                .putExtra("stream", stream).putExtra("repeat", repeat));
    }

    @Test
    public void speaksInTheSavedLanguageOnTheChosenStreamRepeatedAndKeepsHistoryUntilStopped() {
        // Robolectric's shadow engine reports a locale as available only once it is added, so
        // French is added before the fr_FR preference is saved.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        AppPref.getInstance(app).setValue("ttsLang", "fr_FR");
        // Returns the started service, so its last foreground notification can be read through its
        // shadow.
        ForgroundServiceService service = Announcements.startService();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Tap to open the app", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        say("Bonjour tout le monde", "4", "2");
        // A repeat of "2" speaks the same text twice, in order.
        assertEquals(Arrays.asList("Bonjour tout le monde", "Bonjour tout le monde"), Announcements.spoken());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only the language part of the saved fr_FR value, fr, is compared.
        assertEquals("fr", shadowOf(tts).getCurrentLanguage().getLanguage());
        assertEquals(AudioManager.STREAM_ALARM, ShadowTextToSpeech.getLastParams().getInt(TextToSpeech.Engine.KEY_PARAM_STREAM));
        // History keeps one row for each repetition, so there are two rows here.
        assertEquals(2, new TblHistory(app).getAllDataFromDetails().size());
        assertEquals("Bonjour tout le monde", new TblHistory(app).getAllDataFromDetails().get(0).getText());

        app.sendBroadcast(new Intent("BROADCAST_ANNOUNCE_STOP"));
        // Idling the main looper lets work queued by the stop broadcast run before the engine is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void historySwitchedOffKeepsNothing() {
        // With historyEnable false the text is still spoken, but no row is written.
        AppPref.getInstance(app).setValue("historyEnable", false);
        Announcements.startService();

        say("Testing the voice", "5", "1");

        assertEquals(Arrays.asList("Testing the voice"), Announcements.spoken());
        assertTrue(new TblHistory(app).getAllDataFromDetails().isEmpty());
    }
}
