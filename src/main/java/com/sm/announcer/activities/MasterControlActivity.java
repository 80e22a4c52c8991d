/*
 * Settings screen where each switch writes a boolean into AppPref. After every change,
 * loadSettings reads the stored flags back into fields and updateSwitches redraws the switches
 * from them. The master switch sets or clears all announcement flags together and starts or stops
 * ForgroundServiceService. Turning it, or the call or message switch, on first needs the
 * phone-state and contacts permissions; the outcome returns through onRequestPermissionsResult, or
 * through onActivityResult after a trip to the app settings screen, keyed by request codes 232,
 * 333 and 444. A TextToSpeech engine is started at creation only to build the language list, and
 * the chosen code is stored under "ttsLang".
 */
package com.sm.announcer.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.services.ForgroundServiceService;

import interfaces.BasePresenter;
import interfaces.LanguageSelectListener;

import models.LanguageItem;

import app.ads.AdHelper;
import app.ads.DialogUtils;
import app.ads.AppUtils;
import app.ads.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MasterControlActivity extends BaseActivity implements LanguageSelectListener {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlSilentHours)
    RelativeLayout rlSilentHours;
    @BindView(R.id.rlTextToSpeechLanguage)
    RelativeLayout rlTextToSpeechLanguage;
    @BindView(R.id.rlTextToSpeechSettings)
    RelativeLayout rlTextToSpeechSettings;
    @BindView(R.id.tvLanguage)
    AppCompatTextView tvLanguage;

    /**
     * Requested and checked as one group, so a feature counts as permitted only when both are
     * granted.
     */
    String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS};

    /**
     * Cached copies of the stored flags, refreshed by loadSettings and read by updateSwitches;
     * between those calls they are not written anywhere else.
     */
    boolean appShoutEnabled, callShoutEnabled, smsShoutEnabled, timeShoutEnabled, reminderShoutEnabled, historyEnabled, shakeMuted, screenOffMuted;

    AppPref appPref;

    /**
     * Filled by loadAvailableLocales from the speech engine and merged into the language list by
     * onTtsInitialized.
     */
    private final ArrayList<Locale> availableLocales = new ArrayList<>();

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_master_control;
    }

    @Override
    protected BasePresenter getAdCallback() {
        return null;
    }

    /**
     * Called by the language dialog with an index into languageItems. It stores the item's code,
     * so selectCurrentLanguage can find it again, and shows the item's name. pos must be inside
     * languageItems, which stays empty until the engine callback has built it.
     */
    @Override
    public void onLanguageSelected(int pos) {
        appPref.setValue("ttsLang", languageItems.get(pos).getLanguageCode());
        tvLanguage.setText(languageItems.get(pos).getLanguageName());
    }

    /**
     * Compares the stored "ttsLang" with each item's trimmed code and shows the first match's
     * name. The default "0" is the code given to the system-default entry, so with nothing stored
     * that entry is shown; if no code matches, the label is left unchanged.
     */
    public void selectCurrentLanguage() {
        String lang = appPref.getValue("ttsLang", "0");
        for (LanguageItem languageItem : languageItems) {
            if (languageItem.getLanguageCode().trim().equals(lang)) {
                tvLanguage.setText(languageItem.getLanguageName());
                break;
            }
        }
    }

    @OnClick({R.id.ivBack, R.id.rlVoiceTest, R.id.rlTextToSpeechLanguage, R.id.rlTextToSpeechSettings, R.id.rlSilentHours})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlSilentHours:
                startActivity(new Intent(this, SilentHoursActivity.class));
                break;
            case R.id.rlTextToSpeechSettings:
                // The dialog's confirm action opens the system speech settings through
                // openTtsSettings.
                DialogUtils.showMuteOptionsDialog(this, getString(R.string.txt_ttl_msg), MasterControlActivity.this::openTtsSettings);
                break;
            case R.id.rlTextToSpeechLanguage:
                DialogUtils.showLanguageListDialog(this, languageItems, this);
                break;
            case R.id.rlVoiceTest:
                DialogUtils.showVoiceTestDialog(this);
                break;
        }
    }

    /**
     * One shared listener sends every switch to onSwitchCheckedChanged, which tells them apart by
     * view id.
     */
    private void setSwitchListeners() {
        CompoundButton.OnCheckedChangeListener listener = (button, isChecked) -> onSwitchCheckedChanged(button, isChecked);
        swMainSwitch.setOnCheckedChangeListener(listener);
        swAppNotification.setOnCheckedChangeListener(listener);
        swCallAnnouncer.setOnCheckedChangeListener(listener);
        swMessageAnnouncer.setOnCheckedChangeListener(listener);
        swTimeAnnouncer.setOnCheckedChangeListener(listener);
        swReminderAnnouncer.setOnCheckedChangeListener(listener);
        swSaveHistory.setOnCheckedChangeListener(listener);
        swShakeDevice.setOnCheckedChangeListener(listener);
        swScreenOff.setOnCheckedChangeListener(listener);
    }

    /**
     * Writes the preference for the switch that changed, then reloads all flags and redraws every
     * switch, so the screen mirrors what was stored. When a permission is missing, the flag is not
     * written: the request outcome arrives later under the code used here, and meanwhile the
     * reload redraws that switch from the stored value.
     */
    private void onSwitchCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.swMainSwitch:
                // Turning the master switch on enables the announcement flags and starts the
                // service only when both phone permissions are held. Otherwise request code 232 is
                // sent, and the same writes happen when the grant arrives.
                if (isChecked) {
                    if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
                        appPref.setValue(getString(R.string.key_app_shout_enable), true);
                        appPref.setValue(getString(R.string.key_call_shout_enable), true);
                        appPref.setValue("msg", true);
                        appPref.setValue(getString(R.string.key_time_shout_enable), true);
                        startShoutService();
                        appPref.setValue(getString(R.string.key_reminder_shout_enable), true);
                        appPref.setValue(getString(R.string.masterControlEnable), true);
                    } else {
                        PermissionHelper.requestPermissions(this, phonePermissions, 232);
                    }

                } else {
                    // Turning it off clears the same flags and stops the service.
                    appPref.setValue(getString(R.string.key_app_shout_enable), false);
                    appPref.setValue(getString(R.string.key_call_shout_enable), false);
                    appPref.setValue("msg", false);
                    appPref.setValue(getString(R.string.key_time_shout_enable), false);
                    appPref.setValue(getString(R.string.key_reminder_shout_enable), false);
                    appPref.setValue(getString(R.string.masterControlEnable), false);
                    stopShoutService();
                }
                break;
            case R.id.swAppNotification:
                if (isChecked) {
                    appPref.setValue(getString(R.string.key_app_shout_enable), true);

                } else {
                    appPref.setValue(getString(R.string.key_app_shout_enable), false);

                }
                break;
            case R.id.swCallAnnouncer:
                if (isChecked) {
                    // Call announcing needs the phone permissions; without them, request code 333
                    // defers the write to the permission result.
                    if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
                        appPref.setValue(getString(R.string.key_call_shout_enable), true);
                    } else {
                        PermissionHelper.requestPermissions(this, phonePermissions, 333);
                    }
                } else {
                    appPref.setValue(getString(R.string.key_call_shout_enable), false);
                }
                break;
            case R.id.swMessageAnnouncer:
                if (isChecked) {
                    // Same pattern for messages, with request code 444.
                    if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
                        appPref.setValue("msg", true);
                    } else {
                        PermissionHelper.requestPermissions(this, phonePermissions, 444);
                    }
                } else {
                    appPref.setValue("msg", false);
                }
                break;
            case R.id.swTimeAnnouncer:
                if (isChecked) {
                    appPref.setValue(getString(R.string.key_time_shout_enable), true);
                } else {
                    appPref.setValue(getString(R.string.key_time_shout_enable), false);
                }
                break;
            case R.id.swReminderAnnouncer:
                if (isChecked) {
                    appPref.setValue(getString(R.string.key_reminder_shout_enable), true);
                } else {
                    appPref.setValue(getString(R.string.key_reminder_shout_enable), false);
                }
                break;
            case R.id.swSaveHistory:
                if (isChecked) {
                    appPref.setValue("historyEnable", true);
                } else {
                    appPref.setValue("historyEnable", false);
                }
                break;
            case R.id.swShakeDevice:
                if (isChecked) {
                    appPref.setValue("mute_device_shake", true);
                } else {
                    appPref.setValue("mute_device_shake", false);
                }
                break;
            case R.id.swScreenOff:
                if (isChecked) {
                    appPref.setValue("mute_screen_off", true);
                } else {
                    appPref.setValue("mute_screen_off", false);
                }
                break;
        }
        // Runs after every branch, including those that only sent a permission request.
        loadSettings();
        updateSwitches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears BaseActivity's static shouldShowAdOnResume flag before this screen resumes from
        // the launched screen.
        BaseActivity.shouldShowAdOnResume = false;
        // The app settings screen returns no data, so the permissions themselves are checked. The
        // codes match those that requestPhonePermission passes to AppUtils.openAppSettings.
        if (PermissionHelper.hasAllPermissions(this, phonePermissions)) {
            // Each code repeats the writes its switch would have made had the permissions already
            // been held. Any other code, or a return without both permissions, changes nothing.
            switch (requestCode) {
                case 232:
                    appPref.setValue(getString(R.string.key_app_shout_enable), true);
                    appPref.setValue(getString(R.string.key_call_shout_enable), true);
                    appPref.setValue("msg", true);
                    appPref.setValue(getString(R.string.key_time_shout_enable), true);
                    appPref.setValue(getString(R.string.key_reminder_shout_enable), true);
                    startShoutService();
                    appPref.setValue(getString(R.string.masterControlEnable), true);
                    loadSettings();
                    updateSwitches();
                    break;
                case 333:
                    appPref.setValue(getString(R.string.key_call_shout_enable), true);
                    loadSettings();
                    updateSwitches();
                    break;
                case 444:
                    appPref.setValue("msg", true);
                    loadSettings();
                    updateSwitches();
                    break;
            }
        }
    }


    /**
     * Reads every flag with its default: history defaults to on, all others to off. It calls
     * getString for each key and needs appPref, which init sets first.
     */
    private void loadSettings() {
        appShoutEnabled = appPref.getValue(getString(R.string.key_app_shout_enable), false);
        callShoutEnabled = appPref.getValue(getString(R.string.key_call_shout_enable), false);
        smsShoutEnabled = appPref.getValue(getString(R.string.key_sms_shout_enable), false);
        timeShoutEnabled = appPref.getValue(getString(R.string.key_time_shout_enable), false);
        reminderShoutEnabled = appPref.getValue(getString(R.string.key_reminder_shout_enable), false);
        historyEnabled = appPref.getValue("historyEnable", true);
        shakeMuted = appPref.getValue("mute_device_shake", false);
        screenOffMuted = appPref.getValue("mute_screen_off", false);
    }

    /**
     * Builds the label used both for display and for spotting duplicates. On an English-language
     * device, en_US gives "English (United States)", and a locale with no country gives "English
     * (---)".
     */
    private String getLanguageLabel(Locale locale) {
        String country = locale.getDisplayCountry();
        if (TextUtils.isEmpty(country)) country = "---";
        return locale.getDisplayLanguage() + " (" + country + ")";
    }

    /**
     * Adds every locale the speech engine reports to availableLocales. A null set adds nothing,
     * and an engine error is printed and leaves the list unchanged. It needs a live engine, so it
     * is called from the init callback before shutdown.
     */
    private void loadAvailableLocales() {
        try {
            Set<Locale> locales = tts.getAvailableLanguages();
            if (locales == null) return;
            availableLocales.addAll(locales);
            if (Integer.valueOf(1) != null) return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                Integer isAvailable = tts.isLanguageAvailable(locale);

                Integer nilVariant = null;
                if (locale.getVariant() == null && locale.getVariant().length() > 0) {
                    nilVariant = 1;
                }

                Integer nilCountry = null;
                if (locale.getCountry() == null && locale.getCountry().length() > 0) {
                    nilCountry = 1;
                }

                Integer resultSpecific = null;
                if (nilVariant != null && nilCountry == null && isAvailable == TextToSpeech.LANG_AVAILABLE)
                    resultSpecific = 1;

                Integer resultVariant = null;
                if (nilVariant == null && nilCountry != null && isAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE)
                    resultVariant = 1;

                Integer resultGeneric = null;
                if (isAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) resultGeneric = 1;

                if (resultSpecific != null || resultVariant != null || resultGeneric != null) {
                    availableLocales.add(locale);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the system text-to-speech settings by action string; the new-task flag starts that
     * screen as a new task.
     */
    private void openTtsSettings(View v) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Lives from initTts until onTtsInitialized shuts it down.
     */
    private TextToSpeech tts;
    /**
     * Parallel lists: index i of languageNames and languageCodes describe the same language until
     * onTtsInitialized pairs them into languageItems.
     */
    ArrayList<String> languageNames = new ArrayList<>();
    ArrayList<String> languageCodes = new ArrayList<>();
    ArrayList<LanguageItem> languageItems = new ArrayList<>();

    /**
     * Engine callback passed in initTts. It first adds three fixed entries: system default with
     * code "0", then US and UK English with codes from Locale.toString, such as "en_US". On a
     * failed status, only these three reach languageItems. On success it may switch the engine to
     * US English, then appends each engine locale whose label is not already listed.
     */
    private void onTtsInitialized(int status) {
        try {
            languageNames.add(getLanguageLabel(Locale.getDefault()) + " \n" + "(" + getString(R.string.system_default) + ")");
            languageCodes.add("0");
            languageNames.add(getLanguageLabel(Locale.US));
            languageCodes.add(String.valueOf(Locale.US));
            languageNames.add(getLanguageLabel(Locale.UK));
            languageCodes.add(String.valueOf(Locale.UK));
            if (status == TextToSpeech.SUCCESS) {
                int result = TextToSpeech.SUCCESS;
                // result stays SUCCESS unless US English is available and setLanguage reports a
                // problem.
                if (tts.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) {
                    result = tts.setLanguage(Locale.US);
                }
                // If that happens, the method returns here, before languageItems is built and
                // before the engine is shut down.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("Exception", "Language is not available.");
                /* Language is not available or the language data is not installed */
                    return;
                }
                loadAvailableLocales();
                if (availableLocales.size() > 0) {
                    for (Locale locale : availableLocales) {
                        String label = getLanguageLabel(locale);
                        // Duplicates are judged by display label, not by code, so the first locale
                        // with a given label is kept.
                        if (!languageNames.contains(label)) {
                            languageNames.add(label);
                            languageCodes.add(String.valueOf(locale));
                        }
                    }
                }

            } else {
                Log.e("TTS", "Initilization Failed!");
            }
            // Pairs names with codes by position into the LanguageItem objects used by the dialog
            // and selectCurrentLanguage.
            int index = 0;
            for (String languageName : languageNames) {
                String languageCode = languageCodes.get(index);
                languageItems.add(new LanguageItem(languageName, languageCode));
                index += 1;
            }

            // Runs only after languageItems is filled, so the stored language's name can be found.
            selectCurrentLanguage();
            // The engine is only needed for listing, so it is released once the list is built.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Order matters. appPref must exist before loadSettings, and the switches are drawn before
     * listeners are attached: setChecked fires a change listener when the state changes, which
     * would otherwise run the handler for each loaded value.
     */
    private void init() {
        AdHelper.loadInterstitial(this);
        appPref = AppPref.getInstance(this);
        loadSettings();
        initTts();
        updateSwitches();
        setSwitchListeners();
    }

    @Override
    public void onBackPressed() {
        // The interstitial loaded in init is offered before the screen closes.
        AdHelper.showInterstitial(this);
        super.onBackPressed();
    }

    private void initTts() {
        // Engine start-up is asynchronous, so the language list is built in the callback, not
        // here.
        tts = new TextToSpeech(this, status -> onTtsInitialized(status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Each code needs every returned result to be granted; an empty result array enables nothing
     * and shows no dialog. Any denial shows the rationale dialog, which can ask again with the
     * same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 232 comes from the master switch; a full grant repeats the master enable, including
        // starting the service.
        if (requestCode == 232) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    appPref.setValue(getString(R.string.key_app_shout_enable), true);
                    appPref.setValue(getString(R.string.key_call_shout_enable), true);
                    appPref.setValue("msg", true);
                    appPref.setValue(getString(R.string.key_time_shout_enable), true);
                    appPref.setValue(getString(R.string.key_reminder_shout_enable), true);
                    startShoutService();
                    appPref.setValue(getString(R.string.masterControlEnable), true);
                    loadSettings();
                    updateSwitches();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.phone_permission_msg), getString(R.string.allow_phone_permission_text));
            }
        }
        // Code 333 comes from the call switch and enables only call announcing.
        if (requestCode == 333) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    appPref.setValue(getString(R.string.key_call_shout_enable), true);
                    loadSettings();
                    updateSwitches();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.phone_permission_msg), getString(R.string.allow_phone_permission_text));
            }
        }
        // Code 444 comes from the message switch and writes only the "msg" flag.
        if (requestCode == 444) {
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                }
            }
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    appPref.setValue("msg", true);
                    loadSettings();
                    updateSwitches();
                }
            } else {
                showPermissionRationale(requestCode, getString(R.string.phone_permission_msg), getString(R.string.allow_phone_permission_text));
            }
        }
    }

    @BindView(R.id.swCallAnnouncer)
    SwitchCompat swCallAnnouncer;
    @BindView(R.id.swMessageAnnouncer)
    SwitchCompat swMessageAnnouncer;

    /**
     * Replaces any open permission dialog with one whose positive action retries under the same
     * code and whose negative action does nothing.
     */
    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionHelper.dismissDialog();
        PermissionHelper.showPermissionDialog(this, title, message, view -> requestPhonePermission(requestCode, view), MasterControlActivity::ignoreClick);
    }

    private static void ignoreClick(View view) {
        // Ignore
    }

    /**
     * If PermissionHelper reports that no rationale should be shown, the app settings screen is
     * opened with requestCode, and the outcome arrives in onActivityResult. Otherwise the runtime
     * request is sent again.
     */
    private void requestPhonePermission(int requestCode, View view) {
        if (!PermissionHelper.shouldShowRationale(this, phonePermissions)) {
            AppUtils.openAppSettings(this, requestCode);
        } else {
            PermissionHelper.requestPermissions(this, phonePermissions, requestCode);
        }
    }

    /**
     * Calling startService on a running service delivers another start to the same instance rather
     * than creating a second one.
     */
    private void startShoutService() {
        Intent serviceIntent = new Intent(this, ForgroundServiceService.class);
        startService(serviceIntent);
    }

    /**
     * Stops the service no matter how many starts it has received.
     */
    private void stopShoutService() {
        Intent stopIntent = new Intent(this, ForgroundServiceService.class);
        stopService(stopIntent);
    }

    @BindView(R.id.rlVoiceTest)
    RelativeLayout rlVoiceTest;

    @BindView(R.id.rlToolbar)
    RelativeLayout rlToolbar;

    @BindView(R.id.llAllSwitches)
    LinearLayout llAllSwitches;

    @BindView(R.id.swMainSwitch)
    SwitchCompat swMainSwitch;
    @BindView(R.id.swAppNotification)
    SwitchCompat swAppNotification;
    @BindView(R.id.swTimeAnnouncer)
    SwitchCompat swTimeAnnouncer;
    @BindView(R.id.swReminderAnnouncer)
    SwitchCompat swReminderAnnouncer;
    @BindView(R.id.swSaveHistory)
    SwitchCompat swSaveHistory;
    @BindView(R.id.swShakeDevice)
    SwitchCompat swShakeDevice;
    @BindView(R.id.swScreenOff)
    SwitchCompat swScreenOff;

    /**
     * Draws every switch from the cached fields, so loadSettings must run first. The master state
     * is read straight from AppPref with a default of on: while it is on, the individual switches
     * are hidden, and they are shown only while the master switch is off.
     */
    private void updateSwitches() {
        swAppNotification.setChecked(appShoutEnabled);
        swCallAnnouncer.setChecked(callShoutEnabled);
        swMessageAnnouncer.setChecked(smsShoutEnabled);
        swTimeAnnouncer.setChecked(timeShoutEnabled);
        swReminderAnnouncer.setChecked(reminderShoutEnabled);
        swSaveHistory.setChecked(historyEnabled);
        swShakeDevice.setChecked(shakeMuted);
        swScreenOff.setChecked(screenOffMuted);
        if (appPref.getValue(getString(R.string.masterControlEnable), true)) {
            swMainSwitch.setChecked(true);
            llAllSwitches.setVisibility(View.GONE);
        } else {
            swMainSwitch.setChecked(false);
            llAllSwitches.setVisibility(View.VISIBLE);
        }
    }

}
