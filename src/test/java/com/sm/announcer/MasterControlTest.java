/*
 * Opens MasterControlActivity from home and checks its effects through AppPref, the services the
 * shadow application recorded as started or stopped, and ShadowTextToSpeech. open drains the
 * starts that opening caused, so later reads show only what the test's own clicks did. Robolectric
 * does not answer speech-engine init by itself, so engineReady calls the newest instance's init
 * listener. voiceTest fills and submits the voice-test dialog, and the Engine shadow is applied
 * only to the language test.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.MasterControlActivity;
import com.sm.announcer.services.ForgroundServiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Master control screen, opened from home: master switch, TTS language and settings, voice test. */
@RunWith(RobolectricTestRunner.class)
public class MasterControlTest {
    /**
     * The keys that the master switch sets together, including its own key; "msg" is the message
     * announcer's key, as asserted below.
     */
    private static final String[] FEATURE_KEYS = {"key_app_shout_enable", "key_call_shout_enable", "msg",
            "key_time_shout_enable", "key_reminder_shout_enable", "masterControlEnable"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads through getValue(key, default), so the default shows whether a key was written.
     */
    private final AppPref pref = AppPref.getInstance(app);

    /** The device's speech engine, offering French (France) and US English. */
    @Implements(TextToSpeech.class)
    public static class Engine extends ShadowTextToSpeech {
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            return new HashSet<>(Arrays.asList(Locale.FRANCE, Locale.US));
        }
    }

