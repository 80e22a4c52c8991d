/*
 * Exercises the settings screen opened from home. Row clicks are checked through the intents
 * Robolectric records, dialogs through ShadowDialog, and choices through AppPref or the default
 * shared preferences. open() sends a sticky connectivity broadcast, builds home, clicks its
 * settings tile and builds SettingActivity from the intent that click started. It then drains any
 * other started intents, so next() returns only what a test's own clicks start. reset restores the
 * static ads flag and the default locale, both of which the tests change.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.sm.announcer.activities.LicenseDetailActivity;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import app.ads.AdHelper;

/** The settings screen, opened from home's settings tile. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The store page that both the rate dialog and the update dialog are expected to open.
     */
    private static final String STORE_PAGE = "market://details?id=com.sm.announcer";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);
    /**
     * Captured when the test instance is created, so reset can restore the locale a language test
     * switched away from.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        AdHelper.adsEnabled = false;
        Locale.setDefault(locale);
    }

    private SettingActivity open() {
        // A sticky broadcast is also delivered to receivers registered after it, so screens built
        // later still see this connectivity change.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rlSettings).performClick();
        // After the build, the empty while loop pops every intent started during setup, so none of
        // them is mistaken for one a test checks.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return screen;
    }

    /**
     * Idles after the click, so any dialog or intent the click posts is in place before the caller
     * looks.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the id up only in the newest dialog.
     */
    private void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsOpenLicencesPrivacyShareRateAndUpdate() {
        SettingActivity screen = open();

        click(screen.findViewById(R.id.llLicenses));
        LicenseDetailActivity licences = Robolectric.buildActivity(LicenseDetailActivity.class, next()).setup().get();
        // The licences screen loads bundled asset HTML into its WebView.
        assertEquals("file:///android_asset/license/licenses.html", shadowOf((WebView) licences.findViewById(R.id.wvAll)).getLastLoadedUrl());

        click(screen.findViewById(R.id.llPrivacy));
        Intent privacy = next();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://policy.example:8081/consent/policy/AppInfo", privacy.getStringExtra("url"));

        click(screen.findViewById(R.id.llShareApp));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and that intent's text must
        // start with the share message.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.share_app_message)));

        click(screen.findViewById(R.id.llRateApp));
        // The rate dialog shows only after posted work has run, so three seconds of looper time
        // pass before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.module.R.id.llRateApp).isShown());
        clickInDialog(com.module.R.id.tvRateApp);
        assertEquals(STORE_PAGE, next().getDataString());

        // Update now in the update dialog opens the same store page as rate.
        click(screen.findViewById(R.id.llCheckUpdate));
        clickInDialog(R.id.tvUpdateNow);
        assertEquals(STORE_PAGE, next().getDataString());
    }

    @Test
    public void languageChangeSavesItAndRestartsHomeInIt() {
        SettingActivity screen = open();

        click(screen.findViewById(R.id.llLanguage));
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbGerman)).setChecked(true);
        // Checking the radio button is enough, with no confirm press; the idle runs the work that
        // saves the language and restarts home.
        shadowOf(Looper.getMainLooper()).idle();

        // The language is saved under this key in the default shared preferences, not in AppPref.
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.Helper.Selected.Language", ""));
        assertTrue(screen.isFinishing());
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means the restarted home replaces the existing task instead of stacking on
        // it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Context home = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // Building home from the restart intent applies the saved language to that home's
        // resources.
        assertEquals("de", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @Config(qualifiers = "fr")
    public void defaultLanguageOptionAppliesTheDeviceLanguage() {
        SettingActivity screen = open();

        click(screen.findViewById(R.id.llLanguage));
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbDefaultLanguage)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.Helper.Selected.Language", ""));
    }

    @Test
    public void consentRowLoadsTheFormAndRemoveAdsGoesToBillingWhichAnswersUnpaid() {
        // Both flags are set before open, and with them the consent row is expected to be visible.
        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("EEA_USER", true);
        SettingActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llConsent).getVisibility());

        click(screen.findViewById(R.id.llConsent));
        // Loading the consent form turns the static ads flag on.
        assertTrue(AdHelper.adsEnabled);

        click(screen.findViewById(R.id.llInApp));
        // Buy goes to billing, which reports no purchase here. The remove-ads key stays false, ads
        // stay on and the remove-ads row stays visible.
        clickInDialog(com.module.R.id.tvBuy);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(AdHelper.adsEnabled);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llInApp).getVisibility());
    }

    @Test
    public void pendingPurchaseShowsItsDialog() {
        // Set before open, so the pending-purchase dialog appears while the screen starts.
        pref.setValue("IS_PURCHASE_PENDING", true);
        SettingActivity screen = open();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.purchase_pending_message)));
    }

    @Test
    public void privacyOfflineShowsTheNoInternetDialog() {
        SettingActivity screen = open();
        // The network is cut only after open, so the screen starts online and only the privacy
        // click finds no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        click(screen.findViewById(R.id.llPrivacy));

        // No intent is started; the no-internet dialog, with its close icon, shows instead.
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).isShown());
    }
}
