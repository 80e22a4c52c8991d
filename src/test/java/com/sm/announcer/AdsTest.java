/*
 * Checks when the home screen shows network ads and the buy icon, and when it hides them. Each
 * test seeds owned purchases through BillingClient's test hooks and builds MainActivity, either
 * directly or through AppStart's full launch. It then reads the result from AppPref keys, from the
 * static AdHelper.adsEnabled and from the visibility of the rlAds container and the ivInApp icon.
 * The flag and the seeded purchases are static, so reset() clears both after every test.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.activities.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;

import app.ads.AdHelper;

/** Network ads and the ad-free purchase, through the Mobile Ads and Play Billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);

    @After
    public void reset() {
        // Both are static, so without this a test's enabled flag or purchase would carry into the
        // next test.
        AdHelper.adsEnabled = false;
        BillingClient.clearOwnedPurchasesForTest();
    }

    /** Counts the app-open ads asked of the Mobile Ads stand-in. */
    @Implements(AppOpenAd.class)
    public static class AppOpenAdRequests {
        /**
         * Static so the test can read and zero it; it counts load calls only.
         */
        static int count;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, AppOpenAd.AppOpenAdLoadCallback callback) {
            // The callback is never invoked, so no app-open ad ever loads; only the request is
            // counted.
            count++;
        }
    }

    /** Home of a Play Store install, online, as the splash left it. */
    private ActivityController<MainActivity> playHomeController() {
        // Set before the activity is built, so the home screen starts as a Play Store install.
        pref.setValue("IS_FROM_PLAY_STORE", true);
        // Sticky, so receivers that register during setup still get an online connectivity state.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private Activity playHome() {
        return playHomeController().get();
    }

    /** The user leaves the app for a while, then comes back to it. */
    private static void awayAndBack(ActivityController<MainActivity> home) {
        // The one-second idle lets the main looper run what the stop posted before the app comes
        // back; restart and resume then count as a return.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
    }

    @Test
    public void acknowledgedAdFreePurchaseRemovesAdsAndTheBuyIcon() {
        // The third argument separates this acknowledged purchase from the pending one in the next
        // test, which keeps the ads.
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(
                new Purchase(Collections.singletonList("ad_free"), Purchase.PurchaseState.PURCHASED, true, "token-1")));
        Activity home = playHome();

        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        assertFalse(AdHelper.adsEnabled);
        assertEquals(View.GONE, home.findViewById(R.id.rlAds).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ivInApp).getVisibility());
    }

    @Test
    public void pendingAdFreePurchaseLeavesTheAds() {
        // A PENDING, unacknowledged purchase must not set REMOVE_ADS_KEY, so ads stay enabled and
        // the buy icon stays visible.
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(
                new Purchase(Collections.singletonList("ad_free"), Purchase.PurchaseState.PENDING, false, "token-2")));
        Activity home = playHome();

        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(AdHelper.adsEnabled);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivInApp).getVisibility());
    }

    @Test
    @Config(shadows = AppOpenAdRequests.class)
    public void returningToAPlayInstallAsksForAnAppOpenAdUnlessAdFree() throws Exception {
        // Creates the manifest providers first, so the process lifecycle is observed as on a
        // device.
        AppStart.createProviders();
        ActivityController<MainActivity> home = playHomeController();
        // Zeroed after setup so that only requests made on return are counted.
        AppOpenAdRequests.count = 0;

        awayAndBack(home);
        // One return gives exactly one request.
        assertEquals(1, AppOpenAdRequests.count);

        // Once ad-free, a second return adds no request, so the count stays at 1.
        pref.setValue("REMOVE_ADS_KEY", true);
        awayAndBack(home);
        assertEquals(1, AppOpenAdRequests.count);
    }

    @Test
    public void unpaidLeavesTheBuyIcon() {
        Activity home = playHome();

        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivInApp).getVisibility());
    }

    @Test
    public void playInstallWithConsentRequestsAdsWhichFailAndLeaveContainersEmptyOrHidden() throws Exception {
        // Reports the Play Store as the installer, so the app's own start sets IS_FROM_PLAY_STORE,
        // as the next assertion checks.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        Activity home = AppStart.start();

        assertTrue(pref.getValue("IS_FROM_PLAY_STORE", false));
        assertTrue(AdHelper.adsEnabled);
        ViewGroup rectangle = home.findViewById(R.id.rlAds);
        // An AdView is added, but the load fails here, so the container stays GONE.
        assertEquals(1, rectangle.getChildCount());
        assertTrue(rectangle.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, rectangle.getVisibility());

        home.findViewById(R.id.rlSettings).performClick();
        // Builds SettingActivity from the intent the settings click started; its ad container gets
        // no child.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ViewGroup) settings.findViewById(R.id.rlAds)).getChildCount());
    }

    @Test
    public void outsideAPlayInstallNoAdIsRequested() {
        // Forced on, but without IS_FROM_PLAY_STORE the home screen adds no ad view and hides the
        // container.
        AdHelper.adsEnabled = true;
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(0, ((ViewGroup) home.findViewById(R.id.rlAds)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.rlAds).getVisibility());
    }
}