    private MasterControlActivity open() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rlMasterControl).performClick();
        MasterControlActivity screen = Robolectric.buildActivity(MasterControlActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        while (shadowOf(app).getNextStartedService() != null || shadowOf(app).getNextStartedActivity() != null) ;
        return screen;
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine answers the newest TextToSpeech's init. */
    private void engineReady() {
        // The first idle lets posted work create the TextToSpeech; the second runs what onInit
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every feature key reads on, with unset read as the given value. */
    private void assertFeatures(boolean on, boolean unset) {
        for (String key : FEATURE_KEYS) {
            // The default tells written and unset keys apart: assertFeatures(false, true) passes
            // only if every key was written false, while (false, false) also passes for absent
            // keys.
            assertEquals(key, on, pref.getValue(key, unset));
        }
    }

    @Test
    public void masterSwitchTurnsEveryAnnouncerOffAndOnAndEachSwitchWritesItsKey() {
        // Granted up front, so the switch toggles at once instead of requesting permissions as in
        // the next test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        MasterControlActivity screen = open();

        // With the key unset, the master switch starts on, so this click turns every announcer
        // off, stops the foreground service and shows the individual switches.
        click(screen.findViewById(R.id.swMainSwitch));
        assertFeatures(false, true);
        assertEquals(ForgroundServiceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAllSwitches).getVisibility());

        for (int id : new int[]{R.id.swMessageAnnouncer, R.id.swSaveHistory, R.id.swShakeDevice, R.id.swScreenOff}) {
            click(screen.findViewById(id));
        }
        // Each tap flipped a default: history starts on and ends off, and the other three start
        // off and end on.
        assertTrue(pref.getValue("msg", false));
        assertFalse(pref.getValue("historyEnable", true));
        assertTrue(pref.getValue("mute_device_shake", false));
        assertTrue(pref.getValue("mute_screen_off", false));

        // Turning the master on again writes true to every key, including "msg", restarts the
        // service and hides the individual switches.
        click(screen.findViewById(R.id.swMainSwitch));
        assertFeatures(true, false);
        assertEquals(ForgroundServiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, screen.findViewById(R.id.llAllSwitches).getVisibility());
    }

    @Test
    public void masterSwitchWithoutPhonePermissionsAsksThenExplains() {
        pref.setValue("masterControlEnable", false);
        MasterControlActivity screen = open();

        click(screen.findViewById(R.id.swMainSwitch));
        // Request code 232; nothing is written until the result arrives.
        assertEquals(232, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFeatures(false, false);
        screen.onRequestPermissionsResult(232, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // AppStart.visibleTexts collects the dialog's texts, so the phone-permission rationale
        // must be among them.
        assertTrue(AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.phone_permission_msg)));
        assertFeatures(false, false);
    }

    @Test
    public void masterSwitchTurnedOnThenGrantedTurnsEverythingOnAndStartsTheService() {
        pref.setValue("masterControlEnable", false);
        MasterControlActivity screen = open();

        click(screen.findViewById(R.id.swMainSwitch));
        while (shadowOf(app).getNextStoppedService() != null) ;
        // The shadow grant matches the result below, in case the screen checks the permissions
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(232, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFeatures(true, false);
        assertTrue(((CompoundButton) screen.findViewById(R.id.swMainSwitch)).isChecked());
        // After the grant, the screen starts the service and stops nothing.
        assertEquals(ForgroundServiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    @Config(shadows = Engine.class)
    public void languageListStoresTheChosenCodeAndTtsRowOpensSystemSettings() {
        MasterControlActivity screen = open();
        engineReady();

        click(screen.findViewById(R.id.rlTextToSpeechLanguage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvLanguageList);
        // The dialog is not laid out in the test, so measuring and laying out by hand makes the
        // RecyclerView bind its rows; 1000 by 2000 fits all four.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(4, rows.getChildCount());
        assertEquals("English (United Kingdom)", ((TextView) rows.getChildAt(2).findViewById(R.id.tvLanguageName)).getText().toString());
        // Row 3 is French; choosing it stores the Locale text "fr_FR", updates the label and
        // dismisses the dialog.
        click(rows.getChildAt(3));
        assertEquals("fr_FR", pref.getValue("ttsLang", ""));
        assertEquals("French (France)", ((TextView) screen.findViewById(R.id.tvLanguage)).getText().toString());
        assertFalse(dialog.isShowing());

        click(screen.findViewById(R.id.rlTextToSpeechSettings));
        // OK in the settings dialog sends the user to the system speech settings by action.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void backingOutOfTheLanguageAndTtsDialogsChangesNothing() {
        MasterControlActivity screen = open();
        engineReady();

        click(screen.findViewById(R.id.rlTextToSpeechLanguage));
        // Back on each dialog must neither store a language nor start an activity.
        ShadowDialog.getLatestDialog().onBackPressed();
        click(screen.findViewById(R.id.rlTextToSpeechSettings));
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // "none" is only the default, so this proves that "ttsLang" was never written.
        assertEquals("none", pref.getValue("ttsLang", "none"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Dialog voiceTest(String text) {
        MasterControlActivity screen = open();
        // Creates the speech service that speaks the test text.
        Robolectric.buildService(ForgroundServiceService.class).create();
        click(screen.findViewById(R.id.rlVoiceTest));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtDemoText)).setText(text);
        ((SeekBar) dialog.findViewById(R.id.sbPitch)).setProgress(14);
        click(dialog.findViewById(R.id.cvOk));
        return dialog;
    }

    @Test
    public void voiceTestSavesPitchAndTheSpeechServiceSpeaksTheText() {
        voiceTest("Hello there");
        // Speaking waits for init, so the speech service's TextToSpeech, the newest instance, is
        // made ready here.
        engineReady();

        assertEquals(15, pref.getValue("voice_pitch", -1));
        assertEquals(Arrays.asList("Hello there"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        // spoken at pitch 1.5 (the engine keeps it in hundredths)
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams")).getInt("pitch"));
    }

    @Test
    public void voiceTestKeepsTheStoredPitchWhenTheBarIsNotMoved() {
        // A stored pitch with the bar left untouched must not be overwritten.
        pref.setValue("voice_pitch", 15);
        click(open().findViewById(R.id.rlVoiceTest));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtDemoText)).setText("Hello there");
        click(dialog.findViewById(R.id.cvOk));

        assertEquals(15, pref.getValue("voice_pitch", -1));
    }

    @Test
    public void voiceTestRefusesTooShortText() {
        // " Hi " is refused even though the bar moved to 14: the toast shows, the dialog stays
        // open, no pitch is stored and nothing is spoken.
        Dialog dialog = voiceTest(" Hi ");

        assertEquals("Insert Proper Text for Testing", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(-1, pref.getValue("voice_pitch", -1));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }
}
