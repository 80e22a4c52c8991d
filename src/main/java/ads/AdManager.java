/*
 * Keeps at most one preloaded app-open ad and shows it on whichever activity is in front. The
 * single instance registers itself for activity lifecycle callbacks, so onActivityResumed and
 * onActivityDestroyed keep currentActivity pointing at the foreground screen. showAdIfAvailable
 * either shows the held ad there or, when asked, starts loadAd so a later call finds one ready.
 * Loading is asynchronous: the ad only becomes available once the load callback fills appOpenAd.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.StorageConstants;

/**
 * The app-open ad shown when the app comes back to the foreground. It follows the resumed activity
 * to show the ad on.
 */
public class AdManager implements Application.ActivityLifecycleCallbacks {

    private static AdManager instance;

    private final Application application;
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    private boolean loading;

    private AdManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static AdManager getInstance(Application application) {
        // A different Application object gets a new manager registered on it; asking again with
        // the same one returns the existing manager.
        if (instance == null || instance.application != application) {
            instance = new AdManager(application);
        }
        return instance;
    }

    /**
     * Shows the loaded ad on the resumed activity when the app comes from the Play Store and ads
     * are allowed; with loadIfMissing and none loaded, requests one for next time.
     */
    public void showAdIfAvailable(boolean isFromPlayStore, boolean loadIfMissing, boolean adsAllowed) {
        if (!isFromPlayStore || !adsAllowed) {
            return;
        }
        if (appOpenAd != null && currentActivity != null) {
            // The field is cleared before showing, so each loaded ad is shown once and the next
            // call loads afresh instead of reusing it.
            AppOpenAd ad = appOpenAd;
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // The shared flag stays true from the moment the ad covers the screen until
                    // the user dismisses it.
                    StorageConstants.adShowing = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    StorageConstants.adShowing = false;
                }
            });
            ad.show(currentActivity);
        } else if (loadIfMissing) {
            loadAd();
        }
    }

    private void loadAd() {
        // Skips a second request while one is in flight, so repeated calls produce only one
        // pending load.
        if (loading) {
            return;
        }
        loading = true;
        AppOpenAd.load(application, "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                loading = false;
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the one being followed; another activity
        // resumed since then must stay current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
