/*
 * Puts ads into views and on screen. For a container it shows one of three things: a local demo
 * banner when the "isStatusChanged" preference is set, a Google Mobile Ads banner or rectangle
 * when "IS_FROM_PLAY_STORE" is set, "REMOVE_ADS_KEY" is not set and adsEnabled is true, or
 * nothing, with the container hidden. Interstitials go through a static cache: loadInterstitial
 * fills it, showInterstitial shows what it holds, and the full-screen callback empties it on show,
 * starts the next load and updates StorageConstants.adShowing. showInterstitial has nothing to
 * show until a load has finished.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.common.module.storage.AppPref;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.sm.announcer.R;

public class AdHelper {

    /**
     * Switch checked before every load and again when a banner finishes loading; as a static
     * boolean it starts false, so no real ads load until it is set.
     */
    public static boolean adsEnabled;

    /**
     * The single preloaded interstitial; null while none is ready and right after one has been
     * shown.
     */
    private static InterstitialAd interstitialAd;

    public static void loadAdaptiveBanner(final ViewGroup container, final Context context) {
        // The demo check comes before the store and removal checks, so the demo banner appears
        // even when ads were removed.
        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            final View adDemoView = LayoutInflater.from(context).inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(adDemoView);
            bindDemoBanner(adDemoView, context);
            container.setVisibility(View.VISIBLE);
        } else {
            // When the install is not from the store, the container is left exactly as it was.
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                    container.setVisibility(View.GONE);
                } else if (container != null && container.getChildCount() == 0) {
                    BaseAdView adView = new AdView(context);
                    AdSize adSize = getAdaptiveAdSize(context);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Preferences and adsEnabled are read again here because they may have
                            // changed while the request was pending; a banner that arrives after
                            // ads were turned off is hidden.
                            if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                                container.setVisibility(View.GONE);
                            } else {
                                container.setVisibility(View.VISIBLE);
                                super.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Removing the failed AdView leaves the container empty, so the next
                            // call builds and requests a fresh banner.
                            container.removeAllViews();
                        }
                    });
                }

            }
        }
    }

    /**
     * Does nothing when no interstitial is cached; it never starts a load itself.
     */
    public static void showInterstitial(final Activity context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
            if (adsEnabled && interstitialAd != null) {
                interstitialAd.show(context);
            }
        }
    }

    /**
     * Works like loadAdaptiveBanner but with the fixed medium rectangle size, and the container is
     * made visible only in onAdLoaded, not when the AdView is added.
     */
    public static void loadRectangleAd(final ViewGroup container, final Context context) {
        if (AppPref.getInstance(context).getValue("isStatusChanged", false)) {
            final View adDemoView = LayoutInflater.from(context).inflate(R.layout.layout_demo_banner, container, false);
            container.removeAllViews();
            container.addView(adDemoView);
            bindDemoBanner(adDemoView, context);
            container.setVisibility(View.VISIBLE);
        } else {
            if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false)) {
                if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                    container.setVisibility(View.GONE);
                } else {
                    if (container != null && container.getChildCount() == 0) {
                        BaseAdView adView = new AdView(context);
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adView.setAdUnitId("YOUR_ADMOB_RECTANGLE_AD_UNIT_ID");
                        container.removeAllViews();
                        container.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) || !adsEnabled) {
                                    container.setVisibility(View.GONE);
                                } else {
                                    container.setVisibility(View.VISIBLE);
                                    super.onAdLoaded();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive size; for example 1080
     * px at density 2.625 gives 411 dp after the cast drops the fraction.
     */
    private static AdSize getAdaptiveAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private static void bindDemoBanner(View adDemoView, Context context) {
        RelativeLayout rlMain = adDemoView.findViewById(R.id.rlMain);
        ImageView ivLogo = adDemoView.findViewById(R.id.ivLogo);
        TextView tvDescription = adDemoView.findViewById(R.id.tvDescription);
        TextView tvLicense = adDemoView.findViewById(R.id.tvName);
        TextView tvNavigate = adDemoView.findViewById(R.id.tvNavigate);

        // Fills the demo banner from the JSON saved by AdDataStorage.
        String json = AdDataStorage.readAdData(context);
        AdDataResponse adDataResponse = new Gson().fromJson(json, AdDataResponse.class);
        // A missing or unreadable file parses to null; the banner then keeps its layout's texts.
        if (adDataResponse == null) return;
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();
        // A failing logo load is caught so the texts and click handler below are still bound.
        try {
            com.bumptech.glide.Glide.with(context).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // The button text may hold two parts split by "##": "A##B" puts A in tvName and B in
        // tvNavigate, while one part or three parts such as "A##B##C" put the whole text in
        // tvNavigate.
        String[] buttonTexts = changeStatus.getButtonText().split("##");
        if (buttonTexts.length == 2) {
            tvLicense.setText(buttonTexts[0]);
            tvNavigate.setText(buttonTexts[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
        // The click handler keeps the parsed response, so it opens the URL read when the banner
        // was bound, not a later file.
        rlMain.setOnClickListener(v -> onDemoBannerClick(adDataResponse, context, v));

    }

    private static void onDemoBannerClick(AdDataResponse adDataResponse, Context context, View v) {
        openUrl(adDataResponse.getChangeStatus().getPlayStoreUrl(), context);
    }

    /**
     * Returns early when an ad is already cached, so a ready interstitial is never replaced by a
     * new load.
     */
    public static void loadInterstitial(Context context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && adsEnabled) {
            if (interstitialAd != null) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    // The callback is attached as soon as the ad arrives so showing it updates
                    // adShowing and starts the next load.
                    setInterstitialCallback(context);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // There is no retry here; the next loadInterstitial call requests again.
                    interstitialAd = null;
                }
            });
        }
    }

    /**
     * Opens the URL with an ACTION_VIEW intent; a null or empty URL is ignored, and any exception
     * from startActivity is swallowed.
     */
    private static void openUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private static void setInterstitialCallback(Context context) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                StorageConstants.adShowing = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                StorageConstants.adShowing = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                StorageConstants.adShowing = true;
                // Clearing the field on show stops the same ad from being shown twice, and the
                // immediate reload keeps one ready for the next showInterstitial call.
                interstitialAd = null;
                loadInterstitial(context);
            }
        });
    }
}
