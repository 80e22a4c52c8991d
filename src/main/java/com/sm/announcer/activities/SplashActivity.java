/*
 * Splash screen that waits for an interstitial ad or a timeout, checks permissions, and then opens
 * the next screen. init() shows the version, starts the ad load and starts a countdown. Whichever
 * comes first, the ad callback or the end of the countdown, calls checkPermissions(). That call
 * leads to navigateNext(), either directly or through the permission dialogs, the settings screen
 * and the result callbacks. The hasNavigated flag lets only the first arrival launch an activity.
 * The isLeaving flag tells onStop() and onBackPressed() whether leaving is planned; without it
 * they end the whole process.
 */
package com.sm.announcer.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sm.announcer.R;

import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.PermissionHelper;

import interfaces.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements BasePresenter {
    /**
     * Fallback that calls checkPermissions() after delayMillis; the ad callbacks cancel it so it
     * does not also fire.
     */
    CountDownTimer countDownTimer;
    int delayMillis;
    /**
     * Set on the first navigateNext() call so later timer or callback arrivals do nothing.
     */
    boolean hasNavigated = false;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    /**
     * True once leaving is intended (navigation or opening app settings); while false, stopping or
     * going back exits the app.
     */
    boolean isLeaving = false;
    InterstitialAd interstitialAd;


    /**
     * Ends the process as well as the activity, so any leave that is not planned closes the app
     * entirely.
     */
    private void exitApp() {
        this.moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * With no permissions required, or all of them granted, it navigates at once; otherwise any
     * open dialog is dismissed before the request, so two dialogs do not stack.
     */
    private void checkPermissions() {
        if (permissions.length > 0) {
            if (PermissionHelper.hasAllPermissions(this, permissions)) {
                navigateNext();
            } else {
                PermissionHelper.dismissDialog();
                requestRequiredPermissions();
            }

        } else navigateNext();
    }

    private void loadInterstitialAd() {

        // The ad is requested only for Play Store installs with ads enabled; in every other case
        // only the countdown leads on.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false) && AdHelper.adsEnabled) {
            InterstitialAd.load(
                this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        // A loaded ad skips the rest of the wait: the timer is cancelled and the
                        // flow continues right away.
                        cancelTimer();
                        checkPermissions();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On failure the timer is cancelled and the flow resumes after a fixed
                        // 3000 ms, which replaces the remaining countdown.
                        interstitialAd = null;
                        cancelTimer();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelTimer();
                                checkPermissions();
                            }
                        }, 3000);

                    }
                });
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter getAdCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class does not show an ad on resume over the
        // splash.
        shouldShowAdOnResume = false;
        super.onCreate(savedInstanceState);

        // Billing is started only when ads were removed or a purchase is pending, presumably so
        // the stored purchase state can be refreshed.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) ||
            AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            initBillingClient();
        }
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isFromPlayStore(this));
        // init() runs here only when offline, or when ads are enabled or removed; otherwise it is
        // left to onComplete().
        if (!AppUtils.isNetworkAvailable(this)) init();
        else if (AdHelper.adsEnabled || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            init();

    }

    private void init() {
        // The guard skips the whole flow if the version view did not bind, so no timer or ad load
        // is started.
        if (tvAppVersion != null) {
            showVersion();
            loadInterstitialAd();
            computeAdDelay();
            // The tick interval is 1000 ms, but onTick does nothing; only onFinish matters.
            countDownTimer = new CountDownTimer(delayMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    checkPermissions();
                }
            }.start();
        }
    }

    /**
     * Example: a Play Store install that is online and has not removed ads waits 15000 ms for the
     * ad. Removing ads, being offline, or not being a Play Store install each lower the wait to
     * 3000 ms.
     */
    private void computeAdDelay() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            delayMillis = 3000;
        else delayMillis = 15000;

        if(!AppUtils.isNetworkAvailable(this)) delayMillis = 3000;

        if(!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE",false)) delayMillis = 3000;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shouldShowAdOnResume = false;
        // Reached on return from the app settings screen; if permissions are still missing, the
        // rationale dialog is shown again.
        if (requestCode == permissionRequestCode) {
            if (PermissionHelper.hasAllPermissions(this, permissions)) {
                proceed();
            } else showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    grantedPermissions.add(permissions[i]);
            }

            // Proceeds only when every result was granted and there was at least one result; an
            // empty result array leads to neither navigation nor the dialog.
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) proceed();
            } else {
                showPermissionRationale(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
            }
        }
    }

    private void requestPermissions(int requestCode, View view) {

        // When the helper says no rationale should be shown, the app settings screen is opened
        // instead of a system prompt, and isLeaving stops onStop() from killing the process while
        // it is open.
        if (!PermissionHelper.shouldShowRationale(this, permissions)) {
            AppUtils.openAppSettings(this, requestCode);
            isLeaving = true;
        } else PermissionHelper.requestPermissions(this, permissions, requestCode);

    }

    /**
     * Choosing deny in the dialog still continues to the next screen without the permissions.
     */
    private void onPermissionDenied(View view) {
        proceed();
    }

    private void proceed() {
        navigateNext();
    }

    private void navigateNext() {

        if (!hasNavigated) {
            hasNavigated = true;
            // Offline with "isStatusChanged" set opens DemoActivity; in every other case
            // MainActivity is launched through the base class.
            if (!AppUtils.isNetworkAvailable(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                finish();
            } else {
                launchActivity(new Intent(this, MainActivity.class));
            }
            // A loaded interstitial is shown after the next activity has been started.
            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);

                }
            }
            // Set before finish() so the resulting onStop() does not call exitApp().
            isLeaving = true;
            finish();
        }
    }

    private void showVersion() {
        tvAppVersion.setText(getString(R.string.version).concat("1.0.5"));
    }

    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionHelper.dismissDialog();
        PermissionHelper.showPermissionDialog(this, title, message,
            (view) -> requestPermissions(requestCode, view),
            (view) -> onPermissionDenied(view));
    }

    @Override
    protected void onStop() {
        // Leaving the splash in any unplanned way ends the process.
        if (!isLeaving) {
            exitApp();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!isLeaving) {
            exitApp();
        }
        super.onBackPressed();

    }

}
