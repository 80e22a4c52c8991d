/*
 * Base for the app's screens that joins layout binding, Play Billing for one in-app product
 * "ad_free", the UMP consent flow and server ad fetching into one ad state. Purchase and consent
 * results are written to AppPref keys such as REMOVE_ADS_KEY, EEA_USER and IS_PURCHASE_PENDING and
 * to the static AdHelper.adsEnabled. The outcome reaches the subclass through updateAdsUi, which
 * posts getAdCallback().onComplete() to the UI thread so the screen can show or hide its ads.
 * Billing is entered through initBillingClient, through the network receiver that is live between
 * onStart and onStop, and through queryAdFreeProduct for buying. When a receiver-started check
 * finds no purchase, consent is requested instead. Static activeActivities and mainHandler are
 * shared by all instances to track started screens and recompute BaseApplication.isAppActive one
 * second after the last start or stop.
 */
package com.sm.announcer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.common.module.model.AdDataResponse;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.storage.AppPref;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.sm.announcer.application.BaseApplication;
import com.sm.announcer.datalayers.retrofit.ApiInterface;
import com.sm.announcer.datalayers.retrofit.RetrofitProvider;
import com.sm.announcer.datalayers.serverad.OnAdLoaded;
import com.sm.announcer.services.ForgroundServiceService;

import app.ads.AdDataStorage;
import app.ads.AdHelper;
import app.ads.AppUtils;
import app.ads.LocaleHelper;
import interfaces.BasePresenter;
import ads.AdManager;
import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Subclasses supply a layout id, or null to skip setContentView and view binding, and an ad
 * callback that receives onComplete. The class itself is the purchases-updated listener of each
 * BillingClient it builds, and it is also the listener that queryPurchases passes to the query.
 */
