package com.sm.announcer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.sm.announcer.services.ForgroundServiceService;
import com.sm.announcer.services.TimerJobService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The speech service as the system runs it and what its TextToSpeech said. Each announcement makes
 * a new TextToSpeech; the engine's answer (onInit) is delivered here, as a device's engine does once
 * it is bound.
 */
final class Announcements {

    private static TextToSpeech heard;

    static ForgroundServiceService startService() {
        return Robolectric.buildService(ForgroundServiceService.class).create().get();
    }

    /**
     * The per-minute job as the JobScheduler runs it (AppUtils.rescheduleJob schedules it).
     */
    static void minuteTick() {
        Robolectric.buildService(TimerJobService.class).create().get().onStartJob(null);
    }

    /**
     * Runs the clock two seconds (a call is announced after one), then lets the latest engine bind
     * and speak. Returns what it spoke; empty when nothing new was announced.
     */
    static List<String> spoken() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts == null || tts == heard) {
            return Collections.emptyList();
        }
        heard = tts;
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tts).getSpokenTextList();
    }
}
