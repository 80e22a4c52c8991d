/*
 * Settings screen that sends each tapped row through onViewClicked to one action: share, rate,
 * licenses, privacy page, update check, consent form, ad-free purchase or language change. Whether
 * the consent and ad-free rows show is decided from stored preferences in init and again in
 * onComplete, the BasePresenter callback this activity hands out through getAdCallback. A language
 * choice is applied at once and restarts MainActivity in a fresh task. The back button shows an
 * interstitial before leaving.
 */
package com.sm.announcer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.module.utils.Utils;
import com.sm.announcer.R;

import app.ads.AdHelper;
import app.ads.DialogUtils;
import app.ads.AppUtils;
import app.ads.LocaleHelper;

import interfaces.BasePresenter;

import java.util.Locale;

public class SettingActivity extends BaseActivity implements BasePresenter {

    @BindView(R.id.icBack)
    AppCompatImageView icBack;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;
    @BindView(R.id.llLicenses)
    LinearLayout llLicenses;
    @BindView(R.id.llInApp)
    LinearLayout llInApp;
    @BindView(R.id.llConsent)
    LinearLayout llConsent;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlToolBar)
    RelativeLayout rlToolBar;

    private void onRateAppClick(View view) {
        AppUtils.rateApp(this);
    }

    /**
     * The callback given to the buy-ad-free dialog, which starts the inherited ad-free product
     * query.
     */
    private void onBuyAdFreeClick(View v) {
        queryAdFreeProduct();
    }

    private void init() {
        // The interstitial is loaded here so it can be ready by the time onBackPressed asks to
        // show it.
        AdHelper.loadInterstitial(this);

        // Both rows hide if ads are already removed or if the install is not marked as from the
        // Play Store; a missing IS_FROM_PLAY_STORE key reads as false and so hides them.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) ||
                !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            llConsent.setVisibility(View.GONE);
            llInApp.setVisibility(View.GONE);
        }

        // The consent row also needs EEA_USER set to true, so a user outside that flag never sees
        // it, even with ads on.
        if (!AppPref.getInstance(this).getValue("EEA_USER", false))
            llConsent.setVisibility(View.GONE);

        AdHelper.loadAdaptiveBanner(rlAds, this);
    }

    /**
     * The checked button is read back from the group, not from checkedId. Each named language maps
     * to a fixed index 1 to 5 of language_values; choosing German, for example, reads index 2. The
     * default button uses the device's language code.
     */
    private void onLanguageSelected(Dialog dialog, RadioGroup rgLanguage, RadioGroup group, int checkedId) {
        RadioButton rb = dialog.findViewById(rgLanguage.getCheckedRadioButtonId());
        String strLanguage = "";
        switch (rb.getId()) {
            case R.id.rbDefaultLanguage:
                // getStringArray returns a copy, so the device language is read here, as
                // showLanguageDialog reads it for the label.
                strLanguage = Locale.getDefault().getLanguage();
                break;
            case R.id.rbEnglish:
                strLanguage = getResources().getStringArray(R.array.language_values)[1];
                break;
            case R.id.rbGerman:
                strLanguage = getResources().getStringArray(R.array.language_values)[2];
                break;
            case R.id.rbFrench:
                strLanguage = getResources().getStringArray(R.array.language_values)[3];
                break;
            case R.id.rbRussian:
                strLanguage = getResources().getStringArray(R.array.language_values)[4];
                break;
            case R.id.rbSpanish:
                strLanguage = getResources().getStringArray(R.array.language_values)[5];
                break;
        }

        // The dialog is dismissed before applyLanguage, because that call finishes this activity.
        dialog.dismiss();
        applyLanguage(strLanguage);
    }

    private void openLicenses() {
        Intent intent = new Intent(this, LicenseDetailActivity.class);
        launchActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", "http://policy.example:8081/consent/policy/AppInfo");
        startActivity(intent);
    }

    private void showLanguageDialog() {
        // The display name is used for the button label and the code for the value; the label is
        // that name with the default_lang string after it.
        String defaultLang = Locale.getDefault().getDisplayLanguage();
        String defaultLanguageValue = Locale.getDefault().getLanguage();
        getResources().getStringArray(R.array.language_values)[0] = defaultLanguageValue;
        Dialog dialog = new Dialog(this);
        // A transparent window background lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language);
        RadioGroup rgLanguage = dialog.findViewById(R.id.radio_group);
        RadioButton rbDefaultLang = dialog.findViewById(R.id.rbDefaultLanguage);
        rbDefaultLang.setText(String.format("%s%s", defaultLang, getString(R.string.default_lang)));
        // The language applies as soon as a button is checked, with no confirm step.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> onLanguageSelected(dialog, rgLanguage, group, checkedId));
        dialog.show();
    }

    private void applyLanguage(String strLanguage) {
        Log.e("qqq", strLanguage + "");
        LocaleHelper.setLocale(this, strLanguage);
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so only MainActivity
        // remains, built fresh under the new locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onBackPressed() {
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button calls the superclass back handling directly and so skips the
            // interstitial in this class's onBackPressed.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete() {
        // When ads are off, the banner container and the consent row are hidden and no banner is
        // loaded.
        if (AdHelper.adsEnabled) {
            AdHelper.loadAdaptiveBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
            llConsent.setVisibility(View.GONE);
        }

        // The purchase flag is read again here, since a purchase may have finished after init ran.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            llConsent.setVisibility(View.GONE);
            llInApp.setVisibility(View.GONE);
        }

        if (AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            DialogUtils.showBuyAdFreePendingDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * llCheckUpdate and llLanguage have no bound fields; they are used only as click targets.
     */
    @OnClick({R.id.icBack, R.id.llCheckUpdate, R.id.llLicenses, R.id.llPrivacy, R.id.llRateApp,
            R.id.llInApp, R.id.llShareApp, R.id.llLanguage, R.id.llConsent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                onBackPressed();
                break;
            case R.id.llCheckUpdate:
                DialogUtils.showUpdateCheckDialog(this);
                break;
            case R.id.llConsent:
                // Consent, ad-free and privacy all need the network and show the connection dialog
                // without it.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                        loadConsentForm();
                    } else {
                        // If ads were removed, the consent row is hidden in place of showing the
                        // form.
                        llConsent.setVisibility(View.GONE);
                    }
                } else {
                    DialogUtils.showInternetConnectionDialog(SettingActivity.this);
                }
                break;
            case R.id.llInApp:
                if (AppUtils.isNetworkAvailable(this)) {
                    Utils.showDialogBuyAdFree(this, this::onBuyAdFreeClick);
                } else {
                    DialogUtils.showInternetConnectionDialog(SettingActivity.this);
                }
                break;
            case R.id.llLanguage:
                showLanguageDialog();
                break;
            case R.id.llLicenses:
                openLicenses();
                break;
            case R.id.llPrivacy:
                if (AppUtils.isNetworkAvailable(this)) {
                    openPrivacyPolicy();
                } else {
                    DialogUtils.showInternetConnectionDialog(SettingActivity.this);
                }
                break;
            case R.id.llRateApp:
                Utils.showRateAppDialog(this, this::onRateAppClick);
                break;
            case R.id.llShareApp:
                AppUtils.shareApp(this, getString(R.string.share_app_message));
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter getAdCallback() {
        // Returning this sends ad and purchase callbacks to onComplete above.
        return this;
    }
}