public abstract class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Class names of started activities, added in onStart and removed in onStop and shared by all
     * instances. Two started instances of one class add the same name twice, and each remove drops
     * one occurrence.
     */
    public static ArrayList<String> activeActivities = new ArrayList<>();
    public static Handler mainHandler = new Handler();
    /**
     * Shared by every subclass; the next onResume of any of them consumes it once, resetting it
     * before asking AdManager to show an ad.
     */
    public static boolean shouldShowAdOnResume = false;
    /**
     * Created in the constructor; routes acknowledgement results to onAcknowledgeResult.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener;
    /**
     * Null until initBillingClient, queryAdFreeProduct or the network receiver builds it;
     * queryInAppPurchases checks for null before use. initBillingClient replaces any existing
     * client.
     */
    private BillingClient billingClient;
    BroadcastReceiver networkReceiver;
    /**
     * Empty unless a subclass replaces it; requestRequiredPermissions sends it with the fixed
     * request code set in the constructor.
     */
    String[] permissions;
    final int permissionRequestCode;
    Unbinder unbinder;
    /**
     * Posted on mainHandler one second after each start or stop. Because the pending copy is
     * removed first, a burst of transitions, for example one screen stopping and another starting
     * within the second, yields a single update after the last one.
     */
    public Runnable stateUpdater = new Runnable() {
        @Override
        public final void run() {
            BaseActivity.updateActiveState();
        }
    };

    /**
     * Deletes the FCM token only once REMOVE_ADS_KEY is true, so callers set that flag first, as
     * all three callers here do.
     */
    private void deleteFirebaseToken() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            FirebaseMessaging.getInstance().deleteToken();
        }
    }

    /**
     * Handles each listed purchase that contains ad_free by state: purchased (1) and not yet
     * acknowledged sends an acknowledgement; purchased and acknowledged removes ads at once;
     * unspecified (0) clears the ad-free and pending flags; pending (2) sets the pending flag.
     * Other products are skipped and a null list does nothing. Only the acknowledged branch calls
     * updateAdsUi here.
     */
    private void handlePurchases(List<Purchase> list) {
        if (list != null) {
            for (Purchase purchase : list) {
                if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 1) {
                    if (!purchase.isAcknowledged()) {
                        // The ad-free flags are not written yet; they are set in
                        // onAcknowledgeResult once Play confirms the acknowledgement.
                        this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), this.acknowledgeListener);
                    } else {
                        AppPref.getInstance(this).setValue("EEA_USER", false);
                        AdHelper.adsEnabled = false;
                        AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                        deleteFirebaseToken();
                        updateAdsUi();
                    }
                } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 0) {
                    AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", false);
                    AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
                } else if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 2) {
                    AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", true);
                }
            }
        }
    }

    private void notifyAdComplete() {
        if (getAdCallback() != null) {
            getAdCallback().onComplete();
        }
    }

    /**
     * Response code 0 is BillingResponseCode.OK; any other result leaves every flag unchanged and
     * does not notify the subclass.
     */
    private void onAcknowledgeResult(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            AppPref.getInstance(this).setValue("EEA_USER", false);
            AdHelper.adsEnabled = false;
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            AppPref.getInstance(this).setValue("IS_PURCHASE_PENDING", false);
            deleteFirebaseToken();
            updateAdsUi();
        }
    }

    private void onConsentFormClosed(FormError formError) {
        // Re-reads canRequestAds after a form from loadConsentForm is dismissed, whether or not
        // formError is set.
        AdHelper.adsEnabled = UserMessagingPlatform.getConsentInformation(this).canRequestAds();
        updateAdsUi();
    }

    /**
     * A form load failure leaves adsEnabled as it was; the subclass is still notified so it can
     * apply the current value.
     */
    private void onConsentFormError(FormError formError) {
        updateAdsUi();
    }

    private void onConsentFormResult(ConsentInformation consentInformation, FormError formError) {
        // Status 1 is ConsentStatus.NOT_REQUIRED, so EEA_USER becomes true for any other status,
        // including UNKNOWN.
        AppPref.getInstance(this).setValue("EEA_USER", consentInformation.getConsentStatus() != 1);
        AdHelper.adsEnabled = consentInformation.canRequestAds();
        updateAdsUi();
    }

    private void onConsentInfoError(FormError formError) {
        updateAdsUi();
    }

    private void onPurchasesQueried(BillingResult billingResult, List<Purchase> list) {
        // A listed ad_free purchase removes ads only in the purchased state (1), as in
        // handlePurchases; a pending one does not. Consent is requested only when none does.
        Iterator<Purchase> it = list.iterator();
        // The loop stops at the first purchased ad_free item or when the list runs out, and
        // requestConsent runs only in the second case. billingResult is not checked, so an empty
        // list from a failed query also leads to consent.
        while (true) {
            if (it.hasNext()) {
                Purchase purchase = it.next();
                if (purchase.getProducts().contains("ad_free") && purchase.getPurchaseState() == 1) {
                    AdHelper.adsEnabled = false;
                    AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                    deleteFirebaseToken();
                    updateAdsUi();
                    break;
                }
            } else {
                requestConsent();
                break;
            }
        }
    }

    /**
     * Called from onStart and undone in onStop, so the receiver only hears these two broadcasts
     * while the activity is started.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        registerReceiver(this.networkReceiver, intentFilter);
    }

    // Recomputes BaseApplication.isAppActive from the number of started activities.
    private static void updateActiveState() {
        if (activeActivities.size() == 0) {
            BaseApplication.isAppActive = true;
        } else if (BaseApplication.isAppActive) {
            BaseApplication.isAppActive = false;
        }
    }

    /**
     * Receives onComplete on the UI thread each time updateAdsUi runs; returning null turns the
     * notification off.
     */
    protected abstract BasePresenter getAdCallback();

    /**
     * Null makes onCreate skip both setContentView and ButterKnife binding.
     */
    protected abstract Integer getLayoutId();

    /**
     * The outcome of the flow arrives in onPurchasesUpdated, because this activity is the listener
     * set on the client.
     */
    private void launchPurchaseFlow(ProductDetails productDetails) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
        this.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList).build());
    }

    /**
     * Called from onStart. With the delayed update, isAppActive is recomputed only after one full
     * second with no further start or stop from any BaseActivity.
     */
    private void markActivityActive() {
        activeActivities.add(getClass().getName());
        mainHandler.removeCallbacks(this.stateUpdater);
        mainHandler.postDelayed(this.stateUpdater, 1000L);
    }

    private void markActivityInactive() {
        activeActivities.remove(getClass().getName());
        mainHandler.removeCallbacks(this.stateUpdater);
        mainHandler.postDelayed(this.stateUpdater, 1000L);
    }

    /**
     * Shows a form from loadConsentForm whatever the consent status; dismissal goes to
     * onConsentFormClosed.
     */
    private void showConsentForm(ConsentForm consentForm) {
        consentForm.show(this, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public final void onConsentFormDismissed(FormError formError) {
                BaseActivity.this.onConsentFormClosed(formError);
            }
        });
    }

    /**
     * Reached from the network receiver after a successful connection. A missing or unready client
     * skips the query and only notifies the subclass.
     */
    private void queryInAppPurchases() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null || !billingClient.isReady()) {
            updateAdsUi();
        } else {
            // Uses its own listener rather than this, so results go to onPurchasesQueried, which
            // may start consent, and not to handlePurchases.
            this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    BaseActivity.this.onPurchasesQueried(billingResult, list);
                }
            });
        }
    }

    /**
     * Results of queryPurchases, which passes this activity as the listener.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        handlePurchases(list);
    }

    /**
     * Each call builds a new client and replaces the field. Only a setup result of OK (0) triggers
     * queryPurchases; a disconnect is ignored and no retry is made.
     */
    public void initBillingClient() {
        this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    BaseActivity.this.queryPurchases();
                }
            }
        });
    }

    /**
     * Plain start: no shared element, no transition override, no ad, and the current activity
     * stays open.
     */
    public void launchActivity(Intent intent) {
        launchActivityWithOptions(intent, null, "", false, false, false, 0, 0);
    }

    /**
     * With a shared view the scene transition is used, and withTransition, the two animations and
     * showAd apply only in the branch without a view; finishCurrent applies in both. For example,
     * a call with a view and showAd true shows no interstitial. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public void launchActivityWithOptions(Intent intent, View view, String transitionName, boolean withTransition, boolean finishCurrent, boolean showAd, int enterAnim, int exitAnim) {
        try {
            if (view != null) {
                startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, transitionName).toBundle());
                if (finishCurrent) {
                    finish();
                }
            } else {
                startActivity(intent);
                if (withTransition) {
                    overridePendingTransition(enterAnim, exitAnim);
                }
                if (showAd) {
                    AdHelper.showInterstitial(this);
                }
                if (finishCurrent) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects billingClient to be built and connected; it is called from the setup callback and
     * from onPurchasesUpdated on ITEM_ALREADY_OWNED.
     */
    void queryPurchases() {
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), this);
    }

    /**
     * Starts a purchase of ad_free. When the client is not ready it connects and, on OK, calls
     * itself again, so the details query and the purchase flow run after setup; a failed setup
     * ends without notice.
     */
    public void queryAdFreeProduct() {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        }
        if (this.billingClient.isReady()) {
            QueryProductDetailsParams.Builder builderNewBuilder = QueryProductDetailsParams.newBuilder();
            ArrayList arrayList = new ArrayList();
            arrayList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("ad_free").setProductType("inapp").build());
            builderNewBuilder.setProductList(arrayList);
            this.billingClient.queryProductDetailsAsync(builderNewBuilder.build(), new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    // A non-OK details response ends here with no purchase flow and no callback to
                    // the subclass.
                    if (billingResult.getResponseCode() == 0) {
                        Iterator<ProductDetails> it = list.iterator();
                        while (it.hasNext()) {
                            ProductDetails next = it.next();
                            if ("ad_free".equals(next.getProductId())) {
                                BaseActivity.this.launchPurchaseFlow(next);
                            }
                        }
                    }
                }
            });
            return;
        }
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    BaseActivity.this.queryAdFreeProduct();
                }
            }
        });
    }

    /**
     * Fetches ad data only when the network is available; offline, onAdLoaded is never called.
     * Otherwise each outcome reports adLoad(true) only after storing data and adLoad(false) in all
     * other cases, and a null onAdLoaded is allowed.
     */
    public void loadServerAds(final OnAdLoaded onAdLoaded) {
        if (AppUtils.isNetworkAvailable(this)) {
            RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey("YOUR_APP_KEY").enqueue(new retrofit2.Callback<AdDataResponse>() {
                @Override
                public void onFailure(retrofit2.Call<AdDataResponse> call, Throwable t) {
                    if (onAdLoaded != null) {
                        onAdLoaded.adLoad(false);
                    }
                    Logger.log("error", t.getMessage() + "");
                }

                @Override
                public void onResponse(retrofit2.Call<AdDataResponse> call, Response<AdDataResponse> response) {
                    // Retrofit returns a null body for non-2xx responses, so HTTP errors also land
                    // in the failed-load branch.
                    if (response.body() != null) {
                        try {
                            AdDataResponse adDataResponse = response.body();
                            // An error flag or missing data counts as a failed load and keeps the
                            // previously stored ads.
                            if (adDataResponse.getIsError() || adDataResponse.getData() == null) {
                                if (onAdLoaded != null) {
                                    onAdLoaded.adLoad(false);
                                }
                            } else {
                                // Only the first data entry is read. An empty data list throws
                                // here; the catch below reports it as a failed load.
                                List<AdsOfThisCategory> adsOfThisCategory = adDataResponse.getData().get(0).getAdsOfThisCategory();
                                if (adsOfThisCategory.size() > 0) {
                                    // Records whether the response carried a change status at all.
                                    AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged", adDataResponse.getChangeStatus() != null);
                                    // Stored ad data and the flag are replaced only when the first
                                    // category holds ads. Otherwise the previous copy stays.
                                    AdDataStorage.deleteAdData(BaseActivity.this);
                                    // Stores the whole response as JSON, not only the first
                                    // category that was checked.
                                    AdDataStorage.writeAdData(BaseActivity.this, new GsonBuilder().create().toJson(adDataResponse));
                                    if (onAdLoaded != null) {
                                        onAdLoaded.adLoad(true);
                                    }
                                } else {
                                    if (onAdLoaded != null) {
                                        onAdLoaded.adLoad(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onAdLoaded != null) {
                                onAdLoaded.adLoad(false);
                            }
                        }
                    } else {
                        if (onAdLoaded != null) {
                            onAdLoaded.adLoad(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the permissions array, empty unless a subclass replaces it, with the constructor's
     * request code; results return through onRequestPermissionsResult.
     */
    public void requestRequiredPermissions() {
        androidx.core.app.ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
    }

    /**
     * Loads and shows a form unconditionally, unlike showConsentFormIfRequired, which shows one
     * only when UMP reports it is required.
     */
    public void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new ConsentForm.OnConsentFormLoadSuccessListener() {
            @Override
            public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
                BaseActivity.this.showConsentForm(consentForm);
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public final void onConsentFormLoadFailure(FormError formError) {
                BaseActivity.this.onConsentFormError(formError);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the context with the saved language here because attachBaseContext runs before
        // onCreate inflates any layout.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts ForgroundServiceService whenever a BaseActivity is created and the service is not
        // already running.
        if (!AppUtils.isServiceRunning(this, ForgroundServiceService.class)) {
            Intent intent = new Intent(this, ForgroundServiceService.class);
            startService(intent);
        }
        // Returning here leaves unbinder null, which onDestroy checks before unbinding.
        if (getLayoutId() == null) {
            return;
        }
        setContentView(getLayoutId().intValue());
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Code 0 (OK) with a list handles the purchases. Code 7 (ITEM_ALREADY_OWNED) re-queries
        // owned purchases so an existing ad_free purchase is applied through handlePurchases.
        // Anything else, such as a user cancel or OK with a null list, only notifies the subclass.
        if (billingResult.getResponseCode() == 0 && list != null) {
            handlePurchases(list);
        } else if (billingResult.getResponseCode() == 7) {
            queryPurchases();
        } else {
            updateAdsUi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("TAG", String.valueOf(shouldShowAdOnResume));
        // The flag is cleared before showing, so one set gives at most one attempt. The last
        // argument allows the ad only when no ad-free purchase is recorded and ads are enabled.
        if (shouldShowAdOnResume) {
            shouldShowAdOnResume = false;
            AdManager.getInstance(BaseApplication.getInstance()).showAdIfAvailable(AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false), true, !AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) && AdHelper.adsEnabled);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; unregisterReceiver throws if the receiver is not
        // registered, so the two calls must stay balanced.
        registerNetworkReceiver();
        markActivityActive();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.networkReceiver);
        markActivityInactive();
    }

    /**
     * Called by billing and consent callbacks; runOnUiThread makes onComplete run on the UI thread
     * whichever thread calls this.
     */
    void updateAdsUi() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                BaseActivity.this.notifyAdComplete();
            }
        });
    }

    /**
     * Fields are set here rather than in onCreate, so the receiver and acknowledgement listener
     * exist before onStart registers the receiver.
     */
    public BaseActivity() {
        this.permissions = new String[0];
        this.permissionRequestCode = 1210;
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only when no ad-free purchase is recorded and ads are disabled, reading the
                // flag through both the activity and the broadcast context. It builds and connects
                // a client if needed and, on OK, checks owned purchases, which ends in ad removal
                // or a consent request. An already ready client leads to nothing.
                if (!AppPref.getInstance(BaseActivity.this).getValue("REMOVE_ADS_KEY", false) && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false) && !AdHelper.adsEnabled) {
                    if (BaseActivity.this.billingClient == null) {
                        BaseActivity.this.billingClient = BillingClient.newBuilder(BaseActivity.this).setListener(BaseActivity.this).enablePendingPurchases().build();
                    }
                    if (!BaseActivity.this.billingClient.isReady()) {
                        BaseActivity.this.billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingServiceDisconnected() {
                            }

                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == 0) {
                                    BaseActivity.this.queryInAppPurchases();
                                }
                            }
                        });
                    }
                }
            }
        };
        this.acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                BaseActivity.this.onAcknowledgeResult(billingResult);
            }
        };
    }

    public void requestConsent() {
        // Consent is requested only when IS_FROM_PLAY_STORE is true; otherwise the subclass is
        // notified with adsEnabled unchanged.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(this, consentRequestParameters, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public final void onConsentInfoUpdateSuccess() {
                    BaseActivity.this.showConsentFormIfRequired(consentInformation);
                }
            }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public final void onConsentInfoUpdateFailure(FormError formError) {
                    // An update failure leaves EEA_USER and adsEnabled unchanged and only notifies
                    // the subclass.
                    BaseActivity.this.onConsentInfoError(formError);
                }
            });
            return;
        }
        updateAdsUi();
    }

    /**
     * UMP shows a form only when one is required and calls the dismiss listener either way, so
     * onConsentFormResult records EEA_USER and adsEnabled whether or not a form appeared.
     */
    private void showConsentFormIfRequired(final ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public final void onConsentFormDismissed(FormError formError) {
                BaseActivity.this.onConsentFormResult(consentInformation, formError);
            }
        });
    }
}
